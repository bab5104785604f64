/*
 * Pairs a question type with its score, both as strings.
 */
package com.lorlezo.lib_model.bean.linetiku

data class QuestionType(
        val question_score: String,
        val question_type: String
)
