/*
 * Hosts the cheat-sheet details screen as a single fragment and lets that fragment decide whether
 * a back press may close the activity. After the base setup in onCreate, it calls
 * setHideDefaultayout and turns status-bar light mode off.
 */
package com.lorlezo.module_tiku_online.activity.cheat_sheet

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.cheat_sheet.CheatSheetDetailFragment

/**
 * 速记详情页面
 */
@Route(path = ARouterLineTiKu.CheatSheetDetailsActivity)
class CheatSheetDetailsActivity : BaseFragmentActivity() {
    /**
     * One fragment instance is created with the activity, so the object returned from initFragment
     * is the same one asked in onBackPressed.
     */
    private var mFragment = CheatSheetDetailFragment()
    override fun initFragment(): Fragment {
        return mFragment
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
        // Passing false turns light mode off, so the status bar icons are drawn light rather than
        // dark.
        BarUtils.setStatusBarLightMode(this, false)
    }

    override fun onBackPressed() {
        // The activity closes only when the fragment returns true. A false result keeps the screen
        // open and leaves handling of the press to the fragment.
        if(mFragment.onBackPressed()){
            super.onBackPressed()
        }
    }
}
