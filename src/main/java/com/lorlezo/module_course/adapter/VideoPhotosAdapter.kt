/*
 * Binds a collapsible tree of ItemVideoBean rows in which view types 0 and 1 are expandable group
 * headers and type 2 rows are leaves that report clicks through an optional listener. Group clicks
 * go through collapseOther before expanding or collapsing, and expandMap records which data index
 * is expanded at each level. At most one group per level stays open through these clicks. setType
 * changes only the unit suffix shown after each count, and collapseAll lets callers close every
 * tracked group at once.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class VideoPhotosAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{
    constructor(data: MutableList<MultiItemEntity>) : super(data) {
        addItemType(0, R.layout.item_video_coll_level0)
        addItemType(1, R.layout.item_video_coll_level1)
        addItemType(2, R.layout.item_vod_photos)
    }

    /**
     * Receives either the tapped leaf with an empty second argument, or the leaf's parent group
     * with the leaf's id; see the type 2 branch.
     */
    private var itemClickListener : ((t: ItemVideoBean, parent : String)->Unit)? = null

    fun setOnItemClickLis(listener : ((t: ItemVideoBean, parent : String)->Unit)?){
        this.itemClickListener = listener
    }

    /**
     * Maps a level to the data index of the group expanded at that level; positions are only valid
     * while shallower groups stay as they are, which is why collapsing runs deepest first.
     */
    private var expandMap = HashMap<Int, Int>()

    /**
     * Type 2 selects the first count suffix; any other value selects the second, default included.
     */
    private var type = 1
    fun setType(type : Int) {
        this.type = type
    }
    /**
     * Every entity must be an ItemVideoBean, since the cast below throws for any other type or for
     * null.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val bean = item as ItemVideoBean
        when (helper.itemViewType) {
            0 -> {
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.setText(R.id.tv_count, "${bean.count}${if (type == 2) "条" else "张"}")
                // Count is compared as a string, so only the exact text "0" disables the row; the
                // listener is cleared because recycled views keep the previous row's listener.
                if (bean.count == "0") {
                    SkinManager.get()
                        .setTextViewColor(helper.getView<View>(R.id.tv_title), R.color.gray_999999)
                    SkinManager.get()
                        .setTextViewColor(helper.getView<View>(R.id.tv_count), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get()
                        .setTextViewColor(helper.getView<View>(R.id.tv_title), R.color.gray_333333)
                    SkinManager.get()
                        .setTextViewColor(helper.getView<View>(R.id.tv_count), R.color.gray_333333)
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val pos = helper.layoutPosition
                            // Collapsing an open group first closes deeper open groups so their
                            // stored indices are used before this group's children disappear.
                            if (bean.isExpanded) {
                                collapseOther(bean.level + 1)
                                collapse(pos, false)
                                if (expandMap.keys.contains(bean.level)) {
                                    expandMap.remove(bean.level)
                                }
                            } else {
                                // Any open group at the same or deeper level is closed before
                                // expanding, so only one branch per level is open. The index is
                                // looked up again with indexOf because that collapse can shift
                                // rows and make the cached layoutPosition stale.
                                collapseOther(bean.level)
                                val p = data.indexOf(bean)
                                expand(p, false)
                                expandMap[bean.level] = p
                            }
                        }
                    })
                }

                // Arrow background follows the bean's expanded flag, so it is refreshed on every
                // bind.
                if (bean.isExpanded) {
                    SkinManager.get().setViewBackground(
                        helper.getView<View>(R.id.tv_open),
                        R.drawable.icon_one_list_down
                    )
                } else {
                    SkinManager.get().setViewBackground(
                        helper.getView<View>(R.id.tv_open),
                        R.drawable.ico_ti_ku_down
                    )
                }
            }
            1 -> {
                var vs = helper.getView<View>(R.id.view_stub)
                val params = vs.layoutParams
                if (params is RelativeLayout.LayoutParams) {
                    // Indents by level, e.g. level 2 gives dp2px(21) times 2, about 42dp in
                    // pixels.
                    params.width = SizeUtils.dp2px(21f) * (bean.level)
                }
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.setText(R.id.tv_count, "${bean.count}${if (type == 2) "条" else "张"}")
                if (bean.count == "0") {
                    SkinManager.get()
                        .setTextViewColor(helper.getView<View>(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get()
                        .setTextViewColor(helper.getView<View>(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val pos = helper.layoutPosition
                            if (bean.isExpanded) {
                                collapseOther(bean.level + 1)
                                collapse(pos, false)
                                if (expandMap.keys.contains(bean.level)) {
                                    expandMap.remove(bean.level)
                                }
                            } else {
                                collapseOther(bean.level)
                                val p = data.indexOf(bean)
                                expand(p, false)
                                expandMap[bean.level] = p
                            }
                        }
                    })
                }
                if (bean.isExpanded) {
                    SkinManager.get().setViewBackground(
                        helper.getView<View>(R.id.tv_open),
                        R.drawable.icon_two_llist_down
                    )
                } else {
                    SkinManager.get().setViewBackground(
                        helper.getView<View>(R.id.tv_open),
                        R.drawable.icon_one_list_close
                    )
                }
            }
            2 -> {
                var vs = helper.getView<View>(R.id.view_stub)
                val params = vs.layoutParams
                if (params is RelativeLayout.LayoutParams) {
                    // Indent is clamped to at least one step, so levels 0 and 1 both get 21dp.
                    params.width = SizeUtils.dp2px(21f) * (if (bean.level > 1) bean.level else 1)
                }
                helper.setGone(R.id.view_stub,true)
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, bean.title)
                helper.setText(R.id.tv_count, "${bean.count}${if (type == 2) "条" else "张"}")
                helper.itemView.clickWithTrigger {
                    // For nested items, report the parent bean together with this item's id
                    var id = ""
                    // Leaves below the top level report their parent; when getParentPosition gives
                    // a negative or out-of-range index, the leaf itself is reported and id stays
                    // empty.
                    val target = if (bean.level >= 1){
                        val parentPos = getParentPosition(bean)
                        if (parentPos >= 0 && parentPos < data.size){
                            id = bean.id
                            data[parentPos] as ItemVideoBean
                        }else{
                            bean
                        }
                    }else{
                        bean
                    }
                    itemClickListener?.invoke(target,id)
                }
            }
        }
    }


    /**
     * Closes every tracked group whose level is at least the given level. Keys are sorted
     * descending so deeper groups, which sit after their ancestors in the list, collapse first and
     * the ancestors' recorded indices stay correct. Example: with {0:3, 1:5}, collapseOther(1)
     * closes only index 5, while collapseOther(0) closes 5 and then 3.
     */
    fun collapseOther(level: Int) {
        val keys = expandMap.keys.toList().filter { it >= level }.sortedDescending()
        for (l in keys) {
            val p = expandMap[l]
            if (p != null) {
                // Collapses with animation off; entries whose stored index is null are left in the
                // map.
                collapse(p, false, true)
                expandMap.remove(l)
            }
        }
    }

    /**
     * Same deepest-first walk as collapseOther, but over every level, leaving expandMap empty
     * apart from entries whose stored index is null.
     */
    fun collapseAll() {
        val keys = expandMap.keys.toList().sortedDescending()
        for (l in keys) {
            val p = expandMap[l]
            if (p != null) {
                collapse(p, false, true)
                expandMap.remove(l)
            }
        }
    }

}
