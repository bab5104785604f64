/*
 * Backs a group-buy detail screen: it reads ids from a Bundle, loads the group over RxJava on the
 * io scheduler and pushes goods, members, countdown and status to the view on the main thread. A
 * successful getGroupInfo fills goodsDetailsBean, groupInfoBean, groupUsers and orderId. The
 * navigation, purchase and share methods later read those fields, so before a load succeeds they
 * see the initial empty or null values. setBundle has to run first, because it sets goodsId, appId
 * and appType, which every request and route uses.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GroupInfoBean
import com.lorlezo.lib_model.bean.find.GroupInfoOfMember
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.contract.DetailsOfTheGroupContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DetailsOfTheGroupPresenter :
        BasePresenter<DetailsOfTheGroupContract.View>(),
        DetailsOfTheGroupContract.Presenter {

    private var groupInfoBean: GroupInfoBean? = null
    private var goodsDetailsBean: GoodsDetailData? = null
    var groupUsers: List<GroupInfoOfMember> = mutableListOf()
    val mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var goodsId = ""
    var appId: String? = ""
    var appType: String? = ""
    var groupActivityId: String? = ""
    var imgDes: String? = ""
    /**
     * Holds the order of the current user's own membership in this group, found while the group
     * loads.
     */
    private var orderId = ""
    var buyType = 0

    override fun setBundle(bundle: Bundle?) {
        bundle?.let {
            appId = detailAppId(it.getString("app_id"))
            appType = detailAppType(it.getString("app_type"))
            goodsId = checkNullOrEmptyReturn0(it.getString("goods_id"))
            groupActivityId = it.getString("group_activity_id")
        }
        // The load runs only when groupActivityId is non-null. A null bundle leaves it at its
        // initial "", so a request with an empty group id is still sent.
        getGroupDetails(groupActivityId)
    }

    private fun getGroupDetails(id: String?) {
        id?.let {
            getGroupInfo(id)
        }
    }

    override fun refresh() {
    }

    /**
     * 获取拼团信息
     */
    override fun getGroupInfo(groupId: String) {
        // Failures show a message and the view keeps its current state.
        addDispose(mLineModel.getGroupInfo(goodsId, groupId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // goods_info is turned back into JSON with toString and parsed. If parsing
                    // yields null, the goods widgets are not updated and goodsDetailsBean keeps
                    // its earlier value.
                    it.goods_info?.let { goods ->
                        TiKuOnLineHelper.jsonConvertToGoodDetails(goods.toString())
                                ?.let { bean ->
                                    goodsDetailsBean = bean
                                    mView.showGoodsIcon(bean.thumb_url)
                                    mView.showGoodsName(bean.goods_name)
                                    mView.showGroupPrice(checkNullOrEmptyReturn0(bean.groupon_price))
                                    mView.showLowPrice(checkNullOrEmptyReturn0(bean.price_discount_range))
                                }
                    }
                    groupInfoBean = it
                    imgDes = it.explain_url
                    mView.showDissNum(checkNullOrEmptyReturn0(it.diff_num))
                    groupUsers = it.group_user
                    // The first member whose user_id equals the logged-in id for that member's own
                    // app supplies orderId. If nobody matches, orderId keeps its previous value,
                    // which starts as "".
                    for (groupInfoOfMember in it.group_user) {
                        if (groupInfoOfMember.user_id == UserUtils.getUserIDByAppId(detailAppId(groupInfoOfMember.app_id))) {
                            orderId = groupInfoOfMember.orderid
                            break
                        }
                    }
                    val list = mutableListOf<String>()
                    for (groupInfoOfMember in it.group_user) {
                        // Null avatars become "", so the list keeps one entry per member in
                        // group_user order.
                        list.add(groupInfoOfMember.avatar ?: "")
                    }
                    mView.showMemberAvatar(list, checkNullOrEmptyReturn0(it.person_num).toInt())
                    mView.showEndTime(checkNullOrEmptyReturn0(it.end_num).toLong())
                    // Only "2" selects the success state and "3" the failed state. Any other
                    // value, null included, shows the not-grouped state.
                    when (it.succ_status) {
                        "2" -> {
                            mView.showGroupYes()
                        }
                        "3" -> {
                            mView.showGroupFail()
                        }
                        else -> {
                            mView.showNoGroup()
                        }
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * 查看订单详情
     */
    override fun goToOrderDetails() {
        ARouterUtils.goToOrderDetails(orderId)
    }

    override fun buyNow() {
        goodsDetailsBean?.let { goods_details_data ->
            if (goods_details_data.is_single_good) {
                // A single-spec good skips the spec dialog. It checks the purchase at once as a
                // group buy, using the property at index 0 of each nested list.
                isAlreadyBuy(goods_details_data.one_list[0].two_list[0].three_list[0].property_id, true, groupActivityId)
            } else {
                mView.showShopDetailBuyDialog(goods_details_data)
            }
        }
    }

    override fun isAlreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String?) {
        addDispose(mLineModel.alreadyBuy(goodsId, property_id, UserUtils.getUserIDByAppId(detailAppId(appId)), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // isGroup and groupActivityId are handed back unchanged, so the view gets the
                    // context of the request together with the server answer.
                    mView.showAlreadyBuyResult(it, isGroup, groupActivityId)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    override fun goToNext(isGroup: Boolean, groupActivityId: String?) {
        goodsDetailsBean?.let {
            if (TiKuOnLineHelper.checkStock(it)) {
                // When is_count is "1", stock is the parsed count: count "5" gives 5. Any other
                // value counts as unlimited and gives Int.MAX_VALUE (2147483647).
                val stock = if (it.one_list[0].two_list[0].three_list[0].is_count == "1")
                    it.one_list[0].two_list[0].three_list[0].count.toInt()
                else Int.MAX_VALUE
                val three_list = it.one_list[0].two_list[0].three_list as ArrayList

                // The order image is the first spec's img_url. It falls back to the goods
                // thumb_url when the spec list is empty or that url is empty.
                ARouterUtils.gotoConfirmOrderWithAgreement(1, it, "", stock,
                        three_list, isGroup, groupActivityId, appId, appType,
                        if (three_list.isEmpty()) it.thumb_url else three_list[0].img_url.emptyWithDefault(it.thumb_url))
            }
        }
    }

    /**
     * 进入商品详情
     */
    override fun goToShopDetails() {
        // Opens the shop detail with a fixed 0 and "" for the second and last arguments.
        ARouterUtils.goToShopDetailActivity(goodsId, 0, appId, appType, "")
    }

    /**
     * 进入所有成员
     */
    override fun goToAllMember() {
        // Members travel as one JSON string. Before any load, groupUsers is the initial empty list
        // and serializes to "[]".
        ARouter.getInstance().build("/find/AllGroupMemberActivity")
                .withString("group_all_member", Gson().toJson(groupUsers))
                .navigation()
    }

    override fun shareWx() {
        // Prices, group size, name and image come from the last successful getGroupInfo. Only
        // share_url has an explicit "" fallback.
        mView.shareWxData("【拼团】原价${goodsDetailsBean?.price_discount_range}元${groupInfoBean?.person_num}人团只需${goodsDetailsBean?.groupon_price}元,即将过期",
                goodsDetailsBean?.goods_name.toString(), goodsDetailsBean?.thumb_url.toString(),
                groupInfoBean?.share_url
                ?: "")
    }
}
