/*
 * Renders a question title with LaTeX into a text view on the UI thread whenever run, sized to the
 * view's current width, which is zero if the view has not been laid out yet.
 */
package com.lorlezo.lib_comment.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil

import kotlin.jvm.internal.Ref

class QuestionInfoRunnable constructor(
    private val rootView: View,
    private val applyView: TextView,
    private val title: Ref.ObjectRef<String>,
    private val questionBean: OnlineQuestionBean
) : Runnable {
    override fun run() {
        uiThread {
            // The title is read from the shared reference at run time, not at construction.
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
