/*
 * Fetches the personal message list from the TiKu line model and sends taps on a message or circle
 * to other screens. refreshData asks for the page of a freshly reset PageInfo, while loadMoreData
 * asks for the page held in the pageInfo field. Only the success callbacks change that field: a
 * refresh calls reset then nextPage, and a load-more calls nextPage.
 */
package com.lorlezo.lib_model.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.contract.MyMessageContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's messages, a page at a time.
 */
class MyMessagePresenter : BasePresenter<MyMessageContract.View>(), MyMessageContract.Presenter {
    /**
     * Only success callbacks change it, so a failed request leaves the next load-more asking for
     * the same page again.
     */
    private val pageInfo = PageInfo()

    override fun refresh() {
    }

    override fun refreshData() {
        // A separate instance, so pageInfo stays untouched until the response has succeeded.
        val firstPage = PageInfo().apply { reset() }
        addDispose(
            AllModelSingleton.getTiKuLineModel().getPersonalMessageList(firstPage.page, firstPage.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pageInfo.reset()
                    pageInfo.nextPage()
                    mView.showMessageData(it)
                    mView.refreshSuccess()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // Called on failure as well, so the view always hears back from a refresh.
                    mView.refreshSuccess()
                })
        )
    }

    override fun loadMoreData() {
        addDispose(
            AllModelSingleton.getTiKuLineModel().getPersonalMessageList(pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pageInfo.nextPage()
                    mView.showMoreData(it)
                    // True when the page came back short: pageSize 10 with 7 items gives true,
                    // while 10 items gives false.
                    mView.loadMoreSuccess(it.size < pageInfo.pageSize)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    // Failure passes true as well.
                    mView.loadMoreSuccess(true)
                })
        )
    }

    override fun goComment(item: HomeMessageItemBean) {
        ARouter.getInstance().build("/lib_model/MessageInfoActivity")
            .withString("message_id", item.id)
            .withString("app_id", item.app_id)
            .withString("app_type", item.app_type)
            .navigation()
    }

    override fun getFaqContent(faqId: String) {
    }

    override fun getVideoDetails(videoId: String) {
        ToastUtils.showShort("抱歉，该课程已经被作者删除了，无法查看")
    }

    override fun getCircleInfo(circleId: String, appType: String, appID: String) {
        // appType and appID are not forwarded; only circle_id travels with the route.
        ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity").withString("circle_id", circleId).navigation()
    }
}
