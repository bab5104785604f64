/*
 * Adapts the RxJava calls of TiKuLineService into Observables for callers to subscribe to,
 * covering question banks, notes, sheets, random practice, shop orders, forum, rankings and
 * exports. Most methods forward their arguments to a service call and chain a flatMap that unwraps
 * the response in one of four ways: WebManager.flatResult, a named mapper object such as
 * QuestionDetailMapper, a private lambda that checks BaseBean.success() and raises ApiException,
 * or a file-level lambda that accepts only code 200 and raises ResultException. A few methods
 * return the service Observable untouched, so their callers receive the raw BaseObjectDto or
 * BaseListObjectDto wrapper. Some methods add values before sending: user ids looked up through
 * UserUtils, an AES-encrypted phone number, fixed literals, or a font code mapped from a point
 * size. Besides the injected service, the class holds only immutable mapper lambdas, so calls are
 * independent and can run in any order.
 */
package com.lorlezo.lib_model.model

import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.JsonObject
import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.bean.BaseListObjectDto
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.bean.Forum.ForumHomeTabBean
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.bean.Forum.ForumSelectTabBean
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.lib_model.bean.Forum.TopicTabBean
import com.lorlezo.lib_model.bean.NextPageWrapper
import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.app.QrCanUseBean
import com.lorlezo.lib_model.bean.app.QrCodeBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.GroupMemberBeanWrapper
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.bean.find.AddOrderData
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.DeliveryPriceBean
import com.lorlezo.lib_model.bean.find.GoodsCanLevelBean
import com.lorlezo.lib_model.bean.find.GoodsItemData
import com.lorlezo.lib_model.bean.find.GoodsLevelBean
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.bean.find.GoodsLevelOrderListBean
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.MarketInfoBean
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.bean.find.OrderSynBean
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.bean.find.RankData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.bean.find.ShopHomeTabData
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.find.UserRankData
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.fushi.AssessPointsQuestionListBean
import com.lorlezo.lib_model.bean.fushi.ChuShiRankingBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSchoolDetailBean
import com.lorlezo.lib_model.bean.fushi.ExamRankBean
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.bean.linetiku.BookDetailsBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.linetiku.MessageInfoBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorBean
import com.lorlezo.lib_model.bean.linetiku.OnLineReportBean
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.bean.linetiku.OnLineTiKuSearchBean
import com.lorlezo.lib_model.bean.linetiku.OnLineUserInfoBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomProQNumBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineRandomBean
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.linetiku.UnReadMessageBean
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.bean.online.ExportInfoBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.online.SheetGroupBean
import com.lorlezo.lib_model.bean.personal.CheckMechanismCodeBean
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.bean.personal.CustomCategoryBean
import com.lorlezo.lib_model.bean.personal.CustomExamBean
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomInfoItemBean
import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.bean.personal.EditOrderAddressBean
import com.lorlezo.lib_model.bean.personal.GoodsOfflineResult
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.bean.personal.UserMechanismCodeBean
import com.lorlezo.lib_model.bean.tiku.BookQuestionListBean
import com.lorlezo.lib_model.bean.tiku.ChiShiCityBean
import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.QuestionRecordBean
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.bean.tiku.TextBooksBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList

// Wraps the TiKuLineService requests and unwraps each response into its result.
class TiKuLineModel(private val mService: TiKuLineService) {

    /**
     * Takes no arguments. Whatever WebManager.flatResult makes of the service envelope becomes the
     * emitted AppStartDataBean, so error handling for this call lives in flatResult, not here.
     */
    fun getStartData(): Observable<AppStartDataBean> =
            mService.getStartData().flatMap { WebManager.flatResult(it) }

    /**
     * This overload sends only list_hidden. The overload below also forwards app_id and user_id,
     * both of which may be null there, and both produce the same TiKuOnLineGroupListBean.
     */
    fun getTiKuClassify(list_hidden:String):Observable<TiKuOnLineGroupListBean> = mService.getTiKuClassify(list_hidden).flatMap { WebManager.flatResult(it) }

    fun getTiKuClassify(app_id: String?,user_id: String?,list_hidden:String): Observable<TiKuOnLineGroupListBean> = mService.getTiKuClassify(app_id,user_id,list_hidden).flatMap { WebManager.flatResult(it) }

    /**
     * The user_id default is evaluated on each call from the app_id argument through
     * UserUtils.getUserIDByAppId. A caller that passes app_id "a" and no user_id sends the id
     * stored for "a"; an explicit user_id overrides the lookup.
     */
    fun getAdList(
        app_id: String,
        app_type: String,
        ad_type: String,
        tk_id: String,
        user_id: String = UserUtils.getUserIDByAppId(app_id)
    ): Observable<LineTiKuHomeAdBean> = mService.getAdList(app_id, app_type, ad_type, tk_id, user_id).flatMap { WebManager.flatResult(it) }

    /**
     * The three identifiers are forwarded as given, and the emitted AdDialogInfoBean is whatever
     * WebManager.flatResult extracts from the response.
     */
    fun getAdDialogInfo(jump_type:String,teacher_group_id:String,qqgroup_id:String): Observable<AdDialogInfoBean> = mService.getAdDialogInfo(jump_type,teacher_group_id,qqgroup_id).flatMap { WebManager.flatResult(it) }

    fun addAdDialogOpenNum(t_id:String):Observable<Any> = mService.addAdDialogOpenNum(t_id).flatMap { WebManager.flatResult(it) }

    /**
     * All eleven strings are forwarded in declaration order and none has a default, so callers
     * must supply level and school_id even when they have nothing to filter by. Only this
     * answer-card request carries tab_type and level.
     */
    fun getHomeAnswerCardData(
        child_id:String,
        tab_key: String,
        tab_type:String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        level: String,
        school_id: String,

        ): Observable<TiKuOnlineAnswerCardBean> =
        mService.getHomeAnswerCardData(
            child_id,
            tab_key,
            tab_type,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            level,
            school_id
        ).flatMap { WebManager.flatResult(it) }

