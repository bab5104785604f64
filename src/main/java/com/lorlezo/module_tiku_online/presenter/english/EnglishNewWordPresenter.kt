/*
 * Loads the chapter and word question lists for an English sheet, keeps them in memory and hands
 * whichever list the selected tab needs to the view. initData reads the sheet and app identifiers
 * from the bundle and starts getChapterList at once. The "chapter_level" flag decides whether two
 * requests are combined or only the word request is made, and it also decides how tab indices map
 * to lists. getQuestions flattens the list the user sees into one question list, stores it and
 * opens the question screen at the tapped question. getEnTranslate looks up a keyword and passes
 * the result to the view.
 */
package com.lorlezo.module_tiku_online.presenter.english

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.ChapterAndWordBean
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.contract.english.EnglishNewWordContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.Collections

class EnglishNewWordPresenter : BasePresenter<EnglishNewWordContract.View>(), EnglishNewWordContract.Presenter {

    /**
     * Holds the lists from the last successful load. It is null until a load succeeds and is set
     * back to null on failure, and changeTab relies on it.
     */
    var bean: ChapterAndWordBean? = null
    /**
     * Written by changeTab; this class never reads it.
     */
    var currentTabIndex: Int = 0
    /**
     * The count passed to the view with every list. With chapter level it counts only questions
     * under the chapter list, not the word list. It is reset at the start of each load and on
     * failure.
     */
    var questionTotalNum: Int = 0

    /**
     * Chooses both the loading branch in getChapterList and the tab-to-list mapping in changeTab.
     */
    private var haveChapter: Boolean = false
    var sheetId: String = ""
    var appId: String = ""
    var appType: String = ""
    var isToQuestion: Boolean = false

    override fun initData(bundle: Bundle?) {
        // A null bundle gives empty identifiers and haveChapter false.
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        haveChapter = bundle?.getBoolean("chapter_level") ?: false
        getChapterList()
    }

    override fun refresh() {

    }

    override fun getChapterList() {
        // Cleared first because the loaders add one per question and a reload would otherwise add
        // to the old total.
        questionTotalNum = 0
        if (haveChapter) {
            // zip emits only once both requests have produced a list, pairing their first results
            // into one bean.
            val disposable = Observable.zip(
                    AllModelSingleton.getTiKuEnModel().getEnChapter(sheetId, "1", appId, appType).subscribeOn(Schedulers.io()),
                    AllModelSingleton.getTiKuEnModel().getEnWordChapter(sheetId, "1", appId, appType).subscribeOn(Schedulers.io()),
                    BiFunction<List<EnglishChapterBean>, List<EnglishChapterBean>, ChapterAndWordBean> { chapter, word ->
                        val random = mutableListOf<BaseExpandNode>()
                        // Chapters are marked 1 and their questions 2, and every chapter question
                        // adds to the total.
                        chapter.forEach {
                            it.itemType = 1
                            it.question_list.forEach { child ->
                                child.itemType = 2
                                questionTotalNum++
                            }
                        }
                        // Word questions get the same markings and go into the random pool, but
                        // they are not counted.
                        word.forEach {
                            it.itemType = 1
                            it.question_list.forEach { child ->
                                child.itemType = 2
                                random.add(child)
                            }
                        }
                        // Only the random pool is shuffled; the chapter and word lists keep their
                        // server order.
                        Collections.shuffle(random)
                        val bean = ChapterAndWordBean()
                        bean.chapter = chapter.toMutableList()
                        bean.word = word.toMutableList()
                        bean.random = random
                        bean
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ dataBean ->
                        bean = dataBean
                        // The chapter list is shown first, matching tab 0 in chapter mode.
                        mView.showChapterList(dataBean.chapter, questionTotalNum)
                    }, {
                        // On failure the view gets an empty list and a zero count, and tab
                        // switches show nothing until a reload succeeds.
                        bean = null
                        questionTotalNum = 0
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.showChapterList(mutableListOf(), questionTotalNum)
                    })
            addDispose(disposable)
        } else {
            // Without chapter level only the word request is made.
            val disposable = AllModelSingleton.getTiKuEnModel()
                    .getEnWordChapter(sheetId, "1", appId, appType)
                    .flatMap { chapter ->
                        ObservableSource<ChapterAndWordBean> {
                            val random = mutableListOf<BaseExpandNode>()
                            // Each question here is both counted and added to the random pool.
                            chapter.forEach {
                                it.itemType = 1
                                it.question_list.forEach { child ->
                                    child.itemType = 2
                                    questionTotalNum++
                                    random.add(child)
                                }
                            }
                            Collections.shuffle(random)
                            val bean = ChapterAndWordBean()
                            // An empty chapter list keeps the bean shape the same as in chapter
                            // mode.
                            bean.chapter = mutableListOf()
                            bean.word = chapter.toMutableList()
                            bean.random = random
                            it.onNext(bean)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = it
                        // The word list is shown first, matching tab 0 in this mode.
                        mView.showChapterList(it.word, questionTotalNum)
                    }, {
                        bean = null
                        questionTotalNum = 0
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.showChapterList(mutableListOf(), questionTotalNum)
                    })
            addDispose(disposable)
        }
    }

