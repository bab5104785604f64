/*
 * Maps a BaseObjectDto<RandomIdBean> to an Observable<RandomIdBean> through WebManager.flatResult,
 * so subscribers receive RandomIdBean values typed as such, with no cast; the object itself holds
 * no state.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.RandomIdBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object AddRandomRecordMapper : Function<BaseObjectDto<RandomIdBean>, Observable<RandomIdBean>> {
    override fun apply(result: BaseObjectDto<RandomIdBean>): Observable<RandomIdBean> {
        return WebManager.flatResult(result)
    }

}
