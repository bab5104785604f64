package com.lorlezo.module_find.fragment

import com.lorlezo.lib_model.widget.layout.XUILinearLayout

/**
 * Holds no state, so one instance can serve every layout.
 */
object InitViewLayoutAction : Function1<XUILinearLayout, Unit> {
    override fun invoke(layout: XUILinearLayout) {
        // No-op: the layout needs no extra setup.
    }
}
