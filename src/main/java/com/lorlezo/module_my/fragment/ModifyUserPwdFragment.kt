/*
 * Drives the phone-verification step of a password flow. The user enters a phone number, and a tap
 * checks its format and the network before it asks the presenter for a verification code.
 * showVerifyDialog then shows the returned VerifyCodeData in a VerifyCodeDialog. The dialog calls
 * back either through refreshImgClick, which requests fresh data, or through VerifySuccess, which
 * dismisses the dialog and asks the presenter for an SMS code using the phone and the entered
 * code. The fragment reuses the nickname contract and presenter, and it closes its activity when
 * the RESET_PWD_SUCCESS event string arrives.
 */
package com.lorlezo.module_my.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ModifyUserNickContract
import com.lorlezo.module_my.presenter.ModifyUserNickPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_pwd.*

class ModifyUserPwdFragment : BasePresenterFragment<String, ModifyUserNickContract.View
        , ModifyUserNickContract.Presenter>(), ModifyUserNickContract.View, VerifyCodeDialog.VerifyCodeDialogListener {
    override fun getUserNickName(): String {
        return ""
    }

    // Stays null until initView runs, and while it is null, showVerifyDialog and VerifySuccess do
    // nothing.
    private var verifyDialog: VerifyCodeDialog? = null


    fun getVerifyDialog(): VerifyCodeDialog? {
        return verifyDialog
    }

    fun setVerifyDialog(verifyDialog: VerifyCodeDialog?) {
        this.verifyDialog = verifyDialog
    }

    var mPresenter = ModifyUserNickPresenter()
    override fun getPresenter(): ModifyUserNickPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_pwd
    }

    override fun initView() {
        verifyDialog = VerifyCodeDialog(getMActivity())
        verifyDialog?.setVerifyClickListener(this)
        rl_bar_layout.topNewMarginStatusBarHeight()
        // An optional phone number passed in the arguments fills in the field and shows its clear
        // icon.
        arguments?.let {
            val userPhone = it.getString("user_local_phone")
            if (null != userPhone) {
                et_code_phone.setText(userPhone)
                iv_phone_close_img.visible()
            }
        }
        addListener()
    }

    fun addListener() {

        iv_close.clickWithTrigger {
            finishActivity()
        }

        tv_code_login_btn.clickWithTrigger {
            val phone = et_code_phone.text.toString()
            // The checks run in order: a badly formatted number stops with a toast before the
            // network is checked, and no request is sent unless both checks pass.
            if (!RegexUtils.isMobileSimple(phone.trim())) {
                ToastUtils.showShort("请输入正确的手机号")
                return@clickWithTrigger
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络超时，请检查网络连接")
                return@clickWithTrigger
            }
            mPresenter.getVerifyCode(et_code_phone.text.toString().trim())
        }

        iv_phone_close_img.clickWithTrigger {
            et_code_phone.setText("")
        }

        et_code_phone.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // INVISIBLE, rather than GONE, keeps the icon's space in the layout while
                        // it is hidden.
                        if (TextUtils.isEmpty(s)) {
                            iv_phone_close_img?.visibility = View.INVISIBLE
                        } else {
                            iv_phone_close_img?.visibility = View.VISIBLE
                        }
                    }
                }
        )
    }

    override fun modifySuccess() {
        getMActivity().onBackPressed()
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        // Shows the dialog only when it is hidden, but sets the data on every call, so a refresh
        // updates a dialog that is already open.
        verifyDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
            it.setData(verifyData)
        }
    }

    override fun refreshImgClick() {
        mPresenter.getVerifyCode(et_code_phone.text.toString().trim())
    }

    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // Reads the phone field again at this point, so the request uses the field's current
            // trimmed text.
            mPresenter.getMsgCode(et_code_phone.text.toString().trim(), verifyCode)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {

        if (selectTagEvent == "RESET_PWD_SUCCESS") {
            finishActivity()
        }

    }
}
