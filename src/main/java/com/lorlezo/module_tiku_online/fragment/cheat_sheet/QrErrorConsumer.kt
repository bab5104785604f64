/*
 * Shows the message of a received error, such as a failed QR encoding, as a short toast.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.functions.Consumer

object QrErrorConsumer:Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        ToastUtils.showShort(e?.message)
    }

}
