/*
 * Loads a paged list of experiences for one category and app, either from the first page or by
 * appending the next page. initData fills the filter fields from the bundle. getExperienceList
 * moves the shared page counter, requests that page, and sends the result to showData on a refresh
 * or to showMoreData on a load-more.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ExperienceItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExperienceItemPresenter : BasePresenter<ExperienceItemContract.View>(), ExperienceItemContract.Presenter {
    override fun refresh() {

    }

    var lineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    var appId = ""
    var appType = ""
    var isIPad = ""
    var page = 1
    var pageSize = 10
    var cateId = ""
    var type = ""
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            cateId = it.getString("cate_id", "")
            type = it.getString("type", "")
            appId = it.getString("app_id", "")
            appType = it.getString("app_type", "")
        }
    }

    override fun getExperienceList(isLoadMore: Boolean) {
        // For example, with page at 3, a load-more requests page 4, while a refresh always goes
        // back to page 1.
        page = if (isLoadMore) {
            page + 1
        } else {
            1
        }

        // A type of "3" is sent as type "1" with the fourth argument "1"; any other type is sent
        // unchanged with "0". isIPad is never assigned here, so it is sent empty.
        val disposable = lineModel.getExperienceList(cateId, if (type == "3") "1" else type, "", if (type == "3") "1" else "0", page, pageSize, isIPad, appId, appType, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // The more-data flag is true only when at least 10 items came back,
                        // matching the default pageSize; e.g. 7 items ends paging.
                        mView.showMoreData(it,it.size >= 10)
                    } else {
                        mView.showData(it)
                    }
                }, {
                    // A failed refresh shows an empty list; a failed load-more keeps the loaded
                    // items and asks for the same page again next time.
                    if (isLoadMore) {
                        page--
                        mView.showMoreData(arrayListOf(), true)
                    } else {
                        mView.showData(arrayListOf())
                    }
                })
        addDispose(disposable)
    }
}
