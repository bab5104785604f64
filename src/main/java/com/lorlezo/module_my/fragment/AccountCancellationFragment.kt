/*
 * Runs the first step of account cancellation, where the checkbox state sets the confirm button's
 * colour and whether it acts. If the box is checked, confirm opens a dialog whose callback asks
 * the host activity to move on to the code-entry fragment. If not, confirm only shows a toast.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_my.R
import com.lorlezo.module_my.activity.AccountCancellationActivity
import com.blankj.utilcode.util.ToastUtils
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_account_cancellation.*

class AccountCancellationFragment : BaseFragment() {

    override fun initLayoutId(): Int {
        return R.layout.fragment_account_cancellation
    }

    override fun initView() {
        // The confirm button is highlighted only while the agreement box is checked
        cb_check_box.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                rb_confirm_cancel.setBtnSolidColor(SkinManager.get().getColor(R.color.color_f15949))
            }else{
                rb_confirm_cancel.setBtnSolidColor(SkinManager.get().getColor(R.color.gray_cccccc))
            }
        }
        // Tapping the whole row toggles the box, which fires the listener above, so the button
        // colour stays in step.
        ll_check.clickWithTrigger {
            cb_check_box.isChecked = !cb_check_box.isChecked
        }

        rb_confirm_cancel.clickWithTrigger {
            if (cb_check_box.isChecked) {

                DialogHelper.showDialog(mActivity, "注销后15天内不能再次使用同手机号注册，确定要注销账号吗？",
                        "确定注销", "暂不注销", true) {
                    // Only a false callback value moves on. The cast throws ClassCastException
                    // unless the host is AccountCancellationActivity.
                    if (!it) {
                        (mActivity as AccountCancellationActivity).skipToFragment(this,
                                AccountCancellationCodeFragment()
                        )
                    }
                }
            } else {
                ToastUtils.showShort("请勾选\"我已认真阅读账号注销须知\"")
            }
        }
    }


}
