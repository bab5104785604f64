/*
 * Edits an existing delivery address, or creates a new one when the arguments carry none. The
 * region is chosen through three chained list dialogs over province data. The presenter loads that
 * data on the first tap of the area field and delivers it to setCitiesData. On save, the form goes
 * to the presenter, and any region level the user did not pick is filled from the address being
 * edited. The screen closes by back press once addAddressSuccess arrives.
 */
package com.lorlezo.module_find.fragment

import androidx.appcompat.app.AlertDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.find.County
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.presenter.AddressManagerPresenter
import kotlinx.android.synthetic.main.fragment_edit_user_address.*

/**
 * 新增/编辑收货地址，保存后回到地址列表
 */
class EditUserAddressFragment : BasePresenterFragment<String, AddressManagerContract.View, AddressManagerContract.Presenter>(),
        AddressManagerContract.View {

    private val mPresenter = AddressManagerPresenter()
    // Stays empty until setCitiesData runs. While it is empty, a tap on the area field loads the
    // data instead of opening the picker.
    private var provinces: List<Province> = arrayListOf()
    private var editAddress: AddressData? = null
    // Province, city and county are set together, and only when the user completes the picker's
    // last step.
    private var province: Province? = null
    private var city: City? = null
    private var county: County? = null

    override fun getPresenter(): AddressManagerPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_edit_user_address

    override fun initView() {
        if (arguments?.getBoolean("is_edit_address") == true) {
            // The passed address is read only when is_edit_address is true; in every other case
            // the form starts blank and saves as a new address.
            editAddress = arguments?.getSerializable("address_info") as AddressData?
        }
        editAddress?.let {
            et_name.setText(it.addr_name)
            et_mobile.setText(it.addr_mobile)
            tv_area.text = it.addr_province + it.addr_city + it.addr_region
            et_detail.setText(it.addr_detail)
            // Only an is_default of "1" ticks the default checkbox.
            cb_default.isChecked = it.is_default == "1"
        }
        tv_area.clickWithTrigger {
            if (provinces.isEmpty()) mPresenter.getCityData() else chooseProvince()
        }
        rb_save.clickWithTrigger { save() }
    }

    private fun save() {
        val old = editAddress
        // Each region name and id comes from the new pick first, then from the edited address,
        // then falls back to an empty string. Saving an edit without reopening the picker
        // therefore resends the old region unchanged. A new address sends an empty addr_id, and
        // the default flag is sent as "1" or "0".
        mPresenter.addOrEditUserAddress(et_name.text.toString().trim(), et_mobile.text.toString().trim(),
                province?.name ?: old?.addr_province ?: "", province?.id ?: old?.province_id ?: "",
                city?.name ?: old?.addr_city ?: "", city?.id ?: old?.city_id ?: "",
                county?.name ?: old?.addr_region ?: "", county?.id ?: old?.region_id ?: "",
                et_detail.text.toString().trim(), "", if (cb_default.isChecked) "1" else "0", old?.addr_id ?: "")
    }

    private fun choose(title: String, names: List<String>, onSelect: (Int) -> Unit) {
        // Shows a titled list dialog and passes the index of the tapped row to onSelect.
        AlertDialog.Builder(mActivity).setTitle(title).setItems(names.toTypedArray()) { _, which -> onSelect(which) }.show()
    }

    private fun chooseProvince() {
        // The three dialogs are nested, so the stored selection and the area text change only
        // after a county is tapped. Backing out at any step keeps the previous choice.
        choose("选择省份", provinces.map { it.name }) { p ->
            val pro = provinces[p]
            choose("选择城市", pro.city.map { it.name }) { c ->
                val ci = pro.city[c]
                choose("选择区县", ci.county.map { it.name }) { r ->
                    province = pro
                    city = ci
                    county = ci.county[r]
                    tv_area.text = pro.name + ci.name + ci.county[r].name
                }
            }
        }
    }

    override fun setCitiesData(arrayList: ArrayList<Province>) {
        provinces = arrayList
        // The picker opens as soon as the data arrives, so the first tap on the area field still
        // ends in the province list.
        chooseProvince()
    }

    override fun setAddressList(list: List<AddressData>, useAddressList: List<String>) {
    }

    override fun addAddressSuccess(adr: AddressData) {
        mActivity.onBackPressed()
    }

    override fun setDefaultSuccess(addressInfo: AddressData) {
    }
}
