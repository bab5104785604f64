/*
 * Presenter for a paged list of English-question notes that also lets the user delete a note or
 * open the question it belongs to. initData must run first, since every request reads the ids it
 * copies from the Bundle. getNoteList restarts at page 1 and loadMoreNote asks for the next page,
 * both sharing currentPage. The filter arguments, page size and has-more flag are built the same
 * way in both calls. Each request goes through tiKuEnModel on the io scheduler and reports back to
 * the view on the main thread.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class EnglishNoteListPresenter : BasePresenter<EnglishNoteListContract.View>(), EnglishNoteListContract.Presenter {

    /**
     * Query identifiers copied from the Bundle in initData and passed unchanged to every
     * tiKuEnModel call.
     */
    var sheetId = ""
    var appId = ""
    var appType = ""
    var chapterId = ""
    var title = ""
    var childTitle = ""
    /**
     * Page cursor shared by getNoteList, which resets it to 1, and loadMoreNote, which increments
     * it.
     */
    private var currentPage = 1
    /**
     * Chooses which tiKuEnModel parameter slot chapterId is sent in.
     */
    var isWordChapter = false
    private var pageSize = 20

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        chapterId = bundle?.getString("chapter_id") ?: ""
        title = bundle?.getString("title") ?: ""
        childTitle = bundle?.getString("child_title") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        isWordChapter = bundle?.getBoolean("is_en_word") ?: false
    }

    override fun refresh() {
    }

    /**
     * The has-more flag is true when a page comes back full: with pageSize 20, a page of 20 notes
     * gives true and a page of 19 gives false.
     */
    override fun getNoteList() {
        mView.showWaitDialog("")
        currentPage = 1
        // When isWordChapter is true, chapterId goes in the second argument and the third is
        // empty; otherwise the two are swapped.
        addDispose(
            AllModelSingleton
                .tiKuEnModel
                .getEnNoteList(
                    sheetId,
                    if (isWordChapter) chapterId else "",
                    if (isWordChapter) "" else chapterId,
                    "",
                    appId,
                    appType,
                    currentPage, pageSize
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showNoteList(it, it.size >= pageSize)
                    mView.hideDialog()
                }, {
                    // On error the view gets an empty list with has-more false.
                    mView.showNoteList(mutableListOf(), false)
                    mView.hideDialog()
                })
        )
    }

    override fun loadMoreNote() {
        // The cursor is incremented before the request, so the call asks for the page after the
        // one last loaded.
        currentPage++
        addDispose(
            AllModelSingleton
                .tiKuEnModel
                .getEnNoteList(
                    sheetId,
                    if (isWordChapter) chapterId else "",
                    if (isWordChapter) "" else chapterId,
                    "",
                    appId,
                    appType,
                    currentPage, pageSize
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showMoreNoteList(it, it.size >= pageSize)
                }, {
                    mView.showMoreNoteList(mutableListOf(), false)
                })
        )
    }

    override fun deleteNote(note: NoteListBean, position: Int) {
        addDispose(
            AllModelSingleton.tiKuEnModel.deleteEnQuestionNote(
                sheetId,
                note.id ?: "",
                appId,
                appType
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("删除成功")
                    // Posts a plain string event so subscribers elsewhere can react to the note
                    // list changing.
                    EventBus.getDefault().post("EN_NOTE_CHANGE")
                    // The adapter position passed in is handed back unchanged, so the view removes
                    // that row.
                    mView.deleteNoteSuccess(position)
                }, {
                    ToastUtils.showShort("删除失败")
                })
        )
    }

    /**
     * Loads the question behind a note, stores it where the question screen reads it, then routes
     * there.
     */
    override fun getQuestionById(note: NoteListBean) {
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.tiKuEnModel.getEnQuestion(
                sheetId,
                note.question_id ?: "",
                appId,
                appType
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // A null or empty result is treated as a failure, and no navigation happens.
                    if (it.isNullOrEmpty()) {
                        ToastUtils.showShort("获取当前题目失败")
                    } else {
                        // The list is stored in QuestionConstants before routing, which the
                        // question screen reached by goToEnQuestion presumably reads.
                        QuestionConstants.setEnQuestionList(it)
                        ARouterUtils.goToEnQuestion(sheetId, appId, appType, 0, false, false, false, true)
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }
}
