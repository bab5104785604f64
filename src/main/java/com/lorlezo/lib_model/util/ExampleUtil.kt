package com.lorlezo.lib_model.util

/** The year filter labels of the question bank, in the order of the filter positions. */
object ExampleUtil {
    val randomYearList = listOf("近5年", "近10年", "近12年", "近15年", "近20年", "近25年", "排除近3年", "排除近5年")
    val reportYearList = randomYearList

    fun getTiKuPreparation(): MutableList<String> = (listOf("全部", "自定义") + randomYearList).toMutableList()
}
