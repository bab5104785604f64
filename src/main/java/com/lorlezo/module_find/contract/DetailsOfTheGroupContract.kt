/*
 * Contract for the group-buy details page. The presenter takes the opening bundle and a group id,
 * then fills the view piece by piece: icon, name, prices, members and end time. It also sets one
 * of the success, failure or no-group states, and handles buying, the already-bought check,
 * navigation and WeChat sharing.
 */
package com.lorlezo.module_find.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData

interface DetailsOfTheGroupContract {
    interface View : IBaseView {
        fun showGoodsIcon(url: String)
        fun showGoodsName(name: String)
        fun showGroupPrice(price: String)
        fun showLowPrice(price: String)
        fun showDissNum(num: String)
        /**
         * The count is passed apart from the avatar list, so it can differ from list.size.
         */
        fun showMemberAvatar(list: List<String>, personNum: Int)
        fun showEndTime(endTime: Long)
        fun showGroupYes()
        fun showGroupFail()
        fun showNoGroup()
        fun showShopDetailBuyDialog(goods: GoodsDetailData)
        fun showAlreadyBuyResult(bean: ShopAlreadyButData, isGroup: Boolean, groupActivityId: String?)
        fun shareWxData(title: String, des: String, img: String, url: String)
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle?)
        fun getGroupInfo(groupId: String)
        fun goToOrderDetails()
        fun buyNow()
        fun isAlreadyBuy(property_id: String, isGroup: Boolean, groupActivityId: String?)
        fun goToNext(isGroup: Boolean, groupActivityId: String?)
        fun goToShopDetails()
        fun goToAllMember()
        fun shareWx()
    }
}
