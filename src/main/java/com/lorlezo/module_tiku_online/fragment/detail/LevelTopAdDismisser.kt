package com.lorlezo.module_tiku_online.fragment.detail

import com.lorlezo.lib_model.widget.DiscountPriceWindow

import io.reactivex.functions.Consumer

/**
 * Consumer<Long> that dismisses the discount price window if it is showing.
 */
internal class LevelTopAdDismisser(private val window: DiscountPriceWindow) : Consumer<Long> {
    override fun accept(t: Long?) {
        // Guard keeps a late emission from dismissing a window already closed.
        if (window.isShowing) {
            window.dismiss()
        }
    }
}
