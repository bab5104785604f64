/*
 * Draws the check-in calendar, one list item per month, each a Monday-first grid of square day
 * cells. setInitProperties must run before binding: it fixes the activity's midnight bounds, loads
 * check-in day keys and runs computeGifts to map each numeric reward rule to a day.
 * updateDaKaToDay adds today, recomputes and redraws.
 */
package com.lorlezo.module_tiku.adapter

import android.graphics.Point
import android.view.Gravity
import android.widget.GridLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.haibin.calendarview.CalendarView
import com.lorlezo.lib_model.bean.tiku.RDay
import com.lorlezo.lib_model.bean.tiku.Rule
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.bean.DaKaRiLiBean
import com.wind.me.xskinloader.SkinManager
import java.util.Calendar
import java.util.Date

/**
 * 打卡日历：每月一项，月内按星期排成 7 列。已打卡的日子、可领奖励的日子（按规则的第 N 次打卡，
 * 连续打卡活动按连续天数推算）分别标出；今天所在月份记下位置，供打卡动画定位。
 */
class DaKaRiLiAdapter : BaseQuickAdapter<DaKaRiLiBean, BaseViewHolder>(R.layout.item_dakarili) {

    interface OnClickListener {
        fun onGiftClockClick(calendar: com.haibin.calendarview.Calendar)
        fun onGiftClick(calendar: com.haibin.calendarview.Calendar)
        fun onClockClick(calendar: com.haibin.calendarview.Calendar)
    }

    private var listener: OnClickListener? = null
    private var start: Calendar = Calendar.getInstance()
    private var end: Calendar = Calendar.getInstance()
    private var rules: List<Rule> = emptyList()
    private var isContinuity = false
    /**
     * Keys are zero-padded yyyyMMdd, so string order is date order and elementAt(n - 1) is the nth
     * check-in; a repeated day counts once.
     */
    private val clocked = sortedSetOf<String>()
    private val gifts = HashMap<String, Rule>()

    var clockNum = 0
    /** 1: the activity has ended, -1: not started yet, 0: today is inside it. */
    var todayOutofRange = 0
    var isDaKaToday = false
    var todayHaveGift = false
    var todayGiftUrl = ""
    var todayViewAnchor = Point()
    /**
     * Integer division: a 1080 px wide screen gives 154 px square cells.
     */
    val calendarItemWidth: Int get() = ScreenUtils.getAppScreenWidth() / 7
    var todayHelper: BaseViewHolder? = null

    fun setOnCalendarClickListener(l: OnClickListener) {
        listener = l
    }

    /**
     * MONTH is 0-based, hence + 1: month index 2 and day 5 end the key in 0305.
     */
    private fun key(c: Calendar) = String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    /**
     * Truncating to local midnight makes before/after compare whole days, so the activity's last
     * day does not count as after end.
     */
    private fun day(d: Date) = Calendar.getInstance().apply { time = d; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    private fun plus(c: Calendar, days: Int) = (c.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, days) }

    fun setInitProperties(startDate: Date, endDate: Date, start_time: String, end_time: String, gift_img_url: String, clocked_img_url: String,
                          rule: List<Rule>, r_day: List<RDay>, isContinuity: Boolean) {
        start = day(startDate)
        end = day(endDate)
        rules = rule
        this.isContinuity = isContinuity
        // Cleared so a repeated call drops earlier days; r_day times are seconds, hence * 1000,
        // and non-numeric ones are skipped.
        clocked.clear()
        r_day.forEach { r -> r.time.toLongOrNull()?.let { clocked.add(key(day(Date(it * 1000)))) } }
        val today = day(Date())
        todayOutofRange = if (today.after(end)) 1 else if (today.before(start)) -1 else 0
        isDaKaToday = clocked.contains(key(today))
        computeGifts()
    }

