/*
 * Renders a course catalog in a RecyclerView as expandable chapter headers (types 0 and 1) and
 * video rows (type 2), styling consecutive video rows as one rounded card and showing an unlocked,
 * try-see or locked badge plus a learned percentage. Playback updates arrive through
 * updateProgress, which stores the playing media id and the latest VodSpeedAndStateBean in adapter
 * fields and rebinds the affected rows; convert then reads those fields to choose the highlight
 * and the animation. Header taps call the inherited expand or collapse, and video taps go to the
 * callback given to setOnPlayClick. setIsHaveTest decides whether setDes appends quiz counts.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.VideoPlayAnimationView
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

/**
 * Every entry in data is cast to ItemVideoBean in convert and in the neighbour lookups, so each
 * item must be that type even though the list is typed as MultiItemEntity.
 */
class NewCatalogVideoListAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, NewCatalogVideoListAdapter.MyBaseViewHolder>(data) {

    init {
        // 0 and 1 are chapter headers, 2 is a video
        addItemType(0, R.layout.item_catalog_chapter_new)
        // Types 0 and 1 inflate the same layout and share one branch in convert, so they render
        // identically.
        addItemType(1, R.layout.item_catalog_chapter_new)
        addItemType(2, R.layout.item_catalog_video)
    }

    /**
     * Receives the bound bean when a video row is tapped; while null, taps do nothing.
     */
    private var onPlayClickLis: ((item: ItemVideoBean) -> Unit)? = null

    fun setOnPlayClick(lis: ((item: ItemVideoBean) -> Unit)?) {
        this.onPlayClickLis = lis
    }

    /**
     * Id of the row shown as playing, compared with ItemVideoBean.id in convert; empty means no
     * row. Only updateProgress sets or clears it.
     */
    private var playMediaId = ""

    /**
     * Read by setDes on every bind, so rows already on screen keep their old text until they are
     * rebound.
     */
    private var isHaveTest = false

    public fun setIsHaveTest(isHaveTest: Boolean) {
        this.isHaveTest = isHaveTest
    }

