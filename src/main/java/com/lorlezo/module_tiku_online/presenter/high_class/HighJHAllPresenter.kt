/*
 * Builds month tabs between a start and an end time, then loads each month's class pans and groups
 * them by day. initData stores the ids and three second-based times from the Bundle as
 * milliseconds, and refresh must run after it to fill monthList. selectTabIndex reads monthList by
 * tab index, fetches that month's pans from the class model and hands one group per listed day to
 * the view. jhClick flips one pan's status through the model and broadcasts the new value over
 * EventBus. Network calls run on the io scheduler, deliver on the main thread and are registered
 * with addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.high_class

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.EventMessage
import com.lorlezo.lib_model.Event.EventMessageCode
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.high_class.HighJHAllContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

class HighJHAllPresenter : BasePresenter<HighJHAllContract.View>(), HighJHAllContract.Presenter {

    /**
     * Tabs appended by refresh; selectTabIndex looks entries up by the same index the view
     * received, so the order of this list is the tab order.
     */
    val monthList: MutableList<HighMonthsBean> = ArrayList()

    var classId = ""
    var appId = ""
    var appType = ""
    var startTime = 0L
    var endTime = 0L
    var nowTime = 0L
    /**
     * The last instant refresh shows: one month after nowTime, capped at endTime.
     */
    var tempEndTime = 0L

    /**
     * The bundle times are in seconds and are multiplied by 1000, so a start_time of 1700 becomes
     * 1,700,000 ms for Calendar and TimeUtils.
     */
    override fun initData(bundle: Bundle?) {
        classId = bundle?.getString("group_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        startTime = (bundle?.getString("start_time").checkNullOrEmptyReturn0()
            .toLong() * 1000)
        endTime = (bundle?.getString("end_time").checkNullOrEmptyReturn0()
            .toLong() * 1000)
        nowTime = (bundle?.getString("current_time").checkNullOrEmptyReturn0()
            .toLong() * 1000)
    }

    /**
     * Produces tabs from the start month through the month after "now", unless the end month comes
     * earlier, and gives each tab the days that fall inside the start and end times.
     */
    override fun refresh() {
        //设置起始时间的Calendar并设置时间
        val start = Calendar.getInstance()
        start.timeInMillis = startTime
        val startYear = start.get(Calendar.YEAR)
        val startMonth = start.get(Calendar.MONTH) + 1
        val startDay = start.get(Calendar.DAY_OF_MONTH)

        //设置截止时间的Calendar并设置时间
        val end = Calendar.getInstance()
        end.timeInMillis = endTime
        val endYear = end.get(Calendar.YEAR)
        val endMonth = end.get(Calendar.MONTH) + 1
        val endDay = end.get(Calendar.DAY_OF_MONTH)

        val now = Calendar.getInstance()
        now.timeInMillis = nowTime
        val nowYear = now.get(Calendar.YEAR)
        val nowMonth = now.get(Calendar.MONTH) + 1
        val nowDay = now.get(Calendar.DAY_OF_MONTH)

        val tempNow = Calendar.getInstance()
        tempNow.timeInMillis = nowTime
        tempNow.add(Calendar.MONTH, 1)
        // True only when the month after "now" is the end month; only then is the end month's day
        // list trimmed at endDay.
        val isSame = TimeUtils.millis2String(tempNow.timeInMillis, "yyyy-MM") ==
                TimeUtils.millis2String(end.timeInMillis, "yyyy-MM")
        // Example: with start in month M on day 15, now in M+2 on day 20 and end in M+4 on day 10,
        // the cap is now plus one month, in M+3. If end were in M+3 on day 10, the cap would be
        // endTime and isSame would be true.
        tempEndTime = tempNow.timeInMillis.coerceAtMost(endTime)
        tempNow.timeInMillis = tempEndTime

        var nowIndex = -1
        //根据起始时间和截止时间计算两者之间包含要显示月份的列表
        val list = getMonthsBetweenDates(start, tempNow)
        var index = 0
        list.forEach {
            val bean = HighMonthsBean()
            bean.time = it
            // tempNow is reused here only to read the year, month and length of each listed month.
            tempNow.timeInMillis = it
            bean.month = tempNow.get(Calendar.MONTH) + 1
            bean.year = tempNow.get(Calendar.YEAR)
            if (nowYear == bean.year
                && nowMonth == bean.month
            ) {
                bean.nowMonth = true
                nowIndex = index
            }
            // Months after the current one are flagged, such as M+3 in the example above, where
            // nowIndex is 2.
            if (bean.year > nowYear || bean.year == nowYear && bean.month > nowMonth) {
                bean.backMonth = true
            }
            //根据月份计算月份的天数，并将其加入dayList中
            val dateList = tempNow.getActualMaximum(Calendar.DAY_OF_MONTH)
            var dateIndex = 0
            while (dateIndex < dateList) {
                // If start and end share this month, only startDay..endDay are kept. In the start
                // month, days from startDay on are kept. In the end month, days up to endDay are
                // kept only when isSame holds. Every other month gets all its days, so in the
                // example month M lists 15 to its last day.
                if (bean.year == startYear
                    && bean.month == startMonth
                    && startYear == endYear
                    && startMonth == endMonth
                ) {
                    if (startDay <= dateIndex + 1 && endDay >= dateIndex + 1) {
                        bean.dayList.add(dateIndex + 1)
                    }
                } else if (bean.year == startYear
                    && bean.month == startMonth
                ) {
                    if (startDay <= dateIndex + 1) {
                        bean.dayList.add(dateIndex + 1)
                    }
                } else if (bean.year == endYear
                    && bean.month == endMonth
                    && isSame
                ) {
                    if (endDay >= dateIndex + 1) {
                        bean.dayList.add(dateIndex + 1)
                    }
                } else {
                    bean.dayList.add(dateIndex + 1)
                }
                dateIndex++
            }
            monthList.add(bean)
            index++

        }
        // nowIndex stays -1 when the current month is not among the tabs.
        mView.showMonthTabs(monthList, nowIndex)
    }

    /**
     * An index with no tab clears the list instead of querying the model.
     */
    override fun selectTabIndex(index: Int, needScrollToday: Boolean) {
        val monthBean = monthList.getOrNull(index)
        if (monthBean == null) {
            mView.showMonthList(ArrayList(), -1)
            return
        }
        mView.showWaitDialog("")
        val disposable =
            AllModelSingleton.getTKClassModel()
                .getClassPanList(classId, monthBean.year, monthBean.month, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    var nowIndex = -1
                    // An empty or null response still shows an empty list, and the dialog is
                    // hidden below.
                    if (it.isNullOrEmpty()) {
                        mView.showMonthList(ArrayList(), -1)
                    } else {
                        // This local list shadows the monthList field; it holds one group per day
                        // of the selected tab.
                        val monthList = ArrayList<HighClassPanGroupBean>()
                        // The current instant is reused with only year and month replaced; the day
                        // is set per iteration before timeInMillis is read.
                        val cal = Calendar.getInstance()
                        cal.set(Calendar.YEAR, monthBean.year)
                        cal.set(Calendar.MONTH, monthBean.month - 1)
                        //按开始时间倒序排列
                        it.sortedWith(Comparator { left, right ->
                            val leftL = left.start_time.checkNullOrEmptyReturn0().toLong()
                            // start_time values are second counts, so sorting is descending by
                            // start (newest first). groupBy keeps that order inside each day.
                            val rightL = right.start_time.checkNullOrEmptyReturn0().toLong()
                            compareValues(rightL, leftL)
                        })
                            .groupBy {
                                // Keys use the same "yyyy.MM.dd" pattern as timeStr below, which
                                // lets each pan be matched to its calendar day.
                                val s = it.start_time.checkNullOrEmptyReturn0()
                                val s2 = s.toLong()
                                TimeUtils.millis2String(s2 * 1000, "yyyy.MM.dd")
                            }
                            .let { map ->
                                monthBean.dayList.forEachIndexed { index, day ->
                                    cal.set(Calendar.DAY_OF_MONTH, day)
                                    // Every day in the tab's dayList gets a group, even days
                                    // without pans. Pans on days outside dayList are dropped.
                                    val bean = HighClassPanGroupBean()
                                    bean.timeStr = TimeUtils.millis2String(cal.timeInMillis, "yyyy.MM.dd")
                                    bean.day = day.toString()
                                    // A null list marks a day with no pans.
                                    bean.list = map[bean.timeStr]?.toMutableList()
                                    // Only when scrolling is requested is the position of today's
                                    // date reported; otherwise -1 is passed.
                                    if (needScrollToday
                                        && TimeUtils.millis2String(nowTime, "yyyy.MM.dd") == bean.timeStr
                                    ) {
                                        nowIndex = index
                                    }
                                    monthList.add(bean)
                                }
                            }
                        mView.showMonthList(monthList, nowIndex)
                    }
                    mView.hideDialog()
                }, Consumer<Throwable> {
                    // On failure only the dialog is hidden, so the view keeps whatever list it
                    // showed before.
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    /**
     * Toggles a pan: status "1" is cancelled, any other value (null included) is added. The new
     * status is written to bean before result runs, so the caller sees it.
     */
    override fun jhClick(
        bean: HighClassPanBean,
        result: () -> Unit
    ) {
        mView.showWaitDialog("")
        if (bean.status == "1"){
            val d = AllModelSingleton.getTKClassModel()
                .cancelClassPan(bean.id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    // bean is changed only after the model call succeeds, and listeners then
                    // receive the same status.
                    bean.status = "0"
                    // Event HIGH_CLASS_JH_STATUS carries the id, with the new status in msg1.
                    EventBus.getDefault()
                        .post(EventMessage(EventMessageCode.HIGH_CLASS_JH_STATUS, bean.id?:"").apply { msg1 = "0" })
                    result()
                    mView.hideDialog()
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    // On error the status stays unchanged and WebManager turns the throwable into
                    // the toast text.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(d)
        }else{
            val d = AllModelSingleton.getTKClassModel()
                .addClassPan(bean.class_id,bean.id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    // Mirrors the cancel branch with status "1".
                    bean.status = "1"
                    EventBus.getDefault()
                        .post(EventMessage(EventMessageCode.HIGH_CLASS_JH_STATUS, bean.id?:"").apply { msg1 = "1" })
                    result()
                    mView.hideDialog()
                }, Consumer<Throwable> {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
            addDispose(d)
        }
    }


    /**
     * Returns one timestamp per month from start's month through end's month, comparing year and
     * month only. The list is empty when end's month precedes start's. start is advanced in place.
     */
    private fun getMonthsBetweenDates(start: Calendar, end: Calendar): List<Long> {
        val result: MutableList<Long> = ArrayList()
        val startYear = start.get(Calendar.YEAR)
        val startMonth = start[Calendar.MONTH]
        val endYear = end.get(Calendar.YEAR)
        val endMonth = end[Calendar.MONTH]
        if (endYear == startYear && endMonth < startMonth) {
            return result
        }
        if (endYear > startYear || endYear == startYear && endMonth >= startMonth) {
            // Calendar.add keeps start's day where possible and clamps it otherwise, so a day 31
            // becomes the last day of shorter months. Only year and month are read later.
            while (start.isSameOrBefore(end)) {
                result.add(start.timeInMillis)
                start.add(Calendar.MONTH, 1)
            }
        }
        return result
    }

    /**
     * Ignores days: it is true when this month is in the same year as c2 and not after c2's month,
     * or when c2's year is later.
     */
    private fun Calendar.isSameOrBefore(c2: Calendar): Boolean {
        val thisYear = this.get(Calendar.YEAR)
        val thisMonth = this[Calendar.MONTH]
        val endYear = c2.get(Calendar.YEAR)
        val endMonth = c2[Calendar.MONTH]
        if (endYear == thisYear && thisMonth <= endMonth) {
            return true
        }
        return endYear > thisYear
    }
}
