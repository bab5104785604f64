/*
 * Declares Retrofit multipart endpoints that upload image parts to the server, with each method
 * taking a list of MultipartBody.Part. Every method returns an RxJava Observable that emits the
 * parsed response. Most responses are wrapped in BaseObjectDto, with either a single String or a
 * list of strings as payload, while uploadGoodsCommentImg maps straight to ModifyUserIconBean.
 * Retrofit resolves paths with a leading slash from the host root, dropping any path on the base
 * URL, and resolves paths without one under the base URL's path.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * @Description: 在线题库相关上传接口
 */
interface TiKuLineUploadService {

    /**
     * 添加题目纠错图片
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<List<String>>>
     */
    @POST("/correction/upload_img")
    @Multipart
    fun addErrorCImg( @Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * 上传评论图片
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<String>>
     */
    @POST("/comment/upload_img")
    @Multipart
    fun addCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 帖子和回复上传
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<String>>
     */
    @POST("/forum/upload_images")
    @Multipart
    fun addForumImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 帖子和回复上传
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<List<String>>>
     */
    @POST("forum/circle_upload_images")
    @Multipart
    fun addNewForumImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<MutableList<String>>>

    /**
     * 答案解析专用图片上传-在线题库
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<List<String>>>
     */
    @POST("/tiku/question_answer_file")
    @Multipart
    fun addQuestionAnswerImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * 小抄本上传图片-在线题库
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<String>>
     */
    @POST("/tiku/smallcopy/upload_img")
    @Multipart
    fun addSmallCopyImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 一对一上传图片
     * @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<List<String>>>
     */
    @POST("/tiku/highclass/upload_img")
    @Multipart
    fun addHigHClassImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<List<String>>>

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. The body is
     * sent as one multipart request built from the given parts, and the Observable emits a
     * BaseObjectDto carrying a single String.
     */
    @POST("addCircleImg")
    @Multipart
    fun addCircleImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * The leading slash makes this path resolve from the host root whatever path the base URL has.
     * The response is a BaseObjectDto holding one String rather than a list.
     */
    @POST("/home/add_feedback_img")
    @Multipart
    fun addFeedFeedImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 添加心路历程图片
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<String>>
     */
    @POST("/user/first/add_first_imgs")
    @Multipart
    fun addChuShiImg(@Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<String>>

    /**
     * 商品评论图片上传
     * @param multipartBody List<MultipartBody.Part>
     * @return Observable<ModifyUserIconBean>
     */
    @POST("/index.php/goods/GoodsComment/upload")
    @Multipart
    fun uploadGoodsCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>
}
