/*
 * Declares the Retrofit contract for the question-bank client: chapter and sheet practice, answer
 * cards, notes, tags, random drills, exports, shop orders and addresses, forum, messages and
 * account calls. Retrofit builds the implementation at runtime from the annotations, so the
 * interface holds no state and needs no call order of its own. Each GET sends its parameters as
 * URL query pairs, and each @FormUrlEncoded POST sends them as form body fields. Each method
 * returns an RxJava Observable of a response envelope, and the generic type in the signature is
 * what the JSON payload is decoded into. A nullable parameter passed as null is left out of the
 * request entirely, while a non-null String is always sent, even when it is empty.
 */
package com.lorlezo.lib_model.service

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
import com.lorlezo.lib_model.model.BaseBean
import com.lorlezo.lib_model.model.BaseResponse
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Question bank, notes, shop, forum and account requests of TiKuLineModel; each path is the method name under the base URL.
 */
interface TiKuLineService {
    /**
     * Takes no arguments, so the request carries no query string of its own. The payload is
     * decoded as AppStartDataBean inside the BaseObjectDto envelope.
     */
    @GET("getStartData")
    fun getStartData(): Observable<BaseObjectDto<AppStartDataBean>>

    /**
     * This is the first of two getTiKuClassify overloads on the same path. It sends only
     * list_hidden, and because that value is non-null it is always in the URL; for example, "1"
     * produces getTiKuClassify?list_hidden=1.
     */
    @GET("getTiKuClassify")
    fun getTiKuClassify(@Query("list_hidden") list_hidden: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    @GET("getTiKuClassify")
    fun getTiKuClassify(@Query("app_id") app_id: String?, @Query("user_id") user_id: String?, @Query("list_hidden") list_hidden: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * All five keys are non-null Strings, so a caller with nothing to filter on must still pass a
     * string, and every key appears in the URL. Query pairs are appended in declaration order:
     * app_id, app_type, ad_type, tk_id, user_id.
     */
    @GET("getAdList")
    fun getAdList(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("ad_type") ad_type: String, @Query("tk_id") tk_id: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<LineTiKuHomeAdBean>>

    /**
     * The three query keys are required Strings. The response is typed AdDialogInfoBean, and
     * addAdDialogOpenNum is the form POST that takes a t_id.
     */
    @GET("getAdDialogInfo")
    fun getAdDialogInfo(@Query("jump_type") jump_type: String, @Query("teacher_group_id") teacher_group_id: String, @Query("qqgroup_id") qqgroup_id: String): Observable<BaseObjectDto<AdDialogInfoBean>>

    /**
     * The payload is typed Any, so Gson turns whatever the server returns into plain maps, lists,
     * strings or doubles. Callers can rely only on the envelope, not on a typed result.
     */
    @FormUrlEncoded
    @POST("addAdDialogOpenNum")
    fun addAdDialogOpenNum(@Field("t_id") t_id: String): Observable<BaseObjectDto<Any>>

    /**
     * This answer-card query sends eleven required keys. It is the only card variant with tab_type
     * and level; the wrong and collected variants below omit both. Renaming a Kotlin parameter
     * changes nothing on the wire, but editing an annotation string changes the key the server
     * receives.
     */
    @GET("getHomeAnswerCardData")
    fun getHomeAnswerCardData(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("tab_type") tab_type: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("level") level: String, @Query("school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * The parameter list and result type match getCollectAnswerCardData exactly. A caller can
     * switch between wrong and collected mode by path alone and keep the same argument building
     * and response handling.
     */
    @GET("getWrongAnswerCardData")
    fun getWrongAnswerCardData(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * This is the collected-question twin of getWrongAnswerCardData. Positional argument order is
     * identical, so the same call site works for both paths.
     */
    @GET("getCollectAnswerCardData")
    fun getCollectAnswerCardData(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("school_id") school_id: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * Sends the plural app_ids and app_types alongside the single app_id and app_type, plus
     * registration_id, which saveRegistrationId, clearRegistrationId and cancelAccount also carry.
     * The reply is decoded as the same TiKuOnLineGroupListBean that getTiKuClassify returns.
     */
    @FormUrlEncoded
    @POST("saveTiKuClassify")
    fun saveTiKuClassify(@Field("user_id") user_id: String, @Field("app_ids") app_ids: String, @Field("app_types") app_types: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * Query order in the URL follows the declaration order here (app_type, app_id, user_id), which
     * differs from most neighbours. Positional callers must follow this order, because swapping
     * two String arguments still compiles.
     */
    @GET("getHomeTabList")
    fun getHomeTabList(@Query("app_type") app_type: String, @Query("app_id") app_id: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<HomeTabResult>>

    /**
     * Only max_min_year is nullable; when it is null it is omitted, while the other nine keys are
     * always sent. The element type OnLineChapterBean is shared with the collected, wrong, note
     * and export chapter lists, but the envelopes around those lists differ.
     */
    @GET("getHomeChapterList")
    fun getHomeChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("is_high") is_high: String, @Query("school_id") school_id: String, @Query("max_min_year") max_min_year: String?): Observable<BaseListObjectDto<OnLineChapterBean>>

    /**
     * share_type is a required field here. randomBtnUnlock and unlockExport also take it as
     * non-null, while reTestUnLock accepts null. The Any payload means only the envelope outcome
     * matters to callers.
     */
    @FormUrlEncoded
    @POST("unlockChapter")
    fun unlockChapter(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("tab_key") tab_key: String, @Field("chapter_id") chapter_id: String, @Field("share_type") share_type: String): Observable<BaseObjectDto<Any>>

    /**
     * page and pagesize are Ints that Retrofit converts with toString; for example, page=2 and
     * pagesize=20 become page=2&pagesize=20. The three note-list calls that follow differ only in
     * their id key: chapter_id, disorder_id or point_id.
     */
    @GET("getSubjectNoteList")
    fun getSubjectNoteList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("chapter_id") chapter_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * Same shape and NoteListBean result as getSubjectNoteList, but the list is selected by
     * disorder_id instead of chapter_id.
     */
    @GET("getSubjectDisorderNoteList")
    fun getSubjectDisorderNoteList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("disorder_id") disorder_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * Same shape again, selected by point_id. All three note queries require every key, including
     * both paging Ints.
     */
    @GET("getTestPointNoteList")
    fun getTestPointNoteList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("point_id") point_id: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * Returns a single HomeMessageBean object. The system, personal and circle message calls
     * instead return lists of HomeMessageItemBean with paging.
     */
    @GET("getHomeMessageList")
    fun getHomeMessageList(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String): Observable<BaseObjectDto<HomeMessageBean>>

    /**
     * The last five keys (max_min_year, is_chop, wrong_count, question_type, q_type) are nullable
     * filters. Passing null for all five sends only the seven required keys. Unlike
     * getWrongChapterList, there is no child_id.
     */
    @GET("getCollChapterList")
    fun getCollChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("max_min_year") max_min_year: String?, @Query("is_chop") is_chop: String?, @Query("wrong_count") wrong_count: String?, @Query("question_type") question_type: String?, @Query("q_type") q_type: String?): Observable<BaseListObjectDto<OnLineChapterBean>>

    /**
     * child_id sits between tab_key and year. An argument list copied from getCollChapterList
     * would shift every later value under the wrong key while still compiling.
     */
    @GET("getWrongChapterList")
    fun getWrongChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("child_id") child_id: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("max_min_year") max_min_year: String?, @Query("is_chop") is_chop: String?, @Query("wrong_count") wrong_count: String?, @Query("question_type") question_type: String?, @Query("q_type") q_type: String?): Observable<BaseListObjectDto<OnLineChapterBean>>

    /**
     * Takes only the seven base keys, with none of the nullable filters that the collected and
     * wrong chapter lists accept.
     */
    @GET("getNoteChapterList")
    fun getNoteChapterList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String): Observable<BaseListObjectDto<OnLineChapterBean>>

    /**
     * question_ids is sent as one form field, so a caller with several ids must join them into a
     * single string first. book_id is left out of the body when null. The reply uses the list
     * envelope with an untyped payload.
     */
    @FormUrlEncoded
    @POST("reformQuestion")
    fun reformQuestion(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("child_id") child_id: String, @Field("tab_key") tab_key: String, @Field("type") type: String, @Field("question_ids") question_ids: String, @Field("book_id") book_id: String?): Observable<BaseListObjectDto<Any>>

    /**
     * keyword comes before page and pagesize here, unlike getNoteListByChapter, where keyword is
     * last. Positional callers must follow each method's own order.
     */
    @GET("getNoteListByTime")
    fun getNoteListByTime(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("keyword") keyword: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * Question-bank detail keyed by user, app, tab_key and type. getSheetQuestionDetail returns
     * the same QuestionDetailBean, so both paths can feed one detail screen.
     */
    @GET("getQuestionDetail")
    fun getQuestionDetail(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("question_id") question_id: String, @Query("type") type: String, @Query("tab_key") tab_key: String): Observable<BaseObjectDto<QuestionDetailBean>>

    /**
     * The sheet variant has no user_id. It is selected by sheet_type and question_id, and app_id
     * and app_type may be null and are then omitted.
     */
    @GET("getSheetQuestionDetail")
    fun getSheetQuestionDetail(@Query("sheet_type") sheet_type: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<QuestionDetailBean>>

    /**
     * keyword is the last parameter, after the paging Ints. Because it is non-null, an empty
     * keyword still sends keyword with an empty value rather than omitting the key.
     */
    @GET("getNoteListByChapter")
    fun getNoteListByChapter(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("keyword") keyword: String): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * note_img_url and type are dropped from the body when null, but comment_id and question_id
     * are always sent. updateNote takes the same fields and adds note_id at the end.
     */
    @FormUrlEncoded
    @POST("addNote")
    fun addNote(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String?, @Field("comment_id") comment_id: String, @Field("question_id") question_id: String, @Field("type") type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Sheet notes are keyed by sheet_id plus sheet_type instead of tab_key. app_id and app_type
     * are nullable here, whereas updateSheetNote requires app_id.
     */
    @FormUrlEncoded
    @POST("addSheetNote")
    fun addSheetNote(@Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("question_id") question_id: String, @Field("type") type: String?, @Field("comment_id") comment_id: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Same fields as addNote with note_id appended last, so an addNote call site can become an
     * update by adding one argument. Every other position stays the same.
     */
    @FormUrlEncoded
    @POST("updateNote")
    fun updateNote(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String?, @Field("comment_id") comment_id: String, @Field("question_id") question_id: String, @Field("type") type: String?, @Field("note_id") note_id: String): Observable<BaseObjectDto<Any>>

    /**
     * No question_id, type or comment_id is sent, so the note is identified only by note_id within
     * the sheet. app_id is required and app_type is nullable, the reverse of the looser
     * addSheetNote.
     */
    @FormUrlEncoded
    @POST("updateSheetNote")
    fun updateSheetNote(@Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("note_id") note_id: String, @Field("content") content: String, @Field("note_img_url") note_img_url: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Needs tab_key and note_id together with the user and app keys. The sheet counterpart below
     * sends no user_id.
     */
    @FormUrlEncoded
    @POST("deleteNote")
    fun deleteNote(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("note_id") note_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Only the sheet, sheet_type and note_id are required; app_id and app_type are omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("deleteSheetNote")
    fun deleteSheetNote(@Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("note_id") note_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * chapter_id and chapter_parent_id are both required. The same pair is sent by addUserWrong
     * and addExamAnswerRecord.
     */
    @GET("getYearIntroData")
    fun getYearIntroData(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("chapter_id") chapter_id: String, @Query("chapter_parent_id") chapter_parent_id: String): Observable<BaseObjectDto<YearIntroResult>>

    /**
     * tab_key is nullable here and omitted when null, but setDetailTag requires it. A read without
     * tab_key therefore has no write path that mirrors it.
     */
    @GET("getDetailTag")
    fun getDetailTag(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String?, @Query("user_id") user_id: String, @Query("question_id") question_id: String): Observable<BaseListObjectDto<TiKuQuestionTagBean>>

    /**
     * Sheet version of the tag read. It has no tab_key and adds sheet_type last, and the element
     * type TiKuQuestionTagBean is shared.
     */
    @GET("getSheetDetailTag")
    fun getSheetDetailTag(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("question_id") question_id: String, @Query("sheet_type") sheet_type: String): Observable<BaseListObjectDto<TiKuQuestionTagBean>>

    /**
     * Paged notes for one question. type is required here, while addNote accepts a null type.
     */
    @GET("getNoteListByQuestionID")
    fun getNoteListByQuestionID(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("question_id") question_id: String, @Query("type") type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * Paged notes for a whole sheet, with no question_id. getSheetQuestionNoteList narrows the
     * same query to one question and moves paging after the app keys.
     */
    @GET("getSheetNoteList")
    fun getSheetNoteList(@Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * tag_ids is one form field, so the caller joins the whole tag selection into a single string
     * for each call.
     */
    @FormUrlEncoded
    @POST("setDetailTag")
    fun setDetailTag(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("question_id") question_id: String, @Field("tag_ids") tag_ids: String): Observable<BaseListObjectDto<Any>>

    /**
     * Sheet counterpart of setDetailTag, with sheet_type sent last instead of tab_key.
     */
    @FormUrlEncoded
    @POST("setSheetDetailTag")
    fun setSheetDetailTag(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("question_id") question_id: String, @Field("tag_ids") tag_ids: String, @Field("sheet_type") sheet_type: String): Observable<BaseListObjectDto<Any>>

    /**
     * All five fields are required. The sheet version, addSheetQuestionCollect, also sends is_coll
     * and question_type.
     */
    @FormUrlEncoded
    @POST("addQuestionCollect")
    fun addQuestionCollect(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("question_id") question_id: String, @Field("tab_key") tab_key: String): Observable<BaseListObjectDto<Any>>

    /**
     * All three fields are nullable, and each one that is null is left out of the form body. The
     * plural form that removes several ids is removeWrongAnswer.
     */
    @FormUrlEncoded
    @POST("delOtherWrongQuestion")
    fun delOtherWrongQuestion(@Field("tab_key") tab_key: String?, @Field("question_id") question_id: String?, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * Takes a single question_id for one sheet. removeSheetWrongAnswer takes a plural question_ids
     * field instead.
     */
    @FormUrlEncoded
    @POST("delSheetWrongQuestion")
    fun delSheetWrongQuestion(@Field("sheet_id") sheet_id: String?, @Field("sheet_type") sheet_type: String?, @Field("question_id") question_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * app_id, app_type and user_id are nullable here, unlike most question-bank writes. The answer
     * payload is one string field, and book_id is omitted when null.
     */
    @FormUrlEncoded
    @POST("addUserAnswer")
    fun addUserAnswer(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String?, @Field("tab_key") tab_key: String, @Field("answer") answer: String, @Field("book_id") book_id: String?): Observable<BaseListObjectDto<Any>>

    /**
     * Sheet answer write, in which every field is required. It uses the same list envelope with an
     * Any payload as addUserAnswer.
     */
    @FormUrlEncoded
    @POST("addSheetUserAnswer")
    fun addSheetUserAnswer(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String): Observable<BaseListObjectDto<Any>>

    /**
     * The reply is wrapped in BaseBean rather than BaseObjectDto. A subscriber typed for one
     * envelope will not compile against the other.
     */
    @FormUrlEncoded
    @POST("addUserWrong")
    fun addUserWrong(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String?, @Field("chapter_id") chapter_id: String, @Field("chapter_parent_id") chapter_parent_id: String, @Field("tab_key") tab_key: String, @Field("answer") answer: String, @Field("book_id") book_id: String?): Observable<BaseBean<Any>>

    /**
     * Sheet wrong-answer write. It uses the same BaseBean envelope as addUserWrong but needs no
     * chapter keys.
     */
    @FormUrlEncoded
    @POST("addSheetUserWrong")
    fun addSheetUserWrong(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String): Observable<BaseBean<Any>>

    /**
     * media_id is omitted when null. The result is a TiKuMediaBean in BaseBean.
     */
    @GET("getVideoInfo")
    fun getVideoInfo(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("question_id") question_id: String, @Query("media_id") media_id: String?): Observable<BaseBean<TiKuMediaBean>>

    /**
     * Decodes into TiKuOnlineAnswerCardBean like the answer-card GETs, but inside BaseBean instead
     * of BaseObjectDto. Code that unwraps the envelope has to handle both shapes.
     */
    @GET("getOneQuestion")
    fun getOneQuestion(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("question_id") question_id: String): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * point_ids is a single query string, so multiple ids are joined by the caller. sheet_id and
     * chapter_id are both required.
     */
    @GET("getTestCenterQuestions")
    fun getTestCenterQuestions(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("sheet_id") sheet_id: String, @Query("chapter_id") chapter_id: String, @Query("point_ids") point_ids: String): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * Search is a form POST with paging fields in the body. The Int page and pagesize become text
     * form values, and keywords is sent as one field.
     */
    @FormUrlEncoded
    @POST("homeSearch")
    fun homeSearch(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("keywords") keywords: String, @Field("page") page: Int, @Field("pagesize") pagesize: Int): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * Every key is nullable, so getRandomData() with all nulls requests the bare path. The
     * book-based counterpart getBookRandomData returns the same TiKuOnlineRandomBean in
     * BaseObjectDto.
     */
    @GET("getRandomData")
    fun getRandomData(@Query("user_id") user_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("tab_key") tab_key: String?): Observable<BaseBean<TiKuOnlineRandomBean>>

    /**
     * The payload is typed String, so the converter has to read it as a string rather than as an
     * object.
     */
    @GET("getRandomPerson")
    fun getRandomPerson(@Query("user_id") user_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("tab_key") tab_key: String?): Observable<BaseBean<String>>

    /**
     * Sends the same four nullable keys as getRandomPerson, but as form fields, and drops each one
     * that is null.
     */
    @FormUrlEncoded
    @POST("addRandomPerson")
    fun addRandomPerson(@Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("tab_key") tab_key: String?): Observable<BaseBean<Any>>

    /**
     * All five fields are required, with share_type last. The reply carries no typed data.
     */
    @FormUrlEncoded
    @POST("randomBtnUnlock")
    fun randomBtnUnlock(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("share_type") share_type: String): Observable<BaseBean<Any>>

    /**
     * Review questions keyed by tab_key. getBookRandReview replaces tab_key with a nullable
     * book_id.
     */
    @GET("getRandReview")
    fun getRandReview(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * book_id is omitted when null, leaving only the user and app keys.
     */
    @GET("getBookRandReview")
    fun getBookRandReview(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("book_id") book_id: String?): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * Returns ExamShareInfo in BaseBean and is keyed by tab_key for the user.
     */
    @GET("getExamShare")
    fun getExamShare(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String): Observable<BaseBean<ExamShareInfo>>

    /**
     * record_str is one form field, so the caller builds the whole record as a string. book_id is
     * optional.
     */
    @FormUrlEncoded
    @POST("addRandAnswer")
    fun addRandAnswer(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("record_str") record_str: String, @Field("book_id") book_id: String?): Observable<BaseBean<Any>>

    /**
     * All eleven fields are required Strings, including answer_time and score. Numbers must be
     * formatted by the caller; a score of 85 passed as "85" is sent as score=85.
     */
    @FormUrlEncoded
    @POST("addExamAnswerRecord")
    fun addExamAnswerRecord(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("tab_key") tab_key: String, @Field("type") type: String, @Field("chapter_parent_id") chapter_parent_id: String, @Field("chapter_id") chapter_id: String, @Field("record_str") record_str: String, @Field("answer_time") answer_time: String, @Field("answer") answer: String, @Field("score") score: String): Observable<BaseBean<Any>>

    /**
     * Sheet result write with only answer and score as payload, keyed by sheet_id and sheet_type.
     */
    @FormUrlEncoded
    @POST("addSheetAnswerRecord")
    fun addSheetAnswerRecord(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("sheet_id") sheet_id: String, @Field("sheet_type") sheet_type: String, @Field("answer") answer: String, @Field("score") score: String): Observable<BaseBean<Any>>

    /**
     * type is required and selects the record kind for a given tab_key.
     */
    @GET("getQuestionRecord")
    fun getQuestionRecord(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("tab_key") tab_key: String, @Query("type") type: String): Observable<BaseBean<QuestionRecordBean>>

    /**
     * num and source are Strings, so a count of 20 is passed as "20". getBookRandomQuestionList
     * sends the same keys with a nullable book_id first.
     */
    @GET("getRandomQuestionList")
    fun getRandomQuestionList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("year_id") year_id: String, @Query("chapter_id") chapter_id: String, @Query("question_type") question_type: String, @Query("type") type: String, @Query("num") num: String, @Query("source") source: String): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * book_id leads the list and is omitted when null. The rest matches getRandomQuestionList
     * minus tab_key.
     */
    @GET("getBookRandomQuestionList")
    fun getBookRandomQuestionList(@Query("book_id") book_id: String?, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("year_id") year_id: String, @Query("chapter_id") chapter_id: String, @Query("question_type") question_type: String, @Query("type") type: String, @Query("num") num: String, @Query("source") source: String): Observable<BaseBean<TiKuOnlineAnswerCardBean>>

    /**
     * The payload is an ArrayList directly inside BaseBean, not a wrapper bean. An empty result
     * decodes as an empty list.
     */
    @GET("getHomeSheetList")
    fun getHomeSheetList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseBean<ArrayList<TiKuQuestionSheetBean>>>

    /**
     * tab_key is nullable and omitted when null, while question_id is required.
     */
    @GET("getQuestionImg")
    fun getQuestionImg(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String?, @Query("question_id") question_id: String): Observable<BaseBean<QuestionImgBean>>

    /**
     * time and type are required. The time key also appears in getWorkTime and getMajorList.
     */
    @GET("getSchoolList")
    fun getSchoolList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("time") time: String, @Query("type") type: String): Observable<BaseBean<OnLineSchoolListBean>>

    /**
     * record holds one search entry as a string. getTiKuSearch reads the stored entries back for
     * the same user and app.
     */
    @FormUrlEncoded
    @POST("addTiKuSearch")
    fun addTiKuSearch(@Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("record") record: String): Observable<BaseBean<Any>>

    /**
     * Returns OnLineTiKuSearchBean and needs only the user and app keys.
     */
    @GET("getTiKuSearch")
    fun getTiKuSearch(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseBean<OnLineTiKuSearchBean>>

    /**
     * Requires a time value and decodes OnLineUserInfoBean.
     */
    @GET("getWorkTime")
    fun getWorkTime(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("time") time: String): Observable<BaseObjectDto<OnLineUserInfoBean>>

    /**
     * sheet_id and sheet_type are required, and app_id and app_type are dropped when null.
     */
    @GET("getSheetListInfo")
    fun getSheetListInfo(@Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<SheetInfoNewBean>>

    /**
     * is_coll, is_wrong and is_right are required strings that filter the question set.
     * getTCQuestionList has identical parameters and result type, so only the path differs.
     */
    @GET("getSheetQuestionList")
    fun getSheetQuestionList(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("chapter_parent_id") chapter_parent_id: String, @Query("chapter_id") chapter_id: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String): Observable<BaseObjectDto<SheetQuestionBean>>

    /**
     * Chapter tree for a sheet, with the same filter flags. getTCChapter adds is_comment after
     * is_wrong.
     */
    @GET("getSheetChapter")
    fun getSheetChapter(@Query("sheet_id") sheet_id: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<SheetChapterData>>

    /**
     * Like getSheetChapter but with is_comment inserted, which shifts every later position by one
     * for positional callers.
     */
    @GET("getTCChapter")
    fun getTCChapter(@Query("sheet_id") sheet_id: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("is_comment") is_comment: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<SheetChapterData>>

    /**
     * type is required, and the app keys are omitted when null. The reply uses the list envelope.
     */
    @FormUrlEncoded
    @POST("clearLock")
    fun clearLock(@Field("sheet_id") sheet_id: String, @Field("type") type: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * Needs only sheet_id. The app keys are optional.
     */
    @FormUrlEncoded
    @POST("addSheetUserNum")
    fun addSheetUserNum(@Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseListObjectDto<Any>>

    /**
     * is_coll is sent as given, and the reply payload is typed String rather than Any.
     */
    @FormUrlEncoded
    @POST("addSheetCollection")
    fun addSheetCollection(@Field("sheet_id") sheet_id: String, @Field("is_coll") is_coll: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<String>>

    /**
     * Has the same six required keys as getRank. Only the result type differs, UserRankData here
     * and RankData there.
     */
    @GET("getUserRank")
    fun getUserRank(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String, @Query("is_school") is_school: String): Observable<BaseObjectDto<UserRankData>>

    /**
     * Counterpart of getUserRank with an identical argument list, decoding RankData.
     */
    @GET("getRank")
    fun getRank(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("exam_id") exam_id: String, @Query("colleges_id") colleges_id: String, @Query("postgraduate_id") postgraduate_id: String, @Query("is_school") is_school: String): Observable<BaseObjectDto<RankData>>

    /**
     * Sends question_type and no app_type, unlike the other sheet writes, which carry both app
     * keys.
     */
    @FormUrlEncoded
    @POST("addSheetQuestionCollect")
    fun addSheetQuestionCollect(@Field("app_id") app_id: String, @Field("question_type") question_type: String, @Field("user_id") user_id: String, @Field("sheet_id") sheet_id: String, @Field("question_id") question_id: String, @Field("is_coll") is_coll: String, @Field("sheet_type") sheet_type: String): Observable<BaseObjectDto<Any>>

    /**
     * question_ids is one joined string. Every field is required.
     */
    @FormUrlEncoded
    @POST("clearSheetQuestionAnswer")
    fun clearSheetQuestionAnswer(@Field("sheet_id") sheet_id: String, @Field("user_id") user_id: String, @Field("sheet_type") sheet_type: String, @Field("question_ids") question_ids: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Returns OnLineReportBean in BaseObjectDto. getForumReportTag returns the same payload type
     * in BaseResponse.
     */
    @GET("getCircleReportTag")
    fun getCircleReportTag(): Observable<BaseObjectDto<OnLineReportBean>>

    /**
     * app_id and app_type may be null and are then omitted, but user_id is required.
     */
    @GET("getExperienceCategory")
    fun getExperienceCategory(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("user_id") user_id: String): Observable<BaseObjectDto<CategoryBean>>

    /**
     * Ten keys with Int paging. keyword, is_collect and is_ipad are required strings, while only
     * the app keys are nullable.
     */
    @GET("getExperienceList")
    fun getExperienceList(@Query("cate_id") cate_id: String, @Query("type") type: String, @Query("keyword") keyword: String, @Query("is_collect") is_collect: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("is_ipad") is_ipad: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("user_id") user_id: String): Observable<BaseListObjectDto<ExperienceBean>>

    /**
     * Same four required fields as experienceInfo. The two differ only by path and result type.
     */
    @FormUrlEncoded
    @POST("experienceCollection")
    fun experienceCollection(@Field("id") id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * A read done as a form POST. It returns ExperienceInfoBean for the given id.
     */
    @FormUrlEncoded
    @POST("experienceInfo")
    fun experienceInfo(@Field("id") id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<ExperienceInfoBean>>

    /**
     * content is the only payload field, and it is required.
     */
    @FormUrlEncoded
    @POST("addExperienceTab")
    fun addExperienceTab(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("content") content: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * id and user_id are required. app_id and app_type are omitted when null.
     */
    @FormUrlEncoded
    @POST("diggExperience")
    fun diggExperience(@Field("id") id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * All keys except user_id are nullable, so unset targets such as circle_id or programa_key are
     * left out of the URL.
     */
    @GET("getCircleUserInfo")
    fun getCircleUserInfo(@Query("to_user_id") to_user_id: String?, @Query("circle_id") circle_id: String?, @Query("cate_id") cate_id: String?, @Query("programa_key") programa_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("user_id") user_id: String): Observable<BaseObjectDto<CircleUserInfoBean>>

    /**
     * Every field is nullable and omitted when null. An all-null call posts a body with no fields.
     */
    @FormUrlEncoded
    @POST("experienceShare")
    fun experienceShare(@Field("experience_id") experience_id: String?, @Field("share_type") share_type: String?, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * app_type comes before app_id here, the reverse of most neighbours. Body order follows the
     * declaration, and swapped positional strings still compile.
     */
    @FormUrlEncoded
    @POST("concernCircleUser")
    fun concernCircleUser(@Field("to_user_id") to_user_id: String?, @Field("circle_id") circle_id: String?, @Field("cate_id") cate_id: String?, @Field("programa_key") programa_key: String?, @Field("app_type") app_type: String, @Field("app_id") app_id: String, @Field("user_id") user_id: String): Observable<BaseObjectDto<Any>>

    /**
     * All three filters are nullable. (null, null, null) requests the bare path, and the payload
     * is a List of OnLineCityHospitalData.
     */
    @GET("getCityHospitalList")
    fun getCityHospitalList(@Query("province_id") province_id: String?, @Query("city_id") city_id: String?, @Query("keyword") keyword: String?): Observable<BaseObjectDto<List<OnLineCityHospitalData>>>

    /**
     * Requires time along with the user and app keys, and returns OnLineMajorBean.
     */
    @GET("getMajorList")
    fun getMajorList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("time") time: String): Observable<BaseObjectDto<OnLineMajorBean>>

    /**
     * Splits the report into content_title, content_explain and content_other, all required.
     * addEnErrorCorrection instead takes one content field plus type.
     */
    @FormUrlEncoded
    @POST("addErrorCorrection")
    fun addErrorCorrection(@Field("content_title") content_title: String, @Field("content_explain") content_explain: String, @Field("content_other") content_other: String, @Field("question_id") question_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("tab_key") tab_key: String?): Observable<BaseObjectDto<Any>>

    /**
     * No user or app keys are passed by this method. Only the Int paging is sent.
     */
    @GET("getSystemMessageList")
    fun getSystemMessageList(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<HomeMessageItemBean>>

    /**
     * Same paging-only shape as getSystemMessageList and the same HomeMessageItemBean element
     * type.
     */
    @GET("getPersonalMessageList")
    fun getPersonalMessageList(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<HomeMessageItemBean>>

    /**
     * Takes no parameters and returns a list of CustomCategoryBean.
     */
    @GET("getIssueTypeList")
    fun getIssueTypeList(): Observable<BaseListObjectDto<CustomCategoryBean>>

    /**
     * This four-argument overload shares its path with the no-argument getHotIssueList further
     * down, which expects BaseObjectDto<List<CustomIssueTypeBean>>. The overload chosen decides
     * which envelope and element type are applied. Here page and pagesize are Strings.
     */
    @GET("getHotIssueList")
    fun getHotIssueList(@Query("category_id") category_id: String, @Query("is_hot") is_hot: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<CustomIssueBean>>

    /**
     * Needs only category_id.
     */
    @GET("getIssueExamList")
    fun getIssueExamList(@Query("category_id") category_id: String): Observable<BaseListObjectDto<CustomExamBean>>

    /**
     * url and img_url are required, so a caller without them must still pass strings.
     */
    @FormUrlEncoded
    @POST("addFeedBack")
    fun addFeedBack(@Field("content") content: String, @Field("url") url: String, @Field("img_url") img_url: String): Observable<BaseListObjectDto<Any>>

    /**
     * Takes no parameters and returns UnReadMessageBean.
     */
    @GET("getUnReadMessage")
    fun getUnReadMessage(): Observable<BaseObjectDto<UnReadMessageBean>>

    /**
     * Paging is passed as Strings here, unlike the Int paging in the message lists.
     */
    @GET("getMyFollow")
    fun getMyFollow(@Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<MyFollowData>>

    /**
     * goods_id is omitted when null, but service_id is required. getGoodsDetail takes the reverse,
     * with service_id nullable.
     */
    @GET("getQrCode")
    fun getQrCode(@Query("goods_id") goods_id: String?, @Query("service_id") service_id: String): Observable<BaseObjectDto<TeacherQRCodeData>>

    /**
     * Needs only category_id; the app keys are optional.
     */
    @GET("getSheetGroup")
    fun getSheetGroup(@Query("category_id") category_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<SheetGroupBean>>

    /**
     * Per-question sheet notes. Paging comes after the nullable app keys, unlike getSheetNoteList.
     */
    @GET("getSheetQuestionNoteList")
    fun getSheetQuestionNoteList(@Query("sheet_id") sheet_id: String, @Query("sheet_type") sheet_type: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<NoteListBean>>

    /**
     * type is the last parameter and is required, after the Int paging.
     */
    @GET("getCircleMessageList")
    fun getCircleMessageList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("type") type: String): Observable<BaseListObjectDto<HomeMessageItemBean>>

    /**
     * is_top is an Int. getInformationTop has the same parameters and result, so only the path
     * separates them.
     */
    @GET("getInformation")
    fun getInformation(@Query("keyword") keyword: String, @Query("is_top") is_top: Int, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>

    /**
     * Twin of getInformation with the same argument order. Callers pick one by path.
     */
    @GET("getInformationTop")
    fun getInformationTop(@Query("keyword") keyword: String, @Query("is_top") is_top: Int, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseListObjectDto<InformationData>>

    /**
     * Keyed only by tab.
     */
    @GET("getExportInfo")
    fun getExportInfo(@Query("tab") tab: String): Observable<BaseObjectDto<ExportInfoBean>>

    /**
     * Requires tab and share_type, and uses the list envelope with an Any payload.
     */
    @FormUrlEncoded
    @POST("unlockExport")
    fun unlockExport(@Field("tab") tab: String, @Field("share_type") share_type: String): Observable<BaseListObjectDto<Any>>

    /**
     * page and pagesize are Strings here.
     */
    @GET("getExportHistory")
    fun getExportHistory(@Query("tab") tab: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseListObjectDto<ExportHistoryBean>>

    /**
     * Decodes the same TiKuOnLineGroupListBean as getTiKuClassify, with no parameters.
     */
    @GET("getMechanismClassify")
    fun getMechanismClassify(): Observable<BaseObjectDto<TiKuOnLineGroupListBean>>

    /**
     * Takes no parameters and returns UserMechanismCodeBean.
     */
    @GET("getUserMechanismCode")
    fun getUserMechanismCode(): Observable<BaseObjectDto<UserMechanismCodeBean>>

    /**
     * The payload is a list of strings in the list envelope.
     */
    @GET("getMechanismExplain")
    fun getMechanismExplain(): Observable<BaseListObjectDto<String>>

    /**
     * Sends instit_code alone and returns CheckMechanismCodeBean.
     */
    @FormUrlEncoded
    @POST("checkMechanismCode")
    fun checkMechanismCode(@Field("instit_code") instit_code: String): Observable<BaseObjectDto<CheckMechanismCodeBean>>

    /**
     * Sends instit_code with question_type, and the reply payload is a String.
     */
    @FormUrlEncoded
    @POST("addMechanismQuestion")
    fun addMechanismQuestion(@Field("instit_code") instit_code: String, @Field("question_type") question_type: String): Observable<BaseObjectDto<String>>

    /**
     * Takes a plural question_ids string, where delSheetWrongQuestion takes a single question_id.
     * Every field is nullable.
     */
    @FormUrlEncoded
    @POST("removeSheetWrongAnswer")
    fun removeSheetWrongAnswer(@Field("sheet_id") sheet_id: String?, @Field("sheet_type") sheet_type: String?, @Field("question_ids") question_ids: String?): Observable<BaseObjectDto<Any>>

    /**
     * Plural, tab_key-based counterpart of delOtherWrongQuestion. book_id is optional.
     */
    @FormUrlEncoded
    @POST("removeWrongAnswer")
    fun removeWrongAnswer(@Field("tab_key") tab_key: String?, @Field("question_ids") question_ids: String?, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * The key is apptypes with no underscore, while getShopCateList uses app_types. The annotation
     * string must match exactly what the server reads.
     */
    @GET("getCourseCateList")
    fun getCourseCateList(@Query("apptypes") apptypes: String?): Observable<BaseListObjectDto<CourseHomeTabBean>>

    /**
     * type_name is required, and the payload is untyped.
     */
    @GET("get0pen")
    fun get0pen(@Query("type_name") type_name: String): Observable<BaseObjectDto<Any>>

    /**
     * The payload is a raw Gson JsonObject, so the caller reads fields from the JSON tree itself
     * rather than through a fixed bean.
     */
    @GET("getGoodsDetail")
    fun getGoodsDetail(@Query("goods_id") goods_id: String, @Query("service_id") service_id: String?, @Query("is_shop") is_shop: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("im_id") im_id: String, @Query("cryptkey") cryptkey: String): Observable<BaseObjectDto<JsonObject>>

    /**
     * All six keys are nullable and omitted when null. The result is a List of
     * ItemShopPropertyBean.
     */
    @GET("getShopJumpList")
    fun getShopJumpList(@Query("goods_id") goods_id: String?, @Query("is_shop") is_shop: String?, @Query("service_id") service_id: String?, @Query("im_id") im_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<ItemShopPropertyBean>>>

    /**
     * Uses the key orderid with no underscore, while getOrderDetail and deleteOrder use order_id.
     */
    @GET("getShopJumpListByOrder")
    fun getShopJumpListByOrder(@Query("orderid") orderid: String?): Observable<BaseObjectDto<List<ItemShopPropertyBean>>>

    /**
     * app_id is required and app_type is nullable here.
     */
    @GET("getShopCateGoods")
    fun getShopCateGoods(@Query("app_id") app_id: String, @Query("app_type") app_type: String?): Observable<BaseListObjectDto<ShopHomeTabData>>

    /**
     * app_types is nullable and the only key.
     */
    @GET("getShopCateList")
    fun getShopCateList(@Query("app_types") app_types: String?): Observable<BaseListObjectDto<ShopTypeBean>>

    /**
     * address and goods_info are single strings that the caller builds.
     */
    @GET("getDeliveryPrice")
    fun getDeliveryPrice(@Query("goods_id") goods_id: String, @Query("address") address: String, @Query("goods_info") goods_info: String): Observable<BaseObjectDto<DeliveryPriceBean>>

    /**
     * goods_id and property_id are required, and the remaining keys are nullable.
     */
    @FormUrlEncoded
    @POST("alreadyBuy")
    fun alreadyBuy(@Field("goods_id") goods_id: String, @Field("property_id") property_id: String, @Field("user_id") user_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<ShopAlreadyButData>>

    /**
     * Keyed by orderid, with app_type sent before app_id.
     */
    @GET("getOrderHistory")
    fun getOrderHistory(@Query("orderid") orderid: String, @Query("app_type") app_type: String, @Query("app_id") app_id: String): Observable<BaseListObjectDto<MyOrderFlowBean>>

    /**
     * The payload is NextPageWrapper<OrderDetailData>. Retrofit passes this full generic type to
     * the converter, so the nested element type is decoded. Paging is passed as Strings.
     */
    @GET("getOrderList")
    fun getOrderList(@Query("type") type: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseObjectDto<NextPageWrapper<OrderDetailData>>>

    /**
     * Keyed by order_id and returns OrderDetailData.
     */
    @GET("getOrderDetail")
    fun getOrderDetail(@Query("order_id") order_id: String): Observable<BaseObjectDto<OrderDetailData>>

    /**
     * Returns AddOrderData, the same type that addOrder returns, for the given order_id and
     * pay_type.
     */
    @GET("getOrderActive")
    fun getOrderActive(@Query("order_id") order_id: String, @Query("pay_type") pay_type: String): Observable<BaseObjectDto<AddOrderData>>

    /**
     * Sends order_id alone.
     */
    @FormUrlEncoded
    @POST("deleteOrder")
    fun deleteOrder(@Field("order_id") order_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Keyed by goods_id and returns GoodsOfflineResult.
     */
    @GET("getGoodsOffLineMode")
    fun getGoodsOffLineMode(@Query("goods_id") goods_id: String): Observable<BaseObjectDto<GoodsOfflineResult>>

    /**
     * Keyed by order_id and returns OrderAddressData.
     */
    @GET("getOrderAddressList")
    fun getOrderAddressList(@Query("order_id") order_id: String): Observable<BaseObjectDto<OrderAddressData>>

    /**
     * Paging is passed as Strings, and the payload is a List of ItemFreeOrBoutiqueCourse.
     */
    @GET("getFreeOrBoutiqueCourse")
    fun getFreeOrBoutiqueCourse(@Query("classify_id") classify_id: String, @Query("page") page: String, @Query("pagesize") pagesize: String): Observable<BaseObjectDto<List<ItemFreeOrBoutiqueCourse>>>

    /**
     * Takes no parameters and returns a list of AddressData.
     */
    @GET("getUserAddressList")
    fun getUserAddressList(): Observable<BaseListObjectDto<AddressData>>

    /**
     * Sends addr_id alone. The reply is BaseObjectDto, while setDefaultAddress replies with
     * BaseListObjectDto.
     */
    @FormUrlEncoded
    @POST("deleteAddress")
    fun deleteAddress(@Field("addr_id") addr_id: String): Observable<BaseObjectDto<Any>>

    /**
     * All twelve fields are required and are sent as name/id pairs: addr_province with
     * province_id, addr_city with city_id, addr_region with region_id. addr_id is always in the
     * body. The saved AddressData comes back in the reply.
     */
    @FormUrlEncoded
    @POST("addOrEditUserAddress")
    fun addOrEditUserAddress(@Field("addr_name") addr_name: String, @Field("addr_mobile") addr_mobile: String, @Field("addr_province") addr_province: String, @Field("province_id") province_id: String, @Field("addr_city") addr_city: String, @Field("city_id") city_id: String, @Field("addr_region") addr_region: String, @Field("region_id") region_id: String, @Field("addr_detail") addr_detail: String, @Field("addr_code") addr_code: String, @Field("default") default: String, @Field("addr_id") addr_id: String): Observable<BaseObjectDto<AddressData>>

    /**
     * Sends addr_id alone and uses the list envelope.
     */
    @FormUrlEncoded
    @POST("setDefaultAddress")
    fun setDefaultAddress(@Field("addr_id") addr_id: String): Observable<BaseListObjectDto<Any>>

    /**
     * All three fields are nullable. The key is orderid with no underscore.
     */
    @FormUrlEncoded
    @POST("editOrderAddress")
    fun editOrderAddress(@Field("goods_id") goods_id: String?, @Field("orderid") orderid: String?, @Field("address") address: String?): Observable<BaseObjectDto<EditOrderAddressBean>>

    /**
     * Takes no parameters and returns AddressData.
     */
    @GET("getDefaultAddress")
    fun getDefaultAddress(): Observable<BaseObjectDto<AddressData>>

    /**
     * Twenty-nine form fields, of which ten are nullable and omitted when null: service_type,
     * coupon_receive_id, input_name, input_code, app_id, app_type, market_id, group_activity_id,
     * order_img and property_id. Amounts such as order_amount, discount and fee are Strings sent
     * verbatim, so "99.00" arrives as 99.00. Every position is a String, so a misordered
     * positional call compiles.
     */
    @FormUrlEncoded
    @POST("addOrder")
    fun addOrder(@Field("user_id") user_id: String, @Field("pay_type") pay_type: String, @Field("service_type") service_type: String?, @Field("type") type: String, @Field("is_test_order") is_test_order: String, @Field("goods_quantity") goods_quantity: String, @Field("goods_id") goods_id: String, @Field("order_amount") order_amount: String, @Field("discount") discount: String, @Field("is_charge") is_charge: String, @Field("fee") fee: String, @Field("addr_id") addr_id: String, @Field("coupon") coupon: String, @Field("user_code") user_code: String, @Field("code_discount") code_discount: String, @Field("code_user_id") code_user_id: String, @Field("goods_rebate_mony") goods_rebate_mony: String, @Field("offline_coupons") offline_coupons: String, @Field("address") address: String, @Field("coupon_receive_id") coupon_receive_id: String?, @Field("input_name") input_name: String?, @Field("input_code") input_code: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("market_id") market_id: String?, @Field("group_activity_id") group_activity_id: String?, @Field("order_img") order_img: String?, @Field("property_id") property_id: String?, @Field("mob") mob: String): Observable<BaseObjectDto<AddOrderData>>

    /**
     * Returns TextBooksBean for a sheet. getLectureInfo returns ItemTextBooksChildBean for a
     * single lecture.
     */
    @GET("getLectureChapter")
    fun getLectureChapter(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("sheet_id") sheet_id: String?): Observable<BaseObjectDto<TextBooksBean>>

    /**
     * The reply is a BaseDto with no payload type parameter, so there is only an envelope to read.
     */
    @FormUrlEncoded
    @POST("setLectureCollection")
    fun setLectureCollection(@Field("lecture_id") lecture_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseDto>

    /**
     * Every key is nullable and omitted when null.
     */
    @GET("getLectureInfo")
    fun getLectureInfo(@Query("lecture_id") lecture_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ItemTextBooksChildBean>>

    /**
     * user_id and is_wrong are required, while the app keys are optional.
     */
    @FormUrlEncoded
    @POST("clearAllAnswer")
    fun clearAllAnswer(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("user_id") user_id: String, @Field("is_wrong") is_wrong: String): Observable<BaseObjectDto<Any>>

    /**
     * goods_id is required and market_id is optional. The result is GroupMemberBeanWrapper.
     */
    @GET("getGroupBuyMemberList")
    fun getGroupBuyMemberList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_id") goods_id: String, @Query("market_id") market_id: String?): Observable<BaseObjectDto<GroupMemberBeanWrapper>>

    /**
     * Returns a list of GroupMemberBean for goods_id.
     */
    @GET("getGroupBuyTipsList")
    fun getGroupBuyTipsList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_id") goods_id: String): Observable<BaseListObjectDto<GroupMemberBean>>

    /**
     * Every key is nullable.
     */
    @GET("getGroupInfo")
    fun getGroupInfo(@Query("goods_id") goods_id: String?, @Query("group_activity_id") group_activity_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<GroupInfoBean>>

    /**
     * Every key is nullable, and the result is OrderSynBean.
     */
    @GET("getOrderSyn")
    fun getOrderSyn(@Query("order_id") order_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<OrderSynBean>>

    /**
     * app_type is required while goods_id and app_id are nullable. The payload is a List of
     * String.
     */
    @GET("getGoodsCommentLabel")
    fun getGoodsCommentLabel(@Query("goods_id") goods_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<String>>>

    /**
     * Like getGoodsCommentLabel, with app_type required. It adds a nullable market_id.
     */
    @GET("getMarketInfo")
    fun getMarketInfo(@Query("goods_id") goods_id: String?, @Query("market_id") market_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String): Observable<BaseObjectDto<MarketInfoBean>>

    /**
     * Both keys are required, and the result is ChiShiCityBean.
     */
    @GET("getCityList")
    fun getCityList(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<ChiShiCityBean>>

    /**
     * province_id, city_id, school_title and sort are nullable filters. Paging is Int, and the app
     * keys are required.
     */
    @GET("getReTestSchool")
    fun getReTestSchool(@Query("province_id") province_id: String?, @Query("city_id") city_id: String?, @Query("school_title") school_title: String?, @Query("sort") sort: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<ReTestSchoolData>>

    /**
     * The payload is a List of ReTestSchoolItemData directly, not the ReTestSchoolData wrapper
     * that getReTestSchool returns.
     */
    @GET("getBuyReTestSchool")
    fun getBuyReTestSchool(@Query("page") page: Int, @Query("pagesize") pagesize: Int, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<ReTestSchoolItemData>>>

    /**
     * school_id is required and the app keys are optional.
     */
    @GET("getChuShiSchoolDetails")
    fun getChuShiSchoolDetails(@Query("school_id") school_id: String, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<ChuShiSchoolDetailBean>>

    /**
     * share_type is nullable here, unlike unlockChapter and randomBtnUnlock, where it is required.
     */
    @FormUrlEncoded
    @POST("reTestUnLock")
    fun reTestUnLock(@Field("school_id") school_id: String, @Field("share_type") share_type: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Both fields are nullable, and an all-null call posts an empty form body.
     */
    @FormUrlEncoded
    @POST("startUpScript")
    fun startUpScript(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Has the same three required fields as clearRegistrationId; only the path differs.
     */
    @FormUrlEncoded
    @POST("saveRegistrationId")
    fun saveRegistrationId(@Field("app_ids") app_ids: String, @Field("app_types") app_types: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<Any>>

    /**
     * Twin of saveRegistrationId with identical arguments.
     */
    @FormUrlEncoded
    @POST("clearRegistrationId")
    fun clearRegistrationId(@Field("app_ids") app_ids: String, @Field("app_types") app_types: String, @Field("registration_id") registration_id: String): Observable<BaseObjectDto<Any>>

    /**
     * app_types is nullable, and the result is a List of ForumHomeTabBean.
     */
    @GET("getForumHomeTab")
    fun getForumHomeTab(@Query("app_types") app_types: String?): Observable<BaseObjectDto<List<ForumHomeTabBean>>>

    /**
     * Both category keys are nullable.
     */
    @GET("getTopicTab")
    fun getTopicTab(@Query("category_parent_id") category_parent_id: String?, @Query("category_id") category_id: String?): Observable<BaseObjectDto<List<TopicTabBean>>>

    /**
     * keywords is nullable and paging is Int. The payload is a MutableList of TopicItemBean.
     */
    @GET("getTopicList")
    fun getTopicList(@Query("category_parent_id") category_parent_id: String?, @Query("category_id") category_id: String?, @Query("keywords") keywords: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<MutableList<TopicItemBean>>>

    /**
     * category_id is nullable.
     */
    @GET("getChoiceCategoryList")
    fun getChoiceCategoryList(@Query("category_id") category_id: String?): Observable<BaseObjectDto<ForumSelectTabBean>>

    /**
     * From this method through getCanUseCode, every reply uses the BaseResponse envelope instead
     * of BaseObjectDto. Here all five fields are nullable, and img_url is one string.
     */
    @FormUrlEncoded
    @POST("addForumCircle")
    fun addForumCircle(@Field("category_parent_id") category_parent_id: String?, @Field("category_id") category_id: String?, @Field("title") title: String?, @Field("content") content: String?, @Field("img_url") img_url: String?): Observable<BaseResponse<Any>>

    /**
     * circle_id is nullable here but required in forumCircleColl.
     */
    @FormUrlEncoded
    @POST("forumCircleDigg")
    fun forumCircleDigg(@Field("circle_id") circle_id: String?): Observable<BaseResponse<Any>>

    /**
     * Sends circle_id alone, and it is required.
     */
    @FormUrlEncoded
    @POST("forumCircleColl")
    fun forumCircleColl(@Field("circle_id") circle_id: String): Observable<BaseResponse<Any>>

    /**
     * Returns the same OnLineReportBean payload as getCircleReportTag, but in BaseResponse.
     */
    @GET("getForumReportTag")
    fun getForumReportTag(): Observable<BaseResponse<OnLineReportBean>>

    /**
     * Every field is nullable, so reporting a circle without a comment sends only circle_id and
     * tags_id.
     */
    @FormUrlEncoded
    @POST("reportForumContent")
    fun reportForumContent(@Field("comment_id") comment_id: String?, @Field("circle_id") circle_id: String?, @Field("tags_id") tags_id: String?): Observable<BaseResponse<Any>>

    /**
     * Every key is nullable, and the result is ForumItemDetailBean.
     */
    @GET("getForumCircleDetail")
    fun getForumCircleDetail(@Query("circle_id") circle_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseResponse<ForumItemDetailBean>>

    /**
     * Both fields are nullable.
     */
    @FormUrlEncoded
    @POST("followForumUser")
    fun followForumUser(@Field("circle_id") circle_id: String?, @Field("to_big_user_id") to_big_user_id: String?): Observable<BaseResponse<Any>>

    /**
     * Decodes the same ForumItemDetailBean as getForumCircleDetail, keyed by topic_id.
     */
    @GET("getTopicDetails")
    fun getTopicDetails(@Query("topic_id") topic_id: String?): Observable<BaseResponse<ForumItemDetailBean>>

    /**
     * message_id is nullable and the app keys are required.
     */
    @GET("getMessageInfo")
    fun getMessageInfo(@Query("message_id") message_id: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MessageInfoBean>>

    /**
     * Every key is nullable, and the result is NewRandBean.
     */
    @GET("getRankData")
    fun getRankData(@Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseResponse<NewRandBean>>

    /**
     * Every key is nullable, including type and id.
     */
    @GET("getExamRank")
    fun getExamRank(@Query("sheet_id") sheet_id: String?, @Query("type") type: String?, @Query("id") id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseResponse<ExamRankBean>>

    /**
     * Both keys are required, and the result is CustomInfoItemBean.
     */
    @GET("getTiKuService")
    fun getTiKuService(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<CustomInfoItemBean>>

    /**
     * Every key is nullable, so only the chosen filter ids reach the URL.
     */
    @GET("getUserRanking")
    fun getUserRanking(@Query("type") type: String?, @Query("school_id") school_id: String?, @Query("hospital_id") hospital_id: String?, @Query("major_id") major_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseResponse<ChuShiRankingBean>>

    /**
     * Every field is nullable.
     */
    @FormUrlEncoded
    @POST("unlockChuShi")
    fun unlockChuShi(@Field("config_id") config_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseResponse<Any>>

    /**
     * Int paging, with a MutableList of ConvertItemBean.
     */
    @GET("getConvertData")
    fun getConvertData(@Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseResponse<MutableList<ConvertItemBean>>>

    /**
     * code is nullable, and the payload is a String.
     */
    @FormUrlEncoded
    @POST("commitConvertCode")
    fun commitConvertCode(@Field("code") code: String?): Observable<BaseResponse<String>>

    /**
     * client_str and registration_id are both required.
     */
    @FormUrlEncoded
    @POST("cancelAccount")
    fun cancelAccount(@Field("client_str") client_str: String, @Field("registration_id") registration_id: String): Observable<BaseResponse<Any>>

    /**
     * Returns a single WrongBannerBean. getCommentAd returns a list instead.
     */
    @GET("getWrongAd")
    fun getWrongAd(@Query("ad_type") ad_type: String): Observable<BaseResponse<WrongBannerBean>>

    /**
     * ad_type is required and the rest are nullable. The payload is a MutableList of
     * WrongCommentAdBean.
     */
    @GET("getCommentAd")
    fun getCommentAd(@Query("ad_type") ad_type: String, @Query("tab_key") tab_key: String?, @Query("chapter_id") chapter_id: String?, @Query("big_user_id") big_user_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseResponse<MutableList<WrongCommentAdBean>>>

    /**
     * Takes no parameters.
     */
    @GET("getVisitGoods")
    fun getVisitGoods(): Observable<BaseResponse<MutableList<GoodsItemData>>>

    /**
     * Takes no parameters and returns a MutableList of OrderTabBean.
     */
    @GET("getOrderTab")
    fun getOrderTab(): Observable<BaseResponse<MutableList<OrderTabBean>>>

    /**
     * Returns SheetInfoNewBean items. getManMachinePapersChildList returns the same type and adds
     * cate_id first.
     */
    @GET("getManMachinePapersList")
    fun getManMachinePapersList(@Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MutableList<SheetInfoNewBean>>>

    /**
     * cate_id leads the list and is required.
     */
    @GET("getManMachinePapersChildList")
    fun getManMachinePapersChildList(@Query("cate_id") cate_id: String, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MutableList<SheetInfoNewBean>>>

    /**
     * sheet_id is nullable, and the payload is a MutableList of OnlineQuestionBean.
     */
    @GET("getManMachineQuestions")
    fun getManMachineQuestions(@Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MutableList<OnlineQuestionBean>>>

    /**
     * Both keys are required.
     */
    @GET("getMachineReview")
    fun getMachineReview(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MutableList<MachineReviewBean>>>

    /**
     * goods_id is nullable and the app keys are required.
     */
    @GET("getShareGoodsCoupon")
    fun getShareGoodsCoupon(@Query("goods_id") goods_id: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MutableList<CouponItemBean>>>

    /**
     * is_all is required.
     */
    @GET("getBookList")
    fun getBookList(@Query("is_all") is_all: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseResponse<MutableList<ItemBookBean>>>

    /**
     * Every key is required, and the result is BookDetailsBean.
     */
    @GET("getBookInfo")
    fun getBookInfo(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("book_id") book_id: String): Observable<BaseResponse<BookDetailsBean>>

    /**
     * Fourteen keys, where the last five nullable filters match getCollChapterList. The payload is
     * BookChapterBean, not OnLineChapterBean.
     */
    @GET("getBookChapter")
    fun getBookChapter(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("book_id") book_id: String, @Query("chapter_type") chapter_type: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("is_high") is_high: String, @Query("max_min_year") max_min_year: String?, @Query("is_chop") is_chop: String?, @Query("wrong_count") wrong_count: String?, @Query("question_type") question_type: String?, @Query("q_type") q_type: String?): Observable<BaseResponse<MutableList<BookChapterBean>>>

    /**
     * Takes the first ten keys of getBookChapter but decodes OnLineChapterBean instead.
     */
    @GET("getExportBookChapter")
    fun getExportBookChapter(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("book_id") book_id: String, @Query("chapter_type") chapter_type: String, @Query("year") year: String, @Query("is_vod") is_vod: String, @Query("is_case_vod") is_case_vod: String, @Query("is_high") is_high: String, @Query("max_min_year") max_min_year: String?): Observable<BaseResponse<MutableList<OnLineChapterBean>>>

    /**
     * iden_code is required, together with the user and app keys.
     */
    @GET("getScanQrCode")
    fun getScanQrCode(@Query("iden_code") iden_code: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String): Observable<BaseResponse<QrCodeBean>>

    /**
     * Sends iden_code alone and returns QrCanUseBean.
     */
    @GET("getCanUseCode")
    fun getCanUseCode(@Query("iden_code") iden_code: String): Observable<BaseResponse<QrCanUseBean>>

    /**
     * Returns to the BaseObjectDto envelope. Every key is required.
     */
    @GET("getBookQuestionList")
    fun getBookQuestionList(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("user_id") user_id: String, @Query("chapter_id") chapter_id: String, @Query("chapter_type") chapter_type: String): Observable<BaseObjectDto<BookQuestionListBean>>

    /**
     * Every key is nullable, and the result is a List of ItemDoubleBuyBean.
     */
    @GET("getUnlockList")
    fun getUnlockList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("unlock_type") unlock_type: String?, @Query("tab_key") tab_key: String?, @Query("chapter_id") chapter_id: String?): Observable<BaseObjectDto<List<ItemDoubleBuyBean>>>

    /**
     * Every key is nullable.
     */
    @GET("getBookRandomData")
    fun getBookRandomData(@Query("book_id") book_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<TiKuOnlineRandomBean>>

    /**
     * days is a String, so a count of 7 is passed as "7". Every field is nullable.
     */
    @FormUrlEncoded
    @POST("userGag")
    fun userGag(@Field("to_big_user_id") to_big_user_id: String?, @Field("to_user_id") to_user_id: String?, @Field("days") days: String?, @Field("type") type: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Posts the same three nullable keys that getGoodsLevelList sends as a GET query.
     */
    @FormUrlEncoded
    @POST("checkGoodsCanLevel")
    fun checkGoodsCanLevel(@Field("app_id") app_id: String?, @Field("app_type") app_type: String?, @Field("goods_type") goods_type: String?): Observable<BaseObjectDto<GoodsCanLevelBean>>

    /**
     * Takes the same keys as checkGoodsCanLevel and returns GoodsLevelBean.
     */
    @GET("getGoodsLevelList")
    fun getGoodsLevelList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("goods_type") goods_type: String?): Observable<BaseObjectDto<GoodsLevelBean>>

    /**
     * goods_id and goods_type are required.
     */
    @FormUrlEncoded
    @POST("goodsDeductionOrders")
    fun goodsDeductionOrders(@Field("goods_id") goods_id: String, @Field("goods_type") goods_type: String): Observable<BaseObjectDto<GoodsLevelOrderListBean>>

    /**
     * A GET with no parameters that returns a List of GoodsLevelListBean.
     */
    @GET("goodsUpgradeOrders")
    fun goodsUpgradeOrders(): Observable<BaseObjectDto<List<GoodsLevelListBean>>>

    /**
     * Both keys are nullable, and the result is a List of SheetInfoNewBean.
     */
    @GET("getAssessPointsSheetList")
    fun getAssessPointsSheetList(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<SheetInfoNewBean>>>

    /**
     * Every key is nullable.
     */
    @GET("getAssessPointsQuestionList")
    fun getAssessPointsQuestionList(@Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<AssessPointsQuestionListBean>>

    /**
     * Every key is nullable, and the payload is a List of AssessPointsDetails.
     */
    @GET("getAssessPointsDetails")
    fun getAssessPointsDetails(@Query("sheet_question_id") sheet_question_id: String?, @Query("sheet_id") sheet_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<AssessPointsDetails>>>

    /**
     * This no-argument overload shares its path with the four-argument getHotIssueList above but
     * declares BaseObjectDto<List<CustomIssueTypeBean>> as its result.
     */
    @GET("getHotIssueList")
    fun getHotIssueList(): Observable<BaseObjectDto<List<CustomIssueTypeBean>>>

    /**
     * Takes no parameters and returns CustomInfoBean.
     */
    @GET("getBeforeOrAfterCustomInfo")
    fun getBeforeOrAfterCustomInfo(): Observable<BaseObjectDto<CustomInfoBean>>

    /**
     * Identical parameters and result type to getSheetQuestionList. Only the path differs.
     */
    @GET("getTCQuestionList")
    fun getTCQuestionList(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("is_coll") is_coll: String, @Query("is_wrong") is_wrong: String, @Query("chapter_parent_id") chapter_parent_id: String, @Query("chapter_id") chapter_id: String, @Query("sheet_type") sheet_type: String, @Query("is_right") is_right: String): Observable<BaseObjectDto<SheetQuestionBean>>

    /**
     * Every key is required, and the result is SheetQuestionBean.
     */
    @GET("getSheetQuestionById")
    fun getSheetQuestionById(@Query("sheet_type") sheet_type: String, @Query("question_id") question_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<SheetQuestionBean>>

    /**
     * Every field is nullable, and answer is one string.
     */
    @FormUrlEncoded
    @POST("submitTCRealAnswer")
    fun submitTCRealAnswer(@Field("sheet_id") sheet_id: String?, @Field("user_id") user_id: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * question_ids is one joined string. Every field is required.
     */
    @FormUrlEncoded
    @POST("clearTCRealAnswer")
    fun clearTCRealAnswer(@Field("sheet_id") sheet_id: String, @Field("question_ids") question_ids: String, @Field("chapter_id") chapter_id: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Every key is required, and the result is TiKuOnlineAnswerCardBean.
     */
    @GET("getTCRealQuestions")
    fun getTCRealQuestions(@Query("sheet_id") sheet_id: String, @Query("chapter_id") chapter_id: String, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * unlock_type is nullable.
     */
    @FormUrlEncoded
    @POST("unlockFreeGood")
    fun unlockFreeGood(@Field("goods_id") goods_id: String, @Field("unlock_type") unlock_type: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * tab_key is nullable.
     */
    @FormUrlEncoded
    @POST("unlockQuestionMedia")
    fun unlockQuestionMedia(@Field("media_version_id") media_version_id: String, @Field("type") type: String, @Field("tab_key") tab_key: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Takes no parameters and returns a list of Province.
     */
    @GET("getCityData")
    fun getCityData(): Observable<BaseListObjectDto<Province>>

    /**
     * book_id is nullable.
     */
    @GET("getRandomInfo")
    fun getRandomInfo(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("book_id") book_id: String?): Observable<BaseObjectDto<TiKuRandomBean>>

    /**
     * The filter keys match getRandomQuestion except num, source and is_first. years and
     * chapter_ids are plural single strings.
     */
    @GET("getRandomProQNum")
    fun getRandomProQNum(@Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("years") years: String?, @Query("chapter_ids") chapter_ids: String?, @Query("question_type") question_type: String?, @Query("type") type: String?, @Query("is_chop") is_chop: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<RandomProQNumBean>>

    /**
     * Twelve keys. Only app_id and app_type are required.
     */
    @GET("getRandomQuestion")
    fun getRandomQuestion(@Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("years") years: String?, @Query("chapter_ids") chapter_ids: String?, @Query("question_type") question_type: String?, @Query("type") type: String?, @Query("num") num: String?, @Query("source") source: String?, @Query("is_chop") is_chop: String?, @Query("is_first") is_first: String?, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * The field set is identical to addRandomWrongAnswer and clearRandomWrongAnswer, so only the
     * path tells the three apart.
     */
    @FormUrlEncoded
    @POST("addRandomAnswer")
    fun addRandomAnswer(@Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Same fields as addRandomAnswer.
     */
    @FormUrlEncoded
    @POST("addRandomWrongAnswer")
    fun addRandomWrongAnswer(@Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * right_num, wrong_num and undone_num are Strings, so 8 right, 2 wrong and 0 undone are passed
     * as "8", "2" and "0". The reply is RandomIdBean, and random_id is also a key in
     * updateRandomName, deleteRandomHistory and getQuestionsByRandomId.
     */
    @FormUrlEncoded
    @POST("addRandomRecord")
    fun addRandomRecord(@Field("random_id") random_id: String?, @Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("right_num") right_num: String?, @Field("wrong_num") wrong_num: String?, @Field("undone_num") undone_num: String?, @Field("sheet_random_type") sheet_random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<RandomIdBean>>

    /**
     * Same fields as addRandomAnswer.
     */
    @FormUrlEncoded
    @POST("clearRandomWrongAnswer")
    fun clearRandomWrongAnswer(@Field("book_id") book_id: String?, @Field("tab_key") tab_key: String?, @Field("random_title") random_title: String?, @Field("answer_type") answer_type: String?, @Field("random_type") random_type: String?, @Field("answer") answer: String?, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Int paging, with a List of RandomHistoryBean.
     */
    @GET("getRandomList")
    fun getRandomList(@Query("book_id") book_id: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?, @Query("page") page: Int, @Query("pagesize") pagesize: Int): Observable<BaseObjectDto<List<RandomHistoryBean>>>

    /**
     * Every key is nullable.
     */
    @GET("getQuestionsByRandomId")
    fun getQuestionsByRandomId(@Query("random_id") random_id: String?, @Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * Has one content field plus type, and the app keys are optional.
     */
    @FormUrlEncoded
    @POST("addEnErrorCorrection")
    fun addEnErrorCorrection(@Field("content") content: String, @Field("type") type: String, @Field("question_id") question_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Both keys are nullable.
     */
    @GET("getRewardInfo")
    fun getRewardInfo(@Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<RewardInfoBean>>

    /**
     * Both keys are required.
     */
    @GET("getRewardList")
    fun getRewardList(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<RewardListBean>>

    /**
     * config_json is one field, so the caller serializes the whole configuration into a single
     * string.
     */
    @FormUrlEncoded
    @POST("commitRandomConfig")
    fun commitRandomConfig(@Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("config_json") config_json: String, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * Sends range_status alone.
     */
    @FormUrlEncoded
    @POST("commitRandomConfigStatus")
    fun commitRandomConfigStatus(@Field("range_status") range_status: String): Observable<BaseObjectDto<Any>>

    /**
     * Every field is required.
     */
    @FormUrlEncoded
    @POST("commitLectureErrorCorrection")
    fun commitLectureErrorCorrection(@Field("content") content: String, @Field("lecture_id") lecture_id: String, @Field("sheet_id") sheet_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * chapter_ids is one joined string and type is required.
     */
    @FormUrlEncoded
    @POST("clearSheetChapterQ")
    fun clearSheetChapterQ(@Field("sheet_id") sheet_id: String, @Field("chapter_ids") chapter_ids: String, @Field("type") type: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Adds level and a nullable book_id to the chapter-clearing fields.
     */
    @FormUrlEncoded
    @POST("clearTKChapterQ")
    fun clearTKChapterQ(@Field("chapter_ids") chapter_ids: String, @Field("tab_key") tab_key: String, @Field("level") level: String, @Field("type") type: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String, @Field("book_id") book_id: String?): Observable<BaseObjectDto<Any>>

    /**
     * Takes a single chapter_id and question_id.
     */
    @FormUrlEncoded
    @POST("cutQuestion")
    fun cutQuestion(@Field("chapter_id") chapter_id: String, @Field("question_id") question_id: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * chapter_ids is one joined string.
     */
    @FormUrlEncoded
    @POST("clearCutQuestionByChapter")
    fun clearCutQuestionByChapter(@Field("chapter_ids") chapter_ids: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Both chapter_ids and question_ids are joined strings.
     */
    @FormUrlEncoded
    @POST("clearCutQuestions")
    fun clearCutQuestions(@Field("chapter_ids") chapter_ids: String, @Field("question_ids") question_ids: String, @Field("tab_key") tab_key: String, @Field("user_id") user_id: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Returns a List of OnLineChapterBean directly in BaseObjectDto.
     */
    @GET("getCutQuestionChapters")
    fun getCutQuestionChapters(@Query("tab_key") tab_key: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<OnLineChapterBean>>>

    /**
     * child_id is required, and the result is TiKuOnlineAnswerCardBean.
     */
    @GET("getCutQuestions")
    fun getCutQuestions(@Query("child_id") child_id: String, @Query("tab_key") tab_key: String, @Query("user_id") user_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * question_ids is one joined query string.
     */
    @GET("getDayWQuestions")
    fun getDayWQuestions(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab_key") tab_key: String, @Query("question_ids") question_ids: String): Observable<BaseObjectDto<TiKuOnlineAnswerCardBean>>

    /**
     * Eighteen fields. chapter_ids, disorder_chapter_ids and year_ids are nullable and omitted
     * when null. The layout fields pdf_type through q_type are shared with requestBookExport, and
     * the payload is a String.
     */
    @FormUrlEncoded
    @POST("requestTiKuExport")
    fun requestTiKuExport(@Field("tab") tab: String, @Field("export_type") export_type: String, @Field("chapter_ids") chapter_ids: String?, @Field("disorder_chapter_ids") disorder_chapter_ids: String?, @Field("year_ids") year_ids: String?, @Field("pdf_type") pdf_type: String, @Field("font_size") font_size: String, @Field("columns") columns: String, @Field("file_type") file_type: String, @Field("spacing") spacing: String, @Field("year") year: String, @Field("max_min_year") max_min_year: String, @Field("is_chop") is_chop: String, @Field("wrong_count") wrong_count: String, @Field("question_type") question_type: String, @Field("q_type") q_type: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<String>>

    /**
     * Every key is required, and the payload is a String.
     */
    @GET("getNoteExportUrl")
    fun getNoteExportUrl(@Query("app_id") app_id: String, @Query("app_type") app_type: String, @Query("tab") tab: String, @Query("export_type") export_type: String, @Query("file_type") file_type: String): Observable<BaseObjectDto<String>>

    /**
     * Shares the layout fields of requestTiKuExport but requires book_id and chapter_ids.
     */
    @FormUrlEncoded
    @POST("requestBookExport")
    fun requestBookExport(@Field("book_id") book_id: String, @Field("chapter_ids") chapter_ids: String, @Field("pdf_type") pdf_type: String, @Field("font_size") font_size: String, @Field("columns") columns: String, @Field("file_type") file_type: String, @Field("spacing") spacing: String, @Field("year") year: String, @Field("max_min_year") max_min_year: String, @Field("is_chop") is_chop: String, @Field("wrong_count") wrong_count: String, @Field("question_type") question_type: String, @Field("q_type") q_type: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<String>>

    /**
     * Takes no parameters and returns an untyped payload.
     */
    @GET("getUserToken")
    fun getUserToken(): Observable<BaseObjectDto<Any>>

    /**
     * Both keys are required.
     */
    @GET("getManMachineTabList")
    fun getManMachineTabList(@Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<ManMachineTabBean>>>

    /**
     * muster_id is required.
     */
    @GET("getManMachineList")
    fun getManMachineList(@Query("muster_id") muster_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<ManMachineItemBean>>>

    /**
     * Every key is required, and the payload is a List of SheetADBean.
     */
    @GET("getSheetAd")
    fun getSheetAd(@Query("sheet_id") sheet_id: String, @Query("app_id") app_id: String, @Query("app_type") app_type: String): Observable<BaseObjectDto<List<SheetADBean>>>

    /**
     * answer_json is one string, and score is a String.
     */
    @FormUrlEncoded
    @POST("commitAPQAnswer")
    fun commitAPQAnswer(@Field("sheet_id") sheet_id: String, @Field("score") score: String, @Field("answer_json") answer_json: String, @Field("app_id") app_id: String, @Field("app_type") app_type: String): Observable<BaseObjectDto<Any>>

    /**
     * Every field is nullable.
     */
    @FormUrlEncoded
    @POST("updateRandomName")
    fun updateRandomName(@Field("random_title") random_title: String?, @Field("random_id") random_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Every field is nullable.
     */
    @FormUrlEncoded
    @POST("deleteRandomHistory")
    fun deleteRandomHistory(@Field("random_id") random_id: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Every field is nullable. answer_text and answer_file are each one string.
     */
    @FormUrlEncoded
    @POST("enterQuestionAnswer")
    fun enterQuestionAnswer(@Field("question_id") question_id: String?, @Field("sheet_id") sheet_id: String?, @Field("book_id") book_id: String?, @Field("chapter_id") chapter_id: String?, @Field("tab_key") tab_key: String?, @Field("answer_text") answer_text: String?, @Field("answer_file") answer_file: String?, @Field("app_id") app_id: String?, @Field("app_type") app_type: String?): Observable<BaseObjectDto<Any>>

    /**
     * Every key is nullable, and question_ids is one joined string.
     */
    @GET("getEnterQuestionAnswers")
    fun getEnterQuestionAnswers(@Query("question_ids") question_ids: String?, @Query("sheet_id") sheet_id: String?, @Query("chapter_id") chapter_id: String?, @Query("book_id") book_id: String?, @Query("tab_key") tab_key: String?, @Query("app_id") app_id: String?, @Query("app_type") app_type: String?): Observable<BaseObjectDto<List<QuestionEnterAnswerBean>>>
}
