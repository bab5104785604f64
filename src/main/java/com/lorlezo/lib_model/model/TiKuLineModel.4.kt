package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineUserInfoBean
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.service.TiKuLineService

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Service wrappers for sheets, chapters, experiences, circles, rankings and messages.
 */
class TiKuLineModel(private val mService: TiKuLineService) {

    fun getWorkTime(user_id: String, app_id: String, app_type: String, time: String): Observable<OnLineUserInfoBean> {
        // The flatMap maps each response to Observable.just of that same object. Values, errors
        // and completion reach the caller unchanged. Because just emits at once and completes,
        // item order is kept. Every other flatMap in this class has this same shape.
        return mService.getWorkTime(user_id, app_id, app_type, time)
                .flatMap(object : Function<OnLineUserInfoBean, ObservableSource<OnLineUserInfoBean>> {
                    @Throws(Exception::class)
                    override fun apply(s: OnLineUserInfoBean): ObservableSource<OnLineUserInfoBean> {
                        return Observable.just(s)
                    }
                })
    }

    /**
     * app_id and app_type may be null. They are handed to the service with no check or default.
     */
    fun getSheetListInfo(sheet_id: String, sheet_type: String, app_id: String?, app_type: String?): Observable<SheetInfoNewBean> {
        return mService.getSheetListInfo(sheet_id, sheet_type, app_id, app_type)
                .flatMap(object : Function<SheetInfoNewBean, ObservableSource<SheetInfoNewBean>> {
                    @Throws(Exception::class)
                    override fun apply(entity: SheetInfoNewBean): ObservableSource<SheetInfoNewBean> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * is_right is last here, so a positional call may stop after sheet_type, and the service then
     * gets an empty string for it.
     */
    fun getSheetQuestionList(sheet_id: String, app_id: String, app_type: String, is_coll: String, is_wrong: String,
                             chapter_parent_id: String, chapter_id: String, sheet_type: String, is_right: String = ""): Observable<SheetQuestionBean> {
        return mService.getSheetQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right)
                .flatMap(object : Function<SheetQuestionBean, ObservableSource<SheetQuestionBean>> {
                    @Throws(Exception::class)
                    override fun apply(entity: SheetQuestionBean): ObservableSource<SheetQuestionBean> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * is_right has a default but comes before app_id and app_type, which have none. A caller can
     * only leave it out by naming the later arguments, so a positional call must supply all seven.
     */
    fun getSheetChapter(sheet_id: String, is_coll: String, is_wrong: String, sheet_type: String, is_right: String = "", app_id: String, app_type: String): Observable<SheetChapterData> {
        return mService.getSheetChapter(sheet_id, is_coll, is_wrong, sheet_type, is_right, app_id, app_type)
                .flatMap(object : Function<SheetChapterData, ObservableSource<SheetChapterData>> {
                    @Throws(Exception::class)
                    override fun apply(entity: SheetChapterData): ObservableSource<SheetChapterData> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * As in getSheetChapter, the defaulted is_right comes before app_id and app_type. Leaving it
     * out needs named arguments for those two.
     */
    fun getTCChapter(sheet_id: String, is_coll: String, is_wrong: String, is_comment: String, sheet_type: String, is_right: String = "", app_id: String, app_type: String): Observable<SheetChapterData> {
        return mService.getTCChapter(sheet_id, is_coll, is_wrong, is_comment, sheet_type, is_right, app_id, app_type)
                .flatMap(object : Function<SheetChapterData, ObservableSource<SheetChapterData>> {
                    @Throws(Exception::class)
                    override fun apply(entity: SheetChapterData): ObservableSource<SheetChapterData> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * Nullable app_id and app_type are forwarded as is. The emitted list is typed Any, so callers
     * cast each element themselves.
     */
    fun clearLock(sheet_id: String, type: String, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.clearLock(sheet_id, type, app_id, app_type)
                .flatMap(object : Function<ArrayList<Any>, ObservableSource<ArrayList<Any>>> {
                    @Throws(Exception::class)
                    override fun apply(entity: ArrayList<Any>): ObservableSource<ArrayList<Any>> {
                        return Observable.just(entity)
                    }
                })
    }

    fun addSheetUserNum(sheet_id: String, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.addSheetUserNum(sheet_id, app_id, app_type)
                .flatMap(object : Function<ArrayList<Any>, ObservableSource<ArrayList<Any>>> {
                    @Throws(Exception::class)
                    override fun apply(entity: ArrayList<Any>): ObservableSource<ArrayList<Any>> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * The item emitted is the service's raw String. Nothing here parses it.
     */
    fun addSheetCollection(sheet_id: String, is_coll: String, app_id: String?, app_type: String?): Observable<String> {
        return mService.addSheetCollection(sheet_id, is_coll, app_id, app_type)
                .flatMap(object : Function<String, ObservableSource<String>> {
                    @Throws(Exception::class)
                    override fun apply(entity: String): ObservableSource<String> {
                        return Observable.just(entity)
                    }
                })
    }


    /**
     * Unlike most methods here, the service Observable is returned with no flatMap. The result
     * stays wrapped in BaseObjectDto, so callers unwrap the payload themselves.
     */
    fun getUserRank(app_id: String, app_type: String, exam_id: String,
                       colleges_id: String, postgraduate_id: String, is_school: String): Observable<BaseObjectDto<UserRankData>> {
        return mService.getUserRank(app_id, app_type,exam_id,colleges_id,postgraduate_id,is_school)
    }

    /**
     * As in getUserRank, there is no flatMap, and the result stays wrapped in BaseObjectDto.
     */
    fun getRank(app_id: String, app_type: String, exam_id: String,
                       colleges_id: String, postgraduate_id: String, is_school: String): Observable<BaseObjectDto<RankData>> {
        return mService.getRank(app_id, app_type,exam_id,colleges_id,postgraduate_id,is_school)
    }

    fun addSheetQuestionCollect(appId: String, questionTiType: String, sheet_id: String, userId: String, questionId: String, isCollect: String,sheetTypeId:String): Observable<Any> {
        // The service receives userId before sheet_id, the reverse of this method's own parameter
        // order. Callers still pass sheet_id third and userId fourth here, and this method swaps
        // them when forwarding.
        return mService.addSheetQuestionCollect(appId, questionTiType, userId, sheet_id, questionId, isCollect,sheetTypeId)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    fun clearSheetQuestionAnswer(sheet_id: String, user_id: String, sheet_type: String, question_ids: String, app_id: String, app_type: String): Observable<Any> {
        // question_ids is one String. This class neither splits nor joins it, so its format is
        // whatever the caller builds.
        return mService.clearSheetQuestionAnswer(sheet_id, user_id, sheet_type, question_ids, app_id, app_type)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    fun getCircleReportTag(): Observable<OnLineReportBean> {
        return mService.getCircleReportTag()
                .flatMap(object : Function<OnLineReportBean, ObservableSource<OnLineReportBean>> {
                    @Throws(Exception::class)
                    override fun apply(s: OnLineReportBean): ObservableSource<OnLineReportBean> {
                        return Observable.just(s)
                    }
                })
    }

    fun getExperienceCategory(app_id: String?, app_type: String?, user_id: String): Observable<CategoryBean> {
        return mService.getExperienceCategory(app_id, app_type, user_id)
                .flatMap(object : Function<CategoryBean, ObservableSource<CategoryBean>> {
                    @Throws(Exception::class)
                    override fun apply(entity: CategoryBean): ObservableSource<CategoryBean> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * page and pageSize go straight to the service. This class does not check them for zero or
     * negative values.
     */
    fun getExperienceList(cate_id: String, type: String, keyword: String, is_collect: String, page: Int, pageSize: Int, is_iPad: String, app_id: String?, app_type: String?, user_id: String): Observable<ArrayList<ExperienceBean>> {
        return mService.getExperienceList(cate_id, type, keyword, is_collect, page, pageSize, is_iPad, app_id, app_type, user_id)
                .flatMap(object : Function<ArrayList<ExperienceBean>, ObservableSource<ArrayList<ExperienceBean>>> {
                    @Throws(Exception::class)
                    override fun apply(entity: ArrayList<ExperienceBean>): ObservableSource<ArrayList<ExperienceBean>> {
                        return Observable.just(entity)
                    }
                })
    }

    fun experienceCollection(id: String, app_id: String, app_type: String, user_id: String): Observable<Any> {
        return mService.experienceCollection(id, app_id, app_type, user_id)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    fun experienceInfo(id: String, app_id: String, app_type: String, user_id: String): Observable<ExperienceInfoBean> {
        return mService.experienceInfo(id, app_id, app_type, user_id)
                .flatMap(object : Function<ExperienceInfoBean, ObservableSource<ExperienceInfoBean>> {
                    @Throws(Exception::class)
                    override fun apply(entity: ExperienceInfoBean): ObservableSource<ExperienceInfoBean> {
                        return Observable.just(entity)
                    }
                })
    }

    fun addExperienceTab(app_id: String, app_type: String, content: String, user_id: String): Observable<Any> {
        return mService.addExperienceTab(app_id, app_type, content, user_id)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    fun diggExperience(id: String, app_id: String?, app_type: String?, user_id: String): Observable<Any> {
        return mService.diggExperience(id, app_id, app_type, user_id)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * Every argument but user_id may be null, and all seven are forwarded in the order given.
     */
    fun getCircleUserInfo(to_user_id: String?, circle_id: String?, cate_id: String?, programa_key: String?, app_id: String?, app_type: String?, user_id: String): Observable<CircleUserInfoBean> {
        return mService.getCircleUserInfo(to_user_id, circle_id, cate_id, programa_key, app_id, app_type, user_id)
                .flatMap(object : Function<CircleUserInfoBean, ObservableSource<CircleUserInfoBean>> {
                    @Throws(Exception::class)
                    override fun apply(s: CircleUserInfoBean): ObservableSource<CircleUserInfoBean> {
                        return Observable.just(s)
                    }
                })
    }

    fun experienceShare(experience_id: String?, share_type: String?, user_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.experienceShare(experience_id, share_type, user_id, app_id, app_type)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * Here app_type comes before app_id, unlike the other methods in this class. It is forwarded
     * to the service in that same order, so swapping them at the call site goes unnoticed by the
     * compiler.
     */
    fun concernCircleUser(to_user_id: String?, circle_id: String?, cate_id: String?, programa_key: String?, app_type: String, app_id: String, user_id: String): Observable<Any> {
        return mService.concernCircleUser(to_user_id, circle_id, cate_id, programa_key, app_type, app_id, user_id)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * All three filters may be null and are passed on unchanged. The result is a read-only List
     * rather than the ArrayList that the other list calls here return.
     */
    fun getCityHospitalList(province_id: String?, city_id: String?, keyword: String?): Observable<List<OnLineCityHospitalData>> {
        return mService.getCityHospitalList(province_id, city_id, keyword)
                .flatMap(object : Function<List<OnLineCityHospitalData>, ObservableSource<List<OnLineCityHospitalData>>> {
                    @Throws(Exception::class)
                    override fun apply(s: List<OnLineCityHospitalData>): ObservableSource<List<OnLineCityHospitalData>> {
                        return Observable.just(s)
                    }
                })
    }

    fun getMajorList(user_id: String, app_id: String, app_type: String, time: String): Observable<OnLineMajorBean> {
        return mService.getMajorList(user_id, app_id, app_type, time)
                .flatMap(object : Function<OnLineMajorBean, ObservableSource<OnLineMajorBean>> {
                    @Throws(Exception::class)
                    override fun apply(s: OnLineMajorBean): ObservableSource<OnLineMajorBean> {
                        return Observable.just(s)
                    }
                })
    }

    /**
     * app_id, app_type and tab_key may be null. The three content strings are sent without
     * trimming or an emptiness check.
     */
    fun addErrorCorrection(content_title: String, content_explain: String, content_other: String, question_id: String, sheet_id: String, app_id: String?, app_type: String?, tab_key: String?): Observable<Any> {
        return mService.addErrorCorrection(content_title, content_explain, content_other, question_id, sheet_id, app_id, app_type, tab_key)
                .flatMap(object : Function<Any, ObservableSource<Any>> {
                    @Throws(Exception::class)
                    override fun apply(entity: Any): ObservableSource<Any> {
                        return Observable.just(entity)
                    }
                })
    }

    /**
     * page and pagesize pass straight through with no range check here.
     */
    fun getSystemMessageList(page: Int, pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getSystemMessageList(page, pagesize)
                .flatMap(object : Function<ArrayList<HomeMessageItemBean>, ObservableSource<ArrayList<HomeMessageItemBean>>> {
                    @Throws(Exception::class)
                    override fun apply(entity: ArrayList<HomeMessageItemBean>): ObservableSource<ArrayList<HomeMessageItemBean>> {
                        return Observable.just(entity)
                    }
                })
    }

}
