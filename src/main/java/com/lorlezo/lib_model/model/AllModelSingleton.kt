/*
 * Builds sixteen model objects once and hands out the same instances for the object's lifetime.
 * Each init line creates a new OkhttpDefault or OkhttpUpload holder, wraps its client in a
 * Retrofit holder, picks one of that holder's Retrofit instances and creates a service interface
 * that a model wraps. Callers read the models through read-only properties or through matching
 * get-style functions, and both return the same field; no shown code reassigns the fields after
 * init.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.net.OkhttpDefault
import com.lorlezo.lib_model.net.OkhttpUpload
import com.lorlezo.lib_model.net.RetrofitDefault
import com.lorlezo.lib_model.net.RetrofitUpload
import com.lorlezo.lib_model.net.RetrofitUrlDefault
import com.lorlezo.lib_model.service.CommentService
import com.lorlezo.lib_model.service.CourseService
import com.lorlezo.lib_model.service.FindService
import com.lorlezo.lib_model.service.ForumService
import com.lorlezo.lib_model.service.JCService
import com.lorlezo.lib_model.service.MainService
import com.lorlezo.lib_model.service.TKClassService
import com.lorlezo.lib_model.service.TKUserService
import com.lorlezo.lib_model.service.TiKuEnService
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.service.TiKuLineUploadService
import com.lorlezo.lib_model.service.TiKuSCService
import com.lorlezo.lib_model.service.UpdateService
import com.lorlezo.lib_model.service.UploadService

/**
 * As a Kotlin object, its init block runs on first access; if any constructor there throws, the
 * JVM raises ExceptionInInitializerError then and NoClassDefFoundError on later accesses.
 */
object AllModelSingleton {
    /**
     * The fields have no initialiser, so the compiler requires the init block to assign each one;
     * this one backs mainModel and getMainModel.
     */
    private var assetsModel: MainModel
    private var FIND_MODEL: FindModel
    private var UPLOAD_MODEL: UploadModel
    /**
     * Second UploadModel, built on RetrofitUpload's retrofit_pay instance rather than on the
     * base-URL holder used for UPLOAD_MODEL.
     */
    private val UPLOAD_MODEL_PAY: UploadModel
    private var TI_KU_LINE_MODEL: TiKuLineModel
    private var UPDATE_MODEL: UpdateModel
    private var TI_KU_LINE_UPLOAD_MODEL: TiKuLineUploadModel
    private val COURSE_MODEL: CourseModel
    /**
     * Third UploadModel, built on RetrofitUpload's retrofit_course instance.
     */
    private val UPLOAD_COURSE: UploadModel
    private var TI_KU_EN_MODEL: TiKuEnModel
    private var TK_USER_MODEL: TKUserModel
    private var J_C_MODEL: JCModel
    private var COMMENT_MODEL: CommentModel
    private var TI_KU_SC_MODEL: TiKuSCModel
    private var TK_CLASS_MODEL: TKClassModel
    private var FORUM_MODEL: ForumModel

    val mainModel: MainModel
        get() {
            return assetsModel
        }
    val updateModel: UpdateModel
        get() {
            return UPDATE_MODEL
        }
    val findModel: FindModel
        get() {
            return FIND_MODEL
        }
    val uploadModel: UploadModel
        get() {
            return UPLOAD_MODEL
        }
    val payUploadModel: UploadModel
        get() {
            return UPLOAD_MODEL_PAY
        }
    val tiKuLineModel: TiKuLineModel
        get() {
            return TI_KU_LINE_MODEL
        }
    val tiKuLineUploadModel: TiKuLineUploadModel
        get() {
            return TI_KU_LINE_UPLOAD_MODEL
        }
    val courseModel: CourseModel
        get() {
            return COURSE_MODEL
        }
    val courseUpload: UploadModel
        get() {
            return UPLOAD_COURSE
        }
    val tiKuEnModel: TiKuEnModel
        get() {
            return TI_KU_EN_MODEL
        }
    val tKUserModel: TKUserModel
        get() {
            return TK_USER_MODEL
        }
    val jCModel: JCModel
        get() {
            return J_C_MODEL
        }
    val commentModel: CommentModel
        get() {
            return COMMENT_MODEL
        }
    val tiKuSCModel: TiKuSCModel
        get() {
            return TI_KU_SC_MODEL
        }
    val tKClassModel: TKClassModel
        get() {
            return TK_CLASS_MODEL
        }
    val forumModel: ForumModel
        get() {
            return FORUM_MODEL
        }

