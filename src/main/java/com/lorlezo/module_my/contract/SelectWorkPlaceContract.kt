/*
 * Workplace picker contract: hospitals are looked up by keyword or by city id, both nullable, and
 * the view shows OnLineCityHospitalData items.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineCityHospitalData

interface SelectWorkPlaceContract {
	interface View : IBaseView {
		fun showData(mList: List<OnLineCityHospitalData>)
	}

	interface Presenter : IPresenter<View> {
		fun getHospitalByKeyword(keyword: String?)
		fun getHospitalByCityId(cityId: String?)
	}
}
