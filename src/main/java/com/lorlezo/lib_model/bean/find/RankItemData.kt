/*
 * Nine string fields for one ranked entry, each starting empty; rank and score stay text, so
 * arithmetic needs parsing first.
 */
package com.lorlezo.lib_model.bean.find

class RankItemData {
    var avatar: String = ""
    var colleges_name: String = ""
    var head_img: String = ""
    var is_official: String = ""
    var nickname: String = ""
    var postgraduate_name: String = ""
    var rank: String = ""
    var score: String = ""
    var user_id: String = ""
}
