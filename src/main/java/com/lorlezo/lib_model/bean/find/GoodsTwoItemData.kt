/*
 * Serializable record nesting a GoodsOneItemData list; only recommend_words and img_url are
 * nullable and mutable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsTwoItemData(
    val id: String,
    val name: String,
    var recommend_words: String?,
    var img_url: String?,
    val three_list: List<GoodsOneItemData>
) : Serializable
