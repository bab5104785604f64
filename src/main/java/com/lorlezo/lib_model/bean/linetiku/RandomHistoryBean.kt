/*
 * Holds one random-practice history record; its counts and question IDs are kept as strings.
 */
package com.lorlezo.lib_model.bean.linetiku

class RandomHistoryBean {
    var id = ""
    var tab_key = ""
    var is_new = ""
    var random_title = ""
    var answer_type = ""//答题类型
    var random_type = ""
    var sheet_random_type = ""

    /**
     * Counts are strings, so callers must parse them before doing arithmetic.
     */
    var right_num = ""//答对数
    var wrong_num = ""//答错数
    var undone_num = ""//未做
    var date_time = ""//时间
    var is_check = false
    var question_str = ""//全部题目ID


}
