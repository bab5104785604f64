/*
 * Pages through the coupon list of type "0" at 20 items per page, sending either a fresh list or
 * an appended page to the view. isRefresh and mPage are shared by refresh, loadMoreCoupon and the
 * callbacks. Unlike the refresh path, the load-more path also tells the view when no more pages
 * remain.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyCouponUnUseContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponUnUsePresenter : BasePresenter<MyCouponUnUseContract.View>(), MyCouponUnUseContract.Presenter {
    private var mFindModel: FindModel = AllModelSingleton.getFindModel()
    private var isRefresh = true
    private var mPage = 1
    override fun refresh() {
        isRefresh = true
        // Refresh resets to page 1. A successful refresh leaves mPage at 2, so the next load more
        // asks for page 2.
        mPage = 1
        getCouponList("0",mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("0",mPage, 20)
    }

    override fun getCouponList(type: String,page: Int, pageNum: Int) {
        val disposable = mFindModel.getCouponList(null, null, type,
            page,
            pageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The page only advances after a response arrives, so a failed request is asked
                // for again under the same number.
                mPage++
                if (isRefresh) {
                    mView.showRefreshlist(it)
                    mView.finishRefresh()
                } else {
                    mView.showLoadMoreList(it)
                    // A page with fewer than 20 items, for example 7, ends loading with
                    // finishLoadMoreWithNothing, while a full page of 20 leaves more loading
                    // possible. Refresh results are not checked this way.
                    if (it.size < 20){
                        mView.finishLoadMoreWithNothing()
                    }else{
                        mView.finishLoadMore()
                    }
                }
            }, {
                if (isRefresh) {
                    mView.finishRefresh()
                } else {
                    // A failed load more also ends with finishLoadMoreWithNothing, which treats an
                    // error the same as reaching the end.
                    mView.finishLoadMoreWithNothing()
                }
            })
        addDispose(disposable)
    }

}
