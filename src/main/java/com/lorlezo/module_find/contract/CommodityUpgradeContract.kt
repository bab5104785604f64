/*
 * Contract in which the presenter loads upgradable goods levels for an app id, app type and level
 * type, and passes them to showGoodsLevelList.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean

interface CommodityUpgradeContract {
    interface View : IBaseView {
        fun showGoodsLevelList(list: List<GoodsLevelListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getGoodsLevelList(appId: String, appType: String, levelType: String)
    }
}
