/*
 * Registers under an ARouter path a screen that shows a new BookExportFragment. Once the base
 * onCreate has run, it calls setHideDefaultayout and then changeBgColor with blue_3982f7.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.fragment.BookExportFragment

@Route(path = ARouterLineTiKu.BookExportActivity)
class BookExportActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        changeBgColor(R.color.blue_3982f7)
    }
    override fun initFragment(): Fragment {
        return BookExportFragment()
    }
}
