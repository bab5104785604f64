/*
 * Route target that sets the commodity-upgrade title and gives the base class a new
 * CommodityUpgradeFragment each time initFragment is called.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.CommodityUpgradeFragment

@Route(path = ARouterFind.CommodityUpgradeActivity)
class CommodityUpgradeActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("商品升级")
    }

    /**
     * The fragment is created here without arguments, so its app_id, app_type and goods_level_type
     * reads see whatever reaches it otherwise.
     */
    override fun initFragment(): Fragment = CommodityUpgradeFragment()
}
