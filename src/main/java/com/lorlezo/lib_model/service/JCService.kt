/*
 * Declares Retrofit endpoints for question error corrections: a paged error list, liking and
 * opposing an entry, deleting it, updating its counts, adding entries and reports, and updating an
 * entry. GET arguments go on the query string and POST arguments go as form fields, with null
 * values omitted in both. question_feedback_id is the non-null key shared by most of the write
 * calls.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.ErrorCBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All paths here are relative, so they resolve against the base URL's path.
 */
interface JCService {
    /**
     * sheet_id, question_feedback_id and question_id are optional filters; tab_key, app_id,
     * app_type and the Int paging values are always sent.
     */
    @GET("correction/error_list")
    fun getErrorCList(@Query("sheet_id")sheet_id: String?,
                      @Query("question_feedback_id")question_feedback_id: String?,
                      @Query("question_id")question_id: String?, @Query("tab_key")tab_key: String,
                      @Query("app_id")app_id: String, @Query("app_type")app_type: String,
                      @Query("page")page: Int, @Query("pagesize")pagesize: Int): Observable<BaseObjectDto<MutableList<ErrorCBean>>>

    /**
     * Takes the same three form fields as correctionOppos and deleteErrorC; only the path differs.
     */
    @FormUrlEncoded
    @POST("correction/digg")
    fun correctionDigg(@Field("question_feedback_id")question_feedback_id: String, @Field("app_id")app_id: String?,
                       @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Mirror of correctionDigg on the correction/oppos path.
     */
    @FormUrlEncoded
    @POST("correction/oppos")
    fun correctionOppos(@Field("question_feedback_id")question_feedback_id: String, @Field("app_id")app_id: String?,
                        @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * A null app_id or app_type is left out of the form, while question_feedback_id is always
     * sent.
     */
    @FormUrlEncoded
    @POST("correction/del_error")
    fun deleteErrorC(@Field("question_feedback_id")question_feedback_id: String, @Field("app_id")app_id: String?,
                     @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * coll_num and digg_count are both required Strings, so every call sends the two counts
     * together.
     */
    @FormUrlEncoded
    @POST("correction/upcommentnum")
    fun editErrorCCollAndOppo(@Field("question_feedback_id")question_feedback_id: String, @Field("tab_key")tab_key: String,
                              @Field("coll_num")coll_num: String, @Field("digg_count")digg_count: String,
                              @Field("app_id")app_id: String?, @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Shares the correction/add_error path with addNewErrorCorrection; this variant sends
     * question_feedback_id and has no content_type.
     */
    @FormUrlEncoded
    @POST("correction/add_error")
    fun addErrorComment(@Field("sheet_id")sheet_id: String?, @Field("question_id")question_id: String,
                        @Field("question_feedback_id")question_feedback_id: String, @Field("tab_key")tab_key: String?,
                        @Field("type")type: String?, @Field("content")content: String?,
                        @Field("img_url")img_url: String?, @Field("app_id")app_id: String?,
                        @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * tags_id may be null and is then omitted, while content and type are required.
     */
    @FormUrlEncoded
    @POST("correction/add_report")
    fun addErrorCReport(@Field("question_feedback_id")question_feedback_id: String, @Field("tags_id")tags_id: String?,
                        @Field("content")content: String, @Field("type")type: String,
                        @Field("app_id")app_id: String?, @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Carries content_type and no question_feedback_id; these fields are all that set it apart
     * from addErrorComment on the same path.
     */
    @FormUrlEncoded
    @POST("correction/add_error")
    fun addNewErrorCorrection(@Field("sheet_id")sheet_id: String?, @Field("question_id")question_id: String,
                              @Field("tab_key")tab_key: String?, @Field("type")type: String?,
                              @Field("content_type")content_type: String?, @Field("content")content: String?,
                              @Field("img_url")img_url: String?, @Field("app_id")app_id: String?,
                              @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>


    /**
     * Needs both question_id and question_feedback_id, and the content fields are nullable and
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("correction/update_error")
    fun updateErrorCorrection(@Field("question_id")question_id: String, @Field("question_feedback_id")question_feedback_id: String,
                              @Field("type")type: String?, @Field("content_type")content_type: String?,
                              @Field("content")content: String?, @Field("img_url")img_url: String?,
                              @Field("app_id")app_id: String?, @Field("app_type")app_type: String?): Observable<BaseObjectDto<Any>>


}
