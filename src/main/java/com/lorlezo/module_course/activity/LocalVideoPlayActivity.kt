/*
 * Routed screen that plays local video in a fragment, hides the shell's default layout and marks
 * the window as secure.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_course.fragment.LocalVideoPlayFragment

@Route(path = ARouterCourse.LocalVideoPlayActivity)
class LocalVideoPlayActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        return LocalVideoPlayFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before super.onCreate so the window is protected before any content
        // is drawn; it blocks screenshots and display on non-secure screens.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

}
