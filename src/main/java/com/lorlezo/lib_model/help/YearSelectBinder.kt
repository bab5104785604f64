/*
 * Binds the year-range dialog: a five-column grid of yearList, a reset link, a close button and a
 * confirm button. The start and end years live in IntRefs passed in by the caller, with -1 meaning
 * unset. YearSelectAdapter reads them to draw cells, and YearItemClickListener updates them.
 * Because they are the caller's objects, the selection outlives the dialog. Confirm reports the
 * range to sure as "start-end", and reset reports an empty string.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.SelectYearExplainPopWindow
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import kotlin.jvm.internal.Ref

class YearSelectBinder(
        val selectMinYear: Ref.IntRef,
        val selectMaxYear: Ref.IntRef,
        private val sure: (yearStr: String) -> Unit,
        private val yearList: MutableList<Int>,
        private val isUnSaveYear: Boolean //是否不保存当前选择的年份
) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val popupWindow = SelectYearExplainPopWindow(dialog.dialog.get()?.dialog)
        val rlClose = v.findViewById<RelativeLayout>(R.id.rl_close)
        val rvYear = v.findViewById<RecyclerView>(R.id.rv_year)
        val rbtnSure = v.findViewById<RoundButton>(R.id.rbtn_sure)
        val tvReset = v.findViewById<TextView>(R.id.tv_reset)
        // The confirm button starts grey with a start-year prompt only when neither end is set.
        if (selectMinYear.element == -1 && selectMaxYear.element == -1) {
            rbtnSure.setBtnSolidColor(ColorUtils.getColor(R.color.gray_c7c7c7))
            rbtnSure.setText("请选择开始年份")
        } else {
            rbtnSure.setBtnSolidColor(ColorUtils.getColor(R.color.color_3982f7))
            rbtnSure.setText("确定")
        }
        //重置
        tvReset.clickWithTrigger {
            // Reset clears both refs and the saved home selection regardless of isUnSaveYear, then
            // reports an empty range.
            selectMinYear.element = -1
            selectMaxYear.element = -1
            TiKuOnLineHelper.setHomeSelectYear("")
            sure("")
            dialog.doDismiss()
        }
        val gridLayoutManager = rvYear.grid(5)
        val yearSelectAdapter = YearSelectAdapter(R.layout.adapter_year_select, this, dialog)
        yearSelectAdapter.setNewInstance(yearList)
        yearSelectAdapter.setOnItemClickListener(YearItemClickListener(popupWindow, rbtnSure, this, dialog))
        gridLayoutManager.adapter(yearSelectAdapter)
        rlClose.clickWithTrigger {
            dialog.doDismiss()
        }
        rbtnSure.clickWithTrigger {
            // A missing end shows a toast and returns without dismissing, so the user can keep
            // choosing.
            if (this@YearSelectBinder.selectMinYear.element == -1) {
                ToastUtils.showShort("请选择开始年份")
                return@clickWithTrigger
            }
            if (this@YearSelectBinder.selectMaxYear.element == -1) {
                ToastUtils.showShort("请选择截至年份")
                return@clickWithTrigger
            }
            // Only when isUnSaveYear is false is the range, e.g. 2016-2019, stored as the home
            // selection; sure receives it either way.
            if (!isUnSaveYear) {
                TiKuOnLineHelper.setHomeSelectYear("${this@YearSelectBinder.selectMinYear.element}-${this@YearSelectBinder.selectMaxYear.element}")
            }
            sure("${this@YearSelectBinder.selectMinYear.element}-${this@YearSelectBinder.selectMaxYear.element}")
            dialog.doDismiss()
        }
    }
}
