/*
 * Province step of the workplace picker: the view shows a mutable list of OnLineCityHospitalData,
 * and the presenter adds nothing.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData

interface SelectWorkPlaceProvinceContract {
	interface View : IBaseView {
		fun showData(mList: MutableList<OnLineCityHospitalData>)
	}

	interface Presenter : IPresenter<View> {
	}
}
