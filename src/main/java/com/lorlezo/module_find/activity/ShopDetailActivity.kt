/*
 * Hosts the shop detail fragment without the default title area and sends the back key to that
 * fragment instead of closing directly.
 */
package com.lorlezo.module_find.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterFind
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ShopDetailFragment

@Route(path = ARouterFind.ShopDetailActivity)
class ShopDetailActivity : BaseFragmentActivity() {

    /**
     * Kept in a field so initFragment returns the same instance that onBackPressed later calls.
     */
    private val fragment = ShopDetailFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment = fragment

    override fun onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the fragment finishes
        // it.
        fragment.onBackPressed()
    }
}
