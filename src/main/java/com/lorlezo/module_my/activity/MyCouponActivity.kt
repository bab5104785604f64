/*
 * Coupon list screen opened through its ARouter route. It hosts MyCouponFragment, titles itself
 * 我的优惠券, and puts an icon on the right of the title bar that leads to the coupon exchange page.
 */
package com.lorlezo.module_my.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterPersonal
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.arouter.ARouterPath
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_my.R
import com.lorlezo.module_my.fragment.MyCouponFragment

@Route(path = ARouterPersonal.MyCouponActivity)
class MyCouponActivity : BaseFragmentActivity(){


    override fun initFragment(): Fragment {

        return MyCouponFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我的优惠券")


        setRightIconSize(-2, -2, R.drawable.comment_title_righe_img){
            // Each tap starts a new ARouter navigation to ExchangeCouponActivityPath, with no
            // extras and no result callback.
            ARouter.getInstance().build(ARouterPath.ExchangeCouponActivityPath).navigation()

        }
    }
}
