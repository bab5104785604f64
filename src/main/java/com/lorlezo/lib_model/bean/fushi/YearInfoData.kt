/*
 * Serializable so it can be passed whole, and every field is a non-null String.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class YearInfoData (
    val id : String,//考试id
    val name : String,//考试名
    val year : String,//考试年份
    val one_text : String,
    val two_text : String
) : Serializable
