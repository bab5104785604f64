package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/** The first choice level of a goods item. */
data class GoodsThreeItemData(
    val id: String,
    val name: String,
    var recommend_words: String?,
    var img_url: String?,
    val two_list: List<GoodsTwoItemData>
) : Serializable {
    var price_range: String = ""
}
