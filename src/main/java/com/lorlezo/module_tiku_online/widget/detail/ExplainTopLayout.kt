/*
 * Header view for a question that shows the type text, an "index/max" counter and a cut marker
 * switched by changeCutIcon. Its child views are inflated once in init and kept in the three
 * fields.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_tiku_online.R

/**
 * 题目顶部：题型、当前题号/总题数，已斩的题显示斩题标记
 */
class ExplainTopLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val tvType: TextView
    private val tvIndex: TextView
    private val ivCut: ImageView

    init {
        inflate(context, R.layout.layout_explain_top, this)
        tvType = findViewById(R.id.tv_question_type)
        tvIndex = findViewById(R.id.tv_question_index)
        ivCut = findViewById(R.id.iv_cut_q)
    }

    fun init(typeStr: String, index: String, max: String) {
        tvType.text = typeStr
        // index "3" and max "20" show as "3/20".
        tvIndex.text = "$index/$max"
    }

    fun setFontSize(rate: Float) {
        // The base size of 14 sp is scaled by rate, so 1.2 gives 16.8 sp.
        tvType.textSize = 14 * rate
        tvIndex.textSize = 14 * rate
    }

    fun changeCutIcon(isCut: Boolean) {
        if (isCut) ivCut.visible() else ivCut.gone()
    }
}
