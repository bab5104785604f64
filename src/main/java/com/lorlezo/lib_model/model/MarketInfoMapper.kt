/*
 * Turns a BaseObjectDto of MarketInfoBean into an Observable of that single bean. It is a
 * stateless RxJava Function suited to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.find.MarketInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 获取市场信息
 */
object MarketInfoMapper : Function<BaseObjectDto<MarketInfoBean>, Observable<MarketInfoBean>> {
    override fun apply(it: BaseObjectDto<MarketInfoBean>): Observable<MarketInfoBean> {
        // All conversion is delegated to WebManager.flatResult.
        return WebManager.flatResult(it)
    }
}
