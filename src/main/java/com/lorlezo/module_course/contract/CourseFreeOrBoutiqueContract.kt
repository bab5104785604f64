/*
 * Declares the MVP contract for a paged course list under one home tab. The presenter receives the
 * tab bean and a resetPage flag, or an explicit category id with page and page size as strings.
 */
package com.lorlezo.module_course.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse

interface CourseFreeOrBoutiqueContract {
    interface View : IBaseView {
        /**
         * May return null, so presenter code that reads arguments through it has to handle a
         * missing Bundle.
         */
        fun getFArguments(): Bundle?
        fun showClass(mList: List<CourseClassBean>,haveMore: Boolean)
        fun showMoreClass(mList: List<CourseClassBean>,haveMore: Boolean)
        fun finishLoadMore()
        fun refreshList()
        fun showLive()
        fun hideWaitDialog()
        fun showToast(msg: String)
    }

    interface Presenter : IPresenter<View> {
        fun getData(bean: CourseHomeTabBean, resetPage: Boolean)
        fun getFreeOrBoutiqueList(big_cate_id: String, page: String, pageSize: String)
        /**
         * Takes a nullable item.
         */
        fun toLive(item: ItemFreeOrBoutiqueCourse?)
    }
}
