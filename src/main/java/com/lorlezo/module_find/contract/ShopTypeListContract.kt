/*
 * Declares the shop type list pair. setAppTypes takes a nullable string, while getData has no
 * parameters. Results arrive through showData, and refreshSuccess is a separate callback.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ShopTypeBean

interface ShopTypeListContract {
    interface View : IBaseView {
        fun showData(mList: ArrayList<ShopTypeBean>)
        fun refreshSuccess()
    }

    interface Presenter : IPresenter<View>{
        fun setAppTypes(appTypes:String?)
        fun getData()
    }
}
