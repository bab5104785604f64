/*
 * Hands a BaseObjectDto of ChuShiRankingBean to WebManager.flatResult and returns the Observable
 * of ChuShiRankingBean it yields, and the object holds no fields.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.fushi.ChuShiRankingBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object UserRankingMapper :
    Function<BaseObjectDto<ChuShiRankingBean>, Observable<ChuShiRankingBean>> {

    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<ChuShiRankingBean>): Observable<ChuShiRankingBean> {
        return WebManager.flatResult(t)
    }

}
