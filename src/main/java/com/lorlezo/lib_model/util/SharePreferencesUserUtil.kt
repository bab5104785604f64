package com.lorlezo.lib_model.util

/** Settings of the logged-in user, kept apart so that logging out can drop them all. */
class SharePreferencesUserUtil private constructor() : SharedPreferencesUtil("share_user_data") {

    fun reset() = clear()

    companion object {
        private val single by lazy { SharePreferencesUserUtil() }

        @JvmStatic
        fun getInstance(): SharePreferencesUserUtil = single
    }
}
