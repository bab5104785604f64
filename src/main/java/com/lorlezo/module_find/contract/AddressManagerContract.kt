/*
 * Contract for managing addresses. The presenter loads the user's addresses and the region tree,
 * saves an address, deletes one, and sets a default. It reports results through the view's four
 * callbacks.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.Province

interface AddressManagerContract {
    interface View : IBaseView {
        fun setCitiesData(arrayList: ArrayList<Province>)
        fun setAddressList(list: List<AddressData>, useAddressList: List<String>)
        fun addAddressSuccess(adr: AddressData)
        fun setDefaultSuccess(addressInfo: AddressData)
    }

    interface Presenter : IPresenter<View> {
        fun getUserAddressList()
        fun getCityData()
        /**
         * Every field is a flat string, and province, city and region each come as a name with its
         * id.
         */
        fun addOrEditUserAddress(addr_name: String, addr_mobile: String, addr_province: String, province_id: String, addr_city: String, city_id: String, addr_region: String, region_id: String, addr_detail: String, addr_code: String, default: String, addr_id: String)
        fun deleteAddress(addr_id: String)
        fun setDefaultAddress(addressInfo: AddressData)
    }
}
