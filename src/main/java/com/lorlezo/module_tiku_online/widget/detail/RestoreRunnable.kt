/*
 * Runnable form of the restore-section fill. When run, it switches to the UI thread and builds the
 * tv_restore span text from bean on an io thread, using the view's current width. On the main
 * thread it then sets the text, loads the question images and installs RTEditorMovementMethod. The
 * subscription goes into the layout's compositeDisposable.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.text.SpannableStringBuilder
import android.view.View
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.QuestionImgUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RestoreRunnable(
    private val view: View,
    private val layout: ExplainLayout,
    private val bean: QuestionBean
) : Runnable {
    override fun run() {
        uiThread {
            layout.compositeDisposable.add(
                Observable.create(ObservableOnSubscribe<SpannableStringBuilder> {

                    it.onNext(layout.getSpanBuilderRestore(bean, layout.position, layout.tv_restore.width))
                    it.onComplete()

                }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            layout.tv_restore.text = it
                            // The image map comes from bean.restoren together with
                            // bean.question_img, and it is applied to tv_restore only after the
                            // new text is in place.
                            layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.restoren, bean.question_img), layout.tv_restore)
                            layout.tv_restore.movementMethod = RTEditorMovementMethod.getInstance()
                        },
                        {
                            // An error from the span builder clears the text instead of leaving
                            // earlier content showing.
                            layout.tv_restore.text = ""
                        })
            )
        }
    }
}
