/*
 * Wraps the course calls of the injected CourseService so that callers get typed Observables.
 * Every method forwards its arguments to the service method of the same name. Each response is
 * then passed through WebManager.flatResult with flatMap, so subscribers receive what that helper
 * emits, typed by the method's declared return type. videoJC is the only method that changes an
 * argument before forwarding it. The class keeps no state besides the service reference, so calls
 * need no order, and nothing here subscribes or sets schedulers; both are left to the caller.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.CourseQuestionBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.find.GoodsClassIdBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.CourseService

import io.reactivex.Observable

/**
 * The service arrives through the constructor, so tests or other wiring can supply any
 * CourseService implementation without changing this class.
 */
class CourseModel(private val mService: CourseService) {
    /**
     * 获取课程分类列表
     */
    fun getCourseCateList(apptypes: String?): Observable<ArrayList<CourseHomeTabBean>> {
        // apptypes is nullable and is forwarded unchecked. Subscribers never see the raw service
        // response, only what WebManager.flatResult emits for it.
        return mService.getCourseCateList(apptypes)
            .flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *获取课程当前页签列表
     */
    fun getClassList(classify_id: String, page: String, pagesize: String): Observable<MutableList<CourseClassBean>> {
        // Paging values are Strings here, while getCourseGroupList takes Ints, so callers must
        // pass each method the form it declares.
        return mService.getClassList(classify_id, page, pagesize)
            .flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *获取专题课程详情列表
     */
    fun getCourseGroupList(gather_id: String, is_pay: String, page: Int, pagesize: Int): Observable<MutableList<CourseClassBean>> {
        // page and pagesize go to the service as Ints, with no bounds check here.
        return mService.getCourseGroupList(gather_id, is_pay, page, pagesize)
            .flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 根据课程id获取课程详情
     */
    fun getCourseInfo(course_id: String, is_exam: String): Observable<CourseClassBean> {
        // Emits a single CourseClassBean, not a list, although the list methods above use the same
        // bean type.
        return mService.getCourseInfo(course_id, is_exam).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 根据课程id获取视频列表
     */
    fun getVideoList(course_id: String): Observable<MutableList<ItemVideoBean>> {
        return mService.getVideoList(course_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *根据课程id获取直播列表
     */
    fun getLiveList(course_id: String): Observable<MutableList<ItemLiveBean>> {
        return mService.getLiveList(course_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 获取视频凭证
     */
    fun getPlayAuth(aliyun_id: String?): Observable<VidAuthBean> {
        // aliyun_id may be null and is not checked here, so a null id reaches the service as null.
        return mService.getPlayAuth(aliyun_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *记录视频进度，进度为空或为0时按1提交
     */
    fun videoJC(vod_id: String?, vod_time: String?, type: String?, content: String?): Observable<Any> {
        // The helper's result is used only for the test. If it equals "0", the literal "1" is
        // sent; otherwise the original vod_time argument is sent, not the helper's return value.
        // So a helper result of "0" sends "1", and a result of "120" sends vod_time itself.
        return mService.videoJC(vod_id, if (vod_time.checkNullOrEmptyReturn0() == "0") "1" else vod_time, type, content)
            .flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 课程收藏
     */
    fun videoColl(vod_id: String?): Observable<Any> {
        return mService.videoColl(vod_id).flatMap { t -> WebManager.flatResult(t) }
    }


    /**
     * 增加视频观看人数
     */
    fun addVideoPlayNum(vod_id: String?): Observable<Any> {
        return mService.addVideoPlayNum(vod_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 截图上传
     */
    fun addVideoShotPic(vod_id: String?, img_url: String?, vod_time: String?): Observable<ItemVideoBean> {
        // Unlike the other write calls, which emit Any, this one emits an ItemVideoBean built from
        // the response.
        return mService.addVideoShotPic(vod_id, img_url, vod_time).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 倍速播放学习时长
     */
    fun addVideoSpeed(vod_id: String?, vod_time: String?): Observable<Any> {
        return mService.addVideoSpeed(vod_id, vod_time).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *获取课程截图列表
     */
    fun getScreenShotList(course_id: String?): Observable<MutableList<ItemVideoBean>> {
        // Keyed by course id, while getVodScreenShotList below is keyed by a single video id; both
        // emit the same ItemVideoBean list type.
        return mService.getScreenShotList(course_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 视频ID获取截图列表
     */
    fun getVodScreenShotList(vod_id: String?): Observable<MutableList<ItemVideoBean>> {
        return mService.getVodScreenShotList(vod_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 删除我的截图
     */
    fun deleteScreenShot(book_id: String?): Observable<Any> {
        return mService.deleteScreenShot(book_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 获取课程中的问题
     */
    fun getVodQuestions(vod_id: String, course_id: String): Observable<CourseQuestionBean> {
        return mService.getVodQuestions(vod_id, course_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 清空视频中的问题
     */
    fun clearVodQuestions(vod_id: String, question_ids: String): Observable<Any> {
        // All question ids travel as one String, so the caller and the service decide its format.
        return mService.clearVodQuestions(vod_id, question_ids).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *添加预约
     */
    fun addLiveMake(live_id: String): Observable<Any> {
        return mService.addLiveMake(live_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *获取我的课程列表
     */
    fun getMyClassList(): Observable<MutableList<CourseClassBean>> {
        // Takes no arguments, so which user's courses come back is decided outside this class.
        return mService.getMyClassList().flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 添加最后的播放记录
     */
    fun addLastPlayHistory(content: String): Observable<Any> {
        return mService.addLastPlayHistory(content).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 获取最后播放的记录
     */
    fun getLastPlayHistory(): Observable<String> {
        // Emits a plain String rather than a bean, so any structure stored through
        // addLastPlayHistory is left to the caller to parse.
        return mService.getLastPlayHistory().flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 获取笔记内容
     */
    fun getClassNoteList(course_id: String?): Observable<MutableList<ItemVideoBean>> {
        // Notes come back typed as ItemVideoBean, while addCourseNote below emits a CourseNotes.
        return mService.getClassNoteList(course_id).flatMap { t -> WebManager.flatResult(t) }

    }

    /**
     *新增笔记
     */
    fun addCourseNote(vod_id: String, vod_time: String, hand_id: String, content: String): Observable<CourseNotes> {
        // vod_time and hand_id are Strings forwarded unchanged; unlike videoJC, no zero or empty
        // substitution happens here.
        return mService.addCourseNote(vod_id, vod_time, hand_id, content).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     *编辑笔记
     */
    fun editCourseNote(vod_id: String, note_id: String, content: String): Observable<Any> {
        return mService.editCourseNote(vod_id, note_id, content).flatMap { t -> WebManager.flatResult(t) }
    }


    /**
     * 删除笔记
     */
    fun deleteCourseNote(vod_id: String, note_id: String): Observable<Any> {
        // Both the video id and the note id are sent, so a caller needs both to delete a note.
        return mService.deleteCourseNote(vod_id, note_id).flatMap { t -> WebManager.flatResult(t) }
    }


    /**
     * 获取课程课本讲次列表
     */
    fun getVodTutorialNotes(course_id: String, vod_id: String): Observable<MutableList<TutorialNotesBean>> {
        return mService.getVodTutorialNotes(course_id, vod_id).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 课程提交对应问题的答案
     */
    fun commitVodQuestionAnswer(course_id: String, vod_id: String, answer: String, app_id: String, app_type: String): Observable<Any> {
        // app_id and app_type are forwarded together with the answer, as in getShopTrySee below.
        return mService.commitVodQuestionAnswer(course_id, vod_id, answer, app_id, app_type).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 根据商品id获取课程id
     */
    fun getClassIdByGoodsId(goods_id: String, is_shop: String): Observable<GoodsClassIdBean> {
        // is_shop is forwarded as a String flag alongside goods_id.
        return mService.getClassIdByGoodsId(goods_id, is_shop).flatMap { t -> WebManager.flatResult(t) }
    }


    /**
     *获取课程试听列表
     */
    fun getShopTrySee(course_id: String, app_id: String, app_type: String): Observable<MutableList<ItemVideoBean>> {
        // Emits the same ItemVideoBean list type as getVideoList, so both can feed the same list
        // handling.
        return mService.getShopTrySee(course_id, app_id, app_type).flatMap { t -> WebManager.flatResult(t) }
    }

    /**
     * 获取视频板书导出
     */
    fun getVodTeachingExport(vod_id: String, upper_title: String) : Observable<String> {
        // Emits a String rather than a bean, and upper_title is forwarded unchanged.
        return mService.getVodTeachingExport(vod_id, upper_title).flatMap { t -> WebManager.flatResult(t) }
    }
}
