/*
 * Routed screen that hosts the network audio player fragment, which is imported from the module_my
 * package, and hides the shell's default layout.
 */
package com.lorlezo.module_course.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterCourse
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.NetAudioPlayFragment

@Route(path = ARouterCourse.NetAudioPlayActivity)
class NetAudioPlayActivity : BaseFragmentActivity() {

    /**
     * The fragment is made with the activity and kept, so initFragment returns this same instance
     * every time.
     */
    val mFragment = NetAudioPlayFragment()

    override fun initFragment(): Fragment {
        return mFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
}
