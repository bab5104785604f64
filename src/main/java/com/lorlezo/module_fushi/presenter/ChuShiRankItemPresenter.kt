/*
 * Pages through one tab of a ranking list. initData reads the group, rank type, tab position and a
 * JSON-encoded score record from the bundle, and from them it derives which hospital and
 * profession filters apply. refresh restarts at page one and loadMoreRanking moves to the next
 * page; both go through getRanking. The page number is shared state, and getRanking uses it to
 * decide whether to replace the list or append to it.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.NewRandBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_fushi.contract.ChuShiRankItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChuShiRankItemPresenter : BasePresenter<ChuShiRankItemContract.View>(), ChuShiRankItemContract.Presenter {

    var index = -1
    var configId = ""
    var hospitalId = ""
    var majorId = ""
    var appId = ""
    var appType = ""
    var rankType = ArouterParams.RankType.CHU_SHI
    var newRankBean: NewRandBean? = null
    private var currentPage = 1
    private var pageSize = 20


    override fun initData(bundle: Bundle?) {
        configId = bundle?.getString("group_id") ?: ""
        rankType = bundle?.getInt("rank_type") ?: ArouterParams.RankType.CHU_SHI
        index = bundle?.getInt("position") ?: -1
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        newRankBean = GsonUtils.fromJson(bundle?.getString("score_str"), NewRandBean::class.java)
        // The hospital filter is empty for position 0 or below unless the rank type is MAJOR. For
        // example, position 1 on a CHU_SHI ranking takes hospital_id from the score record.
        hospitalId = when {
            index <= 0 && rankType != ArouterParams.RankType.MAJOR -> ""
            newRankBean == null -> ""
            else -> newRankBean?.hospital_id ?: ""
        }
        // The profession filter applies from position 2 upward or for MAJOR rankings, so position
        // 1 filters by hospital only and position 2 filters by both.
        majorId = when {
            index > 1 || rankType == ArouterParams.RankType.MAJOR -> newRankBean?.profession_id ?: ""
            else -> ""
        }
    }

    override fun refresh() {
        currentPage = 1
        getRanking()
    }

    override fun loadMoreRanking() {
        currentPage++
        getRanking()
    }

    private fun getRanking() {
        addDispose(
                AllModelSingleton.getTKUserModel()
                        .getRankingList(configId,
                                when (rankType) {
                                    // The ranking kind sent to the model is "1" for CHU_SHI and
                                    // "2" for every other type.
                                    ArouterParams.RankType.CHU_SHI -> "1"
                                    else -> "2"
                                }, hospitalId, majorId, appId, appType, currentPage, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (currentPage == 1) {
                                mView.showRankingList(it)
                            } else {
                                mView.showMoreList(it)
                            }
                            // A page shorter than pageSize (20) counts as the last one, while a
                            // full page of exactly 20 leaves loading enabled.
                            if (it.size < pageSize) {
                                mView.noMoreData()
                            }
                        }, {
                            if (currentPage == 1) {
                                mView.showRankingList(ArrayList())
                            } else {
                                mView.showMoreList(ArrayList())
                            }
                            // On error the matching list call gets an empty list, further loading
                            // stops and the error message is shown as a toast.
                            mView.noMoreData()
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
        )
    }


}
