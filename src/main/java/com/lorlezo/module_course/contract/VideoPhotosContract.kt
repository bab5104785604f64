package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 * Has the same shape as VideoNotesContract: getScreenShotList loads the chapters, and
 * showPhotosChapterList shows them.
 */
interface VideoPhotosContract {
    interface View : IBaseView {
        fun showPhotosChapterList(list: List<ItemVideoBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getScreenShotList()
    }
}
