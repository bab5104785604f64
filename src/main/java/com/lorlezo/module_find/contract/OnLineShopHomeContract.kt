/*
 * Contract for the shop home. The presenter reads the opening bundle, loads tab names with their
 * goods, and keeps tab and list in step. It can scroll to a position or select the tab for a
 * category id.
 */
package com.lorlezo.module_find.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean

interface OnLineShopHomeContract {
    interface View : IBaseView {
        fun setTabData(tabs: ArrayList<String>, shopData: ArrayList<ItemShopGoodsBean>, currentPosition: Int)
        fun showLoadDataNetSuccess()
        fun scrollToPosition(position: Int)
        fun setCurrentTabByPosition(position: Int)
    }

    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle?)
        fun refreshData()
        fun scrollToPosition(position: Int, tabDataList: MutableList<ItemShopGoodsBean>)
        fun changeTabByCateId(cateId: String)
    }
}
