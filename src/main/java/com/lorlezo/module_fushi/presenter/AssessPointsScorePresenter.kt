/*
 * Prepares a post-exam score screen: initData copies the identifiers and answer counts out of the
 * launch bundle. refresh then pushes the derived answer breakdown to the view and requests the
 * answer-sheet ads on an IO thread. initData must run before refresh, because the ad request and
 * the counts read the fields it sets.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.AssessPointsScoreContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AssessPointsScorePresenter : BasePresenter<AssessPointsScoreContract.View>(),
        AssessPointsScoreContract.Presenter {

    var appId = ""
    var appType = ""
    var sheetId = ""
    var totalScore = ""
    var answerNum = 0
    var rightNum = 0
    var totalNum = 0

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        sheetId = bundle?.getString("sheet_id") ?: ""
        totalScore = bundle?.getString("exam_score") ?: "0"
        answerNum = bundle?.getInt("answer_num") ?: 0
        rightNum = bundle?.getInt("right_num") ?: 0
        totalNum = bundle?.getInt("total_num") ?: 0
    }

    override fun refresh() {
        getSheetAD()
        // Passes total, right, wrong (answered minus right) and unanswered (total minus answered);
        // for example, total 50, answered 40 and right 30 give 50, 30, 10, 10.
        mView.showAnswerNum(totalNum,rightNum,answerNum-rightNum,totalNum-answerNum)
    }


    private fun getSheetAD() {
        addDispose(
                AllModelSingleton.getTiKuLineModel()
                        .getSheetAd(sheetId, appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showSheetAD(it.toMutableList())
                        }, {
                            // A failed request still calls the view, with an empty list, so the
                            // screen is drawn without ads.
                            mView.showSheetAD(ArrayList())
                        })
        )
    }
}
