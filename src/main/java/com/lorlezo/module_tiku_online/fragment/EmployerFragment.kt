/*
 * Uses an empty presenter, so the screen is just an edit field prefilled from the employer_name
 * argument and a save button that checks and returns the trimmed text.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.contract.EmptyContract
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.presenter.EmptyPresenter
import com.lorlezo.module_tiku_online.R

import kotlinx.android.synthetic.main.fragment_employer.*

/**
 * 填写工作单位：保存后以结果码 204 把 employer_name 交回资料编辑页。
 */
class EmployerFragment : BasePresenterFragment<String, EmptyContract.View, EmptyContract.Presenter>(), EmptyContract.View {
    private val mPresenter = EmptyPresenter()

    override fun getPresenter(): IPresenter<EmptyContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_employer

    override fun initView() {
        et_employer.setText(arguments?.getString("employer_name"))
        rb_save.clickWithTrigger {
            // Trimming first means input of only spaces counts as empty and is refused with a
            // toast; for example "  " becomes "".
            val name = et_employer.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入工作单位")
            } else {
                // The result is set before finishing so it is in place when the activity closes
                // and control returns to the caller.
                mActivity.setResult(204, Intent().putExtra("employer_name", name))
                finishActivity()
            }
        }
    }
}
