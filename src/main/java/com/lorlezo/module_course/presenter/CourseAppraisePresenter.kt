/*
 * Pages product appraisals from FindModel into the view. getGoodsAppraise requests the current
 * page on the IO scheduler and handles the result on the main thread, and loadMoreData switches to
 * load-more mode and moves to the next page unless noMore is set. Until loadMoreData is first
 * called, results replace the view's list and, for an empty appraise type, post the counts as an
 * AppraiseNumEvent. Each request is tracked with addDispose.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.AppraiseNumEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewData
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_course.contract.CourseAppraiseContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseAppraisePresenter : BasePresenter<CourseAppraiseContract.View>(),
    CourseAppraiseContract.Presenter {
    var findModel: FindModel = AllModelSingleton.findModel

    private var page = 1
    /**
     * Each request asks for 20 appraisals.
     */
    private val PAGE_SIZE = 20


    private var isLoadMore = false
    private var isRefresh = false
    var noMore = false

    private var isShop: String = "0"
    private var type = "best"


    override fun refresh() {
    }


    override fun getGoodsAppraise() {
        val mDisposable = findModel
            .getAppraiseNew(mView.getAppraiseType(), page, PAGE_SIZE,mView.getIsShop(),mView.getGoodsId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data: GoodsAppraiseNewData ->
                if (isLoadMore) {
                    // An empty page sets noMore, so the next loadMoreData stops with a toast
                    // instead of making a request.
                    if (data.list.isEmpty()) noMore = true
                    mView.addData(data.list)
                    mView.loadMoresuccess()
                } else {
                    mView.setNewData(data.list)
                    // Counts are broadcast only for the unfiltered list, where the appraise type
                    // is the empty string.
                    if (mView.getAppraiseType().isEmpty()){
                        EventBus.getDefault()
                            .post(
                                AppraiseNumEvent(
                                    data.count,
                                    data.best,
                                    data.common,
                                    data.worst,
                                    data.img_count
                                )
                            )
                    }

                }
            }, { e: Throwable ->
                ToastUtils.showShort(WebManager.setThrowable(e))
                // Any error also sets noMore, which stops further paging; loadMoresuccess is still
                // called in load-more mode so the load-more cycle ends.
                noMore = true
                if (isLoadMore) {
                    mView.loadMoresuccess()
                }
            })
        this.addDispose(mDisposable)
    }

    override fun loadMoreData() {
        isRefresh = false
        isLoadMore = true
        // The page is only incremented when a request is actually made.
        if (noMore) {
            mView.loadMoresuccess()
            ToastUtils.showShort("没有更多数据")
        } else {
            page++
            getGoodsAppraise()
        }
    }
}
