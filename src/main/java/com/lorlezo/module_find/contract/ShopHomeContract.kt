/*
 * Declares the shop home tabs pair. getShopTab takes TiKuOnlineTabInfo tabs, and View.showShopTab
 * receives ShopTypeBean tabs with a tab position.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

interface ShopHomeContract{
    interface View:IView{
        fun showShopTab(mList: ArrayList<ShopTypeBean>,tabPosition:Int)
    }
    interface Presenter:IPresenter<View>{
        fun getShopTab(tikuTab: List<TiKuOnlineTabInfo>)
        /**
         * Unlike the other methods, this returns its String result directly instead of answering
         * through the view.
         */
        fun getAppTypesByTiKu(tikuTab: List<TiKuOnlineTabInfo>):String

    }
}
