/*
 * Reacts to the per-source question counts by telling the user how many questions match and how
 * many will be drawn, then fetching a random set of that size. Drawn questions are converted to
 * local question beans, given any saved answers and written to the answer cache on an io thread.
 * Back on the main thread, after a two-second pause, the list and materials are stored in
 * QuestionConstants, the detail screen is opened and the current screen closes. A zero count or a
 * failed request calls hideRandomDialogNoQ instead. Every subscription is handed to the
 * presenter's addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomAgainBean
import com.lorlezo.lib_model.bean.linetiku.RandomProQNumBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * outerPresenter supplies the view and the app, book and tab identifiers, and againBean carries
 * the draw parameters. randomTime goes both into every cache row and into the detail route, so the
 * cached answers and the opened exam share the same value.
 */
internal class RandomAgainConsumer(
    private val outerPresenter: ExamReviewPresenter,
    private val againBean: RandomAgainBean,
    private val randomTime:Long
) : Consumer<RandomProQNumBean> {
    override fun accept(it: RandomProQNumBean) {
        val utils = SpanUtils()
        var num = 0
        // Picks the count that matches againBean.source. Any other value, including null, falls to
        // the all_num branch, which adds no lead-in line. For example, source "wrong" with
        // wrong_num "12" gives num 12. A non-numeric count string makes Integer.parseInt throw
        // NumberFormatException.
        when (againBean.source) {
            "finished" -> {
                num = Integer.parseInt(checkNullOrEmptyReturn0(it.do_num))
                utils.append("您已做的题中，").append("\n")
            }
            "unfinished" -> {
                num = Integer.parseInt(checkNullOrEmptyReturn0(it.not_num))
                utils.append("您未做的题中，").append("\n")
            }
            "collection" -> {
                num = Integer.parseInt(checkNullOrEmptyReturn0(it.coll_num))
                utils.append("您的收藏题中，").append("\n")
            }
            "wrong" -> {
                num = Integer.parseInt(checkNullOrEmptyReturn0(it.wrong_num))
                utils.append("您的错题中，").append("\n")
            }
            else -> {
                num = Integer.parseInt(checkNullOrEmptyReturn0(it.all_num))
            }
        }
        // Each setForegroundColor colours only the text appended just before it, so the matching
        // count and the configured draw size show in the skin's blue.
        utils.append("共 ").append(num.toString())
            .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
            .append(" 题符合您的指令，").append("\n")
            .append("您的题量设定为 ").append(againBean.num.toString())
            .setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
            .append(" 题，智能抽取中...")
        // The message is built before this check but is discarded when nothing matches, so no
        // request is made and the no-questions handling runs instead.
        if (num <= 0) {
            outerPresenter.mView.hideRandomDialogNoQ()
            return
        }
        outerPresenter.mView.changeLoadingQuestionLayout(utils.create())
        // The fetch, the conversion and the cache writes run on Schedulers.io. Results and errors
        // are delivered on the main thread, where an error is handled the same way as a zero
        // count.
        outerPresenter.addDispose(
            AllModelSingleton.getTiKuLineModel()
                .getRandomQuestion(
                    againBean.book_id, againBean.tab_key,
                    againBean.years, againBean.chapter_ids,
                    againBean.question_type, againBean.type,
                    againBean.num, againBean.source,
                    againBean.cut, againBean.is_first,
                    againBean.app_id, againBean.app_type
                )
                .flatMap { answerCardBeanX ->
                    // Converts the drawn questions, fills in saved answers and caches them locally
                    val questionBeanXS = ObservableSource<QuestionAndMutableBean> {
                        val list = arrayListOf<QuestionBean>()
                        // A null list yields an empty question list. Items whose conversion
                        // returns null are dropped and get neither an answer nor a cache row.
                        answerCardBeanX.list?.forEach { list0 ->
                            val queBean = TransUtils.onlineQuestionBeanToQuestionBean(
                                outerPresenter.app_type, outerPresenter.app_id,
                                UserUtils.getUserIDByAppId(outerPresenter.app_id),
                                outerPresenter.tab_key,
                                TiKuOnLineHelper.changeTabKeyToType(againBean.tab_key), list0
                            )
                            if (queBean != null) {
                                // If several answers share a question_id, findLast makes the last
                                // one win.
                                val findAnswer = answerCardBeanX.answer_text?.findLast {
                                    (it.question_id == queBean.question_id)
                                }
                                if (findAnswer != null) {
                                    queBean.answer_text = findAnswer.answer_text
                                    queBean.answer_img = findAnswer.answer_file
                                }
                                list.add(queBean)
                                // is_right is set to "0" before insertOrReplace, so any row
                                // already stored under the same key is overwritten.
                                val cacheBean = TransUtils.questionBeanToRDACacheBean(
                                    queBean, "", outerPresenter.book_id,
                                    "2",outerPresenter.sheet_random_type,
                                    againBean.random_title,outerPresenter.tab_key,
                                    outerPresenter.app_id,outerPresenter.app_type,this.randomTime)
                                if (cacheBean != null) {
                                    cacheBean.is_right = "0"
                                    SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(cacheBean)
                                }
                            }

                        }
                        // A single value is emitted: the converted list together with the card's
                        // materials_list.
                        it.onNext(QuestionAndMutableBean(list, answerCardBeanX.materials_list))
                    }
                    return@flatMap questionBeanXS
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        outerPresenter.addDispose(
                            Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    {
                                        // Runs two seconds after the questions arrive, so the
                                        // loading message stays on screen that long before the
                                        // exam opens.
                                        QuestionConstants.setQuestionList(result.list)
                                        QuestionConstants.setMaterial(result.materials_list)
                                        // Allows one minute per question: 15 questions give 15 ×
                                        // 60 × 1000 = 900000 ms, and a null list gives 0.
                                        val time = ((result.list
                                            ?: arrayListOf<QuestionBean>()).size * 1 * 60 * 1000L)
                                        ARouterUtils.getDetailRoute(
                                            "",
                                            app_id = outerPresenter.app_id,
                                            app_type = outerPresenter.app_type,
                                            tab_type = outerPresenter.tab_type,
                                            tab_key = outerPresenter.tab_key,
                                            book_id = outerPresenter.book_id,
                                            chapter_id = "",
                                            exam_type = "exam",
                                            total_time = time,
                                            is_from_random = true,
                                            random_again = true,
                                            random_title = againBean.random_title ?: "",
                                            random_time = randomTime,
                                            sheet_random_type = outerPresenter.sheet_random_type
                                        ).navigation()
                                        // The dialog is hidden and this screen is finished only
                                        // after navigation has been requested.
                                        outerPresenter.mView.hideDialog()
                                        outerPresenter.mView.finishActivity()
                                    }
                                )
                        )

                    },
                    { outerPresenter.mView.hideRandomDialogNoQ() }
                )
        )
    }
}
