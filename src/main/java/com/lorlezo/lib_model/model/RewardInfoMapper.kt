/*
 * Maps a BaseObjectDto holding RewardInfoBean to an Observable of RewardInfoBean, handing the
 * wrapper unchanged to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Stateless object, so one instance serves every caller.
 */
internal object RewardInfoMapper :
    Function<BaseObjectDto<RewardInfoBean>, Observable<RewardInfoBean>> {
    override fun apply(it: BaseObjectDto<RewardInfoBean>): Observable<RewardInfoBean> {
        return WebManager.flatResult(it)
    }
}
