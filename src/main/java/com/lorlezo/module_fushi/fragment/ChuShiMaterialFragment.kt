/*
 * Collects a first-exam score entry and hands every value to ChuShiMaterialPresenter, which holds
 * the form state. Choices run in a fixed order. Picking a school returns with result code 200,
 * clears hospital and major, and loads hospitals. Picking a hospital clears the major and loads
 * majors. Picking a major stores its id and name. The three score fields recompute the total on
 * every edit, and the photo picker result under request 1202 becomes the selected image. Commit
 * goes through the presenter, and commit runs only after the user confirms.
 */
package com.lorlezo.module_fushi.fragment

import android.app.Activity
import android.content.Intent

import androidx.core.widget.doAfterTextChanged

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.perfect.SelectChuShiMaterialDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.ChuShiMaterialContract
import com.lorlezo.module_fushi.presenter.ChuShiMaterialPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_chushi_material.*

/**
 * 初试成绩录入：院校、医院、专业、三科成绩与成绩截图
 */
class ChuShiMaterialFragment : BasePresenterFragment<String, ChuShiMaterialContract.View, ChuShiMaterialContract.Presenter>(), ChuShiMaterialContract.View {

    // Holds the whole form: the hospital and major lists, chosen names and ids, scores, total, and
    // both the selected and the already uploaded image.
    var mPresenter = ChuShiMaterialPresenter()
    override fun getPresenter(): IPresenter<ChuShiMaterialContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_chushi_material

    override fun initView() {
        tv_c_s_school.clickWithTrigger {
            // The school picker gets the presenter's config and app ids. Its answer is recognised
            // in onActivityResult by result code 200.
            ARouter.getInstance().build("/online/SelectSchoolActivity")
                    .withString("from_school_type", "shu_shi")
                    .withString("group_id", mPresenter.configId)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity, 200)
        }
        tv_c_s_hospital.clickWithTrigger {
            // An empty hospital list means no school has been chosen yet, or the chosen school has
            // no hospitals, so the dialog is not opened.
            if (mPresenter.hospitalList.isEmpty()) {
                ToastUtils.showShort("请先选择院校")
                return@clickWithTrigger
            }
            SelectChuShiMaterialDialog(mActivity, mPresenter.hospitalList, "选择医院").apply {
                setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
                    override fun selectResult(position: Int) {
                        showHospitalName(mPresenter.hospitalList[position].title)
                        // A new hospital makes the old major invalid, so its label is cleared
                        // before the majors for the new position load.
                        showZhuanyeName("")
                        mPresenter.getZhuanye(position)
                    }
                })
            }.show()
        }
        tv_c_s_major.clickWithTrigger {
            // Empty until a hospital has been picked and its majors loaded.
            if (mPresenter.zhuanyeList.isEmpty()) {
                ToastUtils.showShort("请先选择医院")
                return@clickWithTrigger
            }
            SelectChuShiMaterialDialog(mActivity, mPresenter.zhuanyeList, "选择专业").apply {
                setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
                    override fun selectResult(position: Int) {
                        // Both the name and the id are kept on the presenter, where the rest of
                        // the form lives.
                        mPresenter.zhuanyeName = mPresenter.zhuanyeList[position].title
                        mPresenter.zhuanyeId = mPresenter.zhuanyeList[position].id
                        showZhuanyeName(mPresenter.zhuanyeName)
                    }
                })
            }.show()
        }
        // Each edit stores the raw text and recomputes the total, so the total never lags behind
        // the fields.
        et_c_s_zhengzhi.doAfterTextChanged { mPresenter.scoreZhengzhi = it.toString(); countTotal() }
        et_c_s_english.doAfterTextChanged { mPresenter.scoreEnglish = it.toString(); countTotal() }
        et_c_s_zhuanye.doAfterTextChanged { mPresenter.scoreZhuanye = it.toString(); countTotal() }
        iv_c_s_img.clickWithTrigger {
            // Asks for one photo. The choice comes back below under request code 1202.
            ImageShowUtils.selectPhotos(mActivity, 1, false)
        }
        rb_c_s_commit.clickWithTrigger {
            mPresenter.goToChuShiRanking()
        }
    }

    private fun countTotal() {
        // Blank or non-numeric fields count as 0.
        val total = listOf(mPresenter.scoreZhengzhi, mPresenter.scoreEnglish, mPresenter.scoreZhuanye)
                .sumOf { it?.toDoubleOrNull() ?: 0.0 }
        // Whole totals drop the decimal part. For example, 70 + 60.5 + 199.5 gives 330.0 and shows
        // 330, while 70 + 60 + 200.5 shows 330.5.
        mPresenter.totalScore = if (total % 1 == 0.0) total.toInt().toString() else total.toString()
        tv_c_s_total.text = mPresenter.totalScore
    }

    override fun showHospitalName(name: String?) {
        tv_c_s_hospital.text = name
    }

    override fun showZhuanyeName(name: String?) {
        tv_c_s_major.text = name
    }

    override fun showAlreadyEnterData() {
        tv_c_s_school.text = mPresenter.schoolName
        tv_c_s_hospital.text = mPresenter.hospitalName
        tv_c_s_major.text = mPresenter.zhuanyeName
        et_c_s_zhengzhi.setText(mPresenter.scoreZhengzhi)
        et_c_s_english.setText(mPresenter.scoreEnglish)
        et_c_s_zhuanye.setText(mPresenter.scoreZhuanye)
        // alreadyUploadImage is a comma-separated list, and only its first entry is shown.
        GlideApp.with(mActivity).load(mPresenter.alreadyUploadImage.split(",").first()).into(iv_c_s_img)
    }

    override fun showCommitDialog() {
        // commit runs only on confirmation; cancelling leaves the form as it is.
        showMessageDialog("成绩提交后将参与排名，确认提交吗？") {
            if (it) mPresenter.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A school result is matched by result code 200 with non-null data. It resets the hospital
        // and major labels before the new hospitals load.
        if (resultCode == 200 && data != null) {
            tv_c_s_school.text = data.getStringExtra("school_name")
            showHospitalName("")
            showZhuanyeName("")
            mPresenter.getHospital(data.getStringExtra("school_name"), data.getStringExtra("school_id"))
        } else if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            // Matisse returns the chosen paths. Only the first is kept, since one photo was asked
            // for.
            val selected = Matisse.obtainPathResult(data)
            if (selected.isNotEmpty()) {
                mPresenter.selectImage = selected[0]
                GlideApp.with(mActivity).load(selected[0]).into(iv_c_s_img)
            }
        }
    }
}
