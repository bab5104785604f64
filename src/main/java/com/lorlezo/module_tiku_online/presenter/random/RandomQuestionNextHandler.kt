/*
 * Receives a batch of questions with their materials and either starts a random practice session
 * or ends it. When the list is non-empty, it marks the presenter's randomBean as drawn and waits
 * two seconds. It then publishes the list and materials to QuestionConstants on the main thread
 * and saves the draw parameters as JSON in MMKV. After that it opens the timed detail screen or
 * the answer-card screen, chosen by modelStr. The constructor captures the filter strings, title,
 * count and time, while the presenter supplies ids, tab data, the unlock state and the view.
 */
package com.lorlezo.module_tiku_online.presenter.random

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomAgainBean
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SpMMKVUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RandomQuestionNextHandler(
    val presenter: RandomPresenter,
    val yearStr: String?,
    val subStr: String?,
    val typeStr: String?,
    val numStr: String?,
    val sourceStr: String?,
    val cutStr: String?,
    val randomTitle: String,
    val totalCount: String,
    val modelStr: String?,
    val randomTime: Long
) : Consumer<QuestionAndMutableBean> {

    /**
     * A null or empty list skips the timer, the MMKV write and navigation, and goes straight to
     * randomQuestionFinish.
     */
    override fun accept(bean: QuestionAndMutableBean) { if (!bean.list.isNullOrEmpty()) {
        // This is set at once, before the two-second delay, and does nothing if randomBean is
        // null.
        presenter.randomBean?.is_rand_question = "1"
        // The delayed work is registered through addDispose, and its Consumer runs on the main
        // thread because of observeOn. No error consumer is passed, so a failure inside the block
        // is not handled here.
        presenter.addDispose(
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { _ ->
                    QuestionConstants.setQuestionList(bean.list)
                    QuestionConstants.setMaterial(bean.materials_list)
                    val randomAgainBean = RandomAgainBean()
                    randomAgainBean.book_id = presenter.book_id
                    randomAgainBean.tab_key = presenter.tab_key
                    randomAgainBean.years = yearStr
                    randomAgainBean.chapter_ids = subStr
                    // Exactly one of question_type and type receives typeStr, chosen by
                    // presenter.isQuestionType, and the other is left null.
                    randomAgainBean.question_type = if (presenter.isQuestionType) {
                        typeStr
                    } else {
                        null
                    }
                    randomAgainBean.type = if (presenter.isQuestionType) {
                        null
                    } else {
                        typeStr
                    }
                    randomAgainBean.num = numStr
                    randomAgainBean.source = sourceStr
                    randomAgainBean.cut = cutStr
                    randomAgainBean.is_first = "1"
                    randomAgainBean.app_id = presenter.app_id
                    randomAgainBean.app_type = presenter.app_type
                    randomAgainBean.random_title = randomTitle.toString()
                    randomAgainBean.total_count = totalCount
                    // The saved draw records the book, tab, filters, app and title, so the same
                    // draw can be rebuilt later from the key random_again_data.
                    SpMMKVUtil.getInstance()
                        .encode("random_again_data", GsonUtils.toJson(randomAgainBean))
                    // Mode "2" opens the detail screen with a time limit. Any other modelStr,
                    // including null, opens the answer card and passes modelStr along as
                    // answer_model.
                    if (modelStr == "2") {
                        // one minute per question
                        val goNow =
                            bean.list?.size?.times(1)?.times(60)?.times(1000L) ?: 0L

                        // total_time comes from goNow as questions × 60 × 1000 ms, so 20 questions
                        // give 1,200,000 ms. random_again is true unless rand_unlock_type is "2"
                        // without is_unlock "1". For example, "2" with "0" gives false, and a null
                        // randomBean gives true, because null is not equal to "2".
                        ARouterUtils.getDetailRoute(
                            title = randomTitle,
                            app_id = presenter.app_id,
                            app_type = presenter.app_type,
                            chapter_id = "",
                            tab_type = presenter.tab_type,
                            tab_key = presenter.tab_key,
                            book_id = presenter.book_id,
                            total_time = goNow,
                            is_from_random = true,
                            random_title = randomTitle.toString(),
                            random_time = randomTime,
                            sheet_random_type = presenter.sheet_random_type,
                            random_again = presenter.randomBean?.rand_unlock_type != "2" || (presenter.randomBean?.rand_unlock_type == "2" && presenter.randomBean?.is_unlock == "1"),
                        ).navigation()
                    } else {
                        // random_again uses the same unlock rule as the detail branch, and
                        // random_type carries presenter.sheet_random_type.
                        ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                            .withString("title", randomTitle)
                            .withString("tab_key", presenter.tab_key)
                            .withString("tab_type", presenter.tab_type)
                            .withString("book_id", presenter.book_id)
                            .withString("random_type", presenter.sheet_random_type)
                            .withString("app_id", presenter.app_id)
                            .withString("app_type", presenter.app_type)
                            .withString("random_title", randomTitle.toString())
                            .withLong("random_time", randomTime)
                            .withBoolean("random_again",presenter.randomBean?.rand_unlock_type != "2" || (presenter.randomBean?.rand_unlock_type == "2" && presenter.randomBean?.is_unlock == "1"))
                            .withString("answer_model", modelStr)
                            .navigation()
                    }
                    // This runs after either navigation request, so the loading layout is hidden
                    // in both modes.
                    presenter.mView.hideLoadingQuestionLayout()
                })
        )
    } else {
        // This is reached only when the list is empty, so nothing is stored and no screen is
        // opened.
        presenter.mView.randomQuestionFinish()
    } }
}
