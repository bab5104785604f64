package com.lorlezo.lib_model.util.explosionfield

import com.lorlezo.lib_model.util.SharedPreferencesUtil

/** Which comments were expanded with "more"; cleared when the comment screens close. */
class SharedPreferencesCommentMoreUtil private constructor() : SharedPreferencesUtil("share_comment_more") {
    companion object {
        private val single by lazy { SharedPreferencesCommentMoreUtil() }

        @JvmStatic
        fun getInstance(): SharedPreferencesCommentMoreUtil = single
    }
}
