/*
 * Lists ARouter paths for the "my" group: settings, password change, account cancellation,
 * feedback, rewards, orders, addresses, profile editing, invitations, follows, coupons and
 * exports. Each is a const String that navigation calls and route declarations can both use. Every
 * value repeats its constant's name after "/my/", so searching for either one finds the other.
 */
package com.lorlezo.lib_model.arouter

/**
 * Some entries differ by one letter or word, such as RewardCenterActivity and
 * RewardCenterDActivity, or ModifyUserPwdActivity and ModifyUserPwdNextActivity. Each has its own
 * path, so choosing the wrong constant still resolves, just to another screen.
 */
object ARouterPersonal {
    /**
     *设置界面
     */
    const val SettingActivity = "/my/SettingActivity"

    /**
     *更新密码界面
     */
    const val ModifyUserPwdActivity = "/my/ModifyUserPwdActivity"

    /**
     *更新密码界面2
     */
    const val ModifyUserPwdNextActivity = "/my/ModifyUserPwdNextActivity"

    /**
     *注销账号
     */
    const val AccountCancellationActivity = "/my/AccountCancellationActivity"

    /**
     * This entry has no doc comment. The spelling "Delevop" appears in both the name and the path,
     * and any target that registers this route has to use that same spelling.
     */
    const val DelevopActivity = "/my/DelevopActivity"

    /**
     *用户投诉建议
     */
    const val FeedBackActivity = "/my/FeedBackActivity"

    /**
     *功能介绍
     */
    const val FunctionIntroductionActivity = "/my/FunctionIntroductionActivity"

    /**
     *关于我们
     */
    const val AboutActivity = "/my/AboutActivity"

    /**
     * 奖励中心
     */
    const val RewardCenterActivity = "/my/RewardCenterActivity"

    /**
     * 奖励中心
     */
    const val RewardCenterDActivity = "/my/RewardCenterDActivity"

    /**
     * 兑换中心
     */
    const val ConvertCenterActivity = "/my/ConvertCenterActivity"

    /**
     * 认领机构码
     */
    const val MechanismCodeActivity = "/my/MechanismCodeActivity"

    /**
     * 消息
     */
    const val MessageActivity = "/my/MessageActivity"

    /**
     * 评价我们
     */
    const val AppraiseActivity = "/my/AppraiseActivity"

    /**
     * 我的订单（商品订单流水）
     */
    const val MyOrderFlowActivity = "/my/MyOrderFlowActivity"

    /**
     * 我的订单（商品订单 新版本）
     */
    const val MyOrderNewActivity = "/my/MyOrderNewActivity"

    /**
     * 我的订单 详情
     */
    const val MyOrderDetailActivity = "/my/MyOrderDetailActivity"

    /**
     * 编辑地址
     */
    const val EditOrderAddressActivity = "/my/EditOrderAddressActivity"

    /**
     * 编辑用户信息
     */
    const val EditUserInfoActivity = "/my/EditUserInfoActivity"

    /**
     * 编辑单个用户信息
     */
    const val EditUserInfoSingleActivity = "/my/EditUserInfoSingleActivity"

    /**
     * 编辑工作单位
     */
    const val EditWorkUnitHospitalActivity = "/my/EditWorkUnitHospitalActivity"

    /**
     * 邀请好友
     */
    const val InviteFriendsActivity = "/my/InviteFriendsActivity"

    /**
     * 代理邀请好友
     */
    const val InviteFriendsAgentActivity = "/my/InviteFriendsAgentActivity"

    /**
     * 全部邀请好友
     */
    const val InviteFriendsAllActivity = "/my/InviteFriendsAllActivity"

    /**
     * 选择工作单位目标省份
     */
    const val SelectWorkPlaceProvinceActivity = "/my/SelectWorkPlaceProvinceActivity"
    /**
     * 我的关注
     */
    const val MyFollowActivity = "/my/MyFollowActivity"
    /**
     * 我的评论
     */
    const val MyCommentActivity = "/my/MyCommentActivity"

    /**
     * 用户主页
     */
    const val UserHomePageActivity = "/my/UserHomePageActivity"

    /**
     * 支付结果
     */
    const val PaySuccessActivity = "/my/PaySuccessActivity"

    /**
     * 我的优惠卷
     */
    const val MyCouponActivity = "/my/MyCouponActivity"

    /**
     * 线下营销中心
     */
    const val CustomCenterActivity = "/my/CustomCenterActivity"
    /**
     * 我的导出
     */
    const val MyExportActivity = "/my/MyExportActivity"

}
