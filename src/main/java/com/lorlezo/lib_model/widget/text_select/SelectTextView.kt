/*
 * Adds a note item to the text selection menu and, on tap, passes the selected part of the text to
 * the listener set by setWriteNoteClick. initView must be called for the menu to appear. It also
 * registers with the shared event bus once per view, so a dismiss event clears the selection in a
 * runnable posted to the view.
 */
package com.lorlezo.lib_model.widget.text_select

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatTextView

/**
 * Selectable text whose selection menu offers "写笔记" (write a note): the selected text goes to the listener.
 */
class SelectTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyle) {
    private var listener: OnSelectListener? = null
    private var registered = false

    fun initView() {
        if (!registered) {
            registered = true
            SelectTextEventBus.default.register {
                // The selection is only cleared when the text is a Spannable; any other event type
                // is ignored.
                if (it.type == "dismissAllPopDelayed") post { (text as? Spannable)?.let { s -> Selection.removeSelection(s) } }
            }
        }
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(Menu.NONE, MENU_NOTE, 0, "写笔记")
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                if (item.itemId != MENU_NOTE) return false
                // The selection ends are reversed when the user drags backwards, and are -1 with
                // no selection. For example, start 10 and end 4 give subSequence(4, 10), and -1,
                // -1 gives an empty sequence.
                val start = minOf(selectionStart, selectionEnd).coerceAtLeast(0)
                val end = maxOf(selectionStart, selectionEnd).coerceAtLeast(0)
                listener?.onTextSelected(text.subSequence(start, end))
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
    }

    fun setWriteNoteClick(listener: OnSelectListener) {
        this.listener = listener
    }

    companion object {
        private const val MENU_NOTE = 0x5e1
    }
}
