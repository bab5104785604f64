/*
 * The presenter fetches agent invitation info, and the view displays it as one
 * AgentInvitationPersonBean.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.AgentInvitationPersonBean

interface InviteFriendsAgentContract {
	interface View : IBaseView {
		fun showInfo(bean: AgentInvitationPersonBean)
	}

	interface Presenter : IPresenter<View> {
		fun getInfo()
	}
}
