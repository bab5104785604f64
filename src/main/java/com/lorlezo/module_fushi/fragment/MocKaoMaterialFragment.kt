/*
 * Collects an adjustment wish of school, hospital and major, keeping every choice in
 * MocKaoMaterialPresenter. The order is enforced by empty-list checks: a school from the picker,
 * returned with result code 200, loads hospitals, and a hospital loads majors. Each earlier choice
 * clears the labels below it. The commit button goes to the presenter with true, and commit runs
 * only after the confirm dialog.
 */
package com.lorlezo.module_fushi.fragment

import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.perfect.SelectChuShiMaterialDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.MocKaoMaterialContract
import com.lorlezo.module_fushi.presenter.MocKaoMaterialPresenter
import kotlinx.android.synthetic.main.fragment_mockao_material.*

/**
 * 调剂意向录入：院校、医院、专业
 */
class MocKaoMaterialFragment : BasePresenterFragment<String, MocKaoMaterialContract.View, MocKaoMaterialContract.Presenter>(), MocKaoMaterialContract.View {

    var mPresenter = MocKaoMaterialPresenter()
    override fun getPresenter(): IPresenter<MocKaoMaterialContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_mockao_material

    override fun initView() {
        // Moves the back bar down by the status bar height.
        rl_m_k_back.topMarginStatusBarHeight()
        rl_m_k_back.clickWithTrigger { finishActivity() }
        tv_m_k_school.clickWithTrigger {
            // The picker gets the presenter's config and app ids. Its answer is recognised in
            // onActivityResult by result code 200.
            ARouter.getInstance().build("/online/SelectSchoolActivity")
                    .withString("from_school_type", "shu_shi")
                    .withString("group_id", mPresenter.configId)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity, 200)
        }
        tv_m_k_hospital.clickWithTrigger {
            // Empty until a school has been picked and its hospitals loaded.
            if (mPresenter.hospitalList.isEmpty()) {
                ToastUtils.showShort("请先选择院校")
                return@clickWithTrigger
            }
            SelectChuShiMaterialDialog(mActivity, mPresenter.hospitalList, "选择医院").apply {
                setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
                    override fun selectResult(position: Int) {
                        showHospitalName(mPresenter.hospitalList[position].title)
                        // The major label is cleared because the major list is reloaded for the
                        // new hospital position.
                        showZhuanyeName("")
                        mPresenter.getZhuanye(position)
                    }
                })
            }.show()
        }
        tv_m_k_major.clickWithTrigger {
            // Empty until a hospital has been picked and its majors loaded.
            if (mPresenter.zhuanyeList.isEmpty()) {
                ToastUtils.showShort("请先选择医院")
                return@clickWithTrigger
            }
            SelectChuShiMaterialDialog(mActivity, mPresenter.zhuanyeList, "选择专业").apply {
                setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
                    override fun selectResult(position: Int) {
                        mPresenter.zhuanyeName = mPresenter.zhuanyeList[position].title
                        // Both the name and the id are kept on the presenter with the rest of the
                        // form.
                        mPresenter.zhuanyeId = mPresenter.zhuanyeList[position].id
                        showZhuanyeName(mPresenter.zhuanyeName)
                    }
                })
            }.show()
        }
        rb_m_k_commit.clickWithTrigger {
            // true is the only value this screen passes.
            mPresenter.goToChuShiRanking(true)
        }
    }

    override fun showHospitalName(name: String?) {
        tv_m_k_hospital.text = name
    }

    override fun showZhuanyeName(name: String?) {
        tv_m_k_major.text = name
    }

    override fun showCommitDialog() {
        showMessageDialog("确认提交该调剂意向吗？") {
            // Declining the dialog sends nothing.
            if (it) mPresenter.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code and non-null data are checked. Hospital and major are cleared
        // before the school name and id go to the presenter.
        if (resultCode == 200 && data != null) {
            tv_m_k_school.text = data.getStringExtra("school_name")
            showHospitalName("")
            showZhuanyeName("")
            mPresenter.getHospital(data.getStringExtra("school_name"), data.getStringExtra("school_id"))
        }
    }
}
