/*
 * Route path strings used to reach screens through ARouter.
 */
package com.lorlezo.lib_model.arouter

object ARouterPath {
    /**
     * 兑换优惠券
     */
    const val ExchangeCouponActivityPath = "/my/ExchangeCouponActivity"
}
