/*
 * Runnable that builds a question's answer explanation for the ExplainLayout's tv_explain on the
 * io scheduler. It takes the bean, position and the field's width at that moment, then sets the
 * text, images and movement method on the main thread. The Rx subscription goes into the layout's
 * compositeDisposable, so disposing it cancels delivery.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import android.view.View
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Builds the answer explanation off the main thread once the view has been laid out.
 */
class ExplainRunnable(val view: View, private val explainLayout: ExplainLayout, val bean: QuestionBean): Runnable {
    override fun run() {
        uiThread {
            explainLayout.compositeDisposable.add(Observable.create<SpannableStringBuilder> {
                // The width comes from tv_explain as the create block runs on the io thread. An
                // unmeasured view gives zero here.
                it.onNext(explainLayout.getSpanBuilderAnswer(bean,explainLayout.position,explainLayout.tv_explain.width))
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    explainLayout.tv_explain.text = it
                    explainLayout.getQuestionImages(
                        QuestionImgUtil.getImageMap(bean.explainn, bean.question_img),
                        explainLayout.tv_explain
                    )
                    explainLayout.tv_explain.movementMethod = RTEditorMovementMethod.getInstance()
                }, {
                    // Errors from building the spannable only blank the field; nothing is
                    // rethrown.
                    explainLayout.tv_explain.text = ""
                }))
        }
    }

}
