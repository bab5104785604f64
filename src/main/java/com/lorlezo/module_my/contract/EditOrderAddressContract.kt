/*
 * Declares order address editing: the view shows OrderAddressData that may be null and returns a
 * Bundle that may be null, and the presenter commits a mutable list of OrderDetailAddress.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailAddress

interface EditOrderAddressContract {
	interface View : IBaseView {
		fun showOrderAddressList(orderAddressData:OrderAddressData?)
		fun getIntentData(): Bundle?
	}

	interface Presenter : IPresenter<View> {
		fun commitAddress(list: MutableList<OrderDetailAddress>)
	}
}
