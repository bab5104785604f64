/*
 * Holds one answer sheet's id, title, type, score and answer time as strings starting empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class MachineReviewBean {
    var answer_time: String = ""
    var score: String = ""
    var sheet_id: String = ""
    var sheet_title: String = ""
    var sheet_type: String = ""
}
