/*
 * Lists and deletes the screenshots saved for a video through the course model. Both calls run on
 * the io scheduler, deliver their results on the main thread and register with addDispose.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.VideoChildPhotosContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoChildPhotosPresenter : BasePresenter<VideoChildPhotosContract.View>(),
        VideoChildPhotosContract.Presenter {
    override fun getVideoPhotos(vodId: String, vodName: String) {
        val disposable = AllModelSingleton.getCourseModel().getVodScreenShotList(vodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Failure still calls showPhotos with an empty list, so the view always gets a
                    // result together with the name.
                    mView.showPhotos(it,vodName)
                }, {
                    mView.showPhotos(mutableListOf(),vodName)
                })
        addDispose(disposable)
    }

    override fun deletePhoto(bean: ItemVideoBean) {
        // Deletes by bean.id; on success the same bean goes back to the view to remove, while
        // failure only toasts the WebManager.setThrowable message and leaves the view unchanged.
        val disposable = AllModelSingleton.getCourseModel().deleteScreenShot(bean.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.deletePhotoSuccess(bean)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)    }

    override fun refresh() {

    }

}
