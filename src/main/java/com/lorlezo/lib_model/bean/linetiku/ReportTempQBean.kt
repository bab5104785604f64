/*
 * Holds one report question's title, answer and option texts.
 */
package com.lorlezo.lib_model.bean.linetiku

class ReportTempQBean {
    var title = ""//题目titile
    var answer = ""//答案
    var option: MutableList<String> = arrayListOf()
}
