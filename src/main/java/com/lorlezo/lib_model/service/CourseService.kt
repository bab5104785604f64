/*
 * Declares the Retrofit endpoints for course content. They cover class and video listings,
 * playback authorization, in-video questions and answers, notes, screenshots, play history and a
 * goods-to-class lookup. Each method only describes a request: Retrofit builds the implementation,
 * and with the RxJava 2 adapter nothing is sent until the returned Observable is subscribed. GET
 * methods carry their arguments as URL query parameters, and @FormUrlEncoded POST methods send
 * them as form fields. Every response arrives wrapped in BaseObjectDto or BaseListObjectDto and is
 * parsed by the converter the Retrofit instance is built with.
 */
package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.CourseQuestionBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.find.GoodsClassIdBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every path here begins with a slash, so Retrofit resolves it from the host root of the base URL
 * and drops any path segment the base URL carries.
 */
interface CourseService {
    /**
     * A null apptypes leaves the parameter out of the query string entirely rather than sending an
     * empty value.
     */
    @GET("/course/cate_list")
    fun getCourseCateList(@Query("apptypes")apptypes: String?): Observable<BaseListObjectDto<CourseHomeTabBean>>

    /**
     * page and pagesize are Strings here and are sent as given; with classify_id = null, page "1"
     * and pagesize "20" the request becomes GET /course/class_list?page=1&pagesize=20.
     */
    @GET("/course/class_list")
    fun getClassList(@Query("classify_id")classify_id: String?,
                     @Query("page")page: String, @Query("pagesize")pagesize: String): Observable<BaseListObjectDto<CourseClassBean>>

    /**
     * Takes no arguments, so which courses come back is not decided by anything passed to this
     * method.
     */
    @GET("/course/my_vod")
    fun getMyClassList(): Observable<BaseObjectDto<MutableList<CourseClassBean>>>

    /**
     * Both values are non-null Strings, so each request always carries course_id and is_exam.
     */
    @GET("/course/get_course_info")
    fun getCourseInfo(@Query("course_id")course_id: String,
                      @Query("is_exam")is_exam: String): Observable<BaseObjectDto<CourseClassBean>>

    /**
     * The videos come back as a MutableList inside BaseObjectDto, not as a BaseListObjectDto like
     * the category and class lists above.
     */
    @GET("/course/get_cate_vod_list")
    fun getVideoList(@Query("course_id")course_id: String): Observable<BaseObjectDto<MutableList<ItemVideoBean>>>

    /**
     * course_id is nullable and is omitted from the query when null, while app_id and app_type are
     * always sent.
     */
    @GET("/course/get_see_vod")
    fun getShopTrySee(@Query("course_id")course_id: String?,
                     @Query("app_id")app_id: String, @Query("app_type")app_type: String): Observable<BaseObjectDto<MutableList<ItemVideoBean>>>

    /**
     * The only call in this interface whose elements are ItemLiveBean; addLiveMake further down
     * posts a live_id.
     */
    @GET("/course/get_live_list")
    fun getLiveList(@Query("course_id")course_id: String): Observable<BaseObjectDto<MutableList<ItemLiveBean>>>

    /**
     * Notes are parsed into ItemVideoBean, the same element type used by the video and screenshot
     * lists.
     */
    @GET("/course/get_cate_note_list")
    fun getClassNoteList(@Query("course_id")course_id: String?): Observable<BaseObjectDto<MutableList<ItemVideoBean>>>

    /**
     * Course-level screenshot list; getVodScreenShotList below asks for the same element type
     * keyed by vod_id instead of course_id.
     */
    @GET("/course/get_screenshot_list")
    fun getScreenShotList(@Query("course_id")course_id: String?): Observable<BaseObjectDto<MutableList<ItemVideoBean>>>

    /**
     * 获取视频直接看
     */
    @GET("/course/aliyun_sts")
    fun getPlayAuth(@Query("aliyun_id")aliyun_id: String?): Observable<BaseObjectDto<VidAuthBean>>

    /**
     * 视频问题列表
     */
    @GET("/course/vod_question")
    fun getVodQuestions(@Query("vod_id")vod_id: String,
                        @Query("course_id")course_id: String): Observable<BaseObjectDto<CourseQuestionBean>>

    /**
     *清除视频问题，查看答案接口
     */
    @FormUrlEncoded
    @POST("/course/vod_clear_answer")
    fun clearVodQuestions(@Field("vod_id")vod_id: String,
                          @Field("question_ids")question_ids: String): Observable<BaseObjectDto<Any>>

