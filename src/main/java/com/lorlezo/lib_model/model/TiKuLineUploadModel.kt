/*
 * Sends lists of multipart parts to image-upload calls on the injected service and returns an
 * Observable of the result. All methods but uploadGoodsCommentImg pass the service response
 * through WebManager.flatResult with flatMap, so callers get the Observable that call builds
 * rather than the raw response. The only state is the constructor's service, and the methods need
 * no call order.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineUploadService
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Part

class TiKuLineUploadModel (private val mService: TiKuLineUploadService){

    /**
     * flatMap replaces each response with WebManager.flatResult(it), and the declared String type
     * fixes what that call yields here.
     */
    fun addCommentImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addCommentImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addCircleImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addCircleImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addForumImg(multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addForumImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Same path as addForumImg, but the declared result is a mutable list of strings.
     */
    fun addNewForumImg(multipartBody: List<MultipartBody.Part>): Observable<MutableList<String>> {
        return mService.addNewForumImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * There is no flatResult step, so the ModifyUserIconBean from the service reaches the caller
     * unchanged.
     */
    fun uploadGoodsCommentImg(multipartBody: MutableList<MultipartBody.Part>) : Observable<ModifyUserIconBean> {
        return mService.uploadGoodsCommentImg(multipartBody = multipartBody)
    }

    fun addErrorCImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService.addErrorCImg(multipartBody)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addChuShiImg(@Part multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addChuShiImg(multipartBody)
            .flatMap { WebManager.flatResult(it) }
    }

    fun addSmallCopyImg(@Part multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addSmallCopyImg(multipartBody)
            .flatMap { WebManager.flatResult(it) }
    }

    fun addHigHClassImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService.addHigHClassImg(multipartBody)
            .flatMap { WebManager.flatResult(it) }
    }

    fun addQuestionAnswerImg(@Part multipartBody: List<MultipartBody.Part>): Observable<List<String>> {
        return mService.addQuestionAnswerImg(multipartBody)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Forwards to the service's addFeedFeedImg, then through flatResult like the others.
     */
    fun addFeedBackImg(@Part multipartBody: List<MultipartBody.Part>): Observable<String> {
        return mService.addFeedFeedImg(multipartBody)
            .flatMap { WebManager.flatResult(it) }
    }
}
