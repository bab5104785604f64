/*
 * Drives a one-click phone-number login through the JVerification SDK and then routes the user
 * onward. initView registers two custom layouts for the SDK's authorization page, opens that page
 * with loginAuth, and hands a returned token to the presenter. If the SDK reports a failure, it
 * falls back to the regular login route. After the presenter calls loginSuccess, the fragment
 * chooses between the interest-selection screen and the home page, based on the user and tourist
 * question-bank lists kept by TiKuOnLineHelper. Every exit goes through onBackPressed, and the
 * from field read in initView steers both navigation and the refresh event.
 */
package com.lorlezo.lib_model.fragment

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickCallback
import cn.jiguang.verifysdk.api.JVerifyLoginBtClickListener
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean
import cn.jiguang.verifysdk.api.VerifyListener

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.LoginOneClickContract
import com.lorlezo.lib_model.dialog.OneClickPrivacyDialog
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.presenter.LoginOneClickPresenter
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

/**
 * 一键登录界面
 */
class LoginOneClickFragment : BasePresenterFragment<String, LoginOneClickContract.View, LoginOneClickContract.Presenter>(), LoginOneClickContract.View {

    /**
     * The same instance is returned by getPresenter and called directly from the loginAuth
     * callback, so reassigning this var after setup would leave the two pointing at different
     * presenters.
     */
    var mPresenter = LoginOneClickPresenter()
    override fun getPresenter(): IPresenter<LoginOneClickContract.View> {
        return mPresenter
    }

