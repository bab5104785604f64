/*
 * Loads the app start data cached in MMKV under the key "app_start_data", parses the JSON into an
 * AppStartDataBean and passes its about_web entries and its qq_arr list to the view; refresh does
 * nothing.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.AppStartDataBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.AboutContract
import com.tencent.mmkv.MMKV

class AboutPresenter : BasePresenter<AboutContract.View>(), AboutContract.Presenter {
    private var mainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }

    override fun getAbout() {
        var mMMKV = MMKV.defaultMMKV()
        val appStartData: AppStartDataBean? = if (StringUtils.isEmpty("app_start_data")) {
            null
        } else {
            // Any exception while decoding or parsing yields null, so a missing or malformed cache
            // leaves the view untouched instead of crashing.
            try {
                GsonUtils.fromJson(
                    mMMKV.decodeString("app_start_data"),
                    AppStartDataBean::class.java
                )
            } catch (ee: Exception) {
                null
            }
        }
        if (appStartData != null) {
            var webSites = appStartData.about_web
            mView.showAbout(webSites)
            mView.showQQList(appStartData.qq_arr)
        }
    }
}
