/*
 * Keeps answer, wrong and percentage values as nullable strings, and offers Int getters for the
 * answer and wrong counts.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

class TodayWrongStatisticsBean {
    var answerNum: String? = null
    var percentage: String? = null
    var wrongNum: String? = null
    fun getAnswerNumInt(): Int {
        // When checkNullOrEmptyReturn0 yields "0" the method returns 0 at once; otherwise the text
        // first passes through checkLessThan0Return0 before toInt.
        if (checkNullOrEmptyReturn0(answerNum) == "0") {
            return 0
        }
        return checkLessThan0Return0(answerNum).toInt()
    }

    fun getWrongNumInt(): Int {

        // Same two-step conversion as getAnswerNumInt, applied to wrongNum.
        if (checkNullOrEmptyReturn0(wrongNum) == "0") {
            return 0
        }
        return checkLessThan0Return0(wrongNum).toInt()
    }
}
