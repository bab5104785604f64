/*
 * Runs a paged keyword search over English word entries for one sheet and opens a chosen result as
 * a question. initData must run first, because it fills the sheet and app values that every
 * request sends. refreshData starts a new search at page 1 and remembers the keyword, and
 * loadMoreData then fetches later pages of that same keyword. Each request runs on the io
 * scheduler, reports to the view on the main thread, and is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnWordBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.contract.english.EnglishSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnglishSearchPresenter : BasePresenter<EnglishSearchContract.View>(), EnglishSearchContract.Presenter {

    /**
     * Read from the "sheet_id" extra, or empty when the bundle or extra is missing. It is sent
     * with every request here.
     */
    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * The keyword of the most recent refreshData. loadMoreData pages through this keyword, so more
     * pages always follow the latest search.
     */
    private var currentSearchWords = ""
    /**
     * Page numbers start at 1. refreshData resets the page to 1, and loadMoreData increments it
     * before requesting, so the first load-more asks for page 2.
     */
    private var currentPage = 1

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun loadMoreData() {
        currentPage ++
        addDispose(AllModelSingleton.getTiKuEnModel().getEnSearch(currentSearchWords,sheetId,appId,appType,currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The flag is true only when the page returned at least 20 items. For example, 20
                // items give true and 7 give false.
                mView.loadMoreSuccess(it,it.size >= 20 )
            },{
                // On any error, the view gets an empty list and false, so no further page is
                // offered.
                mView.loadMoreSuccess(arrayListOf(),false )
            }))

    }

    override fun refresh() {
    }

    override fun refreshData(keywords: String) {
        currentPage = 1
        currentSearchWords = keywords
        addDispose(AllModelSingleton.getTiKuEnModel().getEnSearch(keywords,sheetId,appId,appType,currentPage)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view receives the keyword captured by this call, not currentSearchWords.
                mView.showSearchResult(it,keywords,it.size >= 20 )
            },{
                mView.showSearchResult(arrayListOf(),keywords,false )
            }))

    }

    override fun getQuestionById(bean: EnWordBean) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTiKuEnModel().getEnQuestion(sheetId,bean.question_id,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it ->
                mView.hideDialog()
                // A null or empty list counts as failure. It shows a short toast and does not
                // navigate.
                if (it.isNullOrEmpty()){
                    ToastUtils.showShort("获取当前题目失败")
                }else{
                    // The question list is handed over through shared QuestionConstants, because
                    // the route call receives only ids and flags.
                    QuestionConstants.setEnQuestionList(it)
                    ARouterUtils.goToEnQuestion(sheetId,appId,appType,0,false,false,false,true)
                }
            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
