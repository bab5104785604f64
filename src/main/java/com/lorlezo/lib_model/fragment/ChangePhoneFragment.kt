/*
 * Runs a two-step phone-number change screen. The presenter chooses the current-number or
 * new-number layout through the view callbacks, and user clicks go back to it through checkMobile
 * and getVerifyCode. The image-code dialog shown by showVerifyDialog reports back through
 * VerifySuccess, which asks for the SMS code, and getCodeSuccess then starts the countdown. Two
 * text watchers keep phoneIsEmpty and codeIsEmpty in step with the fields so changeBtnBg can style
 * the next button. initView must run before the callbacks, since it creates the dialog and timer
 * they use, and toNext logs out and routes to a login page.
 */
package com.lorlezo.lib_model.fragment

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.contract.ChangePhoneContract
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TimeDownHelper
import com.lorlezo.lib_model.presenter.ChangePhonePresenter
import com.lorlezo.lib_model.util.UserUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_change_phone.*
import org.greenrobot.eventbus.EventBus
import cn.jiguang.verifysdk.api.JVerificationInterface

class ChangePhoneFragment :BasePresenterFragment<String, ChangePhoneContract.View, ChangePhoneContract.Presenter>() ,ChangePhoneContract.View,
        VerifyCodeDialog.VerifyCodeDialogListener{

    /**
     * Wraps the get-code TextView once initView runs and is null before that, so an earlier
     * getCodeSuccess starts no countdown.
     */
    var timerHelper: TimeDownHelper? = null
    var verifyDialog: VerifyCodeDialog? = null
    /**
     * Both flags start true and change only in the field watchers or in showCurrentPhoneLayout,
     * and changeBtnBg reads them.
     */
    var phoneIsEmpty: Boolean = true
    var codeIsEmpty: Boolean = true
    /**
     * Without the rename, the property's getter would compile to a getPresenter() that clashes on
     * the JVM with the override below. The override returns this same instance.
     */
    @get:JvmName("getChangePhonePresenter")
    var presenter =  ChangePhonePresenter()

    override fun getPresenter(): IPresenter<ChangePhoneContract.View> = presenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_change_phone
    }

    override fun initView() {

        requireView().findViewById<ImageView>(R.id.iv_psd_back).topNewMarginStatusBarHeight()

        // Created once with this fragment as listener, so refreshImgClick and VerifySuccess
        // receive the dialog's events.
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        val get_msg_code = requireView().findViewById<TextView>(R.id.tv_psd_get_msg_code)
        timerHelper = TimeDownHelper(get_msg_code)

        requireView().findViewById<ImageView>(R.id.iv_psd_back).clickWithTrigger {
            finishActivity()
        }

        // This handler does not check phoneIsEmpty or codeIsEmpty, which only change the
        // background. When offline, a toast is shown and checkMobile is skipped. Both fields are
        // trimmed first, so "  123 " is sent as "123".
        requireView().findViewById<TextView>(R.id.tv_psd_next).clickWithTrigger {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络超时，请检查网络连接")
                return@clickWithTrigger
            }
            presenter.checkMobile(et_psd_phone.text.trim().toString(), et_psd_msg_verify_code.text.trim().toString())
        }

        requireView().findViewById<TextView>(R.id.tv_psd_get_msg_code).clickWithTrigger {
            presenter.getVerifyCode(et_psd_phone.text.trim().toString())
        }

        requireView().findViewById<ImageView>(R.id.iv_by_psd_clear_img).clickWithTrigger {
            et_psd_msg_verify_code.setText("")
        }

        requireView().findViewById<ImageView>(R.id.iv_psd_clear_img).clickWithTrigger {
            et_psd_phone.setText("")
        }

        requireView().findViewById<EditText>(R.id.et_psd_phone).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // TextUtils.isEmpty treats null and "" alike, so a field holding only spaces
                // counts as filled here even though the click handlers trim it.
                phoneIsEmpty = TextUtils.isEmpty(s)
                changeBtnBg()
                if (phoneIsEmpty) {
                    SkinManager.get().setTextViewColor(tv_psd_get_msg_code, R.color.gray_333333)
                } else {
                    SkinManager.get().setTextViewColor(tv_psd_get_msg_code, R.color.blue_3982f7)
                }
                // The phone clear icon reacts only in new-number mode. The code clear icon below
                // follows its text in both modes.
                if (presenter.isChangeNewPhone){
                    if (TextUtils.isEmpty(s)){
                        requireView().findViewById<ImageView>(R.id.iv_psd_clear_img).inVisible()
                    }else{
                        requireView().findViewById<ImageView>(R.id.iv_psd_clear_img).visible()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        requireView().findViewById<EditText>(R.id.et_psd_msg_verify_code).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                codeIsEmpty = TextUtils.isEmpty(s)
                changeBtnBg()
                if (TextUtils.isEmpty(s)){
                    requireView().findViewById<ImageView>(R.id.iv_by_psd_clear_img).inVisible()
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_by_psd_clear_img).visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


    }

    override fun showCurrentPhoneLayout() {
        et_psd_phone.hint = UserUtils.getUserPhone()
        // The current number is shown as a hint on a disabled field. The watcher never fires, so
        // phoneIsEmpty is cleared and the get-code text is set to blue here directly.
        et_psd_phone.isEnabled = false
        phoneIsEmpty = false
        SkinManager.get().setTextViewColor(tv_psd_get_msg_code, R.color.blue_3982f7)
    }

    override fun showNewPhoneLayout() {
        // Swaps the headings and relabels the next button for the new-number step, leaving field
        // states unchanged.
        tv_top_des_1.text = "设置新的手机号"
        tv_top_des_2.text = "修改成功后，可以用新手机号及当前密码登录"
        tv_psd_next.text = "确定"
    }

    /**
     * The clickable style needs both flags false; for example, a filled phone with an empty code
     * still gets the unclicked style.
     */
    fun changeBtnBg() {
        if (phoneIsEmpty||codeIsEmpty){
            SkinManager.get().setViewBackground(tv_psd_next,R.drawable.blue_btn_unclicked_radius_6_bg)
        }else{
            SkinManager.get().setViewBackground(tv_psd_next,R.drawable.blue_btn_clickable_radius_6_bg)
        }
    }

    /**
     * The dialog is shown only when not already open, but setData runs on every call, so new data
     * replaces the data in an open dialog. Nothing happens before initView creates the dialog.
     */
    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        if (verifyDialog != null) {
            if (!verifyDialog!!.isShowing) {
                verifyDialog!!.show()
            }
            verifyDialog!!.setData(verifyData)
        }
    }

    //刷新图片
    override fun refreshImgClick() {
        // Re-requests with presenter.tempCurrentPhone rather than re-reading the phone field.
        presenter.getVerifyCode(presenter.tempCurrentPhone)
    }

    /**
     * Dismisses the dialog before requesting the SMS code. If the dialog was never created, the
     * request is skipped as well.
     */
    override fun VerifySuccess(verifyCode: String) {//图形验证码验证成功，获取短信验证码
        if (verifyDialog != null) {
            if (verifyDialog!!.isShowing) {
                verifyDialog!!.dismiss()
            }
            //获取短信验证码
            presenter.getMsgVerifyCode(verifyCode)
        }
    }

    override fun getCodeSuccess() {
        timerHelper?.startTimer()
        // Caps the code field at the length of the returned data string: "123456" gives a limit of
        // 6, and a missing msgVerifyData or data gives 0, which blocks all input.
        et_psd_msg_verify_code.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(presenter.msgVerifyData?.data?.length?:0))
    }

    //退出登录后跳转到登录页面
    override fun toNext() {
        // Routing happens inside the block passed to logOut. checkVerifyEnable decides between the
        // plain login route and the one-click route, and both behave the same on arrival.
        UserUtils.logOut {
            if (!JVerificationInterface.checkVerifyEnable(BaseApplication.context())){
                //不支持一键登录 跳转到一般登录页面
                ARouter.getInstance().build("/lib_model/LoginActivity").navigation(mActivity, object: NavCallback() {
                    // The two events are posted only after the login page is reached, and only
                    // then is this activity finished.
                    override fun onArrival(postcard: Postcard?) {
                        //已经退出登录了 发送EVENTBUS
                        EventBus.getDefault().post("logout_success")
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        finishActivity()
                    }
                })
            }else{
                //支持一键登录 跳转到一键登录页面
                ARouter.getInstance().build("/lib_model/LoginOneClickActivity").navigation(mActivity, object: NavCallback() {
                    override fun onArrival(postcard: Postcard?) {
                        //已经退出登录了 发送EVENTBUS
                        EventBus.getDefault().post("logout_success")
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        finishActivity()
                    }
                })
            }
        }
    }

    /**
     * Finishes on the same "logout_success" string that toNext posts and ignores every other
     * string.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "logout_success"){
            finishActivity()
        }
    }


}
