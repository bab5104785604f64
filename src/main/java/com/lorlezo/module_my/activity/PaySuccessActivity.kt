/*
 * Payment result screen with the default title layout hidden. It builds PaySuccessFragment from
 * three string extras of the launching Intent.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.fragment.PaySuccessFragment

@Route(path = ARouterPersonal.PaySuccessActivity)
class PaySuccessActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }



    /**
     * Assigned only inside initFragment. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: PaySuccessFragment

    override fun initFragment(): Fragment {
        // getStringExtra returns null for a missing extra, and the value is passed to getInstance
        // unchanged. The keys goods_id, is_shop and order_app_id must match what the caller put in
        // the Intent.
        fragment = PaySuccessFragment.getInstance(
            intent.getStringExtra("goods_id"),
            intent.getStringExtra("is_shop"),
            intent.getStringExtra("order_app_id")
        )
        return fragment
    }
}
