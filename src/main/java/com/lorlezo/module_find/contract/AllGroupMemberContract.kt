/*
 * Contract for the group member list; neither the view nor the presenter declares any call of its
 * own.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface AllGroupMemberContract {
    interface View : IBaseView
    interface Presenter : IPresenter<View>
}
