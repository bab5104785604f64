/*
 * Routed screen that hosts the shop live-stream fragment in a secure window, with the shell's
 * default layout hidden.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.ShopLivePlayFragment

@Route(path = ARouterCourse.ShopLivePlayActivity)
class ShopLivePlayActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return ShopLivePlayFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE comes before super.onCreate so the window is protected before any content is
        // shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
