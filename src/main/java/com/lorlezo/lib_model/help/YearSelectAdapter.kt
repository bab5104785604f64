/*
 * Draws each year cell of the range grid from the binder's shared start and end refs. Every bind
 * first resets the cell to a white background and grey text before applying any highlight. That
 * way a recycled view never keeps an old selection.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class YearSelectAdapter(layout: Int, private val binder: YearSelectBinder, private val dialog: CustomDialog
) : BaseQuickAdapter<Int, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        helper.setText(R.id.tv_year, "$item")
        val container = helper.itemView
        val tvYear = helper.getView<TextView>(R.id.tv_year)
        SkinManager.get().setViewBackground(container, R.color.white_ffffff)
        SkinManager.get().setTextViewColor(tvYear, R.color.gray_333333)
        // Later checks override earlier ones: the start gets a left-rounded blue shape, the end a
        // right-rounded one, and years strictly between them a light fill.
        if (binder.selectMinYear.element == item) {
            SkinManager.get().setViewBackground(container, R.drawable.shapa_blue_left_4)
            SkinManager.get().setTextViewColor(tvYear, R.color.white_ffffff)
        }
        if (binder.selectMaxYear.element == item) {
            SkinManager.get().setViewBackground(container, R.drawable.shapa_blue_right_4)
            SkinManager.get().setTextViewColor(tvYear, R.color.white_ffffff)
        }
        if (binder.selectMinYear.element + 1 <= item && binder.selectMaxYear.element > item) {
            SkinManager.get().setViewBackground(container, R.color.color_ebf2fe)
        }
        // A one-year range matches both earlier checks; this last check replaces them with a fully
        // rounded shape.
        if (binder.selectMaxYear.element == binder.selectMinYear.element && binder.selectMinYear.element == item) {
            SkinManager.get().setViewBackground(container, R.drawable.shape_radius_blue_ract_4_2)
            SkinManager.get().setTextViewColor(tvYear, R.color.white_ffffff)
        }
    }

}
