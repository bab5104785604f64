/*
 * Lets the user pick a school: provinces are listed on the left and the chosen province's schools
 * on the right, or a keyword search fills the school list. SelectSchoolPresenter loads the data,
 * reads the keyword through getKeyWords and the school kind through isBenKe, and answers through
 * the show methods. A school click is either handed to the presenter as a home-page selection or
 * returned to the caller as the activity result.
 */
package com.lorlezo.module_tiku_online.fragment.year

import android.content.Intent

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.SchoolListChildAdapter
import com.lorlezo.module_tiku_online.contract.SelectSchoolContract
import com.lorlezo.module_tiku_online.presenter.SelectSchoolPresenter

import kotlinx.android.synthetic.main.fragment_select_school.*

/**
 * 选院校：左侧省份，右侧院校，可按名称搜索。题库首页选择时记录并关闭；资料编辑时以结果码 200
 * 交回 school_id、school_name。
 */
class SelectSchoolFragment : BasePresenterFragment<String, SelectSchoolContract.View, SelectSchoolContract.Presenter>(),
    SelectSchoolContract.View {
    val mPresenter = SelectSchoolPresenter()
    // Starts true and is overwritten by the school-type dialog; true selects the 本科 list and false
    // the 专科 list.
    override var isBenKe = true
    private val provinceAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_school_province) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tv_province, item)
        }
    }
    private val schoolAdapter = SchoolListChildAdapter()

    override fun getPresenter(): IPresenter<SelectSchoolContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_select_school

    override fun initView() {
        rv_province.linear().adapter(provinceAdapter)
        rv_school.linear().adapter(schoolAdapter)
        // The province name string is what the presenter uses to load that province's schools.
        provinceAdapter.setOnItemClickListener { _, _, position -> mPresenter.getChildList(provinceAdapter.data[position]) }
        schoolAdapter.setOnItemClickListener { _, _, position ->
            if (mPresenter.isHomeSelect) {
                // In home-page mode, only the clicked position is passed on; the presenter works
                // out the school from it.
                mPresenter.addSearchRecord(position)
            } else {
                val school = schoolAdapter.data[position]
                // Result code 200 with school_id and school_title, the latter sent under the key
                // school_name.
                mActivity.setResult(200, Intent().putExtra("school_id", school.school_id).putExtra("school_name", school.school_title))
                finishActivity()
            }
        }
        // The presenter reads the keyword through getKeyWords when it runs this search.
        tv_search.clickWithTrigger { mPresenter.getSelectSchoolList() }
    }

    override fun getKeyWords(): String = et_search.text.toString()

    override fun showGroupList(list: MutableList<String>) {
        provinceAdapter.setList(list)
    }

    override fun showChildList(list: MutableList<OnLineSchoolData>) {
        schoolAdapter.setList(ArrayList(list))
    }

    override fun showEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            // When empty, the school list is cleared as well as the hint shown; when not empty,
            // only the hint is hidden and the list is left for showChildList to fill.
            schoolAdapter.setList(null)
            tv_empty.visible()
        } else {
            tv_empty.gone()
        }
    }

    override fun showSelectDialog() {
        DialogHelper.showDialog(mActivity, "请选择院校类型", "专科", "本科", false) {
            isBenKe = it
            // The dialog result both records the kind in isBenKe and loads the matching list: true
            // loads 本科 schools, false loads 专科 schools.
            if (it) mPresenter.getBenKeSchoolList() else mPresenter.getZhuanKeSchoolList()
        }
    }
}
