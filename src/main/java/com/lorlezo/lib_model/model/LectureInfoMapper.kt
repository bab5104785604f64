/*
 * Turns a BaseObjectDto of ItemTextBooksChildBean into an Observable of that single bean. It is a
 * stateless singleton Function suited to flatMap.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 讲义详情
 */
object LectureInfoMapper : Function<BaseObjectDto<ItemTextBooksChildBean>, Observable<ItemTextBooksChildBean>> {
    override fun apply(it: BaseObjectDto<ItemTextBooksChildBean>): Observable<ItemTextBooksChildBean> {
        // Passes the whole wrapper on, so WebManager.flatResult decides both the value and the
        // error path.
        return WebManager.flatResult(it)
    }
}
