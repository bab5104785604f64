/*
 * Renders the personal-center home screen and keeps it in step with login state, the selected
 * question bank and presenter callbacks. The base fragment's lifecycle drives it. initView wires
 * the title margin, the unlock helper and the click handlers. initData and setUserVisibleHint pick
 * getLoginData or getUnloginData, while onFragmentFirstVisible and onFragmentResume ask
 * MyHomePagePresenter for data that comes back through the MyHomePageContract.View overrides.
 * String events passed to receiveEvent and TiKuMessage events from EventBus redraw single parts,
 * and the exam countdown is kept as a seconds-timestamp string that calculateTime turns into a day
 * count.
 */
package com.lorlezo.module_my.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.personal.TimeDownData
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.update.MyHomeCustomUpdateParser
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyHomePageContract
import com.lorlezo.module_my.presenter.MyHomePagePresenter
import com.wind.me.xskinloader.SkinManager
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError
import com.xuexiang.xupdate.listener.OnUpdateFailureListener
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人中心首页
 */
class MyHomePageFragment : RealVisibleHintBaseFragment<String, MyHomePageContract.View, MyHomePageContract.Presenter>(), MyHomePageContract.View {


    /**
     * Created eagerly and returned by getPresenter, so the base class and the direct mPresenter
     * calls below share one presenter instance.
     */
    private var mPresenter = MyHomePagePresenter()

    override fun getPresenter(): MyHomePagePresenter {
        return mPresenter
    }

