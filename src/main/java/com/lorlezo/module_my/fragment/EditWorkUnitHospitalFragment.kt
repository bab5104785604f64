/*
 * A screen that only inflates fragment_edit_work_unit_hospital: it has no presenter and does
 * nothing in initView.
 */
package com.lorlezo.module_my.fragment

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.EditWorkUnitHospitalContract

/**
 * 设置工作单位/医院：契约没有任何成员，页面只有空布局
 */
class EditWorkUnitHospitalFragment : BasePresenterFragment<String, EditWorkUnitHospitalContract.View, EditWorkUnitHospitalContract.Presenter>(), EditWorkUnitHospitalContract.View {
    /**
     * The nullable return type lets this screen return no presenter at all.
     */
    override fun getPresenter(): IPresenter<EditWorkUnitHospitalContract.View>? = null

    override fun initLayoutId() = R.layout.fragment_edit_work_unit_hospital

    override fun initView() {
    }
}
