/*
 * Closes the share dialog, then calls onShareCancel on the helper's callback, but only if a
 * callback is set.
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.v3.CustomDialog

import io.reactivex.functions.Consumer

class ShareCancelConsumer(private val shop: AgencyShareShop,private val dialog:CustomDialog) : Consumer<Any> {
    override fun accept(t: Any?) {
        dialog.doDismiss()
        shop.helper.callback?.onShareCancel()
    }
}
