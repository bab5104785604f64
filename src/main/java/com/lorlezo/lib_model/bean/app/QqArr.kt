/*
 * Groups a read-only list of Qq entries under an id and title string.
 */
package com.lorlezo.lib_model.bean.app

data class QqArr(
    val qq_id: String,
    val qq_list: List<Qq>,
    val qq_title: String
)
