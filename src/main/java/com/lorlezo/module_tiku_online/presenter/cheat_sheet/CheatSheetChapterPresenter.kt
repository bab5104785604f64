/*
 * Loads a sheet's chapter tree, then shows it with an overall progress figure.
 * getSheetQuestionOrChapterData starts the request. While still on the io thread, getLevel walks
 * the whole tree, sets each chapter's is_unlock and collects the deepest chapters into
 * allNextChapterList. On the main thread, calculateProgress totals the top-level chapters and both
 * results go to the view.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetChapterContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheatSheetChapterPresenter :
    BasePresenter<CheatSheetChapterContract.View>(),
        CheatSheetChapterContract.Presenter {

    /**
     * Holds only the leaf chapters of the latest successful load. It is cleared and rebuilt inside
     * doOnNext, so it is filled on the io thread before the view gets the list.
     */
    var allNextChapterList = mutableListOf<NextChapterBean>()

    override fun refresh() {

    }

    override fun getSheetQuestionOrChapterData(
        sheetId: String,
        sheetType: String,
        haveTestSee: Boolean,
        isUnlock: String,
        appId: String,
        appType: String
    ) {
        getChapter(sheetId, sheetType, haveTestSee, isUnlock, appId,appType)
    }

    private fun getChapter(
        sheetId: String,
        sheetType: String,
        haveTestSee: Boolean,
        isUnLock: String,
        appId: String,
        appType: String
    ) {
        mView.showWaitDialog("加载中")
        // The call passes fixed "0", "0" and "" arguments. Only the sheet, type and app values
        // vary from call to call.
        val disposable = AllModelSingleton.tiKuLineModel.getSheetChapter(
            sheetId, "0",
            "0", sheetType, "", appId,appType
        ).subscribeOn(Schedulers.io())
            .doOnNext {data ->
                allNextChapterList.clear()
                // Unlock flags are set here, before observeOn, so the list the view receives
                // already carries them.
                getLevel(0, data.chapter_list, null, haveTestSee, isUnLock)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                calculateProgress(it.chapter_list)
                mView.showMultiList(it.chapter_list)
            }, {
                mView.hideDialog()
                calculateProgress(arrayListOf())
                mView.showMultiList(arrayListOf())
            })
        addDispose(disposable)
    }

    /**
     * These keep the last totals sent to the view, 0/0 after a failed load.
     */
    var tempProgress = 0
    var tempMaxCount = 0

    /**
     * Sums only the top-level chapters, not their children. For example, answered counts 3 and 5
     * with counts "10" and "20" give progress 8 and maxCount 30.
     */
    private fun calculateProgress(data: MutableList<SheetChapter>) {
        var progress = 0
        var maxCount = 0
        data.forEach {
            progress += it.getAnswerNumInt()
            maxCount += it.count.checkNullOrEmptyReturn0().toInt()
        }
        tempProgress = progress
        tempMaxCount = maxCount
        mView.changeProgress(progress, maxCount)
    }

    /**
     * 得到章节下（包括子章节）的所有最末尾一级的章节
     */
    private fun getLevel(
        lastLevel: Int,
        mList: MutableList<SheetChapter>?,
        parent: SheetChapter?,
        haveTestSee: Boolean,
        isUnLock: String
    ) {
        // At depth 0, when isUnLock is not "1" and haveTestSee is true, only the first chapter is
        // forced to "1". For example, isUnLock "0" gives [1, 0, 0]. Otherwise every top-level
        // chapter takes isUnLock.
        mList?.forEach {
            if (lastLevel == 0) {
                if (isUnLock != "1" && haveTestSee) {
                    if (mList.indexOf(it) == 0) {
                        it.is_unlock = "1"
                    }else {
                        it.is_unlock = isUnLock
                    }
                }else {
                    it.is_unlock = isUnLock
                }
            } else {
                // Deeper chapters copy their parent's flag, which was already set one level up, so
                // a whole subtree follows its top-level chapter.
                if (parent != null) {
                    it.is_unlock = parent.is_unlock
                }
            }
            // A chapter with a null or empty child list counts as a leaf and becomes a
            // NextChapterBean. Any other chapter is recursed into with depth + 1.
            if (it.chapter_list.isNullOrEmpty() || it.chapter_list!!.isEmpty()) {
                NextChapterBean().apply {
                    chapter_id = it.chapter_id
                    chapter_name = it.title
                    if (parent != null) {
                        parent_id = parent.chapter_id
                        parent_name = parent.title
                        // A nested leaf takes its unlock state and parent ids from its direct
                        // parent. A top-level leaf has no parent and uses its own flag.
                        is_unlock = parent.is_unlock == "1"
                    } else {
                        is_unlock = it.is_unlock == "1"
                    }
                    // The level is the leaf's depth, so a leaf directly under the root has level
                    // 0.
                    this.level = lastLevel
                    count = it.question_num
                }.run {
                    allNextChapterList.add(this)
                }
            } else {
                getLevel(lastLevel + 1, it.chapter_list, it, haveTestSee, isUnLock)
            }
        }
    }
}
