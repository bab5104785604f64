/*
 * Runs a paged keyword search of questions within one cheat sheet and passes results to the view.
 * refreshData starts a search at page 1 and stores its keywords, and loadMoreData then fetches
 * following pages with those stored keywords. Each request runs on the io scheduler, reports on
 * the main thread, and is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.cheat_sheet

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheatSheetSearchPresenter : BasePresenter<CheatSheetSearchContract.View>(),CheatSheetSearchContract.Presenter {


    var sheetId = ""

    var appId = ""
    var appType = ""
    private var currentSearchWords = ""
    private var currentPage = 1
    private val pageSize = 20

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key leaves sheetId empty.
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun loadMoreData() {
        currentPage ++
        val disposable = AllModelSingleton.getTiKuSCModel()
                .searchQuestion(sheetId,currentSearchWords,appId,appType, currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A full page, such as 20 rows of 20, tells the view more may follow; a null
                    // list gives an empty list and false.
                    mView.loadMoreSuccess(it.list?.toMutableList() ?: arrayListOf(), it.list?.size?:0>=pageSize)
                }, {
                    // On error no rows are added and further loading is reported as finished.
                    mView.loadMoreSuccess(arrayListOf(), false)
                })
        addDispose(disposable)
    }

    override fun refreshData(keywords: String) {
        // Resetting to page 1 makes the next loadMoreData request page 2 of these keywords.
        currentPage = 1
        currentSearchWords = keywords
        val disposable = AllModelSingleton.getTiKuSCModel()
                .searchQuestion(sheetId,keywords,appId,appType, currentPage, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showSearchResult(it.list?.toMutableList() ?: arrayListOf(), keywords, it.list?.size?:0>=pageSize)
                }, {
                    mView.showSearchResult(arrayListOf(), keywords, false)
                })
        addDispose(disposable)
    }

    override fun refresh() {

    }
}
