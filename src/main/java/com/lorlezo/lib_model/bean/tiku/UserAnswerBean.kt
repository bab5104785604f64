/*
 * Holds one question id as text, empty until assigned.
 */
package com.lorlezo.lib_model.bean.tiku

class UserAnswerBean {
    var question_id: String = ""
}
