/*
 * One-shot layout listener that fills the ExplainLayout's tv_recovery rather than the explanation
 * field. It fires after the first global layout, when tv_recovery has a width. It builds the
 * spannable from the bean's recovery content on the io scheduler, then sets the text, images and
 * movement method on the main thread. The subscription is held in the layout's compositeDisposable
 * so it can be cancelled with the rest.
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
 * Fills the recovery text once after the first global layout, then unregisters itself.
 */
class RecoveryLayoutListener(val layoutView: View,val view:View, private val explainLayout: ExplainLayout, private val bean: QuestionBean): ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself before doing any work means later layout passes, including the one
            // caused by setting the text, do not restart the build. layoutView must be the view
            // that registered this listener.
            layoutView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            uiThread {
                explainLayout.compositeDisposable.add(Observable.create<SpannableStringBuilder> {
                    // The recovery width is read on the io thread when the stream starts, so it
                    // reflects the size after layout.
                    it.onNext(explainLayout.getSpanBuilderRecovery(bean,explainLayout.position,explainLayout.tv_recovery.width))
                    it.onComplete()
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        explainLayout.tv_recovery.setText(it)
                        explainLayout.getQuestionImages(QuestionImgUtil.getImageMap(bean.recovery, bean.question_img), explainLayout.tv_recovery)
                        explainLayout.tv_recovery.movementMethod = RTEditorMovementMethod.getInstance()
                    }, {
                        // Any error while building clears tv_recovery instead of keeping earlier
                        // text.
                        explainLayout.tv_recovery.setText("")
                    }))
            }
        }
    }
