package com.lorlezo.lib_model.bean.find

/**
 * 商城类目
 */
data class ShopTypeBean(
    var id:String,
    var app_type:String,
    var apptype:String,
    var app_name:String,
    var app_id:String,
    var app_types: MutableList<String> = mutableListOf(),
    val type:String)
