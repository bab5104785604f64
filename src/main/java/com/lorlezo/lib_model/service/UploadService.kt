package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.FeedBackResultBean
import com.lorlezo.lib_model.bean.personal.ModifyUserIconBean

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * @Description: 上传服务
 */
interface UploadService {
    /**
     * 上传课程图片
     *  @param multipartBody MultipartBody.Part
     * @return Observable<BaseObjectDto<List<String>>>
     */
    @POST("/course/upload_imgs")
    @Multipart
    fun uploadCourseVodPic( @Part multipartBody: MultipartBody.Part): Observable<BaseObjectDto<MutableList<String?>?>>
    /**
     * 上传反馈文件
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<BaseObjectDto<FeedBackResultBean>>
     */
    @POST("/home/add_feedback_file")
    @Multipart
    fun uploadFeedbackFile( @Part multipartBody: List<MultipartBody.Part>): Observable<BaseObjectDto<FeedBackResultBean>>
    /**
     * 修改头像接口
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<ModifyUserIconBean>
     */
    @POST("user/avatar")
    @Multipart
    fun modifyUserIcon( @Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean?>

    /**
     * 商品评论图片上传
     *  @param multipartBody List<MultipartBody.Part>
     * @return Observable<ModifyUserIconBean>
     */
    @POST("/index.php/goods/GoodsComment/upload")
    @Multipart
    fun uploadGoodsCommentImg(@Part multipartBody: List<MultipartBody.Part>): Observable<ModifyUserIconBean>

}
