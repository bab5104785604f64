/*
 * Pairs a score with a sum, both kept as strings, not numbers.
 */
package com.lorlezo.lib_model.bean.fushi

data class ScoreInterval (
    val score : String,
    val sum : String
)
