/*
 * Runs a paged keyword search over experience entries for the forum search screen. initData must
 * run first, because it sets the appId and appType sent with every request. getExperienceList
 * either starts a fresh search on page 1 and remembers the keyword, or loads the next page for the
 * remembered keyword. Results reach the view on the main thread: showData for a fresh search and
 * showMoreData for load-more.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.ForumSearchContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumSearchPresenter : BasePresenter<ForumSearchContract.View>(),
    ForumSearchContract.Presenter {
    val lineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var appType: String = ""
    var appId: String = ""
    var page = 1
    val pageSize = 10
    /**
     * This is the keyword of the last fresh search. Load-more requests reuse it and ignore their
     * own keyword argument, so paging stays on the same query.
     */
    private var currentSearchWords: String = ""

    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        appType = detailAppType(bundle?.getString("app_type"))
        appId = detailAppId(bundle?.getString("app_id"))
    }

    override fun getExperienceList(isLoadMore: Boolean, keyword: String) {
        if (isLoadMore) {
            // Load-more moves to the next page, for example from 1 to 2, before the request is
            // built.
            page += 1
        } else {
            currentSearchWords = keyword
            page = 1
        }
        addDispose(
            lineModel.getExperienceList(
                "",
                "",
                currentSearchWords,
                "0",
                page,
                pageSize,
                "",
                appId,
                appType,
                UserUtils.getUserIDByAppId(appId)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // The second argument reports whether more pages may exist, based on
                        // whether the page came back full. With pageSize 10, a page of 10 items
                        // gives true and a page of 7 gives false.
                        mView?.showMoreData(it, it.size >= pageSize)
                    } else {
                        mView?.showData(it)
                    }
                }, {
                    // On error the view gets an empty list, and a load-more also reports that no
                    // more data follows.
                    if (isLoadMore) {
                        mView?.showMoreData(mutableListOf(), false)
                    } else {
                        mView?.showData(mutableListOf())
                    }
                })
        )
    }

}