    /**
     * With chapter level: 0 shows chapters, 1 shows words and any other index shows the random
     * pool. Without it: 0 shows words and any other index shows random.
     */
    override fun changeTab(index: Int) {
        currentTabIndex = index
        // While bean is null the index is only recorded and the view is not updated.
        bean?.let {
            if (haveChapter) {
                if (index == 0) {
                    mView.showChapterList(it.chapter, questionTotalNum)
                } else if (index == 1) {
                    mView.showChapterList(it.word, questionTotalNum)
                } else {
                    mView.showChapterList(it.random, questionTotalNum)
                }
            } else {
                if (index == 0) {
                    mView.showChapterList(it.word, questionTotalNum)
                } else {
                    mView.showChapterList(it.random, questionTotalNum)
                }
            }
        }
    }

    override fun getQuestions(currentQuestionId: String, list: MutableList<BaseNode>) {
        mView.showWaitDialog("")
        // Written inside the io-thread source and read in the main-thread subscriber after the
        // list is emitted.
        var index = 0
        val disposable = Observable.just(list)
                .flatMap<List<EnQuestionBean>> { nodes ->
                    // Flattens collapsed chapters and single questions into one list and finds the current question's position
                    ObservableSource {
                        val questions = mutableListOf<EnQuestionBean>()
                        var i: Int = 0
                        // Only collapsed chapters are opened up here. Expanded chapters add
                        // nothing themselves, and nodes of any other type are skipped.
                        nodes.forEach { parent ->
                            if (parent is EnglishChapterBean && !parent.isExpanded) {
                                parent.question_list.forEach { child ->
                                    questions.add(child)
                                    // i counts the questions added before the match, so the index
                                    // is that question's position. For [A, B, C] with B current, A
                                    // makes i 1 and B sets index to 1. If nothing matches, index
                                    // stays 0.
                                    if (currentQuestionId == child.question_id) {
                                        index = i
                                    } else {
                                        i++
                                    }
                                }
                            } else if (parent is EnQuestionBean) {
                                questions.add(parent)
                                if (currentQuestionId == parent.question_id) {
                                    index = i
                                } else {
                                    i++
                                }
                            }
                        }
                        it.onNext(questions)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The list is stored before navigating, so it is in place when the route
                    // opens.
                    QuestionConstants.setEnQuestionList(it)
                    ARouterUtils.goToEnQuestion(sheetId, appId, appType, index, haveChapter, true, false)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * Tracks only the latest translation request.
     */
    private var tranDisposable: Disposable? = null
    override fun getEnTranslate(keyword: String) {
        // Cancels the previous lookup so an older, slower response cannot play after a newer one.
        tranDisposable?.dispose()
        val disposable = AllModelSingleton.getTiKuEnModel()
                .getEnTranslate(keyword, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.playEnTran(it)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        tranDisposable = disposable
        // Also handed to addDispose like the other requests.
        addDispose(disposable)
    }
}
