package com.lorlezo.lib_model.update

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.bean.BaseObjectDto
import com.lorlezo.lib_model.bean.app.UpdateAppBean
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.proxy.IUpdateParser

/**
 * Reads the version answer ({code, data: UpdateAppBean}): an update exists when isupdate is "1"; it must be
 * installed unless is_ignore is "1".
 */
open class CustomUpdateParser : IUpdateParser {
    override fun parseJson(json: String): UpdateEntity? {
        val dto: BaseObjectDto<UpdateAppBean> = Gson().fromJson(json, object : TypeToken<BaseObjectDto<UpdateAppBean>>() {}.type)
        val bean = dto.data ?: return null
        if (dto.code != WebConstants.SUCCESS_CODE) return null
        return UpdateEntity()
            .setHasUpdate(bean.isupdate == "1")
            .setForce(bean.is_ignore != "1")
            .setVersionName(bean.version_name)
            .setUpdateContent(bean.version_content)
            .setDownloadUrl(bean.version_downurl)
    }
}
