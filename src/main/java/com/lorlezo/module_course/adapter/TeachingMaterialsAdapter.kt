/*
 * Binds each TutorialNotesBean as a row in which only the row at currentIndex is highlighted, with
 * a blue border, a play/pause label and an add-note button. Every row shows its note, web,
 * question and assistant sections only when that data is present. The host calls
 * changeCurrentIndex and changePlayState, which rebind just the affected rows, and receives taps
 * through the three setters. Indices stored and passed to listeners are data indices, meaning
 * layout position minus headerLayoutCount.
 */
package com.lorlezo.module_course.adapter

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.tencent.smtt.sdk.WebView
import com.wind.me.xskinloader.SkinManager

class TeachingMaterialsAdapter :
        BaseQuickAdapter<TutorialNotesBean, BaseViewHolder>(R.layout.item_teaching_materials) {

    /**
     * Data index of the highlighted row, or -1 when none is highlighted; only changeCurrentIndex
     * writes it.
     */
    var currentIndex = -1
        private set
    /**
     * Compared only against 3 in convert, so any other value, including the starting 4, binds the
     * not-playing label and a play request.
     */
    private var playState = 4
    private var playStateClick: ((boolean: Boolean) -> Unit)? = null
    private var addNoteClick: ((position: Int) -> Unit)? = null
    private var editNoteClick: ((position: Int,noteId: String,content:String) -> Unit)? = null
    /**
     * A multiplier on the 12sp base text size; 1.5 gives 18sp.
     */
    private var fontSize = 1.0f
    fun setPlayBtnClick(listener: ((Boolean) -> Unit)?) {
        playStateClick = listener
    }
    fun setAddNoteListener(listener: ((Int) -> Unit)?) {
        addNoteClick = listener
    }
    fun setEditNoteListener(listener: ((Int,String,String) -> Unit)?) {
        editNoteClick = listener
    }
    /**
     * Rebinds every row, because each text size is set inside convert.
     */
    fun setFontSize(size: Float) {
        this.fontSize = size
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TutorialNotesBean) {
        holder.getView<TextView>(R.id.tv_child_note_title).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_question).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_answer).textSize =12f * fontSize
        holder.getView<TextView>(R.id.tv_video_analysis).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_assistant_title).textSize = 12f * fontSize
        holder.getView<TextView>(R.id.tv_video_assistant).textSize = 12f * fontSize
        val layoutItem = holder.getView<XUILinearLayout>(R.id.layout_item)
        val langLayout = holder.getView<LinearLayout>(R.id.ll_video_bottom)
        // Compares in data-index terms: with one header, layout position 4 matches currentIndex 3.
        if (currentIndex == holder.layoutPosition - headerLayoutCount) {
            langLayout.visible()
            layoutItem.borderColor = SkinManager.get().getColor(R.color.blue_3982f7)
            // The answer block and its divider line are hidden only when both answer and analysis
            // are null or empty.
            holder.setGone(
                    R.id.ll_answer,
                    (item.handout_txt?.question_answer.isNullOrEmpty() && item.handout_txt?.question_analysis.isNullOrEmpty())
            )
            holder.setGone(
                    R.id.tv_video_answer_line,
                    (item.handout_txt?.question_answer.isNullOrEmpty() && item.handout_txt?.question_analysis.isNullOrEmpty())
            )
            // playState 3 means the video is playing
            if (playState == 3){
                holder.setText(R.id.tv_video_play,"暂停")
            }
            else{
                holder.setText(R.id.tv_video_play,"播放")
            }
            // Passes true whenever the state is anything other than 3, so the listener gets the
            // requested next state rather than the current one.
            holder.getView<LinearLayout>(R.id.ll_video_play).clickWithTrigger {
                playStateClick?.invoke(!(playState == 3))
            }
            holder.getView<LinearLayout>(R.id.ll_video_add_note).clickWithTrigger {
               addNoteClick?.invoke(holder.layoutPosition - headerLayoutCount)
            }
        } else {
            layoutItem.borderColor = SkinManager.get().getColor(R.color.white_ffffff)
            langLayout.gone()
        }
        holder.setGone(R.id.ll_video_note, item.note_list.isNullOrEmpty())
        holder.setGone(R.id.ll_video_web, item.handout_h5_url.isNullOrEmpty())
        holder.setGone(R.id.ll_video_question, item.handout_txt == null)
        holder.setGone(R.id.ll_video_assistant, item.assistant_list.isNullOrEmpty())
        if (!item.note_list.isNullOrEmpty()){
            // A fresh nested adapter is built on every bind, and fontSize must be set before
            // setNewInstance because the nested setter does not refresh existing rows.
            val noteAdapter = TeachingMaterialsNoteAdapter()
            noteAdapter.setFontSize(fontSize)
            noteAdapter.setNewInstance(item.note_list)
            // Prefixes the outer row's data index, read at tap time, to the note id and content
            // that the nested adapter reports.
            noteAdapter.setEditNoteListener{noteId,content->
                editNoteClick?.invoke(holder.layoutPosition - headerLayoutCount,noteId,content)
            }
            holder.getView<RecyclerView>(R.id.rv_child_note).linear().adapter(noteAdapter)
        }
        item.handout_txt?.let {
            holder.setText(R.id.tv_video_question, it.question_title)
            holder.setText(R.id.tv_video_answer, it.question_answer)
            holder.setText(R.id.tv_video_analysis, it.question_analysis)
        }
        if (!item.assistant_list.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tv_video_assistant).run {
                val spanUtils = SpanUtils().apply {
                    for (data in item.assistant_list!!) {
                        // vod_time is treated as seconds, with null or empty becoming 0: "90"
                        // becomes 90000 ms for TimeUtil.timeParse1. The span only restyles the
                        // time, underlined and blue, because onClick is empty.
                        append(" ${TimeUtil.timeParse1(data.vod_time.checkNullOrEmptyReturn0().toLong() * 1000)} ").setClickSpan(object : ClickableSpan() {
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = true
                                ds.color = SkinManager.get().getColor(R.color.blue_3982f7)
                            }
                            override fun onClick(widget: View) {}
                        })
                        append(data.content).append("\n")
                    }
                }
                text = spanUtils.create()
                // The movement method is required for the ClickableSpan styling to take part in
                // touch handling.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Notifies both the old and the new row, so the old one loses its highlight. Moving from 2 to
     * 5 with one header notifies positions 3 and 6.
     */
    fun changeCurrentIndex(index: Int) {
        val tempIndex = currentIndex
        currentIndex = index
        if (tempIndex != -1){
            notifyItemChanged(tempIndex + headerLayoutCount)
        }
        if (currentIndex != -1){
            notifyItemChanged(currentIndex + headerLayoutCount)
        }
    }

    /**
     * Only the highlighted row shows the play label, so only that row is rebound, and nothing is
     * rebound while currentIndex is -1.
     */
    fun changePlayState(state: Int){
        this.playState = state
        if (currentIndex != -1){
            notifyItemChanged(currentIndex + headerLayoutCount)
        }
    }

    /**
     * Loads about:blank into a recycled row's WebView so it does not keep its page, and ignores
     * any exception from the lookup or load so recycling still proceeds.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        try {
            val webView = holder.getView<WebView>(R.id.wv_materials)
            webView.loadUrl("about:blank")
        } catch (e: Exception) {
        }
        super.onViewRecycled(holder)
    }
}
