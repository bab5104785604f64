package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean

/**
 * Contract for the comment screen: the presenter drives the view only through these calls, and the
 * view forwards user actions to the presenter.
 */
interface CommentContract {

    interface View : IBaseView {
        fun setTitle(title: String) //设置标题
        fun setVisibleTab(visible: Boolean) //设置 Tab 显示状态
        fun hideBottomLayout() //隐藏掉 Fragment 中等以下内容 其实就是只显示留言 不显示单选等
        fun initRecycleView() //初始化单选等 RecycleView
        fun hideTitleLayout() //隐藏标题布局
        fun showSearchLayout() //显示搜索留言布局View
        fun setGoneRecycleView(isGone: Boolean) //设置显示隐藏 Fragment 科目 RecycleView
        fun showTab(titles: Array<String>) //显示 Tab
        fun showTitleBySub() //根据科目显示标题
        fun notifyAdapterDataChange() //adapter 数据刷新
        /**
         * Overloaded by bean type: this one takes an OnlineQuestionBean, the one below an
         * ItemTextBooksChildBean, both for the item at position.
         */
        fun refreshAdapter(position: Int, bean: OnlineQuestionBean) //刷新 adapter
        fun changeQuestionID(questionID : String) //当切换的时候更新 questionID
        fun refreshAdapter(position: Int, bean: ItemTextBooksChildBean) //刷新 adapter
        fun changeCRewardLayout() //更改打赏图标
        fun changeEtHintText(hide : String) //更改 EditText 的必达显示文字
        fun refreshSuccess() //刷新成功
        fun loadMoreSuccessNoMore()  //加载更多 无更多
        fun loadMoreSuccess() //加载更多
        /**
         * Each list item wraps a CommentListItemBean in a PinnedHeaderEntity.
         */
        fun addCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) //刷新添加留言数据
        fun showCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) //显示留言数据
        fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>)  //显示收藏留言数据
        fun showMoreCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) //显示加载更多收藏留言数据
        fun setGoneCollRecycleView(isGone: Boolean) //设置显示隐藏收藏 RecycleView
        fun recycleViewsmoothScrollToPosition(position: Int) //RecycleView 滑动到相应位置
        fun showMyCommentStatus(isHaveMy: Boolean, isShow: Boolean) //显示我的留言状态
        fun showMyHaveCollEmpty() //显示已收藏空态
    }

    interface Presenter : IPresenter<View> {
        fun initTitleLayout() //第一次加载数据
        fun getCommentAd(currentPosition: Int) //获取广告
        fun goToQuestionDetail(position: Int, item: CommentListItemBean) //进入到对应的单选、签字等答疑详情
        /**
         * The question ID is passed apart from the item; position and item are carried through to
         * the detail screen once the data arrives.
         */
        fun getQuestionDetail(questioID: String, position: Int, item: CommentListItemBean) //请求单选 签字等答疑 Detail Data 成功后进入对应的 Activity
        fun goMyComment() //进入到我的留言详情
        fun goToCommentReplyActivity(commentID: String) //进入回复留言详情
        fun refreshData() //下拉
        fun loadMoreData() //加载更多
        fun refreshCollData() //课程留言收藏下拉
        fun loadMoreCollData() //课程留言收藏加载更多
        fun diggComment(commentID: String) //点赞
        fun opposComment(commentID: String) //反对
        /**
         * Unlike digg and oppose, collecting also needs the question ID.
         */
        fun collComment(commentID: String, questioID: String) //收藏
        fun setCommentIsHaveMy() //判断是否有我的点评 无 跳转发需加载数据
    }
}
