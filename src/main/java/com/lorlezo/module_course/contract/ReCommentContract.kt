package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

/**
 * View and presenter for the course home tabs. The tab list is built from the question-bank tabs
 * passed in. The last-played entry is shown, hidden or opened. A tab selection is recorded with
 * setCurrentSelectTab.
 */
interface ReCommentContract {
    interface View : IBaseView {
        fun setTabListData(tabs: MutableList<CourseHomeTabBean>)
        fun showLoadFailed()
        fun showLastPlayHistory(bean: LastPlayBean)
        fun hideLastPlayHistory()
    }

    interface Presenter : IPresenter<View> {
        fun getCourseHomeTabList(tikuTab: List<TiKuOnlineTabInfo>)
        fun getLastPlayHistory()
        fun goLastPlayHistory()
        /**
         * Answers through a callback, not a return value, so the comparison can finish
         * asynchronously.
         */
        fun checkTabData(isDiff: (Boolean) -> Unit)
        fun setCurrentSelectTab(position: Int)
    }
}