    override fun convert(helper: MyBaseViewHolder, item: MultiItemEntity?) {
        // A null item leaves the recycled holder untouched, keeping whatever it last showed.
        item?.let {
            val itemVideoBean = item as ItemVideoBean
            when (helper.itemViewType) {
                2 -> {
                    try {
                        // Neighbours come from data by layoutPosition. A neighbour that is not an
                        // ItemVideoBean throws, and the empty catch then skips the margin, corner
                        // and background styling for this row only.
                        val lastData = if (helper.layoutPosition == 0) {
                            null
                        } else {
                            data[helper.layoutPosition - 1] as ItemVideoBean
                        }
                        val nextData = if (helper.layoutPosition == data.size - 1) {
                            null
                        } else {
                            data[helper.layoutPosition + 1] as ItemVideoBean
                        }
                        // isStart is true only at position 0; a video right after a header is not
                        // a start, so it gets no top margin and joins the header's card.
                        val isStart = lastData == null
                        // Example: header at 3, videos at 4 and 5, header at 6. Row 4 is neither
                        // start nor end (square corners, divider shown); row 5 is an end because 6
                        // is not a video (rounded, divider hidden).
                        val isEnd = nextData == null || !nextData.isVideo()
                        val layout = helper.itemView as XUILinearLayout
                        val param = layout.layoutParams
                        if (param is RecyclerView.LayoutParams) {
                            param.marginStart = SizeUtils.dp2px(14f)
                            param.marginEnd = SizeUtils.dp2px(14f)
                            // The four branches cover every start/end pair; only the lone and
                            // first rows get the 10dp top gap.
                            if (isStart && isEnd) {
                                param.topMargin = SizeUtils.dp2px(10f)
                                layout.radius = SizeUtils.dp2px(8f)
                                layout.setHideRadiusSide(0)
                                helper.setGone(R.id.tv_line, false)
                            } else if (isStart) {
                                param.topMargin = SizeUtils.dp2px(10f)
                                layout.radius = SizeUtils.dp2px(8f)
                                layout.setHideRadiusSide(3)
                                helper.setGone(R.id.tv_line, true)
                            } else if (isEnd) {
                                param.topMargin = SizeUtils.dp2px(0f)
                                layout.radius = SizeUtils.dp2px(8f)
                                layout.setHideRadiusSide(1)
                                helper.setGone(R.id.tv_line, false)
                            } else {
                                param.topMargin = SizeUtils.dp2px(0f)
                                layout.radius = SizeUtils.dp2px(0f)
                                helper.setGone(R.id.tv_line, true)
                            }
                        }
                        // The background is set on every bind so it follows the current skin
                        // colour.
                        helper.itemView.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                    } catch (e: Exception) {
                    }
                    helper.setText(R.id.tv_title, itemVideoBean.title)
                    helper.setDes(itemVideoBean,helper.getView(R.id.tv_video_duration))
                    // Badge choice: unlocked wins over try-see, and try-see over locked. The
                    // playback branches below repeat or override it.
                    if (itemVideoBean.is_unlock == "1") {
                        //已解锁
                        helper.setGone(R.id.rb_try_to_see, false)
                        helper.setGone(R.id.tv_clock, false)
                        helper.setGone(R.id.tv_already_unlock, true)
                    } else if (itemVideoBean.is_try_see) {
                        //试看
                        helper.setGone(R.id.tv_already_unlock, false)
                        helper.setGone(R.id.rb_try_to_see, true)
                        helper.setGone(R.id.tv_clock, false)
                    } else {
                        //锁
                        helper.setGone(R.id.tv_already_unlock, false)
                        helper.setGone(R.id.rb_try_to_see, false)
                        helper.setGone(R.id.tv_clock, true)
                    }
                    // With no playback snapshot every row is shown idle: animation stopped and
                    // hidden, grey title.
                    if (vod == null) {
                        //没有播放状态
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                        helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.black_666666))
                        if (itemVideoBean.is_unlock == "1") {
                            //已解锁
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_already_unlock, true)
                        } else if (itemVideoBean.is_try_see) {
                            //试看
                            helper.setGone(R.id.tv_already_unlock, false)
                            helper.setGone(R.id.rb_try_to_see, true)
                            helper.setGone(R.id.tv_clock, false)
                        } else {
                            //锁
                            helper.setGone(R.id.tv_already_unlock, false)
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_clock, true)
                        }
                        helper.setGone(R.id.play_view, false)
                    } else if (itemVideoBean.id == playMediaId) {
                        //当前播放的条目
                        helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.blue_3982f7))
                        // The description is rebuilt here so the vod_speed just written by
                        // updateProgress shows up in the percentage.
                        helper.setDes(itemVideoBean,helper.getView(R.id.tv_video_duration))
                        // State values 4 and 5 stop the animation; every other value plays it.
                        if (vod?.state == 4) {
                            helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                        } else if (vod?.state == 5) {
                            helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                        } else {
                            helper.getView<VideoPlayAnimationView>(R.id.play_view).playVideo()
                        }
                        // The playing row shows only the animation and hides all three badges.
                        helper.setGone(R.id.play_view, true)
                        helper.setGone(R.id.rb_try_to_see, false)
                        helper.setGone(R.id.tv_clock, false)
                        helper.setGone(R.id.tv_already_unlock, false)

                    } else {
                        //非当前播放的条目
                        helper.getView<VideoPlayAnimationView>(R.id.play_view).stopVideo()
                        helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.black_666666))
                        if (itemVideoBean.is_unlock == "1") {
                            //已解锁
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_already_unlock, true)
                        } else if (itemVideoBean.is_try_see) {
                            //试看
                            helper.setGone(R.id.tv_already_unlock, false)
                            helper.setGone(R.id.rb_try_to_see, true)
                            helper.setGone(R.id.tv_clock, false)
                        } else {
                            //锁
                            helper.setGone(R.id.tv_already_unlock, false)
                            helper.setGone(R.id.rb_try_to_see, false)
                            helper.setGone(R.id.tv_clock, true)
                        }
                        helper.setGone(R.id.play_view, false)
                    }
                    // Set on every bind so the callback receives the bean currently bound to this
                    // holder.
                    helper.itemView.clickWithTrigger {
                        onPlayClickLis?.invoke(itemVideoBean)
                    }
                }
                // Header rows; a chapter whose list is null or empty gets a grey title and cannot
                // expand.
                0, 1 -> {
                    val layout = helper.itemView as XUILinearLayout
                    val ivOpen = helper.getView<TextView>(R.id.tv_open)
                    helper.setText(R.id.tv_title, itemVideoBean.title)
                    if (!itemVideoBean.list.isNullOrEmpty()) {
                        helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.black_000000))
                    } else {
                        helper.setTextColor(R.id.tv_title, SkinManager.get().getColor(R.color.color_999999))
                    }
                    helper.getView<LinearLayout>(R.id.ll_header).clickWithTrigger {
                        if (itemVideoBean.list.isNullOrEmpty()) {
                            ToastUtils.showShort("章节下暂无视频，可能是还未上传或未到开放时间")
                        } else {
                            // The index is looked up when tapped rather than at bind time, so it
                            // is still right after earlier expands or collapses have shifted
                            // positions.
                            val index = data.indexOf(item)
                            if (itemVideoBean.isExpanded) {
                                collapse(index)
                            } else {
                                expand(index)
                            }
                        }
                    }
                    // Checks whether the row right below the header is a video, so the header
                    // joins the card of its expanded videos.
                    val nextData = if (helper.layoutPosition == data.size - 1) {
                        null
                    } else {
                        data[helper.layoutPosition + 1] as ItemVideoBean
                    }
                    if (nextData != null && nextData.isVideo()) {
                        helper.setGone(R.id.tv_line, true)
                        layout.setHideRadiusSide(3)
                    } else {
                        helper.setGone(R.id.tv_line, false)
                        layout.setHideRadiusSide(0)
                    }
                    // The arrow turns to 180 degrees only when the chapter is expanded and has
                    // videos; otherwise it resets, since the holder may be recycled.
                    if (itemVideoBean.isExpanded && !itemVideoBean.list.isNullOrEmpty()) {
                        ivOpen.rotation = 180f
                    } else {
                        ivOpen.rotation = 0f
                    }
                }
            }
        }
    }

    /**
     * Latest playback snapshot; null until updateProgress finds a matching row, and reset when
     * playback moves to another id.
     */
    private var vod: VodSpeedAndStateBean? = null
    fun updateProgress(speedBean: VodSpeedAndStateBean) {
        // When a different media id arrives, the old row is cleared and rebound first, so only one
        // row stays highlighted. If the old id is no longer in data, playMediaId is left as it is.
        if (playMediaId.checkNotEmpty() && playMediaId != speedBean.mediaId) {
            findItemByMediaId(playMediaId)?.let {
                playMediaId = ""
                this.vod = null
                val index = data.indexOf(it)
                notifyItemChanged(index)
            }
        }
        // An id not present in data leaves the adapter unchanged.
        findItemByMediaId(speedBean.mediaId)?.let {
            playMediaId = speedBean.mediaId
            this.vod = speedBean
            // The progress value divided by 1000 is stored as the row's vod_speed string, which
            // setDes compares against duration.
            if (speedBean.isChangeProgress()) {
                it.vod_speed = (speedBean.getProgress() / 1000).toString()
            }
            // notifyItemChanged makes the adapter call convert again for this one row.
            val index = data.indexOf(it)
            notifyItemChanged(index)
        }
    }

    /**
     * Linear scan of data for the first ItemVideoBean with the id; headers are skipped.
     * updateProgress may call it twice per update.
     */
    private fun findItemByMediaId(mediaId: String): ItemVideoBean? {
        for (item in data) {
            if (item is ItemVideoBean) {
                if (item.id == mediaId) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Inner class so setDes can read the adapter's isHaveTest.
     */
    inner class MyBaseViewHolder(itemView: View) : BaseViewHolder(itemView){
        fun setDes(item: ItemVideoBean, tvEdu: TextView) {
            // Text is built as duration, then an optional learned part, then an optional quiz
            // part.
            val buffer = StringBuffer()
            // duration goes through checkLessThan0Return0, is parsed as a double, truncated to
            // Long and multiplied by 1000 before formatting.
            buffer.append(TimeUtil.getLongElapseTimeForShow7(item.duration
                .checkLessThan0Return0()
                .toDouble()
                .toLong() * 1000))
            val learnedTime = item.vod_speed.checkLessThan0Return0().toDouble().toInt()
            val durationTime = item.duration.checkLessThan0Return0().toDouble().toInt()
            // If either value is 0, the learned part is left out completely.
            if (learnedTime != 0 && durationTime != 0) {
                // Within 2 of the end counts as finished: duration 300 and learned 298 give
                // "已学：100%".
                if (learnedTime >= durationTime - 2) {
                    buffer.append(" 已学：")
                    buffer.append(100)
                    buffer.append("%")
                } else {
                    // Integer division: learned 150 of 300 gives 50; learned 2 gives 0 and learned
                    // 5 gives 1.
                    val ratio: Int = learnedTime * 100 / item.duration.toDouble().toInt()
                    // Ratios 0 and 1 both show 1%, so any nonzero progress shows at least 1%.
                    if (ratio < 2) {
                        buffer.append(" 已学：")
                        buffer.append(1)
                        buffer.append("%")
                    } else {
                        buffer.append(" 已学：")
                        buffer.append(ratio)
                        buffer.append("%")
                    }
                }
            }
            // Without tests no quiz part is added, not even the "暂无测验" text.
            if (isHaveTest) {
                // A question_num of "0" or empty shows no quiz; for example answers "2" and
                // questions "5" append " | 已测验2/5".
                if (item.question_num.checkNullOrEmptyReturn0() != "0") {
                    buffer.append(" | 已测验")
                    buffer.append(item.user_answer_num.checkNullOrEmptyReturn0())
                    buffer.append("/")
                    buffer.append(item.question_num)
                } else {
                    buffer.append(" | 暂无测验")
                }
            }
            tvEdu.text = buffer
        }
    }
}
