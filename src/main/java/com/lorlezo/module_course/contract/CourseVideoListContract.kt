package com.lorlezo.module_course.contract

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 * View and presenter for a course's video and live lists. The view shows the title, hours, tabs
 * and either the video list or the live list. The presenter handles live-item clicks, booking and
 * entering a live session, and reports booking results back through changeMakeAnAppointmentResult.
 */
interface CourseVideoListContract {
    interface View : IBaseView {
        fun showNowNetView()
        fun showTitle(title: String)
        fun showHeaderTabStyle(isHaveTeaching: Boolean)
        fun showHours(hours: String, isOver: Boolean)
        fun hideTab()
        fun showTab(titles: MutableList<CustomTabEntity>, index: Int)
        /**
         * cateStatus may be null. The two flags tell the view whether the class is a big class and
         * whether it has tests.
         */
        fun showVideoList(list: List<ItemVideoBean>, cateStatus: String?, isBigClass: Boolean, isHaveTest: Boolean)
        fun showLiveList(list: List<ItemLiveBean>)
        fun changeMakeAnAppointmentResult(live: ItemLiveBean)
        fun closeDialogInUi(content: String)
    }

    interface Presenter : IPresenter<View> {
        fun onLiveItemClick(live: ItemLiveBean)
        fun makeAnAppointment(live: ItemLiveBean)
        fun goToLive(live: ItemLiveBean)
    }
}
