/*
 * Runs the SMS step of account cancellation. The get-code button asks the presenter for a verify
 * code, the dialog opened through showVerifyDialog collects it, and VerifySuccess passes it on to
 * request the SMS code. Submitting sends the trimmed entered code with the stored phone.
 * cancelAccountSuccess then flags the host activity, logs the user out and disables the submit
 * button.
 */
package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.login.VerifyCodeData
import com.lorlezo.lib_model.dialog.VerifyCodeDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.lorlezo.module_my.contract.AccountCancellationCodeContract
import com.lorlezo.module_my.presenter.AccountCancellationCodePresenter
import kotlinx.android.synthetic.main.fragment_account_cancellation_code.*

/**
 * 注销第二步：向绑定手机发送短信验证码，校验后注销账号
 */
class AccountCancellationCodeFragment : BasePresenterFragment<String, AccountCancellationCodeContract.View, AccountCancellationCodeContract.Presenter>(),
    AccountCancellationCodeContract.View, VerifyCodeDialog.VerifyCodeDialogListener {
    private val mPresenter = AccountCancellationCodePresenter()
    // Created once in initView and reused, so repeated requests update the same dialog.
    private var verifyDialog: VerifyCodeDialog? = null

    override fun getPresenter(): IPresenter<AccountCancellationCodeContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_account_cancellation_code

    override fun initView() {
        verifyDialog = VerifyCodeDialog(mActivity)
        verifyDialog?.setVerifyClickListener(this)
        tv_cancel_phone.text = UserUtils.getUserPhone()
        tv_cancel_get_code.clickWithTrigger { mPresenter.getVerifyCode() }
        tv_cancel_commit.clickWithTrigger {
            mPresenter.cancelAccount(et_cancel_code.text.toString().trim(), UserUtils.getUserPhone())
        }
    }

    override fun showVerifyDialog(verifyData: VerifyCodeData) {
        verifyDialog?.let {
            // Shows the dialog only if it is hidden, then loads the new data, so a refresh from
            // refreshImgClick updates an open dialog in place.
            if (!it.isShowing) it.show()
            it.setData(verifyData)
        }
    }

    override fun refreshImgClick() {
        mPresenter.getVerifyCode()
    }

    override fun VerifySuccess(verifyCode: String) {
        verifyDialog?.dismiss()
        mPresenter.getMsgCode(verifyCode)
    }

    override fun cancelAccountSuccess() {
        (mActivity as AccountCancellationActivity).cancelSuccess = true
        UserUtils.logOut()
        ToastUtils.showShort("账号已注销")
        // Disabling the button blocks a second submission once the account has been cancelled.
        tv_cancel_commit.isEnabled = false
    }
}
