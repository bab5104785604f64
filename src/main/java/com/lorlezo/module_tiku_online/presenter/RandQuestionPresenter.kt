/*
 * Drives the random-practice history screen. initData copies the launch arguments into appId,
 * appType, tabType and tabKey, which every later request and route reuses, so it must run first or
 * those fields stay empty strings. refreshHistory restarts paging at page 1 and getMoreHistory
 * continues from currentPage; both hand the view a page plus a has-more flag. goToDetails either
 * opens the paper review screen at once or downloads the set's questions, converts and caches
 * them, passes them through QuestionConstants and routes to the exam or answer-card screen. Every
 * subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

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
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.RandQuestionContract

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RandQuestionPresenter : BasePresenter<RandQuestionContract.View>(), RandQuestionContract.Presenter {
    override fun refresh() {

    }

    /**
     * Next page number to request; it advances only after a successful load, so a failed
     * getMoreHistory asks for the same page again next time.
     */
    private var currentPage = 1
    private var pageSize = 20
    /**
     * Becomes true once a refresh has finished, whether it succeeded or failed; getMoreHistory
     * leaves it unchanged.
     */
    var dataLoad = false
    var appId = ""
    var appType = ""
    var tabType = ""
    var tabKey = ""

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabType = bundle?.getString("tab_type").emptyWithDefault(ArouterParams.TabType.RAND)
        tabKey = bundle?.getString("tab_key").emptyWithDefault("rand_question")
    }

    override fun refreshHistory() {
        // Reset before the request so the first page is fetched; the success handler then moves it
        // to 2.
        currentPage = 1
        val disposable = AllModelSingleton.getTiKuLineModel().getRandomList(
            "",
            appId,
            appType,
            currentPage,
            pageSize
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                dataLoad = true
                // The has-more flag is size >= pageSize: with pageSize 20, 20 rows give true and
                // 19 rows give false, which stops paging.
                currentPage++
                mView.showRefreshList(response.toMutableList(), response.size >= pageSize)
            }, Consumer {
                // A failed refresh still shows an empty list with no more pages, so the view
                // leaves its loading state.
                dataLoad = true
                val list = ArrayList<RandomHistoryBean>()
                mView.showRefreshList(list, false)
            })
        this.addDispose(disposable)
    }

    /**
     * Requests whatever page currentPage holds after the last successful load, so it relies on
     * refreshHistory having run first.
     */
    override fun getMoreHistory() {
        val disposable = AllModelSingleton.getTiKuLineModel().getRandomList(
            "",
            appId,
            appType,
            currentPage,
            pageSize
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                currentPage++
                mView.showMoreList(response.toMutableList(), response.size >= pageSize)
            }, Consumer {
                // On error the view gets an empty page with has-more false, which ends further
                // paging.
                val list = ArrayList<RandomHistoryBean>()
                mView.showMoreList(list, false)
            })
        this.addDispose(disposable)
    }

    /**
     * Only random_type "2" with answer_type "1" skips the network call; any other random_type "2"
     * goes to the timed exam route, and everything else goes to the answer card.
     */
    override fun goToDetails(bean: RandomHistoryBean) {
        if (bean.random_type == "2" && bean.answer_type == "1") {
            //卷子：随机试卷解析页面
            ARouter.getInstance().build("/online/ExamReviewActivity")
                .withString("tab_key", bean.tab_key)
                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bean.tab_key))
                .withString("random_id", bean.id)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("random_type", bean.sheet_random_type)
                .withString("random_title", bean.random_title)
                .navigation()
        } else {
            // The dialog is closed by hideDialog in both the success handler and the error
            // handler.
            mView.showWaitDialog("")
            // Taken once so the cached answer rows and the random_time passed to the next screen
            // share the same timestamp.
            val nowMills = TimeUtils.getNowMills()
            val disposable =
                AllModelSingleton.getTiKuLineModel()
                    .getQuestionsByRandomId(bean.id, "", bean.tab_key, appId, appType)
                    .flatMap {
                        val list = mutableListOf<QuestionBean>()
                        var questionBean: QuestionBean?
                        // -1 until the first question without a user answer is found
                        var firstNotDoIndex = -1
                        // If it.list is null, nothing is converted and the empty result leads to
                        // the zero-count toast.
                        it.list?.forEachIndexed { index, questionBean0 ->
                            if (firstNotDoIndex == -1 && questionBean0.user_answer.isEmpty()) {
                                // Only the first unanswered index is kept: with answers on
                                // questions 0 and 1 and none on 2, firstNotDoIndex becomes 2 and
                                // later empty answers are ignored.
                                firstNotDoIndex = index
                            }
                            questionBean =
                                TransUtils.onlineQuestionBeanToQuestionBean(
                                    appType,
                                    appId,
                                    UserUtils.getUserIDByAppId(appId),
                                    bean.tab_key,
                                    TiKuOnLineHelper.changeTabKeyToType(bean.tab_key),
                                    questionBean0
                                )
                            // A null conversion result is dropped, so that question is neither
                            // shown nor cached.
                            questionBean?.let { questionBeanTemp ->
                                questionBeanTemp.is_right = questionBean0.is_right.emptyWithDefault("0")
                                // lastOrNull means that when several answer_text entries share the
                                // question_id, the later one wins.
                                it.answer_text?.lastOrNull { answerTextBean -> answerTextBean.question_id == questionBeanTemp.question_id }?.let { answerTextBean ->
                                    questionBeanTemp.answer_text = answerTextBean.answer_text
                                    questionBeanTemp.answer_img = answerTextBean.answer_file
                                }
                                list.add(questionBeanTemp)
                                // Each converted question is also written to the local answer
                                // cache before the switch to the main thread; insertOrReplace
                                // replaces a row whose key already exists instead of failing.
                                TransUtils.questionBeanToRDACacheBean(
                                    questionBeanTemp,
                                    bean.id,
                                    "",
                                    bean.random_type,
                                    bean.sheet_random_type,
                                    bean.random_title,
                                    bean.tab_key,
                                    appId, appType, nowMills
                                )?.let { rdUserAnswerCacheBean ->
                                    SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(rdUserAnswerCacheBean)
                                }

                            }
                        }
                        val dataBean = QuestionAndMutableBean(list, it.materials_list)
                        // When every question is already answered, -1 falls back to 0 and the
                        // screen opens on the first question.
                        dataBean.first_undo_index = if (firstNotDoIndex == -1) 0 else firstNotDoIndex
                        return@flatMap ObservableSource<QuestionAndMutableBean> { observer -> observer.onNext(dataBean) }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        mView.hideDialog()
                        if (!it.list.isNullOrEmpty()) {
                            // The question list and materials reach the next screen through
                            // QuestionConstants rather than the route extras, so they are set
                            // before navigation.
                            QuestionConstants.setQuestionList(it.list)
                            QuestionConstants.setMaterial(it.materials_list)
                            if (bean.random_type == "2"){
                                // total_time allows one minute per question: 25 questions give
                                // 25*60*1000 = 1,500,000 ms.
                                ARouterUtils.getDetailRoute(
                                    title = bean.random_title,
                                    app_id = appId,
                                    app_type = appType,
                                    position = it.first_undo_index,
                                    chapter_id = "",
                                    chapter_parent_id = "",
                                    tab_type = TiKuOnLineHelper.changeTabKeyToType(bean.tab_key),
                                    tab_key = bean.tab_key,
                                    wrong_type = "default",
                                    exam_type = "exam",
                                    total_time = (it.list?.size?:0)*1*60*1000L,
                                    is_from_random = true,
                                    random_title = bean.random_title,
                                    random_time = nowMills,
                                    sheet_random_type = bean.sheet_random_type
                                ).navigation()
                            }else{
                                // Any random_type other than "2" lands here, and bean.random_type
                                // is forwarded as answer_model.
                                ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                                    .withString("random_id", bean.id)
                                    .withString("title", bean.random_title)
                                    .withString("tab_key", bean.tab_key)
                                    .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bean.tab_key))
                                    .withString("app_id", appId)
                                    .withString("app_type", appType)
                                    .withString("random_title", bean.random_title)
                                    .withLong("random_time", nowMills)
                                    .withString("wrong_type", "default")
                                    .withString("random_type", bean.sheet_random_type)
                                    .withString("answer_model", bean.random_type)
                                    .navigation()
                            }
                        } else {
                            ToastUtils.showShort("获取题的数量是0")
                        }
                    }, Consumer {
                        // Errors close the dialog and show the message that
                        // WebManager.setThrowable derives from the throwable.
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        }
    }


}
