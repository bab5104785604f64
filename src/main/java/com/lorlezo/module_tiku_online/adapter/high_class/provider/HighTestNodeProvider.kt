/*
 * Binds one test entry of type HighClassTestBean into a list row of view type 2. It sets the title
 * and publish date, then shows either a score block or a pending block depending on status. A tap
 * on the row passes the bean to itemClick.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import android.text.style.RelativeSizeSpan
import android.view.View
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import kotlin.text.endsWith

/**
 * Row binder for test entries; whoever builds the list assigns itemClick and reads the tapped bean
 * from it.
 */
class HighTestNodeProvider : BaseNodeProvider() {
    var itemClick: ((HighClassTestBean) -> Unit)? =
            null

    override val itemViewType: Int
        get() = 2


    override val layoutId: Int
        get() = R.layout.high_test_history_adapter

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as HighClassTestBean?
        bean?.run {
            helper.setText(R.id.tv_test_title, title)
            // start_time holds seconds, so it is multiplied by 1000 into milliseconds before
            // formatting; for example 1600000000 becomes 1600000000000 ms and then a yyyy-MM-dd
            // date. A value that is not an integer makes toLong throw NumberFormatException.
            helper.setText(
                    R.id.tv_test_time,
                    "发布于 " + TimeUtils.millis2String(
                            checkNullOrEmptyReturn0(start_time).toLong() * 1000,
                            "yyyy-MM-dd"
                    )
            )
            // Only status "1" shows the score; any other value, null included, shows the
            // ll_test_undo block instead.
            if (status == "1") {
                val spanUtils = SpanUtils()
                // A score ending in ".0" is cut to a whole number, so "85.0" goes through 85.0 and
                // 85 to "85", while "85.5" is shown unchanged.
                spanUtils.append(
                        if (checkNullOrEmptyReturn0(score).endsWith(".0")) (checkNullOrEmptyReturn0(
                                score
                        )
                                .toDouble()).toInt().toString() + "" else checkNullOrEmptyReturn0(
                                score
                        )
                )
                        .append("分").setSpans(RelativeSizeSpan(0.7f))
                        .setForegroundColor(SkinManager.get().getColor(R.color.color_333333))
                helper.setText(R.id.tv_test_score, spanUtils.create())
                // The total follows the same rule as the score: "100.0" is shown as "总分100", and
                // any other text is shown as it is.
                if (checkNullOrEmptyReturn0(total_score).endsWith(".0")) {
                    helper.setText(
                            R.id.tv_test_total_score,
                            "总分" + (checkNullOrEmptyReturn0(total_score).toDouble()).toInt()
                    )
                } else {
                    helper.setText(R.id.tv_test_total_score, "总分" + total_score)
                }
                // Both blocks get their visibility on every bind because recycled holders keep the
                // visibility from the row they showed before.
                helper.setGone(R.id.ll_test_score, false)
                helper.setGone(R.id.ll_test_undo, true)
            } else {
                helper.setGone(R.id.ll_test_score, true)
                helper.setGone(R.id.ll_test_undo, false)
            }
            helper.getView<View>(R.id.xll_test_layout).clickWithTrigger {
                itemClick?.invoke(item)
            }

        }

    }

}
