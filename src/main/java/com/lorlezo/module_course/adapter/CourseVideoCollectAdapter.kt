/*
 * Binds a three-level expandable list of video collections. Group rows toggle their children open
 * or closed, and video rows report a play request together with their top group. expandMap records
 * the data index of the open group at each level. Opening a group first closes any open group at
 * the same or a deeper level, so each level has at most one open branch. Group rows whose count is
 * "0" are grayed and cannot be clicked.
 */
package com.lorlezo.module_course.adapter

import android.view.View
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

class CourseVideoCollectAdapter(data: MutableList<MultiItemEntity>):
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Maps a nesting level to the data index of the group open at that level. Entries are added on
     * expand and removed on collapse, and collapseOther and collapseAll read them to close
     * branches.
     */
    var expandMap = HashMap<Int, Int>()

    init {
        addItemType(0, R.layout.item_video_coll_level0)
        addItemType(1, R.layout.item_video_coll_level1)
        addItemType(2, R.layout.item_video_list)
    }

    /**
     * Gets the group a video belongs to, or null for a top-level video, plus the video itself.
     * Until setToPlayListener is called it is null, and video clicks do nothing.
     */
    private var toPlayClick:((parentBean: ItemVideoBean?, itemData: ItemVideoBean?) -> Unit)? = null

    fun setToPlayListener(listener: ((parentBean: ItemVideoBean?, itemData: ItemVideoBean?) -> Unit)?) {
        this.toPlayClick = listener
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Every entity in data must be an ItemVideoBean, or this cast throws.
        item as ItemVideoBean
        when(helper.itemViewType) {
            0 -> {
                val tv = helper.getView<TextView>(R.id.tv_title)
                tv.requestLayout()
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_count, "${item.count}个视频")
                // Count is compared as text, so only exactly "0" disables the row. The listener is
                // cleared because the holder may keep one from a row bound earlier.
                if (item.count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_count), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_count), R.color.gray_333333)
                    helper.itemView.setOnClickListener( object : View.OnClickListener{
                        override fun onClick(v: View) {
                            val posi = helper.layoutPosition
                            // Deeper open groups are closed before this one, so their rows are
                            // gone before this row's children are removed. Then this level's entry
                            // is dropped.
                            if (item.isExpanded) {
                                collapseOther(item.level + 1)
                                collapse(posi, false)
                                if (expandMap.keys.contains(item.level)) {
                                    expandMap.remove(item.level)
                                }
                            } else {
                                // The index is looked up after collapseOther, because closing a
                                // sibling above shifts this item. For example, if an open group at
                                // index 2 with 5 children closes, an item at 9 moves to 4, and
                                // layoutPosition would be stale.
                                collapseOther(item.level)
                                val index = this@CourseVideoCollectAdapter.data.indexOf(item)
                                expand(index, false)
                                expandMap[item.level] = index
                            }
                        }

                    })
                }
                // The arrow icon is picked from the expanded state at bind time.
                if (item.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.ico_ti_ku_down)
                }
            }
            1 -> {
                val view = helper.getView<View>(R.id.view_stub)
                val pm = view.layoutParams
                if (pm is RelativeLayout.LayoutParams) {
                    // Indent grows with depth: level 1 gives 21dp, level 2 gives 42dp.
                    pm.width = SizeUtils.dp2px(21f) * item.level
                }
                val tv = helper.getView<TextView>(R.id.tv_title)
                tv.requestLayout()
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_count, "${item.count}个视频")
                if (item.count == "0") {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener( object : View.OnClickListener{
                        override fun onClick(v: View) {
                            val posi = helper.layoutPosition
                            // Same toggle rules as the top-level group rows.
                            if (item.isExpanded) {
                                collapseOther(item.level + 1)
                                collapse(posi, false)
                                if (expandMap.keys.contains(item.level)) {
                                    expandMap.remove(item.level)
                                }
                            } else {
                                collapseOther(item.level)
                                val index = this@CourseVideoCollectAdapter.data.indexOf(item)
                                expand(index, false)
                                expandMap[item.level] = index
                            }
                        }

                    })
                }
                if (item.isExpanded) {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_two_llist_down)
                } else {
                    SkinManager.get().setViewBackground(helper.getView(R.id.tv_open), R.drawable.icon_one_list_close)
                }
            }
            2 -> {
                helper.setGone(R.id.cb_video, false)
                val view = helper.getView<View>(R.id.view_stub)
                val pm = view.layoutParams
                if (pm is RelativeLayout.LayoutParams) {
                    // Videos indent at least one step: level 0 or 1 gives 21dp, level 2 gives
                    // 42dp.
                    pm.width = SizeUtils.dp2px(21f) * if (item.level>1) item.level else 1
                }
                helper.setGone(R.id.view_stub, true)
                val tv = helper.getView<TextView>(R.id.tv_title)
                tv.requestLayout()
                helper.setText(R.id.tv_title, item.title)

                helper.itemView.clickWithTrigger {
                    try {
                        // A video below level 1 sits under a level-1 group, so the callback gets
                        // its grandparent. A level-1 video gets its direct parent, and a level-0
                        // video gets null. Any exception from the ancestor lookups or the callback
                        // is swallowed, so the click just does nothing.
                        if (item.level>1){
                            val parent = data[getParentPosition(item)]
                            val parentData = data[getParentPosition(parent)] as ItemVideoBean
                            toPlayClick?.invoke(parentData, item)
                        }else if (item.level==1){
                            val parent = data[getParentPosition(item)] as ItemVideoBean
                            toPlayClick?.invoke(parent, item)
                        }else{
                            toPlayClick?.invoke(null, item)
                        }
                    }catch (e:Exception){}
                }
            }
        }
    }

    /**
     * 关闭其他层级
     *
     * @param level
     */
    fun collapseOther(level:Int) {
        val keys  = expandMap.keys
        // The keys are copied into a new list before the loop, so removing entries inside it does
        // not change the set being walked. Descending order closes the deepest group first, so
        // shallower stored indexes stay valid. For example, with {0:3, 1:5}, collapseOther(0)
        // collapses 5 and then 3.
        keys.filter { it >= level }.toList().sortedDescending().forEach { key->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }

    /**
     * Closes every recorded group, deepest first, and leaves expandMap empty.
     */
    fun collapseAll() {
        val keys  = expandMap.keys
        keys.toList().sortedDescending().forEach { key->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }
}
