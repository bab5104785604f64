/*
 * Records one answered question, its correctness, chapter, counts and sheet.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * chapter_id, wrong_num and sheet_id default to "0".
 */
data class TempExamBean(
        var answer: String,//答案
        var question_id: String,
        var is_right: String,
        var chapter_id: String = "0",
        var right_num: String = "",
        var wrong_num: String = "0",
        var sheet_id: String = "0") : Serializable
