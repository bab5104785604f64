/*
 * Builds and shows the correct-answer explanation in tv_top_explain as a plain Function0, so it
 * can be passed wherever a Kotlin () -> Unit is expected. It does the same work as the layout
 * listener version but neither waits for layout nor switches to the UI thread itself. The rx chain
 * still builds on io and applies the result on the main thread. Pending work is tracked in the
 * layout's compositeDisposable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RightAnswerUiAction(private val layout: ExplainLayout,
                             private val bean: QuestionBean
) :Function0<Unit> {
    override fun invoke() {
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
                    // Sets the text first, then the images, then the movement method, in the same
                    // order as the listener variant.
                    layout.tv_top_explain.text = it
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
