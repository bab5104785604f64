/*
 * Waits for withView's first global layout, then builds the correct-answer explanation for
 * tv_top_explain using that view's measured width. The spannable is built on an io thread and
 * delivered on the main thread. There the text is set, images from explainn and question_img are
 * attached, and the movement method is installed. The subscription lives in the layout's
 * compositeDisposable, and errors leave the view empty.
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

class RightAnswerLayoutListener(private val withView: View, private val inlinedView: View,
                                           private val layout: ExplainLayout,
                                           private val bean: QuestionBean
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters before doing any work, so the build happens once per listener rather than on
        // every later layout pass.
        withView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            layout.compositeDisposable.add(
                Observable.create<SpannableStringBuilder> { emitter ->
                    emitter.onNext(
                        layout.getSpanBuilderAnswer(
                            bean,
                            layout.position,
                            layout.tv_top_explain.width
                        )
                    )
                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        layout.tv_top_explain.text = it
                        // Images are requested only after the text is in place, keyed by the map
                        // built from explainn and question_img.
                        layout.getQuestionImages(
                            QuestionImgUtil.getImageMap(
                                bean.explainn,
                                bean.question_img
                            ), layout.tv_top_explain
                        )
                        layout.tv_top_explain.movementMethod =
                            RTEditorMovementMethod.getInstance()
                    }, {
                        layout.tv_top_explain.text = ""
                    })
            )
        }
    }

}
