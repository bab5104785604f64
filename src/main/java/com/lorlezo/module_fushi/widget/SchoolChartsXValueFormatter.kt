/*
 * Turns chart x-axis positions into score-interval labels. The labels are built once at
 * construction from mList, with an empty label at each end.
 */
package com.lorlezo.module_fushi.widget

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lorlezo.lib_model.bean.fushi.ScoreInterval

class SchoolChartsXValueFormatter(var mList: MutableList<ScoreInterval>) : ValueFormatter() {

    private val days = arrayOf("", "<=300分", "301-310分", "311-320分", "321-330分", "331-340分", "341-350分",
        "351-360分", ">=361分", "")
    var resultList = arrayListOf<String>()



    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // toInt truncates, so 1.7 reads index 1. With three intervals the labels are "", s0, s1,
        // s2, "", and position 5.0 has no label, so getOrNull gives null and the text "5.0" is
        // shown.
        val scoreInterval = resultList?.getOrNull(value.toInt())
        return scoreInterval ?: "$value"
    }

    /**
     * This block runs after resultList is initialised, because property initialisers and init
     * blocks run in declaration order.
     */
    init {
        getData()
    }

    // Labels are padded with an empty entry on both ends of the axis
    private fun getData() {
        resultList.clear()
        resultList.add("")
        mList.forEach {
            resultList.add(it.score)
        }
        resultList.add("")
    }
}
