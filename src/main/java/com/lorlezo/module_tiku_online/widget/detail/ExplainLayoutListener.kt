/*
 * One-shot layout listener that renders a question's answer explanation into the ExplainLayout's
 * tv_explain once the view tree has been laid out. This means tv_explain should have a measured
 * width when that width is read. The text is built on the io scheduler and applied on the main
 * thread with its images. The work is tracked in the layout's compositeDisposable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fills the explanation text once after the first global layout, then unregisters itself.
 */
class ExplainLayoutListener(val layoutView: View, val view: View, private val explainLayout: ExplainLayout,val bean: QuestionBean) :ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // Unregistering first keeps this to a single run. Otherwise setting the text below
        // triggers another layout pass, which would call back here again. layoutView must be the
        // view whose observer registered this listener.
        layoutView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            explainLayout.compositeDisposable.add(Observable.create<SpannableStringBuilder> {
                // The position and width are read from explainLayout when the io work starts, not
                // when the listener was created.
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
                    // A failed build leaves an empty explanation instead of stale text.
                    explainLayout.tv_explain.text = ""
                }))
        }
    }

}
