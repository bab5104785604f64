/*
 * Invite-friends contract. The presenter loads the info and the invited persons, and binds a code
 * using the open CustomDialog, which may be null. The view shows the info, count, list and
 * descriptions, the invitation and bind-success dialogs, an enter-code layout with a time value,
 * and toasts.
 */
package com.lorlezo.module_my.contract

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.BindICodeResultBean
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.bean.personal.InviteFriendsInfoBean

interface InviteFriendsContract {
	interface View : IBaseView {
		fun showInfo(info: InviteFriendsInfoBean)
		fun showInvitationNum(num: String)
		fun showInvitationList(list: MutableList<InvitationPersonChildBean>)
		fun showInvitationDialog()
		fun showEnterCodeLayout(time: Long)
		fun showDesList(list: MutableList<String>)
		fun showBindSuccessDialog(bean: BindICodeResultBean)
		fun toastText(text: String)
	}

	interface Presenter : IPresenter<View> {
		fun refreshInfo()
		fun getInfo()
		fun getInvitationPersons()
		fun bindCode(code: String, dialog: CustomDialog?)
	}
}
