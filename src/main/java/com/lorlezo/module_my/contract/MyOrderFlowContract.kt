/*
 * Order history contract: the view gives its intent Bundle and shows a possibly null list of
 * MyOrderFlowBean. The presenter declares nothing.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyOrderFlowBean
import java.util.ArrayList

interface MyOrderFlowContract {
	interface View : IBaseView {
		fun getIntentData(): Bundle?
		fun showOrderHistoryList(list: ArrayList<MyOrderFlowBean>?)
	}

	interface Presenter : IPresenter<View> {
	}
}
