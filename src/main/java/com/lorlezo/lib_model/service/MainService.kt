/*
 * Declares Retrofit endpoints for app start-up data, registration with image and SMS verification,
 * the exam countdown, exam-point chapters, check-ins, sheet sharing and circle posting.
 * getVerifyCode, getMsgVerifyCode and register all take a uuid argument. Each call returns an
 * RxJava Observable that sends its request when subscribed.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.login.MsgVerifyData
import com.lorlezo.lib_model.bean.login.RegisterResponseData
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.bean.personal.ExamPointChapterListData
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.DaKaBean

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths mix /index.php routes with bare ones such as /activities/add, and all begin with a slash,
 * so each resolves from the base URL's host root.
 */
interface MainService {
    /**
     * Returns Observable<Any> with no BaseObjectDto wrapper, so the converter's untyped result
     * reaches the caller as is.
     */
    @FormUrlEncoded
    @POST("/index.php/user/index/checkMobile")
    fun checkMobile(@Field("mobile_desc")mobile_desc: String): Observable<Any>

    /**
     * 获取验证码图片
     */
    @GET("/index.php/user/index/sendVerifyImgs")
    fun getVerifyCode(@Query("uuid")uuid: String): Observable<BaseObjectDto<VerifyCodeData>>

    /**
     * 注册账号
     */
    @FormUrlEncoded
    @POST("/index.php/user/user/reg")
    fun register(@Field("avatar")avatar: String,
                 @Field("password")password: String, @Field("mobile_desc")mobile_desc: String,
                 @Field("nickname")nickname: String, @Field("moblieinfo")moblieinfo: String,
                 @Field("sex")sex: String, @Field("channel")channel: String,
                 @Field("code")code: String, @Field("uuid")uuid: String): Observable<BaseObjectDto<RegisterResponseData>>


    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("/index.php/user/index/sendVerify")
    fun getMsgVerifyCode(@Field("type")type: String,
                         @Field("mobile")mobile: String, @Field("mobile_desc")mobile_desc: String,
                         @Field("verify")verify: String, @Field("uuid")uuid: String): Observable<BaseObjectDto<MsgVerifyData>>


    /**
     * No parameters; the countdown data is parsed as a TimeDownData.
     */
    @GET("/index.php/home/index/get_exam_time")
    fun getExamTime(): Observable<BaseObjectDto<TimeDownData>>

    /**
     * 考点章节列表
     */
    @GET("/index.php/testCenter/testCenter/getTestCenterCateChapterList")
    fun getTikuExamPointList(@Query("type")type: String): Observable<BaseListObjectDto<ExamPointChapterListData>>


    /**
     * 查看章节知识点
     */
    @GET("/index.php/TestCenter/TestCenter/getPointListInfo")
    fun getTikuExamPointCollection(@Query("chapter_id")chapter_id: String?,
                                   @Query("type")type: String?, @Query("is_night")is_night: String?,
                                   @Query("difficulty")difficulty: String?): Observable<BaseListObjectDto<ExamPointChapterListData>>


    /**
     * 判断是否期刊或合集
     */
    @GET("/index.php/tiku/collection/get_batch")
    fun getTikuSubjectCollection(): Observable<BaseObjectDto<Any>>

    /**
     * 提交打卡信息
     */
    @GET("/activities/add")
    fun commitDaKa(@Query("aid")aid: String, @Query("uid")uid: String, @Query("time")time: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取打卡信息
     */
    @GET("/activities/index")
    fun getDaKaData(@Query("aid")aid: String, @Query("uid")uid: String): Observable<BaseObjectDto<DaKaBean>>

    /**
     * 获取启动APP基础数据
     */
    @GET("/index.php/home/index/startNew")
    fun getStartData(): Observable<BaseObjectDto<AppStartDataBean>>

    /**
     * sheet_id is required, while type, app_id and app_type drop out when null, and the reply is
     * read as a BaseListObjectDto.
     */
    @FormUrlEncoded
    @POST("/index.php/QuestionSheet/index/addSheetQuestionShare")
    fun clearLock(@Field("sheet_id")sheet_id: String,
                  @Field("type")type: String?,
                  @Field("app_id")app_id: String?,
                  @Field("app_type")app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * Each map entry becomes one form field named by its key, so a map of {title=a, content=b}
     * sends title=a&content=b; Retrofit rejects a null key or value when it builds the request.
     */
    @FormUrlEncoded
    @POST("/index.php/ReCircle/Index/addCircle")
    fun postCircleQuestion(@FieldMap map: HashMap<String, String>): Observable<BaseObjectDto<Any>>

}
