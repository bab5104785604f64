/*
 * Declares an empty view and presenter pair with no members beyond their base interfaces.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EditWorkUnitHospitalContract {
	interface View: IBaseView
	interface Presenter: IPresenter<View>
}
