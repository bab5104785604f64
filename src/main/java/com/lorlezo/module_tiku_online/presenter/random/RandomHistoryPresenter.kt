/*
 * Loads past random practice sessions page by page, and opens, renames or deletes them. Each
 * network call from the model singleton subscribes on the IO scheduler, delivers its result on the
 * main thread and hands its disposable to addDispose. initData must run first, because appId,
 * appType and bookId go into every request. refreshHistory and getMoreHistory share currentPage.
 * Opening a session either routes straight to a review screen or fetches its questions first,
 * converts them, caches each one in SQLite and stores the list in QuestionConstants before
 * navigating.
 */
package com.lorlezo.module_tiku_online.presenter.random

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.random.RandomHistoryContract

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class RandomHistoryPresenter: BasePresenter<RandomHistoryContract.View>(), RandomHistoryContract.Presenter {

    private var appId = ""
    private var appType = ""
    private var bookId = ""
    /**
     * The next page to request. It moves forward only after a page arrives, so after a failed load
     * it still points at the same page.
     */
    private var currentPage = 1
    /**
     * A page holding at least this many items tells the view that more may follow: 20 items give
     * true, 19 give false.
     */
    private var pageSize = 20

    override fun initData(intent: Bundle?) {
        // A null bundle gives null here, which detailAppId and detailAppType then receive; bookId
        // falls back to an empty string.
        appId = intent?.getString("app_id").detailAppId()
        appType = intent?.getString("app_type").detailAppType()
        bookId = intent?.getString("book_id").orEmpty()
    }

    override fun refreshHistory() {
        // Resets to page 1 so that the result replaces the list; after a success currentPage is 2,
        // ready for getMoreHistory.
        currentPage = 1
        val disposable = AllModelSingleton.getTiKuLineModel().getRandomList(bookId, appId, appType, currentPage, pageSize).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentPage += 1
                mView.showRefreshList(it.toMutableList(), it.size >= pageSize)
            }, {
                // On failure the view gets an empty list with no more pages, and currentPage stays
                // at 1.
                mView.showRefreshList(arrayListOf(), false)
            })
        addDispose(disposable)
    }

    override fun getMoreHistory() {
        // Requests whatever page the last successful load left in currentPage, without resetting
        // it.
        val disposable = AllModelSingleton.getTiKuLineModel().getRandomList(bookId, appId, appType, currentPage, pageSize).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentPage += 1
                mView.showMoreList(it.toMutableList(), it.size >= pageSize)
            }, {
                // On failure the view gets an empty list and false, and currentPage does not move,
                // so the same page is requested next time.
                mView.showMoreList(arrayListOf(), false)
            })
        addDispose(disposable)
    }

    override fun refresh() {
    }

    override fun goToDetails(bean: RandomHistoryBean) {
        // Only random_type "2" together with answer_type "1" opens the review screen directly,
        // with no download; every other pair fetches the questions first.
        if( bean.random_type == "2" && bean.answer_type == "1"){
            ARouter.getInstance().build("/online/ExamReviewActivity")
                .withString("tab_key", bean.tab_key)
                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bean.tab_key))
                .withString("random_id", bean.id)
                .withString("book_id", bookId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("random_type",bean.sheet_random_type)
                .withString("random_title",bean.random_title)
                .navigation()
        }else{
            mView.showWaitDialog("")
            // This one timestamp is taken before the request and reused for every cache row and
            // for both routes, so they all carry the same random_time.
            val randomTime = TimeUtils.getNowMills()
            val disposable = AllModelSingleton.getTiKuLineModel().getQuestionsByRandomId(bean.id, bookId, bean.tab_key, appId, appType)
                .flatMap {
                    // Builds and emits a single QuestionAndMutableBean; the conversion and the
                    // database writes happen here, before observeOn switches to the main thread.
                    ObservableSource<QuestionAndMutableBean> { observer ->

                        // -1 until the first unanswered question is found
                        var firstUndoIndex = -1
                        val questionList = ArrayList<QuestionBean>()
                        // A null list leaves questionList empty, which later leads to the
                        // zero-count toast instead of navigation.
                        it.list?.forEachIndexed { index, onlineBean ->
                            if(firstUndoIndex == -1 && onlineBean.user_answer.isEmpty()){
                                // Only the first question with an empty user_answer is recorded;
                                // later unanswered ones leave the index unchanged.
                                firstUndoIndex = index
                            }
                            val transBean = TransUtils.onlineQuestionBeanToQuestionBean(
                                appType,
                                appId,
                                UserUtils.getUserIDByAppId(appId),
                                bean.tab_key,
                                TiKuOnLineHelper.changeTabKeyToType(bean.tab_key),
                                onlineBean
                            )
                            if (transBean != null) {
                                transBean.is_right = onlineBean.is_right.emptyWithDefault("0")
                                // If several answer_text entries match the same question_id, the
                                // last one wins; if none match, the bean keeps the answer fields
                                // set by the conversion.
                                it.answer_text?.lastOrNull { cAnswer -> cAnswer.question_id == transBean.question_id }
                                    ?.let { cAnswer ->
                                        transBean.answer_text = cAnswer.answer_text
                                        transBean.answer_img = cAnswer.answer_file
                                    }
                                questionList.add(
                                    transBean
                                )
                                // A question whose conversion returns null is neither listed nor
                                // cached; a non-null result is cached with insertOrReplace.
                                val rdAnswerCacheBean = TransUtils.questionBeanToRDACacheBean(transBean,bean.id,bookId,bean.random_type,bean.sheet_random_type,bean.random_title,bean.tab_key,appId,appType,randomTime)
                                if (rdAnswerCacheBean != null){
                                    SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(rdAnswerCacheBean)
                                }
                            }
                        }
                        val quAndMutBean =
                            QuestionAndMutableBean(questionList, it.materials_list)
                        // Falls back to 0 when every question already has an answer or the list is
                        // empty. For example, answers on items 0 and 1 but not on item 2 give 2.
                        quAndMutBean.first_undo_index = if (firstUndoIndex == -1) 0 else firstUndoIndex
                        observer.onNext(quAndMutBean)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    if (it.list != null && it.list?.isNotEmpty() == true) {
                        // The questions and materials go through QuestionConstants rather than as
                        // route extras; the routes carry only ids, titles, times and the index.
                        QuestionConstants.setQuestionList(it.list)
                        QuestionConstants.setMaterial(it.materials_list)
                        if(bean.random_type == "2"){//模考
                            // One minute per question, in milliseconds: 30 questions give 30 * 60
                            // * 1000 = 1,800,000.
                            val duration = (it.list?.size ?: 0) * 1 * 60 * 1000L
                            ARouterUtils.getDetailRoute(
                                "",
                                app_id = appId,
                                app_type = appType,
                                position = it.first_undo_index,
                                chapter_id = "",
                                tab_type = TiKuOnLineHelper.changeTabKeyToType(bean.tab_key),
                                tab_key = bean.tab_key,
                                exam_type = "exam",
                                total_time = duration,
                                book_id = bookId,
                                is_from_random = true,
                                random_title = bean.random_title,
                                random_time = randomTime,
                                sheet_random_type = bean.sheet_random_type
                            ).navigation()
                        }else{
                            // Types other than "2" open the answer card. Here bean.random_type
                            // goes in answer_model and sheet_random_type goes in random_type.
                            ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                                .withString("title", bean.random_title)
                                .withString("random_id", bean.id)
                                .withString("tab_key", bean.tab_key)
                                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bean.tab_key))
                                .withString("book_id", bookId)
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .withString("random_title", bean.random_title)
                                .withLong("random_time", randomTime)
                                .withString("wrong_type", "default")
                                .withString("random_type",bean.sheet_random_type)
                                .withString("answer_model", bean.random_type)
                                .navigation()
                        }
                    } else {
                        ToastUtils.showShort("获取题的数量是0")
                    }
                }, {
                    mView.hideDialog()
                    // The toast text is whatever WebManager.setThrowable returns for the error.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(disposable)
        }
    }

    override fun updateRandomName(bean: RandomHistoryBean, name: String,position:Int) {
        val disposable = AllModelSingleton.getTiKuLineModel().updateRandomName(name, bean.id, appId, appType).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                    // Other subscribers are told to reload. The bean's title is also changed in
                    // place, so the view can redraw just the row at position.
                    EventBus.getDefault().post("REFRESH_RANDOM_HISTORY")
                    bean.random_title = name
                    mView.updateRandomNameSuccess(position)
                }, {
                    ToastUtils.showShort( WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun deleteRandoms(list: List<RandomHistoryBean>) {
        mView.showWaitDialog("")
        // All ids go in one request, joined by commas: ids "a" and "b" give "a,b".
        val disposable = AllModelSingleton.getTiKuLineModel().deleteRandomHistory(list.joinToString(",") { it.id }, appId, appType).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post("REFRESH_RANDOM_HISTORY")
                // The view receives a new mutable copy of the list passed in, so its own edits do
                // not touch the caller's list.
                mView.deleteRandomsSuccess(list.toMutableList())
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

}
