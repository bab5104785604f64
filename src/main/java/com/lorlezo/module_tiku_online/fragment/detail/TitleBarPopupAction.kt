/*
 * Builds and shows the title-bar settings popup, stored on the fragment, with menu flags taken
 * from the fragment's redo state and the ll_out_q visibility.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2

/**
 * Click action for the title-bar settings entry: creates a SystemSettingPopupWindow2
 * with TitleBarSettingCallback and shows it at rt_title.
 */
class TitleBarPopupAction(val fragment: TiKuDetailFragment) : (LinearLayout) -> Unit {
    /**
     * The clicked layout is unused; each click makes a new popup and replaces the fragment's
     * previous reference.
     */
    override fun invoke(layout: LinearLayout) {
        // The flag is true only while ll_out_q is VISIBLE; requireView throws if the fragment has
        // no view.
        fragment.systemSettingPopupWindow = SystemSettingPopupWindow2(fragment.mActivity,
                fragment.isHaveRedo, fragment.requireView().findViewById<LinearLayout>(R.id.ll_out_q).visibility == View.VISIBLE)
        // The callback is attached before showing, so font, night and redo choices reach the
        // fragment.
        fragment.systemSettingPopupWindow?.callback = TitleBarSettingCallback(this)
        fragment.systemSettingPopupWindow?.setPopupGravity(Gravity.BOTTOM)
        fragment.systemSettingPopupWindow?.setAlignBackground(true)
        fragment.systemSettingPopupWindow?.showPopupWindow(fragment.mView.findViewById(R.id.rt_title))
    }
}
