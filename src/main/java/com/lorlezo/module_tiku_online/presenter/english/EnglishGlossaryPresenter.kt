/*
 * Loads an English question sheet, splits it into all, answered and unanswered views, and opens
 * the question screen at a chosen question. initData reads the bundle and calls getChapterList,
 * which picks one of three model requests by typePosition. The result is converted on an io thread
 * into a ChapterAndWordBean and handed to changeTab on the main thread. changeTab stores the tab
 * index and feeds the matching list plus questionTotalNum to the view, so every load path ends
 * there and closes the wait dialog. bean, questionTotalNum and currentTabIndex are shared state:
 * changeChapterByLocal and getQuestions rely on what the last load and the last tab switch left in
 * them.
 */
package com.lorlezo.module_tiku_online.presenter.english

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
import com.lorlezo.module_tiku_online.contract.english.EnglishGlossaryContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * Each subscription is passed to addDispose, and each one switches back to the main thread before
 * touching mView.
 */
class EnglishGlossaryPresenter:BasePresenter<EnglishGlossaryContract.View>(), EnglishGlossaryContract.Presenter {
    /**
     * Result of the last conversion. It is null until the first load finishes and again after any
     * load fails, and in both cases changeTab shows an empty list.
     */
    private var bean:ChapterAndWordBean? = null
    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * Chooses the data source and its shape: 2 is a flat question list, while 1 and any other
     * value are chapter lists from two different endpoints.
     */
    var typePosition = 0
    /**
     * Last tab passed to changeTab: 1 is answered, 2 is unanswered, and anything else is all.
     */
    var currentTabIndex = 0
    /**
     * Question count summed while converting and reset before each conversion. It is passed to the
     * view for every tab, not just for the list shown.
     */
    var questionTotalNum = 0
    private var haveChapter = false
    /**
     * A missing bundle or missing keys fall back to empty strings, false and 0, so typePosition 0
     * selects the plain chapter endpoint.
     */
    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter = bundle?.getBoolean("chapter_level")?:false
        typePosition = bundle?.getInt("position")?:0