    // Kotlin callers also reach the models in getter form.
    @JvmName("mainModelFn") fun getMainModel() = assetsModel
    @JvmName("findModelFn") fun getFindModel() = FIND_MODEL
    @JvmName("uploadModelFn") fun getUploadModel() = UPLOAD_MODEL
    @JvmName("payUploadModelFn") fun getPayUploadModel() = UPLOAD_MODEL_PAY
    @JvmName("tiKuLineModelFn") fun getTiKuLineModel() = TI_KU_LINE_MODEL
    @JvmName("tiKuLineUploadModelFn") fun getTiKuLineUploadModel() = TI_KU_LINE_UPLOAD_MODEL
    @JvmName("courseModelFn") fun getCourseModel() = COURSE_MODEL
    @JvmName("courseUploadFn") fun getCourseUpload() = UPLOAD_COURSE
    @JvmName("tiKuEnModelFn") fun getTiKuEnModel() = TI_KU_EN_MODEL
    @JvmName("tKUserModelFn") fun getTKUserModel() = TK_USER_MODEL
    /**
     * Another property returning TK_USER_MODEL; its getter is renamed because getTKUserModel is
     * already the JVM name of tKUserModel's getter.
     */
    @get:JvmName("tKUserModelProp") val TKUserModel: TKUserModel get() = TK_USER_MODEL
    @JvmName("jCModelFn") fun getJCModel() = J_C_MODEL
    @JvmName("commentModelFn") fun getCommentModel() = COMMENT_MODEL
    @JvmName("tiKuSCModelFn") fun getTiKuSCModel() = TI_KU_SC_MODEL
    @JvmName("tKClassModelFn") fun getTKClassModel() = TK_CLASS_MODEL
    @JvmName("forumModelFn") fun getForumModel() = FORUM_MODEL

    init {
        // MainService uses RetrofitDefault's plain retrofit instance, as CommentService does
        // further down.
        assetsModel = MainModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofit.create(MainService::class.java))
        // FindService goes through retrofitPay on the default client.
        FIND_MODEL = FindModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitPay.create(FindService::class.java))
        // The only model built with RetrofitUrlDefault, which is handed WebConstants.baseUrl
        // explicitly and the upload client.
        UPLOAD_MODEL = UploadModel(RetrofitUrlDefault(OkhttpUpload().okhttpUpload, WebConstants.baseUrl).retrofit.create(UploadService::class.java))
        UPLOAD_MODEL_PAY = UploadModel(RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit_pay.create(UploadService::class.java))
        // retrofitTiKuLine serves eight services in this block: seven on the default client and
        // TiKuLineUploadService on the upload client.
        TI_KU_LINE_MODEL = TiKuLineModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(TiKuLineService::class.java))
        // UpdateService is the only service created from retrofitUpdate.
        UPDATE_MODEL = UpdateModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitUpdate.create(UpdateService::class.java))
        // Pairs RetrofitDefault with the upload client instead of the default one, while still
        // using retrofitTiKuLine.
        TI_KU_LINE_UPLOAD_MODEL = TiKuLineUploadModel(RetrofitDefault(OkhttpUpload().okhttpUpload).retrofitTiKuLine.create(TiKuLineUploadService::class.java))
        // Course data uses retrofitCourse on the default client, while course uploads use
        // RetrofitUpload's retrofit_course.
        COURSE_MODEL = CourseModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitCourse.create(CourseService::class.java))
        UPLOAD_COURSE = UploadModel(RetrofitUpload(OkhttpUpload().okhttpUpload).retrofit_course.create(UploadService::class.java))
        TI_KU_EN_MODEL = TiKuEnModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(TiKuEnService::class.java))
        TK_USER_MODEL = TKUserModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(TKUserService::class.java))
        J_C_MODEL = JCModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(JCService::class.java))
        COMMENT_MODEL = CommentModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofit.create(CommentService::class.java))
        TI_KU_SC_MODEL = TiKuSCModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(TiKuSCService::class.java))
        TK_CLASS_MODEL = TKClassModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(TKClassService::class.java))
        // ForumService is also routed through retrofitTiKuLine on the default client.
        FORUM_MODEL = ForumModel(RetrofitDefault(OkhttpDefault().okhttpDefault).retrofitTiKuLine.create(ForumService::class.java))
    }
}
