/*
 * The presenter fetches the invited-person list without paging parameters, and the view shows it
 * in one call.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean

interface InviteFriendsAllContract {
	interface View : IBaseView {
		fun showInvitationList(list: List<InvitationPersonChildBean>)
	}

	interface Presenter : IPresenter<View> {
		fun getPersonList()
	}
}
