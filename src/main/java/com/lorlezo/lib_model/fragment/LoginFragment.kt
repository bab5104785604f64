/*
 * Drives the phone login screen, where the user signs in with either an SMS code or a password,
 * and `LoginPresenter` does the network work and calls back through the `LoginContract.View`
 * methods below. Two presenter flags decide what is shown. `isPasswordLeft` says which method the
 * left tab stands for, and `isMsgCodeLogin` says whether the left tab is selected.
 * `changeLoginModel` turns those two flags into visible layouts, and the login button reads the
 * same combination to choose a branch. The code path runs from the image check in
 * `VerifyCodeDialog`, to the SMS request, to the countdown, then to login. The typed phone number
 * is saved and restored across pause, resume and hide.
 */
package com.lorlezo.lib_model.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.activity.LoginActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.LoginContract
import com.lorlezo.lib_model.dialog.OneClickPrivacyDialog
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.presenter.LoginPresenter
import com.lorlezo.lib_model.util.JPushUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.wind.me.xskinloader.SkinManager

class LoginFragment : BasePresenterFragment<String, LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    override fun getPresenter(): IPresenter<LoginContract.View> {
        return mPresenter
    }

    /**
     * The presenter owns the shared login state (`isMsgCodeLogin`, `isPasswordLeft`, `showPsd`,
     * `codeTempPhone`, `msgVerifyData`). This fragment reads and writes that state directly rather
     * than keeping copies.
     */
    var mPresenter: LoginPresenter = LoginPresenter()


    override fun initLayoutId(): Int = R.layout.fragment_login

    /**
     * Trims the phone field on each call. A null text becomes "", so callers always get a non-null
     * string to pass to `RegexUtils`.
     */
    override fun getPhone(): String {
        return (requireView().findViewById<EditText>(R.id.et_code_phone)?.text ?: "").trim().toString()
    }

    /**
     * Drives the countdown on the "get code" text. It is created in `initView` and started only
     * from `getCodeSuccess`.
     */
    private var timerHelper: TimeDownHelper? = null

    /**
     * 初始化控件
     */
    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_bar_layout).topNewMarginStatusBarHeight()
        // Starts the password field masked, which matches `showPsd` being cleared whenever
        // `changePsdModel(true)` runs.
        requireView().findViewById<EditText>(R.id.et_by_psd_psd).transformationMethod = PasswordTransformationMethod()
        timerHelper = TimeDownHelper(requireView().findViewById<TextView>(R.id.tv_by_code))
        requireView().findViewById<LinearLayout>(R.id.ll_code_top).clickWithTrigger {//验证码登录
            mPresenter.isMsgCodeLogin = true
            changeLoginModel()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_password_top).clickWithTrigger {//密码登录
            mPresenter.isMsgCodeLogin = false
            changeLoginModel()
        }
        requireView().findViewById<ImageView>(R.id.iv_by_psd_look_img).clickWithTrigger {//是否显示明文密码
            // Passing the current `showPsd` as `isHide` makes this a toggle. For example,
            // `showPsd` = true hides the text, and `changePsdModel` then sets `showPsd` back to
            // false.
            changePsdModel(mPresenter.showPsd)
        }
        requireView().findViewById<TextView>(R.id.tv_by_code).clickWithTrigger {//获取验证码
            // Requesting a code needs a simple-valid mobile number and a connection. Only then
            // does the presenter fetch the image check, which comes back through
            // `showVerifyDialog`.
            if (RegexUtils.isMobileSimple(getPhone())) {
                if (NetworkUtils.isConnected()) {
                    mPresenter.getVerifyCode(getPhone())
                } else {
                    ToastUtils.showShort("网络超时，请检查网络连接")
                }
            } else {
                ToastUtils.showShort("请输入正确的手机号")
            }
        }
        requireView().findViewById<TextView>(R.id.tv_agreement).clickWithTrigger {//隐私协议跳转
            ARouter.getInstance().build("/lib_model/PrivacyAgreementActivity").navigation()
        }
        requireView().findViewById<TextView>(R.id.tv_code_login_btn).clickWithTrigger {//登录或立即登录
            if (RegexUtils.isMobileSimple(getPhone())) {
                //当前显示的是验证码登录布局
                if (mPresenter.isMsgCodeLogin && !mPresenter.isPasswordLeft || !mPresenter.isMsgCodeLogin && mPresenter.isPasswordLeft) {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("网络超时，请检查网络连接")
                        return@clickWithTrigger
                    }
                    // Rejects the login if the phone was edited after a code was requested,
                    // comparing it against the presenter's `codeTempPhone`.
                    if (getPhone() != mPresenter.codeTempPhone) {
                        ToastUtils.showShort("您的手机号已更改，请重新输入验证码")
                        return@clickWithTrigger
                    }
                    //确认验证码
                    if (requireView().findViewById<EditText>(R.id.et_by_code).text.toString().trim() != mPresenter.msgVerifyData?.data) {
                        ToastUtils.showShort("验证码错误")
                        return@clickWithTrigger
                    }
                    if (!requireView().findViewById<CheckBox>(R.id.cb_code_check_box).isChecked) {//需要同意协议
                        // When the agreement box is unchecked, login waits for the dialog's
                        // `knowClick`. That callback ticks the box and then logs in with the field
                        // values as they are at that moment.
                        val oneClickPrivacyDialog = OneClickPrivacyDialog(mActivity)
                        oneClickPrivacyDialog.show()
                        oneClickPrivacyDialog.setData(ArrayList(), false, mPresenter.isMsgCodeLogin)
                        oneClickPrivacyDialog.knowClick = setKnowClick@{
                            requireView().findViewById<CheckBox>(R.id.cb_code_check_box).isChecked = true
                            // The push alias is cleared before every `toLogin` call on both
                            // branches.
                            resetJpushId()
                            mPresenter.toLogin(getPhone(), "", requireView().findViewById<EditText>(R.id.et_by_code).text.toString().trim(), true)
                        }
                    } else {//用户已经同意过了，直接登录
                        resetJpushId()
                        mPresenter.toLogin(getPhone(), "", requireView().findViewById<EditText>(R.id.et_by_code).text.toString().trim(), true)
                    }
                } else {
                    // Password branch: an empty or blank password stops here, before the agreement
                    // and network checks.
                    if (requireView().findViewById<EditText>(R.id.et_by_psd_psd).text.trim().toString().isEmpty()) {
                        ToastUtils.showShort("请输入密码")
                        return@clickWithTrigger
                    }
                    if (!requireView().findViewById<CheckBox>(R.id.cb_code_check_box).isChecked) {//需要同意协议
                        val oneClickPrivacyDialog = OneClickPrivacyDialog(mActivity)
                        oneClickPrivacyDialog.show()
                        oneClickPrivacyDialog.setData(ArrayList(), false, mPresenter.isMsgCodeLogin)
                        oneClickPrivacyDialog.knowClick = setKnowClick@{
                            requireView().findViewById<CheckBox>(R.id.cb_code_check_box).isChecked = true
                            // Unlike the code branch, the network is checked inside the callback.
                            // So a lost connection is caught after the user accepts the dialog.
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.showShort("网络超时，请检查网络连接")
                                return@setKnowClick
                            }
                            resetJpushId()
                            mPresenter.toLogin(getPhone(), requireView().findViewById<EditText>(R.id.et_by_psd_psd).text.trim().toString(), "", false)
                        }
                    } else {//用户已经同意
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("网络超时，请检查网络连接")
                            return@clickWithTrigger
                        }
                        resetJpushId()
                        mPresenter.toLogin(getPhone(), requireView().findViewById<EditText>(R.id.et_by_psd_psd).text.trim().toString(), "", false)
                    }
                }
            } else {
                ToastUtils.showShort("请输入正确的手机号")
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_l_close).clickWithTrigger {//关闭登录页
            // When `proIsFinish` is set and there is no tourist question bank (null or empty),
            // closing leads to question bank selection. In every other case the activity just
            // finishes.
            if (mPresenter.proIsFinish) {
                val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
                if (touristsTiKu == null || touristsTiKu.isEmpty()) {
                    goChooseSelectTiKu()
                } else {
                    finishActivity()
                }
            } else {
                finishActivity()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_phone_close_img).clickWithTrigger {//清空手机号
            requireView().findViewById<EditText>(R.id.et_code_phone).setText("")
        }
        requireView().findViewById<ImageView>(R.id.iv_by_psd_clear_img).clickWithTrigger {//清空密码
            requireView().findViewById<EditText>(R.id.et_by_psd_psd).setText("")
        }
        requireView().findViewById<TextView>(R.id.tv_forget_password).clickWithTrigger {//忘记密码
            val postcard = ARouter.getInstance().build("/my/ModifyUserPwdActivity")
            // Passes the raw, untrimmed phone text to the password change screen.
            postcard.withString("user_local_phone", requireView().findViewById<EditText>(R.id.et_code_phone).text.toString()).navigation()
        }

        addEdittextListener()

        // The dialog is built after all click handlers are set. Its listener requests a new image
        // check on refresh. On success it dismisses itself and asks the presenter for the SMS
        // code, using the verify result and the trimmed phone.
        verifyDialog = VerifyCodeDialog(mActivity)
        if (verifyDialog != null) {
            verifyDialog!!.setVerifyClickListener(object : VerifyCodeDialog.VerifyCodeDialogListener {
                override fun refreshImgClick() {
                    mPresenter.getVerifyCode(getPhone())
                }

                override fun VerifySuccess(verifyCode: String) {
                    verifyDialog?.let {
                        if (it.isShowing) {
                            it.dismiss()
                        }
                        mPresenter.getMsgVerifyCode(verifyCode, (requireView().findViewById<EditText>(R.id.et_code_phone)?.text ?: "").trim().toString())
                    }
                }
            })
        }


        // Chooses which method sits on the left tab. With no saved password and the flag not equal
        // to "1", the left tab is the code login. Otherwise the left tab is the password login and
        // `isPasswordLeft` is true.
        val customPsd: String = SharedPreferencesUtil.getInstance().getValue("LOCAL_PASSWORD", "")
        //如果本地密码为空，并且用户没有设置过密码，则显示验证码登录
        if (SharedPreferencesUtil.getInstance().getValue("is_have_password", "0") != "1" && customPsd.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_code_title).text = "验证码登录"
            requireView().findViewById<TextView>(R.id.tv_password_title).text = "密码登录"
            mPresenter.isPasswordLeft = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_code_title).text = "密码登录"
            requireView().findViewById<TextView>(R.id.tv_password_title).text = "验证码登录"
            mPresenter.isPasswordLeft = true
        }
        // Applies the tab state right away, whatever value `isMsgCodeLogin` holds in the presenter
        // at this point.
        changeLoginModel()
    }

    /**
     * 更新登录状态
     */
    private fun changeLoginModel() {
        //如果存在本地密码则设置默认密码
        val customPsd = SharedPreferencesUtil.getInstance().getValue("LOCAL_PASSWORD", "")
        // Fills the password field from the stored Base64 AES/CBC value using a fixed key. If
        // decryption throws, the exception is swallowed and the field keeps its current text.
        try {
            if (customPsd != null && customPsd != "") {
                val password = EncryptUtils.decryptBase64AES(customPsd.toByteArray(Charsets.UTF_8),
                        "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8),
                        "AES/CBC/PKCS5Padding", "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8))
                requireView().findViewById<EditText>(R.id.et_by_psd_psd).setText(String(password, Charsets.UTF_8))
            }
        } catch (e: Exception) {

        }
        //判断是否显示验证码登录状态
        if (mPresenter.isMsgCodeLogin) {//验证码登录
            // The selected tab gets 24sp bold black text and a visible underline, and the other
            // tab gets 20sp normal grey text. The later `else` mirrors this for the right tab.
            requireView().findViewById<TextView>(R.id.tv_code_title).textSize = 24f
            requireView().findViewById<TextView>(R.id.tv_code_title).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.tv_password_title).textSize = 20f
            requireView().findViewById<TextView>(R.id.tv_password_title).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.tv_code_title).setTextColor(SkinManager.get().getColor(R.color.black_000000))
            requireView().findViewById<TextView>(R.id.tv_password_title).setTextColor(SkinManager.get().getColor(R.color.black_666666))
            requireView().findViewById<ImageView>(R.id.iv_code_bottom).visible()
            requireView().findViewById<ImageView>(R.id.iv_password_bottom).inVisible()
            // The left tab is selected here, so the layout follows what the left tab stands for.
            // With `isPasswordLeft` it shows the password form with "登录" and the forgot-password
            // link.
            if (mPresenter.isPasswordLeft) {
                requireView().findViewById<XUILinearLayout>(R.id.xll_password_layout).visible()
                requireView().findViewById<XUILinearLayout>(R.id.xll_code_layout).gone()
                requireView().findViewById<TextView>(R.id.tv_code_login_btn).text = "登录"
                requireView().findViewById<TextView>(R.id.tv_forget_password).visible()
            } else {
                requireView().findViewById<XUILinearLayout>(R.id.xll_password_layout).gone()
                requireView().findViewById<XUILinearLayout>(R.id.xll_code_layout).visible()
                requireView().findViewById<TextView>(R.id.tv_code_login_btn).text = "立即登录"
                requireView().findViewById<TextView>(R.id.tv_forget_password).gone()
                // Leaving the password form re-masks it and clears the text. The next
                // `changeLoginModel` call refills it from the stored password if one exists.
                changePsdModel(true)
                requireView().findViewById<EditText>(R.id.et_by_psd_psd).setText("")
            }

        } else {//密码登录
            requireView().findViewById<TextView>(R.id.tv_code_title).textSize = 20f
            requireView().findViewById<TextView>(R.id.tv_code_title).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            requireView().findViewById<TextView>(R.id.tv_password_title).textSize = 24f
            requireView().findViewById<TextView>(R.id.tv_password_title).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.tv_code_title).setTextColor(SkinManager.get().getColor(R.color.black_666666))
            requireView().findViewById<TextView>(R.id.tv_password_title).setTextColor(SkinManager.get().getColor(R.color.black_000000))
            requireView().findViewById<ImageView>(R.id.iv_code_bottom).inVisible()
            requireView().findViewById<ImageView>(R.id.iv_password_bottom).visible()
            if (mPresenter.isPasswordLeft) {
                requireView().findViewById<XUILinearLayout>(R.id.xll_password_layout).gone()
                requireView().findViewById<XUILinearLayout>(R.id.xll_code_layout).visible()
                requireView().findViewById<TextView>(R.id.tv_code_login_btn).text = "立即登录"
                requireView().findViewById<TextView>(R.id.tv_forget_password).gone()
                changePsdModel(true)
                requireView().findViewById<EditText>(R.id.et_by_psd_psd).setText("")
            } else {
                requireView().findViewById<XUILinearLayout>(R.id.xll_password_layout).visible()
                requireView().findViewById<XUILinearLayout>(R.id.xll_code_layout).gone()
                requireView().findViewById<TextView>(R.id.tv_code_login_btn).text = "登录"
                requireView().findViewById<TextView>(R.id.tv_forget_password).visible()
            }

        }

    }

    /**
     * `isHide` = true masks the password, shows the hide icon and clears `showPsd`. `isHide` =
     * false shows plain text, shows the show icon and sets `showPsd`. `showPsd` always ends up as
     * the opposite of `isHide`.
     */
    private fun changePsdModel(isHide: Boolean) {
        if (isHide) {
            requireView().findViewById<EditText>(R.id.et_by_psd_psd).transformationMethod = PasswordTransformationMethod()
            // Moves the cursor back to the end of the text after the transformation is swapped.
            requireView().findViewById<EditText>(R.id.et_by_psd_psd).setSelection(requireView().findViewById<EditText>(R.id.et_by_psd_psd).text.length)
            SkinManager.get().setImageDrawable(requireView().findViewById<ImageView>(R.id.iv_by_psd_look_img), R.drawable.hide_psd_icon)
            mPresenter.showPsd = false
        } else {
            requireView().findViewById<EditText>(R.id.et_by_psd_psd).transformationMethod = HideReturnsTransformationMethod()
            requireView().findViewById<EditText>(R.id.et_by_psd_psd).setSelection(requireView().findViewById<EditText>(R.id.et_by_psd_psd).text.length)
            SkinManager.get().setImageDrawable(requireView().findViewById<ImageView>(R.id.iv_by_psd_look_img), R.drawable.show_psd_icon)
            mPresenter.showPsd = true
        }
    }

    /**
     * 清除极光推送的别名
     */
    fun resetJpushId() {
        try {
            // Skipped when `UserUtils.isOnlyLogin()` is true. Any exception from clearing is
            // printed rather than stopping the login that follows.
            if (!UserUtils.isOnlyLogin()) {//单点登录不用清除
                JPushUtils.clearAlias(mActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Created once in `initView`. It is reused for each image check, and `showVerifyDialog` only
     * refreshes its data.
     */
    var verifyDialog: VerifyCodeDialog? = null


    private fun addEdittextListener() {

        requireView().findViewById<EditText>(R.id.et_code_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty phone hides the clear icon and greys the "get code" text. Any input
                // shows the icon and turns the text blue.
                if (TextUtils.isEmpty(s)) {
                    requireView().findViewById<ImageView>(R.id.iv_phone_close_img)?.visibility = View.INVISIBLE
                    SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_by_code), R.color.color_999999)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_phone_close_img)?.visibility = View.VISIBLE
                    SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_by_code), R.color.blue_3982f7)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        requireView().findViewById<EditText>(R.id.et_by_psd_psd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear icon only appears while the password field has text. `inVisible` keeps
                // its space in the layout.
                if (TextUtils.isEmpty(s)) {
                    requireView().findViewById<ImageView>(R.id.iv_by_psd_clear_img).inVisible()
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_by_psd_clear_img).visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Called by the presenter with new image check data. It shows the dialog only if it is not
     * already open, then always replaces its data.
     */
    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        if (verifyDialog != null) {
            if (!verifyDialog!!.isShowing) {
                verifyDialog!!.show()
            }
            verifyDialog!!.setData(verifyData)
        }
    }

    override fun getCodeSuccess() {
        if (timerHelper != null) timerHelper?.startTimer()
        // Limits the code field to the length of the code the presenter received. For example, a
        // 6-character code allows 6 characters. If the data is null, the limit becomes 0 and
        // nothing can be typed.
        requireView().findViewById<EditText>(R.id.et_by_code).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mPresenter.msgVerifyData?.data?.length ?: 0))
    }

    /**
     * Hands the phone, the typed code, the question bank choice flag and `fromType` to
     * `ModifyUserPsdFragment`. `LoginActivity` then switches to that fragment.
     */
    override fun toNext(isChooseTiKu: Boolean) {
        val modifyUserPsdFragment = ModifyUserPsdFragment()
        val bundle = Bundle()
        bundle.putString("mobile", mPresenter.codeTempPhone)
        bundle.putString("code", requireView().findViewById<EditText>(R.id.et_by_code).text.trim().toString())
        bundle.putBoolean("isChooseTiKu", isChooseTiKu)
        bundle.putString("from_type_", mPresenter.fromType)
        modifyUserPsdFragment.arguments = bundle
        (mActivity as LoginActivity).skipToFragment(this, modifyUserPsdFragment)
    }

    override fun loginSuccess() {
        (mActivity as LoginActivity).loginSuccess()
    }

    fun goChooseSelectTiKu() {
        (mActivity as LoginActivity).goChooseSelectTiKu()
    }

    /**
     * On hide, the phone text is stored under a temp key. On show, it is restored only when the
     * stored value is non-empty.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (requireView().findViewById<EditText>(R.id.et_code_phone) != null) {
                SharedPreferencesUtil.getInstance().putValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", requireView().findViewById<EditText>(R.id.et_code_phone).text.toString())
            }
        } else {
            var temp: String = SharedPreferencesUtil.getInstance().getValue("SP_TEMP_PHONE_NUM_FOR_LOGIN_INPUT", "")
            if (temp != "") {
                requireView().findViewById<EditText>(R.id.et_code_phone)?.setText(temp)
            }
        }
    }

    override fun onResume() {
        // The phone field is overwritten on each resume with the phone saved by
        // `TiKuOnLineHelper`. That value is written in `onPause`, so typed input survives leaving
        // the screen.
        requireView().findViewById<EditText>(R.id.et_code_phone).setText(TiKuOnLineHelper.getLoginPhone())
        super.onResume()
    }

    override fun onPause() {
        if (requireView().findViewById<EditText>(R.id.et_code_phone) != null) {
            TiKuOnLineHelper.saveLoginPhone(requireView().findViewById<EditText>(R.id.et_code_phone).text.toString())
        }

        super.onPause()
    }

    /**
     * Only the "login_success" event closes the activity, and any other value is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "login_success") {
            finishActivity()
        }
    }

}
