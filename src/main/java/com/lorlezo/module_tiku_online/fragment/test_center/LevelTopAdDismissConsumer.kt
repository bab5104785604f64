/*
 * Rx callback that closes the discount window if it is still showing; the emitted Long is ignored.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.lib_model.widget.DiscountPriceWindow
import io.reactivex.functions.Consumer

class LevelTopAdDismissConsumer (private val window : DiscountPriceWindow): Consumer<Long> {
    override fun accept(t: Long?) {
        if (window.isShowing){
            window.dismiss()
        }
    }
}
