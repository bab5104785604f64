/*
 * Presenter for the group member list; its refresh method currently does nothing.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_find.contract.AllGroupMemberContract

class AllGroupMemberPresenter : BasePresenter<AllGroupMemberContract.View>(), AllGroupMemberContract.Presenter {

    override fun refresh() {
    }

}
