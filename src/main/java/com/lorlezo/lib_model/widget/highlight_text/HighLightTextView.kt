/*
 * Keeps a list of highlighted character ranges and paints each valid one with a background span.
 * initView makes the text selectable and adds two items to the selection menu; choosing one adds
 * or removes ranges, re-renders, and reports to the listener held by the helper. addHighLight
 * replaces the list from saved ranges without notifying the listener.
 */
package com.lorlezo.lib_model.widget.highlight_text

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView

/**
 * Selectable material text: the selection menu adds "高亮" (highlight) or "取消高亮" (remove highlight) on the
 * selected range, and addHighLight shows saved ranges.
 */
class HighLightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyle) {
    private val selectList = ArrayList<SelectData>()
    private val helper = SelectableTextHelper()

    inner class SelectableTextHelper {
        var listener: OnMenuClickListener? = null

        fun setOnNotesClickListener(listener: OnMenuClickListener) {
            this.listener = listener
        }
    }

    private class HighLightSpan : BackgroundColorSpan(Color.parseColor("#FFE58F"))

    fun getmSelectableTextHelper() = helper

    fun initView() {
        setTextIsSelectable(true)
        // Until initView runs, the two highlight items are not in the selection menu.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(Menu.NONE, MENU_HIGH_LIGHT, 0, "高亮")
                menu.add(Menu.NONE, MENU_CANCEL, 1, "取消高亮")
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Selection ends are put in order and raised to 0, since either end can be -1 with
                // no selection.
                val start = minOf(selectionStart, selectionEnd).coerceAtLeast(0)
                val end = maxOf(selectionStart, selectionEnd).coerceAtLeast(0)
                when (item.itemId) {
                    MENU_HIGH_LIGHT -> {
                        // Added as selected, even when empty or overlapping an existing range.
                        selectList.add(SelectData(start, end))
                        render()
                        helper.listener?.onHighLight(selectList.size - 1, selectList)
                    }
                    MENU_CANCEL -> {
                        // Reports the index of the first overlapping range, or -1 if none, then
                        // removes every range that overlaps the selection.
                        val i = selectList.indexOfFirst { it.start < end && it.end > start }
                        selectList.removeAll { it.start < end && it.end > start }
                        render()
                        helper.listener?.onCancelHighLight(i, selectList)
                    }
                    else -> return false
                }
                helper.listener?.addHighLightFinish()
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    fun addHighLight(list: List<SelectData>) {
        selectList.clear()
        selectList.addAll(list)
        render()
    }

    private fun render() {
        val s = SpannableString(text)
        // Copies the current text, which still carries earlier highlight spans, so those are
        // removed before the list is applied again.
        s.getSpans(0, s.length, HighLightSpan::class.java).forEach { s.removeSpan(it) }
        selectList.forEach {
            // Ranges with start below 0, start not before end, or end past the text are skipped
            // but stay in the list.
            if (it.start in 0 until it.end && it.end <= s.length) s.setSpan(HighLightSpan(), it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = s
    }

    companion object {
        /**
         * Distinct item ids that tell the two menu items apart in onActionItemClicked.
         */
        private const val MENU_HIGH_LIGHT = 0x5e2
        private const val MENU_CANCEL = 0x5e3
    }
}
