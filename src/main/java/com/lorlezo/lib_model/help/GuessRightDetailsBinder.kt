/*
 * Shows a list of assess-point details as swipeable pages, with one tab per entry, in a panel
 * three quarters of the app screen height. Tab titles come from each entry's tab_key_title, or
 * "未知" when it is null. A page-change listener is built lazily, registered on the pager and
 * unregistered when the dialog is dismissed.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout

import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ScreenUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.GuessRightAdapter
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.listener.GuessRightPageChangeListener
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2

class GuessRightDetailsBinder(private val list: List<AssessPointsDetails>) :
        CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog, v: View) {
        val titles = arrayListOf<String>()
        // Lazy makes sure registration and unregistration use the same listener instance.
        val pageChangeListener =
                lazy {
                    GuessRightPageChangeListener(v.findViewById<SlidingTabLayout2>(R.id.stb_guess_right))
                }
        list.forEach {
            titles.add(it.tab_key_title ?: "未知")
        }
        /** set height */
        val llGuessRight: LinearLayout = v.findViewById(R.id.ll_guess_right)
        val layoutParams = llGuessRight.layoutParams
        // Integer division happens before the multiply. For example, 2000 / 4 * 3 gives 1500, and
        // 2001 gives 1500 too.
        layoutParams.height = ScreenUtils.getAppScreenHeight() / 4 * 3
        //Viewpager绑定
        val viewPager2 = v.findViewById<ViewPager2>(R.id.vp_guess_right)
        val adapter = GuessRightAdapter(list)
        viewPager2.adapter = adapter
        v.findViewById<SlidingTabLayout2>(R.id.stb_guess_right).setViewPager(viewPager2, titles.toTypedArray())
        viewPager2.registerOnPageChangeCallback(pageChangeListener.value)
        // The style is applied to tab 0 only when there is at least one tab, so an empty list
        // skips it.
        if (titles.size > 0) {
            CommonUtils.setTabStyle15To14(v.findViewById(R.id.stb_guess_right), 0)
        }
        // Removes the callback from the pager when the dialog closes, so the listener is not left
        // attached.
        dialog.setOnDismissListener {
            v.findViewById<ViewPager2>(R.id.vp_guess_right)
                    .unregisterOnPageChangeCallback(pageChangeListener.value)
        }
    }

}
