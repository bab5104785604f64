package com.lorlezo.lib_model.model

import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.bean.BaseObjectDto

// The envelope read by the BaseBean mappers of TiKuLineModel is the app's BaseObjectDto.
typealias BaseBean<T> = BaseObjectDto<T>

fun BaseBean<*>.success(): Boolean = code == WebConstants.SUCCESS_CODE
