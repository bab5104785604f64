/*
 * Lists the user's saved addresses and routes actions on them. initData asks
 * AddressManagerPresenter for the list, and setAddressList fills AddressManagerAdapter. Adapter
 * callbacks either open EditUserAddressFragment, confirm then request a delete, set a default, or
 * pass a selection back. skipToFragment and onItemSelect cast mActivity to AddressManagerActivity,
 * so the fragment only works inside that activity.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.view.View

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.activity.AddressManagerActivity
import com.lorlezo.module_find.adapter.AddressManagerAdapter
import com.lorlezo.module_find.contract.AddressManagerContract
import com.lorlezo.module_find.presenter.AddressManagerPresenter
import kotlinx.android.synthetic.main.fragment_address_manager.*

class AddressManagerFragment : BasePresenterFragment<String,AddressManagerContract.View,AddressManagerContract.Presenter>(),AddressManagerContract.View, View.OnClickListener, AddressManagerAdapter.AddressAdapterItemClickListener {
    override fun getPresenter(): IPresenter<AddressManagerContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_address_manager
    }
    var mPresenter=AddressManagerPresenter()
    var mAdapter=AddressManagerAdapter()
    override fun initView() {
        super.initView()
        address_manager_recycle.linear().adapter(mAdapter)
        address_manager_recycle.setHasFixedSize(true)
        mAdapter.setOnItemClickListener(this)
        address_manager_add.setOnClickListener(this)
    }
    override fun setCitiesData(arrayList: ArrayList<Province>) {

    }

    override fun initData() {
        super.initData()
        mPresenter.getUserAddressList()
    }
    // Read by skipToFragment: the add button sets it false and onEditClick sets it true just
    // before each jump, so the flag matches the jump being made.
    var is_edit_address=false
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.address_manager_add -> {
                is_edit_address=false
                skipToFragment(-1)
            }
        }
    }

    /**
     *  跳转至新增/编辑地址
     *  @param position 如果小于0代表是增加  否则为编辑位置为传入位置
     */
    private fun skipToFragment(position: Int) {
        var fragment= EditUserAddressFragment()
        var bundle= Bundle()
        bundle.putBoolean("is_edit_address",is_edit_address)
        if(position>=0){
            // Only edits carry the existing item. For example, onEditClick(2) sends
            // is_edit_address=true plus the third adapter item, while the add button passes -1 and
            // sends only the flag.
            bundle.putSerializable("address_info",mAdapter.getItem(position))
        }
        fragment.arguments = bundle
        (mActivity as AddressManagerActivity).skipToFragment(this@AddressManagerFragment, fragment)
    }

    override fun setAddressList(list: List<AddressData>, useAddressList: List<String>) {
        mAdapter.setUseAddressList(useAddressList)
        mAdapter.setNewData(list)
        // Gives the adapter the null_data_address layout to show when the list is empty.
        mAdapter.setEmptyView(R.layout.null_data_address,address_manager_recycle)
    }

    override fun addAddressSuccess(adr: AddressData) {

    }

    override fun onEditClick(position: Int) {
        is_edit_address=true
        skipToFragment(position)
    }
    // The id is kept in a field, so the dialog listener deletes the id from the latest click.
    private var deleteAddID = ""

    override fun onDeleteClick(add_id: String) {
        deleteAddID=add_id
        // The presenter is called only when the listener receives true; any other answer leaves
        // the list unchanged.
        DialogHelper.showDialog(mActivity,"是否删除该地址",null,"确定",false,0, listener = {
            if(it)
            mPresenter.deleteAddress(deleteAddID)
        })
    }

    override fun onDefaultClick(addressInfo: AddressData) {
        mPresenter.setDefaultAddress(addressInfo)
    }

    override fun onItemSelect(addressInfo: AddressData) {
        (mActivity as AddressManagerActivity).onItemSelect(addressInfo)
    }

    // Once a new default is confirmed, the same address is also handed to the activity as the
    // selected one.
    override fun setDefaultSuccess(addressInfo: AddressData) {
        onItemSelect(addressInfo)
    }

}
