/*
 * Declares the convert center: the presenter loads records and checks a code, and the view
 * receives the resulting order id on success.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ConvertItemBean

class ConvertCenterContract {
	interface View :IBaseView{
		/**
		 * The list is nullable, so implementations must handle a null record list.
		 */
		fun showConvertRecord(list:List<ConvertItemBean>?)
		fun convertSuccess(orderId:String)
	}
	interface Presenter :IPresenter<View>{
		fun getConvertRecord()
		fun checkConvertCode(code:String)
	}
}
