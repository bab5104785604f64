/*
 * Maps a BaseObjectDto of RandomProQNumBean to an Observable of RandomProQNumBean, as a stateless
 * RxJava Function usable with flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.RandomProQNumBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object RandomProQNumMapper :
    Function<BaseObjectDto<RandomProQNumBean>, Observable<RandomProQNumBean>> {
    /**
     * Delegates the unwrapping to WebManager.flatResult.
     */
    override fun apply(it: BaseObjectDto<RandomProQNumBean>): Observable<RandomProQNumBean> {
        return WebManager.flatResult(it)
    }
}
