/*
 * Wraps each remote call of a TiKuEnService in an RxJava Observable for English question-bank
 * data: sheet details, chapters, questions, answer records, collections, translation, search and
 * notes. Every method forwards its arguments in the same order to the service method of the same
 * name. It then flatMaps the raw response through WebManager.flatResult, so callers receive the
 * Observable that flatResult builds instead of the service's own emission. The class keeps no
 * state besides the injected service. Only updateEnQuestionNote changes an argument before
 * forwarding it.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.en.EnSheetBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnTranslateBean
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.TiKuEnService

import io.reactivex.Observable

import java.util.ArrayList

/**
 * The service is the only dependency and nothing is cached here, so each method call builds a new
 * Observable chain from a new service call.
 */
class TiKuEnModel(private val mService: TiKuEnService) {

    /**
     * Emits a single EnSheetBean rather than a list; the Observable returned by flatResult must
     * emit that type, since flatMap takes it from the declared return type.
     */
    fun getEnSheetDetails(sheet_id: String, app_id: String, app_type: String)
            : Observable<EnSheetBean> = mService.getEnSheetDetails(sheet_id, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * This method and the next two chapter queries share the same parameters and result type;
     * is_wrong is forwarded as a String, and the service alone decides how it is used.
     */
    fun getEnChapter(sheet_id: String, is_wrong: String, app_id: String, app_type: String)
            : Observable<List<EnglishChapterBean>> = mService.getEnChapter(sheet_id, is_wrong, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun getEnChapterQuestions(sheet_id: String, is_wrong: String, app_id: String, app_type: String)
            : Observable<List<EnglishChapterBean>> = mService.getEnChapterQuestions(sheet_id, is_wrong, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun getEnWordChapter(sheet_id: String, is_wrong: String, app_id: String, app_type: String)
            : Observable<List<EnglishChapterBean>> = mService.getEnWordChapter(sheet_id, is_wrong, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * order is passed through as text, so any ordering rules come from the server; the result is a
     * list of EnQuestionBean.
     */
    fun getEnQuestions(sheet_id: String, is_wrong: String, order: String, app_id: String, app_type: String)
            : Observable<List<EnQuestionBean>> = mService.getEnQuestions(sheet_id, is_wrong, order, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * answer is a single String, so callers must serialize their answers before calling; the
     * payload is typed Any?, so callers get no typed data back.
     */
    fun addEnQuestionAnswer(sheet_id: String, app_id: String, app_type: String, answer: String): Observable<Any?> = mService.addEnQuestionAnswer(sheet_id, app_id, app_type,answer).flatMap {
        WebManager.flatResult(it)
    }

    fun addEnQuestionWrongAnswer(sheet_id: String, app_id: String, app_type: String, answer: String): Observable<Any?> = mService.addEnQuestionWrongAnswer(sheet_id, app_id, app_type,answer).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * question_ids is one String, so several ids must already be joined by the caller in whatever
     * form the service accepts.
     */
    fun clearEnQuestionWrongAnswer(sheet_id: String, app_id: String, app_type: String, question_ids: String): Observable<Any?> = mService.clearEnQuestionWrongAnswer(sheet_id, app_id, app_type,question_ids).flatMap {
        WebManager.flatResult(it)
    }

    fun clearEnSheetAnswer(sheet_id: String, app_id: String, app_type: String): Observable<Any?> = mService.clearEnSheetAnswer(sheet_id, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun clearEnQuestionAnswer(sheet_id: String, app_id: String, app_type: String, question_ids: String): Observable<Any?> = mService.clearEnQuestionAnswer(sheet_id, app_id, app_type, question_ids).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * Passes both a question id and an example id; getCollExample reads collected examples back
     * for a sheet.
     */
    fun changeEnColl(sheet_id: String, question_id: String, example_id: String, app_id: String, app_type: String): Observable<Any?> = mService.changeEnColl(sheet_id, question_id, example_id, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun getCollExample(sheet_id: String, app_id: String, app_type: String): Observable<List<EnExampleBean>> = mService.getCollExample(sheet_id, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun getEnQuestion(sheet_id: String, question_id: String, app_id: String, app_type: String): Observable<List<EnQuestionBean>> = mService.getEnQuestion(sheet_id, question_id, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun getEnTranslate(keyword: String, app_id: String, app_type: String): Observable<EnTranslateBean> = mService.getEnTranslate(keyword, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * page_size defaults to 20 when omitted, so getEnSearch(k, s, a, t, 1) requests page 1 with
     * page_size 20; page numbering is left to the service.
     */
    fun getEnSearch(keywords: String, sheet_id: String, app_id: String, app_type: String, page: Int, page_size: Int = 20): Observable<List<EnWordBean>> = mService.getEnSearch(keywords, sheet_id, app_id, app_type, page, page_size).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * Unlike updateEnQuestionNote, note_img_url reaches the service unchanged here; app_id and
     * app_type may be null in all the note methods.
     */
    fun addEnQuestionNote(content: String, note_img_url: String, question_id: String, sheet_id: String,app_id: String?, app_type: String?): Observable<Any?> = mService.addEnQuestionNote(content, note_img_url, question_id, sheet_id,app_id,app_type).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * note_img_url is passed through ConvertImgUtils.formatUploadImg before the request, and
     * note_id selects the note being updated.
     */
    fun updateEnQuestionNote(content: String, note_img_url: String, question_id: String, sheet_id: String, note_id: String,app_id: String?, app_type: String?): Observable<Any?> = mService.updateEnQuestionNote(content, ConvertImgUtils.formatUploadImg(note_img_url), question_id, sheet_id, note_id,app_id,app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun deleteEnQuestionNote(sheet_id: String, note_id: String, app_id: String?, app_type: String?): Observable<Any?> = mService.deleteEnQuestionNote(sheet_id, note_id,app_id,app_type).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * Returns a java.util.ArrayList rather than a List; chapter_az, chapter_id and question_id may
     * be null, while page and pageSize have no defaults and must always be given.
     */
    fun getEnNoteList(sheet_id: String, chapter_az: String?,chapter_id: String?, question_id: String?,app_id: String?, app_type: String?,page: Int, pageSize: Int): Observable<ArrayList<NoteListBean>> = mService.getEnNoteList(sheet_id, chapter_az,chapter_id, question_id,app_id,app_type,page, pageSize).flatMap {
        WebManager.flatResult(it)
    }

    /**
     * This method and getEnNoteWordChapter differ only in the service endpoint they call; both
     * yield lists of EnglishNoteChapterBean.
     */
    fun getEnNoteChapter(sheet_id: String, app_id: String, app_type: String): Observable<List<EnglishNoteChapterBean>> = mService.getEnNoteChapter(sheet_id, app_id,app_type).flatMap {
        WebManager.flatResult(it)
    }

    fun getEnNoteWordChapter(sheet_id: String, app_id: String, app_type: String): Observable<List<EnglishNoteChapterBean>> = mService.getEnNoteWordChapter(sheet_id, app_id, app_type).flatMap {
        WebManager.flatResult(it)
    }

}
