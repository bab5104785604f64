/*
 * Couples a screenshot-detail view with its presenter: the presenter loads screenshot items for
 * showPhotosChapterList, returns its working list from getVodList, and reports each removal
 * through deletePhotoSuccess with the deleted bean.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface VideoPhotosDetailsContract {
    interface View : IBaseView {
        fun setTitle(title: String)
        fun showPhotosChapterList(list: List<ItemVideoBean>)
        fun deletePhotoSuccess(bean: ItemVideoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getScreenShotList(isAddDelRef: Boolean)
        fun getVodList(): MutableList<ItemVideoBean>
        fun deletePhoto(bean: ItemVideoBean)
    }
}
