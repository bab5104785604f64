/*
 * The presenter loads the user's code and its explanation lines, and commits a code. The view
 * offers retry through a callback on network error, and sets an Int unlock state, editability and
 * the code before goToSelectTiKu.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MechanismCodeContract {
	interface View : IBaseView {
		fun showLoadDataNetError(listener: () -> Unit)
		fun showToUnlockState(state: Int)
		fun setCodeEdit(canEdit: Boolean)
		fun setCode(code: String)
		fun showExplain(list: List<String>)
		fun goToSelectTiKu(code: String, num: String)
	}

	interface Presenter : IPresenter<View> {
		fun getUserMechanismCode()
		fun getMechanismExplain()
		fun commitCode(code: String)
	}
}
