package com.lorlezo.module_tiku_online.activity

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.EmployerFragment

class EmployerActivity : BaseFragmentActivity() {
    /**
     * No onCreate override, so the base default layout and title are kept.
     */
    override fun initFragment(): EmployerFragment {
        return EmployerFragment()
    }
}
