/*
 * Export history contract: the view shows a list of ExportHistoryBean, and the presenter declares
 * nothing of its own.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.ExportHistoryBean

interface MyExportContract {
	interface View : IBaseView {
		fun showExportList(list: List<ExportHistoryBean>)
	}

	interface Presenter : IPresenter<View>
}