    /**
     * Origin tag read from the "from_type_" argument. It is compared with "welcome" in
     * loginSuccess and forwarded to the interest-selection screen.
     */
    var from = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_login_one_click
    }

    override fun initView() {
        // The Elvis operator keeps from non-null when arguments is null, because getString's
        // default only applies when a bundle exists.
        from = arguments?.getString("from_type_", "") ?: ""

        // Registered before loginAuth, so the authorization page opened below is built from these
        // two layouts; the first argument is the portrait layout.
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(), getDialogOConfig())
        // With auto-finish turned off, closing the SDK page is left to onBackPressed, which calls
        // dismissLoginAuthActivity itself.
        val settings = LoginSettings()
        //登录后授权页不自动关闭
        settings.isAutoFinish = false
        //设置登录超时时间（ms）
        settings.timeout = 6000
        //设置授权界面事件监听器
        settings.authPageEventListener = object : AuthPageEventListener() {
            // Every page event hides the wait dialog shown before loginAuth. Only event code 1
            // closes the page and the activity; other codes are ignored.
            override fun onEvent(p0: Int, p1: String?) {
                hideDialog()
                when (p0) {
                    //返回1则关闭
                    1 -> onBackPressed()
                }
            }
        }
        // Covers the gap until the SDK answers. It is hidden by whichever comes first: a page
        // event or the VerifyListener result.
        showWaitDialog("")
        //拉起授权页，成功或失败都在这个监听器里回调，通过code判断状态
        JVerificationInterface.loginAuth(mActivity, settings, VerifyListener { code, content, operator ->
            // 成功时content为一键登录token
            hideDialog()
            // Code 6000 passes content to the presenter, whose result comes back later through
            // loginSuccess. Code 6002 takes neither branch. Any other code, while the activity is
            // not finishing, marks PRO_IS_FINISH in the arguments, opens LoginActivity with them
            // and closes this screen.
            if (code == 6000) {
                mPresenter.toLoginByOneClick(content)
            } else if (code != 6002 && !mActivity.isFinishing) {
                // 一键登录失败时改用普通登录页
                arguments?.putBoolean("PRO_IS_FINISH", true)
                // with(arguments) forwards the same bundle, including from_type_ and the flag just
                // set. When arguments is null, the safe call above sets no flag.
                ARouter.getInstance().build("/lib_model/LoginActivity").with(arguments).navigation()
                onBackPressed()
            }
        })
    }

    /**
     * Builds the portrait layout: logo shown, number offset 225, button offset 305, text link
     * 370dp down. The SDK offsets are passed as raw numbers, while the TextView margin goes
     * through SizeUtils.dp2px, because RelativeLayout margins are in pixels.
     */
    private fun getDialogPortraitConfig(): JVerifyUIConfig {
        //自定义主布局
        val uiConfigBuilder = JVerifyUIConfig.Builder()

        //点击登录按钮时弹出隐私协议确认框
        uiConfigBuilder.setLoginActionListener(object : JVerifyLoginBtClickListener {
            // Intercepts the login button. The SDK login proceeds only when knowClick runs
            // callback.login(); nothing else here calls it.
            override fun onClicked(
                p0: Context?,
                activity: Activity,
                p2: MutableList<PrivacyBean>?,
                callback: JVerifyLoginBtClickCallback?,
            ) {
                OneClickPrivacyDialog(activity).apply {
                    show()
                    // setData is skipped when the SDK supplies no privacy list. It runs after
                    // show(), so the dialog is already visible when its data is filled.
                    p2?.let { setData(it,true) }
                    knowClick = {
                        callback?.login()
                    }
                }
            }
        })

        // Night mode is read each time the config is built, not while the page is open. These
        // strings are resource names, not file paths.
        if (NightModeUtil.isNightMode()) {
            uiConfigBuilder.setAuthBGImgPath("bg_login_night")
        } else {
            uiConfigBuilder.setAuthBGImgPath("bg_login")
        }

        //隐私条款布局
        uiConfigBuilder.setPrivacyText("我已阅读并同意", "，未注册的手机号验证成功后将自动注册")
        uiConfigBuilder.setAppPrivacyColor(SkinManager.get().getColor(R.color.color_999999), SkinManager.get().getColor(R.color.blue_3982f7))//第一个参数是开发者的隐私条款基础文字的颜色，第二个参数是开发者的条款名称和自定义条款颜色
        uiConfigBuilder.setPrivacyOffsetY(40)
        uiConfigBuilder.setPrivacyOffsetX(30)
        uiConfigBuilder.setPrivacyTextCenterGravity(false)
        uiConfigBuilder.setPrivacyCheckboxHidden(false)
        uiConfigBuilder.setPrivacyWithBookTitleMark(false)
        uiConfigBuilder.setCheckedImgPath("checked_icon")
        uiConfigBuilder.setUncheckedImgPath("uncheck_icon")
        // Supplies the two linked terms shown between the prefix and suffix texts set above.
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(getPrivacyList())
        uiConfigBuilder.setPrivacyTextSize(12)
        uiConfigBuilder.setPrivacyCheckboxInCenter(true)
        uiConfigBuilder.setPrivacyCheckboxSize(14)

        if (NightModeUtil.isNightMode()) {
            uiConfigBuilder.setLogBtnImgPath("selector_login_btn_normal_night")
        } else {
            uiConfigBuilder.setLogBtnImgPath("selector_login_btn_normal")
        }
        uiConfigBuilder.setLogBtnTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        uiConfigBuilder.setLogBtnText("本机号码一键登录")
        uiConfigBuilder.setLogBtnTextSize(16)
        // Number and button offsets here differ from the other layout (10 and 30), which hides the
        // logo. Keep the 370dp text link below the button when moving them.
        uiConfigBuilder.setLogBtnOffsetY(305)
        uiConfigBuilder.setLogBtnWidth(307)
        uiConfigBuilder.setLogBtnHeight(45)

        //设置号码
        uiConfigBuilder.setNumberColor(SkinManager.get().getColor(R.color.black_000000))
        uiConfigBuilder.setNumberSize(36)
        uiConfigBuilder.setNumFieldOffsetY(225)
        uiConfigBuilder.setNumberTextBold(true)

        //设置logo
        uiConfigBuilder.setLogoWidth(97)
        uiConfigBuilder.setLogoHeight(97)

        if (NightModeUtil.isNightMode()) {
            uiConfigBuilder.setLogoImgPath("icon_launcher_c_night")
        } else {
            uiConfigBuilder.setLogoImgPath("icon_launcher_c")
        }
        uiConfigBuilder.setLogoHidden(false)
        uiConfigBuilder.setStatusBarTransparent(true)//状态栏是否透明
        uiConfigBuilder.setStatusBarDarkMode(true)//状态栏深色模式
        uiConfigBuilder.setNavText("")

        // With the SDK's return button hidden, the close image added below is the only nav-bar
        // exit.
        uiConfigBuilder.setNavReturnBtnHidden(true)

        uiConfigBuilder.setNavTransparent(true)
        uiConfigBuilder.setSloganHidden(true)
        uiConfigBuilder.setNeedCloseAnim(true)
        uiConfigBuilder.setNeedStartAnim(false)
        val widthCloseBtnLayout =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val imgClose = ImageView(mActivity)
        imgClose.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_close_9))
        imgClose.setPadding(SizeUtils.dp2px(20f), 0, 0, 0)
        imgClose.layoutParams = widthCloseBtnLayout
        // With no tourist question bank saved, closing leads to interest selection rather than
        // just leaving. Otherwise it closes the page and the activity.
        uiConfigBuilder.addNavControlView(imgClose, JVerifyUIClickCallback { context, view ->
            val touristsList = TiKuOnLineHelper.getTouristsTiKu()
            if (touristsList.isNullOrEmpty()) {
                goChooseSelectTiKu()
            } else {
                onBackPressed()
            }
        })

        // The 370dp top margin, converted to pixels, places the text link under the login button
        // in this layout.
        val height = SizeUtils.dp2px(370f)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, height, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        val mTextView =
            TextView(mActivity)
        mTextView.text = "短信验证码或密码登录"
        mTextView.setTextColor(SkinManager.get().getColor(R.color.color_333333))
        mTextView.textSize = 14F
        mTextView.layoutParams = layoutParams
        // The click opens LoginActivity on top, forwarding the arguments unchanged. This fragment
        // and the SDK page remain open.
        uiConfigBuilder.addCustomView(mTextView, false, object : JVerifyUIClickCallback {
            override fun onClicked(p0: Context?, p1: View?) {
                ARouter.getInstance().build("/lib_model/LoginActivity").with(arguments).navigation()
            }
        })
        return uiConfigBuilder.build()
    }




    /**
     * Builds the second layout. It shares the login listener, colors, privacy block and close
     * button with getDialogPortraitConfig. It differs in several ways: the logo is hidden, the
     * number is at 10, the button is at 30 with no text size, and the 13sp link sits 145dp down.
     * Shared parts must be changed in both builders.
     */
    private fun getDialogOConfig(): JVerifyUIConfig {
        //自定义主布局
        val uiConfigBuilder = JVerifyUIConfig.Builder()

        //点击登录按钮时弹出隐私协议确认框
        uiConfigBuilder.setLoginActionListener(object : JVerifyLoginBtClickListener {
            override fun onClicked(p0: Context?, activity: Activity, p2: MutableList<PrivacyBean>?, callback: JVerifyLoginBtClickCallback?) {
                OneClickPrivacyDialog(activity).apply {
                    show()
                    p2?.let { setData(it,true) }
                    knowClick = { callback?.login() }
                }
            }
        })

        if (NightModeUtil.isNightMode()) {
            uiConfigBuilder.setAuthBGImgPath("bg_login_night")
        } else {
            uiConfigBuilder.setAuthBGImgPath("bg_login")
        }

        //隐私条款布局
        uiConfigBuilder.setPrivacyText("我已阅读并同意", "、服务协议和隐私政策，未注册的手机号验证成功后将自动注册")
        uiConfigBuilder.setAppPrivacyColor(SkinManager.get().getColor(R.color.color_999999), SkinManager.get().getColor(R.color.blue_3982f7))//第一个参数是开发者的隐私条款基础文字的颜色，第二个参数是开发者的条款名称和自定义条款颜色
        uiConfigBuilder.setPrivacyOffsetY(40)
        uiConfigBuilder.setPrivacyOffsetX(30)
        uiConfigBuilder.setPrivacyTextCenterGravity(false)
        uiConfigBuilder.setPrivacyCheckboxHidden(false)
        uiConfigBuilder.setPrivacyWithBookTitleMark(false)
        uiConfigBuilder.setCheckedImgPath("checked_icon")
        uiConfigBuilder.setUncheckedImgPath("uncheck_icon")
        uiConfigBuilder.setPrivacyNameAndUrlBeanList(getPrivacyList())
        uiConfigBuilder.setPrivacyTextSize(12)
        uiConfigBuilder.setPrivacyCheckboxInCenter(true)
        uiConfigBuilder.setPrivacyCheckboxSize(14)

        if (NightModeUtil.isNightMode()) {
            uiConfigBuilder.setLogBtnImgPath("selector_login_btn_normal_night")
        } else {
            uiConfigBuilder.setLogBtnImgPath("selector_login_btn_normal")
        }
        uiConfigBuilder.setLogBtnTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        uiConfigBuilder.setLogBtnText("本机号码一键登录")

        uiConfigBuilder.setLogBtnOffsetY(30)
        uiConfigBuilder.setLogBtnWidth(307)
        uiConfigBuilder.setLogBtnHeight(45)

        //设置号码
        uiConfigBuilder.setNumberColor(SkinManager.get().getColor(R.color.black_000000))
        uiConfigBuilder.setNumberSize(36)
        uiConfigBuilder.setNumFieldOffsetY(10)
        uiConfigBuilder.setNumberTextBold(true)

        uiConfigBuilder.setLogoHidden(true)
        uiConfigBuilder.setStatusBarTransparent(true)//状态栏是否透明
        uiConfigBuilder.setStatusBarDarkMode(true)//状态栏深色模式
        uiConfigBuilder.setNavText("")

        uiConfigBuilder.setNavReturnBtnHidden(true)

        uiConfigBuilder.setNavTransparent(true)
        uiConfigBuilder.setSloganHidden(true)
        uiConfigBuilder.setNeedCloseAnim(true)
        uiConfigBuilder.setNeedStartAnim(false)
        val widthCloseBtnLayout =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val imgClose = ImageView(mActivity)
        imgClose.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_close_9))
        imgClose.setPadding(SizeUtils.dp2px(20f), 0, 0, 0)
        imgClose.layoutParams = widthCloseBtnLayout
        // Same close rule as the portrait layout, written as a trailing lambda.
        uiConfigBuilder.addNavControlView(imgClose) { p0, p1 ->
            val touristsList = TiKuOnLineHelper.getTouristsTiKu()
            if (touristsList.isNullOrEmpty()) {
                goChooseSelectTiKu()
            } else {
                onBackPressed()
            }
        }

        val height = SizeUtils.dp2px(145f)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, height, 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        val mTextView =
            TextView(mActivity)
        mTextView.text = "短信验证码或密码登录"
        mTextView.setTextColor(SkinManager.get().getColor(R.color.color_333333))
        mTextView.textSize = 13F
        mTextView.layoutParams = layoutParams
        uiConfigBuilder.addCustomView(mTextView, false, object : JVerifyUIClickCallback {
            override fun onClicked(p0: Context?, p1: View?) {
                ARouter.getInstance().build("/lib_model/LoginActivity").with(arguments).navigation()
            }
        })
        return uiConfigBuilder.build()
    }


    /**
     * Called once the presenter's login succeeds. It posts "login_success" before routing;
     * receiveEvent in this class reacts to that same string by closing.
     */
    override fun loginSuccess() {
        EventBus.getDefault().post("login_success")
        val userTiKu = TiKuOnLineHelper.getUserTiKu()
        val touristsList = TiKuOnLineHelper.getTouristsTiKu()
        // There are three cases. If both lists are empty, it goes to interest selection. If the
        // user list is empty but the tourist list is not, the tourist list becomes the user list,
        // locally and through saveTouristsTiKuToUser. If a user list exists, the last app type and
        // id are restored from UserUtils and the home page opens at once.
        if (userTiKu.isNullOrEmpty() && touristsList.isNullOrEmpty()) {
            goChooseSelectTiKu()
        } else {
            if (userTiKu.isNullOrEmpty()) {
                // 用户未选题库时沿用游客选择的题库
                TiKuOnLineHelper.setUserTiKu(touristsList)
                // Navigation waits for the save's completion callback. The returned handle is
                // registered through addDispose.
                addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(touristsList) {
                    // Both branches open the home page; only origins other than "welcome" post
                    // ONLINE_REFRESH_TAB first.
                    if (from == "welcome") {
                        openHomePage()
                    } else {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        openHomePage()
                    }
                })
            } else {
                // The current tab type and id must be set before openHomePage, so the home screen
                // starts on the user's last selection.
                TiKuOnLineHelper.setCurrentTabApptype(UserUtils.getUserLastAppType())
                TiKuOnLineHelper.setCurrentTabAppId(UserUtils.getUserLastAppId())
                if (from == "welcome") {
                    openHomePage()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    openHomePage()
                }
            }
        }
    }

    /**
     * Forwards the origin to interest selection. This screen closes only in onArrival, so a route
     * that never arrives leaves it open.
     */
    fun goChooseSelectTiKu() {
        ARouter.getInstance()
            .build("/online/TiKuOnlineChooseInterestingActivity")
            .withString("from_type_", from)
            .navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    onBackPressed()
                }
            })
    }

    /**
     * Same close-after-arrival pattern as goChooseSelectTiKu, but from is not forwarded.
     */
    fun openHomePage() {
        ARouter.getInstance()
            .build("/app/HomePageActivity")
            .navigation(mActivity, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    onBackPressed()
                }
            })
    }

    /**
     * Holds two entries in display order. The first entry's third string is the joiner placed
     * before the second name, and the last entry has none.
     */
    private fun getPrivacyList(): List<PrivacyBean> {
        val privacyBeen = arrayListOf<PrivacyBean>()
        privacyBeen.add(
            PrivacyBean(
                "用户协议、", Constants.getUserAgreementUrl(), "和"
            )
        )
        privacyBeen.add(PrivacyBean("隐私政策", Constants.getPrivacyUrl(), ""))
        return privacyBeen
    }

    /**
     * The shared exit path. It dismisses the SDK authorization page first, then finishes the host
     * activity, so neither is left behind.
     */
    fun onBackPressed() {
        JVerificationInterface.dismissLoginAuthActivity()

        finishActivity()
    }

    /**
     * Closes this screen when any "login_success" event arrives, including the one loginSuccess
     * posts. Other strings are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "login_success" ) {
            onBackPressed()
        }
    }
}
