/*
 * Converts online questions into local question beans and caches a blank answer record for each.
 * It then emits them as one QuestionAndMutableBean together with the presenter's material. All
 * work runs synchronously on the subscribing thread. The source ends with either one item and
 * completion or an error alone.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

internal class RandomRadoSource(val mapper: RandomRadoMapper, val qList: List<OnlineQuestionBean>) : ObservableSource<QuestionAndMutableBean> {
    override fun subscribe(observer: Observer<in QuestionAndMutableBean>) {
        // An Observer must receive onSubscribe before any other signal, so an empty disposable is
        // passed first.
        observer.onSubscribe(Disposables.empty())
        val list = arrayListOf<QuestionBean>()
        val presenter = mapper.presenter
        try {
        for (bean: OnlineQuestionBean in qList.iterator()) {
            // Resets each bean's answer state in place, which also changes the caller's list.
            bean.user_answer = ""
            bean.is_right = "0"
            for (optionBean in bean.option.iterator()) {
                optionBean.setIsSelect("2")
            }
            val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(
                presenter.app_type,
                presenter.app_id,
                UserUtils.getUserIDByAppId(presenter.app_id),
                presenter.tab_key,
                TiKuOnLineHelper.changeTabKeyToType(presenter.tab_key),
                bean
            )
            // Beans that fail to convert are skipped, so the result can be shorter than qList.
            if (questionBean != null) {
                list.add(questionBean)
                val cacheBean = TransUtils.questionBeanToRDACacheBean(
                    data = questionBean,
                    randomId = presenter.randomId,
                    bookId = presenter.book_id,
                    randomType = "2",
                    sheetRandomType = presenter.sheet_random_type,
                    randomTitle = presenter.randomTitle,
                    tabKey = presenter.tab_key,
                    appId = presenter.app_id,
                    appType = presenter.app_type,
                    doTime = mapper.randomTime
                )
                cacheBean?.let {
                    it.is_right = "0"
                    // insertOrReplace overwrites any stored row that has the same key.
                    SqLiteHelper.getRDAnswerCacheBeanDao().insertOrReplace(cacheBean)
                }
            }
        }
        } catch (e: Throwable) {
            // Any failure, in conversion or in the database write, ends with onError and no
            // onNext, while rows already written stay saved.
            observer.onError(e)
            return
        }
        observer.onNext(QuestionAndMutableBean(list, presenter.material))
        observer.onComplete()
    }
}
