/*
 * Maps a BaseObjectDto of TiKuMediaBean to an Observable of TiKuMediaBean by delegating the whole
 * wrapper to WebManager.flatResult, with no state of its own.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

object VideoInfoMapper : Function<BaseObjectDto<TiKuMediaBean>, Observable<TiKuMediaBean>> {
    @Throws(Exception::class)
    override fun apply(t: BaseObjectDto<TiKuMediaBean>): Observable<TiKuMediaBean> {
        return WebManager.flatResult(t)
    }

}
