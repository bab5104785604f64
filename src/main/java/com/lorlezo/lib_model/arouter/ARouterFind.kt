/*
 * Collects ARouter paths for the "find" group, covering shop, order, ranking and group-member
 * screens. Each is a const String that navigation calls and route declarations can both reference.
 */
package com.lorlezo.lib_model.arouter

object ARouterFind {
    /**
     * This is the only entry named as a fragment. ARouter resolves fragment paths the same way,
     * but navigating returns an instance instead of starting a screen.
     */
    const val GoodsAppraiseParentFragment = "/find/GoodsAppraiseParentFragment"

    const val ShopTypeListActivity = "/find/ShopTypeListActivity"

    const val AddressManagerActivity = "/find/AddressManagerActivity"

    const val WaitForPayActivity = "/find/WaitForPayActivity"
    const val RankActivity = "/find/RankActivity"
    const val NewRankActivity = "/find/NewRankActivity"
    const val ShopDetailActivity ="/find/ShopDetailActivity"
    const val OrderUpgradeActivity = "/find/OrderUpgradeActivity"
    const val CommodityUpgradeActivity = "/find/CommodityUpgradeActivity"
    const val QuantitongWebActivity = "/find/QuantitongWebActivity"
    const val GoodsAppraiseActivity = "/find/GoodsAppraiseActivity"
    const val ShopServiceAgreementActivity = "/find/ShopServiceAgreementActivity"
    const val ConfirmOrderActivity = "/find/ConfirmOrderActivity"
    const val DetailsOfTheGroupActivity = "/find/DetailsOfTheGroupActivity"
    const val AllGroupMemberActivity = "/find/AllGroupMemberActivity"
}
