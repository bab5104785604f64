/*
 * Serves as a routed activity whose only content is ExperienceItemDetailsFragment. It calls
 * setHideDefaultayout right after the base onCreate.
 */
package com.lorlezo.module_forum.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_forum.fragment.ExperienceItemDetailsFragment

/**
 * Describe :经验详情
 */
@Route(path = "/module_forum/ExperienceItemDetailsActivity")
class ExperienceItemDetailsActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return ExperienceItemDetailsFragment()
    }
}
