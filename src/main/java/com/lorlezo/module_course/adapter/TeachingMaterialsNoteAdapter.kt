/*
 * Binds each CourseNotes item as a row showing the note's playback time as an underlined blue span
 * followed by the note text, plus an edit button. Taps on the edit button report the note's id and
 * content to the listener set by the outer teaching-materials adapter.
 */
package com.lorlezo.module_course.adapter

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class TeachingMaterialsNoteAdapter :
        BaseQuickAdapter<CourseNotes, BaseViewHolder>(R.layout.item_teaching_materials_note) {

    private var editNoteClick: ((String,String) -> Unit)? = null
    private var fontSize = 1.0f
    fun setEditNoteListener(listener: ((String,String) -> Unit)?) {
        editNoteClick = listener
    }
    /**
     * Does not rebind existing rows, so it only takes effect for rows bound afterwards; the caller
     * sets it before supplying data.
     */
    fun setFontSize(size: Float) {
        this.fontSize = size
    }

    override fun convert(holder: BaseViewHolder, item: CourseNotes) {
        holder.getView< TextView>(R.id.tv_c_n_content).textSize = 12 * fontSize
        holder.getView< TextView>(R.id.tv_c_n_edit).textSize = 13 * fontSize
        SpanUtils()
                .apply {
                    // vod_time is read as seconds, with null or empty becoming 0, and multiplied
                    // by 1000 for TimeUtil.timeParse1; the time span only changes styling.
                    append(" ${TimeUtil.timeParse1(item.vod_time.checkNullOrEmptyReturn0().toLong() * 1000)} ").setClickSpan(object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = true
                            ds.color = SkinManager.get().getColor(R.color.blue_3982f7)
                        }
                        override fun onClick(widget: View) {}
                    })
                    append(item.content)
                }.let {
                    holder.getView<TextView>(R.id.tv_c_n_content).run {
                        text = it.create()
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
        // Reports the bound item's id and content, which the outer adapter extends with its own
        // row index.
        holder.getView<TextView>(R.id.tv_c_n_edit).clickWithTrigger {
            editNoteClick?.invoke(item.id,item.content)
        }
    }
}
