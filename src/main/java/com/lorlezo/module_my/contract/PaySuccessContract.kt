/*
 * Pay-success contract. The presenter takes the arguments Bundle and fetches a teacher QR code.
 * The view shows the bought attributes, and either shows a possibly null QR code or hides it.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData

interface PaySuccessContract {
	interface View : IBaseView {
		fun showShopBuyAttribute(list: List<ItemShopPropertyBean>)
		fun showQRCode(data: TeacherQRCodeData?)
		fun hideQRCode()
	}

	interface Presenter : IPresenter<View> {
		fun setArguments(arguments: Bundle?)
		fun getQrCode()
	}
}
