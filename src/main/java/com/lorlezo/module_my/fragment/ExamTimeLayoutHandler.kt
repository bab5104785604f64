/*
 * Builds the custom footer of the exam-time TimePickerView and moves it above a visible navigation
 * bar. The picker itself is read from the shared pvTime holder only when a button is tapped. Each
 * handler does nothing while pvTime.element is null.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import kotlin.jvm.internal.Ref

/**
 * 考试时间选择器的自定义底栏：取消、确定、关闭，导航栏可见时抬高底栏
 */
class ExamTimeLayoutHandler(private val fragment: EditUserInfoFragment, private val pvTime: Ref.ObjectRef<TimePickerView?>) : CustomListener {
    override fun customLayout(v: View) {
        val layout = v.findViewById<LinearLayout>(R.id.ll_bottom)
        // When the navigation bar is visible, the bottom margin is set to the bar's height. A 48
        // px bar, for example, gives a 48 px margin, so the buttons sit above it.
        if (BarUtils.isNavBarVisible(fragment.mActivity)) {
            // This cast only works if ll_bottom sits inside a LinearLayout; any other parent
            // throws ClassCastException.
            val params = layout.layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = BarUtils.getNavBarHeight()
            layout.layoutParams = params
        }
        v.findViewById<TextView>(R.id.btn_cancel).clickWithTrigger { pvTime.element?.dismiss() }
        v.findViewById<TextView>(R.id.btn_ok).clickWithTrigger {
            // returnData runs before dismiss so the chosen time reaches the picker's select
            // listener before the picker closes. Cancel and close only dismiss it.
            pvTime.element?.returnData()
            pvTime.element?.dismiss()
        }
        v.findViewById<ImageView>(R.id.close_icon).clickWithTrigger { pvTime.element?.dismiss() }
    }
}
