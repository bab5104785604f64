/*
 * Route target for the ranking list. It sets a fixed title and supplies a new RankFragment each
 * time the base class calls initFragment.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.RankFragment

@Route(path = ARouterFind.RankActivity)
class RankActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("排行榜")
    }

    override fun initFragment(): Fragment = RankFragment()
}
