/*
 * Registers an ARouter route whose screen is AssessPointsFragment inside BaseFragmentActivity,
 * calling setHideDefaultayout before the fragment is returned.
 */
package com.lorlezo.module_fushi.activity

import com.alibaba.android.arouter.facade.annotation.Route
import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_fushi.fragment.AssessPointsFragment

@Route(path = "/module_fushi/AssessPointsActivity")
class AssessPointsActivity : BaseFragmentActivity() {

    override fun initFragment(): Fragment {
        setHideDefaultayout()
        return AssessPointsFragment()
    }

}
