/*
 * Plain holder of three mutable strings, each starting out empty.
 */
package com.lorlezo.lib_model.bean.tiku

class APQAnswerBean {
    var q_id = ""
    var q_r = ""
    var q_s = ""
}
