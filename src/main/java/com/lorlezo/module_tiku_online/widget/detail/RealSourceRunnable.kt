/*
 * Builds a question's source text off the main thread and shows it in tv_source. It is packaged as
 * a Runnable, so it can be scheduled without a layout listener. It does the same work as the
 * listener version but never removes itself, so each run starts a new build. The subscription goes
 * into the layout's compositeDisposable for later disposal.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod

import android.text.SpannableStringBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealSourceRunnable(                               private val inlinedView: View,
                         private val layout: ExplainLayout,
                         private val bean: QuestionBean) :Runnable {
    override fun run() {
        uiThread {
            // tv_source.width is read inside the create block, so it is taken on the io thread
            // when the work starts; a run before layout passes a width of zero.
            layout.compositeDisposable.add(
                Observable.create<SpannableStringBuilder> { emitter ->
                    emitter.onNext(
                        layout.getSpanBuilderSource(
                            bean,
                            layout.position,
                            layout.tv_source.width
                        )
                    )
                    emitter.onComplete()
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        layout.tv_source.text = it
                        layout.tv_source.movementMethod =
                            RTEditorMovementMethod.getInstance()
                    }, {
                        layout.tv_source.text = ""
                    })
            )
        }
    }

}
