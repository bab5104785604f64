/*
 * Holds a paper's title, timing, scores and counts as strings starting empty, plus a list of
 * QuestionType that starts empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class YearIntroResult {
    var answer_time: String = ""
    var duration: String = ""
    var question_type: List<QuestionType> = arrayListOf()
    var score: String = ""
    var answer: String = ""
    var test_title: String = ""
    var test_paper: String = ""
    var total_number: String = ""
    var total_score: String = ""
    var answer_number: String = ""
    var record_str: String = ""
}
