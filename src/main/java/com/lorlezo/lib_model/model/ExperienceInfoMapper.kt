/*
 * A stateless RxJava Function that unwraps a BaseObjectDto holding an ExperienceInfoBean into an
 * Observable of that bean by calling WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.Forum.ExperienceInfoBean
import com.lorlezo.lib_model.help.WebManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ExperienceInfoMapper : Function<BaseObjectDto<ExperienceInfoBean>,
        Observable<ExperienceInfoBean>> {
    override fun apply(it: BaseObjectDto<ExperienceInfoBean>): Observable<ExperienceInfoBean> {
        return WebManager.flatResult(it)
    }
}
