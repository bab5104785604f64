/*
 * Payment event with a mode and a result; result defaults to -1, which matches none of the nested
 * Result codes (0, 1, 2).
 */
package com.lorlezo.lib_model.Event

class PayEvent(var payMode: Int, var result: Int = -1, var msg: String) {
    object PayMode {
        const val PAY_MODE_WEIXIN = 0
    }

    object Result {
        const val SUCCESS = 0
        const val FAIL = 1
        const val CANCEL = 2
    }
}
