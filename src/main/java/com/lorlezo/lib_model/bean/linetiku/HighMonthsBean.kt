/*
 * Starts at zero, false and an empty day list until its fields are set.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 * 学习计划的一个月份标签：time 为该月任一时刻（毫秒），dayList 为该月可选的日期。
 */
class HighMonthsBean {
    var time: Long = 0
    var year: Int = 0
    var month: Int = 0
    var nowMonth: Boolean = false
    var backMonth: Boolean = false
    var dayList: MutableList<Int> = ArrayList()
}
