/*
 * Backs a multi-level RecyclerView list of ItemVideoBean nodes. Types 0 and 1 are folder rows that
 * expand and collapse, and type 2 is a video leaf row. A node counts as a leaf when aliyun_id is
 * non-null; folders keep their children in list, and selection is read and written by recursing
 * that tree rather than the flat adapter data. expandMap records, per level, the adapter position
 * of the one open row, so expanding a row first collapses every open row at its level or deeper.
 * In edit mode, checkbox taps change is_check, folder icons are derived from their leaves on each
 * bind, and every change reports the checked-leaf count and isSelectAll through the check
 * listener.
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

/**
 * expandMap is supplied by the caller and mutated here, so the caller sees which row is open at
 * each level; keys are levels and values are adapter positions.
 */
class NoDownVideoAdapter(data: List<MultiItemEntity>,var expandMap: HashMap<Int, Int>)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * When true, the checkboxes are shown, because setGone with true makes a view visible, and
     * leaf taps toggle selection instead of opening details.
     */
    var isEdit = false
    /**
     * Rewritten as a side effect of getCheckedList, so it follows the real leaf states, not only
     * the last setCheckAll call.
     */
    var isSelectAll = false
    //选中的列表
    private val checkList = ArrayList<ItemVideoBean>()
    /**
     * Receives the checked-leaf count and isSelectAll after each selection change.
     */
    private var mCheckChangeListener: ((Int,Boolean)-> Unit)? = null
    var mVideoDetailsClickListener: ((ItemVideoBean)-> Unit)? = null

    /**
     * The item types 0, 1 and 2 map to these layouts, and the when in convert branches on the same
     * numbers.
     */
    init {
        addItemType(0, R.layout.item_video_list_level0)
        addItemType(1, R.layout.item_video_list_level1)
        addItemType(2, R.layout.item_video_list)
    }

    fun setCheckChangeLis(mListener: (Int,Boolean) -> Unit){
        this.mCheckChangeListener = mListener
    }

    fun setGoVideoDetailsListener(mListener: ((ItemVideoBean) -> Unit)?){
        mVideoDetailsClickListener = mListener
    }

    override fun convert(helper: BaseViewHolder, hItem: MultiItemEntity?) {
        // Every bound entity is cast to ItemVideoBean; any other MultiItemEntity type would throw
        // ClassCastException here.
        val item = hItem as ItemVideoBean
        when (helper.itemViewType) {
            0 -> {
                helper.setGone(R.id.cb_one, isEdit)
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_count, "（${item.count}）")
                // A folder with count "0" is greyed out and its click listener is cleared so it
                // cannot expand; clearing is needed because recycled holders keep listeners from
                // earlier rows.
                if (item.count == "0"){
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_title), R.color.gray_999999)
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_count), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_title), R.color.gray_333333)
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_count), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        val pos = helper.layoutPosition
                        // When collapsing, deeper open rows are closed first; they sit below this
                        // row, so pos stays valid for the collapse that follows.
                        if (item.isExpanded) {
                            collapseOther(item.level + 1)
                            collapse(pos, false)
                            if (expandMap.keys.contains(item.level)) {
                                expandMap.remove(item.level)
                            }
                        } else {
                            // When expanding, a sibling open at the same level may sit above this
                            // row, and collapsing it shifts positions, so the index is looked up
                            // after collapseOther instead of reusing pos.
                            collapseOther(item.level)
                            val indexOf = this.data.indexOf(item)
                            expand(indexOf, false)
                            expandMap[item.level] = indexOf
                        }
                    }
                }

                if (item.isExpanded) {
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open), R.drawable.icon_one_list_down)
                }else{
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open), R.drawable.ico_ti_ku_down)
                }
                helper.getView<TextView>(R.id.cb_one).clickWithTrigger {
                    // is_check 0 covers both unchecked and partly checked folders, so a tap on
                    // either checks the whole subtree; only a fully checked folder is cleared.
                    setCheckChange(item,item.is_check == 0)
                    // getCheckSize runs before isSelectAll is read as the second argument, so the
                    // listener receives the freshly recomputed flag.
                    mCheckChangeListener?.invoke(getCheckSize() ,isSelectAll)
                    // A full refresh is needed because ancestor and descendant rows elsewhere in
                    // the list change their icons too.
                    notifyDataSetChanged()
                }
                if (isEdit){
                    // A folder's own is_check is overwritten on every bind with the value derived
                    // from its leaves, so it never keeps a stale state.
                    val itemIsCheck = checkThisIsChecked(item)
                    item.is_check = itemIsCheck
                    when(item.is_check){
                        1-> {
                            SkinManager.get().setViewBackground(
                                helper.getView(R.id.cb_one), R.drawable.icon_select_yes)
                        }
                        2->{
                            SkinManager.get().setViewBackground(
                                helper.getView(R.id.cb_one), R.drawable.icon_item_unselect)
                        }
                        else->{
                            // A folder that is not fully checked shows the partial icon when at
                            // least one leaf below is checked. For example, two leaves with
                            // is_check 1 and 0 give checkThisIsChecked 0 and checkChildIsChecked
                            // true, so the row shows icon_select_yes_3.
                            if(checkChildIsChecked(item) == true){
                                SkinManager.get().setViewBackground(
                                    helper.getView(R.id.cb_one), R.drawable.icon_select_yes_3)
                            }else{
                                SkinManager.get().setViewBackground(
                                    helper.getView(R.id.cb_one), R.drawable.icon_select_no)
                            }
                        }
                    }

                }
            }
            1 -> {
                val layoutParams = helper.getView<View>(R.id.view_stub).layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    // The indent grows by 21 dp per level, converted to pixels, so a level-1 row
                    // gets 21 dp.
                    layoutParams.width = SizeUtils.dp2px(21f) * item.level

                }
                helper.setGone(R.id.cb_two, isEdit)
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_count, "（${item.count}）")
                if (item.count == "0"){
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_title), R.color.gray_999999)
                    helper.itemView.setOnClickListener(null)
                }else{
                    SkinManager.get().setTextViewColor(
                        helper.getView(R.id.tv_title), R.color.gray_333333)
                    helper.itemView.setOnClickListener {
                        val pos = helper.layoutPosition
                        if (item.isExpanded) {
                            collapseOther(item.level + 1)
                            collapse(pos, false)
                            if (expandMap.keys.contains(item.level)) {
                                expandMap.remove(item.level)
                            }
                        } else {
                            collapseOther(item.level)
                            val indexOf = this.data.indexOf(item)
                            expand(indexOf, false)
                            expandMap[item.level] = indexOf
                        }
                    }
                }

                if (item.isExpanded) {
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open), R.drawable.icon_two_llist_down)
                }else{
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.tv_open), R.drawable.icon_one_list_close)
                }
                helper.getView<TextView>(R.id.cb_two).clickWithTrigger {
                    setCheckChange(item,item.is_check == 0)
                    mCheckChangeListener?.invoke(getCheckSize() ,isSelectAll)
                    notifyDataSetChanged()
                }
                if (isEdit){
                    val itemIsCheck = checkThisIsChecked(item)
                    item.is_check = itemIsCheck
                    when(item.is_check){
                        1->{
                            SkinManager.get().setViewBackground(
                                helper.getView(R.id.cb_two), R.drawable.icon_select_yes)
                        }
                        2->{
                            SkinManager.get().setViewBackground(
                                helper.getView(R.id.cb_two), R.drawable.icon_item_unselect)
                        }
                        else->{
                            if(checkChildIsChecked(item) == true){
                                SkinManager.get().setViewBackground(
                                    helper.getView(R.id.cb_two), R.drawable.icon_select_yes_3)
                            }else{
                                SkinManager.get().setViewBackground(
                                    helper.getView(R.id.cb_two), R.drawable.icon_select_no)
                            }
                        }
                    }

                }
            }
            2 -> {
                helper.setGone(R.id.cb_video, isEdit)

                val layoutParams = helper.getView<View>(R.id.view_stub).layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    // Leaves are indented by their level, but never by less than one step: level 3
                    // gives 63 dp, and level 0 or 1 gives 21 dp.
                    layoutParams.width = SizeUtils.dp2px(21f) * if(item.level>1) item.level else 1

                }
                helper.setGone(R.id.view_stub,true )
                helper.getView<TextView>(R.id.tv_title).requestLayout()
                helper.setText(R.id.tv_title,item.title )

                // Any is_check value other than 1 is drawn unchecked.
                if (item.is_check != 1) {
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_video), R.drawable.icon_select_no)
                }else{
                    SkinManager.get().setViewBackground(
                        helper.getView(R.id.cb_video), R.drawable.icon_select_yes)
                }
                helper.getView<TextView>(R.id.cb_video).clickWithTrigger {
                    // Only 0 and 1 toggle; any other value stays unchanged, yet the listener below
                    // still fires.
                    when(item.is_check){
                        1->{
                            item.is_check = 0
                            this.notifyDataSetChanged()
                        }
                        0->{
                            item.is_check = 1
                            this.notifyDataSetChanged()
                        }
                    }
                    mCheckChangeListener?.invoke(getCheckSize() ,isSelectAll)
                }
                // Outside edit mode a row tap opens details; in edit mode it behaves like the
                // checkbox.
                helper.itemView.clickWithTrigger {
                    if (isEdit){
                        when(item.is_check){
                            1->{
                                item.is_check = 0
                                this.notifyDataSetChanged()
                            }
                            0->{
                                item.is_check = 1
                                this.notifyDataSetChanged()
                            }
                        }
                        mCheckChangeListener?.invoke(getCheckSize() ,isSelectAll)
                    }else{
                        mVideoDetailsClickListener?.invoke(item)
                    }

                }
            }
        }

    }

    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        // Leaving edit mode clears every selection. isSelectAll is forced to true so that
        // setCheckAll flips it to false, and the listener then receives 0 and false.
        if (!isEdit) {
            isSelectAll = true
            setCheckAll()
        }
        notifyDataSetChanged()
    }

    /**
     * Clears every node unconditionally, whereas setCheckAll toggles.
     */
    fun cancelCheckAll(){
        isSelectAll = false
        changeAllCheckStatus()
        mCheckChangeListener?.invoke(getCheckSize() ,isSelectAll)
        this.notifyDataSetChanged()
    }

    fun setCheckAll() {
        // Because getCheckedList keeps isSelectAll in step with the leaves, a call made when every
        // leaf is already checked clears all of them; otherwise it checks all.
        isSelectAll = !isSelectAll
        changeAllCheckStatus()
        mCheckChangeListener?.invoke(getCheckSize() ,isSelectAll)
        this.notifyDataSetChanged()
    }



    /**
     * 改变所有的选中状态
     */
    private fun changeAllCheckStatus(child : ItemVideoBean? = null) {
        // With no argument it walks the flat adapter data and recurses into each node's list; rows
        // that appear both in data and in a parent's list are simply set twice to the same value.
        if (child == null){
            for (item in this.data) {
                if (item is ItemVideoBean) {
                    if (item.aliyun_id != null){
                        item.is_check = if (isSelectAll) 1 else 0
                    }else{
                        item.is_check = if (isSelectAll) 1 else 0
                        item.list?.forEach { changeAllCheckStatus(it) }
                    }
                }
            }
        }else{
            if (child.aliyun_id != null){
                child.is_check = if (isSelectAll) 1 else 0
            }else{
                child.is_check = if (isSelectAll) 1 else 0
                child.list?.forEach {
                    changeAllCheckStatus(it)
                }
            }
        }

    }

    /**
     * Rebuilds the checked list on every call, so it also refreshes isSelectAll.
     */
    fun getCheckSize(): Int {
        return getCheckedList().size
    }

    /**
     * 获取选中的视频列表
     */
    fun getCheckedList(): MutableList<ItemVideoBean> {
        // isSelectAll starts as true and is cleared by any unchecked leaf found; empty data leaves
        // it false.
        isSelectAll = true
        // checkList is reused, so a list returned by an earlier call is emptied and refilled here.
        checkList.clear()
        if (this.data.isEmpty()) {
            isSelectAll = false
        }
        this.data.forEach {
            if (it is ItemVideoBean) {
                // Only level-0 rows start a walk, and children are reached through list, so
                // expanded children that also sit in data are not counted twice.
                if (it.level == 0) {
                    //从顶层目录开始递归获取子目录
                    getClickCheckList(it)
                }
            }
        }
        return checkList
    }

    /**
     * 递归收集选中的视频
     */
    private fun getClickCheckList(item: ItemVideoBean) {
        // Any leaf whose is_check is not 1, including 2, makes isSelectAll false.
        if (item.aliyun_id != null){
            if( item.is_check == 1){

                checkList.add(item)
            }else{
                isSelectAll = false
            }
        }else{
            item.list?.forEach {
                getClickCheckList(it)
            }
        }

    }



    fun collapseOther(level: Int) {
        // Closes the deepest levels first. Open rows form one chain with deeper rows below
        // shallower ones, so collapsing from the bottom keeps the stored positions of the
        // remaining entries valid. For example, with keys 0, 1 and 2 and level 1, keys 2 and then
        // 1 are collapsed and key 0 stays; toList lets keys be removed while iterating.
        expandMap.keys.toList().filter { it >= level }.sortedByDescending { it }.forEach { key ->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }

    /**
     * Uses the same bottom-up order as collapseOther, but over every level.
     */
    fun collapseAll() {
        expandMap.keys.toList().sortedByDescending { it }.forEach { key ->
            expandMap[key]?.let {
                collapse(it, false, true)
                expandMap.remove(key)
            }
        }
    }

    /**
     * 改变该节点及其子节点的选中状态
     */
    fun setCheckChange(item: ItemVideoBean , isCheck : Boolean) {
        if (isCheck){
            item.is_check = 1
        }else{
            item.is_check = 0
        }
        // Folders push the same state down to every descendant; leaves end the recursion.
        if (item.aliyun_id == null){
            item.list?.forEach {
                setCheckChange(it,isCheck)
            }
        }

    }

    /**
     * 这个节点下是否全选
     */
    private fun checkThisIsChecked(item: ItemVideoBean):Int{
        // Returns 0 as soon as any leaf below has is_check 0; a folder whose list is null or empty
        // counts as fully checked and returns 1.
        if (item.aliyun_id != null){
            if( item.is_check == 0){

                return 0
            }
        }else{
            item.list?.forEach {
                if(checkThisIsChecked(it) == 0){
                    return 0
                }

            }
        }
        return 1
    }

    /**
     * 这个节点下是否有选中项
     */
    private fun checkChildIsChecked(item: ItemVideoBean):Boolean{
        // Returns true at the first leaf below with is_check 1; an empty folder returns false.
        if (item.aliyun_id != null){
            if( item.is_check == 1){
                return true
            }
        }else{
            item.list?.forEach {
                if(checkChildIsChecked(it) == true){
                    return true
                }

            }
        }
        return false
    }
}
