/*
 * Collects a new password, checks it and hands it to the presenter's resetPwd. initView masks the
 * field and then wires the listeners. The entry is trimmed, held to 6–16 characters and sent only
 * while the network is connected. The eye icon and the presenter's showPsd flag stay in step:
 * changePsdModel reads the flag, switches the masking and writes back the opposite value. A text
 * watcher shows the clear icon only while the field has text.
 */
package com.lorlezo.module_my.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ModifyUserPwdNextContract
import com.lorlezo.module_my.presenter.ModifyUserPwdNextPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_modify_user_pwd_next.*

class ModifyUserPwdNextFragment : BasePresenterFragment<String, ModifyUserPwdNextContract.View, ModifyUserPwdNextContract.Presenter>(),
    ModifyUserPwdNextContract.View {

    var mPresenter: ModifyUserPwdNextPresenter = ModifyUserPwdNextPresenter()

    override fun getPresenter() = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_pwd_next
    }

    override fun initView() {
        rl_bar_layout.topNewMarginStatusBarHeight()
        // The field starts masked whatever showPsd holds, so the first eye tap depends on the
        // presenter's flag matching this state.
        et_by_psd_psd.transformationMethod = PasswordTransformationMethod()
        addListener()
    }

    fun addListener() {
        iv_close.clickWithTrigger {
            finishActivity()
        }

        tv_code_login_btn.clickWithTrigger {
            // Length is measured after trimming, so "  abc123  " counts as 6 characters and
            // passes.
            val psd = et_by_psd_psd.text.trim().toString()

            // The keyboard is hidden on every tap, including taps that then fail the checks below.
            KeyboardUtils.hideSoftInput(mActivity)
            // Both bounds are inclusive: 5 or 17 characters are rejected, 6 and 16 pass. This
            // check runs before the network check, so an offline user with a bad password sees the
            // format message.
            if (psd.length < 6 || psd.length > 16){
                ToastUtils.showShort("密码格式错误，请输入6-16位字符，支持字母或数字")
                return@clickWithTrigger
            }

            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络超时，请检查网络连接")
                return@clickWithTrigger
            }
            mPresenter.resetPwd(psd)
        }

        iv_by_psd_look_img.clickWithTrigger {
            // A true flag means the text is currently shown, so the call masks it again.
            changePsdModel(mPresenter.showPsd)
        }

        iv_by_psd_clear_img.clickWithTrigger {
            et_by_psd_psd.setText("")
        }
        et_by_psd_psd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null or zero-length text hides the clear icon; any character shows it.
                if (TextUtils.isEmpty(s)){
                    iv_by_psd_clear_img.inVisible()
                }else{
                    iv_by_psd_clear_img.visible()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun changePsdModel(isHide: Boolean) {
        if (isHide) {
            et_by_psd_psd.transformationMethod = PasswordTransformationMethod()
            et_by_psd_psd.setSelection(et_by_psd_psd.text.length)
            SkinManager.get().setImageDrawable(iv_by_psd_look_img, R.drawable.hide_psd_icon)
            mPresenter.showPsd = false
        } else {
            // Shows the characters as typed instead of masking them.
            et_by_psd_psd.transformationMethod = HideReturnsTransformationMethod()
            et_by_psd_psd.setSelection(et_by_psd_psd.text.length)
            SkinManager.get().setImageDrawable(iv_by_psd_look_img, R.drawable.show_psd_icon)
            mPresenter.showPsd = true
        }
    }
}
