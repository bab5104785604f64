/*
 * Backs a ranking screen. It reads a group id, app id and app type from the launch bundle, loads
 * the user's ranking and score details in parallel, and pushes scores, the target programme and
 * three rank pairs to the view. Both network results are kept in fields so that navigation can
 * pass the score data on as JSON. Opening the other ranking first fetches and caches the user's
 * unlock info, then either opens the material list or asks the view for an unlock prompt. initData
 * must run first, because every request uses the ids it stores.
 */
package com.lorlezo.module_find.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.fushi.PeopleIsRankingInfoBean
import com.lorlezo.lib_model.bean.linetiku.CSRankingBean
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.bean.linetiku.NewRandItemBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_find.contract.NewRankContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class NewRankPresenter : BasePresenter<NewRankContract.View>(), NewRankContract.Presenter {
    var scoreList: MutableList<NewRandItemBean>? = null
    private var configId: String = ""
    private var appId = ""
    private var appType = ""
    /**
     * Written by the zip combiner in getRankData. It stays null until both ranking requests
     * succeed.
     */
    private var newRankBean: NewRandBean? = null
    /**
     * Cached result of getPeopleIsRankingInfo. Once it is set, goOtherRank reuses it instead of
     * requesting it again.
     */
    private var infoBean: PeopleIsRankingInfoBean? = null
    private var cSRankingBean: CSRankingBean? = null
    private var mLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel


    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves configId empty rather than null.
        configId = bundle?.getString("group_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
    }

    override fun refresh() {

    }


    /**
     * 获取排名数据
     */
    override fun getRankData() {
        // zip waits for both requests and fails as a whole if either one fails, so the view is
        // updated only when both results have arrived. The combiner only stores the two beans; its
        // Boolean result is ignored.
        val disposable = Observable
                .zip(AllModelSingleton.TKUserModel.getUserRanking(configId, appId, appType).subscribeOn(Schedulers.io()),
                        AllModelSingleton.TKUserModel.getUserRankingInfo(configId, appId, appType).subscribeOn(Schedulers.io()),
                        BiFunction<CSRankingBean, NewRandBean, Boolean> { t1, t2 ->
                            cSRankingBean = t1
                            newRankBean = t2
                            return@BiFunction true
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread and reads the fields that the combiner wrote on an
                    // io thread.
                    newRankBean?.let {
                        mView.showChiShiTopHeaderData(it.political_score, it.english_score, it.major_score, it.total_score)
                    }

                    newRankBean?.let {
                        mView.showWhere("报考专业：${it.school_name}·${it.hospital_name}·${it.profession_name}")
                    }
                    cSRankingBean?.let {
                        // Each call receives one user/all pair of fields, for the all, hospital
                        // and profession scopes in turn.
                        mView.showAllData(it.all_user_ranking, it.all_ranking)
                        mView.showHospitalData(it.hospital_user_ranking, it.hospital_all_ranking)
                        mView.showMajorData(it.profession_user_ranking, it.profession_all_ranking)
                    }
                }, RankDataErrorHandler)
        addDispose(disposable)
    }

    override fun goRanking() {
        ARouter.getInstance().build("/module_fushi/ChuShiRankActivity")
                .withString("group_id", configId)
                .withInt("rank_type", ArouterParams.RankType.CHU_SHI)
                .withString("score_str", GsonUtils.toJson(newRankBean))
                .withString("app_id", appId)
                .withString("app_type", appType)
                .navigation()
    }

    override fun goOtherRank() {
        // The dialog is closed either in goOtherNext or, when the fetch fails, in the error
        // branch.
        mView.showWaitDialog("")
        if (infoBean == null) {
            val disposable = AllModelSingleton.TKUserModel.getPeopleIsRankingInfo(appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        infoBean = it
                        goOtherNext()
                    }, {
                        mView.hideDialog()
                    })
            addDispose(disposable)
        } else {
            goOtherNext()
        }
    }

    private fun goOtherNext() {
        mView.hideDialog()
        infoBean?.let {
            // Only the exact string "1" counts as unlocked. Any other value, including null, leads
            // to the unlock prompt.
            if (it.is_unlock == "1") {
                ARouter.getInstance().build("/module_fushi/ChuShiMaterialListActivity")
                        .withString("group_id", it.config_id)
                        .withString("score_str", GsonUtils.toJson(newRankBean))
                        .withString("app_id", appId)
                        .withString("app_type", appType)
                        .navigation()
            } else {
                // The prompt carries the share title, subtitle and URL from infoBean plus the
                // current app id and type. The remaining positions are fixed literals or null.
                mView.unlockOther(ChuShiUnlockBean("0", "1", null, it.share_title, null, null, it.share_subtitle, it.share_url, null, null, null, null, null, null, null, null, null, null, null, appId, appType, "1", ""))
            }
        }
    }

    override fun unlockOther(type: String) {
        val disposable = mLineModel.unlockChuShi(configId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Marking the cached info as unlocked lets the next goOtherRank go straight to
                    // the material list. If infoBean was never loaded, nothing is cached and the
                    // next call fetches it.
                    infoBean?.is_unlock = "1"
                    ToastUtils.showShort("解锁成功")
                }, UnlockOtherErrorHandler)
        addDispose(disposable)
    }
}
