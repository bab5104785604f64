/*
 * Export history screen that hosts MyExportFragment under the title 导出历史.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.MyExportFragment

@Route(path = ARouterPersonal.MyExportActivity)
class MyExportActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("导出历史")
    }

    /**
     * The fragment is created when the activity object is constructed, before onCreate.
     * initFragment returns whatever this property holds rather than building a new fragment.
     */
    var fragment = MyExportFragment()

    override fun initFragment(): Fragment {
        return fragment
    }
}
