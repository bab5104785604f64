/*
 * Renders random-practice history records with a title, time and mode label. Records whose
 * answer_type is not "2" also get an accuracy percentage and a two-layer progress bar. isShowEdit
 * switches every row into edit mode, which shows a selection mark and a rename button and hides
 * the status and accuracy areas. Selection lives in each bean's is_check field: checkAll and
 * cancelCheckAll write it on every item and rebind, and getCheckedList and getCheckSize read it
 * back. The payload overload of convert rebinds only the selection mark and the title for partial
 * updates.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class RandomHistoryAdapter :
    BaseQuickAdapter<RandomHistoryBean, BaseViewHolder>(R.layout.adapter_random_history, null) {

    init {
        // Registering both ids lets the adapter's child-click listener fire for the rename button
        // and the selection mark.
        addChildClickViewIds(R.id.rb_history_edit_name)
        addChildClickViewIds(R.id.tv_history_select)
    }

    /**
     * convert reads this flag during binding, so after changing it the caller has to trigger a
     * rebind before the rows switch mode.
     */
    var isShowEdit = false
    private var isTKHome: Boolean = false

    fun setIsTKHome(isHome: Boolean) {
        this.isTKHome = isHome
    }

    override fun convert(holder: BaseViewHolder, item: RandomHistoryBean) {
        // Border, stroke and fill colors are fetched from SkinManager on every bind, so a skin
        // change shows up when rows are rebound.
        holder.getView<XUILinearLayout>(R.id.xll_history_bg).borderColor = SkinManager.get().getColor(R.color.color_DCE4F9)
        holder.getView<RoundButton>(R.id.rb_history_model).setStrokeColor(SkinManager.get().getColor(R.color.gray_cccccc))
        holder.getView<RoundButton>(R.id.rb_history_edit_name).btnSolidColor = SkinManager.get().getColor(R.color.color_E6F0FF)
        val builderTiKuKind = SpanUtils()
        builderTiKuKind.append(item.random_title)
        // Only the top row gets 15 spaces and the "new" badge image, passed alignment argument 2,
        // after its title.
        if (holder.layoutPosition == 0) {
            builderTiKuKind.appendSpace(15)
            builderTiKuKind.appendImage(R.drawable.ic_random_history_new, 2)
        }
        holder.setText(R.id.tv_history_name, builderTiKuKind.create())
        if (item.answer_type != "2") {
            // Integer.parseInt throws NumberFormatException, so each count must be text of a whole
            // number.
            val correctNum: Int = Integer.parseInt(item.right_num.checkNullOrEmptyReturn0())
            val errorNum: Int = Integer.parseInt(item.wrong_num.checkNullOrEmptyReturn0())
            val blankNum: Int = Integer.parseInt(item.undone_num.checkNullOrEmptyReturn0())
            // Despite its name, this holds the total question count. Integer division truncates
            // the percentage: 7 right, 2 wrong and 1 undone give a total of 10 and "70".
            var correctRate = correctNum + errorNum + blankNum
            val accuracyRate: String =
                if (correctRate > 0) {
                    (correctNum * 100 / correctRate).toString()
                } else {
                    "0"
                }
            // The "%" sign sits at index accuracyRate.length and is drawn at 0.7 of the normal
            // size after the bold number.
            val accuracyRateSpan: SpanUtils = SpanUtils()
                .append(accuracyRate).setBold()
                .append("%").setSpans(
                    RelativeSizeSpan(0.7f), accuracyRate.length,
                    accuracyRate.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            holder.setText(
                R.id.tv_accuracy_rate,
                accuracyRateSpan.create()
            )
            val progressAccuracy: ProgressBar = holder.getView(R.id.progress_accuracy_rate)
            correctRate = correctNum + errorNum + blankNum
            // The primary progress is the answered share and the secondary progress is the correct
            // share: with 7/2/1 they are 90 and 70.
            progressAccuracy.progress =
                (if (correctRate > 0) {
                    (correctNum + errorNum) * 100 / correctRate
                } else {
                    0
                })
            progressAccuracy.secondaryProgress =
                (if (correctRate > 0) {
                    correctNum * 100 / correctRate
                } else {
                    0
                })
            progressAccuracy.applyNightMode()
        }
        // In edit mode the rename button and selection mark are shown and both result areas are
        // hidden, whatever the answer_type.
        if (isShowEdit) {
            holder.setGone(R.id.tv_history_select, false)
            holder.setGone(R.id.rb_history_edit_name, false)
            holder.setGone(R.id.ll_history_status, true)
            holder.setGone(R.id.ll_accuracy_rate, true)
        } else {
            holder.setGone(R.id.tv_history_select, true)
            holder.setGone(R.id.rb_history_edit_name, true)
            // For answer_type "2", the status area replaces the accuracy area.
            if (item.answer_type == "2") {
                holder.setGone(R.id.ll_history_status, false)
                holder.setGone(R.id.ll_accuracy_rate, true)
                holder.setGone(R.id.tv_history_rate, true)
            } else {
                holder.setGone(R.id.ll_history_status, true)
                holder.setGone(R.id.ll_accuracy_rate, false)
            }
            // This position check runs last, so it decides the final visibility of
            // tv_history_rate, and row 0 shows it even when answer_type is "2".
            if (holder.layoutPosition == 0) {
                holder.setGone(R.id.tv_history_rate, false)
            } else {
                holder.setGone(R.id.tv_history_rate, true)
            }
        }
        holder.setText(R.id.tv_history_time, item.date_time)
        // A random_type of "1" or "2" selects a specific mode label. Any other value, including
        // null, falls back to the third label.
        when (item.random_type) {
            "1" -> {
                holder.setText(
                    R.id.rb_history_model,
                    "快刷"
                )
            }
            "2" -> {
                holder.setText(
                    R.id.rb_history_model,
                    "考试"
                )
            }
            else -> {
                holder.setText(
                    R.id.rb_history_model,
                    "练习"
                )
            }
        }
        val selectIv = holder.getView<TextView>(R.id.tv_history_select)
        if (item.is_check) {
            selectIv.background = SkinManager.get().getDrawable(R.drawable.icon_select_yes)
        } else {
            selectIv.background = SkinManager.get().getDrawable(R.drawable.icon_select_no)
        }

    }

    /**
     * On a payload update only the selection mark and the title are rebound, and the other views
     * keep what the last full bind set.
     */
    override fun convert(holder: BaseViewHolder, item: RandomHistoryBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.is_check) {
            SkinManager.get().setViewBackground(holder.getView<View>(R.id.tv_history_select), R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(holder.getView<View>(R.id.tv_history_select), R.drawable.icon_select_no)
        }

        val builderTiKuKind = SpanUtils()
        builderTiKuKind.append(item.random_title)
        // The title is rebuilt so the "new" badge follows whichever row is now at position 0.
        if (holder.layoutPosition == 0) {
            builderTiKuKind.appendSpace(15)
            builderTiKuKind.appendImage(R.drawable.ic_random_history_new, 2)
        }
        holder.setText(R.id.tv_history_name, builderTiKuKind.create())
    }

    /**
     * The count is recomputed by filtering every item on each call.
     */
    fun getCheckSize(): Int {
        return getCheckedList().size
    }

    fun getCheckedList(): List<RandomHistoryBean> {
        return data.filter { it.is_check }
    }

    /**
     * Every bean's flag is written, then all rows are rebound through the full convert.
     */
    fun cancelCheckAll() {
        data.forEach {
            it.is_check = false
        }
        notifyDataSetChanged()
    }

    fun checkAll() {
        data.forEach {
            it.is_check = true
        }
        notifyDataSetChanged()
    }

}
