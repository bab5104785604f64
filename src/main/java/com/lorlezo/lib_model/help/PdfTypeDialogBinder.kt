/*
 * Binds a PDF export dialog where two image tiles choose the layout type ("1" or "2") and a
 * single-choice tag row chooses the font size ("10", "14" or "15"). Both choices live in local
 * variables that the click lambdas capture, so each bind starts again from "1" and "14". The
 * export button passes the current pair to report and then dismisses the dialog.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.HashSet

internal class PdfTypeDialogBinder(private val context: Context, val report: (pdfType: String, pdfSize: String) -> Unit) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        // The default "14" matches the middle tag, which is preselected further down.
        var pdfType = "1"
        var pdfSize = "14"
        val rivLeft: RoundedImageView = v.findViewById(R.id.riv_left)
        val rivRight: RoundedImageView = v.findViewById(R.id.riv_right)
        val rivLeftSelect: TextView = v.findViewById(R.id.tv_left_select)
        val rivRightSelect: TextView = v.findViewById(R.id.tv_right_select)
        // Selecting a tile gives it a 2dp border, clears the other tile's border and swaps which
        // selection label is visible.
        rivLeft.clickWithTrigger {
            rivLeft.borderWidth = SizeUtils.dp2px(2f).toFloat()
            rivRight.borderWidth = 0f
            rivLeft.background = SkinManager.get().getDrawable(R.drawable.icon_pdf_type_1)
            rivLeftSelect.visible()
            rivRightSelect.gone()
            pdfType = "1"
        }
        rivRight.clickWithTrigger {
            rivLeft.borderWidth = 0f
            rivRight.borderWidth = SizeUtils.dp2px(2f).toFloat()
            rivRight.background = SkinManager.get().getDrawable(R.drawable.icon_pdf_type_2)
            rivLeftSelect.gone()
            rivRightSelect.visible()
            pdfType = "2"
        }
        // Tag positions 0, 1 and 2 map to the sizes "10", "14" and "15" in onSelected.
        val mTags = arrayListOf<String>("小（小四）", "中（四号）", "大（小三）")
        val tagFlowLayout = v.findViewById<TagFlowLayout>(R.id.flowLayout)
        // Together with setMinSelectOne(true), this makes the row act like radio buttons, so
        // tapping the selected tag cannot leave none selected.
        tagFlowLayout.setMaxSelectCount(1)
        val tagAdapter = object : TagAdapter<String>(mTags) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val tv: TextView = LayoutInflater.from(context).inflate(R.layout.item_flow_tv,
                        tagFlowLayout, false) as TextView
                // The range 20..20 holds a single value, so the left padding is always 20dp, the
                // same as the right.
                tv.setPadding(AutoSizeUtils.dp2px(context, (20..20).random().toFloat()),
                        AutoSizeUtils.dp2px(context, 9f), AutoSizeUtils.dp2px(context, 20f),
                        AutoSizeUtils.dp2px(context, 9f))
                tv.text = s
                return tv
            }

            // For example, tapping the first tag sets pdfSize to "10", and notifyDataChanged then
            // redraws the tags.
            override fun onSelected(position: Int, view: View) {
                when (position) {
                    0 -> pdfSize = "10"
                    1 -> pdfSize = "14"
                    2 -> pdfSize = "15"
                }
                tagFlowLayout.adapter.notifyDataChanged()
            }

            override fun unSelected(position: Int, view: View) {
                tagFlowLayout.adapter.notifyDataChanged()
            }
        }
        tagFlowLayout.adapter = tagAdapter
        tagFlowLayout.setMinSelectOne(true)
        // Preselects position 1, so a row the user never touches exports size "14".
        val set = HashSet<Int>()
        set.add(1)
        tagAdapter.setSelectedList(set)
        // For example, choosing the right tile and the large tag exports ("2", "15").
        v.findViewById<View>(R.id.rb_export).clickWithTrigger {
            report.invoke(pdfType, pdfSize)
            dialog.doDismiss()
        }
    }
}
