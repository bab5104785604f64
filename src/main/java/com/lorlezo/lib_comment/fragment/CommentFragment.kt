/*
 * Shows one comment list whose scope comes from newInstance arguments. It reads values such as
 * tabKey, appID and questionID from CommentPresenter, forwards clicks, refresh and load-more to
 * it, and applies what comes back through CommentContract.View. Lists arrive whole (setNewData) or
 * by page (addData), and the matching callbacks close the refresh layout. Writing a comment and
 * the comment menu both go through CommentDialogHelper, and picking an image is a round trip
 * through the photo picker, with imgResult holding the callback until onActivityResult delivers
 * the path.
 */
package com.lorlezo.lib_comment.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.adapter.CommonCommentListAdapter
import com.lorlezo.lib_comment.contract.CommentContract
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_comment.presenter.CommentPresenter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_comment.*

/**
 * A list of comments (of a question, sheet or lecture, or my comments and favourites), with
 * search, replies, likes, oppositions, favourites, the comment menu and writing a new comment.
 */
class CommentFragment : RealVisibleHintBaseFragment<String, CommentContract.View, CommentContract.Presenter>(), CommentContract.View {

    companion object {
        /**
         * Each value is stored under its own key, with hide_title always true; a null appType or
         * appId is stored as null.
         */
        fun newInstance(tabKey: String, commentSource: String, tab_type: String = "", user_id: String = "", chapter_id: String = "",
                        appType: String? = "", appId: String? = "", toUserId: String = ""): CommentFragment {
            val fragment = CommentFragment()
            val b = Bundle()
            b.putString("tab_key", tabKey)
            b.putString("comment_source", commentSource)
            b.putString("tab_type", tab_type)
            b.putString("user_id", user_id)
            b.putString("chapter_id", chapter_id)
            b.putString("app_type", appType)
            b.putString("app_id", appId)
            b.putString("to_user_id", toUserId)
            b.putBoolean("hide_title", true)
            fragment.arguments = b
            return fragment
        }
    }

    // Returned from getPresenter; every request and dialog takes its parameters from here.
    private val mPresenter = CommentPresenter()
    private var mAdapter: CommonCommentListAdapter? = null
    // The dialog's callback waiting for a picked image; it is kept only until the next OK result
    // for the pick request.
    private var imgResult: ((String) -> Unit)? = null
    // Built on first use rather than when the fragment is constructed.
    private val commentDialogHelper: CommentDialogHelper by lazy { CommentDialogHelper(mActivity) }

    override fun getPresenter(): IPresenter<CommentContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_comment

    override fun initView() {
        super.initView()
        rl_back.clickWithTrigger { finishActivity() }
        ll_search.clickWithTrigger {
            ARouterUtils.goToSearchCommentActivity(mPresenter.appType, mPresenter.appID, mPresenter.tabKey, mPresenter.tabType,
                mPresenter.commentSource, mPresenter.questionID, mPresenter.sheetID, mPresenter.sheetType)
        }
        tv_my_comment.clickWithTrigger { mPresenter.goMyComment() }
        bottomLayout.clickWithTrigger { writeComment() }
        refreshLayout.setOnRefreshListener { mPresenter.refreshData() }
        refreshLayout.setOnLoadMoreListener { mPresenter.loadMoreData() }
        initRecycleView()
    }

    // tabKey and appID are copied into the adapter when it is built, so the presenter must hold
    // them before this runs; later changes don't reach the adapter.
    override fun initRecycleView() {
        mAdapter = CommonCommentListAdapter(ExplosionField.attach2Window(mActivity)).apply {
            setTabKey(mPresenter.tabKey)
            setAppID(mPresenter.appID)
            emptyView = showNullDataView("暂无留言")
            // Question lookups and question details do nothing in this list.
            itemClickListener = object : CommentItemClickListener {
                override fun getQuestionInfo(questinID: String, position: Int) {}
                override fun goToCommentReplyActivity(commentID: String) = mPresenter.goToCommentReplyActivity(commentID)
                override fun goToQuestionDetail(position: Int) {}
                override fun onDiggClick(comment_id: String) = mPresenter.diggComment(comment_id)
                override fun onCollClick(comment_id: String, questinID: String) = mPresenter.collComment(comment_id, questinID)
                override fun onOpposClick(comment_id: String) = mPresenter.opposComment(comment_id)
                override fun showMenu(item: TempCommentData?) {
                    item?.let { showCommentMenu(it) }
                }
            }
        }
        // mAdapter was assigned just above, so the !! cannot fail here.
        recycleView.linear().adapter(mAdapter!!)
    }

