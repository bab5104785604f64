package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 * Loads a video's screenshots with getVideoPhotos and shows them under vodName. deletePhoto
 * reports back through deletePhotoSuccess with the same bean.
 */
interface VideoChildPhotosContract {
    interface View : IBaseView {
        fun showPhotos(list: MutableList<ItemVideoBean>, vodName: String)
        fun deletePhotoSuccess(bean: ItemVideoBean)
    }

    interface Presenter : IPresenter<View> {
        fun getVideoPhotos(vodId: String, vodName: String)
        fun deletePhoto(bean: ItemVideoBean)
    }
}
