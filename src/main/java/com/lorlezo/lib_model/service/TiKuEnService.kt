package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TiKuEnService {
    /**
     * 获取英语词库目录列表
     * @param sheet_id String
     * @param is_wrong String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnglishChapterBean>>>
     */
    @GET("voca/get_chapter")
    fun getEnChapter(@Query("sheet_id") sheet_id: String,
                     @Query("is_wrong") is_wrong: String,
                     @Query("app_id") app_id: String,
                     @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishChapterBean>>>


    /**
     * 记忆词库首页的笔记-记忆的章节目录
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnglishNoteChapterBean>>>
     */
    @GET("voca/get_note_az_chapter")
    fun getEnNoteWordChapter(@Query("sheet_id") sheet_id: String,
                             @Query("app_id") app_id: String,
                             @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishNoteChapterBean>>>

    /**
     * 获取记忆词库的章节目录
     * @param sheet_id String
     * @param is_wrong String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnglishChapterBean>>>
     */
    @GET("voca/get_az_chapter")
    fun getEnWordChapter(@Query("sheet_id") sheet_id: String,
                         @Query("is_wrong") is_wrong: String,
                         @Query("app_id") app_id: String,
                         @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishChapterBean>>>


    /**
     * 获取英语词库目录列表
     * @param sheet_id String 科目id
     * @param is_wrong String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnglishChapterBean>>>
     */
    @GET("voca/question_list")
    fun getEnChapterQuestions(@Query("sheet_id") sheet_id: String,
                              @Query("is_wrong") is_wrong: String,
                              @Query("app_id") app_id: String,
                              @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishChapterBean>>>

    /**
     * 英语词库-题目详情
     * @param sheet_id String
     * @param question_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnQuestionBean>>>
     */
    @GET("voca/question_info")
    fun getEnQuestion(@Query("sheet_id") sheet_id: String,
                      @Query("question_id") question_id: String,
                      @Query("app_id") app_id: String,
                      @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnQuestionBean>>>

    /**
     * 获取词库目录信息
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<EnSheetBean>>
     */
    @GET("voca/indexdata")
    fun getEnSheetDetails(@Query("sheet_id") sheet_id: String,
                          @Query("app_id") app_id: String,
                          @Query("app_type") app_type: String): Observable<BaseObjectDto<EnSheetBean>>

    /**
     * 英语词库收藏词汇例句
     * @param sheet_id String 科目id
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnExampleBean>>>
     */
    @GET("voca/get_coll_example")
    fun getCollExample(@Query("sheet_id") sheet_id: String,
                       @Query("app_id") app_id: String,
                       @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnExampleBean>>>

    /**
     * 英语词库问题搜索
     * @param keywords String
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @param page Int
     * @param page_size Int
     * @return Observable<BaseObjectDto<List<EnWordBean>>>
     */
    @GET("voca/get_search")
    fun getEnSearch(@Query("keywords") keywords: String,
                           @Query("sheet_id") sheet_id: String,
                           @Query("app_id") app_id: String,
                           @Query("app_type") app_type: String,
                           @Query("page") page: Int,
                           @Query("page_size") page_size: Int): Observable<BaseObjectDto<List<EnWordBean>>>

    /**
     * 英语词库单词音译
     * @param keyword String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<EnTranslateBean>>
     */
    @GET("voca/get_thesaurus")
    fun getEnTranslate(@Query("keyword") keyword: String,
                       @Query("app_id") app_id: String,
                       @Query("app_type") app_type: String): Observable<BaseObjectDto<EnTranslateBean>>

    /**
     * 英语词库添加问题答案
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @param answer String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("voca/add_question_answer")
    @FormUrlEncoded
    fun addEnQuestionAnswer(@Field("sheet_id") sheet_id: String,
                      @Field("app_id") app_id: String,
                      @Field("app_type") app_type: String,
                      @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * 英语词库问题列表

     * @param sheet_id String
     * @param is_wrong String
     * @param order String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnQuestionBean>>>
     */
    @GET("voca/question_list")
    fun getEnQuestions(@Query("sheet_id") sheet_id: String,
                       @Query("is_wrong") is_wrong: String,
                       @Query("order") order: String,
                       @Query("app_id") app_id: String,
                       @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnQuestionBean>>>

    /**
     * 英语词库-清空用户添加的问题答案
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("voca/clear_answer")
    @FormUrlEncoded
    fun clearEnSheetAnswer(@Field("sheet_id") sheet_id: String,
                           @Field("app_id") app_id: String,
                           @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 英语词库-清空用户添加的问题答案
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @param question_ids String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("voca/clear_answer")
    @FormUrlEncoded
    fun clearEnQuestionAnswer(@Field("sheet_id") sheet_id: String,
                              @Field("app_id") app_id: String,
                              @Field("app_type") app_type: String,
                              @Field("question_ids") question_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * 英语词库-收藏
     *
     * @param sheet_id String
     * @param question_id String
     * @param example_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("voca/add_coll")
    @FormUrlEncoded
    fun changeEnColl(@Field("sheet_id") sheet_id: String,
                           @Field("question_id") question_id: String,
                           @Field("example_id") example_id: String,
                           @Field("app_id") app_id: String,
                           @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取记忆词库首页的笔记-记忆列表
     * @param sheet_id String
     * @param chapter_az String
     * @param chapter_id String
     * @param question_id String
     * @param app_id String
     * @param app_type String
     * @param page Int
     * @param pagesize Int
     * @return Observable<BaseObjectDto<ArrayList<NoteListBean>>>
     */
    @GET("/voca/get_note_list")
    fun getEnNoteList(@Query("sheet_id") sheet_id: String,
                     @Query("chapter_az") chapter_az: String?,
                     @Query("chapter_id") chapter_id: String?,
                     @Query("question_id") question_id: String?,
                     @Query("app_id") app_id: String?,
                     @Query("app_type") app_type: String?,
                     @Query("page") page: Int,
                     @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<ArrayList<NoteListBean>>>

    /**
     * 添加-英语词库题目答案笔记
     * @param content String
     * @param note_img_url String
     * @param question_id String
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("/voca/add_question_note")
    @FormUrlEncoded
    fun addEnQuestionNote(@Field("content") content: String,
                          @Field("note_img_url") note_img_url: String,
                          @Field("question_id") question_id: String,
                          @Field("sheet_id") sheet_id: String,
                          @Field("app_id") app_id: String?,
                          @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * 修改-英语词库题目答案笔记
     * @param content String
     * @param note_img_url String
     * @param question_id String
     * @param sheet_id String
     * @param note_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("/voca/update_question_note")
    @FormUrlEncoded
    fun updateEnQuestionNote(@Field("content") content: String,
                          @Field("note_img_url") note_img_url: String?,
                          @Field("question_id") question_id: String,
                          @Field("sheet_id") sheet_id: String,
                          @Field("note_id") note_id: String,
                          @Field("app_id") app_id: String?,
                          @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * 删除-英语词库题目答案笔记
     * @param sheet_id String
     * @param note_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("/voca/del_question_note")
    @FormUrlEncoded
    fun deleteEnQuestionNote(@Field("sheet_id") sheet_id: String,
                          @Field("note_id") note_id: String,
                          @Field("app_id") app_id: String?,
                          @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * 英语词库错词-添加问题答案
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @param answer String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("voca/add_wrong_question_answer")
    @FormUrlEncoded
    fun addEnQuestionWrongAnswer(@Field("sheet_id") sheet_id: String,
                            @Field("app_id") app_id: String,
                            @Field("app_type") app_type: String,
                            @Field("answer") answer: String): Observable<BaseObjectDto<Any>>

    /**
     * 英语词库-错题-清空用户添加的问题答案
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @param question_ids String
     * @return Observable<BaseObjectDto<Any>>
     */
    @POST("voca/clear_wrong_answer")
    @FormUrlEncoded
    fun clearEnQuestionWrongAnswer(@Field("sheet_id") sheet_id: String,
                           @Field("app_id") app_id: String,
                           @Field("app_type") app_type: String,
                           @Field("question_ids") question_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * 记忆词库首页的笔记-记忆的章节目录
     * @param sheet_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<BaseObjectDto<List<EnglishNoteChapterBean>>>
     */
    @GET("voca/get_note_chapter")
    fun getEnNoteChapter(@Query("sheet_id") sheet_id: String,
                          @Query("app_id") app_id: String,
                          @Query("app_type") app_type: String): Observable<BaseObjectDto<List<EnglishNoteChapterBean>>>
}
