/*
 * Pages through a sheet's notes, either underlines or ideas depending on isScribe. A first-page
 * load resets the page and records both totals. A "more" load appends and leaves the totals alone.
 * After a delete, deleteSuccess keeps the totals in step, and calculateCountDes rewrites the count
 * line.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetNoteContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheatSheetNotePresenter : BasePresenter<CheatSheetNoteContract.View>(), CheatSheetNoteContract.Presenter {

    var isScribe = false
    override fun initData(bundle: Bundle?) {
        // Chooses the request filter, "1" for underlines and "2" otherwise, and which total is
        // displayed.
        isScribe = bundle?.getBoolean("isScribe") ?: false
    }

    override fun refresh() {

    }

    private var currentPage = 1
    private var scribeCount = 0
    private var ideaCount = 0
    private val pageSize = 20
    /**
     * With "chapter_id" order, one request asks for Int.MAX_VALUE items and the view is told there
     * is no next page. Any other order uses pages of 20.
     */
    var order = "chapter_id"
    override fun changeOrder(sheetId: String, order: String, appId: String, appType: String) {
        this.order = order
        getSheetNoteList(sheetId, appId, appType)
    }

    override fun getSheetNoteList(sheetId: String, appId: String, appType: String) {
        // A new list or a new order always restarts from page 1.
        currentPage = 1
        getNoteList(sheetId, appId, appType)
    }

    override fun getMoreSheetNoteList(sheetId: String, appId: String, appType: String) {
        getNoteList(sheetId, appId, appType, true)
    }

    private fun getNoteList(sheetId: String, appId: String, appType: String, isMore: Boolean = false) {
        val disposable = AllModelSingleton.tiKuSCModel.getSmallCopyIdeas(
                sheetId, "", "",
                "", "new",
                if (isScribe) "1" else "2", UserUtils.getUserIDByAppId(appId),
                appId, appType,currentPage, if (order == "chapter_id") Int.MAX_VALUE else pageSize, order, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The page is advanced after every success, including the first load, so the
                    // next "more" call asks for the following page.
                    currentPage++
                    if (isMore) {
                        // More pages are assumed when a full page of 20 comes back. For example,
                        // 20 items gives true and 13 gives false.
                        mView.showMoreNoteList(it?.list ?: mutableListOf(),
                                if (order != "chapter_id") if ((it?.list?.size ?: 0) >= pageSize) true else false else false)
                    } else {
                        // The totals come only from a first-page response. "More" responses never
                        // change them.
                        scribeCount = it.scribe_count.checkNullOrEmptyReturn0().toInt()
                        ideaCount = it.idea_count.checkNullOrEmptyReturn0().toInt()
                        calculateCountDes()
                        mView.showNoteList(it?.list ?: mutableListOf(),
                                if (order != "chapter_id") if ((it?.list?.size ?: 0) >= pageSize) true else false else false)
                    }
                }, {
                    // On failure the view gets an empty list and no next page, and currentPage
                    // stays where it was.
                    if (isMore) {
                        mView.showMoreNoteList(mutableListOf(), false)
                    } else {
                        mView.showNoteList(mutableListOf(), false)
                    }
                })
        addDispose(disposable)
    }

    override fun deleteSuccess(bean: CommentListItemBean) {
        // Only the total that matches the deleted note's kind is decremented before the text is
        // rebuilt.
        if (bean.is_scribe == "1") {
            scribeCount--
        } else {
            ideaCount--
        }
        calculateCountDes()
    }

    private fun calculateCountDes() {
        if (isScribe) {
            mView.showCountDes("共 $scribeCount 条划线")
        } else {
            mView.showCountDes("共 $ideaCount 条想法")
        }
    }


}
