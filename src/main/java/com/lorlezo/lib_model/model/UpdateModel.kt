/*
 * Fetches app update information from UpdateService, flatMapping the response through
 * WebManager.flatResult to emit an UpdateAppBean.
 */
package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.service.UpdateService

import io.reactivex.Observable

class UpdateModel(private val mService: UpdateService) {

     fun getUpdateVersion(): Observable<UpdateAppBean> {
        return mService.getUpdateVersion().flatMap { WebManager.flatResult(it) }
    }
}
