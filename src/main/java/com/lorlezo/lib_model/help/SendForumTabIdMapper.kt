/*
 * Maps a tab to its id, or an empty string for a null id.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean

internal object SendForumTabIdMapper : (ForumChildTabBean) -> CharSequence {
    override fun invoke(it: ForumChildTabBean): CharSequence {
        return it.id ?: ""
    }
}
