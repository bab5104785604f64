package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.schedulers.Schedulers

/** Fetches the share texts of a question bank and keeps them by bank type. */
object GetShareInfoUtils {
    fun getShareInfo(appType: String) {
        val appId = "".detailAppId()
        AllModelSingleton.tiKuLineModel.getExamShare(UserUtils.getUserIDByAppId(appId), appId, appType, "")
            .subscribeOn(Schedulers.io())
            .subscribe({ SpMMKVUtil.getInstance().encode("share_info_$appType", GsonUtils.toJson(it)) }, { it.printStackTrace() })
    }
}
