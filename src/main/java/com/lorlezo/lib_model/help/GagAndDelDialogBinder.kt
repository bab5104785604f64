/*
 * Binds a dialog that offers two choices, delete only or delete and mute for a chosen period, and
 * reports the choice through one of two callbacks. onBind keeps one local flag, isGagDel, which
 * the two option rows change and the confirm button reads. The day grid holds eight fixed labels
 * and preselects the one equal to day. Confirm dismisses the dialog first, then calls gagDelClick
 * with the label and a day count, or calls delClick.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AdapterGagAndDelDay
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.wind.me.xskinloader.SkinManager

class GagAndDelDialogBinder(private val isComment: Boolean, private val isGag: Boolean, private val day: String, private val gagDelClick: (day: String, des: String) -> Unit, private val delClick: () -> Unit) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val llDel: LinearLayout = v.findViewById(R.id.ll_del)
        val llGagDel: LinearLayout = v.findViewById(R.id.ll_gag_del)
        val llDay: LinearLayout = v.findViewById(R.id.ll_day)
        val tvDel: TextView = v.findViewById(R.id.tv_del)
        val tvGagDel: TextView = v.findViewById(R.id.tv_gag_del)
        val tvDes1: TextView = v.findViewById(R.id.tv_des_1)
        val tvDes2: TextView = v.findViewById(R.id.tv_des_2)
        // Captured by the click lambdas below, so it lives as long as the dialog's views. It
        // starts false, so delete-only is the default unless isGag is set.
        var isGagDel = false
        val cardView = v.findViewById<CardView>(R.id.cardView)
        cardView.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        // Only the two description texts change for comments; the option logic is the same either
        // way.
        if (isComment){
            tvDes1.text = "仅删除此评论"
            tvDes2.text = "删除评论并禁言此用户"
        }
        // Starts with the mute option selected and the day row shown. Otherwise the layout's
        // initial backgrounds and day-row visibility are left as they are.
        if (isGag) {
            isGagDel = true
            tvGagDel.background = SkinManager.get().getDrawable(R.drawable.icon_select_yes)
            tvDel.background = SkinManager.get().getDrawable(R.drawable.icon_select_no)
            llDay.visible()
        }
        //禁言天数
        val dataDay =
                arrayListOf("1天", "3天", "7天", "2周", "1月", "3月", "1年", "3年")
        val rvDay: RecyclerView = v.findViewById(R.id.rv_day)
        val gridM = rvDay.grid(4)
        val adapterDay = AdapterGagAndDelDay()
        adapterDay.setNewInstance(dataDay)
        // Each tap moves the selection and redraws the whole list, so only one label shows as
        // selected.
        adapterDay.setOnItemClickListener { adapter, _, position ->
            adapterDay.setSelectPosition(position)
            adapter.notifyDataSetChanged()
        }
        // Preselects only when day is non-empty and exactly matches a label. For example, "7天"
        // selects position 2. Any other value keeps the adapter's own default.
        if (day.checkNotEmpty()) {
            if (adapterDay.data.contains(day)) {
                adapterDay.setSelectPosition(adapterDay.data.indexOf(day))
            }
        }
        gridM.adapter(adapterDay)
        // Acts only when switching away from mute, so repeated taps on the same row do nothing.
        llDel.clickWithTrigger {
            if (isGagDel){
                isGagDel = false
                tvGagDel.background = SkinManager.get().getDrawable(R.drawable.icon_select_no)
                tvDel.background = SkinManager.get().getDrawable(R.drawable.icon_select_yes)
                llDay.inVisible()
            }
        }
        llGagDel.clickWithTrigger {
            if (!isGagDel){
                isGagDel = true
                tvGagDel.background = SkinManager.get().getDrawable(R.drawable.icon_select_yes)
                tvDel.background = SkinManager.get().getDrawable(R.drawable.icon_select_no)
                llDay.visible()
            }
        }
        val tvLeft: TextView = v.findViewById(R.id.tv_left)
        tvLeft.clickWithTrigger {
            dialog.doDismiss()
        }
        val tvRight: TextView = v.findViewById(R.id.tv_right)
        // The dialog is dismissed before either callback runs.
        tvRight.clickWithTrigger {
            dialog.doDismiss()
            if (isGagDel){
                // Reads the selection from the adapter that is currently set on rvDay, which is
                // the one attached above.
                val gagDay = (rvDay.adapter as AdapterGagAndDelDay).getSelectDay()
                // The label is passed unchanged, together with its length in days. For example,
                // "2周" gives "14" and "3年" gives "1095". An unmatched label falls back to "1".
                gagDelClick.invoke(gagDay, when (gagDay) {
                    "1天" -> "1"
                    "3天" -> "3"
                    "7天" -> "7"
                    "2周" -> "14"
                    "1月" -> "30"
                    "3月" -> "90"
                    "1年" -> "365"
                    "3年" -> "1095"
                    else -> "1"
                })
            }else{
                delClick.invoke()
            }
        }
    }
}
