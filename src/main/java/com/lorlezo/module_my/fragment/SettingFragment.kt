/*
 * Drives the settings screen: initView binds the rows, loads the stored state of the wrong-answer
 * removal, random-sync, push and theme rows, and registers this fragment as the click listener for
 * most rows. onClick routes each row by view id to an ARouter screen, a DialogHelper dialog or a
 * SettingPresenter call. changeFail and showShareDialog are the SettingConstract.View overrides
 * through which results return to the screen. Cache clearing checks storage permission first, runs
 * its file work on an RxJava io thread and returns to the main thread to close the wait dialog.
 * Logout signs out through the presenter and UserUtils, submits pending answers, then either opens
 * a login screen or finishes the activity, posting string events over EventBus.
 */
package com.lorlezo.module_my.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.kongzue.dialog.v3.TipDialog
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.download.AliyunDownloadManager
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.greendao.gen.TiKuOnlineTabInfoDao
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.SubmitAnswerHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.Util
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.SettingConstract
import com.lorlezo.module_my.presenter.SettingPresenter
import com.suke.widget.SwitchButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_setting.*
import org.greenrobot.eventbus.EventBus

/**
 * One onClick dispatches by view id for every row registered in initView; the clear-cache row is
 * handled separately through clickWithTrigger.
 */
class SettingFragment : BasePresenterFragment<String, SettingConstract.View, SettingConstract.Presenter>(), SettingConstract.View, View.OnClickListener {

    /**
     * Created in initView with the host activity and null before that, so showShareDialog uses
     * safe calls and does nothing if it runs earlier.
     */
    private var unlockHelper: UnlockHelper? = null

    @get:JvmName("getSettingPresenter")
    var presenter: SettingPresenter = SettingPresenter()

