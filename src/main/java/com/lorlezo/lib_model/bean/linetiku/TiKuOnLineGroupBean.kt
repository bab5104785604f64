/*
 * A serializable group entry that can nest, with its children held in list.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

class TiKuOnLineGroupBean : Serializable {
    var id = ""
    var is_all = ""
    var title = ""
    /**
     * Only the exact string "1" marks the group as all-check; any other value gives false.
     */
    fun is_all_check_group() =  is_all == "1"
    var short_title = ""
    var list: MutableList<TiKuOnLineGroupBean> = arrayListOf()
    var isCheck = false
    var is_hot = false
    var select_count = 0
    var app_type = ""
    var app_id = ""
    var is_forum = "1"
    var user_profile: MutableList<String> = arrayListOf()
    var sign_string = ""
    var encry_prefix = ""
}
