/*
 * Timer-driven RxJava consumer that sets up the random-question screen when a tick arrives. It
 * styles the type heading and picks the top layout depending on whether the source is a book. It
 * then reads the history flags in randomBean to decide whether the previous question range is
 * restored. Restoring goes through fragment.synHistory, which runs directly, after a dialog
 * choice, or not at all when the bank has gone offline.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.RandomSlidingTabLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.functions.Consumer

/**
 * 设置Tab
 */
internal class ShowRandomTabConsumer(
    private val fragment: RandomFragment,
    private val isBook : Boolean,
    private val randomBean: TiKuRandomBean
) : Consumer<Long> {
    /**
     * The tick value itself is unused; only the arrival of the emission matters.
     */
    override fun accept(tick: Long) {
        val spanUtils = SpanUtils()
        // Builds a bold heading followed by the gray "(可多选)" hint at 0.9 size; the title length
        // and the title length + 5 bound exactly the hint's five characters.
        spanUtils.append(fragment.resources.getString(R.string.random_type)).setBold()
            .append("(可多选)").setForegroundColor(SkinManager.get().getColor(R.color.gray_666666))
            .setSpans(
                RelativeSizeSpan(0.9f),
                fragment.resources.getString(R.string.random_type).length,
                fragment.resources.getString(R.string.random_type).length + 5,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        fragment.requireView().findViewById<TextView>(R.id.tv_type).text = spanUtils.create()
        // Books hide the sliding tab strip and ask the presenter for year and subtype data;
        // otherwise the presenter selects tab 0.
        if (isBook) {
            fragment.requireView().findViewById<RandomSlidingTabLayout>(R.id.ctl_tab_top)
                .gone()
            fragment.requireView().findViewById<LinearLayout>(R.id.xll_top_select_layout)
                .visible()
            fragment.mPresenter.setBookYearSubType(false)
        } else {
            fragment.requireView().findViewById<LinearLayout>(R.id.xll_top_select_layout)
                .visible()
            fragment.mPresenter.selectTabIndex(false, 0)
        }
        //用户历史组题题库下线过，且使用历史组题信息
        if (randomBean.pro_history_syn && randomBean.pro_history_out
            && TiKuOnLineHelper.rDHistorySyn == "2"
        ) {
            //展示题库已经下线，不能使用历史组题范围的提示框
            DialogHelper.showCenterKnowDialog(
                fragment.mActivity,
                "检测到您的题库已过期，不能直接使用之前的组题范围，请您重新选择哦~",
                false
            )
        } else if (randomBean.pro_history_syn && randomBean.pro_show_dialog) {
            //还有提示的次数
            DialogHelper.showRandomHistoryDialog(fragment.mActivity) { is_set, is_tip ->
                fragment.mPresenter.currentSynHis = is_set
                // When is_tip is true, a confirmation dialog is shown and the setting is
                // committed; if is_set is also true, sync waits until that dialog is dismissed.
                if (is_tip) {
                    //需要提示
                    if (is_set) {
                        DialogHelper.showCenterKnowDialog(
                            fragment.mActivity,
                            "设置成功，每次进入时都会继续使用上一次的组题范围，不再提示。您可以在“我-设置”中随时更改此设置。", false
                        ) {
                            fragment.synHistory(randomBean, isBook)
                        }
                    } else {
                        DialogHelper.showCenterKnowDialog(
                            fragment.mActivity,
                            "设置成功，每次进入时都恢复为默认状态，不再提示。您可以在“我-设置”中随时更改此设置。", false
                        )
                    }
                    fragment.mPresenter.commitRandomHistorySetting(is_set)
                } else {
                    // Without is_tip nothing is committed, and sync runs immediately when is_set
                    // is true.
                    if (is_set) {
                        fragment.synHistory(randomBean, isBook)
                    }
                }
            }
        } else if (randomBean.pro_history_syn && !randomBean.pro_history_out) {
            //需要更新
            fragment.synHistory(randomBean, isBook)
        }
    }
}
