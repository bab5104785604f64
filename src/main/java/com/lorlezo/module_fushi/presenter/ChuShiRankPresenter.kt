/*
 * Reads the rank page's arguments from a Bundle and tells the view which tab layout to build.
 * initData must run before refresh, because refresh compares the rankType taken from "rank_type"
 * against CHU_SHI.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_fushi.contract.ChuShiRankContract

class ChuShiRankPresenter : BasePresenter<ChuShiRankContract.View>(), ChuShiRankContract.Presenter {

    var configId = ""
    var rankType = ArouterParams.RankType.CHU_SHI
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        configId = bundle?.getString("group_id") ?: ""
        rankType = bundle?.getInt("rank_type") ?: ArouterParams.RankType.CHU_SHI
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        // The view gets true only when rankType equals CHU_SHI, and false for any other rank type.
        mView.initTab(rankType == ArouterParams.RankType.CHU_SHI)
    }
}
