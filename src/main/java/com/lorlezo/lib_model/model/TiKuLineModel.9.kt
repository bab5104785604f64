package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.bean.linetiku.ManMachineTabBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.service.TiKuLineService
import io.reactivex.Observable

/**
 * This silences the lint check for ignored Rx return values. Every method here returns its
 * Observable, so subscribing remains the caller's responsibility.
 */
@Suppress("CheckResult")
class TiKuLineModel{
    /**
     * One service instance is built per model, bound to RetrofitFactory.mHostUrl as it stands when
     * the model is constructed. A later change to that value does not reach an existing model.
     */
    private val mService: TiKuLineService = getService<TiKuLineService>(RetrofitFactory.mHostUrl)

    fun getRewardInfo(app_id: String?, app_type: String?): Observable<RewardInfoBean> {
        // Every call in this class follows the same shape. The raw service Observable is
        // flatMapped through WebManager.flatResult, so subscribers receive whatever that yields
        // instead of the service's own response type.
        return mService.getRewardInfo(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getRewardList(app_id: String, app_type: String): Observable<RewardListBean> {
        return mService.getRewardList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * book_id may be null and is passed through as is. The other three arguments are non-null, so
     * callers must supply them.
     */
    fun commitRandomConfig(app_id: String, app_type: String, config_json: String, book_id: String?): Observable<Any> {
        return mService.commitRandomConfig(app_id, app_type, config_json, book_id).flatMap { WebManager.flatResult(it) }
    }

    fun commitRandomConfigStatus(range_status: String): Observable<Any> {
        return mService.commitRandomConfigStatus(range_status).flatMap { WebManager.flatResult(it) }
    }

    fun commitLectureErrorCorrection(content: String, lecture_id: String, sheet_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.commitLectureErrorCorrection(content, lecture_id, sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearSheetChapterQ(sheet_id: String, chapter_ids: String, type: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.clearSheetChapterQ(sheet_id, chapter_ids, type, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun clearTKChapterQ(chapter_ids: String, tab_key: String, level: String, type: String, user_id: String, app_id: String, app_type: String, book_id: String?): Observable<Any> {
        // book_id is the only nullable argument and it is last. A null is forwarded unchanged,
        // with no default substituted.
        return mService.clearTKChapterQ(chapter_ids, tab_key, level, type, user_id, app_id, app_type,book_id).flatMap { WebManager.flatResult(it) }
    }

    fun cutQuestion(chapter_id: String, question_id: String, tab_key: String, user_id: String, app_id: String, app_type: String): Observable<Any> {
        return mService.cutQuestion(chapter_id, question_id, tab_key, user_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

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

    fun getDayWQuestions(app_id: String, app_type: String, tab_key: String, question_ids: String): Observable<TiKuOnlineAnswerCardBean> {
        return mService.getDayWQuestions(app_id, app_type, tab_key, question_ids).flatMap { WebManager.flatResult(it) }
    }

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
        // Arguments are matched by position, and all are Strings, so a swapped pair still
        // compiles. Keep this order aligned with the service signature. The mapped font code goes
        // here, never the raw font_size. For example, "14" is sent as "2", and any unlisted size
        // such as "10" or "18" is sent as an empty string.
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

    fun getNoteExportUrl(
            app_id: String,
            app_type: String,
            export_type: String,
            file_type: String
    ): Observable<String> {
        // The third argument is always the fixed value "note", which callers cannot change. It
        // sits between app_type and export_type, so adding a parameter here must keep that slot in
        // place.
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
        // Same positional rule as the tiku export: every argument is a String, so the order must
        // follow the service signature exactly. Unlike the tiku export, there are no
        // disorder_chapter_ids or year_ids here. The font slot receives the mapped code, so "16"
        // becomes "3" and unlisted sizes become "".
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

    fun getUserToken(): Observable<Any> {
        return mService.getUserToken().flatMap { WebManager.flatResult(it) }
    }

    fun getManMachineTabList(app_id: String, app_type: String): Observable<List<ManMachineTabBean>> {
        return mService.getManMachineTabList(app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getManMachineList(muster_id: String, app_id: String, app_type: String): Observable<List<ManMachineItemBean>> {
        return mService.getManMachineList(muster_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getSheetAd(sheet_id: String, app_id: String, app_type: String): Observable<List<SheetADBean>> {
        return mService.getSheetAd(sheet_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun commitAPQAnswer(sheet_id: String, score: String, answer_json: String, app_id: String, app_type: String): Observable<Any> {
        return mService.commitAPQAnswer(sheet_id, score, answer_json, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * Every argument here is nullable and is forwarded without checks. Any null handling is left
     * to the service layer.
     */
    fun updateRandomName(random_title: String?, random_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.updateRandomName(random_title, random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun deleteRandomHistory(random_id: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.deleteRandomHistory(random_id, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    /**
     * All nine arguments are nullable and are passed straight through in this order. Both
     * answer_text and answer_file may be sent together or left null.
     */
    fun enterQuestionAnswer(question_id: String?, sheet_id: String?, book_id: String?, chapter_id: String?, tab_key: String?, answer_text: String?, answer_file: String?, app_id: String?, app_type: String?): Observable<Any> {
        return mService.enterQuestionAnswer(question_id, sheet_id, book_id, chapter_id, tab_key, answer_text, answer_file, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

    fun getEnterQuestionAnswers(question_ids: String?, sheet_id: String?, chapter_id: String?, book_id: String?, tab_key: String?, app_id: String?, app_type: String?): Observable<List<QuestionEnterAnswerBean>> {
        return mService.getEnterQuestionAnswers(question_ids, sheet_id, chapter_id, book_id, tab_key, app_id, app_type).flatMap { WebManager.flatResult(it) }
    }

}
