/*
 * Binds comment and note records into one list row, switching the time, content, delete label and
 * edit button on whether the record is a scribe line (is_scribe "1"). The photo block appears only
 * when img_url is non-empty. The chapter header and chapter line depend on isShowChapterName and
 * orderType, which are read on each bind, so callers must refresh the list after changing them.
 * Under "chapter_id" ordering, each row is compared with the row before it so that a
 * parent-chapter title shows once per run of rows that share chapter_parent_id.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

class AdapterCSNote : BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_cs_note) {

    private var mListener: ((NoteListBean) -> Unit)? = null
    private var isShowChapterName = true//是不是展示章节名
    /**
     * The JVM name keeps this property's generated setter from clashing with the explicit
     * setOrderType(String) below, which has the same signature.
     */
    @set:JvmName("changeOrderType")
    var orderType = "chapter_id"//排序方式

    /**
     * Registering these ids routes taps on the views to the adapter's child-click listener, which
     * is set by the host.
     */
    init {
        addChildClickViewIds(R.id.tv_c_s_n_delete)
        addChildClickViewIds(R.id.tv_c_s_n_edit)
        addChildClickViewIds(R.id.rl_c_s_n_photo)
        addChildClickViewIds(R.id.tv_c_s_n_content)
        addChildClickViewIds(R.id.tv_c_s_n_title)
        addChildClickViewIds(R.id.tv_c_s_n_chapter_name)
    }

    fun setShowChapterName(isShow: Boolean) {
        isShowChapterName = isShow
    }

    fun setOrderType(type: String) {
        orderType = type
    }

    override fun convert(holder: BaseViewHolder, item: CommentListItemBean) {
        if (item.is_scribe == "1") {
            holder.setText(R.id.tv_c_s_n_time, item.publish_time.toString())
            holder.setText(R.id.tv_c_s_n_delete, "删除划线")
            holder.setGone(R.id.tv_c_s_n_edit, true) //隐藏编辑
            holder.setText(R.id.tv_c_s_n_content, item.questionTitle)
        } else {
            holder.setText(R.id.tv_c_s_n_time, item.publish_time.toString())
            holder.setText(R.id.tv_c_s_n_delete, "删除")
            holder.setGone(R.id.tv_c_s_n_edit, false) //显示编辑
            holder.setText(R.id.tv_c_s_n_content, item.content)
        }
        if (checkNotEmpty(item.img_url)) {
            holder.setGone(R.id.rl_c_s_n_photo, false)
            GlideApp.with(context).load(item.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(holder.getView<ImageView>(R.id.iv_c_s_n_photo))
        } else {
            holder.setGone(R.id.rl_c_s_n_photo, true)
        }
        if (isShowChapterName) {
            if (orderType == "chapter_id") {
                holder.setText(R.id.tv_c_s_n_title, item.chapter_parent_title)
                holder.setGone(R.id.tv_c_s_n_title, false)
                // Index 0 gives getOrNull(-1) == null, so the first row always shows its title;
                // for parent ids A, A, B the title shows on rows 0 and 2 only.
                val lastItemTitle = data.getOrNull(holder.layoutPosition - 1)
                if (lastItemTitle != null && lastItemTitle.chapter_parent_id == item.chapter_parent_id) {
                    holder.setGone(R.id.tv_c_s_n_title, true)
                }
                holder.setText(R.id.tv_c_s_n_chapter_name, emptyWithDefault(item.chapter_title, ""))
            } else {
                holder.setGone(R.id.tv_c_s_n_title, true)
                // Other orderings merge parent and chapter titles into one line, e.g. "Unit 1" and
                // "Lesson 2" become "Unit 1>Lesson 2".
                holder.setText(R.id.tv_c_s_n_chapter_name, emptyWithDefault(item.chapter_parent_title, "") + ">" + emptyWithDefault(item.chapter_title, ""))
            }

        } else {
            holder.setGone(R.id.tv_c_s_n_chapter_name, true)
            holder.setGone(R.id.tv_c_s_n_title, true)
        }
        // The listener is reattached on every bind so it previews this row's image; a null URL is
        // passed as "".
        holder.getView<ImageView>(R.id.iv_c_s_n_photo).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(context, it, item.img_url ?: "")
        }
    }

    fun setNoteItemListener(mListener: ((NoteListBean) -> Unit)?) {
        this.mListener = mListener
    }
}
