/*
 * Routed screen that returns a new TiKuOnlineYearIntroFragment from initFragment and calls
 * setHideDefaultayout after super.onCreate. It holds no state and overrides neither back nor
 * finish.
 */
package com.lorlezo.module_tiku_online.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterLineTiKu
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.year.TiKuOnlineYearIntroFragment

/**
 * 历年真题的介绍
 */
@Route(path = ARouterLineTiKu.TiKuOnlineYearIntroActivity)
class TiKuOnlineYearIntroActivity : BaseFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return TiKuOnlineYearIntroFragment()
    }
}
