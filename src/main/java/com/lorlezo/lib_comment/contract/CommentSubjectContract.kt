/*
 * Contract for a chapter-list screen: the view can show chapters, a failure, or an empty state
 * picked by an integer style.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface CommentSubjectContract {

    interface View : IBaseView {
        fun showChapterList(chapterList: List<OnLineChapterBean>) //显示章节列表数据
        fun loadFailed() //加载失败
        fun setListEmptyView(style: Int) //加载显示空态
    }

    interface Presenter : IPresenter<View> {
        fun getData() //获取数据
    }
}
