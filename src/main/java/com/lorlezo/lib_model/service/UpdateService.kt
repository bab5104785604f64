package com.lorlezo.lib_model.service

import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.UpdateAppBean

import io.reactivex.Observable

import retrofit2.http.GET

/**
 * @Description: 更新服务
 *
 */
interface UpdateService {

    /**
     * 获取更新版本接口
     * @return Observable<BaseObjectDto<UpdateAppBean>>
     */
    @GET("/home/get_version")
    fun getUpdateVersion(): Observable<BaseObjectDto<UpdateAppBean>>
}
