/*
 * Sends multipart uploads for user icons, comment images, feedback files and course pictures to
 * UploadService. Only the feedback and course-picture calls pass responses through
 * WebManager.flatResult; the other two return the service's Observable directly.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.personal.FeedBackResultBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UploadService

import io.reactivex.Observable

import okhttp3.MultipartBody

class UploadModel(private var mService: UploadService) {

    /**
     * Subscribers get the service's emission untouched, and the ModifyUserIconBean? type allows it
     * to be null.
     */
    fun modifyUserIcon(multipartBody: MutableList<MultipartBody.Part>): Observable<ModifyUserIconBean?> {
        return mService.modifyUserIcon(multipartBody)
    }

    fun uploadGoodsCommentImg(multipartBody: MutableList<MultipartBody.Part>): Observable<ModifyUserIconBean> {
        return mService.uploadGoodsCommentImg(multipartBody)
    }

    fun uploadFeedbackFile(multipartBody: MutableList<MultipartBody.Part>): Observable<FeedBackResultBean?> {
        return mService.uploadFeedbackFile(multipartBody).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes a single Part rather than a list and emits a nullable list of nullable strings.
     */
    fun uploadCourseVodPic(multipartBody: MultipartBody.Part): Observable<MutableList<String?>?> {
        return mService.uploadCourseVodPic(multipartBody).flatMap { WebManager.flatResult(it) }
    }
}