    /** Each rule's day: the check-in that reached it, or, if not reached yet, the day it will be reached by checking in every day. */
    private fun computeGifts() {
        val today = day(Date())
        clockNum = clocked.size
        // Counts check-in days backwards from today, or from yesterday if today is still open;
        // last ends on the gap day before the streak. Example: only the two days before today
        // checked in gives streak 2, with last three days ago.
        var streak = 0
        var last = if (isDaKaToday) today else plus(today, -1)
        while (clocked.contains(key(last))) { streak++; last = plus(last, -1) }
        val reached = if (isContinuity) streak else clockNum
        val firstFuture = if (isDaKaToday) plus(today, 1) else today
        gifts.clear()
        rules.forEach { r ->
            val n = r.day.toIntOrNull() ?: return@forEach
            val date = when {
                // Not reached yet: assumes a check-in on each day from firstFuture on. Example:
                // reached 2, today open, rule 5 gives today + 2 (today is the 3rd, tomorrow the
                // 4th).
                n > reached -> key(plus(firstFuture, n - reached - 1))
                // last + 1 is the streak's first day, so last + n is its nth day.
                isContinuity -> key(plus(last, n))
                else -> clocked.elementAt(n - 1)
            }
            gifts[date] = r
        }
        val todayGift = if (isDaKaToday) null else gifts[key(today)]
        todayHaveGift = todayGift != null
        todayGiftUrl = todayGift?.img_url ?: ""
    }

    fun updateDaKaToDay() {
        val today = day(Date())
        clocked.add(key(today))
        isDaKaToday = true
        // Read before computeGifts: today's gift as mapped while today was open is the one just
        // earned. computeGifts clears the today flags now that isDaKaToday is true, so they are
        // set again after it.
        val gift = gifts[key(today)]
        computeGifts()
        todayHaveGift = gift != null
        todayGiftUrl = gift?.img_url ?: ""
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DaKaRiLiBean) {
        holder.setText(R.id.tv_month, item.title)
        val month = (start.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, data.indexOf(item)) }
        val grid = GridLayout(context).apply { columnCount = 7 }
        val w = calendarItemWidth
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7; adding 5 mod 7 gives Monday 0 and Sunday 6
        // blank cells before day 1.
        val offset = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7
        repeat(offset) { grid.addView(TextView(context), GridLayout.LayoutParams().apply { width = w; height = w }) }
        val todayKey = key(day(Date()))
        for (d in 1..month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val c = (month.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, d) }
            val k = key(c)
            val isClocked = clocked.contains(k)
            val gift = gifts.containsKey(k)
            val cell = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 11f
                text = d.toString() + when {
                    gift && isClocked -> "\n已领取"
                    gift -> "\n礼物"
                    isClocked -> "\n已打卡"
                    else -> ""
                }
                SkinManager.get().setTextViewColor(this, if (c.before(start) || c.after(end)) R.color.gray_cccccc
                    else if (isClocked) R.color.blue_3982f7 else R.color.gray_333333)
            }
            val cal = com.haibin.calendarview.Calendar().apply { year = c.get(Calendar.YEAR); this.month = c.get(Calendar.MONTH) + 1; day = d }
            cell.setOnClickListener {
                when {
                    gift && isClocked -> listener?.onGiftClockClick(cal)
                    gift -> listener?.onGiftClick(cal)
                    isClocked -> listener?.onClockClick(cal)
                }
            }
            grid.addView(cell, GridLayout.LayoutParams().apply { width = w; height = w })
            if (k == todayKey) {
                val index = offset + d - 1
                // Example: offset 2 and day 10 give index 11, which is column 4, row 1, so the
                // anchor is (4w, w) from the grid's top-left.
                todayViewAnchor = Point(index % 7 * w, index / 7 * w)
                todayHelper = holder
            }
        }
        holder.getView<CalendarView>(R.id.calendarView).run {
            // The grid is rebuilt on each bind, so a recycled holder's old grid is removed first.
            removeAllViews()
            addView(grid)
        }
    }
}
