/*
 * Route target for choosing a shop category. It sets a fixed title and builds the list fragment
 * from two string extras.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ShopTypeListFragment

@Route(path = ARouterFind.ShopTypeListActivity)
class ShopTypeListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("选择类目")
    }

    /**
     * app_types and app_id are passed to the factory as is; either is null if the opener did not
     * put it.
     */
    override fun initFragment(): Fragment = ShopTypeListFragment.getInstance(intent.getStringExtra("app_types"), intent.getStringExtra("app_id"))
}
