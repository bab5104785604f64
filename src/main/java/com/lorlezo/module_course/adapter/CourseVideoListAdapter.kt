/*
 * Renders a course's chapter tree as an expandable multi-level list with three row layouts: top
 * chapters, nested chapters and single videos. Item types are registered in init, and convert
 * binds each row by its view type. Tapping a chapter row either expands or collapses it in place,
 * or hands a list of videos to the toVideoPlay callback. expandMap is shared by the click
 * handlers, collapseOther, collapseAll and setNewData, and it keeps at most one expanded row per
 * level. historyBean, loaded by refreshHistory, decides which rows carry the last-watched icon.
 */
package com.lorlezo.module_course.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.module_course.R

class CourseVideoListAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Called with the videos to play, a title, a flag and an item id; chapter rows pass false with
     * their own title, while video rows pass the whole adapter data, an empty title and true.
     */
    var toVideoPlay: ((List<ItemVideoBean>, String, Boolean, String) -> Unit)? = null

    fun setVideoPlayListener(listener: ((List<ItemVideoBean>, String, Boolean, String) -> Unit)?) {
        toVideoPlay = listener
    }

    /**
     * Maps a row's level to the adapter index of the row expanded at that level, so each level has
     * at most one open row; the stored indices refer to the current data list only.
     */
    private var expandMap = HashMap<Int, Int>()

    /**
     * With the default "1", level-0 chapter rows add the "still updating" note to their lesson
     * count.
     */
    private var uploadStatus = "1"
    fun setUploadStatus(uploadStatus: String) {
        this.uploadStatus = uploadStatus
    }

    private var isBigClass = false
    fun setIsBigClass(isBigClass: Boolean) {
        this.isBigClass = isBigClass
    }

    /**
     * When true, video rows also show quiz progress or a "no quiz" note.
     */
    private var isHaveTest = false
    fun setIsHaveTest(isHaveTest: Boolean) {
        this.isHaveTest = isHaveTest
    }

    /**
     * Stays null until refreshHistory runs, and until then no row shows the history icon.
     */
    private var historyBean: VideoCateHistoryBean? = null

    /**
     * View type 0 is the top chapter row, 1 is a nested chapter row and 2 is a video row; convert
     * switches on these same numbers.
     */
    init {
        addItemType(0, R.layout.item_video_parent)
        addItemType(1, R.layout.item_video_child)
        addItemType(2, R.layout.item_video)
    }

    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        // Stored indices would point at wrong rows in the new list, so they are dropped before the
        // data is replaced.
        expandMap.clear()
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Rows whose item is not an ItemVideoBean are left unbound.
        if (item is ItemVideoBean) {
            //二、三级是否是视频
            val bean: ItemVideoBean = item
            val level = item.getChildLevel()

            // True when getChildLevel() is above 3, or is exactly 3 and the first grandchild is
            // not a video (a null list also counts as not a video); such a row expands instead of
            // playing. For example, level 3 with a chapter as its first grandchild gives true, and
            // any level below 3 gives false.
            val is3thVideo: Boolean = when {
                level <= 3 -> {
                    if (level == 3) {
                        !(bean.list?.get(0)?.list?.get(0)?.isVideo() == true)
                    } else {
                        false
                    }
                }
                else -> true
            }

            // The same test one level shallower: true when getChildLevel() is above 2, or is 2 and
            // the first child is not a video.
            val is2thVideo: Boolean = when {
                level <= 2 -> {
                    if (level == 2) {
                        !(bean.list?.get(0)?.isVideo() == true)
                    } else {
                        false
                    }
                }
                else -> true
            }

            when (helper.itemViewType) {
                0 -> {
                    val open = helper.getView<TextView>(R.id.tv_open)
                    // The history icon is shown only while the row is collapsed, because once it
                    // is expanded the marked child is visible itself.
                    if (item.isExpanded || !checkIsShowHistory(item)) {
                        helper.setText(R.id.tv_chapter_name, item.title)
                    } else {
                        val spanUtils =
                            SpanUtils().append(bean.title).append(" ")
                                .appendImage(R.drawable.icon_video_history, SpanUtils.ALIGN_CENTER)
                        helper.getView<TextView>(R.id.tv_chapter_name).text = spanUtils.create()
                    }

                    if (uploadStatus == "1" && item.level == 0) {
                        helper.setText(
                                R.id.tv_video_count,
                                "${item.count}课时，持续更新中"
                        )
                    } else {
                        helper.setText(
                                R.id.tv_video_count,
                                "${item.count}课时"
                        )
                    }

                    // A level-0 row of a big class expands when is2thVideo holds; any other row
                    // expands only when is3thVideo holds. Expandable rows show tv_open and hide
                    // tv_arrow, and play rows show the arrow instead.
                    if (item.level == 0 && isBigClass && is2thVideo) {
                        helper.setGone(R.id.tv_open, true)
                        helper.setGone(R.id.tv_arrow, false)
                    } else {
                        if (is3thVideo) {
                            helper.setGone(R.id.tv_open, true)
                            helper.setGone(R.id.tv_arrow, false)
                        } else {
                            helper.setGone(R.id.tv_open, false)
                            helper.setGone(R.id.tv_arrow, true)
                        }
                    }

                    // The open indicator is turned 180 degrees only on an expandable row that is
                    // currently open.
                    if (((item.level == 0 && isBigClass && is2thVideo) || is3thVideo) && item.isExpanded) {
                        open.rotation = 180f
                    } else {
                        open.rotation = 0f
                    }
                    helper.itemView.clickWithTrigger {
                        if (item.level == 0 && isBigClass && is2thVideo) {
                            val pos = helper.layoutPosition
                            if (item.isExpanded) {
                                // Any open rows below this one are folded first, deepest first, so
                                // that collapsing this row does not leave stale indices in
                                // expandMap.
                                collapseOther(item.level + 1)
                                collapse(pos, false)
                                if (expandMap.keys.contains(item.level)) {
                                    expandMap.remove(item.level)
                                }
                            } else {
                                // Folding any open row at this level or deeper can shift
                                // positions, so the index to expand is looked up again with
                                // indexOf afterwards.
                                collapseOther(item.level)
                                val index = data.indexOf(item)
                                expand(index, false)
                                expandMap[item.level] = index
                            }
                        } else {
                            if (is3thVideo) {
                                val pos = helper.layoutPosition
                                if (item.isExpanded) {
                                    collapseOther(item.level + 1)
                                    collapse(pos, false)
                                    if (expandMap.keys.contains(item.level)) {
                                        expandMap.remove(item.level)
                                    }
                                } else {
                                    collapseOther(item.level)
                                    val index = data.indexOf(item)
                                    expand(index, false)
                                    expandMap[item.level] = index
                                }
                            } else {
                                if (item.list != null) {
                                    if (item.list!!.isNotEmpty()) {
                                        // Here is2thVideo means the children are themselves
                                        // chapters, so the whole child list is passed on;
                                        // otherwise only this row is wrapped in a one-item list.
                                        if (is2thVideo) {
                                            toVideoPlay?.invoke(item.list!!, item.title,
                                                    false, item.id)
                                        } else {
                                            val list = arrayListOf<ItemVideoBean>()
                                            list.add(item)
                                            toVideoPlay?.invoke(list, item.title, false,
                                                    item.id)
                                        }
                                    } else {
                                        // Shown when the chapter has an empty child list; a null
                                        // list does nothing at all.
                                        ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                                    }
                                }
                            }
                        }
                    }
                }
                1 -> {
                    val open = helper.getView<TextView>(R.id.tv_open)
                    val thumb = helper.getView<TextView>(R.id.tv_thumb)
                    val thumbParams = thumb.layoutParams
                    if (thumbParams is LinearLayout.LayoutParams) {
                        // Indents nested chapters by 19dp for each level past the first: level 1
                        // gets 0, and level 3 gets 38dp.
                        thumbParams.width = SizeUtils.dp2px(19f) * (item.level - 1)
                    }

                    if (item.isExpanded || !checkIsShowHistory(item)) {
                        helper.setText(R.id.tv_chapter_name, item.title)
                    } else {
                        val spanUtils =
                            SpanUtils().append(bean.title).append(" ")
                                .appendImage(R.drawable.icon_video_history, SpanUtils.ALIGN_CENTER)
                        helper.getView<TextView>(R.id.tv_chapter_name).text = spanUtils.create()
                    }
                    helper.setText(R.id.tv_video_count, "${item.count}课时")
                    if (is3thVideo) {
                        helper.setGone(R.id.tv_open, true)
                        helper.setGone(R.id.tv_arrow, false)
                    } else {
                        helper.setGone(R.id.tv_open, false)
                        helper.setGone(R.id.tv_arrow, true)
                    }
                    if (is3thVideo && item.isExpanded) {
                        open.rotation = 180f
                    } else {
                        open.rotation = 0f
                    }
                    helper.itemView.clickWithTrigger {
                        // Nested chapter rows expand only by the is3thVideo rule; unlike type 0,
                        // there is no big-class case here.
                        if (is3thVideo) {
                            val pos = helper.layoutPosition
                            if (item.isExpanded) {
                                collapseOther(item.level + 1)
                                collapse(pos, false)
                                if (expandMap.keys.contains(item.level)) {
                                    expandMap.remove(item.level)
                                }
                            } else {
                                collapseOther(item.level)
                                val index = data.indexOf(item)
                                expand(index, false)
                                expandMap[item.level] = index
                            }
                        } else {
                            if (item.list != null) {
                                if (item.list!!.isNotEmpty()) {
                                    if (is2thVideo) {
                                        toVideoPlay?.invoke(item.list!!, item.title, false,
                                                item.id)
                                    } else {
                                        val list = arrayListOf<ItemVideoBean>()
                                        list.add(item)
                                        toVideoPlay?.invoke(list, item.title, false,
                                                item.id)
                                    }
                                } else {
                                    ToastUtils.showShort("没有找到视频，可能是还未上传或未到开放时间")
                                }
                            }
                        }
                    }
                }
                2 -> {
                    if (checkIsShowHistory(item)) {
                        val spanUtils =
                            SpanUtils().append(bean.title).append(" ")
                                .appendImage(R.drawable.icon_video_history, SpanUtils.ALIGN_CENTER)
                        helper.getView<TextView>(R.id.tv_video_name).text = spanUtils.create()
                    } else {
                        helper.setText(R.id.tv_video_name, item.title)
                    }
                    val sb = StringBuffer()
                    sb.append(
                            TimeUtil.getLongElapseTimeForShow7(checkLessThan0Return0(item?.duration).toDouble().toLong() * 1000)
                    )
                    sb.append("  ")
                    val currentPos = checkLessThan0Return0(item?.vod_speed).toDouble().toInt()
                    val totalDuration = checkLessThan0Return0(item?.duration).toDouble().toInt()
                    // Progress is added only when both the watched position and the duration are
                    // non-zero.
                    if (currentPos != 0 && totalDuration != 0) {
                        sb.apply {
                            // A position within 2 seconds of the end counts as finished; with a
                            // duration of 600, a position of 598 shows 100%.
                            if (currentPos >= (totalDuration - 2)) {
                                append(" 已学：")
                                append("100%")
                            } else {
                                val percent =
                                    currentPos * 100 / item.duration.toDouble().toInt()
                                // Integer division rounds down, so 5 of 600 gives 0, and any
                                // percent under 2 is shown as 1%; 300 of 600 shows 50%.
                                if (percent < 2) {
                                    append(" 已学：")
                                    append("1%")
                                } else {
                                    append(" 已学：")
                                    append(percent)
                                    append("%")
                                }
                            }
                        }
                    }
                    if (isHaveTest) {
                        sb.apply {
                            // A question count of "0" means the video has no quiz; otherwise the
                            // text reads answered/total.
                            if (checkNullOrEmptyReturn0(item?.question_num) != "0") {
                                append("  |  已测验")
                                append(checkNullOrEmptyReturn0(item?.user_answer_num))
                                append("/")
                                append(item?.question_num)
                            } else {
                                append("  |  暂无测验")
                            }
                        }
                    }
                    helper.setText(R.id.tv_video_duration, sb)
                    helper.itemView.clickWithTrigger {
                        // A video row hands over the whole adapter list, cast to video beans,
                        // together with the true flag, leaving the receiver to find the tapped
                        // video by id.
                        toVideoPlay?.invoke(data as MutableList<ItemVideoBean>,
                                "", true,
                                item.id)
                    }
                }
            }
        }
    }

    /**
     * Collapses every recorded row at the given level or deeper and removes each from expandMap.
     * The keys are copied first because the map changes inside the loop. Deeper levels go first:
     * an open descendant sits after its ancestor's index, so folding it leaves the ancestor's
     * stored index valid. For example, with {0→2, 1→5}, collapseOther(0) folds index 5 and then
     * index 2.
     */
    fun collapseOther(level: Int) {
        val set = expandMap.keys
        val sets = set.toList()
        val collection = ArrayList<Int>()
        for (int in sets) {
            if (int >= level) {
                collection.add(int)
            }
        }
        val sortArray = collection.sortedDescending()
        for (int in sortArray) {
            expandMap[int]?.let {
                collapse(it, false, true)
                expandMap.remove(int)
            }
        }
    }

    /**
     * Every row is rebound because any visible row may gain or lose the history icon.
     */
    fun refreshHistory(sid: String) {
        historyBean = CourseHelper.getVideoClassHistory(sid)
        notifyDataSetChanged()
    }

    /**
     * Does the same as collapseOther for every level, deepest first, leaving expandMap empty.
     */
    fun collapseAll() {
        val set = expandMap.keys.toList()
        val array = set.sortedDescending()
        for (int in array) {
            expandMap[int]?.let {
                collapse(it, false, true)
                expandMap.remove(int)
            }
        }
    }

    /**
     * For a video, this is true when its id equals media_id. For the chapter whose id equals
     * chapter_id, it is true only if a direct child has that media_id. Any other chapter searches
     * its subtree recursively, so an ancestor of the matching chapter is also marked. A null list
     * gives false.
     */
    private fun checkIsShowHistory(bean: ItemVideoBean): Boolean {
        if (historyBean == null) return false
        if (bean.isVideo()) {
            return bean.id == historyBean?.media_id
        } else {
            if (bean.id == historyBean?.chapter_id) {
                bean.list?.forEach {
                    if (it.id == historyBean?.media_id) {
                        return true
                    }
                }
                return false
            } else {
                bean.list?.forEach {
                    if (checkIsShowHistory(it)) {
                        return true
                    }
                }
                return false
            }
        }
    }
}
