/*
 * Declares a presenter that adds an experience tab from a content string, paired with an empty
 * view.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EditingExperienceTabContract{
	interface View : IBaseView {
	}

	interface Presenter : IPresenter<View>{
		fun addExperienceTab(content: String)
	}
}
