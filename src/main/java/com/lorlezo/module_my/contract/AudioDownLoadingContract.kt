/*
 * Declares the audio download list: the view exposes its Intent and toggles edit mode, and the
 * presenter handles the edit click.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface AudioDownLoadingContract {
	interface View : IView {
		val intent:Intent
		fun showEdit(isShow:Boolean)
	}

	interface Presenter : IPresenter<View> {
		fun onEditClick()
	}
}
