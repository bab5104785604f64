/*
 * Holds string fields for one entry plus list, which nests entries of the same type into a tree.
 */
package com.lorlezo.lib_model.bean.Forum

class ExperienceClassifyBean {

    var id: String = ""
    var title: String = ""
    var img_url: String = ""
    var app_id: String = ""
    var app_type: String = ""
    var senior_count: String = ""
    var experience_count: String = ""
    var list = mutableListOf<ExperienceClassifyBean>()
}
