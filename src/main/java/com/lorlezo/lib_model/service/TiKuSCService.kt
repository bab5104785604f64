package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionListBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * @Description: 在线题库小抄本相关接口
 */
interface TiKuSCService {



    /**
     * 添加题目纠错
     * @param sheet_id String
     * @param question_id String
     * @param tab_key String
     * @param content String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("correction/add_error")
    @FormUrlEncoded
    fun addErrorCorrection(@Field("sheet_id") sheet_id: String,
                      @Field("question_id") question_id: String,
                      @Field("tab_key") tab_key: String,
                      @Field("content") content: String,
                      @Field("app_id") app_id: String,
                      @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取小抄本题目列表
     * @param sheet_id String
     * @param chapter_id String
     * @param chapter_parent_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<CSQuestionListBean>>
     */
    @GET("tiku/sheet/get_smallcopy_question")
    fun getSmallCopyQuestion(@Query("sheet_id") sheet_id: String,
                      @Query("chapter_id") chapter_id: String,
                      @Query("chapter_parent_id") chapter_parent_id: String,
                      @Query("app_id") app_id: String,
                      @Query("app_type") app_type: String): Observable<BaseObjectDto<CSQuestionListBean>>

    /**
     * 小抄本笔记点赞
     * @param idea_id String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("tiku/smallcopy/digg")
    @FormUrlEncoded
    fun diggSmallCopyIdeas(@Field("idea_id") idea_id: String,
                      @Field("user_id") user_id: String,
                      @Field("app_id") app_id: String,
                      @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取小抄本笔记列表
     * @param sheet_id String
     * @param chapter_id String
     * @param question_id String
     * @param idea_id String
     * @param type String
     * @param idea_type String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param page Int
     * @param pagesize Int
     * @param order String
     * @param is_my String
     * @return Observable<BaseObjectDto<CommentData>>
     */
    @GET("tiku/smallcopy/smallcopy_idea_list")
    fun getSmallCopyIdeas(@Query("sheet_id") sheet_id: String,
                     @Query("chapter_id") chapter_id: String,
                     @Query("question_id") question_id: String,
                     @Query("idea_id") idea_id: String,
                     @Query("type") type: String,
                     @Query("idea_type") idea_type: String,
                     @Query("user_id") user_id: String,
                     @Query("app_id") app_id: String,
                     @Query("app_type") app_type: String,
                     @Query("page") page: Int,
                     @Query("pagesize") pagesize: Int,
                     @Query("order") order: String,
                     @Query("is_my") is_my: String): Observable<BaseObjectDto<CommentData>>

    /**
     * 根据题号获取题目
     * @param number String
     * @param tab_key String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>
     */
    @GET("tiku/get_question_number")
    fun getSmallCopyRealQuestion(@Query("number") number: String,
                         @Query("tab_key") tab_key: String,
                         @Query("app_id") app_id: String,
                         @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * 小抄本笔记踩
     * @return Observable<BaseObjectDto<ArrayList<Any>>>
     */
    @POST("tiku/smallcopy/oppos")
    @FormUrlEncoded
    fun opposSmallCopyIdeas(@Field("idea_id") idea_id: String,
                           @Field("user_id") user_id: String,
                           @Field("app_id") app_id: String,
                           @Field("app_type") app_type: String): Observable<BaseObjectDto<ArrayList<Any>>>

    /**
     * 查询题库题目信息
     * @param sheet_id String
     * @param content String
     * @return Observable<BaseObjectDto<CSQuestionListBean>>
     */
    @GET("tiku/sheet/get_smallcopy_search_question")
    fun searchQuestion(@Query("sheet_id") sheet_id: String,
                     @Query("content") content: String,
                     @Query("app_id") app_id: String,
                     @Query("app_type") app_type: String,
                     @Query("page") page: Int,
                     @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<CSQuestionListBean>>

    /**
     * 更新点赞数
     * @param tab_key String
     * @param idea_id String
     * @param digg_count String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("tiku/smallcopy/upcommentnum")
    @FormUrlEncoded
    fun updateDiggNum(@Field("tab_key") tab_key: String,
                       @Field("idea_id") idea_id: String,
                       @Field("digg_count") digg_count: String,
                       @Field("app_id") app_id: String,
                       @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 添加小抄本笔记
     * @param sheet_id String
     * @param chapter_id String
     * @param question_id String
     * @param idea_id String
     * @param content String
     * @param img_url String
     * @param is_scribe String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<Any>
     */
    @POST("tiku/smallcopy/add_smallcopy_idea")
    @FormUrlEncoded
    fun addSmallCopyIdeas(@Field("sheet_id") sheet_id: String,
                     @Field("chapter_id") chapter_id: String,
                     @Field("question_id") question_id: String,
                     @Field("idea_id") idea_id: String,
                     @Field("content") content: String,
                     @Field("img_url") img_url: String,
                     @Field("is_scribe") is_scribe: String,
                     @Field("user_id") user_id: String,
                     @Field("app_id") app_id: String,
                     @Field("app_type") app_type: String): Observable<Any>

    /**
     * 修改小抄本笔记
     * @param sheet_id String
     * @param idea_id String
     * @param content String
     * @param img_url String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("tiku/smallcopy/update_smallcopy_idea")
    @FormUrlEncoded
    fun updateSmallCopyIdeas(@Field("sheet_id") sheet_id: String,
                     @Field("idea_id") idea_id: String,
                     @Field("content") content: String,
                     @Field("img_url") img_url: String,
                     @Field("user_id") user_id: String,
                     @Field("app_id") app_id: String,
                     @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 删除小抄本笔记
     * @param idea_id String
     * @param question_id String
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("tiku/smallcopy/del_smallcopy_idea")
    @FormUrlEncoded
    fun deleteSmallCopyIdea(@Field("idea_id") idea_id: String,
                             @Field("question_id") question_id: String,
                             @Field("user_id") user_id: String,
                             @Field("app_id") app_id: String,
                             @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

}
