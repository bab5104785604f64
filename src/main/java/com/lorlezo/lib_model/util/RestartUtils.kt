package com.lorlezo.lib_model.util

/** Whether the process went through the launch screen: -1 until it did, 2 after. */
class RestartUtils private constructor() {
    var appStatus = -1

    companion object {
        private val single by lazy { RestartUtils() }

        @JvmStatic
        fun getInstance(): RestartUtils = single
    }
}
