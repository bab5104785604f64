/*
 * Download list contract: onEditClick goes to the presenter, and setAllDownState goes to the view.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface VideoDownLoadingContract {
	interface View : IBaseView {
		fun setAllDownState()
	}

	interface Presenter : IPresenter<View> {
		fun onEditClick()
	}
}
