/*
 * Holds one year's introduction details as strings plus a mutable question type list that defaults
 * to empty; Java serialization also needs each YearQuestionType to be Serializable.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class YearIntroduceData(
    val answer_number: String,
    val answer_title: String,
    val bg_img: String,
    val chapter_id: String,
    val duration: String,
    val test_paper: String,
    val test_title: String,
    val unit: String,
    val year: String,
    val year_id: String,
    val declare: String,
    var question_type: ArrayList<YearQuestionType> = arrayListOf()
) : Serializable
