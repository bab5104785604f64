/*
 * Labels each bar with its y value truncated to a whole number plus a unit suffix, so 12.9 shows
 * as 12; a null entry falls back to the base label.
 */
package com.lorlezo.module_fushi.widget

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class SchoolChartsYValueFormatter : ValueFormatter() {
    override fun getBarLabel(barEntry: BarEntry?): String {
        if (barEntry != null) {
            return "${barEntry.y.toInt()}人"
        }
        return super.getBarLabel(barEntry)
    }
}
