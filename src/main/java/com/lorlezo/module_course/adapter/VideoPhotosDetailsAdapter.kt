/*
 * An adapter for a two-level expandable list of video photos, where every row is an ItemVideoBean.
 * Type 2 rows are group headers that expand or collapse their children when tapped. Type 3 rows
 * bind a thumbnail and a formatted duration, and pass taps on the delete and play controls to
 * callbacks set through setOnDeleteClickLis and setOnToPlayLis. Tapping a child's image opens a
 * preview of all images under its parent. removeItem deletes a child and also deletes its header
 * once the header has no sub-items left.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R
import com.makeramen.roundedimageview.RoundedImageView

class VideoPhotosDetailsAdapter(data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Maps a header's level to the data index it had when it was expanded; the entry is removed
     * again when that header collapses.
     */
    private var expandMap = HashMap<Int, Int>()


    /**
     * Only view types 2 (header) and 3 (child) have layouts registered here.
     */
    init {
        addItemType(2, R.layout.item_vod_photo_level0)
        addItemType(3, R.layout.item_vod_photo)
    }

    private var deleteClickListener: ((ItemVideoBean) -> Unit)? = null

    fun setOnDeleteClickLis(listener: ((ItemVideoBean) -> Unit)?) {
        this.deleteClickListener = listener
    }

    private var toPlayListener: ((ItemVideoBean) -> Unit)? = null

    fun setOnToPlayLis(listener: ((ItemVideoBean) -> Unit)?) {
        this.toPlayListener = listener
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Every item is cast without a check, so any MultiItemEntity in the data that is not an
        // ItemVideoBean throws ClassCastException here.
        val bean = item as ItemVideoBean
        when (helper.itemViewType) {
            2 -> {

                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The position is read when the click happens, not when the row is bound,
                        // so it matches the row's current place after earlier rows have been
                        // inserted or removed.
                        val pos = helper.layoutPosition
                        if (bean.isExpanded) {
                            collapse(pos, false)
                            if (expandMap.keys.contains(bean.level)) {
                                expandMap.remove(bean.level)
                            }
                        } else {
                            // Expanding uses the bean's index in data, while collapsing above uses
                            // the holder's layout position.
                            val index = data.indexOf(bean)
                            expand(index, false)
                            expandMap[bean.level] = index
                        }
                    }
                })

                val tvOpen = helper.getView<TextView>(R.id.tv_open)
                // The arrow rotation is set on every bind because view holders are reused; a
                // recycled collapsed row would otherwise keep a 180° arrow.
                if (bean.isExpanded) {
                    tvOpen.rotation = 180f
                } else {
                    tvOpen.rotation = 0f
                }
            }
            3 -> {

                GlideApp.with(mContext).load(bean.img_url).apply(GlideHelp.fitXYOptions()).into(
                    helper.getView<ImageView>(
                        R.id.riv_v_p_photo
                    )
                )
                // vod_time is a string that is converted to an Int number of seconds before
                // TimeUtil.secToTime formats it.
                helper.setText(
                    R.id.tv_v_p_time,
                    TimeUtil.secToTime(
                        bean.vod_time.checkNullOrEmptyReturn0().toInt()
                    )
                )

                helper.getView<TextView>(R.id.tv_v_p_delete).clickWithTrigger {
                    deleteClickListener?.invoke(bean)
                }

                helper.getView<LinearLayout>(R.id.xll_v_p_time).clickWithTrigger {
                    toPlayListener?.invoke(bean)
                }

                helper.getView<RoundedImageView>(R.id.riv_v_p_photo).clickWithTrigger {
                    try {
                        // The preview list is every img_url in the parent header's data_list,
                        // opened at the tapped child's position. For example, a tap on the third
                        // entry starts at index 2. If several entries share the tapped id, the
                        // last match wins. Any exception, such as one from a parent position that
                        // is not found, is caught and the tap does nothing.
                        val bean1 = data[getParentPosition(item)] as ItemVideoBean

                        val imageList = ArrayList<String>()
                        var index = 0
                        bean1.data_list?.forEachIndexed { ins, item1 ->
                            if (item1.id == item.id) {
                                index = ins
                            }
                            imageList.add(item1.img_url)
                        }
                        // The preview opens only when the parent has at least one image.
                        if(imageList.isNotEmpty()){
                            ImageShowUtils.showPreviewImg(mContext,it, imageList, index, false)
                        }
                    } catch (e: Exception) {
                    }
                }

            }
        }
    }


    /**
     * 删除条目，如果直属父级布局没有附属的子项目了，一并掩藏
     */
    fun removeItem(bean: ItemVideoBean) {

        // Both positions are looked up before anything is removed. The header sits above its
        // children, so removing the child does not shift the header's index.
        val childPosition = data.indexOf(bean)
        val parentPosition = getParentPosition(bean)

        // A lookup that fails gives -1, and the range checks skip that removal.
        if (childPosition >= 0 && childPosition < data.size) remove(childPosition)
        if (parentPosition >= 0 && parentPosition < data.size) {
            val parentEntity = data.get(parentPosition)
            if (parentEntity is ItemVideoBean) {
                // The header is removed only when its subItems list is empty after the child has
                // been removed.
                if (parentEntity.subItems.size == 0) remove(parentPosition)
            }
        }
    }

}
