/*
 * Shows a tree of RandomChapter nodes as an expandable list: type-0 rows are branches that expand
 * and collapse, and type-1 rows are leaves with a checkbox. Leaf check flags hold the real state.
 * Each time a branch is bound, its flag and three-state icon are worked out again from its leaves,
 * and each toggle calls notifyDataSetChanged so every ancestor is redrawn. A tap on a locked node,
 * or on a branch with any locked descendant, goes to the unlock listener instead of toggling.
 * After a toggle, the check listener gets the checked-leaf count and the select-all flag, both
 * rebuilt by walking from the level-0 roots.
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
import com.lorlezo.lib_model.bean.linetiku.RandomChapter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * expandMap is owned by the caller and keyed by level; its value is the data index of the branch
 * expanded at that level, so each level has at most one open branch.
 */
class RandomChaptersAdapter(data: MutableList<MultiItemEntity>, var expandMap: HashMap<Int, Int>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {


    /**
     * Both view types use the same layout, so convert must set size, indent and colours for every
     * binding, because recycled rows keep the styling of their last item.
     */
    init {
        //父节点
        addItemType(0, R.layout.item_random_chapters_parent)
        //子节点
        addItemType(1, R.layout.item_random_chapters_parent)
    }

    private var mCheckChangeListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Called with the data index of a branch right after it is expanded.
     */
    var mExpandListener: ((Int) -> Unit)? = null
    private var mLockListener: (() -> Unit)? = null

    fun setCheckChangeLis(mListener: (Int, Boolean) -> Unit) {
        mCheckChangeListener = mListener
    }

    fun setUnLockLis(mListener: (() -> Unit)?) {
        mLockListener = mListener
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {

        // Every entry in data must be a RandomChapter; a null or other entry makes this cast
        // throw.
        val itemsChapter = item as RandomChapter
        // The visibility of the expand arrow depends on whether the row is a leaf (item_type 1).
        helper.setGone(R.id.tv_open, itemsChapter.item_type != 1)
        when (helper.itemViewType) {
            1 -> {
                val viewStub = helper.getView<TextView>(R.id.view_stub)
                val viewStubLayoutParams = viewStub.layoutParams
                if (viewStubLayoutParams is RelativeLayout.LayoutParams) {
                    // The indent grows 15dp per item_level, so level 2 gives 30dp and level 0
                    // gives no width.
                    viewStubLayoutParams.width =
                        (SizeUtils.dp2px(15f) * itemsChapter.item_level)
                }

                helper.setGone(R.id.view_stub, itemsChapter.item_level >= 1)
                helper.getView<TextView>(R.id.tv_title)?.let {
                    it.textSize = 14f
                    it.requestLayout()
                }
                helper.getView<TextView>(R.id.cb_one)?.let {
                    // The unchecked cast requires cb_one to sit directly in a RelativeLayout in
                    // the layout.
                    val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = SizeUtils.dp2px(21f)
                    layoutParams.height = SizeUtils.dp2px(21f)
                    it.layoutParams = layoutParams
                }
                helper.setText(R.id.tv_title, itemsChapter.title)
                // Any is_unlock value other than "1", null included, counts as locked.
                if (itemsChapter.is_unlock != "1") {
                    SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_lock)
                } else {
                    if (itemsChapter.is_checked) {
                        SkinManager.get()
                            .setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    } else {
                        SkinManager.get()
                            .setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                    }
                }

                val tvRcBottomLine = helper.getView<TextView>(R.id.tv_r_c_bottom_line)
                // Top-level leaves get a white row and a darker divider; nested leaves get a grey
                // row so they read as children.
                if (itemsChapter.item_level == 0) {
                    helper.setBackgroundColor(
                            R.id.tv_r_c_bottom_line,
                            SkinManager.get().getColor(R.color.gray_eaeaea)
                    )
                    SkinManager.get().setViewBackground(helper.itemView, R.color.white_ffffff)
                } else {
                    helper.setBackgroundColor(
                            R.id.tv_r_c_bottom_line,
                            SkinManager.get().getColor(R.color.color_eeeeee)
                    )
                    SkinManager.get().setViewBackground(helper.itemView, R.color.color_f6f6f6)
                }

                // The checkbox and the whole row (below) share the same toggle logic.
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    if (itemsChapter.is_unlock != "1") {
                        mLockListener?.let {
                            it()
                        }
                    } else {
                        itemsChapter.is_checked = !itemsChapter.is_checked
                        // A full refresh is needed rather than a single-item update, because every
                        // ancestor branch recomputes its check icon from its leaves when it is
                        // bound.
                        notifyDataSetChanged()
                        mCheckChangeListener?.let {
                            // checkSize is evaluated before isSelectAll, and its getter recomputes
                            // isSelectAll, so the listener receives the updated flag.
                            it(checkSize, isSelectAll)
                        }
                    }

                }

                helper.itemView.clickWithTrigger {
                    if (itemsChapter.is_unlock != "1") {
                        mLockListener?.let {
                            it()
                        }
                    } else {
                        itemsChapter.is_checked = !itemsChapter.is_checked
                        notifyDataSetChanged()
                        mCheckChangeListener?.let {
                            it(checkSize, isSelectAll)
                        }
                    }
                }

            }
            // Branch rows use the level field for indent, while leaves use item_level.
            0 -> {
                run {
                    val viewStub = helper.getView<View>(R.id.view_stub)
                    val viewStubLayoutParams = viewStub.layoutParams
                    if (viewStubLayoutParams is RelativeLayout.LayoutParams) {
                        viewStubLayoutParams.width =
                            (SizeUtils.dp2px(15f) * itemsChapter.level)
                    }
                }
                helper.getView<TextView>(R.id.tv_title)?.let {
                    it.textSize = 15f
                    it.requestLayout()
                }
                helper.getView<TextView>(R.id.cb_one)?.let {
                    val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.width = SizeUtils.dp2px(23f)
                    layoutParams.height = SizeUtils.dp2px(23f)
                    it.layoutParams = layoutParams
                }

                helper.setBackgroundColor(
                    R.id.tv_r_c_bottom_line,
                    SkinManager.get().getColor(R.color.gray_eaeaea)
                )
                helper.setText(R.id.tv_title, itemsChapter.title)

                // A branch with no children is greyed and gets its click listener cleared; the
                // clear is needed because a recycled view may still hold a listener from a
                // previous binding.
                if (itemsChapter.list.isNullOrEmpty()) {
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_title),
                        R.color.gray_999999
                    )
                    helper.itemView.setOnClickListener(null)
                } else {
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_title),
                        R.color.black_000000
                    )
                    helper.itemView.setOnClickListener {
                        // The position is read at click time, not bind time, so it matches the
                        // row's current place.
                        val poss = helper.layoutPosition
                        if (itemsChapter.isExpanded) {
                            // Deeper open branches are collapsed before this one, so their stored
                            // positions are still valid when collapse runs.
                            collapseOther(itemsChapter.level + 1)
                            collapse(poss, false)
                            if (expandMap.keys.contains(itemsChapter.level)) {
                                expandMap.remove(itemsChapter.level)
                            }
                        } else {
                            // Any open branch at this level or deeper, such as a sibling, is
                            // closed first. Collapsing can shift rows, so the position is then
                            // looked up again with indexOf instead of using poss.
                            collapseOther(itemsChapter.level)
                            val parentPosition = data.indexOf(itemsChapter)
                            expand(parentPosition, false)
                            expandMap[itemsChapter.level] = parentPosition
                            mExpandListener?.invoke(parentPosition)
                        }

                    }
                }
                val tvOpen = helper.getView<TextView>(R.id.tv_open)
                if (itemsChapter.isExpanded) {
                    SkinManager.get()
                        .setViewBackground(tvOpen, R.drawable.icon_tiku_find_intro_top_arrow)
                } else {
                    SkinManager.get()
                        .setViewBackground(tvOpen, R.drawable.icon_tiku_find_intro_down_arrow)
                }
                tvOpen.backgroundTintList = ColorStateList.valueOf(
                    SkinManager.get().getColor(R.color.gray_999999)
                )

                // A branch counts as locked if it or any descendant is locked; one locked
                // grandchild blocks checking the whole branch.
                val isHaveLock = itemsChapter.is_unlock != "1" || checkChildHaveLock(itemsChapter.list)

                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    if (isHaveLock) {
                        mLockListener?.let {
                            it()
                        }
                    } else {
                        setCheckChange(itemsChapter, !itemsChapter.is_checked)
                        mCheckChangeListener?.let {
                            it(checkSize, isSelectAll)
                        }
                        notifyDataSetChanged()
                    }
                }

                // The stored flag is overwritten from the leaves on every bind, so a branch reads
                // as checked only when all its leaves are checked.
                itemsChapter.is_checked = checkThisIsChecked(itemsChapter)
                // The icon has three states: all leaves checked, some checked (icon_select_yes_3,
                // or icon_select_lock_1 when locked), or none checked.
                if (isHaveLock) {
                    if (checkChildIsChecked(itemsChapter)) {
                        SkinManager.get()
                            .setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_lock_1)
                    } else {
                        SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_lock)
                    }
                } else {
                    if (itemsChapter.is_checked) {
                        SkinManager.get()
                            .setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                    } else {
                        if (checkChildIsChecked(itemsChapter)) {
                            SkinManager.get()
                                .setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_yes_3)
                        } else {
                            SkinManager.get().setViewBackground(helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                        }
                    }

                }
            }
        }


    }


    /**
     * The flag is reset by getCheckedList, so after any checkSize read it reflects whether every
     * reachable leaf is checked.
     */
    var isSelectAll = false

    /**
     * The toggled flag is applied to every node, and checkSize then sets isSelectAll again from
     * the actual leaf states.
     */
    fun setCheckAll() {
        isSelectAll = !isSelectAll
        changeAllCheckStatus()
        mCheckChangeListener?.let {
            it(checkSize, isSelectAll)
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike setCheckChange, this ignores is_unlock. Children may sit both in data and in a
     * parent's list, so they can be set twice with the same value.
     */
    private fun changeAllCheckStatus(child: RandomChapter? = null) {
        if (child == null) {
            data.forEach {
                if (it is RandomChapter) {
                    if (it.item_type == 1) {
                        it.is_checked = isSelectAll
                    } else {
                        it.is_checked = isSelectAll
                        it.list.forEach { child ->
                            changeAllCheckStatus(child)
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

    /**
     * The same list is cleared and refilled on every getCheckedList call, so a list returned
     * earlier changes under any caller still holding it.
     */
    private val checkList = mutableListOf<RandomChapter>()

    val checkSize: Int
        get() = getCheckedList().size

    /**
     * Starts with select-all true and clears it when data is empty or any leaf is unchecked. Only
     * level-0 roots are walked, so each nested node is visited once even if it also appears in
     * data.
     */
    fun getCheckedList(): MutableList<RandomChapter> {
        isSelectAll = true
        checkList.clear()
        if (data.isEmpty()) {
            isSelectAll = false
        }
        for (i in data) {
            if (i is RandomChapter) {
                if (i.level == 0) {
                    getClickCheckList(i)
                }
            }
        }
        return checkList
    }

    /**
     * Only item_type 1 nodes are counted; a branch with an empty list adds nothing and does not
     * clear isSelectAll.
     */
    private fun getClickCheckList(item: RandomChapter) {
        item.apply {
            if (item_type == 1) {
                if (is_checked) {
                    checkList.add(this)
                } else {
                    isSelectAll = false
                }
            } else {
                list.forEach {
                    getClickCheckList(it)
                }
            }

        }
    }

    /**
     * 比当前层级 level 同级或更下级的展开需要将其折叠
     */
    fun collapseOther(level: Int) {
        // Keys are sorted deepest first. With {0:2, 1:5}, collapseOther(0) collapses position 5
        // before 2; doing 2 first would remove its subtree and leave 5 pointing at another row.
        val subKeys = expandMap.keys
            .toList()
            .filter {
                it >= level
            }
            .sortedDescending()
        subKeys.forEach { key ->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }

    private fun setCheckChange(item: RandomChapter, isCheck: Boolean) {
        // A node becomes checked only when requested and unlocked. The unlocked state of the
        // parent does not limit its children, since each child is tested on its own flag.
        item.is_checked = isCheck && item.is_unlock == "1"
        if (item.list.isNullOrEmpty()) {
            return
        } else {
            item.list.forEach {
                setCheckChange(it, isCheck)
            }
        }
    }

    /**
     * True only if every node without children under item is checked; a node without children
     * returns its own flag.
     */
    private fun checkThisIsChecked(item: RandomChapter): Boolean {
        if (item.list.isNullOrEmpty()) {
            if (!item.is_checked) {
                return false
            }
        } else {
            for (i in item.list) {
                if (!checkThisIsChecked(i)) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * True if at least one node without children under item is checked; it stops at the first
     * match.
     */
    private fun checkChildIsChecked(item: RandomChapter): Boolean {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                return true
            }
        } else {
            for (i in item.list) {
                if (checkChildIsChecked(i)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Walks only the level-0 roots and returns true at the first locked node at any depth.
     */
    fun checkHaveLock(): Boolean {
        for (i in data) {
            if (i is RandomChapter) {
                if (i.level == 0) {
                    if (i.is_unlock != "1") {
                        return true
                    } else {
                        if (i.list.isNullOrEmpty()) {

                        } else {
                            if (checkChildHaveLock(i.list)) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    private fun checkChildHaveLock(list: MutableList<RandomChapter>): Boolean {
        list.forEach {
            if (it.is_unlock != "1") {
                // forEach is inline, so this return leaves checkChildHaveLock itself, not just the
                // lambda.
                return true
            } else {
                if (it.list.isNullOrEmpty()) {

                } else {
                    if (checkChildHaveLock(it.list)) {
                        return true
                    }
                }
            }
        }
        return false
    }

}
