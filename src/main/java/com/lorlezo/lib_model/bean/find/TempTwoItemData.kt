/*
 * Names an item with optional recommend words and image, plus GoodsOneItemData children.
 */
package com.lorlezo.lib_model.bean.find

data class TempTwoItemData(var id:String,var name:String,var recommend_words:String?,var img_url:String?,var two_list: List<GoodsOneItemData>)
