/*
 * Unwraps a BaseObjectDto holding a RewardListBean into an Observable of that bean, shaped as an
 * RxJava Function for flatMap chains.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.RewardListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetRewardListMapper :
    Function<BaseObjectDto<RewardListBean>, Observable<RewardListBean>> {
    override fun apply(it: BaseObjectDto<RewardListBean>): Observable<RewardListBean> {
        // The Observable built by WebManager.flatResult is returned unchanged.
        return WebManager.flatResult(it)
    }
}
