/*
 * Fills the layout's tv_restore view with the restore-section text after the view tree of thisWith
 * finishes a layout pass, so tv_restore has a measured width to wrap against. The span text is
 * built on an io thread and applied on the main thread, and the subscription is held in the
 * layout's compositeDisposable.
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
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RestoreLayoutListener(
    private val thisWith: View,
    private val viewInlined: View,
    private val layout: ExplainLayout,
    private val bean: QuestionBean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregisters before doing any work so the rebuild runs once; left registered, it would
        // fire again on every later layout pass, including those caused by setting the new text
        // below.
        thisWith.viewTreeObserver.removeOnGlobalLayoutListener(this)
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
                            layout.getQuestionImages(QuestionImgUtil.getImageMap(bean.restoren, bean.question_img), layout.tv_restore)
                            layout.tv_restore.movementMethod = RTEditorMovementMethod.getInstance()
                        },
                        {
                            // A failure in getSpanBuilderRestore leaves tv_restore empty rather
                            // than keeping whatever it showed before.
                            layout.tv_restore.text = ""
                        })
            )
        }
    }
}
