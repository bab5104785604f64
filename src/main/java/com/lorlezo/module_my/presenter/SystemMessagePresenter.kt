/*
 * refreshData and loadMoreData both go through load, which asks for page 1 or for pageInfo's
 * current page. On success, a refresh first clears the rows and resets pageInfo; then the new rows
 * are appended, the page advances, noMore is updated and the whole list so far goes to the view.
 * refresh is empty, so nothing loads until the view calls refreshData or loadMoreData.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.SystemMessageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * System messages, a page at a time; the list shown holds every page loaded so far.
 */
class SystemMessagePresenter : BasePresenter<SystemMessageContract.View>(), SystemMessageContract.Presenter {
    /**
     * Tracks the page to ask for next. It is reset only after a successful refresh and advanced
     * after every successful load.
     */
    private val pageInfo = PageInfo()
    private val dataList = ArrayList<HomeMessageItemBean>()
    /**
     * Set to true when a page returns fewer rows than pageSize, for example 7 rows when pageSize
     * is 10. It is left unchanged when a request fails.
     */
    var noMore = false

    override fun refresh() {
    }

    override fun refreshData() {
        load(true)
    }

    override fun loadMoreData() {
        load(false)
    }

    private fun load(isRefresh: Boolean) {
        // A refresh always asks for page 1 but resets pageInfo only once the response arrives, so
        // a failed refresh leaves the paging where it was.
        addDispose(AllModelSingleton.getTiKuLineModel().getSystemMessageList(if (isRefresh) 1 else pageInfo.page, pageInfo.pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (isRefresh) {
                    // Clearing happens only on success, so a failed refresh keeps the rows already
                    // shown.
                    dataList.clear()
                    pageInfo.reset()
                }
                dataList.addAll(it)
                pageInfo.nextPage()
                noMore = it.size < pageInfo.pageSize
                // The same dataList object is passed every time, holding every page loaded since
                // the last refresh.
                mView.showMessageData(dataList)
                if (isRefresh) {
                    mView.refreshSuccess()
                    // "refresh_unread_message" is posted only after a successful refresh, never
                    // after load-more.
                    EventBus.getDefault().post("refresh_unread_message")
                } else mView.loadMoreSuccess()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
                // On failure the matching success callback still runs after the toast.
                if (isRefresh) mView.refreshSuccess() else mView.loadMoreSuccess()
            }))
    }
}
