/*
 * Immutable holder that pairs two nullable lists of OnLineChapterBean with one unlock-button entry
 * and three string flags.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.online.OnLineChapterBean

data class TiKuOnlineRandomBean (
        val year_list : List<OnLineChapterBean>?,
        val chapter_list : List<OnLineChapterBean>?,
        val btn_unlock_info : OnLineChapterBean?,
        val is_rand_year_unlock : String?,
        val is_rand_chapter_unlock : String?,
        val is_review : String?
)
