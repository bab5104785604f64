/*
 * Renders a question title with LaTeX into a text view once layout has run, since the formatter
 * needs the view's measured width; the title is read from a shared reference only then, so later
 * writes are picked up.
 */
package com.lorlezo.lib_comment.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil

import kotlin.jvm.internal.Ref

class QuestionInfoLayoutListener constructor(
    private val withView: View,
    private val rootView: View,
    private val applyView: TextView,
    private val title: Ref.ObjectRef<String>,
    private val questionBean: OnlineQuestionBean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first makes this run once per registration on withView's observer.
        withView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            applyView.text = LatexUtil.formatText(
                applyView.context,
                title.element,
                SpannableStringBuilder(title.element),
                questionBean.latex_data,
                applyView.width
            )
            applyView.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }
}
