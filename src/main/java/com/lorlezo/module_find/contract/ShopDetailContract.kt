/*
 * Declares the two sides of a goods detail screen. Presenter holds the requests: details,
 * purchase, live appointments, group-buy lists and unlocking. View holds the callbacks that show
 * dialogs, prices and results. Presenter is typed as IPresenter<View>, so each presenter is bound
 * to this View interface.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.GroupMemberBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.find.NewGoodsDetailBean
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData

interface ShopDetailContract{
    interface View : IBaseView{
        fun finishActivityLater()
        fun showFullDetailDialog(bean: GoodsDetailData)
        fun updateGoodsInfo(info:NewGoodsDetailBean)
        fun showFullDesDialog(bean: GoodsDetailData)
        fun showAttributeQttLevel(price:Float)
        fun showBuyLevel(price:String)
        fun showGoodsQttLevel(price:Float)
        /**
         * isGroup and groupActivityId match the last two parameters of Presenter.alreadyBuy, so a
         * purchase result can be told apart as group or single. groupActivityId may be null.
         */
        fun showAlreadyButResult(bean: ShopAlreadyButData,isGroup:Boolean,groupActivityId:String?)
        fun changeMakeAnAppointmentResult(live: ItemLiveBean)
        fun closeDialogInUi(content:String)
        fun showShopBuyDialog(list:List<ItemShopPropertyBean>)
        fun showGroupTipsList(list:ArrayList<GroupMemberBean>?)
        fun showGroupBuyMemberList(list:ArrayList<GroupMemberBean>?)
        fun showGroupBuyMemberTitle(personNum:String?)
    }
    interface Presenter : IPresenter<View>{
        fun getFullTitleDetail()
        fun getShopJumpList()
        fun getGoodsDetail(classId:String)
        fun checkCanLevel()
        fun alreadyBuy(property_id:String,isGroup:Boolean,groupActivityId:String?)
        fun makeAnAppointment(live:ItemLiveBean)
        fun goToLive(live:ItemLiveBean)
        fun onLiveItemClick(live:ItemLiveBean)
        fun getGroupBuyTipsList(goods_id:String)
        /**
         * Only marketId is nullable here; goods_id must always be given.
         */
        fun getGroupBuyMemberList(goods_id:String,marketId:String?)
        fun unlockGoods()
    }
}
