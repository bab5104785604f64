package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import androidx.appcompat.widget.AppCompatTextView
import com.lorlezo.lib_model.R

/**
 * Text shown folded to a few lines (attr etv_maxCollapsedLines, default 4); a tap unfolds or folds it, and the
 * state of each list position is kept in the array that the adapter passes in.
 */
open class ExpandableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyle) {
    private val collapsedLines: Int
    private var states: SparseBooleanArray? = null
    private var position = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        collapsedLines = a.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 4)
        a.recycle()
        maxLines = collapsedLines
        setOnClickListener {
            val expanded = maxLines == collapsedLines
            states?.put(position, expanded)
            maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
        }
    }

    fun setText(text: CharSequence?, collapsedStatus: SparseBooleanArray, position: Int) {
        states = collapsedStatus
        this.position = position
        maxLines = if (collapsedStatus.get(position, false)) Int.MAX_VALUE else collapsedLines
        setText(text)
    }
}
