/*
 * Shows the double-buy lock dialog for the received items, using the helper's appId and appType;
 * the dialog's callback calls showFree on the helper.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import io.reactivex.functions.Consumer

class ShowUnlockConsumer(private val context: Context, private val unlockHelper: UnlockHelper) : Consumer<List<ItemDoubleBuyBean>> {
    override fun accept(t: List<ItemDoubleBuyBean>) {
        DialogHelper.showDoubleBuyLockDialog(context, t, unlockHelper.appId, unlockHelper.appType) {
            unlockHelper.showFree()
        }
    }
}
