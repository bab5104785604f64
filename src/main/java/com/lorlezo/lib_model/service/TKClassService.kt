/*
 * Declares Retrofit calls to endpoints under "tiku/highclass/", each returning an RxJava
 * Observable that wraps the reply in BaseObjectDto. Reads use GET query parameters. Adding and
 * removing plan entries and submitting assignments send form-encoded POST fields. Every call
 * passes app_id and app_type alongside its own ids.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All parameters are nullable, and Retrofit leaves out any query or form parameter whose value is
 * null, so a null class_id sends the request without that key. getClassPanList sends year and
 * month as decimal text. addClassPan needs class_id and plan_id, while cancelClassPan identifies
 * the entry by plan_id alone. The write calls return BaseObjectDto<Any>, so their data is untyped.
 * commitAssignment sends assignment_images as one string, in whatever form the caller joined it.
 */
interface TKClassService {
    /**
     * 首页信息
     * */
    @GET("tiku/highclass/highclass_index")
    fun getHighClassInfo(
        @Query("class_type_id") class_type_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<HighClassBean>>

    /**
     * 我的练习列表
     * */
    @GET("tiku/highclass/class_test_list")
    fun getTestList(
        @Query("class_id") class_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<List<HighClassTestBean>>>

    /**
     * 学习盘上日历
     * */
    @GET("tiku/highclass/class_plan_list")
    fun getClassPanList(
        @Query("class_id") class_id: String?,
        @Query("year") year: Int?,
        @Query("month") month: Int?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<List<HighClassPanBean>>>

    /**
     * 加入学习盘
     * */
    @FormUrlEncoded
    @POST("tiku/highclass/add_class_plan")
    fun addClassPan(
        @Field("class_id") class_id: String?,
        @Field("plan_id") plan_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 取消学习盘
     * */
    @FormUrlEncoded
    @POST("tiku/highclass/del_class_plan")
    fun cancelClassPan(
        @Field("plan_id") plan_id: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>

    /**
     * 拓客班作业列表
     * */
    @GET("tiku/highclass/class_assignment_list")
    fun getAssignmentList(
        @Query("class_id") class_id: String?,
        @Query("app_id") app_id: String?,
        @Query("app_type") app_type: String?
    ): Observable<BaseObjectDto<List<HighClassAssignmentBean>>>

    /**
     * 提交作业
     * */
    @FormUrlEncoded
    @POST("tiku/highclass/add_assignment_log")
    fun commitAssignment(
        @Field("class_id") class_id: String?,
        @Field("assignment_id") assignment_id: String?,
        @Field("assignment_answer") assignment_answer: String?,
        @Field("assignment_images") assignment_images: String?,
        @Field("app_id") app_id: String?,
        @Field("app_type") app_type: String?
    ): Observable<BaseObjectDto<Any>>
}
