/*
 * Declares the pending-payment pair. checkOrderActive carries order, pay type, group, market and
 * app details, and the view receives a price string or an AddOrderData to start payment.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddOrderData
import org.json.JSONException

interface WaitForPayContract{
    interface View:IBaseView{
        fun showPrice(price:String)
        /**
         * The annotation declares JSONException for Java callers; Kotlin callers are not forced to
         * catch it.
         */
        @Throws(JSONException::class)
        fun startPayMent(order: AddOrderData)
    }
    interface Preseneter:IPresenter<View>{
        fun checkOrderActive(orderId:String,payType:String,isGroupOrder:Boolean,market_id:String?,appId:String,appType:String,isPayTypeChange:Boolean)
    }
}