        mView.showGlossaryLayout()
        // The dialog opened here is closed by changeTab once loading succeeds or fails.
        mView.showWaitDialog("")
        getChapterList()
    }

    override fun refresh() {

    }

    override fun getChapterList() {
        // Both converters add to this counter, so it is reset first to avoid counting a previous
        // load twice.
        questionTotalNum = 0
        if (typePosition==2){
            // Random mode fetches questions without chapters and splits them only by whether
            // user_answer is filled.
            addDispose(AllModelSingleton.getTiKuEnModel().getEnQuestions(sheetId,"0","random",appId,appType)
                    .flatMap {
                        return@flatMap changeRandomChapterAndWordBean(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = it
                        changeTab(0)
                    },{
                        // On failure the old result is dropped, so the view shows an empty list at
                        // tab 0 instead of stale data.
                        bean = null
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        changeTab(0)
                    }))
        }else if (typePosition==1){
            // Word chapters and plain chapters share one converter; only the request differs.
            addDispose(AllModelSingleton.getTiKuEnModel()
                    .getEnWordChapter(sheetId,"",appId,appType)
                    .flatMap {
                        return@flatMap changeChapterAndWordBean(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = it
                        changeTab(0)
                    },{
                        bean = null
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        changeTab(0)
                    }))
        }else{
            addDispose(AllModelSingleton.getTiKuEnModel()
                    .getEnChapter(sheetId,"",appId,appType)
                    .flatMap {
                        return@flatMap changeChapterAndWordBean(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        bean = it
                        changeTab(0)
                    },{
                        bean = null
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        changeTab(0)
                    }))
        }
    }

    /**
     * Recomputes the answered and unanswered split from the cached allList without a network call,
     * and keeps the current tab. It does nothing when nothing has been loaded yet.
     */
    override fun changeChapterByLocal() {
        val mainBean = bean
        questionTotalNum = 0
        if (typePosition==2){
            if (mainBean!=null){
                // allList holds questions in random mode and chapters otherwise, so the cast has
                // to match typePosition.
                addDispose(Observable.just(mainBean.allList)
                        .flatMap { return@flatMap changeRandomChapterAndWordBean(it as MutableList<EnQuestionBean>) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            bean = it
                            changeTab(currentTabIndex)
                        },{
                            // Unlike a network load, a failed regroup shows no toast; it only
                            // clears the cache and shows an empty list.
                            bean = null
                            changeTab(currentTabIndex)
                        }))
            }
        }else{
            if (mainBean!=null){
                addDispose(Observable.just(mainBean.allList)
                        .flatMap { return@flatMap changeChapterAndWordBean(it as MutableList<EnglishChapterBean>) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            bean = it
                            changeTab(currentTabIndex)
                        },{
                            bean = null
                            changeTab(currentTabIndex)
                        }))
            }
        }
    }

    /**
     * Emits a single bean. Each question gets itemType 2 and is filed as unanswered when
     * user_answer is empty, while allList keeps the input order. Example: 4 questions with 1
     * answered give studyList 1 and unStudyList 3, and add 4 to questionTotalNum.
     */
    private fun changeRandomChapterAndWordBean(list: List<EnQuestionBean>):ObservableSource<ChapterAndWordBean>{
        return ObservableSource {observer->
            val mainBean = ChapterAndWordBean()
            val studyList = ArrayList<EnQuestionBean>()
            val unStudyList = ArrayList<EnQuestionBean>()
            list.forEach {
                questionTotalNum ++
                it.itemType = 2
                if (it.user_answer.isEmpty()){
                    unStudyList.add(it)
                }else{
                    studyList.add(it)
                }
            }
            mainBean.allList = list.toMutableList()
            mainBean.studyList = studyList.toMutableList()
            mainBean.unStudyList = unStudyList.toMutableList()
            observer.onNext(mainBean)
        }
    }

    /**
     * Emits one bean with the chapter tree split in two. Each chapter gets itemType 1 and its
     * questions itemType 2; an answered question counts as right when user_answer equals answer.
     * Answered and unanswered questions go into new chapter copies so one chapter can appear in
     * both tabs. A chapter with nothing in a group is left out of that group. The original chapter
     * kept in allList gets the right and wrong totals written back.
     */
    private fun changeChapterAndWordBean(list: List<EnglishChapterBean>):ObservableSource<ChapterAndWordBean>{
        return ObservableSource {observer->
            val mainBean = ChapterAndWordBean()
            val studyList = ArrayList<EnglishChapterBean>()
            val unStudyList = ArrayList<EnglishChapterBean>()
            list.forEach {
                it.itemType = 1
                val studyQuestionList = ArrayList<EnQuestionBean>()
                val unStudyQuestionList = ArrayList<EnQuestionBean>()
                var wrongCount = 0
                var rightCount = 0
                it.question_list.forEach {
                    questionTotalNum ++
                    it.itemType = 2
                    if (it.user_answer.isEmpty()){
                        unStudyQuestionList.add(it)
                    }else{
                        if (it.user_answer == it.answer){
                            rightCount ++
                        }else{
                            wrongCount ++
                        }
                        studyQuestionList.add(it)
                    }
                }
                // Example: 5 questions with 2 right, 1 wrong and 2 blank give an answered copy
                // with question_num 3, right 2 and wrong 1. They also give an unanswered copy with
                // question_num 2 and zero counts.
                if (studyQuestionList.isNotEmpty()){
                    val bean1 = EnglishChapterBean()
                    bean1.title = it.title
                    bean1.subtitle = it.subtitle
                    bean1.itemType = it.itemType
                    bean1.question_num = studyQuestionList.size.toString()
                    bean1.wrong_count = wrongCount.toString()
                    bean1.right_count = rightCount.toString()
                    // The copies hold the same question objects that sit in the original chapter's
                    // question_list.
                    bean1.question_list = studyQuestionList
                    studyList.add(bean1)
                }
                if (unStudyQuestionList.isNotEmpty()){
                    val bean2 = EnglishChapterBean()
                    bean2.title = it.title
                    bean2.subtitle = it.subtitle
                    bean2.itemType = it.itemType
                    bean2.question_num = unStudyQuestionList.size.toString()
                    bean2.wrong_count = 0.toString()
                    bean2.right_count = 0.toString()
                    bean2.question_list = unStudyQuestionList
                    unStudyList.add(bean2)
                }
                it.wrong_count = wrongCount.toString()
                it.right_count = rightCount.toString()
            }
            mainBean.allList = list.toMutableList()
            mainBean.studyList = studyList.toMutableList()
            mainBean.unStudyList = unStudyList.toMutableList()
            observer.onNext(mainBean)
        }
    }

    /**
     * Runs on the main thread after each load or tab switch. A null bean shows an empty list with
     * count 0.
     */
    override fun changeTab(currentTab: Int) {
        currentTabIndex = currentTab
        val bean = bean
        if (bean==null){
            mView.showChapterList(ArrayList(),0,currentTab)
        }else{
            when {
                currentTab==2 -> mView.showChapterList(bean.unStudyList, questionTotalNum,currentTab)
                currentTab==1 -> mView.showChapterList(bean.studyList, questionTotalNum,currentTab)
                else -> mView.showChapterList(bean.allList, questionTotalNum,currentTab)
            }
        }
        // Ends the wait dialog opened before loading, on both success and failure paths.
        mView.hideDialog()
    }

    /**
     * Clears stored answers for the given ids, posts a string event on EventBus, then reloads. On
     * success the dialog stays up until the reload reaches changeTab.
     */
    override fun clearQuestionsAnswer(ids:String) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTiKuEnModel().clearEnQuestionAnswer(sheetId,appId,appType,ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post("EN_CLEAR_ANSWER_SUCCESS")
                    getChapterList()
                },{
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * Flattens the nodes the view holds into a question list and opens the question screen at the
     * tapped question. Every question has isAnswer reset to false first. The last navigation
     * argument is true unless the answered tab is showing.
     */
    override fun getQuestions(currentQuestionId: String, chapterBeanList: List<BaseNode>) {
        mView.showWaitDialog("")
        // Starts at 0 and stays 0 when currentQuestionId is not found. It is written inside the io
        // block and read in subscribe after observeOn, once the loop has finished.
        var questionPosition:Int
        if (typePosition==2){
            questionPosition = 0
            addDispose(Observable.just(chapterBeanList)
                    .flatMap {e->
                        ObservableSource {
                            val questionList = ArrayList<EnQuestionBean>()
                            // In random mode the position is the node's index within
                            // chapterBeanList, counting every node, not only the EnQuestionBean
                            // nodes that end up in questionList.
                            e.forEachIndexed { index, node->
                                if (node is EnQuestionBean){
                                    node.isAnswer = false
                                    if (currentQuestionId==node.question_id){
                                        questionPosition = index
                                    }
                                    questionList.add(node)
                                }
                            }
                            it.onNext(questionList)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({
                        QuestionConstants.setEnQuestionList(it)
                        // Stores the flattened list in QuestionConstants, then navigates with the
                        // computed position, the chapter_level flag and the tab-based flag.
                        ARouterUtils.goToEnQuestion(sheetId, appId, appType, questionPosition, haveChapter, true, currentTabIndex != 1)
                        mView.hideDialog()
                    },{
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))

        }else{
            questionPosition = 0
            addDispose(Observable.just(chapterBeanList)
                    .flatMap {e->
                        ObservableSource {
                            val questionList = ArrayList<EnQuestionBean>()
                            // counts only the questions that do not match the current one
                            var index = 0
                            // Only chapter nodes contribute, and their question lists are joined
                            // in order. Example: chapters [q1, q2] and [q3] with q3 tapped give a
                            // list of three and position 2.
                            e.forEach { node->
                                if (node is EnglishChapterBean){
                                    node.question_list.forEach {bean->
                                        bean.isAnswer = false
                                        if (currentQuestionId==bean.question_id){
                                            questionPosition = index
                                        }else{
                                            index++
                                        }
                                        questionList.add(bean)
                                    }
                                }
                            }
                            it.onNext(questionList)
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe ({
                        QuestionConstants.setEnQuestionList(it)
                        ARouterUtils.goToEnQuestion(sheetId, appId, appType, questionPosition, haveChapter, true, currentTabIndex != 1)
                        mView.hideDialog()
                    },{
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    }))
        }

    }
}
