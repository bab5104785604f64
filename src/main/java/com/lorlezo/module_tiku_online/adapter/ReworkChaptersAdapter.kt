/*
 * Shows a two-type list of chapters: type 0 rows are parent nodes that expand or collapse their
 * child list, and type 1 rows are checkable leaves. expandMap remembers, for each nesting level,
 * the data index of the expanded parent there, so opening a parent first collapses any open
 * sibling or deeper parent through collapseOther. Checking a parent pushes the state down its
 * whole subtree, and on each bind its own flag is recomputed from its leaves, giving a full,
 * partial or empty checkbox icon. Every check change recounts the checked leaves, which also
 * refreshes isSelectAll, before the check listener is called.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * expandMap maps a nesting level to the data index of the expanded parent at that level; the
 * caller's map is the one mutated, so its entries are seen outside the adapter too.
 */
class ReworkChaptersAdapter(data: MutableList<MultiItemEntity>, var expandMap: java.util.HashMap<Int, Int>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    //是否选择所有的选项
    private var isSelectAll = false
    /**
     * Receives the number of checked leaves and whether every leaf is checked, after each toggle
     * and after setCheckAll.
     */
    private var mCheckChangeListener: ((click_check_size_all: Int, click_check_size_checked: Boolean) -> Unit)? = null
    var mExpandListener : ((Int) -> Unit)? = null
    /**
     * Reused by getCheckedList: cleared and refilled on every call, and returned itself rather
     * than a copy.
     */
    private val checkList = arrayListOf<ReworkChapter>()

    init {
        // Both item types inflate the same layout; convert sizes and styles the views differently
        // for parents and leaves.
        addItemType(0, R.layout.item_random_chapters_parent)
        addItemType(1, R.layout.item_random_chapters_parent)
    }

    fun isSelectAll(): Boolean {
        return isSelectAll
    }

    fun setSelectAll(isSelectAllStatus: Boolean) {
        this.isSelectAll = isSelectAllStatus
    }

    fun setCheckChangeLis(mListener: ((click_check_size_all: Int, click_check_size_checked: Boolean) -> Unit)) {
        mCheckChangeListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        // Every entry must be a ReworkChapter; any other MultiItemEntity makes this cast throw.
        item as ReworkChapter
        helper.setGone(R.id.tv_open, item.item_type != 1)
        when (helper.itemViewType) {
            0 -> {
                item.getLevel()?.let { level ->
                    if (level >= 0) {
                        (helper.getView<View>(R.id.view_stub).layoutParams)?.let {
                            if (it is RelativeLayout.LayoutParams) {
                                // The indent grows 15dp per level, e.g. level 2 gives a 30dp
                                // spacer.
                                it.width = SizeUtils.dp2px(15f) * level
                            }
                        }
                    }
                }
                helper.getView<TextView>(R.id.tv_title)?.apply {
                    textSize = 15f
                    requestLayout()
                }
                (helper.getView<TextView>(R.id.cb_one))?.apply {
                    (layoutParams as RelativeLayout.LayoutParams).apply {
                        width = SizeUtils.dp2px(23f)
                        height = SizeUtils.dp2px(23f)
                        layoutParams = this
                    }
                }

                helper.setBackgroundColor(R.id.tv_r_c_bottom_line,SkinManager.get().getColor(R.color.gray_eaeaea))
                helper.setText(R.id.tv_title, item.title)
                // A parent without children is greyed and made inert; the listener is cleared
                // explicitly because a recycled holder may still carry one from an earlier bind.
                if (item.list == null || item.list.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(helper.getView(R.id.tv_title),R.color.black_000000)
                    helper.itemView.setOnClickListener {
                        val position = helper.layoutPosition
                        // Closing a parent first collapses any expanded descendants recorded at
                        // deeper levels, then collapses this row and drops its level from
                        // expandMap.
                        if (item.isExpanded()) {
                            collapseOther(item.getLevel() + 1)
                            collapse(position, false)
                            if(expandMap.keys.contains(item.getLevel() ?: 0)){
                                expandMap.remove(item.getLevel() ?: 0)
                            }
                        } else {
                            // Opening collapses whatever is expanded at this level or deeper, so
                            // only one parent stays open per level; it then stores this row's data
                            // index for a later collapse and reports it to mExpandListener.
                            collapseOther(item.getLevel() ?: 0)
                            val curIndex =  data.indexOf(item)
                            expand(curIndex, false)
                            expandMap[item.getLevel() ?: 0] = curIndex
                            mExpandListener?.invoke(curIndex)
                        }
                    }
                }
                val imageView:TextView = helper.getView(R.id.tv_open)
                if (item.isExpanded()) {
                    SkinManager.get().setViewBackground(imageView,R.drawable.icon_tiku_find_intro_top_arrow)
                }else{
                    SkinManager.get().setViewBackground(imageView,R.drawable.icon_tiku_find_intro_down_arrow)
                }
                imageView.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_999999))

                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    // Toggles the whole subtree to the opposite of the parent's aggregate state;
                    // e.g. a partially checked parent holds false in is_checked after binding, so
                    // clicking it checks every leaf.
                    setCheckChange(item, !item.is_checked)
                    // Kotlin evaluates the arguments left to right, so getCheckSize refreshes
                    // isSelectAll before isSelectAll() is read.
                    mCheckChangeListener?.invoke(getCheckSize(), isSelectAll())
                    notifyDataSetChanged()
                }
                // The stored flag is overwritten here from the leaves: it is true only if every
                // leaf beneath this parent is checked.
                item.is_checked = checkThisIsChecked(item)

                if (item.is_checked) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_yes)
                } else if (checkChildIsChecked(item)) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_yes_3)
                } else {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_no)
                }
            }
            1 -> {
                (helper.getView<TextView>(R.id.view_stub).layoutParams)?.let {
                    if (it is RelativeLayout.LayoutParams) {
                        // Leaves indent 15dp per item_level.
                        it.width = SizeUtils.dp2px(15f) * item.item_level
                    }
                }
                helper.setGone(R.id.view_stub, item.item_level >= 1)
                helper.getView<TextView>(R.id.tv_title)?.apply {
                    textSize = 14f
                    requestLayout()
                }
                (helper.getView<TextView>(R.id.cb_one))?.apply {
                    (layoutParams as RelativeLayout.LayoutParams).apply {
                        width = SizeUtils.dp2px(21f)
                        height = SizeUtils.dp2px(21f)
                        layoutParams = this
                    }
                }
                helper.setText(R.id.tv_title, item.title)

                if (item.is_checked) {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_yes)
                } else {
                    SkinManager.get().setViewBackground(helper.getView<View>(R.id.cb_one),R.drawable.icon_select_no)
                }
                (helper.getView<TextView>(R.id.tv_r_c_bottom_line)).run {
                    // Top-level leaves get a white row and the parents' divider colour; nested
                    // leaves get a shaded row and a lighter divider.
                    if (item.item_level == 0) {
                        helper.setBackgroundColor(R.id.tv_r_c_bottom_line,SkinManager.get().getColor(R.color.gray_eaeaea))
                        SkinManager.get().setViewBackground(helper.itemView,R.color.white_ffffff)
                    } else {
                        helper.setBackgroundColor(R.id.tv_r_c_bottom_line,SkinManager.get().getColor(R.color.color_eeeeee))
                        SkinManager.get().setViewBackground(helper.itemView,R.color.color_f6f6f6)
                    }
                }
                // The checkbox and the whole row both toggle only this leaf; parents pick up the
                // change when they are rebound.
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    item.is_checked = !item.is_checked
                    notifyDataSetChanged()
                    mCheckChangeListener?.invoke(getCheckSize(), isSelectAll())
                }
                helper.itemView.clickWithTrigger {
                    item.is_checked = !item.is_checked
                    notifyDataSetChanged()
                    mCheckChangeListener?.invoke(getCheckSize(), isSelectAll())
                }
            }
        }
    }

    fun setCheckAll() {
        // Flips the global flag and writes it to every node; the recount that follows can reset
        // isSelectAll, e.g. to false when data is empty.
        isSelectAll = !isSelectAll
        changeAllCheckStatus()
        mCheckChangeListener?.invoke(getCheckSize(), isSelectAll)
        notifyDataSetChanged()
    }

    /**
     * With no argument it walks the top-level entries; with a child it recurses into that node's
     * list, setting parents and leaves alike to isSelectAll.
     */
    private fun changeAllCheckStatus(child: ReworkChapter? = null) {
        if (child == null) {
            data.forEach { item ->
                if (item is ReworkChapter) {
                    if (item.item_type == 1) {
                        item.is_checked = isSelectAll
                    } else {
                        item.is_checked = isSelectAll
                        item.list.forEach {
                            changeAllCheckStatus(it)
                        }
                    }
                }
            }
        } else {
            if (child.item_type == 1) {
                child.is_checked = isSelectAll
            } else {
                child.is_checked = isSelectAll
                child.list.forEach {
                    changeAllCheckStatus(it)
                }
            }
        }
    }

    fun getCheckSize(): Int {
        val checkedList = getCheckedList()
        return checkedList.size
    }

    fun getCheckedList(): List<ReworkChapter> {
        // isSelectAll starts true and is cleared by any unchecked leaf or by empty data, so
        // counting also recomputes the select-all state. Only level-0 entries start a walk, which
        // keeps expanded children from being counted twice; e.g. two leaves with one checked give
        // a list of one and isSelectAll false.
        isSelectAll = true
        checkList.clear()
        if (data.isEmpty()) {
            isSelectAll = false
        }
        data.forEach { item ->
            if (item is ReworkChapter) {
                if (item.getLevel() == 0) {
                    getClickCheckList(item)
                }
            }
        }
        return checkList
    }

    private fun getClickCheckList(item: ReworkChapter) {
        // Only type 1 nodes are counted; a type 0 node recurses into its list, so a parent with an
        // empty list adds nothing and leaves isSelectAll unchanged.
        if (item.item_type == 1) {
            if (item.is_checked) {
                checkList.add(item)
            } else {
                isSelectAll = false
            }
        } else {
            item.list.forEach {
                getClickCheckList(it)
            }
        }

    }

    fun collapseOther(level:Int) {
        // Collapses every recorded expansion at this level or deeper, deepest first. Deeper
        // parents sit after their ancestors in data, so collapsing them first keeps the ancestors'
        // stored indices valid; e.g. {0:2, 1:5} with level 0 collapses index 5, then index 2.
        val keysToRemove = expandMap.keys.toList().filter { it >= level }
        keysToRemove.sortedDescending().forEach { index ->
            expandMap[index]?.let { collapse(it,false,true)
                expandMap.remove(index)
            }
        }
    }

    /**
     * 设置item的选中状态包括子item
     */
    private fun setCheckChange(item: ReworkChapter, checked: Boolean) {
        // Applies checked to this node and recursively to every descendant.
        item.is_checked = checked
        if (!item.list.isNullOrEmpty()) {
            item.list.forEach {
                setCheckChange(it,checked)
            }
        }
    }

    /**
     * 确定选中的状态
     */
    private fun checkThisIsChecked(item: ReworkChapter): Boolean {
        // A childless node answers with its own flag; otherwise every child must pass, and the
        // first failing child ends the walk.
        var returnBoolean = true
        if (item.list.isNullOrEmpty()) {
            if (!item.is_checked) {
                returnBoolean = false
            }
        } else {
            item.list.forEach {
                if (!checkThisIsChecked(it)) {
                    returnBoolean = false
                    return returnBoolean
                }
            }
        }
        return returnBoolean
    }

    /**
     * 判断有没有选中的参数
     */
    private fun checkChildIsChecked(item: ReworkChapter): Boolean {
        // Returns true as soon as any childless node in the subtree is checked; a parent's own
        // flag is never consulted.
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                return true
            }
        } else {
            item.list.forEach {
                if(checkChildIsChecked(it)){
                    return true
                }
            }
        }
        return false
    }

}