    /**
     * Takes the same nine parameters as getCollectAnswerCardData below and differs only in the
     * service endpoint. Unlike getHomeAnswerCardData it has no tab_type or level.
     */
    fun getWrongAnswerCardData(
        child_id:String,
        tab_key: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> =
        mService.getWrongAnswerCardData(
            child_id,
            tab_key,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            school_id
        ).flatMap { WebManager.flatResult(it) }

    /**
     * Takes the same parameter list as getWrongAnswerCardData and yields the same
     * TiKuOnlineAnswerCardBean type, so callers can switch between the wrong-question and
     * collected-question sources by swapping the method.
     */
    fun getCollectAnswerCardData(
        child_id:String,
        tab_key: String,
        app_id: String,
        app_type: String,
        user_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        school_id: String
    ): Observable<TiKuOnlineAnswerCardBean> =
        mService.getCollectAnswerCardData(
            child_id,
            tab_key,
            app_id,
            app_type,
            user_id,
            year,
            is_vod,
            is_case_vod,
            school_id
        ).flatMap { WebManager.flatResult(it) }

    /**
     * Sends both the plural app_ids/app_types pair and the single app_id/app_type pair together
     * with registration_id. It emits a TiKuOnLineGroupListBean, the same type getTiKuClassify
     * returns.
     */
    fun saveTiKuClassify(user_id:String,app_ids:String,app_types:String,app_id:String,app_type:String,registration_id:String): Observable<TiKuOnLineGroupListBean> = mService.saveTiKuClassify(user_id,app_ids,app_types,app_id,app_type,registration_id).flatMap { WebManager.flatResult(it) }

    /**
     * Parameter order here is app_type, app_id, user_id, and it is passed through unchanged to the
     * service.
     */
    fun getHomeTabList(app_type: String,app_id: String,user_id: String): Observable<HomeTabResult> = mService.getHomeTabList(app_type,app_id,user_id).flatMap { WebManager.flatResult(it) }

    /**
     * Only user_id, app_id, app_type and tab_key are required. The string filters default to empty
     * strings while max_min_year defaults to null, so an omitted year is sent as "" but an omitted
     * max_min_year as null.
     */
    fun getHomeChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String = "",
        is_vod: String = "",
        is_case_vod: String = "",
        is_high: String = "",
        school_id: String = "",
        max_min_year: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> = mService.getHomeChapterList(
        user_id,
        app_id,
        app_type,
        tab_key,
        year,
        is_vod,
        is_case_vod,
        is_high,
        school_id,
        max_min_year
    ).flatMap { WebManager.flatResult(it) }

    /**
     * All six values are required. The emitted item is typed Any, so callers can only rely on
     * completion or error, not on any returned content.
     */
    fun unlockChapter(
        app_id: String,
        app_type: String,
        user_id: String,
        tab_key: String,
        chapter_id: String,
        share_type: String
    ): Observable<Any> = mService.unlockChapter(
        app_id, app_type, user_id, tab_key, chapter_id, share_type
    ).flatMap { WebManager.flatResult(it) }

    /**
     * Pages notes for one chapter_id using caller-supplied Int page and pageSize. The two methods
     * below use the same shape but key on disorder_id and point_id instead.
     */
    fun getSubjectNoteList(
        user_id: String,
        app_id: String,
        app_type: String,
        chapter_id: String,
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<NoteListBean>> =
        mService.getSubjectNoteList(user_id, app_id, app_type, chapter_id, page, pageSize)
            .flatMap { WebManager.flatResult(it) }

    fun getSubjectDisorderNoteList(
        user_id: String,
        app_id: String,
        app_type: String,
        disorder_id:String,
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<NoteListBean>> =
        mService.getSubjectDisorderNoteList(user_id, app_id, app_type, disorder_id, page, pageSize)
            .flatMap { WebManager.flatResult(it) }

    fun getTestPointNoteList(
        user_id: String,
        app_id: String,
        app_type: String,
        point_id:String,
        page: Int,
        pageSize: Int
    ): Observable<ArrayList<NoteListBean>> =
        mService.getTestPointNoteList(user_id, app_id, app_type, point_id, page, pageSize)
            .flatMap { WebManager.flatResult(it) }

    fun getHomeMessageList(app_id: String,app_type: String,user_id: String): Observable<HomeMessageBean> = mService.getHomeMessageList(app_id,app_type,user_id).flatMap { WebManager.flatResult(it) }

    /**
     * The first seven values are required. The trailing five filters (max_min_year, is_chop,
     * wrong_count, question_type, q_type) default to null, so callers name only the filters they
     * use.
     */
    fun getCollChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        max_min_year: String? = null,
        is_chop: String? = null,
        wrong_count: String? = null,
        question_type: String? = null,
        q_type: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> = mService.getCollChapterList(
        user_id,
        app_id,
        app_type,
        tab_key,
        year,
        is_vod,
        is_case_vod,
        max_min_year,
        is_chop,
        wrong_count,
        question_type,
        q_type
    ).flatMap { WebManager.flatResult(it) }

    /**
     * Has the same filter tail as getCollChapterList, with child_id inserted between tab_key and
     * year in both the signature and the service call.
     */
    fun getWrongChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        child_id: String,
        year: String,
        is_vod: String,
        is_case_vod: String,
        max_min_year: String? = null,
        is_chop: String? = null,
        wrong_count: String? = null,
        question_type: String? = null,
        q_type: String? = null
    ): Observable<ArrayList<OnLineChapterBean>> = mService.getWrongChapterList(
        user_id,
        app_id,
        app_type,
        tab_key,
        child_id,
        year,
        is_vod,
        is_case_vod,
        max_min_year,
        is_chop,
        wrong_count,
        question_type,
        q_type
    ).flatMap { WebManager.flatResult(it) }

    /**
     * Has no defaults or optional filters, unlike the collected and wrong chapter lists, so year,
     * is_vod and is_case_vod must always be given.
     */
    fun getNoteChapterList(
        user_id: String,
        app_id: String,
        app_type: String,
        tab_key: String,
        year: String,
        is_vod: String,
        is_case_vod: String
    ): Observable<ArrayList<OnLineChapterBean>> = mService.getNoteChapterList(
        user_id,
        app_id,
        app_type,
        tab_key,
        year,
        is_vod,
        is_case_vod
    ).flatMap { WebManager.flatResult(it) }

    // Thin wrapper over TiKuLineService. Every method only builds the request and chains a FlatMap
    // step; nothing is subscribed here, so callers pick schedulers and subscribe.
    //题库
    fun reformQuestion(user_id: String, app_id: String, app_type: String, child_id: String,
                       tab_key: String, type: String, question_ids: String, book_id: String? = null): Observable<ArrayList<Any>> {
        // book_id defaults to null, so callers outside a book context can omit it. What the
        // Observable emits comes from ReformQuestionMapper, not from the raw service response.
        return mService.reformQuestion(user_id, app_id, app_type, child_id, tab_key, type, question_ids, book_id).flatMap(ReformQuestionMapper)
    }

    //笔记
    fun getNoteListByTime(user_id: String, app_id: String, app_type: String, keyword: String, page: Int,
                          pageSize: Int
    ): Observable<ArrayList<NoteListBean>> {
        // keyword travels between app_type and page. NoteListByTimeMapper, not WebManager, turns
        // the response into the emitted note list.
        return mService.getNoteListByTime(user_id, app_id, app_type, keyword, page,  pageSize).flatMap(NoteListByTimeMapper)
    }

    /**
     * QuestionDetailMapper produces the QuestionDetailBean. The sheet variant below uses a
     * separate mapper for the same result type.
     */
    fun getQuestionDetail(user_id: String, app_id: String, app_type: String, question_id: String, type: String, tab_key: String): Observable<QuestionDetailBean> {
        return mService.getQuestionDetail(user_id, app_id, app_type, question_id, type, tab_key).flatMap(QuestionDetailMapper)
    }

    /**
     * app_id and app_type may be null here, and there is no user_id or tab_key. The question is
     * identified only by sheet_type and question_id.
     */
    fun getSheetQuestionDetail(sheet_type: String, question_id: String, app_id: String?, app_type: String?): Observable<QuestionDetailBean> {
        return mService.getSheetQuestionDetail(sheet_type, question_id, app_id, app_type).flatMap(GetSheetQuestionDetailMapper)
    }

    /**
     * keyword comes last in both this signature and the service call, after the paging values.
     */
    fun getNoteListByChapter(user_id: String, app_id: String, app_type: String,
                             child_id: String, tab_key: String, page: Int, pageSize: Int, keyword: String): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByChapter(user_id, app_id, app_type,
            child_id, tab_key, page, pageSize, keyword).flatMap(NoteListByChapterMapper)
    }

    /**
     * The image url is rewritten by ConvertImgUtils.formatUploadImg before sending, so callers
     * pass the url as they hold it. type may be null, while comment_id and question_id are
     * required.
     */
    fun addNote(user_id: String, app_id: String, app_type: String,
                tab_key: String, content: String, note_img_url: String,
                comment_id: String,
                question_id: String,
                type: String?): Observable<Any> {
        return mService.addNote(user_id, app_id, app_type,
            tab_key, content, ConvertImgUtils.formatUploadImg(note_img_url), comment_id, question_id, type).flatMap(AddNoteMapper)
    }

    /**
     * Applies the same formatUploadImg rewrite as addNote, but the note is keyed by sheet_id and
     * sheet_type rather than tab_key, and app_id and app_type may be null.
     */
    fun addSheetNote(user_id: String,
                     sheet_id: String,
                     sheet_type: String,
                     question_id: String,
                     type: String?,
                     comment_id: String,
                     content: String,
                     note_img_url: String,
                     app_id: String?,
                     app_type: String?): Observable<Any> {
        return mService.addSheetNote(user_id,
            sheet_id,
            sheet_type,
            question_id,
            type,
            comment_id,
            content,
            ConvertImgUtils.formatUploadImg(note_img_url),
            app_id,
            app_type).flatMap(AddSheetNoteMapper)
    }

    /**
     * Matches addNote plus a trailing note_id that selects the note being replaced. The image url
     * gets the same formatUploadImg rewrite.
     */
    fun updateNote(user_id: String, app_id: String, app_type: String,
                   tab_key: String, content: String, note_img_url: String,
                   comment_id: String,
                   question_id: String, type: String?, note_id: String): Observable<Any> {
        return mService.updateNote(user_id, app_id, app_type, tab_key,
            content, ConvertImgUtils.formatUploadImg(note_img_url), comment_id, question_id, type, note_id).flatMap(UpdateNoteMapper)
    }

    /**
     * There is no user_id parameter. It is looked up from app_id through
     * UserUtils.getUserIDByAppId, which is why app_id is non-null here while app_type may be null.
     */
    fun updateSheetNote(sheet_id: String,
                        sheet_type: String,
                        note_id: String,
                        content: String,
                        note_img_url: String,
                        app_id: String,
                        app_type: String?): Observable<Any> {
        return mService.updateSheetNote(UserUtils.getUserIDByAppId(app_id), sheet_id, sheet_type, note_id,
            content, ConvertImgUtils.formatUploadImg(note_img_url), app_id, app_type).flatMap(UpdateSheetNoteMapper)
    }

    /**
     * Unwraps with WebManager.flatResult, whereas the sheet delete below uses
     * DeleteSheetNoteMapper, so the two deletes can report failures differently.
     */
    fun deleteNote(user_id: String, app_id: String, app_type: String,
                   tab_key: String, note_id: String): Observable<Any> {
        return mService.deleteNote(user_id, app_id, app_type, tab_key, note_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The note is addressed by sheet_id, sheet_type and note_id only. No user id is sent from this
     * method.
     */
    fun deleteSheetNote(sheet_id: String,
                        sheet_type: String,
                        note_id: String,
                        app_id: String?,
                        app_type: String?): Observable<Any> {
        return mService.deleteSheetNote(sheet_id, sheet_type, note_id, app_id, app_type).flatMap(DeleteSheetNoteMapper)
    }

    // 获取真题解析
    fun getYearIntroData(app_id: String, app_type: String, tab_key: String,
                         user_id: String, chapter_id: String, chapter_parent_id: String): Observable<YearIntroResult> {
        // Both chapter_id and chapter_parent_id are required, and YearIntroDataMapper shapes the
        // response into a YearIntroResult.
        return mService.getYearIntroData(app_id, app_type, tab_key,
            user_id, chapter_id, chapter_parent_id).flatMap(YearIntroDataMapper)
    }

    /**
     * tab_key may be null here, unlike in setDetailTag, so tags can be read without a tab context.
     * The result is a read-only List.
     */
    fun getDetailTag(app_id: String, app_type: String, tab_key: String?,
                     user_id: String,  question_id: String): Observable<List<TiKuQuestionTagBean>> {
        return mService.getDetailTag(app_id, app_type, tab_key,
            user_id,  question_id).flatMap(DetailTagMapper)
    }

    /**
     * The sheet version drops tab_key and adds sheet_type as its last argument.
     */
    fun getSheetDetailTag(app_id: String, app_type: String, user_id: String,  question_id: String, sheet_type: String): Observable<List<TiKuQuestionTagBean>> {
        return mService.getSheetDetailTag(app_id, app_type, user_id,  question_id, sheet_type).flatMap(GetSheetDetailTagMapper)
    }

    /**
     * The page size parameter is spelled pagesize here, unlike pageSize in the other note lists.
     * The values are forwarded unchanged.
     */
    fun getNoteListByQuestionID(user_id: String, app_id: String, app_type: String,
                                tab_key: String, question_id: String, type: String, page: Int, pagesize: Int
    ): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByQuestionID(user_id, app_id, app_type,
            tab_key, question_id, type, page, pagesize).flatMap(NoteListByQuestionIdMapper)
    }

    fun getSheetNoteList(sheet_id: String,
                         sheet_type: String,
                         page: Int,
                         pagesize: Int,
                         app_id: String?,
                         app_type: String?
    ): Observable<ArrayList<NoteListBean>> {
        // GetSheetNoteListMapper unwraps the response. app_id and app_type may be null.
        return mService.getSheetNoteList(sheet_id, sheet_type, page, pagesize, app_id, app_type).flatMap(
            GetSheetNoteListMapper)
    }

    /**
     * tag_ids is a single string, so several tags must already be combined into one value by the
     * caller before this call.
     */
    fun setDetailTag(app_id: String, app_type: String, tab_key: String,
                     user_id: String,  question_id: String, tag_ids: String): Observable<Any> {
        return mService.setDetailTag(app_id, app_type, tab_key, user_id, question_id, tag_ids).flatMap(SetDetailTagMapper)
    }

    /**
     * Mirrors setDetailTag with sheet_type in place of tab_key, placed last.
     */
    fun setSheetDetailTag(app_id: String, app_type: String, user_id: String,  question_id: String, tag_ids: String, sheet_type: String): Observable<Any> {
        return mService.setSheetDetailTag(app_id, app_type, user_id,  question_id, tag_ids, sheet_type).flatMap(SetSheetDetailTagMapper)
    }

    fun addQuestionCollect(app_id: String, app_type: String, user_id: String,
                           question_id: String, tab_key: String): Observable<Any> {
        // AddQuestionCollectMapper handles the response. The method itself does not say whether
        // the call adds or toggles a collection.
        return mService.addQuestionCollect(app_id, app_type, user_id, question_id, tab_key).flatMap(AddQuestionCollectMapper)
    }

    fun delOtherWrongQuestion(tab_key: String?, question_id: String?, book_id: String? = null): Observable<Any> {
        // Every argument is nullable and book_id defaults to null, so callers outside a book
        // context can omit it.
        return mService.delOtherWrongQuestion(tab_key, question_id, book_id).flatMap { WebManager.flatResult(it) }
    }

    fun delSheetWrongQuestion(sheet_id: String?, sheet_type: String?, question_id: String?): Observable<Any> {
        // Removes a single question_id for a sheet, whereas removeSheetWrongAnswer further down
        // takes a plural question_ids string.
        return mService.delSheetWrongQuestion(sheet_id, sheet_type, question_id).flatMap { WebManager.flatResult(it) }
    }

    fun addUserAnswer(app_id: String?, app_type: String?, user_id: String?, tab_key: String, answer: String, book_id: String? = null): Observable<Any> {
        // book_id defaults to null, and app_id, app_type and user_id are nullable. answer is one
        // string built by the caller.
        return mService.addUserAnswer(app_id, app_type, user_id, tab_key, answer, book_id).flatMap(AddUserAnswerMapper)
    }

    fun addSheetUserAnswer(app_id: String,
                           app_type: String,
                           user_id: String,
                           sheet_id: String,
                           sheet_type: String,
                           answer: String): Observable<Any> {
        // All six values are non-null, and the sheet is addressed by sheet_id plus sheet_type.
        return mService.addSheetUserAnswer(app_id,
            app_type,
            user_id,
            sheet_id,
            sheet_type,
            answer).flatMap(AddSheetUserAnswerMapper)
    }

    /**
     * The mapper is called through a wrapping lambda here, while the methods below pass theirs
     * directly to flatMap; both forms behave the same.
     */
    fun addUserWrong(app_id: String?, app_type: String?, user_id: String?, chapter_id: String, chapter_parent_id: String, tab_key: String, answer: String,book_id: String? = null): Observable<Any> {
        return mService.addUserWrong(app_id, app_type, user_id, chapter_id, chapter_parent_id, tab_key,answer,book_id).flatMap { t -> addUserWrongMapper.invoke(t) }
    }

    /**
     * Unwraps a BaseBean. When success() holds, data is emitted as the single item; otherwise the
     * stream fails with ApiException carrying message. RxJava 2's Observable.just rejects null, so
     * the success branch needs data to be present.
     */
    private val addUserWrongMapper = {baseBean: BaseBean<Any> ->
        if (baseBean.success()) {
            Observable.just(baseBean.data)
        }else{
            Observable.error(ApiException(baseBean.message))
        }
    }

    /**
     * The sheet variant has no chapter ids or book_id, and every value is required.
     */
    fun addSheetUserWrong(app_id: String, app_type: String, user_id: String, sheet_id: String, sheet_type: String, answer: String) : Observable<Any>{
        return mService.addSheetUserWrong(app_id, app_type, user_id, sheet_id, sheet_type, answer).flatMap(addSheetUserWrongMapper)
    }

    /**
     * Applies the same success/ApiException rule as addUserWrongMapper. Each of these private
     * lambdas is created once when the model is constructed and reused on every call.
     */
    private val addSheetUserWrongMapper = {baseBean: BaseBean<Any> ->
        if (baseBean.success()) {
            Observable.just(baseBean.data)
        }else{
            Observable.error(ApiException(baseBean.message))
        }
    }

    /**
     * 视频播放次数
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param user_id String
     * @param question_id String
     * @param media_id String?
     */
    fun getVideoInfo(app_id: String, app_type: String, tab_key: String, user_id: String, question_id: String, media_id: String?) : Observable<TiKuMediaBean>{
        // media_id may be null, while tab_key is required here, unlike in getDetailTag.
        return mService.getVideoInfo(app_id, app_type, tab_key, user_id, question_id, media_id).flatMap(getVideoInfoMapper)
    }

    /**
     * Written as a when with success() rather than an if/else. The outcome is identical: the
     * TiKuMediaBean data on success, ApiException with message otherwise.
     */
    private val getVideoInfoMapper = { it: BaseBean<TiKuMediaBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }
    /**
     * 模拟试题中头部按钮、其他地方需求单一一题
     */
    fun getOneQuestion(app_id: String, app_type: String, tab_key: String, user_id: String, question_id: String) : Observable<TiKuOnlineAnswerCardBean>{
        // Shares the TiKuOnlineAnswerCardBean result type with getHomeAnswerCardData, so one
        // question arrives in the same shape as a full answer card.
        return mService.getOneQuestion(app_id, app_type, tab_key, user_id, question_id).flatMap(getOneQuestionMapper)
    }

    private val getOneQuestionMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 测试中心点击标题获取下一页题
     */
    fun getTestCenterQuestions(app_id: String, app_type: String, user_id: String, sheet_id: String, chapter_id: String, point_ids: String) : Observable<TiKuOnlineAnswerCardBean>{
        // point_ids is a single string, so several points must already be combined by the caller.
        // sheet_id and chapter_id select the source.
        return mService.getTestCenterQuestions(app_id, app_type, user_id, sheet_id, chapter_id, point_ids).flatMap(getTestCenterQuestionsMapper)
    }

    private val getTestCenterQuestionsMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 首页搜索题目(以模拟试题形式反馈)
     */
    fun homeSearch(user_id: String, app_id: String, app_type: String, keyWords: String, page: Int, pageSize: Int) : Observable<TiKuOnlineAnswerCardBean>{
        // page and pageSize are Ints here, and the result is again a TiKuOnlineAnswerCardBean
        // rather than a search-specific type.
        return mService.homeSearch(user_id, app_id, app_type, keyWords, page, pageSize).flatMap(homeSearchMapper)
    }

    private val homeSearchMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破获取随机数据
     * @return Observable<TiKuOnlineRandomBean>
     */
    fun getRandomData(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<TiKuOnlineRandomBean> {
        // Every argument is nullable, and all are forwarded without any check.
        return mService.getRandomData(user_id, app_id, app_type, tab_key).flatMap {
            getRandomDataMapper.invoke(it)
        }
    }

    private val getRandomDataMapper = { it: BaseBean<TiKuOnlineRandomBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破获取随机人数
     * @return Observable<String>
     */
    fun getRandomPerson(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<String> {
        // Emits a String, the data of BaseBean<String>, rather than a number, so callers that need
        // arithmetic must parse it.
        return mService.getRandomPerson(user_id, app_id, app_type, tab_key).flatMap (
            getRandomPersonMapper
        )
    }

    private val getRandomPersonMapper = { it: BaseBean<String> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破增加随机人数
     * @return Observable<Any>
     */
    fun addRandomPerson(user_id: String?, app_id: String?, app_type: String?, tab_key: String?): Observable<Any> {
        // The result carries no usable content, so success means only that the service accepted
        // the call.
        return mService.addRandomPerson(user_id, app_id, app_type, tab_key).flatMap {
            addRandomPersonMapper.invoke(it)
        }
    }

    private val addRandomPersonMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 点击解锁随机做题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param share_type String 分享类型
     * @return Observable<Any>
     */
    fun randomBtnUnlock(user_id: String, app_id: String, app_type: String, tab_key: String, share_type: String): Observable<Any> {
        // share_type is forwarded unchanged beside the usual four identifiers.
        return mService.randomBtnUnlock(user_id, app_id, app_type, tab_key, share_type).flatMap {
             randomBtnUnlockMapper.invoke(it)
        }
    }

    private val randomBtnUnlockMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取待回顾题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @return Observable<TiKuOnlineAnswerCardBean>
     */
    fun getRandReview(user_id: String, app_id: String, app_type: String, tab_key: String): Observable<TiKuOnlineAnswerCardBean> {
        // Keyed by tab_key. getBookRandReview below replaces tab_key with a nullable book_id.
        return mService.getRandReview(user_id, app_id, app_type, tab_key).flatMap { getRandReviewMapper.invoke(it) }
    }

    private val getRandReviewMapper = {it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 分本获取待回顾题
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param book_id String?
     * @return Observable<TiKuOnlineAnswerCardBean>
     */
    fun getBookRandReview(user_id: String, app_id: String, app_type: String, book_id: String?): Observable<TiKuOnlineAnswerCardBean> {
        // book_id may be null and is passed through unchanged.
        return mService.getBookRandReview(user_id, app_id, app_type, book_id).flatMap { getBookRandReviewMapper.invoke(it) }
    }

    private val getBookRandReviewMapper = { it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破获取分享数据
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @return Observable<ExamShareInfo>
     */
    fun getExamShare(user_id: String, app_id: String, app_type: String, tab_key: String): Observable<ExamShareInfo> {
        // The service arguments keep the order user_id, app_id, app_type, tab_key.
        return mService.getExamShare(user_id,app_id,app_type,tab_key).flatMap{getExamShareMapper.invoke(it)}
    }

    private val getExamShareMapper = { it: BaseBean<ExamShareInfo> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 考点突破-提交随机答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @return Observable<Any>
     */
    fun addRandAnswer(user_id: String, app_id: String, app_type: String, tab_key: String, record_str: String,book_id: String?): Observable<Any> {
        // book_id is nullable but has no default, so every caller must pass it explicitly, even as
        // null.
        return mService.addRandAnswer(user_id,app_id,app_type,tab_key,record_str,book_id).flatMap { addRandAnswerMapper.invoke(it)}
    }

    private val addRandAnswerMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 省考预测试、算量练习提交答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param tab_key String
     * @param type String
     * @param chapter_parent_id String
     * @param chapter_id String
     * @param record_str String
     * @param answer_time String
     * @param score String
     * @return Observable<Any>
     */
    fun addYearAnswerRecord(user_id: String, app_id: String, app_type: String, tab_key: String, type: String, chapter_parent_id: String, chapter_id: String, record_str: String, answer_time: String, answer: String, score: String): Observable<Any> {
        // Forwards to the service's addExamAnswerRecord rather than a same-named call: eleven
        // strings in the same order, with answer between answer_time and score.
        return mService.addExamAnswerRecord(user_id,app_id,app_type,tab_key, type, chapter_parent_id, chapter_id, record_str, answer_time, answer, score).flatMap {
            addYearAnswerRecordMapper.invoke(it)
        }
    }

    private val addYearAnswerRecordMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 模拟试卷提交答题记录
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @param sheet_id String
     * @param sheet_type String
     * @param answer String
     * @param score String
     * @return Observable<Any>
     */
    fun addSheetAnswerRecord(user_id: String, app_id: String, app_type: String, sheet_id: String, sheet_type: String, answer: String, score: String): Observable<Any> {
        // answer and score are both strings, so the caller does any number formatting before this
        // call.
        return mService.addSheetAnswerRecord(user_id,app_id,app_type,sheet_id, sheet_type, answer, score).flatMap {
            addSheetAnswerRecordMapper.invoke(it)
        }
    }

    private val addSheetAnswerRecordMapper = {it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取每日一练记录
     * @param app_id String
     * @param app_type String
     * @param user_id String
     * @param tab_key String
     * @param type String
     * @return Observable<QuestionRecordBean>
     */
    fun getQuestionRecord(app_id: String, app_type: String, user_id: String, tab_key: String, type: String): Observable<QuestionRecordBean> {
        // type is forwarded after tab_key, and the response becomes a QuestionRecordBean.
        return mService.getQuestionRecord(app_id,app_type,user_id, tab_key, type).flatMap {
                getQuestionRecordMapper.invoke(it)
        }
    }

    private val getQuestionRecordMapper = {it: BaseBean<QuestionRecordBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取随机题目列表
     * @param tab_key String
     * @param user_id String
     * @return Observable<TiKuOnlineAnswerCardBean>
     */
    fun getRandomQuestionList(user_id: String, app_id: String, app_type: String, tab_key: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String): Observable<TiKuOnlineAnswerCardBean> {
        // Ten required strings are passed in order. num and source are strings too, so counts are
        // formatted by the caller.
        return mService.getRandomQuestionList(user_id,app_id,app_type,tab_key, year_id, chapter_id, question_type, type, num, source).flatMap {
            getRandomQuestionListMapper.invoke(it)
        }
    }

    private val getRandomQuestionListMapper = {it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * book_id leads and may be null, and tab_key is absent. Otherwise the filters match
     * getRandomQuestionList.
     */
    fun getBookRandomQuestionList(book_id: String?, user_id: String, app_id: String, app_type: String, year_id: String, chapter_id: String, question_type: String, type: String, num: String, source: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getBookRandomQuestionList(book_id,user_id,app_id,app_type, year_id, chapter_id, question_type, type, num, source).flatMap {
            getBookRandomQuestionListMapper.invoke(it)
        }
    }

    private val getBookRandomQuestionListMapper = {it: BaseBean<TiKuOnlineAnswerCardBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 首页模考套题列表
     * @param user_id String
     * @param app_id String
     * @param app_type String
     * @return Observable<ArrayList<TiKuQuestionSheetBean>>
     */
    fun getHomeSheetList(user_id: String, app_id: String, app_type: String): Observable<ArrayList<TiKuQuestionSheetBean>> {
        // Emits the whole ArrayList of sheets at once; there is no paging.
        return mService.getHomeSheetList(user_id,app_id,app_type).flatMap {
            getHomeSheetListMapper.invoke(it)
        }
    }

    private val getHomeSheetListMapper = {it: BaseBean<ArrayList<TiKuQuestionSheetBean>> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    /**
     * 获取题图图片
     * @param app_id String
     * @param app_type String
     * @param tab_key String?
     * @param question_id String
     */
    fun getQuestionImg(app_id: String,app_type: String,tab_key: String?,user_id: String, question_id: String) : Observable<QuestionImgBean>{
        // The parameters arrive as app_id, app_type, tab_key, user_id, question_id, but user_id is
        // moved to the front for the service call.
        return mService.getQuestionImg(user_id, app_id,app_type,tab_key, question_id).flatMap {
                getQuestionImgMapper.invoke(it)
            }
     }

    private val getQuestionImgMapper = {it: BaseBean<QuestionImgBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    fun getSchoolList(user_id: String, app_id: String, app_type: String, time: String, type: String) : Observable<OnLineSchoolListBean>{
         // time and type are forwarded unchanged, and the result is one OnLineSchoolListBean.
         return mService.getSchoolList(user_id, app_id, app_type, time, type).flatMap {
            getSchoolListMapper.invoke(it)
        }
    }

    private val getSchoolListMapper = { it: BaseBean<OnLineSchoolListBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    fun addTiKuSearch(user_id: String, app_id: String, app_type: String, record: String) : Observable<Any>{
        // record is a single string sent beside the user and app identifiers.
        return mService.addTiKuSearch(user_id, app_id, app_type, record).flatMap {
            addTiKuSearchMapper.invoke(it)
        }
    }

    private val addTiKuSearchMapper = { it: BaseBean<Any> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    fun getTiKuSearch(user_id: String, app_id: String, app_type: String) : Observable<OnLineTiKuSearchBean>{
         // Takes no paging; one OnLineTiKuSearchBean comes back.
         return mService.getTiKuSearch(user_id, app_id, app_type).flatMap { getTiKuSearchMapper.invoke(it) }
    }

    private val getTiKuSearchMapper = {it: BaseBean<OnLineTiKuSearchBean> ->
        when{
            it.success() -> {
                Observable.just(it.data)
            }
            else -> {
                Observable.error(ApiException(it.message))
            }
        }
    }

    // Service wrappers for sheets, chapters, experiences, circles, rankings and messages.
    fun getWorkTime(user_id: String, app_id: String, app_type: String, time: String): Observable<OnLineUserInfoBean> {
        // time is the only value beyond the user and app identifiers, and the result is an
        // OnLineUserInfoBean.
        return mService.getWorkTime(user_id, app_id, app_type, time)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * app_id and app_type may be null, and the sheet is selected by sheet_id and sheet_type.
     */
    fun getSheetListInfo(sheet_id: String, sheet_type: String, app_id: String?, app_type: String?): Observable<SheetInfoNewBean> {
        return mService.getSheetListInfo(sheet_id, sheet_type, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * is_right defaults to "" and is the last argument, so callers may simply leave it off.
     */
    fun getSheetQuestionList(sheet_id: String, app_id: String, app_type: String, is_coll: String, is_wrong: String,
                             chapter_parent_id: String, chapter_id: String, sheet_type: String, is_right: String = ""): Observable<SheetQuestionBean> {
        return mService.getSheetQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * is_right has a default but sits before the required app_id and app_type. To omit it, a
     * caller must pass app_id and app_type by name.
     */
    fun getSheetChapter(sheet_id: String, is_coll: String, is_wrong: String, sheet_type: String, is_right: String = "", app_id: String, app_type: String): Observable<SheetChapterData> {
        return mService.getSheetChapter(sheet_id, is_coll, is_wrong, sheet_type, is_right, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Adds is_comment to the getSheetChapter parameters, with the same mid-list is_right default
     * and the same need for named arguments when it is omitted.
     */
    fun getTCChapter(sheet_id: String, is_coll: String, is_wrong: String, is_comment: String, sheet_type: String, is_right: String = "", app_id: String, app_type: String): Observable<SheetChapterData> {
        return mService.getTCChapter(sheet_id, is_coll, is_wrong, is_comment, sheet_type, is_right, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Emits ArrayList<Any>, so the list items carry no type information for callers.
     */
    fun clearLock(sheet_id: String, type: String, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.clearLock(sheet_id, type, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addSheetUserNum(sheet_id: String, app_id: String?, app_type: String?): Observable<ArrayList<Any>> {
        return mService.addSheetUserNum(sheet_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * is_coll is forwarded as given, and the response is flattened to a String.
     */
    fun addSheetCollection(sheet_id: String, is_coll: String, app_id: String?, app_type: String?): Observable<String> {
        return mService.addSheetCollection(sheet_id, is_coll, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * No flatMap is applied, so callers receive the whole BaseObjectDto and must check it
     * themselves. Errors are not converted here.
     */
    fun getUserRank(app_id: String, app_type: String, exam_id: String,
                       colleges_id: String, postgraduate_id: String, is_school: String): Observable<BaseObjectDto<UserRankData>> {
        return mService.getUserRank(app_id, app_type,exam_id,colleges_id,postgraduate_id,is_school)
    }

    /**
     * Returns the raw wrapper in the same way as getUserRank, and the argument list is identical.
     */
    fun getRank(app_id: String, app_type: String, exam_id: String,
                       colleges_id: String, postgraduate_id: String, is_school: String): Observable<BaseObjectDto<RankData>> {
        return mService.getRank(app_id, app_type,exam_id,colleges_id,postgraduate_id,is_school)
    }

    fun addSheetQuestionCollect(appId: String, questionTiType: String, sheet_id: String, userId: String, questionId: String, isCollect: String,sheetTypeId:String): Observable<Any> {
        // The service receives userId ahead of sheet_id, an order that differs from this method's
        // own parameters. Callers follow this signature.
        return mService.addSheetQuestionCollect(appId, questionTiType, userId, sheet_id, questionId, isCollect,sheetTypeId)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * question_ids is a single string, so one call can clear answers for several questions of a
     * sheet.
     */
    fun clearSheetQuestionAnswer(sheet_id: String, user_id: String, sheet_type: String, question_ids: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearSheetQuestionAnswer(sheet_id, user_id, sheet_type, question_ids, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes no arguments. getForumReportTag below also yields an OnLineReportBean, but through a
     * different endpoint and unwrapper.
     */
    fun getCircleReportTag(): Observable<OnLineReportBean> {
        return mService.getCircleReportTag()
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * app_id and app_type may be null, but user_id may not.
     */
    fun getExperienceCategory(app_id: String?, app_type: String?, user_id: String): Observable<CategoryBean> {
        return mService.getExperienceCategory(app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Ten values are forwarded in order, including is_iPad and the Int paging pair.
     */
    fun getExperienceList(cate_id: String, type: String, keyword: String, is_collect: String, page: Int, pageSize: Int, is_iPad: String, app_id: String?, app_type: String?, user_id: String): Observable<ArrayList<ExperienceBean>> {
        return mService.getExperienceList(cate_id, type, keyword, is_collect, page, pageSize, is_iPad, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun experienceCollection(id: String, app_id: String, app_type: String, user_id: String): Observable<Any> {
        return mService.experienceCollection(id, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun experienceInfo(id: String, app_id: String, app_type: String, user_id: String): Observable<ExperienceInfoBean> {
        return mService.experienceInfo(id, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addExperienceTab(app_id: String, app_type: String, content: String, user_id: String): Observable<Any> {
        return mService.addExperienceTab(app_id, app_type, content, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unlike experienceCollection, this call accepts a null app_id and app_type.
     */
    fun diggExperience(id: String, app_id: String?, app_type: String?, user_id: String): Observable<Any> {
        return mService.diggExperience(id, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Every argument except user_id is nullable.
     */
    fun getCircleUserInfo(to_user_id: String?, circle_id: String?, cate_id: String?, programa_key: String?, app_id: String?, app_type: String?, user_id: String): Observable<CircleUserInfoBean> {
        return mService.getCircleUserInfo(to_user_id, circle_id, cate_id, programa_key, app_id, app_type, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    fun experienceShare(experience_id: String?, share_type: String?, user_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.experienceShare(experience_id, share_type, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * The service receives app_type before app_id, matching this signature.
     */
    fun concernCircleUser(to_user_id: String?, circle_id: String?, cate_id: String?, programa_key: String?, app_type: String, app_id: String, user_id: String): Observable<Any> {
        return mService.concernCircleUser(to_user_id, circle_id, cate_id, programa_key, app_type, app_id, user_id)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * All three filters may be null, and the list comes back as a read-only List.
     */
    fun getCityHospitalList(province_id: String?, city_id: String?, keyword: String?): Observable<List<OnLineCityHospitalData>> {
        return mService.getCityHospitalList(province_id, city_id, keyword)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getMajorList(user_id: String, app_id: String, app_type: String, time: String): Observable<OnLineMajorBean> {
        return mService.getMajorList(user_id, app_id, app_type, time)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * sheet_id is required even though tab_key may be null.
     */
    fun addErrorCorrection(content_title: String, content_explain: String, content_other: String, question_id: String, sheet_id: String, app_id: String?, app_type: String?, tab_key: String?): Observable<Any> {
        return mService.addErrorCorrection(content_title, content_explain, content_other, question_id, sheet_id, app_id, app_type, tab_key)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Unwraps through WebManager, whereas getPersonalMessageList below uses
     * PersonalMessageListMapper for the same item type.
     */
    fun getSystemMessageList(page: Int, pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getSystemMessageList(page, pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getPersonalMessageList(page: Int, pagesize: Int): Observable<ArrayList<HomeMessageItemBean>> {
        return mService.getPersonalMessageList(page,pagesize).flatMap(PersonalMessageListMapper)
    }

    fun getIssueTypeList(): Observable<List<CustomCategoryBean>> {
        return mService.getIssueTypeList().flatMap(IssueTypeListMapper)
    }

    /**
     * Despite its name, this calls the service's four-argument getHotIssueList. Paging is passed
     * as strings.
     */
    fun getIssueList(category_id:String, is_hot:String, page:String, pagesize:String): Observable<List<CustomIssueBean>> {
        return mService.getHotIssueList(category_id, is_hot, page, pagesize).flatMap(IssueListMapper)
    }

    fun getIssueExamList(category_id:String): Observable<List<CustomExamBean>> {
        return mService.getIssueExamList(category_id).flatMap(IssueExamListMapper)
    }

    /**
     * The emitted ArrayList<Any> carries no typed content, so success is the only signal.
     */
    fun addFeedBack(content:String, url:String, img_url:String): Observable<ArrayList<Any>> {
        return mService.addFeedBack(content, url, img_url).flatMap(AddFeedBackMapper)
    }

    fun getUnReadMessage(): Observable<UnReadMessageBean> {
        return mService.getUnReadMessage().flatMap(UnReadMessageMapper)
    }

    /**
     * Returns the raw BaseListObjectDto without unwrapping, so paging and error checks fall to the
     * caller.
     */
    fun getMyFollow(page:String, pagesize:String): Observable<BaseListObjectDto<MyFollowData>> {
        return mService.getMyFollow(page, pagesize)
    }

    /**
     * goodsId may be null, and QrCodeMapper turns the response into TeacherQRCodeData.
     */
    fun getQrCode(goodsId:String?, serviceId:String): Observable<TeacherQRCodeData>{
        return mService.getQrCode(goodsId, serviceId).flatMap(QrCodeMapper)
    }

    fun getSheetGroup(category_id:String, app_id:String?, app_type:String?): Observable<SheetGroupBean> {
        return mService.getSheetGroup(category_id, app_id, app_type).flatMap(GetSheetGroupMapper)
    }

    fun getSheetQuestionNoteList(sheet_id:String, sheet_type:String, question_id:String, app_id:String?, app_type:String?, page:Int, pagesize:Int):Observable<ArrayList<NoteListBean>> {
        return mService.getSheetQuestionNoteList(sheet_id, sheet_type, question_id, app_id, app_type, page, pagesize).flatMap(GetSheetQuestionNoteListMapper)
    }

    fun getCircleMessageList(user_id:String, app_id:String, app_type:String, page:Int, pagesize:Int): Observable<ArrayList<HomeMessageItemBean>> {
        // The last service argument is always the literal "circle", so this method can only
        // request that message kind.
        return mService.getCircleMessageList(user_id, app_id, app_type, page, pagesize, "circle").flatMap(CircleMessageListMapper)
    }

    /**
     * getInformationTop below takes the same parameters, with is_top as an Int, but calls a
     * different endpoint and mapper.
     */
    fun getInformation(keyword:String, is_top:Int, app_id:String?, app_type:String?, page:Int, pagesize:Int): Observable<ArrayList<InformationData>> {
        return mService.getInformation(keyword, is_top, app_id, app_type, page, pagesize).flatMap(InformationMapper)
    }

    fun getInformationTop(keyword:String, is_top:Int, app_id:String?, app_type:String?, page:Int, pagesize:Int): Observable<ArrayList<InformationData>> {
        return mService.getInformationTop(keyword, is_top, app_id, app_type, page, pagesize).flatMap(InformationTopMapper)
    }

    fun getExportInfo(tab:String):Observable<ExportInfoBean>{
        return mService.getExportInfo(tab).flatMap(ExportInfoMapper)
    }

    fun unlockExport(tab:String, share_type:String): Observable<Any> {
        return mService.unlockExport(tab, share_type).flatMap(UnlockExportMapper)
    }

    fun getExportHistory(tab:String, page:String, pagesize:String): Observable<ArrayList<ExportHistoryBean>>{
        return mService.getExportHistory(tab, page, pagesize).flatMap(ExportHistoryMapper)
    }

    /**
     * Yields the same TiKuOnLineGroupListBean type as getTiKuClassify.
     */
    fun getMechanismClassify(): Observable<TiKuOnLineGroupListBean> {
        return mService.getMechanismClassify().flatMap(MechanismClassifyMapper)
    }

    /**
     * Returns the raw BaseObjectDto without unwrapping it.
     */
    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>> {
        return mService.getUserMechanismCode()
    }

    fun getMechanismExplain(): Observable<ArrayList<String>> {
        return mService.getMechanismExplain().flatMap(MechanismExplainMapper)
    }

    /**
     * instit_code is the only argument, and the response is unwrapped by WebManager.flatResult.
     */
    fun checkMechanismCode(instit_code: String): Observable<CheckMechanismCodeBean> {
        return mService.checkMechanismCode(instit_code).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Emits a String produced by AddMechanismQuestionMapper.
     */
    fun addMechanismQuestion(instit_code: String, question_type: String): Observable<String> {
        return mService.addMechanismQuestion(instit_code, question_type).flatMap(AddMechanismQuestionMapper)
    }

    fun removeSheetWrongAnswer(sheet_id: String?,
                               sheet_type: String?,
                               question_ids: String?): Observable<Any> {
        // question_ids is plural here, unlike delSheetWrongQuestion, and every argument is
        // nullable.
        return mService.removeSheetWrongAnswer(sheet_id, sheet_type, question_ids).flatMap(RemoveSheetWrongAnswerMapper)
    }

    fun removeWrongAnswer(tab_key: String?,
                              question_ids: String?,
                              book_id:String? = null): Observable<Any> {

        // book_id defaults to null for callers that are not inside a book.
        return mService.removeWrongAnswer(tab_key, question_ids, book_id).flatMap(RemoveWrongAnswerMapper)
    }

    fun getCourseCateList(apptypes:String?): Observable<ArrayList<CourseHomeTabBean>> {
        return mService.getCourseCateList(apptypes).flatMap(CourseCateListMapper)
    }

    /**
     * Returns the raw BaseObjectDto, so no unwrapping or error conversion happens here.
     */
    fun get0pen(type_name:String):Observable<BaseObjectDto<Any>>{
        return mService.get0pen(type_name)
    }

    /**
     * Builds cryptkey from UserUtils.getUserPhone() before the request. One literal serves as both
     * AES key and CBC initialization vector, so a given phone number always encrypts to the same
     * cryptkey string.
     */
    fun getGoodsDetail(goodsID: String,
                       service_id: String?,
                       isShop: String,
                       appId: String?,
                       appType: String?,
                       im_id:String): Observable<JsonObject> {

        // The user's phone number is sent AES-encrypted and Base64-encoded
        val cryptkey = EncryptUtils.encryptAES2Base64(
            UserUtils.getUserPhone().toByteArray(charset = Charsets.UTF_8),
            "YOUR_AES_KEY_16B".toByteArray(charset = Charsets.UTF_8),
            "AES/CBC/PKCS5Padding",
            "YOUR_AES_KEY_16B".toByteArray(charset = Charsets.UTF_8)
        ).toString(Charsets.UTF_8)

        // The encrypted phone is the last service argument, after im_id. GoodsDetailMapper returns
        // the body as a Gson JsonObject rather than a typed bean.
        return mService.getGoodsDetail(goodsID,service_id,isShop,appId,appType, im_id,cryptkey)
            .flatMap(GoodsDetailMapper)
    }

    /**
     * Every argument is nullable. The order is goods_id, is_shop, service_id, im_id, appId,
     * appType.
     */
    fun getShopJumpList(goods_id: String?,
                        is_shop: String?,
                        service_id: String?,
                        im_id: String?,
                        appId: String?,
                        appType: String?): Observable<List<ItemShopPropertyBean>> {

        return mService.getShopJumpList(goods_id,is_shop,service_id,im_id,appId,appType).flatMap(GetShopJumpListMapper)
    }

    /**
     * Selects the same ItemShopPropertyBean list by orderid alone.
     */
    fun getShopJumpListByOrder(orderid: String?): Observable<List<ItemShopPropertyBean>> {

        return mService.getShopJumpListByOrder(orderid).flatMap(GetShopJumpListByOrderMapper)
    }

    fun getShopCateGoods(appId: String,
                         appType: String?): Observable<ArrayList<ShopHomeTabData>> {

        return mService.getShopCateGoods(appId,appType).flatMap(GetShopCateGoodsMapper)
    }

    fun getShopCateList(app_types: String?): Observable<ArrayList<ShopTypeBean>> {

        return mService.getShopCateList(app_types).flatMap(GetShopCateListMapper)
    }

    /**
     * address and goods_info are single strings prepared by the caller.
     */
    fun getDeliveryPrice(goods_id: String,address:String,goods_info: String):Observable<DeliveryPriceBean>{
        return mService.getDeliveryPrice(goods_id, address, goods_info).flatMap(DeliveryPriceMapper)
    }

    /**
     * property_id is required, while the user and app identifiers may be null.
     */
    fun alreadyBuy(goods_id:String,property_id:String,user_id: String?, app_id: String?, app_type: String?): Observable<ShopAlreadyButData> {

        return mService.alreadyBuy(goods_id, property_id, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The order is orderid, app_type, app_id, with app_type ahead of app_id.
     */
    fun getOrderHistory(orderid:String,app_type: String,app_id: String): Observable<ArrayList<MyOrderFlowBean>>{
        return mService.getOrderHistory(orderid,app_type,app_id).flatMap(OrderHistoryMapper)
    }

    /**
     * page and pagesize are strings, and the result is wrapped in NextPageWrapper rather than a
     * plain list.
     */
    fun getOrderList(type:String,page:String,pagesize: String): Observable<NextPageWrapper<OrderDetailData>> {
        return mService.getOrderList(type,page,pagesize).flatMap(OrderListMapper)
    }

    fun getOrderDetail(order_id:String): Observable<OrderDetailData>{
        return mService.getOrderDetail(order_id).flatMap(OrderDetailMapper)
    }

    /**
     * pay_type is forwarded with order_id, and the response is unwrapped into AddOrderData, the
     * same type addOrder emits.
     */
    fun getOrderActive(order_id: String, pay_type: String): Observable<AddOrderData> {
        return mService.getOrderActive(order_id, pay_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun deleteOrder(order_id: String): Observable<Any> {
        return mService.deleteOrder(order_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun getGoodsOffLineMode(goods_id: String): Observable<GoodsOfflineResult> {
        return mService.getGoodsOffLineMode(goods_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun getOrderAddressList(order_id: String): Observable<OrderAddressData> {

        return mService.getOrderAddressList(order_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Paging values are strings, and the result is a read-only List.
     */
    fun getFreeOrBoutiqueCourse(
        classify_id: String,
        page: String,
        pageSize: String
    ): Observable<List<ItemFreeOrBoutiqueCourse>> {
        return mService.getFreeOrBoutiqueCourse(
            classify_id,
            page,
            pageSize
        ).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Returns the raw BaseListObjectDto without unwrapping it.
     */
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>> {
        return mService.getUserAddressList()
    }

    fun deleteAddress(addr_id: String): Observable<Any> {
        return mService.deleteAddress(addr_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Twelve strings are forwarded in order, with addr_id last. Whether the call adds or edits is
     * left to the service.
     */
    fun addOrEditUserAddress(
        addr_name: String,
        addr_mobile: String,
        addr_province: String,
        province_id: String,
        addr_city: String,
        city_id: String,
        addr_region: String,
        region_id: String,
        addr_detail: String,
        addr_code: String,
        default: String,
        addr_id: String
    ): Observable<AddressData> {
        return mService.addOrEditUserAddress(
            addr_name,
            addr_mobile,
            addr_province,
            province_id,
            addr_city,
            city_id,
            addr_region,
            region_id,
            addr_detail,
            addr_code,
            default,
            addr_id
        )
            .flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Returns the raw wrapper, so the caller checks whether the default was set.
     */
    fun setDefaultAddress(addr_id: String): Observable<BaseListObjectDto<Any>> {
        return mService.setDefaultAddress(addr_id)
    }

    fun editOrderAddress(
        goods_id: String?,
        orderid: String?,
        address: String?
    ): Observable<EditOrderAddressBean> {
        // All three values may be null.
        return mService.editOrderAddress(goods_id, orderid, address).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * Returns the raw BaseObjectDto holding the AddressData.
     */
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>> {
        return mService.getDefaultAddress()
    }

    /**
     * Takes 27 values, but the service receives 29. A user id is prepended, the literal "0"
     * replaces is_test_order, and a phone number is appended, so only those three positions differ
     * from the caller's list.
     */
    fun addOrder(
        pay_type: String,
        service_type: String?,
        type: String,
        is_test_order: String,
        goods_quantity: String,
        goods_id: String,
        order_amount: String,
        discount: String,
        is_charge: String,
        fee: String,
        addr_id: String,
        coupon: String,
        user_code: String,
        code_discount: String,
        code_user_id: String,
        goods_rebate_mony: String,
        offline_coupons: String,
        address: String,
        coupon_receive_id: String?,
        input_name: String?,
        input_code: String?,
        app_id: String?,
        app_type: String?,
        market_id: String?,
        group_activity_id: String?,
        order_img: String?,
        property_id: String?

    ): Observable<AddOrderData> {
        // The user id comes from UserUtils after app_id passes through detailAppId, while the
        // unconverted app_id is still sent further down the list. The phone comes from
        // UserUtils.getUserPhoneTemp().
        return mService.addOrder(
            UserUtils.getUserIDByAppId(detailAppId(app_id)),//用户id
            pay_type,//支付类型
            service_type,
            type,
            "0",//固定为"0"，不使用传入的 is_test_order
            goods_quantity,//购买数量
            goods_id,//商品ID
            order_amount,//支付金额
            discount,
            is_charge,
            fee,
            addr_id,//地址ID
            coupon,//优惠券id
            user_code,
            code_discount,//优惠码优惠价格
            code_user_id,//优惠码推荐人
            goods_rebate_mony,
            offline_coupons,//线下优惠码

            address,//用户自定义填写地址
            coupon_receive_id,//优惠券领取ID

            input_name,
            input_code,

            app_id,//app_id
            app_type,//app_type
            market_id,//市集ID
            group_activity_id,//拼团活动ID
            order_img,
            property_id,
            UserUtils.getUserPhoneTemp()//手机
        ).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * 获取讲义教材目录
     * @param app_id
     * @param app_type
     * @param sheet_id 套卷或者科目ID
     */
    fun getLectureChapter(
        app_id: String?,
        app_type: String?,
        sheet_id: String?
    ): Observable<TextBooksBean> {
        // sheet_id may be null, like app_id and app_type.
        return mService.getLectureChapter(app_id, app_type, sheet_id)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 讲义收藏/取消收藏
     * @param lecture_id
     * @param app_id
     * @param app_type
     */
    fun setLectureCollection(
        lecture_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<BaseDto> {
        // Emits a BaseDto as the flattened result.
        return mService.setLectureCollection(lecture_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取章节中的子讲义
     * @param app_id
     * @param app_type
     * @param lecture_id
     */
    fun getLectureInfo(
        lecture_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<ItemTextBooksChildBean> {
        return mService.getLectureInfo(lecture_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * user_id is required and is_wrong is forwarded as given.
     */
    fun clearAllAnswer(
        app_id: String?,
        app_type: String?,
        user_id: String,
        is_wrong: String
    ): Observable<Any> {
        return mService.clearAllAnswer(app_id, app_type, user_id, is_wrong)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * market_id may be null, and the wrapper type carries the member data.
     */
    fun getGroupBuyMemberList(
        app_id: String?,
        app_type: String?,
        goodsId: String,
        market_id: String?
    ): Observable<GroupMemberBeanWrapper> {
        return mService.getGroupBuyMemberList(app_id, app_type, goodsId, market_id)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getGroupBuyTipsList(
        app_id: String?,
        app_type: String?,
        goodsId: String
    ): Observable<ArrayList<GroupMemberBean>> {

        // Same identifiers as the member list but without market_id.
        return mService.getGroupBuyTipsList(app_id, app_type, goodsId)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getGroupInfo(
        goods_id: String?,
        group_activity_id: String?,
        app_id: String?,
        app_type: String?
    ): Observable<GroupInfoBean> {
        // goods_id and group_activity_id may both be null.
        return mService.getGroupInfo(goods_id, group_activity_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取订单状态(同步)
     * @param order_id        //商城订单ID
     * @param app_id
     * @param app_type
     */
    fun getOrderSyn(order_id: String?, app_id: String?, app_type: String?): Observable<OrderSynBean> {
        // Every argument may be null, and the result is an OrderSynBean.
        return mService.getOrderSyn(order_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * 获取商品评价标签
     * @param app_id
     * @param app_type
     * @param    goods_id           商品ID
     */
    fun getGoodsCommentLabel(
        goods_id: String?,
        app_id: String?,
        app_type: String
    ): Observable<List<String>> {
        // app_type is required here even though app_id may be null. The labels come back as a
        // List<String>.
        return mService.getGoodsCommentLabel(goods_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    fun getMarketInfo(
        goods_id: String?,
        market_id: String?,
        app_id: String?,
        app_type: String
    ): Observable<MarketInfoBean> {
        return mService.getMarketInfo(goods_id, market_id, app_id, app_type)
            .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Both identifiers are required, and the result is one ChiShiCityBean.
     */
    fun getCityList(app_id: String, app_type: String): Observable<ChiShiCityBean> {
        return mService.getCityList(app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun getReTestSchool(
        province_id: String?,
        city_id: String?,
        school_title: String?,
        sort: String?,
        page: Int,
        pagesize: Int,
        app_id: String,
        app_type: String
    ): Observable<ReTestSchoolData> {
        // The Int paging pair sits in the middle of the list, after the filters and before the app
        // identifiers.
        return mService.getReTestSchool(
            province_id,
            city_id,
            school_title,
            sort,
            page,
            pagesize,
            app_id,
            app_type
        ).flatMap {
            WebManager.flatResult(it) }
    }

    fun getBuyReTestSchool(
        page: Int,
        pagesize: Int,
        app_id: String,
        app_type: String
    ): Observable<List<ReTestSchoolItemData>> {
        // Only paging and app identifiers are sent, and the result is a read-only List.
        return mService.getBuyReTestSchool(page, pagesize, app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun getChuShiSchoolDetails(
        school_id: String,
        app_id: String?,
        app_type: String?
    ): Observable<ChuShiSchoolDetailBean> {
        return mService.getChuShiSchoolDetails(school_id, app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun reTestUnLock(
        school_id: String,
        share_type: String?,
        app_id: String?,
        app_type: String?
    ): Observable<Any> {
        // share_type may be null, and the result is typed Any.
        return mService.reTestUnLock(school_id, share_type, app_id, app_type).flatMap {
            WebManager.flatResult(it) }

    }

    fun startUpScript(app_id: String?, app_type: String?): Observable<Any> {
        return mService.startUpScript(app_id, app_type).flatMap {
            WebManager.flatResult(it) }
    }

    fun saveRegistrationId(
        app_ids: String,
        app_types: String,
        registration_id: String
    ): Observable<Any> {
        // Sends the same three arguments as clearRegistrationId below; the two differ only in the
        // service endpoint.
        return mService.saveRegistrationId(app_ids, app_types, registration_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun clearRegistrationId(
        app_ids: String,
        app_types: String,
        registration_id: String
    ): Observable<Any> {
        return mService.clearRegistrationId(app_ids, app_types, registration_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * app_types may be null, and the tabs come back as a read-only List.
     */
    fun getForumHomeTab(app_types: String?): Observable<List<ForumHomeTabBean>> {
        return mService.getForumHomeTab(app_types).flatMap {
            WebManager.flatResult(it) }
    }

    fun getTopicTab(
        category_parent_id: String?,
        category_id: String?
    ): Observable<List<TopicTabBean>> {
        return mService.getTopicTab(category_parent_id, category_id).flatMap {
            WebManager.flatResult(it) }
    }

    fun getTopicList(
        category_parent_id: String?,
        category_id: String?,
        keywords: String?,
        page: Int,
        pagesize: Int
    ): Observable<MutableList<TopicItemBean>> {
        // Emits a MutableList, so callers may append further pages to the same instance.
        return mService.getTopicList(
            category_parent_id,
            category_id,
            keywords,
            page,
            pagesize
        ).flatMap {
            WebManager.flatResult(it) }
    }

    fun getChoiceCategoryList(category_id: String?): Observable<ForumSelectTabBean> {
        return mService.getChoiceCategoryList(category_id).flatMap {
            WebManager.flatResult(it) }
    }

    /**
     * The return type is inferred from addForumCircleFlat as Observable<Any>. Changing that
     * lambda's type changes this public signature.
     */
    fun addForumCircle(category_parent_id: String?, category_id: String?, title: String?, content: String?, img_url: String?) = mService.addForumCircle(category_parent_id, category_id, title, content, img_url).flatMap(addForumCircleFlat)

    /**
     * Like the one-line methods below, the return type is inferred from the file-level Flat lambda
     * it passes to flatMap.
     */
    fun forumCircleDigg(circle_id: String?) = mService.forumCircleDigg(circle_id).flatMap(forumCircleDiggFlat)

    /**
     * circle_id is non-null here, unlike in forumCircleDigg.
     */
    fun forumCircleColl(circle_id: String) = mService.forumCircleColl(circle_id).flatMap(forumCircleCollFlat)

    fun getForumReportTag() = mService.getForumReportTag().flatMap(getForumReportTagFlat)

    fun reportForumContent(comment_id: String?, circle_id: String?, tags_id: String?) = mService.reportForumContent(comment_id, circle_id, tags_id).flatMap(reportForumContentFlat)

    /**
     * Yields the same ForumItemDetailBean type as getTopicDetails.
     */
    fun getForumCircleDetail(circle_id: String?, app_id: String?, app_type: String?) = mService.getForumCircleDetail(circle_id, app_id, app_type).flatMap(getForumCircleDetailFlat)

    fun followForumUser(circle_id: String?, to_big_user_id: String?) = mService.followForumUser(circle_id, to_big_user_id).flatMap(followForumUserFlat)

    fun getTopicDetails(topic_id: String?) = mService.getTopicDetails(topic_id).flatMap(getTopicDetailsFlat)

    fun getMessageInfo(message_id: String?,app_id: String, app_type: String) = mService.getMessageInfo(message_id,app_id, app_type).flatMap(getMessageInfoFlat)

    /**
     * Resolves to Observable<NewRandBean> through getRankDataFlat.
     */
    fun getRankData(sheet_id: String?,app_id: String?, app_type: String?) = mService.getRankData(sheet_id,app_id, app_type).flatMap(getRankDataFlat)

    fun getExamRank(sheet_id: String?, type: String?, id: String?,app_id: String?, app_type: String?) = mService.getExamRank(sheet_id,type,id,app_id, app_type).flatMap(getExamRankFlat)

    fun getTiKuService(app_id: String, app_type: String) = mService.getTiKuService(app_id, app_type).flatMap(getTiKuServiceFlat)

    /**
     * All six filters may be null.
     */
    fun getUserRanking(type: String?, school_id: String?, hospital_id: String?, major_id: String?, app_id: String?, app_type: String?) = mService.getUserRanking(type, school_id, hospital_id, major_id, app_id, app_type).flatMap(getUserRankingFlat)

    fun unlockChuShi(config_id: String?, app_id: String?, app_type: String?) = mService.unlockChuShi(config_id, app_id, app_type).flatMap(unlockChuShiFlat)

    /**
     * Requests page 1 with page size Int.MAX_VALUE (2147483647), so every convert entry is asked
     * for in one response instead of being paged.
     */
    fun getConvertData() = mService.getConvertData(1,Int.MAX_VALUE).flatMap(getConvertDataFlat)

    /**
     * The code may be null. The result is the String data extracted by commitConvertCodeFlat.
     */
    fun commitConvertCode(code: String?): Observable<String> = mService.commitConvertCode(code).flatMap(commitConvertCodeFlat)

    /**
     * 注销账号操作
     */
    fun cancelAccount(mob: String, registration_id: String): Observable<Any> {
        // mob is encrypted with AES/CBC/PKCS5Padding, using one literal as both key and IV, then
        // Base64-encoded and converted back to a String. This literal differs from the one used in
        // getGoodsDetail.
        val client_str = EncryptUtils.encryptAES2Base64(mob.toByteArray(charset = Charsets.UTF_8),
                "AES_KEY_16_BYTES".toByteArray(charset = Charsets.UTF_8),
                "AES/CBC/PKCS5Padding",
                "AES_KEY_16_BYTES".toByteArray(charset = Charsets.UTF_8)).toString(charset = Charsets.UTF_8)
        // registration_id is sent unencrypted next to the encrypted mobile string.
        return mService.cancelAccount(client_str, registration_id).flatMap(cancelAccountFlat)
    }

    //能否得到题目解析广告
    fun getWrongAd(): Observable<WrongBannerBean> {
        // The first service argument is fixed to "3", so callers cannot choose it.
        return mService.getWrongAd("3").flatMap(getWrongAdFlat)
    }

    //能否得到题目解析广告
    fun getCommentAd(tab_key: String?, chapter_id: String?, big_user_id: String?, app_id: String?, app_type: String?): Observable<MutableList<WrongCommentAdBean>> {
        // A fixed "2" fills the same leading position, followed by the five caller values in
        // order.
        return mService.getCommentAd("2", tab_key, chapter_id, big_user_id, app_id, app_type).flatMap(getCommentAdFlat)
    }

    //得到商品广告
    fun getVisitGoods(): Observable<MutableList<GoodsItemData>> {
        return mService.getVisitGoods().flatMap(getVisitGoodsFlat)
    }

    //获取订单分类的tab
    fun getOrderTab() = mService.getOrderTab().flatMap(getOrderTabFlat)

    /**
     * Resolves to Observable<MutableList<SheetInfoNewBean>>, the same type the child-list call
     * below produces.
     */
    fun getManMachinePapersList(user_id: String, app_id: String, app_type: String) = mService.getManMachinePapersList(user_id, app_id, app_type).flatMap(getManMachinePapersListFlat)

    fun getManMachinePapersChildList(cate_id: String, user_id: String, app_id: String, app_type: String) = mService.getManMachinePapersChildList(cate_id, user_id, app_id, app_type).flatMap(getManMachinePapersChildListFlat)

    /**
     * sheet_id may be null. getManMachineQuestionsFlat fixes the result as a MutableList of
     * OnlineQuestionBean.
     */
    fun getManMachineQuestions(sheet_id: String?, app_id: String, app_type: String) = mService.getManMachineQuestions(sheet_id, app_id, app_type).flatMap(getManMachineQuestionsFlat)

    /**
     * 获取机考复习一览
     */
    fun getMachineReview(app_id: String,app_type: String):Observable<MutableList<MachineReviewBean>> {
        return mService.getMachineReview(app_id,app_type).flatMap(getMachineReviewFlat)
    }

    /**
     *获取优惠券列表
     */
    fun getShareGoodsCoupon(goods_id: String?, app_id: String, app_type: String):Observable<MutableList<CouponItemBean>> {
        // goods_id may be null, while the app identifiers are required.
        return mService.getShareGoodsCoupon(goods_id, app_id, app_type).flatMap(getShareGoodsCouponFlat)
    }

    /**
     * 图书列表
     */
    fun getBookList(is_all:String, app_id: String, app_type: String):Observable<MutableList<ItemBookBean>> {
        // is_all is forwarded as a string, and the result is a MutableList of ItemBookBean.
        return mService.getBookList(is_all, app_id, app_type).flatMap(getBookListFlat)
    }

    /**
     * 获取图书详情
     */
    fun getBookInfo(app_id: String, app_type: String, user_id:String, book_id: String):Observable<BookDetailsBean> {
        return mService.getBookInfo(app_id,app_type, user_id, book_id).flatMap(getBookInfoFlat)
    }

    /**
     *获取图书章节
     */
    fun getBookChapter(app_id: String, app_type: String, user_id: String, book_id: String,chapter_type: String,year:String ="",is_vod:String ="",is_case_vod:String ="",is_high:String ="",
                       max_min_year:String? =null,is_chop:String? =null,wrong_count:String? =null,question_type:String? =null,q_type:String? =null):Observable<MutableList<BookChapterBean>> {
        // Five values are required. The string filters default to "" and the last five to null,
        // mirroring getCollChapterList.
        return mService.getBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,
                                        max_min_year,is_chop,wrong_count, question_type, q_type).flatMap(getBookChapterFlat)
    }

    /**
     *获取图书章节
     */
    fun getExportBookChapter(app_id: String, app_type: String, user_id: String, book_id: String,chapter_type: String,year:String ="",is_vod:String ="",
                             is_case_vod:String ="",is_high:String ="",max_min_year:String? =null):Observable<MutableList<OnLineChapterBean>> {
        // Stops at max_min_year and emits OnLineChapterBean items rather than the BookChapterBean
        // of getBookChapter.
        return mService.getExportBookChapter(app_id,app_type,user_id,book_id,chapter_type,year,is_vod,is_case_vod,is_high,
                                        max_min_year).flatMap(getExportBookChapterFlat)
    }

    /**
     * iden_code is required, and getScanQrCodeFlat accepts only code 200.
     */
    fun getScanQrCode(iden_code: String, app_id: String, app_type: String, user_id: String):Observable<QrCodeBean>{
        return mService.getScanQrCode(iden_code, app_id, app_type, user_id).flatMap(getScanQrCodeFlat)
    }

    fun getCanUseCode(iden_code: String):Observable<QrCanUseBean>{
        return mService.getCanUseCode(iden_code).flatMap(getCanUseCodeFlat)
    }

    // Model methods that call the line question-bank service for books, random
    // practice, assessment points, sheets, goods and unlocks, flattening each response.
    fun getBookQuestionList(app_id: String, app_type: String, user_id: String, chapter_id: String, chapter_type: String): Observable<BookQuestionListBean> = mService.getBookQuestionList(app_id, app_type, user_id, chapter_id, chapter_type).flatMap { WebManager.flatResult(it) }

    /**
     * The service receives unlock_type ahead of tab_key, the reverse of this method's parameter
     * order. Callers follow this signature.
     */
    fun getUnlockList(app_id: String?, app_type: String?, tab_key: String?, unlock_type: String?, chapter_id: String?): Observable<List<ItemDoubleBuyBean>> = mService.getUnlockList(app_id, app_type, unlock_type, tab_key, chapter_id).flatMap { WebManager.flatResult(it) }

    fun getBookRandomData(book_id: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineRandomBean> = mService.getBookRandomData(book_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * days is a string, and every argument may be null.
     */
    fun userGag(to_big_user_id: String?, to_user_id: String?, days: String?, type: String?, app_id: String?, app_type: String?): Observable<Any> = mService.userGag(to_big_user_id, to_user_id, days, type, app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun checkGoodsCanLevel(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsCanLevelBean> = mService.checkGoodsCanLevel(app_id, app_type, goods_type).flatMap { WebManager.flatResult(it) }

    fun getGoodsLevelList(app_id: String?, app_type: String?, goods_type: String?): Observable<GoodsLevelBean> = mService.getGoodsLevelList(app_id, app_type, goods_type).flatMap { WebManager.flatResult(it) }

    fun goodsDeductionOrders(goods_id: String, goods_type: String): Observable<GoodsLevelOrderListBean> = mService.goodsDeductionOrders(goods_id, goods_type).flatMap { WebManager.flatResult(it) }

    /**
     * Takes no arguments and emits a read-only List of GoodsLevelListBean.
     */
    fun goodsUpgradeOrders(): Observable<List<GoodsLevelListBean>> = mService.goodsUpgradeOrders().flatMap { WebManager.flatResult(it) }

    fun getAssessPointsSheetList(app_id: String?, app_type: String?): Observable<List<SheetInfoNewBean>> = mService.getAssessPointsSheetList(app_id, app_type).flatMap { WebManager.flatResult(it) }

    fun getAssessPointsQuestionList(sheet_id: String?, app_id: String?, app_type: String?): Observable<AssessPointsQuestionListBean> = mService.getAssessPointsQuestionList(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * Both sheet_question_id and sheet_id are forwarded and may be null.
     */
    fun getAssessPointsDetails(sheet_question_id: String?, sheet_id: String?, app_id: String?, app_type: String?): Observable<List<AssessPointsDetails>> = mService.getAssessPointsDetails(sheet_question_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * This no-argument overload is separate from the four-argument service call used by
     * getIssueList.
     */
    fun getHotIssueList(): Observable<List<CustomIssueTypeBean>> = mService.getHotIssueList().flatMap { WebManager.flatResult(it) }

    fun getBeforeOrAfterCustomInfo(): Observable<CustomInfoBean> = mService.getBeforeOrAfterCustomInfo().flatMap { WebManager.flatResult(it) }

    /**
     * Has the same arguments as getSheetQuestionList, but is_right has no default here.
     */
    fun getTCQuestionList(sheet_id: String, app_id: String, app_type: String, is_coll: String, is_wrong: String, chapter_parent_id: String, chapter_id: String, sheet_type: String, is_right: String): Observable<SheetQuestionBean> {
        return mService.getTCQuestionList(sheet_id, app_id, app_type, is_coll, is_wrong, chapter_parent_id, chapter_id, sheet_type, is_right)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getSheetQuestionById(sheet_type: String, question_id: String, app_id: String, app_type: String): Observable<SheetQuestionBean> {
        return mService.getSheetQuestionById(sheet_type, question_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Every argument may be null, including the answer string.
     */
    fun submitTCRealAnswer(sheet_id: String?, user_id: String?, answer: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.submitTCRealAnswer(sheet_id, user_id, answer, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun clearTCRealAnswer(sheet_id: String, chapter_id: String, question_ids: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        // The service receives question_ids ahead of chapter_id, which differs from this method's
        // parameter order.
        return mService.clearTCRealAnswer(sheet_id, question_ids, chapter_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getTCRealQuestions(sheet_id: String, chapter_id: String, user_id: String, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getTCRealQuestions(sheet_id, chapter_id, user_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun unlockFreeGood(goods_id: String, unlock_type: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.unlockFreeGood(goods_id, unlock_type, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * tab_key may be null, while media_version_id and type are required.
     */
    fun unlockQuestionMedia(media_version_id: String, type: String, tab_key: String?, app_id: String, app_type: String): Observable<Any> {
        return mService.unlockQuestionMedia(media_version_id, type, tab_key, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * Returns the raw BaseListObjectDto of Province without unwrapping it.
     */
    fun getCityData(): Observable<BaseListObjectDto<Province>> {
        return mService.getCityData()
    }

    /**
     * book_id defaults to null, so the plain bank and the book variant share one call.
     */
    fun getRandomInfo(app_id: String, app_type: String, book_id: String? = null): Observable<TiKuRandomBean> = mService.getRandomInfo(app_id, app_type, book_id).flatMap { WebManager.flatResult(it) }

    fun getRandomProQNum(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?, type: String?, is_chop: String?, app_id: String, app_type: String): Observable<RandomProQNumBean> = mService.getRandomProQNum(book_id, tab_key, years, chapter_ids, question_type, type, is_chop, app_id, app_type).flatMap { WebManager.flatResult(it) }

    /**
     * Twelve values are forwarded in order. is_first is the last filter before the app
     * identifiers.
     */
    fun getRandomQuestion(book_id: String?, tab_key: String?, years: String?, chapter_ids: String?, question_type: String?, type: String?, num: String?, source: String?, is_chop: String?, is_first: String?, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getRandomQuestion(book_id, tab_key, years, chapter_ids, question_type, type, num, source, is_chop, is_first, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    /**
     * addRandomWrongAnswer and clearRandomWrongAnswer below take the same eight arguments and
     * differ only in the endpoint.
     */
    fun addRandomAnswer(book_id: String?, tab_key: String?, random_title: String?,
                        answer_type: String?, random_type: String?, answer: String?,
                        app_id: String, app_type: String): Observable<Any> =
            mService.addRandomAnswer(book_id, tab_key, random_title, answer_type, random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    fun addRandomWrongAnswer(book_id: String?, tab_key: String?, random_title: String?,
                             answer_type: String?, random_type: String?, answer: String?,
                             app_id: String, app_type: String): Observable<Any> =
            mService.addRandomWrongAnswer(book_id, tab_key, random_title, answer_type, random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * random_id may be null. The emitted RandomIdBean is whatever the service returns as data.
     */
    fun addRandomRecord(random_id: String?, book_id: String?, tab_key: String?,
                        random_title: String?, answer_type: String?, random_type: String?,
                        right_num: String?, wrong_num: String?, undone_num: String?,
                        sheet_random_type: String?, answer: String?,
                        app_id: String, app_type: String): Observable<RandomIdBean> =
            mService.addRandomRecord(random_id, book_id, tab_key, random_title, answer_type, random_type, right_num, wrong_num, undone_num, sheet_random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    fun clearRandomWrongAnswer(book_id: String?,
                               tab_key: String?,
                               random_title: String?,
                               answer_type: String?,
                               random_type: String?,
                               answer: String?,
                               app_id: String,
                               app_type: String): Observable<Any> =
            mService.clearRandomWrongAnswer(book_id, tab_key, random_title, answer_type, random_type, answer, app_id, app_type)
                    .flatMap { WebManager.flatResult(it) }

    /**
     * book_id may be null, and page and pagesize are Ints.
     */
    fun getRandomList(book_id: String?, app_id: String?, app_type: String?, page: Int, pagesize: Int): Observable<List<RandomHistoryBean>> {
        return mService.getRandomList(book_id, app_id, app_type, page, pagesize)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getQuestionsByRandomId(random_id: String?, book_id: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getQuestionsByRandomId(random_id, book_id, tab_key, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun addEnErrorCorrection(content: String, type: String, question_id: String, sheet_id: String, app_id: String?, app_type: String?): Observable<Any> {
        return mService.addEnErrorCorrection(content, type, question_id, sheet_id, app_id, app_type)
                .flatMap { WebManager.flatResult(it) }
    }

    fun getRewardInfo(app_id: String?, app_type: String?): Observable<RewardInfoBean> {
        return mService.getRewardInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getRewardList(app_id: String, app_type: String): Observable<RewardListBean> {
        return mService.getRewardList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * config_json is a string serialized by the caller, and book_id is nullable without a default.
     */
    fun commitRandomConfig(app_id: String, app_type: String, config_json: String, book_id: String?): Observable<Any> {
        return mService.commitRandomConfig(app_id, app_type, config_json, book_id).flatMap { WebManager.flatResult(it) }
    }

    /**
     * range_status is the only value sent.
     */
    fun commitRandomConfigStatus(range_status: String): Observable<Any> {
        return mService.commitRandomConfigStatus(range_status).flatMap { WebManager.flatResult(it) }
    }

    fun commitLectureErrorCorrection(content: String, lecture_id: String, sheet_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.commitLectureErrorCorrection(content, lecture_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearSheetChapterQ(sheet_id: String, chapter_ids: String, type: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearSheetChapterQ(sheet_id, chapter_ids, type, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * book_id is nullable but has no default, and level and type are both required.
     */
    fun clearTKChapterQ(chapter_ids: String, tab_key: String, level: String, type: String, user_id: String, app_id: String, app_type: String, book_id: String?): Observable<Any> {
        return mService.clearTKChapterQ(chapter_ids, tab_key, level, type, user_id, app_id, app_type,book_id).flatMap { WebManager.flatResult(it) }
    }

    fun cutQuestion(chapter_id: String, question_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.cutQuestion(chapter_id, question_id, tab_key, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * chapter_ids is plural, so several chapters are cleared in one call.
     */
    fun clearCutQuestionByChapter(chapter_ids: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearCutQuestionByChapter(chapter_ids, tab_key, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearCutQuestions(chapter_ids: String, question_ids: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearCutQuestions(chapter_ids, question_ids, tab_key, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCutQuestionChapters(tab_key: String, app_id: String, app_type: String): Observable<List<OnLineChapterBean>> {
        return mService.getCutQuestionChapters(tab_key, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getCutQuestions(child_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getCutQuestions(child_id, tab_key, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * question_ids is a single string, and the result is an answer card.
     */
    fun getDayWQuestions(app_id: String, app_type: String, tab_key: String, question_ids: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getDayWQuestions(app_id, app_type, tab_key, question_ids).flatMap { WebManager.flatResult(it) }
    }

    /**
     * font_size is mapped before sending. For example, "14" becomes "2", while "18", "" or any
     * other unlisted size becomes "".
     */
    fun requestTiKuExport(
            tab: String,
            export_type: String,
            chapter_ids: String?,
            disorder_chapter_ids: String?,
            year_ids: String?,
            pdf_type: String,
            font_size: String,
            columns: String,
            file_type: String,
            spacing: String,
            year: String,
            max_min_year: String,
            is_chop: String,
            wrong_count: String,
            question_type: String,
            q_type: String,
            app_id: String,
            app_type: String
    ): Observable<String> {
        // The service expects a font level code instead of the point size
        val font=when(font_size){
            "12"->{"1"}
            "14"->{"2"}
            "16" -> {"3"}
            else -> ""
        }
        // The mapped font code is sent in the position where font_size appears in the signature.
        // All other values are forwarded in order.
        return mService.requestTiKuExport(
                tab,
                export_type,
                chapter_ids,
                disorder_chapter_ids,
                year_ids,
                pdf_type,
                font,
                columns,
                file_type,
                spacing,
                year,
                max_min_year,
                is_chop,
                wrong_count,
                question_type,
                q_type,
                app_id,
                app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * The third service argument is always "note", so only note exports are requested here.
     */
    fun getNoteExportUrl(
            app_id: String,
            app_type: String,
            export_type: String,
            file_type: String
    ): Observable<String> {
        return mService.getNoteExportUrl(
                app_id,
                app_type,
                "note",
                export_type,
                file_type
        ).flatMap {
            WebManager.flatResult(it)
        }
    }

    /**
     * Uses the same font mapping as requestTiKuExport: "12", "14" and "16" become "1", "2" and
     * "3", and anything else becomes "".
     */
    fun requestBookExport(
            book_id: String,
            chapter_ids: String,
            pdf_type: String,
            font_size: String,
            columns: String,
            file_type: String,
            spacing: String,
            year: String,
            max_min_year: String,
            is_chop: String,
            wrong_count: String,
            question_type: String,
            q_type: String,
            app_id: String,
            app_type: String
    ): Observable<String> {
        // The service expects a font level code instead of the point size
        val font=when(font_size){
            "12"->{"1"}
            "14"->{"2"}
            "16" -> {"3"}
            else -> ""
        }
        // The mapped font code takes font_size's place, fourth in the service call.
        return mService.requestBookExport(
                book_id,
                chapter_ids,
                pdf_type,
                font,
                columns,
                file_type,
                spacing,
                year,
                max_min_year,
                is_chop,
                wrong_count,
                question_type,
                q_type,
                app_id,
                app_type
        ).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Takes no arguments and emits the token data typed as Any.
     */
    fun getUserToken(): Observable<Any> {
        return mService.getUserToken().flatMap { WebManager.flatResult(it) }
    }

    fun getManMachineTabList(app_id: String, app_type: String): Observable<List<ManMachineTabBean>> {
        return mService.getManMachineTabList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * muster_id is forwarded with the app identifiers, and the result is a read-only List.
     */
    fun getManMachineList(muster_id: String, app_id: String, app_type: String): Observable<List<ManMachineItemBean>> {
        return mService.getManMachineList(muster_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getSheetAd(sheet_id: String, app_id: String, app_type: String): Observable<List<SheetADBean>> {
        return mService.getSheetAd(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * score and answer_json are strings prepared by the caller.
     */
    fun commitAPQAnswer(sheet_id: String, score: String, answer_json: String, app_id: String, app_type: String): Observable<Any> {
        return mService.commitAPQAnswer(sheet_id, score, answer_json, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun updateRandomName(random_title: String?, random_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.updateRandomName(random_title, random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun deleteRandomHistory(random_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.deleteRandomHistory(random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * All nine values may be null. addEnterAnswer delegates here with the same argument order.
     */
    fun enterQuestionAnswer(question_id: String?, sheet_id: String?, book_id: String?, chapter_id: String?, tab_key: String?, answer_text: String?, answer_file: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.enterQuestionAnswer(question_id, sheet_id, book_id, chapter_id, tab_key, answer_text, answer_file, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    // The detail screen saves an entered answer under this name.
    fun addEnterAnswer(question_id: String?, sheet_id: String?, book_id: String?, chapter_id: String?, tab_key: String?, answer_text: String?, answer_file: String?, app_id: String?, app_type: String?): Observable<Any> =
        enterQuestionAnswer(question_id, sheet_id, book_id, chapter_id, tab_key, answer_text, answer_file, app_id, app_type)

    // Uploads the picked answer images and emits their urls joined by commas.
    fun uploadAnswerImages(paths: List<String>): Observable<String> =
        AllModelSingleton.getTiKuLineUploadModel().addQuestionAnswerImg(TiKuOnLineHelper.filesToMultipartBodyForComment(paths.map { File(it) }))
            .map { it.joinToString(",") }

    /**
     * question_ids is plural. chapter_id comes before book_id here, unlike the order in
     * enterQuestionAnswer.
     */
    fun getEnterQuestionAnswers(question_ids: String?, sheet_id: String?, chapter_id: String?, book_id: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<List<QuestionEnterAnswerBean>> {
        return mService.getEnterQuestionAnswers(question_ids, sheet_id, chapter_id, book_id, tab_key, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }
}

/**
 * The file-level unwrappers start here. Each is initialized once when the file's class loads and
 * accepts only code 200. For example, code 200 hands data to sendObservable, while code 500
 * produces ResultException(500, message).
 */
private val getCanUseCodeFlat: (BaseResponse<QrCanUseBean>) -> Observable<QrCanUseBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Applies the same 200 rule to getScanQrCode, emitting a QrCodeBean.
 */
private val getScanQrCodeFlat: (BaseResponse<QrCodeBean>) -> Observable<QrCodeBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getExportBookChapter, emitting a MutableList of OnLineChapterBean on code 200.
 */
private val getExportBookChapterFlat: (BaseResponse<MutableList<OnLineChapterBean>>) -> Observable<MutableList<OnLineChapterBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getBookChapter. Any code other than 200 yields a ResultException with that code.
 */
private val getBookChapterFlat: (BaseResponse<MutableList<BookChapterBean>>) -> Observable<MutableList<BookChapterBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getBookInfo into a BookDetailsBean on code 200.
 */
private val getBookInfoFlat: (BaseResponse<BookDetailsBean>) -> Observable<BookDetailsBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getBookList's MutableList of ItemBookBean on code 200.
 */
private val getBookListFlat: (BaseResponse<MutableList<ItemBookBean>>) -> Observable<MutableList<ItemBookBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getShareGoodsCoupon. A non-200 response passes its code and message to ResultException.
 */
private val getShareGoodsCouponFlat: (BaseResponse<MutableList<CouponItemBean>>) -> Observable<MutableList<CouponItemBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * 获取机考复习一览
 */
private val getMachineReviewFlat: (BaseResponse<MutableList<MachineReviewBean>>) -> Observable<MutableList<MachineReviewBean>> = {
    if(it.code == 200){
        // Unwraps getMachineReview, sending its MutableList on code 200.
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Its declared type fixes getManMachineQuestions' inferred return as MutableList of
 * OnlineQuestionBean.
 */
private val getManMachineQuestionsFlat: (BaseResponse<MutableList<OnlineQuestionBean>>) -> Observable<MutableList<OnlineQuestionBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Shares its type with getManMachinePapersListFlat, but is a separate instance for the child-list
 * call.
 */
private val getManMachinePapersChildListFlat: (BaseResponse<MutableList<SheetInfoNewBean>>) -> Observable<MutableList<SheetInfoNewBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getManMachinePapersList on code 200.
 */
private val getManMachinePapersListFlat: (BaseResponse<MutableList<SheetInfoNewBean>>) -> Observable<MutableList<SheetInfoNewBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Fixes getOrderTab's inferred return as Observable of MutableList<OrderTabBean>.
 */
private val getOrderTabFlat: (BaseResponse<MutableList<OrderTabBean>>) -> Observable<MutableList<OrderTabBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getVisitGoods' MutableList of GoodsItemData on code 200.
 */
private val getVisitGoodsFlat: (BaseResponse<MutableList<GoodsItemData>>) -> Observable<MutableList<GoodsItemData>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getCommentAd. Non-200 codes become a ResultException.
 */
private val getCommentAdFlat: (BaseResponse<MutableList<WrongCommentAdBean>>) -> Observable<MutableList<WrongCommentAdBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getWrongAd's single WrongBannerBean on code 200.
 */
private val getWrongAdFlat: (BaseResponse<WrongBannerBean>) -> Observable<WrongBannerBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * 注销账号流操作
 */
private val cancelAccountFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        // Unwraps cancelAccount. Only code 200 counts as success; its data is typed Any.
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Fixes commitConvertCode's emitted type as String on code 200.
 */
private val commitConvertCodeFlat: (BaseResponse<String>) -> Observable<String> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Unwraps getConvertData's single large page on code 200.
 */
private val getConvertDataFlat: (BaseResponse<MutableList<ConvertItemBean>>) -> Observable<MutableList<ConvertItemBean>> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Fixes unlockChuShi's inferred return as Observable<Any>.
 */
private val unlockChuShiFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Unwraps getUserRanking into a ChuShiRankingBean on code 200.
 */
private val getUserRankingFlat: (BaseResponse<ChuShiRankingBean>) -> Observable<ChuShiRankingBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * getTiKuService's inferred type comes from here as CustomInfoItemBean.
 */
private val getTiKuServiceFlat: (BaseResponse<CustomInfoItemBean>) -> Observable<CustomInfoItemBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Unwraps getExamRank's ExamRankBean on code 200.
 */
private val getExamRankFlat: (BaseResponse<ExamRankBean>) -> Observable<ExamRankBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Unwraps getRankData into a NewRandBean on code 200.
 */
private val getRankDataFlat: (BaseResponse<NewRandBean>) -> Observable<NewRandBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Unwraps getMessageInfo's MessageInfoBean on code 200.
 */
private val getMessageInfoFlat: (BaseResponse<MessageInfoBean>) -> Observable<MessageInfoBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Has the same ForumItemDetailBean type as getForumCircleDetailFlat, but serves getTopicDetails.
 */
private val getTopicDetailsFlat: (BaseResponse<ForumItemDetailBean>) -> Observable<ForumItemDetailBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps followForumUser. Success carries data typed Any.
 */
private val followForumUserFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps getForumCircleDetail on code 200.
 */
private val getForumCircleDetailFlat: (BaseResponse<ForumItemDetailBean>) -> Observable<ForumItemDetailBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps reportForumContent. Non-200 codes become a ResultException.
 */
private val reportForumContentFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Fixes getForumReportTag's result as OnLineReportBean.
 */
private val getForumReportTagFlat: (BaseResponse<OnLineReportBean>) -> Observable<OnLineReportBean> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps forumCircleColl on code 200.
 */
private val forumCircleCollFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }
}

/**
 * Unwraps forumCircleDigg on code 200.
 */
private val forumCircleDiggFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if(it.code == 200){
        sendObservable(it.data)
    }else{
        error(ResultException(it?.code,it?.message))
    }

}

/**
 * Unwraps addForumCircle. Code 200 emits data; any other code passes its code and message to
 * ResultException.
 */
private val addForumCircleFlat: (BaseResponse<Any>) -> Observable<Any> = {
    if (it.code == 200) {
        sendObservable(it.data)
    } else {
        error(ResultException(it?.code, it?.message))
    }
}
