/*
 * Drives a check-in calendar screen for one activity, whose id comes from the hosting activity's
 * intent as either a string or an int extra. initData asks DaKaRiLiPresenter for a DaKaBean, and
 * the presenter calls back into showDaKaData, which stores the bean and hands dates, rules and
 * reward days to DaKaRiLiAdapter to build one row per month. The adapter then owns the day-level
 * state that the button handlers and dakaSuccess read: whether today is checked in, whether today
 * is before or after the activity range, the check-in count and today's gift. A check-in goes
 * through commitDaKa, and dakaSuccess updates the adapter, restyles the button and plays a Lottie
 * animation over today's cell or opens the gift dialog. initView must set id before initData runs,
 * and the click handlers do nothing useful until showDaKaData has set currentDaKaBean.
 */
package com.lorlezo.module_tiku.fragment

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.bean.tiku.RDay
import com.lorlezo.lib_model.bean.tiku.Rule
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.DakaRulesBuilder
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.DaKaRiLiAdapter
import com.lorlezo.module_tiku.bean.DaKaRiLiBean
import com.lorlezo.module_tiku.contract.DaKaRiLiContract
import com.lorlezo.module_tiku.dialog.DaKaGiftDialog
import com.lorlezo.module_tiku.presenter.DaKaRiLiPresenter
import com.tencent.bugly.beta.tinker.TinkerManager
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class DaKaRiLiFragment : BasePresenterFragment<String, DaKaRiLiContract.View, DaKaRiLiContract.Presenter>(), View.OnClickListener, DaKaRiLiContract.View {
    override fun getPresenter(): IPresenter<DaKaRiLiContract.View> {
        return mPresenter
    }

    /**
     * Created eagerly so that getPresenter always returns this same instance, which is also the
     * one the click handlers and initData call.
     */
    var mPresenter: DaKaRiLiPresenter = DaKaRiLiPresenter()
    // Getter renamed so it does not clash with Fragment.getId()
    @get:JvmName("getId_2")
    var id: String? = null
    /**
     * Besides the rows, the adapter holds the derived per-day flags (isDaKaToday, todayOutofRange,
     * todayHaveGift, todayGiftUrl, clockNum), which are only meaningful after setInitProperties
     * and setNewData have run.
     */
    var mAdapter: DaKaRiLiAdapter = DaKaRiLiAdapter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_dakarili
    }

    override fun initView() {
        LogUtils.i("dakadev", "当前newtinkerId-->" + TinkerManager.getNewTinkerId())
        LogUtils.i("dakadev", "当前tinkerId-->" + TinkerManager.getTinkerId())
        // The string extra is tried first and the int extra is the fallback; a default of -1 means
        // neither was supplied. For example, an int extra of 25 gives id "25".
        id = mActivity.intent.getStringExtra("id")
        if (id == null || id.equals("")) {
            val idInt = mActivity.intent.getIntExtra("id", -1)
            if (idInt == -1) {
                ToastUtils.showShort("活动已失效")
                mActivity.finish()
                // Returning here skips the list setup, and initData's null check on id keeps it
                // from fetching when no extra was found.
                return
            } else {
                id = "" + idInt
            }
        }
        LogUtils.i("dakadev", "活动id-->" + id)
        setSmartPadding(requireView().findViewById<LinearLayout>(R.id.include_bar))
        val linearLayoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_calendar).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_calendar).adapter = mAdapter
        NightModeUtil.isNightMode()
        setClickListener()

    }

    private fun setClickListener() {
        // Navigation happens only once showDaKaData has stored a bean. app_type is passed as a
        // JSON string, and the count shown on the share screen comes from the adapter.
        requireView().findViewById<RelativeLayout>(R.id.rl_right).clickWithTrigger {
            val bean = currentDaKaBean
            if (bean != null) {
                ARouter.getInstance().build("/tiku/DaKaShareActivity")
                        .withString("bg_img_url", bean.bg_img_url)
                        .withString("weixin_img_url", bean.weixin_img_url)
                        .withString("btn_img_url", bean.btn_img_url)
                        .withString("logo_img_url", bean.logo_img_url)
                        .withString("content_img_url", bean.content_img_url)
                        .withString("clock_num", "" + mAdapter.clockNum)
                        .withString("app_types", Gson().toJson(bean.app_type))
                        .navigation()
            }

        }
        // The checks run in this order: the activity's date range first, then whether the bean has
        // a condition, whether today is already checked in, and whether enough questions were
        // answered. Only when all of these pass is a check-in submitted.
        requireView().findViewById<Button>(R.id.btn_daka).clickWithTrigger {
            var bean = currentDaKaBean
            if (bean != null) {
                // Both the "ended" state (1) and the not-started state (-1) are blocked here.
                if (mAdapter.todayOutofRange==1) {
                    ToastUtils.showShort("活动已结束，下次早点来哦~")
                }
                else if (mAdapter.todayOutofRange==-1) {
                    ToastUtils.showShort("活动未开始")
                }
                else {
                    val answerNumber = DaKaHelper.getAnswerNumber(bean.app_type)
                    if (bean.condition == null) {
                        ToastUtils.showShort("数据错误，请重试")

                    } else if (mAdapter != null && mAdapter!!.isDaKaToday) {
                        ToastUtils.showShort("今日已打卡~")
                        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).visibility = View.GONE
                    } else if (answerNumber < bean.condition!!.toInt()) {
                        ToastUtils.showShort("今日学习任务还没有完成哦")
                        addDispose(Observable.timer(3, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    EventBus.getDefault().post("jump_tiku_home")
                                    finishActivity()
                                })
                    } else if (mAdapter == null) {

                    } else if (mAdapter!!.isDaKaToday) {
                        ToastUtils.showShort("今日已打卡~")
                        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).visibility = View.GONE
                    } else {
                        // The timestamp is sent in whole seconds, so 5,999 ms becomes "5".
                        mPresenter.commitDaKa(id!!, "" + TimeUtils.date2Millis(Date()) / 1000)
                    }
                }


            }


        }
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }
    }

    /**
     * Called after initView, so id has already been resolved from the intent here.
     */
    override fun initData() {
        super.initData()
        if (id != null) {
            // The presenter later calls onShareIconShouldBeChanged to swap the share icon.
            mPresenter.startShareIconTransform()
            LogUtils.i("dakadev--initData", "活动id-->" + id)
            mPresenter.getDaKaData(id!!)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_right_icon -> {

            }
            R.id.btn_daka -> {

            }
            R.id.rl_back -> {

            }
        }
    }


    override fun onShareIconShouldBeChanged() {
        requireView().findViewById<ImageView>(R.id.tv_right_icon).setImageResource(R.drawable.icon_daka_weixin)
    }

    var currentDaKaBean: DaKaBean? = null
    /**
     * The bean is stored first so that the share and check-in handlers can use it, even if
     * building the calendar below fails.
     */
    override fun showDaKaData(bean: DaKaBean) {

        currentDaKaBean = bean
        val web_url = bean.into.web_url
        requireView().findViewById<TextView>(R.id.tv_web_des).setOnClickListener {
            ARouter.getInstance().build("/module_model/WebViewActivity").withString("web_view_title", bean.into.title ?: "").withString("web_view_url", bean.into.web_url
                    ?: "").navigation()
        }

        val start_time = bean.start_time_str
        val end_time = bean.end_time_str
        // If either time string is missing, no calendar rows are built and the button keeps its
        // layout state.
        if (start_time == null || end_time == null) {

        } else {
            try {
                // start_time_str and end_time_str are epoch seconds in string form, so they are
                // multiplied by 1000 to get milliseconds. A non-numeric string or bad r_day JSON
                // lands in the catch, which leaves the calendar empty.
                val startDate = Date(start_time.toLong() * 1000)
                val endDate = Date(end_time.toLong() * 1000)
                val ruleList = GsonUtils.fromJson<List<RDay>>(bean.r_day, GsonUtils.getListType(RDay::class.java))
                // is_continuity counts as true only when it is exactly "1".
                initCalendarRecyclerView(startDate, endDate, start_time, end_time, bean.gift_img_url, bean.clocked_img_url, bean.rule, ruleList, bean.is_continuity == "1")
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        val top_img_url = bean.top_img_url
        showRulesPop(bean.into.web_url)
    }

    private fun showRulesPop(url: String) {
        // The rules popup is shown at most once per app type, keyed as the app type plus
        // "dakadialog". The flag is written before the popup is shown.
        if (!SPUtils.getInstance().getBoolean(TiKuOnLineHelper.getCurrentAppType() + "dakadialog", false)) {
            SPUtils.getInstance().put(TiKuOnLineHelper.getCurrentAppType() + "dakadialog", true)
            val popupWindow = DakaRulesBuilder().setBackgroundDrawable(BitmapDrawable())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .setWebUrl(url).build(mActivity)
            popupWindow?.showAtLocation(requireView().findViewById<RelativeLayout>(R.id.rl_layout), Gravity.BOTTOM, 0, 0)
        }
    }

    override fun dakaSuccess() {
        // The adapter's state is updated first so that clockNum and the today flags read below
        // already include this check-in.
        mAdapter.updateDaKaToDay()
        disableCommitBtn()
        requireView().findViewById<TextView>(R.id.tv_day_num).text = "" + mAdapter.clockNum
        val todayViewAnchor = mAdapter.todayViewAnchor
        val calendarItemWidth = mAdapter.calendarItemWidth
        val todayHelper = mAdapter.todayHelper
        // With no gift today, the first animation is sized to one calendar cell and placed over
        // today's cell. Its position is the calendar view's screen location plus the adapter's
        // anchor offset: a view at (0, 300) with an anchor at (120, 80) gives a left margin of 120
        // and a top margin of 380.
        if (mAdapter.todayHaveGift == false) {
            if (todayHelper != null) {
                val intArray = intArrayOf(0, 0)
                todayHelper.getView<CalendarView>(R.id.calendarView).getLocationOnScreen(intArray)
                val params = RelativeLayout.LayoutParams(calendarItemWidth, calendarItemWidth)
                LogUtils.i("dakadev", "startLocation", intArray)
                params.setMargins(intArray[0] + todayViewAnchor.x, intArray[1] + todayViewAnchor.y, 0, 0)
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).layoutParams = params
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).setFrame(0)
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).setRepeatCount(1)
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).addAnimatorUpdateListener {
                    // The animation is hidden and paused once it reaches the halfway point of its
                    // progress.
                    if (it.getAnimatedFraction() >= 0.5f) {
                        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).visibility = View.GONE
                        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_1).pauseAnimation()
                    }
                }
            }
        }
        if (mAdapter.todayHaveGift) {
            showOpenGiftAnim()
        }
    }

    /**
     * The gift animation plays from frame 0, and at half progress it is hidden and the gift dialog
     * opens.
     */
    fun showOpenGiftAnim() {
        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).setFrame(0)
        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).setRepeatCount(1)
        requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).addAnimatorUpdateListener {
            if (it.getAnimatedFraction() >= 0.5f) {
                // Halfway through: hide the animation and show the gift dialog
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).visibility = View.GONE
                requireView().findViewById<LottieAnimationView>(R.id.anim_daka_2).pauseAnimation()
                // An empty todayGiftUrl skips the dialog, and only the animation is shown.
                if (mAdapter.todayGiftUrl.length > 0) {
                    showGetGiftDialog(mAdapter.todayGiftUrl)
                }
            }
        }
    }

    private fun showGetGiftDialog(url: String) {
        DaKaGiftDialog(mActivity, url, "", "").show()

    }

    /**
     * Builds one header row per calendar month from the start month to the end month, both
     * included. For example, a start month index of 10 in year Y and an end month index of 1 in
     * year Y+1 give d = 1 and sub = 12 + 1 - 10 = 3, so the loop over 0..3 adds four rows. Labels
     * show the month as 1-based.
     */
    fun initCalendarRecyclerView(startDate: Date, endDate: Date, start_time: String, end_time: String, gift_img_url: String, clocked_img_url: String, rule: List<Rule>, r_day: List<RDay>, isContinuity: Boolean) {
        val dakaList = ArrayList<DaKaRiLiBean>()
        val start = Calendar.getInstance()
        start.setTime(startDate)
        val end = Calendar.getInstance()
        end.setTime(endDate)
        val d = end.get(Calendar.YEAR) - start.get(Calendar.YEAR)
        val sub = 12 * d + end.get(Calendar.MONTH) - start.get(Calendar.MONTH)
        LogUtils.i("dakadev", "相差 $sub 个月")
        val tempCalendar = Calendar.getInstance()
        tempCalendar.setTime(start.time)
        for (index in 0..sub) {
            dakaList.add(DaKaRiLiBean("" + tempCalendar.get(Calendar.YEAR) + "年" + (tempCalendar.get(Calendar.MONTH) + 1) + "月", null, null))
            tempCalendar.add(Calendar.MONTH, 1)
        }
        // The properties are set before the rows and before the today flags are read further down,
        // because those flags come from this state.
        mAdapter.setInitProperties(startDate, endDate, start_time, end_time, gift_img_url, clocked_img_url, rule, r_day, isContinuity)

        mAdapter.setNewData(dakaList)
        val btn_daka = requireView().findViewById<Button>(R.id.btn_daka)
        // The button is re-enabled on every rebuild. The out-of-range labels are applied after the
        // checked-in label, so "ended" or "not started" text wins over "checked in".
        btn_daka.isEnabled = true
        if (mAdapter.isDaKaToday) {
            disableCommitBtn()
        }
        if(mAdapter.todayOutofRange == 1){
            disableCommitBtn("活动已结束")
        }
        else if(mAdapter.todayOutofRange == -1){
            disableCommitBtn("活动未开始")
        }
        // Taps on reward days only show toasts. Which of these callbacks fires is decided inside
        // the adapter.
        mAdapter.setOnCalendarClickListener(object : DaKaRiLiAdapter.OnClickListener {
            override fun onGiftClockClick(calendar: com.haibin.calendarview.Calendar) {
                ToastUtils.showShort("本次奖励已发放至您的账号~")
            }
            override fun onGiftClick(calendar: com.haibin.calendarview.Calendar) {
                ToastUtils.showShort("宜期待！继续努力吧~")

            }

            override fun onClockClick(calendar: com.haibin.calendarview.Calendar) {

            }
        })
        requireView().findViewById<TextView>(R.id.tv_day_num).text = "" + mAdapter.clockNum
    }


    /**
     * Changes only the button's text and skinned colors and does not clear isEnabled, so taps
     * still reach the click handler, whose own checks block a repeat check-in.
     */
    fun disableCommitBtn() {
        val btn_daka = requireView().findViewById<Button>(R.id.btn_daka)
        btn_daka.text = "已打卡√"
        SkinManager.get().setTextViewColor(requireView().findViewById<Button>(R.id.btn_daka), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<Button>(R.id.btn_daka), R.drawable.gray_e1e1e1_radius_21)
    }
    /**
     * Same restyling as the method above, but with a caller-supplied label, used for the ended and
     * not-started states.
     */
    fun disableCommitBtn(str:String) {
        val btn_daka = requireView().findViewById<Button>(R.id.btn_daka)
        btn_daka.text = str
        SkinManager.get().setTextViewColor(requireView().findViewById<Button>(R.id.btn_daka), R.color.white_ffffff)
        SkinManager.get().setViewBackground(requireView().findViewById<Button>(R.id.btn_daka), R.drawable.gray_e1e1e1_radius_21)
    }
}
