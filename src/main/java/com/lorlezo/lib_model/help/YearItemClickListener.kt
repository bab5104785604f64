/*
 * Handles taps on a year cell in the year-range dialog. Successive taps become a start year and an
 * end year, held in the binder's shared IntRefs, where -1 means unset. After each tap it updates
 * the confirm button and the explanation popup. It then refreshes the adapter so every cell
 * redraws its highlight.
 */
package com.lorlezo.lib_model.help

import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.SelectYearExplainPopWindow
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener

class YearItemClickListener(private val popupWindow: SelectYearExplainPopWindow, private val rbtnSure: RoundButton, private val binder: YearSelectBinder, private val dialog: CustomDialog
) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        popupWindow.setPopupGravity(Gravity.TOP)
        popupWindow.setTouchable(false)
        popupWindow.setBackgroundColor(Color.parseColor("#00ffffff"))
        val year = adapter.data[position] as Int
        // A first tap, or a tap after a full range, starts a new range. With only a start set, an
        // earlier year restarts the range and any other year ends it. E.g. with start 2018,
        // tapping 2015 makes 2015 the start, then tapping 2020 gives 2015-2020; tapping 2018
        // instead gives the one-year range 2018-2018.
        when {
            binder.selectMinYear.element != -1 && binder.selectMaxYear.element != -1 -> {
                binder.selectMinYear.element = year
                binder.selectMaxYear.element = -1
            }
            binder.selectMinYear.element == -1 -> {
                binder.selectMinYear.element = year
                binder.selectMaxYear.element = -1
            }
            binder.selectMinYear.element != -1 -> {
                if (year < binder.selectMinYear.element) {
                    binder.selectMinYear.element = year
                    binder.selectMaxYear.element = -1
                } else {
                    binder.selectMaxYear.element = year
                }
            }
        }
        // While the range has no end, the popup is shown or moved to the tapped cell as a prompt;
        // it closes once both ends are set.
        if (binder.selectMinYear.element == -1 || binder.selectMaxYear.element == -1) {
            rbtnSure.setBtnSolidColor(ColorUtils.getColor(R.color.gray_c7c7c7))
            rbtnSure.setText("请选择截止年份")
            if (popupWindow.isShowing) {
                popupWindow.update(view)
            } else {
                popupWindow.showPopupWindow(view)
            }
        } else {
            rbtnSure.setBtnSolidColor(ColorUtils.getColor(R.color.color_3982f7))
            rbtnSure.setText("确定")
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
        }
        adapter.notifyDataSetChanged()
    }
}