    /**
     * 提交视频问题答案
     */
    @FormUrlEncoded
    @POST("/course/vod_add_answer")
    fun commitVodQuestionAnswer(@Field("course_id")course_id: String,
                                @Field("vod_id")vod_id: String, @Field("answer")answer: String,
                                @Field("app_id")app_id: String, @Field("app_type")app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * 添加视频播放次数
     */
    @FormUrlEncoded
    @POST("/course/vod_play_num")
    fun addVideoPlayNum(@Field("vod_id")vod_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * 添加视频倍速
     */
    @FormUrlEncoded
    @POST("/course/add_vod_speed")
    fun addVideoSpeed(@Field("vod_id")vod_id: String?,
                      @Field("vod_time")vod_time: String?): Observable<BaseObjectDto<Any>>

    /**
     * 视频收藏/取消
     */
    @FormUrlEncoded
    @POST("/course/coll_status")
    fun videoColl(@Field("vod_id")vod_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * 添加视频纠错
     */
    @FormUrlEncoded
    @POST("/course/add_vod_correction")
    fun videoJC(@Field("vod_id")vod_id: String?,
                @Field("vod_time")vod_time: String?,
                @Field("type")type: String?,
                @Field("content")content: String?): Observable<BaseObjectDto<Any>>

    /**
     * 获取视频教辅笔记列表
     */
    @GET("/course/vod_handassistant")
    fun getVodTutorialNotes(@Query("course_id")course_id: String,
                            @Query("vod_id")vod_id: String): Observable<BaseObjectDto<MutableList<TutorialNotesBean>>>

    /**
     * 导出视频课程笔记
     */
    @GET("/course/vod_export")
    fun getVodTeachingExport(@Query("vod_id")vod_id: String,
                             @Query("upper_title")upper_title: String): Observable<BaseObjectDto<String>>

    /**
     * page and pagesize are Ints here, written into the query as decimal text, unlike the String
     * paging of getClassList.
     */
    @GET("/course/get_collection_list")
    fun getCourseGroupList(@Query("gather_id")gather_id: String,
                           @Query("is_pay")is_pay: String,
                           @Query("page")page: Int,
                           @Query("pagesize")pagesize: Int): Observable<BaseObjectDto<MutableList<CourseClassBean>>>

    /**
     * A null vod_id drops the only query parameter, leaving a bare GET to the path.
     */
    @GET("/course/get_vod_screenshot_list")
    fun getVodScreenShotList(@Query("vod_id")vod_id: String?): Observable<BaseObjectDto<MutableList<ItemVideoBean>>>

    /**
     * Deletes by book_id rather than vod_id; a null book_id is left out of the form body.
     */
    @FormUrlEncoded
    @POST("/course/screenshot_book_del")
    fun deleteScreenShot(@Field("book_id")book_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * 视频截图本接口
     */
    @FormUrlEncoded
    @POST("/course/screenshot_book")
    fun addVideoShotPic(@Field("vod_id")vod_id: String?,
                        @Field("img_url")img_url: String?,
                        @Field("vod_time")vod_time: String?): Observable<BaseObjectDto<ItemVideoBean>>

    /**
     * 添加记录最近播放视频
     */
    @FormUrlEncoded
    @POST("/course/add_vod_continue")
    fun addLastPlayHistory(@Field("content")content: String): Observable<BaseObjectDto<Any>>

    /**
     * 获取最近播放的视频
     */
    @GET("/course/get_vod_continue")
    fun getLastPlayHistory(): Observable<BaseObjectDto<String>>

    /**
     * 删除视频课程笔记
     */
    @FormUrlEncoded
    @POST("/course/del_vod_note")
    fun deleteCourseNote(@Field("vod_id")vod_id: String, @Field("note_id")note_id: String): Observable<BaseObjectDto<Any>>

    /**
     * 编辑视频课程笔记
     */
    @FormUrlEncoded
    @POST("/course/edit_vod_note")
    fun editCourseNote(@Field("vod_id")vod_id: String, @Field("note_id")note_id: String,
                       @Field("content")content: String): Observable<BaseObjectDto<Any>>


    /**
     * 添加视频课程笔记
     */
    @FormUrlEncoded
    @POST("/course/add_vod_note")
    fun addCourseNote(@Field("vod_id")vod_id: String, @Field("vod_time")vod_time: String,
                      @Field("hand_id")hand_id: String, @Field("content")content: String): Observable<BaseObjectDto<CourseNotes>>


    /**
     * Form POST with one required live_id field; the reply body is read as Any, so only the
     * wrapper's own fields are typed.
     */
    @FormUrlEncoded
    @POST("/course/add_live_make")
    fun addLiveMake(@Field("live_id")live_id: String): Observable<BaseObjectDto<Any>>

    /**
     * This path sits under /pay rather than /course; goods_id and is_shop are both always sent,
     * and the answer is parsed as a GoodsClassIdBean.
     */
    @GET("/pay/get_goods_info")
    fun getClassIdByGoodsId(@Query("goods_id")goods_id: String,
                            @Query("is_shop")is_shop: String): Observable<BaseObjectDto<GoodsClassIdBean>>

}
