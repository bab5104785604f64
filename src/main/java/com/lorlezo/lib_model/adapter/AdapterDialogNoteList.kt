/*
 * Binds a note entry in a dialog list, showing its content, date, an expandable comment and up to
 * two images (the comment image and the note image). Each image is shown only when its URL is
 * non-empty, and tapping it opens a preview via the constructor's mContext. Delete and edit taps
 * go to the adapter's child-click listener. tabType, tabKey and the note listener are stored
 * through setters.
 */
package com.lorlezo.lib_model.adapter

import android.content.Context
import android.util.SparseBooleanArray
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.ExpandableTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

class AdapterDialogNoteList(var mContext: Context) : BaseQuickAdapter<NoteListBean, BaseViewHolder>(R.layout.adapter_dialog_note_list) {
    private var tabType = ""
    private var tabKey = ""
    private var mListener: ((NoteListBean) -> Unit)? = null
    /**
     * Keyed by layout position and kept for the adapter's whole life, so a row at a given position
     * reopens in the state last recorded for that position.
     */
    private val mCollapsedStatus = SparseBooleanArray()


    init {
        addChildClickViewIds(R.id.tv_delete)
        addChildClickViewIds(R.id.tv_edit)
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    override fun convert(holder: BaseViewHolder, item: NoteListBean) {
        holder.setText(R.id.tv_content, item.content)
        holder.setGone(R.id.tv_content, item.content.isNullOrEmpty())
        holder.setText(R.id.tv_time, item.cdate)
        // The adapter's own SparseBooleanArray is passed on every bind, so the state recorded in it
        // carries over to the next bind.
        holder.getView<ExpandableTextView>(R.id.tv_comment_content).setText(item.comment_content, mCollapsedStatus,holder.layoutPosition)
        // comment_img wins whenever it is non-null, even if empty; only a null one falls back to
        // comment_img_url, and then to "".
        var imgUrl = item.comment_img
        if (imgUrl == null) {
            imgUrl = item.comment_img_url ?: ""
        }
        if (checkNotEmpty(imgUrl)) {
            // Visibility is set on both branches because recycled views may carry the previous
            // row's state.
            holder.setVisible(R.id.iv_comment_photo, true)
            GlideApp.with(context).load(imgUrl)
                    .apply(GlideHelp.defaultOptions())
                    .into(holder.getView<ImageView>(R.id.iv_comment_photo))
        } else {
            holder.setGone(R.id.iv_comment_photo, true)
        }
        if (checkNotEmpty(item.note_img_url)) {
            holder.setVisible(R.id.iv_note_photo, true)
            GlideApp.with(context).load(item.note_img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(holder.getView<ImageView>(R.id.iv_note_photo))
        } else {
            holder.setGone(R.id.iv_note_photo, true)
        }
        // The preview click captures the resolved imgUrl, so it shows the same image that the bind
        // loaded.
        holder.getView<ImageView>(R.id.iv_comment_photo).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext, holder.getView(R.id.iv_comment_photo), imgUrl)
        }
        holder.getView<ImageView>(R.id.iv_note_photo).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext, holder.getView(R.id.iv_note_photo), item.note_img_url ?: "")
        }
    }

    fun setNoteItemListener(mListener: ((NoteListBean) -> Unit)?) {
        this.mListener = mListener
    }

}
