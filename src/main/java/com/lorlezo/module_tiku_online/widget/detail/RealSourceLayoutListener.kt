/*
 * Waits until the view has been laid out before building a question's source text, because the
 * builder is given tv_source's measured width. On the first global layout the listener unregisters
 * itself, builds the spannable on an io thread and applies it to tv_source on the main thread. The
 * subscription is held in the layout's compositeDisposable, so disposing that container drops
 * pending work.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RealSourceLayoutListener(private val withView: View, private val inlinedView: View,
                               private val layout: ExplainLayout,
                               private val bean: QuestionBean
) :
    ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first makes it one-shot; setting text below causes further
            // layout passes, which would otherwise rebuild the source each time.
            withView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            uiThread {
                layout .compositeDisposable.add(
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
                            // On any failure the text is blanked rather than left stale.
                            layout.tv_source.text = ""
                        })
                )
            }
        }

}
