package com.lorlezo.module_tiku_online.fragment.detail

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_tiku_online.widget.detail.ExamStopDialog

/**
 * Click action for the exam-mode layout: if pausing is allowed and not already paused,
 * pauses the countdown and shows ExamStopDialog; otherwise shows a toast.
 */
internal class ExamModeClickListener(val fragment: TiKuDetailFragment) : (XUILinearLayout) -> Unit {
    override fun invoke(layout: XUILinearLayout) {
        if (fragment.is_allow_pause()) {
            // A tap while already paused does nothing, so no second pause or dialog happens.
            if (!fragment.isPause) {
                fragment.pauseCountDown()
                ExamStopDialog(fragment.mActivity, ExamStopListener(this))
            }
        } else {
            // Toast text says this mode does not support pausing.
            ToastUtils.showShort("此模式不支持暂停")
        }
    }
}
