/*
 * Loads a circle's child tabs and then its hot search tags, chaining the two requests so the view
 * gets tabs, hot tags and locally stored search history in one configChildTab call. getChildTab is
 * the entry point. It calls the private getHotSearchTag only after the tab request ends, whether
 * that request succeeded or failed. Both subscriptions are registered through addDispose, do their
 * work on the io scheduler and deliver results on the main thread.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ForumSearchCircleContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumSearchCirclePresenter :
    BasePresenter<ForumSearchCircleContract.View>(),
    ForumSearchCircleContract.Presenter {

    override fun refresh() {
    }

    override fun getChildTab(configId: String, appId: String, appType: String) {
        addDispose(
            AllModelSingleton.getForumModel()
                .getForumChildTab(configId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each tab gets is_drag "1" when its is_all is "1" and "2" otherwise; for
                    // example, a tab with is_all "0" ends up with is_drag "2".
                    it.forEach { item ->
                        item.is_drag = (if (item.is_all == "1") "1" else "2")
                    }
                    getHotSearchTag(configId, appId, appType, it)
                }, {
                    // A failed tab request still goes on to the hot-tag request with an empty tab
                    // list, so the view is configured either way.
                    getHotSearchTag(configId, appId, appType, mutableListOf())
                })
        )
    }

    private fun getHotSearchTag(
        configId: String,
        appId: String,
        appType: String,
        childTabs: MutableList<ForumChildTabBean>
    ) {
        // History is read by configId on the calling thread, before the hot-tag request starts,
        // and is passed to both outcomes.
        val historyList = TiKuOnLineHelper.getCircleSearchHistory(configId)
        addDispose(
            AllModelSingleton.getForumModel().getCircleHotSearch(configId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView?.configChildTab(childTabs, it, historyList)
                }, {
                    // On failure the view still receives the tabs and the history, with an empty
                    // hot-tag list.
                    mView?.configChildTab(childTabs, mutableListOf(), historyList)
                })
        )
    }
}