    // Does nothing unless the user is logged in. A successful post reloads through refreshData,
    // and the album picker is opened for one photo while its pick callback waits in imgResult.
    private fun writeComment() {
        if (!UserUtils.isLogin()) return
        commentDialogHelper.showAddCommentDialog(mPresenter.tabKey, commentSource = mPresenter.commentSource, appId = mPresenter.appID,
            appType = mPresenter.appType, questionId = mPresenter.questionID, sheetId = mPresenter.sheetID, sheetTypeId = mPresenter.sheetType,
            chapterId = mPresenter.chapterId, isCommentList = true,
            result = { _, isSuccess -> if (isSuccess) mPresenter.refreshData() },
            albumSelected = { pick -> imgResult = pick; ImageShowUtils.selectPhotos(mActivity, this, 1, false) })
    }

    // The comment's own question id wins over the presenter's when it is present; a successful
    // post or edit from the menu reloads the list.
    private fun showCommentMenu(data: TempCommentData) {
        commentDialogHelper.showNewCommentMenuDialog(mPresenter.tabKey, data.question_id ?: mPresenter.questionID, mPresenter.appID,
            mPresenter.appType, mPresenter.sheetID, mPresenter.sheetType, mPresenter.commentSource, data,
            isOfficial = mPresenter.isOfficial, isShowWriteNote = false, chapterId = mPresenter.chapterId, isCommentList = true,
            albumSelected = { pick -> imgResult = pick; ImageShowUtils.selectPhotos(mActivity, this, 1, false) },
            result = { _, isSuccess -> if (isSuccess) mPresenter.refreshData() },
            editResult = { _, isSuccess, _, _ -> if (isSuccess) mPresenter.refreshData() })
    }

    override fun setTitle(title: String) {
        tv_title.text = title
    }

    // This list does not use these parts of CommentContract.View, so they are left empty.
    override fun setVisibleTab(visible: Boolean) {}

    override fun hideBottomLayout() {
        bottomLayout.gone()
    }

    override fun hideTitleLayout() {
        ll_title_layout.gone()
    }

    override fun showSearchLayout() {
        ll_search.visible()
    }

    override fun setGoneRecycleView(isGone: Boolean) {}

    override fun showTab(titles: Array<String>) {}

    override fun showTitleBySub() {}

    override fun notifyAdapterDataChange() {
        mAdapter?.notifyDataSetChanged()
    }

    override fun refreshAdapter(position: Int, bean: OnlineQuestionBean) {
        mAdapter?.notifyItemChanged(position)
    }

    // Later requests, searches and dialogs use the new id.
    override fun changeQuestionID(questionID: String) {
        mPresenter.questionID = questionID
    }

    override fun refreshAdapter(position: Int, bean: ItemTextBooksChildBean) {
        mAdapter?.notifyItemChanged(position)
    }

    override fun changeCRewardLayout() {}

    override fun changeEtHintText(hide: String) {
        tv_write_comment.text = hide
    }

    override fun refreshSuccess() {
        refreshLayout.finishRefresh()
    }

    override fun loadMoreSuccessNoMore() {
        refreshLayout.finishLoadMoreWithNoMoreData()
    }

    override fun loadMoreSuccess() {
        refreshLayout.finishLoadMore()
    }

    // Appends a page; showCommentData replaces the whole list.
    override fun addCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.addData(mList)
    }

    override fun showCommentData(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        mAdapter?.setNewData(mList)
    }

    // Favourites use the same adapter and the same replace and append paths as ordinary comments.
    override fun showCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        showCommentData(mList)
    }

    override fun showMoreCollCommentdata(mList: MutableList<PinnedHeaderEntity<CommentListItemBean>>) {
        addCommentData(mList)
    }

    override fun setGoneCollRecycleView(isGone: Boolean) {}

    override fun recycleViewsmoothScrollToPosition(position: Int) {
        recycleView.smoothScrollToPosition(position)
    }

    // The my-comments button shows only when both flags are true.
    override fun showMyCommentStatus(isHaveMy: Boolean, isShow: Boolean) {
        if (isShow && isHaveMy) tv_my_comment.visible() else tv_my_comment.gone()
    }

    // Emptying the data lets the adapter show its empty view.
    override fun showMyHaveCollEmpty() {
        mAdapter?.setNewData(arrayListOf())
    }

    // && binds tighter than ||, so add_comment always refreshes, while REFRESH_COMMENT_COLL
    // refreshes only a favourites list.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "add_comment" || selectTagEvent == "REFRESH_COMMENT_COLL" && mPresenter.commentSource == "collection") {
            mPresenter.refreshData()
        }
    }

    // Only request code 1202 with RESULT_OK is handled: the first picked path goes to imgResult,
    // which is then cleared even if no path came back. A cancelled pick leaves imgResult set until
    // the next pick replaces it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            Matisse.obtainPathResult(data).firstOrNull()?.let { imgResult?.invoke(it) }
            imgResult = null
        }
    }
}
