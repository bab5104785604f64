package com.lorlezo.lib_model.bean.fushi

/**
 * Numbers and flags here are strings, such as "5000" for tuition and "1" for publicity.
 */
class ChuShiSchoolDetailBean {


    /**
     * + "school_id": "",
     * + "school_title": "北京大学",
     * + "school_intro": "北京大学",
     * + "school_location": "北京市",
     * + "school_history": "北京大学是",
     * + "school_hospitals": "",
     * + "school_reco_subject": "",
     * + "school_tuition": "5000",
     * + "school_reward": "",
     * + "school_imgs": "",
     * + "tag_str": [
     * + "人才辈出",
     * + "历史悠久"
     * + ],
     * + "publicity": "1",
     * + "utime": "1612688917",
     * + "service_time": "1612688830",
     * + "school_year": []
     */

    var school_id = ""
    var school_title = ""
    var school_intro = ""
    var school_location = ""
    var school_history = ""
    var school_hospitals = ""
    var school_reco_subject = ""
    var school_tuition = ""
    var school_reward = ""
    var school_imgs = ""
    /**
     * A list of separate tags, not one joined string, despite the name.
     */
    var tag_str: MutableList<String> = mutableListOf()
    var publicity = ""
    var utime = ""
    var service_time = ""
    /**
     * One ChiShiSchoolYearBean per year; empty by default.
     */
    var school_year:MutableList<ChiShiSchoolYearBean> = mutableListOf()


}
