/*
 * Loads the personal message list into the view page by page. getMessageList restarts paging and
 * fetches the first page only for a logged-in user; otherwise it shows an empty list.
 * loadMoreMessage then requests whichever page pageInfo has reached. Both methods advance the page
 * only after a successful response.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ForumMessageListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumMessageListPresenter : BasePresenter<ForumMessageListContract.View>(),
        ForumMessageListContract.Presenter {
    private var lineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    private var pageInfo: PageInfo =
        PageInfo()

    override fun getMessageList() {
        pageInfo.reset()
        // Without a login, no request is made and the view is cleared.
        if (UserUtils.isOnlyLogin()) {
            addDispose(
                lineModel.getPersonalMessageList(
                    pageInfo.page,
                    pageInfo.pageSize
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        pageInfo.nextPage()
                        mView.showMessageList(list)
                    }, {
                        // A failed first load is shown as an empty list rather than as an error.
                        mView.showMessageList(arrayListOf())

                    })
            )
        } else {
            mView.showMessageList(arrayListOf())
        }

    }

    override fun loadMoreMessage() {
        addDispose(
            lineModel.getPersonalMessageList(
                pageInfo.page,
                pageInfo.pageSize
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    pageInfo.nextPage()
                    // hasMore is true only for a full page, for example 20 items when pageSize is
                    // 20.
                    mView.showMoreMessage(list, list.size == pageInfo.pageSize)
                }, {
                    // A failure ends loading with no items and hasMore false, and leaves the page
                    // unchanged for a retry.
                    mView.showMoreMessage(arrayListOf(), false)
                })
        )
    }

    override fun refresh() {
    }
}
