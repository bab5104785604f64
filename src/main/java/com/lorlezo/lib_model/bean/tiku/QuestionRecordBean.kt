/*
 * Holds one record string, which starts empty rather than null.
 */
package com.lorlezo.lib_model.bean.tiku

class QuestionRecordBean {
    var record_str: String = ""
}
