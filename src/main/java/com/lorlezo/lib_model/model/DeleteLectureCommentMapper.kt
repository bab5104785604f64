/*
 * Internal singleton RxJava Function from BaseObjectDto to Observable that leaves all the work to
 * WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object DeleteLectureCommentMapper : Function<BaseObjectDto<Any>,
        Observable<Any>> {
    /**
     * Returns whatever Observable flatResult builds for this dto.
     */
    override fun apply(it: BaseObjectDto<Any>): Observable<Any> {
        return WebManager.flatResult(it)
    }

}
