/*
 * Holds one school, hospital and profession entry with its ids and rankings, all strings
 * defaulting to empty. isUnEnter starts false and is not among the listed sample keys.
 */
package com.lorlezo.lib_model.bean.fushi

class CSAdjustBean {

    /**
     * +        "school_name": "北京大学",
     * +        "hospital_name": "北京协和医院",
     * +        "profession_name": "麻醉科",
     * +        "total_ranking": "100",
     * +        "user_ranking": "10",
     * +        "school_id": "10000",
     * +        "hospital_id": "10000",
     * +        "profession_id": "10000"
     */

    var school_name = ""
    var hospital_name = ""
    var profession_name = ""

    var total_ranking = ""
    var user_ranking = ""

    var school_id = ""
    var hospital_id = ""
    var profession_id = ""

    var isUnEnter = false

}
