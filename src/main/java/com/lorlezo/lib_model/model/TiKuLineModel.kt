package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.app.AdDialogInfoBean
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupListBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.net.WebManager
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

// Wraps the TiKuLineService requests and unwraps each response into its result.
class TiKuLineModel(private val mService: TiKuLineService) {

    fun getStartData(): Observable<AppStartDataBean> =
            mService.getStartData().flatMap { WebManager.flatResult(it) }

    /**
     * This overload sends only list_hidden. The overload below also takes app_id and user_id,
     * which may be null there.
     */
    fun getTiKuClassify(list_hidden:String):Observable<TiKuOnLineGroupListBean> = mService.getTiKuClassify(list_hidden).flatMap { WebManager.flatResult(it) }

    fun getTiKuClassify(app_id: String?,user_id: String?,list_hidden:String): Observable<TiKuOnLineGroupListBean> = mService.getTiKuClassify(app_id,user_id,list_hidden).flatMap { WebManager.flatResult(it) }

    /**
     * When user_id is omitted, UserUtils.getUserIDByAppId(app_id) is evaluated again on every
     * call, using the app_id given to that call. Passing user_id explicitly skips that lookup.
     */
    fun getAdList(
        app_id: String,
        app_type: String,
        ad_type: String,
        tk_id: String,
        user_id: String = UserUtils.getUserIDByAppId(app_id)
    ): Observable<LineTiKuHomeAdBean> = mService.getAdList(app_id, app_type, ad_type, tk_id, user_id).flatMap { WebManager.flatResult(it) }

    /**
     * All three IDs are plain Strings passed by position, so their order must match the service
     * method.
     */
    fun getAdDialogInfo(jump_type:String,teacher_group_id:String,qqgroup_id:String): Observable<AdDialogInfoBean> = mService.getAdDialogInfo(jump_type,teacher_group_id,qqgroup_id).flatMap { WebManager.flatResult(it) }

    /**
     * The unwrapped result is typed Any, so subscribers get no typed payload from this call.
     */
    fun addAdDialogOpenNum(t_id:String):Observable<Any> = mService.addAdDialogOpenNum(t_id).flatMap { WebManager.flatResult(it) }

    /**
     * All eleven parameters are Strings passed to the service by position. A swapped pair still
     * compiles and sends each value under the wrong name, so this order must follow the service
     * signature.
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
     * Unlike the home answer card, this takes no tab_type or level.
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
     * Takes the same nine parameters, in the same order, as getWrongAnswerCardData.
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
     * app_ids and app_types are single Strings passed through unchanged. Nothing here joins or
     * splits them, so callers pass them already combined.
     */
    fun saveTiKuClassify(user_id:String,app_ids:String,app_types:String,app_id:String,app_type:String,registration_id:String): Observable<TiKuOnLineGroupListBean> = mService.saveTiKuClassify(user_id,app_ids,app_types,app_id,app_type,registration_id).flatMap { WebManager.flatResult(it) }

    fun getHomeTabList(app_type: String,app_id: String,user_id: String): Observable<HomeTabResult> = mService.getHomeTabList(app_type,app_id,user_id).flatMap { WebManager.flatResult(it) }

    /**
     * The optional filters default to empty strings and are sent as such. Only max_min_year
     * defaults to null, so an omitted value for it stays distinct from an empty one.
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
     * page and pageSize are passed through without any range check, so zero or negative values
     * reach the service unchanged.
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

    /**
     * Paging works as in getSubjectNoteList, but the list is keyed by disorder_id instead of
     * chapter_id.
     */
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

    /**
     * Paging works as in getSubjectNoteList, but the list is keyed by point_id.
     */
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
     * The five trailing filters default to null, so callers set only the ones they need, by name.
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
     * The parameters match getCollChapterList except that child_id is inserted after tab_key.
     * Positional callers must account for that shift.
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

}
