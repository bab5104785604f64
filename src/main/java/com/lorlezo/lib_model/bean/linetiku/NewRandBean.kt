/*
 * Holds school, hospital and profession ids and names plus four scores, all strings starting
 * empty; parse scores before doing arithmetic.
 */
package com.lorlezo.lib_model.bean.linetiku

class NewRandBean {
    var english_score: String = ""
    var hospital_id: String = ""
    var hospital_name: String = ""
    var id: String = ""
    var major_score: String = ""
    var political_score: String = ""
    var profession_id: String = ""
    var profession_name: String = ""
    var school_name: String = ""
    var total_score: String = ""
    var imgs: String = ""
    var school_id: String = ""
}
