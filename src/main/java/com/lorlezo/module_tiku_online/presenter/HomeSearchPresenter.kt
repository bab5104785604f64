/*
 * Runs a paged keyword search for online questions and gathers every loaded page into one list for
 * the view. initData sets the app id and type from the bundle, and each request reads them, so it
 * has to run first. refreshData goes back to page 1 and clears the list, while loadMoreData moves
 * to the next page. Both then call searchData, which queries the model on the io scheduler and
 * answers on the main thread. currentPage and mList are shared across calls, and a failed
 * load-more undoes its page step to keep them in line.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.HomeSearchContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeSearchPresenter : BasePresenter<HomeSearchContract.View>(), HomeSearchContract.Presenter {

    private var currentPage = 1
    private var PAGE_SIZE = 20
    /**
     * Holds every page loaded since the last refreshData; each success appends to it and the whole
     * list is shown again.
     */
    private var mList = arrayListOf<OnlineQuestionBean>()
    var appId : String = ""
    var appType : String = ""
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        mView.showSearchAd(TiKuOnLineHelper.getHomeSearchAd(appType))
    }

    override fun searchData() {
        // Blank or whitespace-only keywords end the refresh state and show a toast, and no request
        // is sent.
        if (mView.keyWords.trim().isEmpty()) {
            mView.refreshSuccess()
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTiKuLineModel().homeSearch(
            user_id = UserUtils.getUserIDByAppId(appId),
            app_id = appId,
            app_type = appType,
            keyWords = mView.keyWords,
            page = currentPage,
            pageSize = PAGE_SIZE
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val list = it.list
                if (list != null) {
                    if (currentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        // A full page, such as 20 of 20, tells the view more may follow; a short
                        // page, such as 7, tells it the end was reached.
                        mView.loadMoreSuccess(list.size >= PAGE_SIZE)
                    }
                    mList.addAll(list)
                    mView.showSearchResult(mList)
                }
                // Runs even when the response list is null, so the dialog closes although nothing
                // new is shown.
                mView.hideDialog()
            }, {
                // A failed later page undoes the increment from loadMoreData, so the next try asks
                // for the same page: if page 3 fails, currentPage goes back to 2.
                if (currentPage > 1) {
                    currentPage--
                    mView.loadMoreSuccess(true)
                } else {
                    mView.refreshSuccess()
                }
                mView.hideDialog()
            })
        // Registers the subscription with the base presenter through addDispose.
        addDispose(disposable)
    }

    override fun loadMoreData() {
        currentPage++
        searchData()
    }

    override fun refreshData() {
        currentPage = 1
        mList.clear()
        searchData()
    }
}
