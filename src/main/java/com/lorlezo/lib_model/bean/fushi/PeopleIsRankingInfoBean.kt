/*
 * Holds ranking status, share texts and counts as strings, each starting empty, is_unlock
 * included.
 */
package com.lorlezo.lib_model.bean.fushi

class PeopleIsRankingInfoBean {
    var config_id: String = ""
    var is_unlock: String = ""
    var ranking_status: String = ""
    var share_subtitle: String = ""
    var share_title: String = ""
    var share_url: String = ""
    var total_number: String = ""
}