    override fun getPresenter() = presenter
    override fun initLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun initView() {
        unlockHelper = UnlockHelper(mActivity)
        // These rows are looked up through requireView(), so initView must run after the
        // fragment's view exists; the other rows use synthetic accessors from fragment_setting.
        val setting_to_score_layout: RelativeLayout = requireView().findViewById(R.id.setting_to_score_layout)
        val setting_share_layout: RelativeLayout = requireView().findViewById(R.id.setting_share_layout)
        val setting_feedBack_layout: RelativeLayout = requireView().findViewById(R.id.setting_feedBack_layout)
        val setting_user_agreement_layout: RelativeLayout = requireView().findViewById(R.id.setting_user_agreement_layout)
        val setting_user_privacy_layout: RelativeLayout = requireView().findViewById(R.id.setting_user_privacy_layout)
        val setting_about_layout: RelativeLayout = requireView().findViewById(R.id.setting_about_layout)
        val setting_logout_btn: TextView = requireView().findViewById(R.id.setting_logout_btn)
        val setting_day_night: RelativeLayout = requireView().findViewById(R.id.setting_day_night)
        val setting_develope_layout: RelativeLayout = requireView().findViewById(R.id.setting_develope_layout)

        //清除缓存点击事件
        setting_clear_cache_layout.clickWithTrigger {
            // Clearing deletes files, so storage permission is requested first: the first callback
            // opens the choice dialog, and the second shows an explanation dialog using
            // permission_2 and dismisses the object it received once that dialog calls back.
            PermissionManager.storage(
                mActivity as Activity,
                {
                    showClearCacheDialog()
                },
                {
                    var dis = it
                    DialogHelper.showNeedPermissionDialog2(
                        mActivity as Context,
                        resources.getString(R.string.permission_2)
                    ) {
                        dis.dismiss()
                    }
                })
        }

        setting_answer_remove.setOnClickListener(this)
        setting_function_introduction_layout.setOnClickListener(this)
        setting_to_score_layout.setOnClickListener(this)
        setting_share_layout.setOnClickListener(this)
        setting_feedBack_layout.setOnClickListener(this)
        setting_user_agreement_layout.setOnClickListener(this)
        setting_user_privacy_layout.setOnClickListener(this)
        setting_about_layout.setOnClickListener(this)
        setting_logout_btn.setOnClickListener(this)
        setting_develope_layout.setOnClickListener(this)
        setting_clear_answer_layout.setOnClickListener(this)
        setting_cancel_layout.setOnClickListener(this)
        setting_day_night.setOnClickListener(this)

        switch_random_syn.applyNightMode()
        switch_push_button.applyNightMode()

        // Each call reads stored state into its row; random-sync and push attach their change
        // listeners after setChecked, so the initial value is set before those listeners exist.
        setAnswerRemoveState()
        setRandomSynState()
        setPushState()
        refreshNightStatus()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The dialog returns the chosen count as a string; the label updates at once and the
            // presenter receives the same value, while changeFail re-reads the stored count and
            // overwrites this label.
            R.id.setting_answer_remove -> DialogHelper.showWrongRemoveDialog(
                mActivity as Context
            ) {
                setRemoveWrongState(it)
                presenter.changeRemoveWrongState(it)
            }
            R.id.setting_function_introduction_layout -> {
                val url = Constants.functionIntroduceUrl
                ARouter.getInstance()
                    .build("/my/FunctionIntroductionActivity")
                    .withString("title", "功能介绍")
                    .withString("url", url)
                    .navigation()
            }
            R.id.setting_feedBack_layout -> ARouter.getInstance()
                .build("/my/FeedBackActivity")
                .navigation()
            R.id.setting_user_agreement_layout -> ARouter.getInstance()
                .build("/module_model/WebViewActivity")
                .withString("web_view_title", "用户协议")
                .withString("web_view_url", Constants.userAgreementUrl)
                .navigation()
            R.id.setting_user_privacy_layout -> ARouter.getInstance()
                .build("/module_model/WebViewActivity")
                .withString("web_view_title", "隐私政策")
                .withString("web_view_url", Constants.privacyUrl)
                .navigation()
            R.id.setting_about_layout ->
                ARouter.getInstance()
                    .build("/my/AboutActivity")
                    .navigation()
            R.id.setting_to_score_layout -> toMarket("")
            R.id.setting_share_layout -> {
                UMEventUtils.onEvent("user_setting_share_app", HashMap<String,Any>())
                presenter.shareApp()
            }
            R.id.setting_logout_btn -> {

                // Logout is refused when offline; when online, only a confirmed dialog (callback
                // true) calls logout.
                if(NetworkUtils.isConnected()) {
                    showMessageDialog("是否确定退出登录", "取消", "确定", R.color.red_f16e69, true) {
                        if (it) {
                            this.logout()
                        }
                    }
                }else{
                    ToastUtils.showShort("离线状态禁止退出")
                }
            }
            R.id.setting_develope_layout ->{
                // The developer row logs a test event with fixed arguments before opening the
                // developer screen.
                val map= hashMapOf<String,Any>(
                        "arg1" to "params1",
                        "arg2" to "params2"
                )
                UMEventUtils.onEvent("test1",map)

                ARouter.getInstance().build("/my/DelevopActivity").navigation()
            }
            R.id.setting_clear_answer_layout -> {
                // Reads the local question-bank tabs matching the current app id and type; only
                // the first match's title is used, and an empty result shows a failure toast
                // instead of any dialog.
                val titleBeans = SqLiteHelper.getTiKuOnlineDao()
                    .queryBuilder()
                    .where(
                        TiKuOnlineTabInfoDao.Properties.App_id.eq(TiKuOnLineHelper.currentAppId),
                        TiKuOnlineTabInfoDao.Properties.App_type.eq(TiKuOnLineHelper.currentAppType)
                    )
                    .list()
                when {
                    titleBeans.size > 0 -> {
                        // Two-step confirmation: the first dialog returns the pair a and b, and b
                        // reaches clearAllQuestionHistory unchanged only after the red warning
                        // dialog is also confirmed, with the wait dialog shown just before.
                        DialogHelper.showClearAllQuestionDialog(
                            mActivity as Context,
                            titleBeans[0].title.toString(), true
                        ){ a, b ->
                            if(a){
                                DialogHelper.showDialog(
                                    mActivity as Context,
                                    "清空成功后，当前题库下全部题目的作答记录都将清空，且无法找回。当前题库" + titleBeans[0].title + "，确定要清空吗？",
                                    null,
                                    "确定清空",
                                    true,
                                    R.color.red
                                ) {
                                    if (it) {
                                        showWaitDialog("")
                                        presenter.clearAllQuestionHistory(b)
                                    }

                                }
                            }
                        }
                    }
                    else -> ToastUtils.showShort("获取当前题库失败")
                }

            }
            R.id.setting_cancel_layout -> {
                //前往注销流程
                ARouter.getInstance()
                    .build("/my/AccountCancellationActivity")
                    .navigation()
            }
            // This branch does not update the theme label; receiveEvent refreshes it when
            // night_mode_change arrives.
            R.id.setting_day_night -> DialogHelper.showThemeListDialog(mActivity as Context)
        }
    }

    /**
     * System mode is checked first, so a system-following setting shows 跟随系统 even while the theme
     * is dark; only otherwise is night or day shown.
     */
    private fun refreshNightStatus() {
        if (NightModeUtil.isSystemMode()) {
            setting_tv_day_night.setText("跟随系统")
        } else if (NightModeUtil.isNightMode()) {
            setting_tv_day_night.setText("夜间")
        } else
            setting_tv_day_night.setText("白天")
    }

    /**
     * Holds the disposable returned when answers are submitted during logout so onDestroyView can
     * dispose it; each logout overwrites it.
     */
    internal var submitDisposable: CompositeDisposable? = null

    fun logout() {
        // The presenter call and UserUtils.logOut both start here; everything below runs inside
        // the logOut callback.
        presenter.loginOut()
        UserUtils.logOut {
            // Submitting pending answers is best effort: any exception is printed and logout
            // carries on.
            try {
                submitDisposable = SubmitAnswerHelper
                    .submitAllUserAnswer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With no tourist question bank the user goes to a login screen and the events and
            // finishActivity run only on arrival; with one, the toast, events and finish happen
            // immediately.
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            if (touristsTiKu.isNullOrEmpty()) {
                // One-click login is opened only when JVerificationInterface reports verification
                // is available; otherwise the regular login screen opens.
                if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())) {
                    ARouter.getInstance().build("/lib_model/LoginActivity").navigation(
                        mActivity as Context,
                        object : NavCallback() {
                            override fun onArrival(postcard: Postcard) {
                                // Every path posts the same two events in the same order:
                                // logout_success, then ONLINE_REFRESH_TAB.
                                EventBus.getDefault().post("logout_success")
                                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                                finishActivity()
                            }
                        })
                } else {
                    ARouter.getInstance()
                        .build("/lib_model/LoginOneClickActivity")
                        .navigation(
                            mActivity as Context,
                            object : NavCallback() {
                                override fun onArrival(postcard: Postcard) {
                                    EventBus.getDefault().post("logout_success")
                                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                                    finishActivity()
                                }
                            }
                        )
                }
            } else {
                ToastUtils.showShort("退出登录成功")
                EventBus.getDefault().post("logout_success")
                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                mActivity.finish()
            }
        }
    }

    /**
     * 打开应用商店
     */
    private fun toMarket(packageName: String) {
        // Builds a market details URI for this app's own package name as reported by AppUtils.
        val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // On one exact device model the intent is pinned to a fixed store package; on other
        // devices the system picks any app that handles the URI.
        if ("Redmi 8A" == Build.MODEL) {
            intent.setPackage("com.xiaomi.market")
        }

        // NEW_TASK is added before launching; if no app handles the URI, startActivity throws
        // ActivityNotFoundException, which is printed instead of crashing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            mActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setAnswerRemoveState() {
        setRemoveWrongState(TiKuOnLineHelper.getWrongRemoveCount().toString())
    }

    private fun setRandomSynState() {
        // Sync shows on only when the stored value is exactly "2"; any other value, including
        // null, shows off.
        val isOn = "2" == TiKuOnLineHelper.getRDHistorySyn()
        switch_random_syn.setChecked(isOn)
        // Returning true consumes the touch, so a logged-out user cannot toggle the switch;
        // logged-in touches pass through.
        switch_random_syn.setOnTouchListener { _, _ ->
            if (!UserUtils.isLogin()) {
                true
            } else false
        }
        // Turning on needs confirmation and a cancel sets the switch back to false; turning off is
        // sent to the presenter directly.
        switch_random_syn.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                DialogHelper.showDialog(
                    mActivity as Context,
                    "打开后，每次进入自定义组题时，都会继续使用上一次的组题范围。",
                    null,
                    "确定",
                    false,
                    0
                ) {
                    if (it) {
                        presenter.changeRandomSynState(isChecked)
                    } else {
                        switch_random_syn.isChecked = false
                    }

                }
            } else {
                presenter.changeRandomSynState(isChecked)
            }

        }
    }

    /**
     * The stored preference is written first, then changePush resumes or stops JPush to match.
     */
    private fun setPushState() {
        switch_push_button.setChecked(Util.getIsAllowPush())
        switch_push_button.setOnCheckedChangeListener { view, isChecked ->
            Util.changeIsAllowPush(isChecked)
            changePush(isChecked)
        }
    }

    private fun changePush(pu: Boolean) {
        if (pu) {
            JPushInterface.resumePush(mActivity as Context)
        } else JPushInterface.stopPush(mActivity as Context)
    }

    /**
     * Reverts the label to the stored count, replacing the value set right away in onClick.
     */
    override fun changeFail() {
        setRemoveWrongState(TiKuOnLineHelper.getWrongRemoveCount().toString())
    }

    /**
     * Counts 1 to 3 each have their own label; any other string, such as "0" or an unexpected
     * value, shows the do-not-remove label. Example: "2" gives the consecutive-twice label.
     */
    private fun setRemoveWrongState(count: String) {
        when (count) {
            "1" ->
                setting_tv_answer_remove.text = "做对 1 次移出"
            "2" ->
                setting_tv_answer_remove.text = "连续做对 2 次移出"
            "3" ->
                setting_tv_answer_remove.text = "连续做对 3 次移出"
            else ->
                setting_tv_answer_remove.text = "做对不移出"
        }
    }

    /**
     * Loads the bean into the share panel, passes 分享至 to setHideTitle and shows it; the whole
     * chain is skipped when unlockHelper is null.
     */
    override fun showShareDialog(bean: ChuShiUnlockBean) {
        unlockHelper?.init(bean)
            ?.setHideTitle("分享至")
            ?.showUnlock()
    }

    internal fun showClearSuccessDialog() {
    }

    /**
     * 显示清除缓存的选择Dialog
     */
    internal fun showClearCacheDialog() {
        // Inflates dialog_clear_cache and picks the warning colour of the description from the
        // current night mode.
        CustomDialog.show(mActivity, R.layout.dialog_clear_cache) { dialog, v ->

            var tvDes = ""
            tvDes = if (NightModeUtil.isNightMode()) {
                "同时清除已下载的课程视频 <font color= \"#9C4744\">（会删除此设备上所有已下载的示例课程视频，稍后可重新下载，请慎重选择）</font>"
            } else {
                "同时清除已下载的课程视频 <font color= \"#ED6B67\">（会删除此设备上所有已下载的示例课程视频，稍后可重新下载，请慎重选择）</font>"
            }
            // Html.fromHtml with a flags argument exists only from API 24 (N); older versions use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                v.findViewById<TextView>(R.id.tv_des).text = Html.fromHtml(tvDes, Html.FROM_HTML_MODE_LEGACY)
            } else {
                v.findViewById<TextView>(R.id.tv_des).text = Html.fromHtml(tvDes)
            }

            v.findViewById<View>(R.id.tv_cancel).clickWithTrigger {
                dialog.doDismiss()
            }
            v.findViewById<View>(R.id.tv_sure_clear).clickWithTrigger {
                UMEventUtils.onEvent("user_clear_cache", HashMap<String,Any>())
                // The checkbox decides whether downloaded videos are removed too; the dialog
                // closes right after clearCache starts, because the work continues asynchronously.
                clearCache(v.findViewById<AppCompatCheckBox>(R.id.checkbox)!!.isChecked)
                showClearSuccessDialog()
                dialog.doDismiss()
            }
        }.setAlign(BaseDialog.ALIGN.DEFAULT).show()
    }

    /**
     * 清除所有缓存
     */
    internal fun clearCache(isClearVideo: Boolean) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // memory is cleared here and disk work goes inside the Observable.
        showWaitDialog("正在清除,请稍等...")
        Glide.get(mActivity as Context).clearMemory()
        val disposable = Observable.create<Boolean> {
            //必须在子线程中执行
            Glide.get(mActivity as Context).clearDiskCache()
            FileUtils.delete(AppTypeUtil.getImageCutOutPath())
            //清除视频的下载的文件
            if (isClearVideo) {
                // Video files, their database rows, the download manager and the in-memory
                // download list are cleared together only when isClearVideo is set and
                // UserUtils.isOnlyLogin() is true; otherwise downloaded videos stay.
                if (UserUtils.isOnlyLogin()) {
                    //登录账号才去清空下载
                    SqLiteHelper.getCacheVideoBeanDao().deleteAll()
                    FileUtils.deleteAllInDir(AppTypeUtil.getVideoDownLoadPath())
                    AliyunDownloadManager.getInstance(mActivity.applicationContext).release()
                    VideoGlobal.mDownloadMediaLists.clear()
                }
            }
            // The one-second sleep keeps the wait dialog visible for at least that long even when
            // clearing finishes quickly.
            SystemClock.sleep(1000)
            it.onNext(true)
        }

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideDialog()
                showClearOverDialog()
            }, {
                hideDialog()
                showClearOverDialog()
            })
        addDispose(disposable)
    }


    /**
     * 清除成功
     */
    private fun showClearOverDialog() {
        // Shows the dialog_clear_over layout as the custom view of a TipDialog.
        TipDialog.build(mActivity)
            .setCustomView(LayoutInflater.from(mActivity as Context).inflate(R.layout.dialog_clear_over, null))
            .show()

    }

    /**
     * Only night_mode_change is handled, re-reading the mode so the theme label matches after a
     * change; every other event is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "night_mode_change" -> {
                refreshNightStatus()
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        // Disposes the answer submission started by logout before the view is torn down; it is
        // null when logout never ran.
        submitDisposable?.dispose()
        super.onDestroyView()
    }
}
