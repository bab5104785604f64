/*
 * Presenter for the English-notes overview, which loads chapter and word chapter lists and
 * switches between them by tab. initData copies the ids and immediately calls getChapterList.
 * getChapterList fills the cached bean and the questionTotalNum total. changeTab later redisplays
 * from that cache without another request. When chapter_level is true both lists are fetched
 * together; otherwise only the word list is fetched, and tab 0 shows it.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.lib_model.bean.online.NoteCAndWBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class EnglishNotePresenter : BasePresenter<EnglishNoteContract.View>(), EnglishNoteContract.Presenter {

    var sheetId: String = ""
    var appId: String = ""
    var appType: String = ""
    var haveChapter: Boolean = false
    var currentTabIndex = 0
    /**
     * Total built by adding up the count of each item in one list, and shown unchanged on every
     * tab.
     */
    var questionTotalNum = 0
    /**
     * Cache of the last loaded lists; null after a failure, so changeTab then does nothing.
     */
    var bean: NoteCAndWBean? = null

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter = bundle?.getBoolean("chapter_level") ?: false
        getChapterList()
    }

    override fun refresh() {
    }

    override fun getChapterList() {
        // Reset before summing, so a reload does not add onto the previous total.
        questionTotalNum = 0
        if (haveChapter) {
            addDispose(
                Observable.zip(
                    AllModelSingleton
                        .tiKuEnModel
                        .getEnNoteChapter(sheetId, appId, appType)
                        .subscribeOn(Schedulers.io()),
                    AllModelSingleton.tiKuEnModel
                        .getEnNoteWordChapter(sheetId, appId, appType)
                        .subscribeOn(Schedulers.io()),
                    BiFunction<List<EnglishNoteChapterBean>, List<EnglishNoteChapterBean>, NoteCAndWBean> { t1, t2 ->
                        t1.forEach {
                            // Only the chapter list t1 is summed here; the word list's counts do
                            // not enter the total. For example, counts "3" and "5" give 8.
                            questionTotalNum += it.count.checkNullOrEmptyReturn0().toInt()
                        }
                        NoteCAndWBean().apply {
                            chapter = t1
                            word = t2
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = it
                        mView.showChapterList(it.chapter, questionTotalNum)
                        // changeFirstTab is called only in this two-list branch, on success and on
                        // failure alike.
                        mView.changeFirstTab()
                    }, {
                        bean = null
                        questionTotalNum = 0
                        mView.showChapterList(mutableListOf(), questionTotalNum)
                        mView.changeFirstTab()
                    })
            )
        } else {
            addDispose(
                AllModelSingleton.tiKuEnModel
                    .getEnNoteWordChapter(sheetId, appId, appType)
                    .doOnNext {
                        it.forEach {
                            questionTotalNum += it.count.checkNullOrEmptyReturn0().toInt()
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = NoteCAndWBean().let { noteBean ->
                            noteBean.chapter = mutableListOf()
                            noteBean.word = it
                            noteBean
                        }
                        mView.showChapterList(it, questionTotalNum)
                    }, {
                        bean = null
                        questionTotalNum = 0
                        mView.showChapterList(mutableListOf(), questionTotalNum)
                    })
            )
        }
    }

    /**
     * Tab 0 shows chapters and tab 1 shows word chapters when haveChapter is set; without chapters
     * only tab 0, showing word chapters, is handled. Any other index only updates currentTabIndex.
     */
    override fun changeTab(index: Int) {
        currentTabIndex = index
        bean?.let {
            if (haveChapter) {
                when (index) {
                    0 -> {
                        mView.showChapterList(it.chapter, questionTotalNum)
                    }
                    1 -> {
                        mView.showChapterList(it.word, questionTotalNum)
                    }
                }
            } else {
                when (index) {
                    0 -> {
                        mView.showChapterList(it.word, questionTotalNum)
                    }
                }
            }
        }

    }
}
