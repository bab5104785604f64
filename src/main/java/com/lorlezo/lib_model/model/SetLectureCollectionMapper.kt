package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseDto
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Input and output are both BaseDto with no payload type. The whole dto goes to flatResult.
 */
internal object SetLectureCollectionMapper : Function<BaseDto, Observable<BaseDto>> {
    override fun apply(dto: BaseDto): Observable<BaseDto> {
        return WebManager.flatResult(dto)
    }
}
