/*
 * User's entered answer for one question, as text or file.
 */
package com.lorlezo.lib_model.bean.linetiku

class QuestionEnterAnswerBean() {
    //问题id
    var question_id: String? = ""
    //用户答案
    var answer_text: String? = ""
    var answer_file: String? = ""
}
