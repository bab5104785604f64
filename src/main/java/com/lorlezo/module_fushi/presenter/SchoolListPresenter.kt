/*
 * Loads a paged list of retest schools filtered by title, and unlocks single schools. search
 * stores the title and resets to page 1. refresh repeats the last search, and loadMore moves to
 * the next page. All three send one request built from the stored title and page, the fixed page
 * size, and the app id and type read in initData. Results arrive on the main thread, and each
 * subscription is passed to addDispose.
 */
package com.lorlezo.module_fushi.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_fushi.contract.SchoolListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchoolListPresenter : BasePresenter<SchoolListContract.View>(), SchoolListContract.Presenter {

    var appId = ""
    var appType = ""
    private var schoolTitle = ""
    private var currentPage = 1
    private val pageSize = 20

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        search(schoolTitle)
    }

    override fun search(schoolTitle: String) {
        this.schoolTitle = schoolTitle
        currentPage = 1
        getSchoolList()
    }

    override fun loadMore() {
        currentPage++
        getSchoolList()
    }

    private fun getSchoolList() {
        // Captures the page at request time, so the callbacks judge "first page" and "more pages"
        // against the page this request asked for. For example, 20 items for page 1 mean first
        // page with more to load, while 12 items mean no more.
        val page = currentPage
        addDispose(
                AllModelSingleton.getTiKuLineModel()
                        .getReTestSchool(null, null, schoolTitle, null, page, pageSize, appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.showSchoolList(it.list, page == 1, it.list.size >= pageSize)
                        }, {
                            mView.showSchoolList(ArrayList(), page == 1, false)
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
        )
    }

    override fun unLock(item: ReTestSchoolItemData, shareType: String) {
        addDispose(
                AllModelSingleton.getTiKuLineModel()
                        .reTestUnLock(item.school_id, shareType, appId, appType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Sets the flag on the passed item itself before handing that same
                            // object back to the view.
                            item.is_unlock = "1"
                            mView.unLockSuccess(item)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
        )
    }
}
