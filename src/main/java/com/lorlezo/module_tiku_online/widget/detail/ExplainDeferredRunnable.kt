/*
 * Runnable that renders a question's answer explanation into the ExplainLayout's tv_explain. The
 * spannable is built on the io scheduler from the bean, the layout's position and the text width,
 * then applied on the main thread with its images. The subscription is added to the layout's
 * compositeDisposable, so clearing that container stops a pending result from being applied.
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
 * Fills the explanation text when the view already has its size.
 */
class ExplainDeferredRunnable(
    val view: View,
    private val explainLayout: ExplainLayout,
    val bean: QuestionBean
) :  Runnable {
    override fun run() {
        uiThread {
            explainLayout.compositeDisposable.add(Observable.create<SpannableStringBuilder> {
                // The width is read inside the create block, so it is read on an io thread when
                // the stream starts; a zero width is passed on unchanged.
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
                    // On any build failure the text is emptied rather than left showing its
                    // earlier content.
                    explainLayout.tv_explain.text = ""
                }))
        }
    }
}
