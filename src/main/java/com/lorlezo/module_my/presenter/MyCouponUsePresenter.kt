/*
 * Pages through the coupon list of type "2" at 20 items per page, sending either a fresh list or
 * an appended page to the view. isRefresh and mPage are shared by refresh, loadMoreCoupon and the
 * callbacks, and the flag set by the caller decides which view methods the result reaches.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyCouponUseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponUsePresenter : BasePresenter<MyCouponUseContract.View>(), MyCouponUseContract.Presenter {
    private var mFindModel: FindModel = AllModelSingleton.getFindModel()
    private var isRefresh = true
    private var mPage = 1
    override fun refresh() {
        isRefresh = true
        // Refresh resets to page 1. A successful refresh leaves mPage at 2, so the next load more
        // asks for page 2.
        mPage = 1
        getCouponList("2",mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("2",mPage, 20)
    }

    override fun getCouponList(type: String,page: Int, pageNum: Int) {
        val disposable = mFindModel.getCouponList(null, null, type,
            page,
            pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // mPage advances only here, on success, so a failed request keeps the page number
                // it used.
                mPage++
                if (isRefresh) {
                    mView.showRefreshlist(it)
                    mView.finishRefresh()
                } else {
                    // Every appended page, even an empty one, ends with plain finishLoadMore, so
                    // the view is never told that the list has run out.
                    mView.showLoadMoreList(it)
                    mView.finishLoadMore()
                }
            }, {
                // On failure only the matching finish call runs, so the next load more asks for
                // the same page again.
                if (isRefresh) {
                    mView.finishRefresh()
                } else {
                    mView.finishLoadMore()
                }
            })
        addDispose(disposable)
    }

}
