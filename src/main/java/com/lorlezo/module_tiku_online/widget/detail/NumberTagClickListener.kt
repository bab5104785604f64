/*
 * Loads a question when its number tag is tapped. For a non-empty question id other than "0", it
 * zips two requests from the online question-bank model, the question and its entered answers, and
 * merges them with AnswerCardMerger. The result goes to AnswerCardConsumer on the main thread. The
 * shared isCanClick flag blocks further taps until that consumer or the error handler sets it back
 * to true. The subscription is bound to the host lifecycle and also kept in explainLayout's
 * composite disposable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.trello.rxlifecycle2.LifecycleProvider
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagFlowLayout
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class NumberTagClickListener(
        private val items: List<*>,
        val isCanClick: Ref.BooleanRef,
        val explainLayout: ExplainLayout
) : TagFlowLayout.OnTagClickListener {
    override fun onTagClick(view: View?, i: Int, layout: FlowLayout?): Boolean {
        LogUtils.d("devuser", "ExplainLayout.initRealQuestionNumber", "position", i)
        // Positions at or beyond items.size are ignored.
        if (items.size > i) {
            val numberBean = items[i] as OnlineQuestionNumberBean
            //点击题目
            if (!StringUtils.isEmpty(numberBean.question_id) && numberBean.question_id != "0") {
                val bean = explainLayout.bean
                if (bean != null) {
                    // Only one request runs at a time: the flag is cleared before subscribing, so
                    // repeated taps do nothing until it is reset.
                    if (isCanClick.element) {
                        isCanClick.element = false
                        val enterQuestionAnswers = AllModelSingleton.getTiKuLineModel().getEnterQuestionAnswers(numberBean.question_id, "", "", "", "chapter", explainLayout.appId, explainLayout.appType)
                        val observable = Observable.zip(
                                AllModelSingleton.getTiKuLineModel()
                                        .getOneQuestion(
                                                bean.app_id,
                                                bean.questionTiType,
                                                "chapter",
                                                bean.user_id,
                                                numberBean.question_id
                                        ),
                                enterQuestionAnswers,
                                AnswerCardMerger
                        )
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        // Requires explainLayout.mContext to implement LifecycleProvider; any
                        // other context makes this cast throw ClassCastException.
                        val disposable = observable
                                .compose((explainLayout.mContext as LifecycleProvider<*>).bindToLifecycle<TiKuOnlineAnswerCardBean>())
                                .subscribe(AnswerCardConsumer(bean, this, numberBean), Consumer { isCanClick.element = true })
                        explainLayout.compositeDisposable.add(disposable)
                    }
                }
            }
        }
        return false
    }

}