    /**
     * Stays null until initView runs, so showShareDialog does nothing if it is called earlier,
     * because of its safe calls.
     */
    private var unlockHelper: UnlockHelper? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_home
    }

    /**
     * Applies the status-bar top margin before anything else, creates the unlock helper, then
     * wires the click handlers and draws the day/night toggle to match the current mode.
     */
    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_title_layout).topNewMarginStatusBarHeight()
        unlockHelper = UnlockHelper(mActivity)
        TiKuOnLineHelper.getRightsIsShow()
        addListener()
        refreshNightIcon()
        requireView().findViewById<TextView>(R.id.tv_new_version).applyNightMode()
    }

    /**
     * In night mode the toggle shows the light icon with the day label, and otherwise the night
     * icon with the night label, so the control always offers the opposite mode. The level badge
     * tint is reset to the skin's white on every call.
     */
    private fun refreshNightIcon() {
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<ImageView>(R.id.select_model).setImageDrawable(SkinManager.get().getDrawable(R.drawable.my_home_light))
            requireView().findViewById<TextView>(R.id.tv_night_mode).text = "白天"
        } else {
            requireView().findViewById<ImageView>(R.id.select_model).setImageDrawable(SkinManager.get().getDrawable(R.drawable.my_home_night))
            requireView().findViewById<TextView>(R.id.tv_night_mode).text = "夜间"
        }
        requireView().findViewById<TextView>(R.id.tv_level_back).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.white_ffffff))
    }

    /**
     * Most entries guard with checkNetError and then UserUtils.isLogin(), so a tap does nothing
     * while offline (a toast is shown) or while isLogin() is false. The other entries skip one or
     * both checks, as each handler shows.
     */
    private fun addListener() {
        requireView().findViewById<RelativeLayout>(R.id.my_home_updata).clickWithTrigger {
            // The failure listener is set on the shared XUpdate instance before each check, so any
            // update failure, including having no newer version, ends in an "already latest"
            // toast.
            XUpdate.get().setOnUpdateFailureListener(object :
                OnUpdateFailureListener {
                override fun onFailure(error: UpdateError?) {
                    ToastUtils.showShort("已经是最新版本")
                }

                override fun onDismiss() {}
            })
            // Fetches the update description from WebConstants.UPDATE_URL_PATH and reads it with
            // MyHomeCustomUpdateParser, using the module's theme colour and progress images for
            // the prompt.
            XUpdate.newBuild(mActivity)
                .updateUrl(WebConstants.UPDATE_URL_PATH)
                .updateParser(MyHomeCustomUpdateParser())
                .promptThemeColor(ColorUtils.getColor(R.color.color_3982f7))
                .promptTopResId(R.drawable.icon_progress_update_1)
                .promptBottomResId(R.drawable.icon_progress_update).update()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_night_mode).applyClickScale().clickWithTrigger {
            DialogHelper.showThemeListDialog(mActivity)
        }
        requireView().findViewById<LinearLayout>(R.id.feedBackLayout).clickWithTrigger {
            ARouter.getInstance().build("/my/FeedBackActivity").navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.my_examination_time).clickWithTrigger {
            showExamTimeDialog()
        }
        // checkNetError returns true after showing its own toast, so the handler returns early and
        // skips navigation.
        requireView().findViewById<RelativeLayout>(R.id.my_home_message).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/MessageActivity").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_home_follow).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/MyFollowActivity").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_home_comment).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/MyCommentActivity").withString("where_from", "1").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_home_coll).clickWithTrigger {
        }
        requireView().findViewById<LinearLayout>(R.id.my_all_order).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/MyOrderNewActivity").withInt("pay_status", -1).navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_home_coupon).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/MyCouponActivity").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_home_setting).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/SettingActivity").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_home_customer).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                // A null current app id or type is passed on as an empty string, so the extras are
                // always present.
                ARouter.getInstance().build("/my/CustomCenterActivity")
                        .withString("app_id", TiKuOnLineHelper.getCurrentAppId() ?: "")
                        .withString("app_type", TiKuOnLineHelper.getCurrentAppType() ?: "")
                        .navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_header).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/EditUserInfoActivity").navigation()
            }
        }
        // Nothing happens when there is no rights URL.
        requireView().findViewById<LinearLayout>(R.id.ll_my_rights).clickWithTrigger {
            TiKuOnLineHelper.getRightsUrl()?.let { url ->
                if (TiKuOnLineHelper.getRightsIsShow()) {
                    TiKuOnLineHelper.changeRightsShowStatus()
                    EventBus.getDefault().post("clear_rights_show")
                }
                ARouter.getInstance()
                        .build("/module_model/WebViewActivity")
                        .withString("web_view_title", "我的权益")
                        .withString("web_view_url", url)
                        .navigation()
            }
        }
        // Opens the performance page only for users whose is_agent() value is "1". getLoginData
        // shows this row only for those same users.
        requireView().findViewById<LinearLayout>(R.id.performance_code).clickWithTrigger {
            UserUtils.getUserInfo()?.let { user ->
                if (user.is_agent() == "1") {
                    ARouter.getInstance().build("/module_model/WebViewActivity")
                            .withString("web_view_title", "我的业绩")
                            .withString("web_view_url", String.format("https://m.app.example/app/achievement?sale_id=%s", UserUtils.getBigUserID()))
                            .navigation()
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.convert_code).clickWithTrigger {
            if (checkNetError()) return@clickWithTrigger
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/ConvertCenterActivity").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.xll_level_layout).clickWithTrigger {
            ARouter.getInstance().build("/find/OrderUpgradeActivity").navigation()
        }

        // Passes the app id and type from detailAppId and detailAppType, each given an empty
        // default.
        requireView().findViewById<LinearLayout>(R.id.reward_center).clickWithTrigger {
            if (checkNetError()) {
                return@clickWithTrigger
            }
            if (UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/my/RewardCenterActivity")
                        .withString("app_id", detailAppId(""))
                        .withString("app_type", detailAppType(""))
                        .navigation()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.my_tiku).clickWithTrigger {
            ARouter.getInstance()
                    .build("/online/NewItemBankSelectionActivity")
                    .withBoolean("is_home", false)
                    .navigation()
        }

        // Copies the text that MobileUtils.getMobileDesc returns for the user's phone to the
        // clipboard. That same string is used as both the clip label and the clip text.
        requireView().findViewById<LinearLayout>(R.id.my_user_num).clickWithTrigger {
            if (UserUtils.isLogin()) {
                val bookId = MobileUtils.getMobileDesc(UserUtils.getUserPhone())
                val cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(bookId, bookId)
                cm.setPrimaryClip(clipData)
                ToastUtils.showShort("复制成功")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_cut_question).clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/online/CutQuestionActivity").navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.my_invite_friends).clickWithTrigger {
            if (UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/my/InviteFriendsActivity")
                        .withString("app_id", detailAppId(""))
                        .withString("app_type", detailAppType(""))
                        .navigation()
            }
        }

    }

    /**
     * Returns true when there is no connection and shows a toast. Callers treat true as "stop
     * here".
     */
    private fun checkNetError(): Boolean {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("无网络，请检查网络设置")
            return true
        }
        return false
    }

    /**
     * Chooses the logged-in or logged-out layout once the view exists. setUserVisibleHint and
     * receiveEvent repeat the same choice later.
     */
    override fun initData() {
        if (UserUtils.isOnlyLogin()) {
            getLoginData()
        } else {
            getUnloginData()
        }
    }

    /**
     * The update check runs only the first time the fragment becomes visible. Its result arrives
     * in showUpdateApp.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getUpdateVersion()
    }


    /**
     * Switches to the logged-in layout and fills in the avatar, name, question-bank title, exam
     * countdown, agent row and official badge, all read from UserUtils and TiKuOnLineHelper.
     */
    fun getLoginData() {
        requireView().findViewById<LinearLayout>(R.id.my_home_login_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.my_home_unlogin_tv).visibility = View.GONE
        GlideApp.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.defaultOptions()).into(requireView().findViewById<CircleImageView>(R.id.my_home_user_icon))
        requireView().findViewById<TextView>(R.id.my_home_user_name).text = UserUtils.getUserName()
        // Falls back to an empty title when no question-bank tab info is available.
        requireView().findViewById<TextView>(R.id.my_home_app_name).text = TiKuOnLineHelper.getCurrentTiKuTabInfo()?.short_title
                ?: ""
        calculateTime(UserUtils.getUserPostgraduateDateDown())
        // The performance row and its divider are shown or hidden together, so the divider never
        // shows without its row.
        if (UserUtils.getUserInfo()?.is_agent() == "1") {
            requireView().findViewById<LinearLayout>(R.id.performance_code).visible()
            requireView().findViewById<View>(R.id.line_performance_code).visible()
        } else {
            requireView().findViewById<LinearLayout>(R.id.performance_code).gone()
            requireView().findViewById<View>(R.id.line_performance_code).gone()
        }

        // Each of the values "1", "2" and "3" loads its own skin drawable into the badge and shows
        // it. Any other value, null included, hides the badge.
        when (UserUtils.getIsOfficialStr()) {
            "1" -> {//官方
                GlideApp.with(mActivity).load(SkinManager.get().getDrawable(R.drawable.icon_official)).into(requireView().findViewById<ImageView>(R.id.iv_official_status))
                requireView().findViewById<ImageView>(R.id.iv_official_status).visible()
            }
            "2" -> {
                GlideApp.with(mActivity).load(SkinManager.get().getDrawable(R.drawable.icon_schoolmate)).into(requireView().findViewById<ImageView>(R.id.iv_official_status))
                requireView().findViewById<ImageView>(R.id.iv_official_status).visible()
            }
            "3" -> {
                GlideApp.with(mActivity).load(SkinManager.get().getDrawable(R.drawable.icon_senior)).into(requireView().findViewById<ImageView>(R.id.iv_official_status))
                requireView().findViewById<ImageView>(R.id.iv_official_status).visible()
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.iv_official_status).gone()
            }
        }
    }

    /**
     * Resets everything getLoginData may have shown: it puts back the default avatar, hides the
     * badge, agent row and level layout, and shows the countdown prompt by passing 0 days.
     */
    fun getUnloginData() {
        requireView().findViewById<LinearLayout>(R.id.my_home_login_layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.my_home_unlogin_tv).visibility = View.VISIBLE
        requireView().findViewById<CircleImageView>(R.id.my_home_user_icon).setImageResource(R.drawable.unlogin_user_icon)
        requireView().findViewById<ImageView>(R.id.iv_official_status).gone()
        showStudyTime(0)
        requireView().findViewById<LinearLayout>(R.id.performance_code).gone()
        requireView().findViewById<View>(R.id.line_performance_code).gone()
        requireView().findViewById<LinearLayout>(R.id.xll_level_layout).gone()
    }


    /**
     * timeDown is a timestamp in seconds. Null or empty, and any time already past, give 0, which
     * makes showStudyTime show the prompt instead of a count.
     */
    private fun calculateTime(timeDown: String?) {
        if (timeDown.isNullOrEmpty()) {
            showStudyTime(0)
            return
        }
        when {
            // The timestamp is compared with System.currentTimeMillis() / 1000 so that both sides
            // are in seconds.
            timeDown.toLong() < System.currentTimeMillis() / 1000 -> showStudyTime(0)
            timeDown.toInt() > getYearEndTime() / 1000 -> {
                // Integer division drops the partial day and +1 counts it as a full day. For
                // example, with now = 1,000,000 s and timeDown = 1,090,000 s, the gap of 90,000 s
                // gives 90,000 / 86,400 = 1, plus 1, so 2 days are shown.
                val lastDay = (timeDown.toInt() - System.currentTimeMillis() / 1000) / 24 / 60 / 60 + 1
                showStudyTime(lastDay)
            }
            else -> {
                val lastDay = (timeDown.toInt() - System.currentTimeMillis() / 1000) / 24 / 60 / 60 + 1
                showStudyTime(lastDay)
            }
        }

    }

    /**
     * Any day count above 0 is shown with the day suffix. 0 or a negative value shows the prompt
     * to add an exam time.
     */
    private fun showStudyTime(day: Long) {
        requireView().findViewById<TextView>(R.id.tv_examination_time).text = if (day > 0) day.toString() + "天" else "补充考试时间"
    }


    /**
     * Refreshes the user area each time the fragment becomes visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // requireView() throws while the fragment has no view, so the refresh waits until
        // isViewInitialized is true.
        if (isViewInitialized && isVisibleToUser) {
            LogUtils.d("dev_tag", "MyHomePageFragment.setUserVisibleHint", "刷新用户数据")
            if (UserUtils.isOnlyLogin()) {
                getLoginData()
            } else {
                getUnloginData()
            }
        }
    }

    /**
     * A non-null bean means a newer version exists, so the "new" marker is shown. A null bean
     * shows the current version with the "already latest" text instead.
     */
    override fun showUpdateApp(updateBean: UpdateAppBean?, canClose: Boolean) {
        requireView().findViewById<TextView>(R.id.my_home_current_version)?.isSelected = true
        if (updateBean != null) {
            requireView().findViewById<TextView>(R.id.my_home_current_version)?.text = "${Util.getAppKey(mActivity, Util.APPKEYTYPE.UPDATE_APP_NAME)} v${AppUtils.getAppVersionName()}"
            requireView().findViewById<TextView>(R.id.tv_new_version)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.my_home_current_version)?.text = "${Util.getAppKey(mActivity, Util.APPKEYTYPE.UPDATE_APP_NAME)}  v${AppUtils.getAppVersionName()} 已经是最新版本"
            requireView().findViewById<TextView>(R.id.tv_new_version)?.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the layout, so the message row does not
     * shift.
     */
    override fun showMessageState(visible: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_new_message).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows the countdown from the seconds timestamp in data.ctime, using the same rules as the
     * user's saved exam time.
     */
    override fun setUnloginTime(data: TimeDownData) {
        calculateTime(data.ctime)
    }

    /**
     * The level layout starts hidden in onFragmentResume and after payment events, and only these
     * callbacks change it afterwards.
     */
    override fun showLevelLayout() {
        requireView().findViewById<LinearLayout>(R.id.xll_level_layout).visible()
    }

    override fun showNoLevelLayout() {
        requireView().findViewById<LinearLayout>(R.id.xll_level_layout).gone()
    }

    override fun showRewardLayout() {
        requireView().findViewById<LinearLayout>(R.id.reward_center).visible()
        requireView().findViewById<View>(R.id.line_reward_center_layout).visible()
    }

    override fun hideRewardLayout() {
        requireView().findViewById<LinearLayout>(R.id.reward_center).gone()
        requireView().findViewById<View>(R.id.line_reward_center_layout).gone()
    }

    override fun showInviteFriendsLayout() {
        requireView().findViewById<LinearLayout>(R.id.my_invite_friends).visible()
        requireView().findViewById<View>(R.id.line_invite_friends_layout).visible()
    }

    override fun hideInviteFriendsLayout() {
        requireView().findViewById<LinearLayout>(R.id.my_invite_friends).gone()
        requireView().findViewById<View>(R.id.line_invite_friends_layout).gone()
    }

    /**
     * Returns the last millisecond of the current year in the default time zone, in epoch
     * milliseconds. calculateTime compares it with the countdown after dividing by 1000.
     */
    private fun getYearEndTime(): Long {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault()
        calendar.timeInMillis = System.currentTimeMillis()
        val year = calendar[Calendar.YEAR]
        // clear() resets every field, so after the year is set back the calendar sits at January 1
        // of that year, and the next lines move it to 23:59:59.999.
        calendar.clear()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        // roll changes DAY_OF_YEAR without changing the year, so moving back one day from January
        // 1 wraps to December 31 of the same year.
        calendar.roll(Calendar.DAY_OF_YEAR, -1)
        return calendar.timeInMillis
    }

    /**
     * Receives string tags from the base fragment. Each known tag redraws only the part it
     * affects, and unknown tags are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "register_success",
            "login_success",
            "modify_user_info_success" -> {
                getLoginData()
            }
            "logout_success",
            "be_knocked_down" -> {
                getUnloginData()
            }
            "modify_user_icon_success" -> {
                GlideApp.with(mActivity).load(UserUtils.getUserIcon()).apply(GlideHelp.userIconOptions()).into(requireView().findViewById<CircleImageView>(R.id.my_home_user_icon))
            }
            "modify_user_nick_name" -> {
                requireView().findViewById<TextView>(R.id.my_home_user_name).text = UserUtils.getUserName()
            }
            "moify_postgraduate_time_success" -> {
                calculateTime(UserUtils.getUserPostgraduateDateDown())
            }
            "pay_sucess",
            "wx_pay_success" -> {
                // Hides the level layout until the presenter answers the new level-list request.
                requireView().findViewById<LinearLayout>(R.id.xll_level_layout).gone()
                mPresenter.getGoodsLevelList()
            }
            "night_mode_change" -> {
                if (NightModeUtil.isNightMode()) {
                    NightModeUtil.setNightMode()
                } else {
                    NightModeUtil.setDayMode()
                }
                // Redraws the toggle icon and label so they match whichever mode is now active.
                refreshNightIcon()
            }
            "refresh_unread_message" -> {
                mPresenter.refresh()
            }
        }
    }

    /**
     * Resets the level and invite rows to hidden on every resume before asking the presenter
     * again, so the presenter callbacks alone decide whether they reappear. The level list and
     * unread count are requested only for logged-in users, while reward info is requested for
     * everyone.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        showNoLevelLayout()
        hideInviteFriendsLayout()
        mPresenter.getRewardInfo()
        if (UserUtils.isOnlyLogin()) {
            mPresenter.getGoodsLevelList()
            mPresenter.getUnReadMessage()
        }
    }

    /**
     * Runs on the main thread for each posted TiKuMessage. The event's content is not read, and
     * the title is taken from TiKuOnLineHelper again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event: TiKuMessage) {
        requireView().findViewById<TextView>(R.id.my_home_app_name).text = TiKuOnLineHelper.getCurrentTiKuTabInfo()?.short_title
                ?: ""
    }

    /**
     * Treats the bean as an UnlockBean and shows the unlock sheet with a "share to" title.
     */
    override fun showShareDialog(bean: ChuShiUnlockBean) {
        unlockHelper?.init(bean as UnlockBean)?.setHideTitle("分享至")?.showUnlock()
    }

    /**
     * Builds a date picker that runs from today through December 31 four years ahead. Choosing a
     * date saves it as the user's exam time and refreshes the countdown.
     */
    private fun showExamTimeDialog() {
        val startDate: Calendar = Calendar.getInstance()
        val endDate: Calendar = Calendar.getInstance()
        // set(year, month, day) keeps the current time of day, because hour, minute and second are
        // left as they are.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
        // The end year comes from startDate. If the current year is Y, the last selectable day is
        // December 31 of Y+4.
        endDate.set(startDate.get(Calendar.YEAR) + 4, Calendar.DECEMBER, 31)

        // Declared before being assigned so that the custom-layout listener can refer to the
        // picker it belongs to.
        var pvTime: TimePickerView? = null
        pvTime = TimePickerBuilder(mActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                date?.let {
                    // Formatting to "yyyy-MM-dd" and parsing back moves the chosen moment to local
                    // midnight of that day. The result in seconds is the format that calculateTime
                    // and the saved user info use.
                    val dateTime = (TimeUtils.string2Millis(TimeUtils.date2String(date, "yyyy-MM-dd"), "yyyy-MM-dd") / 1000).toString()
                    UserUtils.modifyUserInfo(postgraduateTime = dateTime)
                    calculateTime(dateTime)
                }
            }
        })
                .setLayoutRes(R.layout.custom_pickview_layout, object : CustomListener {
                    override fun customLayout(v: View) {
                        val tvCancel = v.findViewById<TextView>(R.id.btn_cancel)
                        val tvSure = v.findViewById<TextView>(R.id.btn_ok)
                        val iv = v.findViewById<ImageView>(R.id.close_icon)
                        val layout = v.findViewById<LinearLayout>(R.id.ll_bottom)
                        // Raises the button row by the navigation-bar height when that bar is
                        // visible, so the buttons are not covered.
                        if (BarUtils.isNavBarVisible(mActivity)) {
                            val params = layout.layoutParams as LinearLayout.LayoutParams
                            params.bottomMargin = BarUtils.getNavBarHeight()
                            layout.layoutParams = params
                        }
                        tvCancel.clickWithTrigger {
                            pvTime?.dismiss()
                        }
                        // returnData() passes the selected date to onTimeSelect before the picker
                        // is dismissed.
                        tvSure.clickWithTrigger {
                            pvTime?.returnData()
                            pvTime?.dismiss()
                        }
                        iv.clickWithTrigger {
                            pvTime?.dismiss()
                        }
                    }
                })
                .setRangDate(startDate, endDate)
                .isCyclic(false)
                .setTextColorCenter(if (NightModeUtil.isNightMode()) Color.parseColor("#4975CA") else mActivity.resources.getColor(R.color.blue_3982f7))
                .setTextColorOut(if (NightModeUtil.isNightMode()) Color.parseColor("#666666") else mActivity.resources.getColor(R.color.gray_cccccc))
                .setBgColor(Color.parseColor(if (NightModeUtil.isNightMode()) "#1A1A1A" else "#FFFFFF"))
                .setTitleBgColor(Color.parseColor(if (NightModeUtil.isNightMode()) "#000000" else "#F8F8F8"))
                .setOutSideCancelable(false)
                .build()
        // Outside taps are turned off, so the dialog closes only through the cancel, confirm or
        // close controls.
        pvTime!!.show()
    }

    /**
     * Applies the status-bar top margin again under the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.rl_title_layout).topNewMarginStatusBarHeight()
    }
}
