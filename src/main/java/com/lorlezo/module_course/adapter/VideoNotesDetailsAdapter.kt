/*
 * Shows video notes as a two-level expandable list. Type 2 rows are headers that expand or
 * collapse their children when tapped. Type 3 rows show one note's time, date and content, with
 * edit, delete and play actions forwarded to callbacks set through the setters. Every item is
 * treated as an ItemVideoBean. The header click handler keeps expandMap, from item level to data
 * index, in step with each expand and collapse. removeItem and editItem find a note by id, change
 * data in place and refresh the affected rows.
 */
package com.lorlezo.module_course.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R

import java.util.HashMap

class VideoNotesDetailsAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Only view types 2 and 3 get a layout, and convert binds only these two types.
     */
    init {
        addItemType(2, R.layout.item_vod_photo_level0)
        addItemType(3, R.layout.item_vod_note)
    }


    private var deleteClickListener: ((ItemVideoBean) -> Unit)? = null
    private var editClickListener: ((ItemVideoBean) -> Unit)? = null
    private var toPlayListener: ((ItemVideoBean) -> Unit)? = null

    fun setOnDeleteClickLis(mListener: (ItemVideoBean) -> Unit){
        deleteClickListener = mListener
    }
    fun setOnEditClickLis(mListener: (ItemVideoBean) -> Unit){
        editClickListener = mListener
    }
    fun setOnToPlayLis(mListener: (ItemVideoBean) -> Unit){
        toPlayListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Every entity in data must be an ItemVideoBean, or this cast throws ClassCastException.
        item as ItemVideoBean
        when (helper.itemViewType) {
            2 -> {
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, item.title)
                helper.itemView.setOnClickListener {
                    // Collapse uses the holder's layout position, while expand uses the item's
                    // index in data.
                    val pos = helper.layoutPosition
                    // When collapsing, the level's entry is removed from expandMap. When
                    // expanding, the header's data index is stored under its level, which replaces
                    // any earlier header stored for the same level.
                    if(item.isExpanded){
                        collapse(pos, false)
                        if(expandMap.keys.contains(item.level)){
                            expandMap.remove(item.level)
                        }
                    }else{
                        val index = data.indexOf(item)
                        expand(index, false)
                        expandMap[item.level] = index
                    }
                }
                val tvOpen = helper.getView<TextView>(R.id.tv_open)
                // The arrow rotation is set on every bind, in both branches, because recycled
                // views keep the rotation from their previous row.
                if(item.isExpanded){
                    tvOpen.rotation = 180f
                }else{
                    tvOpen.rotation = 0f
                }
            }
            3 -> {
                helper.setText(R.id.tv_v_n_time,TimeUtil
                        .secToTime(item.vod_time.checkNullOrEmptyReturn0().toInt()))
                helper.setText(R.id.tv_v_n_data,item.ctime)
                helper.setText(R.id.tv_v_n_content,item.content)
                helper.getView<TextView>(R.id.tv_v_n_edit).clickWithTrigger {
                    editClickListener?.invoke(item)
                }
                helper.getView<TextView>(R.id.tv_v_n_delete).clickWithTrigger {
                    deleteClickListener?.invoke(item)
                }
                helper.getView<LinearLayout>(R.id.xll_v_n_time).clickWithTrigger {
                    toPlayListener?.invoke(item)
                }
            }
        }
    }
    /**
     * Removes the first item whose id matches. Its parent position is read before the removal, and
     * the parent header is removed too once it has no subItems left. The return ends the loop
     * right after data changes.
     */
    fun removeItem(bean: CourseNotes){
        data.forEach {
            it as ItemVideoBean
            if(it.id == bean.id){
                val removeIdx = data.indexOf(it)
                val parentIdx = getParentPosition(it)
                // Both indexes are range-checked so that a -1 from lookup is never passed to
                // remove.
                if(removeIdx >= 0 && removeIdx < data.size){
                    remove(removeIdx)
                }
                if(parentIdx >= 0 && parentIdx < data.size){
                    val parent = data[parentIdx]
                    if(parent is ItemVideoBean && parent.subItems.size == 0){
                        remove(parentIdx)
                    }
                }
                return
            }
        }
    }
    /**
     * Only content is copied from the matching note, and notifyItemChanged then redraws that one
     * row.
     */
    fun editItem(bean: CourseNotes){
        data.forEach {
            it as ItemVideoBean
            if(it.id == bean.id){
                val idx = data.indexOf(it)
                if(idx >= 0 && idx < data.size){
                    it.content = bean.content
                    notifyItemChanged(idx)
                }
                return
            }
        }
    }

    /**
     * Maps a header's level to its data index. Entries are written and removed only in the type 2
     * click handler.
     */
    var expandMap = HashMap<Int,Int>()//展开位置信息
}
