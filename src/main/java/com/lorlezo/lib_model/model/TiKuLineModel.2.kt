package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.service.TiKuLineService
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable

/**
 * Thin wrapper over TiKuLineService. Every method only builds the request and chains a FlatMap
 * step; nothing is subscribed here, so callers pick schedulers and subscribe.
 */
class TiKuLineModel(private val mService: TiKuLineService) {

    //题库
    fun reformQuestion(user_id: String, app_id: String, app_type: String, child_id: String,
                       tab_key: String, type: String, question_ids: String, book_id: String? = null): Observable<ArrayList<Any>> {
        // book_id defaults to null, so callers outside a book context can omit it. What the
        // Observable emits comes from ReformQuestionFlatMap, not from the raw service response.
        return mService.reformQuestion(user_id, app_id, app_type, child_id, tab_key, type, question_ids, book_id).flatMap(ReformQuestionFlatMap)
    }

    //笔记
    fun getNoteListByTime(user_id: String, app_id: String, app_type: String, keyword: String, page: Int,
                          pageSize: Int
    ): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByTime(user_id, app_id, app_type, keyword, page,  pageSize).flatMap(GetNoteListByTimeFlatMap)
    }

    fun getQuestionDetail(user_id: String, app_id: String, app_type: String, question_id: String, type: String, tab_key: String): Observable<QuestionDetailBean> {
        return mService.getQuestionDetail(user_id, app_id, app_type, question_id, type, tab_key).flatMap(GetQuestionDetailFlatMap)
    }

    fun getSheetQuestionDetail(sheet_type: String, question_id: String, app_id: String?, app_type: String?): Observable<QuestionDetailBean> {
        return mService.getSheetQuestionDetail(sheet_type, question_id, app_id, app_type).flatMap(GetSheetQuestionDetailFlatMap)
    }

    fun getNoteListByChapter(user_id: String, app_id: String, app_type: String,
                             child_id: String, tab_key: String, page: Int, pageSize: Int, keyword: String): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByChapter(user_id, app_id, app_type,
            child_id, tab_key, page, pageSize, keyword).flatMap(GetNoteListByChapterFlatMap)
    }

    fun addNote(user_id: String, app_id: String, app_type: String,
                tab_key: String, content: String, note_img_url: String,
                comment_id: String,
                question_id: String,
                type: String?): Observable<Any> {
        // The note image string always goes through ConvertImgUtils.formatUploadImg before
        // sending. Pass the value as the caller holds it, without formatting it first.
        return mService.addNote(user_id, app_id, app_type,
            tab_key, content, ConvertImgUtils.formatUploadImg(note_img_url), comment_id, question_id, type).flatMap(AddNoteFlatMap)
    }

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
        // Arguments are passed by position, so their order must match the service signature. Here
        // type and comment_id come before content, unlike addNote, and app_id and app_type come
        // last.
        return mService.addSheetNote(user_id,
            sheet_id,
            sheet_type,
            question_id,
            type,
            comment_id,
            content,
            ConvertImgUtils.formatUploadImg(note_img_url),
            app_id,
            app_type).flatMap(AddSheetNoteFlatMap)
    }

    /**
     * Unlike addNote, this also needs note_id to pick the note to replace. Images are formatted
     * the same way.
     */
    fun updateNote(user_id: String, app_id: String, app_type: String,
                   tab_key: String, content: String, note_img_url: String,
                   comment_id: String,
                   question_id: String, type: String?, note_id: String): Observable<Any> {
        return mService.updateNote(user_id, app_id, app_type, tab_key,
            content, ConvertImgUtils.formatUploadImg(note_img_url), comment_id, question_id, type, note_id).flatMap(UpdateNoteFlatMap)
    }

    fun updateSheetNote(sheet_id: String,
                        sheet_type: String,
                        note_id: String,
                        content: String,
                        note_img_url: String,
                        app_id: String,
                        app_type: String?): Observable<Any> {
        // The user id is not a parameter here. It is looked up from app_id, so app_id is non-null
        // in this method while the other sheet methods accept null.
        return mService.updateSheetNote(UserUtils.getUserIDByAppId(app_id), sheet_id, sheet_type, note_id,
            content, ConvertImgUtils.formatUploadImg(note_img_url), app_id, app_type).flatMap(UpdateSheetNoteFlatMap)
    }

    fun deleteNote(user_id: String, app_id: String, app_type: String,
                   tab_key: String, note_id: String): Observable<Any> {
        return mService.deleteNote(user_id, app_id, app_type, tab_key, note_id).flatMap(DeleteNoteFlatMap)
    }

    /**
     * No user id is passed for this delete. Only the sheet, the note and the optional app fields
     * are sent.
     */
    fun deleteSheetNote(sheet_id: String,
                        sheet_type: String,
                        note_id: String,
                        app_id: String?,
                        app_type: String?): Observable<Any> {
        return mService.deleteSheetNote(sheet_id, sheet_type, note_id, app_id, app_type).flatMap(DeleteSheetNoteFlatMap)
    }

    // 获取真题解析
    fun getYearIntroData(app_id: String, app_type: String, tab_key: String,
                         user_id: String, chapter_id: String, chapter_parent_id: String): Observable<YearIntroResult> {
        return mService.getYearIntroData(app_id, app_type, tab_key,
            user_id, chapter_id, chapter_parent_id).flatMap(GetYearIntroDataFlatMap)
    }

    fun getDetailTag(app_id: String, app_type: String, tab_key: String?,
                     user_id: String,  question_id: String): Observable<List<TiKuQuestionTagBean>> {
        return mService.getDetailTag(app_id, app_type, tab_key,
            user_id,  question_id).flatMap(GetDetailTagFlatMap)
    }

    fun getSheetDetailTag(app_id: String, app_type: String, user_id: String,  question_id: String, sheet_type: String): Observable<List<TiKuQuestionTagBean>> {
        return mService.getSheetDetailTag(app_id, app_type, user_id,  question_id, sheet_type).flatMap(GetSheetDetailTagFlatMap)
    }

    fun getNoteListByQuestionID(user_id: String, app_id: String, app_type: String,
                                tab_key: String, question_id: String, type: String, page: Int, pagesize: Int
    ): Observable<ArrayList<NoteListBean>> {
        return mService.getNoteListByQuestionID(user_id, app_id, app_type,
            tab_key, question_id, type, page, pagesize).flatMap(GetNoteListByQuestionIDFlatMap)
    }

    fun getSheetNoteList(sheet_id: String,
                         sheet_type: String,
                         page: Int,
                         pagesize: Int,
                         app_id: String?,
                         app_type: String?
    ): Observable<ArrayList<NoteListBean>> {
        return mService.getSheetNoteList(sheet_id, sheet_type, page, pagesize, app_id, app_type).flatMap(
            GetSheetNoteListFlatMap)
    }

    fun setDetailTag(app_id: String, app_type: String, tab_key: String,
                     user_id: String,  question_id: String, tag_ids: String): Observable<Any> {
        return mService.setDetailTag(app_id, app_type, tab_key, user_id, question_id, tag_ids).flatMap(SetDetailTagFlatMap)
    }

    fun setSheetDetailTag(app_id: String, app_type: String, user_id: String,  question_id: String, tag_ids: String, sheet_type: String): Observable<Any> {
        return mService.setSheetDetailTag(app_id, app_type, user_id,  question_id, tag_ids, sheet_type).flatMap(SetSheetDetailTagFlatMap)
    }

    fun addQuestionCollect(app_id: String, app_type: String, user_id: String,
                           question_id: String, tab_key: String): Observable<Any> {
        return mService.addQuestionCollect(app_id, app_type, user_id, question_id, tab_key).flatMap(AddQuestionCollectFlatMap)
    }

    /**
     * All parameters may be null and book_id defaults to null. Whether a null value is acceptable
     * is left to the service.
     */
    fun delOtherWrongQuestion(tab_key: String?, question_id: String?, book_id: String? = null): Observable<Any> {
        return mService.delOtherWrongQuestion(tab_key, question_id, book_id).flatMap(DelOtherWrongQuestionFlatMap)
    }

    fun delSheetWrongQuestion(sheet_id: String?, sheet_type: String?, question_id: String?): Observable<Any> {
        return mService.delSheetWrongQuestion(sheet_id, sheet_type, question_id).flatMap(DelSheetWrongQuestionFlatMap)
    }

    /**
     * answer is forwarded unchanged as one string. Any encoding of several answers must be done by
     * the caller.
     */
    fun addUserAnswer(app_id: String?, app_type: String?, user_id: String?, tab_key: String, answer: String, book_id: String? = null): Observable<Any> {
        return mService.addUserAnswer(app_id, app_type, user_id, tab_key, answer, book_id).flatMap(AddUserAnswerFlatMap)
    }

    /**
     * Unlike addUserAnswer, every field here is non-null and there is no book_id.
     */
    fun addSheetUserAnswer(app_id: String,
                           app_type: String,
                           user_id: String,
                           sheet_id: String,
                           sheet_type: String,
                           answer: String): Observable<Any> {
        return mService.addSheetUserAnswer(app_id,
            app_type,
            user_id,
            sheet_id,
            sheet_type,
            answer).flatMap(AddSheetUserAnswerFlatMap)
    }
}
