/*
 * Pages through the coupon list of type "1" at 20 items per page, sending either a fresh list or
 * an appended page to the view. isRefresh and mPage are shared by refresh, loadMoreCoupon and the
 * response callbacks. The flag set by the caller decides which view methods receive the result,
 * and the callback advances the page.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyCouponAbandonedContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponAbandonedPresenter : BasePresenter<MyCouponAbandonedContract.View>(), MyCouponAbandonedContract.Presenter {
    private var mFindModel: FindModel = AllModelSingleton.getFindModel()
    private var isRefresh = true
    private var mPage = 1
    override fun refresh() {
        isRefresh = true
        // Refresh starts again at page 1. Because each success advances mPage, a refresh leaves it
        // at 2, and the next load more asks for page 2.
        mPage = 1
        getCouponList("1",mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("1",mPage, 20)
    }

    override fun getCouponList(type: String,page: Int, pageNum: Int) {
        // Both leading arguments are null; only type, page and page size vary.
        val disposable = mFindModel.getCouponList(null, null, type,
            page,
            pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mPage++
                if (isRefresh) {
                    mView.showRefreshlist(it)
                    mView.finishRefresh()
                } else {
                    mView.showLoadMoreList(it)
                    mView.finishLoadMore()
                }
            }, {
                // On failure only the matching finish call runs and mPage is not advanced, so the
                // next load more asks for the same page again.
                if (isRefresh) {
                    mView.finishRefresh()
                } else {
                    mView.finishLoadMore()
                }
            })
        addDispose(disposable)
    }

}
