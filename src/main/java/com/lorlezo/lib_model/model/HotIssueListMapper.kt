/*
 * Turns a BaseObjectDto wrapping a List of CustomIssueTypeBean into an Observable of that List;
 * the single expression leaves all the work to WebManager.flatResult.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.help.WebManager

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object HotIssueListMapper :
    Function<BaseObjectDto<List<CustomIssueTypeBean>>, Observable<List<CustomIssueTypeBean>>> {
    override fun apply(it: BaseObjectDto<List<CustomIssueTypeBean>>):
            Observable<List<CustomIssueTypeBean>> = WebManager.flatResult(it)
}
