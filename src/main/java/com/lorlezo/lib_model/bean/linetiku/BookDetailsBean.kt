/*
 * Holds descriptive, media, unlock, export and chapter details for one book entry, with every
 * field a nullable String that starts empty, so readers must handle both null and blank.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

/**
 * Serializable, so the whole object can be passed between screens or stored.
 */
class BookDetailsBean: Serializable {
    var id: String? = ""
    var title: String? = ""
    var short_title: String? = ""
    var intro: String? = ""
    var cover_img_url: String? = ""
    var video_img_url: String? = ""
    var video_url: String? = ""
    var reco_title: String? = ""
    var reco: String? = ""
    var type: String? = ""
    /**
     * Like the other flags here, it is kept as a string rather than a Boolean.
     */
    var is_unlock: String? = ""
    var service_id: String? = ""
    var details_id: String? = ""
    var sheet_level: String? = ""
    var tab_key: String? = ""
    var chapter_title: String? = ""
    var chapter_id: String? = ""
    /**
     * Pairs with chapter_parent_title below, which names this parent chapter.
     */
    var chapter_parent_id: String? = ""

    /** 当前对应的父级章节 */
    var chapter_parent_title: String? = ""
    var app_title: String? = ""
    var sheet_type: String? = ""
    var app_id: String? = ""
    var app_type: String? = ""
    var and_url: String? = ""
    var error_tips: String? = ""
    var is_export: String? = ""
    var export_guide_url: String? = ""
    var cover_bg_img_url : String? = ""
}
