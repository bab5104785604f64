package com.lorlezo.lorlezo.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.util.NotificationUtils
import com.lorlezo.lorlezo.contract.BeKnockedDownContract
import org.greenrobot.eventbus.EventBus

/**
 * The account is already logged out when this screen opens: the kick-out notice is cleared and
 * the open screens are told, so that they drop the old user's state.
 */
class BeKnockedDownPresenter : BasePresenter<BeKnockedDownContract.View>(), BeKnockedDownContract.Presenter {
    override fun refresh() {
        NotificationUtils.getInstance()?.cancelBeKnockedDownNotification()
        EventBus.getDefault().post("be_knocked_down")
    }
}
