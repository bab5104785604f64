/*
 * On dismissal, reports the adapter's tabs through tabChange when their ids joined by commas
 * differ from tempIdS; e.g. ids a and null join to "a,", which differs from "a".
 */
package com.lorlezo.lib_model.help

import com.kongzue.dialog.interfaces.OnDismissListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.adapter.AdapterSendForumTab

internal class SendForumTabDismissListener(
    private val tabAdapter: AdapterSendForumTab,
    private val bindView: SendForumTabDialogBinder,
    private val dialog: CustomDialog,
) : OnDismissListener {
    override fun onDismiss() {
        if (!tabAdapter.data.joinToString(",") {
                it.id ?: ""
            }.equals(bindView.tempIdS)){
            bindView.tabChange?.invoke(tabAdapter.data)
        }
    }
}
