/*
 * Contract in which one goods-level load can end in the no-goods layout, the goods layout or the
 * level layout, the last two with their list.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean

interface OrderUpgradeContract {
    interface View : IBaseView {
        fun showNoGoodsLayout()
        fun showGoodsLayout(list: List<GoodsLevelListBean>)
        fun showLevelLayout(list: List<GoodsLevelListBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getGoodsLevelList()
    }
}
