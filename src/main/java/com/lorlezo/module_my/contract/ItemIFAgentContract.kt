/*
 * One presenter call, flagged by isMore, feeds two view callbacks that either replace or append
 * the list, each with a has-more flag.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean

interface ItemIFAgentContract {
	interface View : IBaseView {
		fun showList(list: List<InvitationPersonChildBean>, haveMore: Boolean)
		fun showMoreList(list: List<InvitationPersonChildBean>, haveMore: Boolean)
	}

	interface Presenter : IPresenter<View> {
		fun refreshList(isMore: Boolean)
	}
}
