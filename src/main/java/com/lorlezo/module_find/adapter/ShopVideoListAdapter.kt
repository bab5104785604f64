/*
 * Shows a course's chapters and videos as a collapsible tree in a RecyclerView: type 0 rows are
 * top groups, type 1 rows are nested groups indented by level, and type 2 rows are videos. A group
 * row either expands and collapses in place or, when it cannot expand, hands its videos to the
 * toVideoPlay callback. expandMap is state shared by every click handler: it records, for each
 * level, the data index of the one group open there, and collapseOther uses it to close groups
 * deepest first. getItemCount cuts the list to the first limitCount top groups until
 * setExpendStatus turns the full list on.
 */
package com.lorlezo.module_find.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_find.R
import java.util.ArrayList
import java.util.HashMap

class ShopVideoListAdapter(data: MutableList<MultiItemEntity>) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    //大的层级是否展开
    private var expendStatus = false
    /**
     * Set through setIsBigClass; when true, a level-0 header whose children are groups
     * (bigCanExpend) expands even if canExpend is false.
     */
    private var isBigClass = false
    /**
     * Receives the videos to play, a title, whether a single video row was tapped, and an id
     * string; every call in this adapter passes an empty string for the last argument.
     */
    var toVideoPlay: ((list: MutableList<ItemVideoBean>, name: String, isSingleVideo: Boolean, back_paper_id: String) -> Unit)? =
            null
    //记录展开位置的map
    private var expandMap: HashMap<Int, Int> = HashMap()
    //限制展开数量
    private var limitCount = 5
    /**
     * Only the value "1" adds the "still updating" suffix to level-0 headers.
     */
    private var uploadStatus = "1"

    /**
     * Every element must be an ItemVideoBean, because the cast throws otherwise.
     */
    override fun getItemCount(): Int {
        //收紧和展开状态的Item数量计算
        var pluCount = 0//一层计数
        // Example with limitCount 5 and item_level values [0,1,0,0,0,0,1,2,0]: the fifth level-0
        // row at index 5 brings pluCount to 5, indices 6 and 7 still count, and index 8 stops the
        // loop, giving 8.
        var size = 0//结果计数
        for (bean in data) {
            bean as ItemVideoBean
            if (pluCount < limitCount) {
                if (bean.item_level == 0) {
                    pluCount++
                }
            } else if (pluCount == limitCount) {
                if (bean.item_level == 0) {
                    break
                }
            } else {
                break
            }
            size++
        }
        // The trimmed count is computed on every call, but it is returned only while the full list
        // is switched off.
        return if (expendStatus) data.size else size
    }

    /**
     * Same as assigning toVideoPlay directly.
     */
    fun setVideoPlayListener(path: ((list: MutableList<ItemVideoBean>, name: String, isSingleVideo: Boolean, back_paper_id: String) -> Unit)) {
        toVideoPlay = path
    }

    /**
     * The view type numbers match the itemType of each entity, and convert switches on the same
     * three values.
     */
    init {
        addItemType(0, R.layout.item_video_parent_shop)
        addItemType(1, R.layout.item_video_child_shop)
        addItemType(2, R.layout.item_video_shop)
    }
    fun setIsBigClass(ifBigClass: Boolean){
        isBigClass = ifBigClass
    }
    /**
     * Toggles between the trimmed and full list, redraws every row, and returns the new state for
     * the caller to show.
     */
    fun setExpendStatus():Boolean{
        expendStatus = !expendStatus
        notifyDataSetChanged()
        return expendStatus
    }
    fun setUploadStatus(upload_status:String){
        uploadStatus = upload_status
    }
    /**
     * getLayoutPosition is read inside the click lambdas and not at bind time, because expanding
     * and collapsing shift the rows after a view is bound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        helper.run {
            if (item is ItemVideoBean) {
                // canExpend and bigCanExpend need more than one child level. A `!= true` test
                // counts a null or missing first child as "not a video", so such a group can still
                // expand. Both take only the first child as representative of its siblings.
                val childLevel = item.getChildLevel()
                //子级超过3层，或3层但最底层不是视频时可以展开
                val canExpend = childLevel > 3 ||
                        (childLevel == 3 && item.list?.get(0)?.list?.get(0)?.isVideo() != true)
                //子级超过2层，或2层但下一层不是视频时可以展开
                val bigCanExpend = childLevel > 2 ||
                        (childLevel == 2 && item.list?.get(0)?.isVideo() != true)
                when (itemViewType) {
                    0 -> {
                        val tvOpen = getView<TextView>(R.id.tv_open)
                        helper.setText(R.id.tv_chapter_name, item.title)
                        // Both branches print the item's count followed by "课时"; only a level-0
                        // header with uploadStatus "1" gets the extra text.
                        if (uploadStatus == "1" && item.level == 0){
                            helper.setText(R.id.tv_video_count, item.count.toString() + "课时，持续更新中")
                        }else{
                            helper.setText(R.id.tv_video_count, item.count.toString() + "课时")
                        }
                        // 切换后根据展开状态位置管理
                        if (item.level == 0 && isBigClass && bigCanExpend) {
                            helper.setGone(R.id.tv_open, true)
                            helper.setGone(R.id.tv_arrow, false)
                        }else{
                            if (canExpend){
                                helper.setGone(R.id.tv_open, true)
                                helper.setGone(R.id.tv_arrow, false)
                            }else{
                                helper.setGone(R.id.tv_open, false)
                                helper.setGone(R.id.tv_arrow, true)
                            }
                        }
                        // The toggle points the other way only when the row can expand and is open
                        // now.
                        if ((canExpend || (item.level == 0 && isBigClass && bigCanExpend)) && item.isExpanded) {
                            tvOpen.rotation = 180f
                        } else {
                            tvOpen.rotation = 0f
                        }
                        helper.itemView.setOnClickListener {//设置折叠状态
                            //展开/折叠  主要是列表头部的折叠，下面的Item肯定需要跟随折叠
                            if (item.level == 0 && isBigClass && bigCanExpend) {
                                // The position is taken before collapseOther runs. Opening a group
                                // first closes every recorded group at the same or deeper level,
                                // so the recorded groups form one nested chain. The deeper ones
                                // therefore sit after this row and leave its position unchanged.
                                val position = getLayoutPosition()
                                // Open groups are closed deepest first, and this level's entry is
                                // dropped so later collapseOther calls do not collapse it again.
                                if (item.isExpanded) {
                                    collapseOther(item.level + 1)//收缩下一级影藏的视图
                                    collapse(position, false)//收起自己
                                    // 展开状态时
                                    val pos = item.level
                                    if (expandMap.keys.contains(pos)) {
                                        expandMap.remove(pos)
                                    }
                                } else {
                                    //展开前收紧所有展开的元素
                                    collapseOther(item.level)
                                    val pos = item.level
                                    //点击后自身打开后展开下面的
                                    val pho = data.indexOf(item)
                                    expand(pho, false)
                                    expandMap[pos] = pho
                                }
                            } else if (canExpend) {
                                val position = getLayoutPosition()
                                if (item.isExpanded) {
                                    collapseOther(item.level+1)//收缩下一级影藏的视图
                                    collapse(position, false)//收起自己

                                    // 展开状态时
                                    val pos = item.level
                                    if (expandMap.keys.contains(pos)) {
                                        expandMap.remove(pos)
                                    }
                                } else {
                                    //展开前收紧所有展开的元素
                                    collapseOther(item.level)
                                    val pos = item.level
                                    //点击后自身打开后展开下面的
                                    val pho = data.indexOf(item)
                                    expand(pho, false)
                                    expandMap[pos] = pho
                                }
                            } else {
                                // A group that cannot expand plays directly. If its children are
                                // groups, their list is passed on; otherwise the group itself
                                // becomes a one-element list.
                                val list = item.list
                                if (list == null || list.isEmpty()){
                                    ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                                }else{
                                    if (bigCanExpend){
                                        //听课列表跳转
                                        toVideoPlay?.invoke(list, item.title ,false,"")
                                    }else{
                                        val ItemVideoBeans = ArrayList<ItemVideoBean>()
                                        ItemVideoBeans.add(item)
                                        toVideoPlay?.invoke(ItemVideoBeans, item.title ,false,"")
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        val tvOpen = getView<TextView>(R.id.tv_open)
                        val tvThumb = getView<TextView>(R.id.tv_thumb)
                        val layoutParams = tvThumb.layoutParams
                        if (layoutParams is LinearLayout.LayoutParams) {
                            // Indents by 19dp for each level below 1: a level-3 row gets 38dp and
                            // a level-1 row gets 0.
                            layoutParams.width = SizeUtils.dp2px(19f) * (item.level - 1)
                        }
                        helper.setText(R.id.tv_chapter_name, item.title)
                        helper.setText(R.id.tv_video_count, item.count.toString() + "课时")
                        // 切换后根据展开状态位置管理
                        if (canExpend){
                            helper.setGone(R.id.tv_open, true)
                            helper.setGone(R.id.tv_arrow, false)
                        }else{
                            helper.setGone(R.id.tv_open, false)
                            helper.setGone(R.id.tv_arrow, true)
                        }

                        if (canExpend){
                            if (item.isExpanded) {
                                tvOpen.rotation = 180f
                            } else {
                                tvOpen.rotation = 0f
                            }
                        }else {
                            tvOpen.rotation = 0f
                        }
                        // This holds the same expand, collapse and play logic as the header,
                        // without the isBigClass branch.
                        itemView.clickWithTrigger {
                            val position = getLayoutPosition()
                            //设置折叠状态
                            if (canExpend) {
                                // 展开状态时
                                if (item.isExpanded) {
                                    collapseOther(item.level + 1)//收缩下一级影藏的视图
                                    collapse(position, false)//收起自己
                                    val pos = item.level
                                    if (expandMap.keys.contains(pos)) {
                                        expandMap.remove(pos)
                                    }
                                } else {
                                    //展开前收紧所有展开的元素
                                    collapseOther(item.level)
                                    val pos = item.level
                                    //点击后自身打开后展开下面的
                                    val pho = data.indexOf(item)
                                    expand(pho, false)
                                    expandMap[pos] = pho
                                }
                            } else {
                                val list = item.list
                                if (list == null || list.isEmpty()) {
                                    ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                                } else {
                                    if (bigCanExpend) {
                                        //听课列表跳转
                                        toVideoPlay?.invoke(list, item.title, false, "")
                                    } else {
                                        val ItemVideoBeans = ArrayList<ItemVideoBean>()
                                        ItemVideoBeans.add(item)
                                        toVideoPlay?.invoke(ItemVideoBeans, item.title, false, "")
                                    }
                                }
                            }
                        }
                    }
                    2 -> {
                        helper.setText(R.id.tv_video_name, item.title)
                        //分割线
                        helper.setGone(R.id.tv_video_line, layoutPosition != 0)
                        val StringBuffer = StringBuffer()
                        StringBuffer.append(
                            TimeUtil.getLongElapseTimeForShow7(item.duration.checkLessThan0Return0().toLong()*1000)
                        )
                        // vod_speed is read as the watched amount and compared with the duration
                        // in the same unit.
                        val end = item.vod_speed.checkLessThan0Return0().toInt()
                        val total = item.duration.checkLessThan0Return0().toInt()
                        if (end != 0 && total != 0) {
                            // Within 2 of the end counts as finished. For example, total 300 with
                            // end 298 shows 100%.
                            if (end >= total - 2) {
                                StringBuffer.append(" 已学：")
                                StringBuffer.append("100%")
                            } else {
                                // Integer division rounds down, and anything under 2 shows as 1%.
                                // End 3 of 300 gives 1, shown as 1%, and end 150 gives 50%.
                                // Progress is added only when both values are non-zero.
                                val percent = end * 100 / item.duration.toInt()
                                if (percent < 2) {
                                    StringBuffer.append(" 已学：")
                                    StringBuffer.append("1%")
                                } else {
                                    StringBuffer.append(" 已学：")
                                    StringBuffer.append(percent)
                                    StringBuffer.append("%")
                                }
                            }
                        }
                        // The quiz part is added only when question_num is neither null, empty nor
                        // "0"; it prints answered/total.
                        if (item.question_num.checkNullOrEmptyReturn0() != "0") {
                            StringBuffer.append("|已测验")
                            StringBuffer.append(item.user_answer_num.checkNullOrEmptyReturn0())
                            StringBuffer.append("/")
                            StringBuffer.append(item.question_num)
                        }
                        helper.setText(
                            R.id.tv_video_duration,
                            StringBuffer
                        )
                        // The first three rows of the list, or rows whose is_unlock is "1", show
                        // the play icon. Other rows show the lock and only give a toast when
                        // tapped.
                        if (layoutPosition<3||item.is_unlock=="1"){
                            setGone(R.id.iv_video_play,true)
                            setGone(R.id.tv_video_clock,false)
                        }else{
                            setGone(R.id.iv_video_play,false)
                            setGone(R.id.tv_video_clock,true)
                        }
                        itemView.clickWithTrigger {
                            if (layoutPosition<3||item.is_unlock=="1"){
                                // The whole adapter list is passed with isSingleVideo true and
                                // this video's id, so the receiver can find the tapped video
                                // within it.
                                toVideoPlay?.invoke(data as MutableList<ItemVideoBean>,"" ,true,item.id)
                            }else{
                                ToastUtils.showShort("此视频不支持试看哦~")
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        // Recorded indices belong to the old list, so they are dropped before the new data
        // arrives.
        expandMap.clear()
        super.setNewData(data)
    }

    /**
     * 收缩
     * @param level level的限制,
     */
    fun collapseOther(level: Int) {
        // The keys are copied because entries are removed from expandMap while looping.
        val keys: List<Int> = expandMap.keys.toList()
        val ex :MutableCollection<Int> = ArrayList()
        keys.forEach { expand->
            //当level大于有展开状态的包括自身都应该收起
            if (expand >= level){
                ex.add(expand)
            }
        }
        //收缩先从子项开始，从展开的map中从最大的keys开始遍历
        //一定要倒叙遍历 一定要倒叙遍历 一定要倒叙遍历
        ex.sortedDescending().forEach {
            val posi = expandMap[it]
            if (null != posi) {
                // The second argument turns off the animation.
                collapse(posi, false, true)
                expandMap.remove(it)
            }
        }

    }
}
