/*
 * Immutable record pairing a title with a FindRecommentGoods list.
 */
package com.lorlezo.lib_model.bean.find

data class Oneyuan(
    val data: List<FindRecommentGoods>,
    val title: String
)
