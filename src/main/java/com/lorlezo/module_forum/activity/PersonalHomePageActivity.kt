/*
 * Hosts a PersonalHomePageFragment created without arguments under the ARouter route below.
 * setHideDefaultayout is applied after the base onCreate completes.
 */
package com.lorlezo.module_forum.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.PersonalHomePageFragment

/**
 * Describe :个人主页
 */
@Route(path = "/module_forum/PersonalHomePageActivity")
class PersonalHomePageActivity:BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }
    override fun initFragment(): Fragment {
        return PersonalHomePageFragment()
    }

}
