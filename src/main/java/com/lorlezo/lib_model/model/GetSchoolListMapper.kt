/*
 * Maps a BaseObjectDto of OnLineSchoolListBean to an Observable of that bean, so a flatMap step
 * can replace the wrapper with its payload.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolListBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object GetSchoolListMapper :
    Function<BaseObjectDto<OnLineSchoolListBean>, Observable<OnLineSchoolListBean>> {
    override fun apply(it: BaseObjectDto<OnLineSchoolListBean>): Observable<OnLineSchoolListBean> {
        // The whole wrapper goes to WebManager.flatResult, and its Observable is returned as is.
        return WebManager.flatResult(it)
    }
}
