/*
 * Pairs a view that renders an AboutWeb record and a QqArr list with a presenter whose only
 * request is getAbout().
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.app.AboutWeb
import com.lorlezo.lib_model.bean.app.QqArr

class AboutContract {
	interface View : IView {
		fun showAbout(data: AboutWeb)
		fun showQQList(list: List<QqArr>)
	}

	interface Presenter : IPresenter<View> {
		fun getAbout()
	}
}
