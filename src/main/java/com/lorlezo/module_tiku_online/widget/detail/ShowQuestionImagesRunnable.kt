/*
 * Reformats a TextView's existing text through QuestionImgUtil.formatText. It passes the text as a
 * plain string and as spannable text, together with the layout's QImgMaps and the given image map.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.lorlezo.lib_model.util.QuestionImgUtil
import java.util.HashMap

internal class ShowQuestionImagesRunnable(val context: Context,
                                        val explainLayout: ExplainLayout,
                                        val textView: TextView,
                                        val imgs: HashMap<Int, String>) : Runnable {
    public override fun run() {
        // The width passed is the content width: a 600px view with 24px padding on each side gives
        // 552.
        textView.setText(QuestionImgUtil.formatText(context,
            textView.getText().toString(),
            SpannableStringBuilder(textView.getText()),
            explainLayout.QImgMaps,
            imgs,
            textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()))
    }
}
