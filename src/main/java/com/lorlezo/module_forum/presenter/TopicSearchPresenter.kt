/*
 * Runs topic searches inside one category read from the bundle. getNewCategory resets pageInfo and
 * fetches the first page for the search text, and getMoreCategory advances pageInfo and fetches
 * the next page for the same text. Requests run on an io thread, results reach the view on the
 * main thread, and each subscription is registered with addDispose.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.TopicItemBean
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.TopicSearchContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicSearchPresenter : BasePresenter<TopicSearchContract.View>(), TopicSearchContract.Presenter {

    private var categoryId: String? = null
    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    val pageInfo: PageInfo = PageInfo()

    override fun getCategoryId(): String? {
        return categoryId
    }

    override fun setBundle(b: Bundle?) {
        categoryId = b?.getString("category_id")
    }

    override fun refresh() {

    }

    override fun getNewCategory(content: String) {
        pageInfo.reset()
        val dispose = mLineModel.getTopicList(categoryId, "", content,
                pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The not-found message holding the search text goes to the view on success
                    // and on failure alike; a failure sends an empty list with it.
                    mView.showRefreshResult(it, "未找到“${content}”相关话题")
                },Consumer {
                    mView.showRefreshResult(ArrayList<TopicItemBean>(), "未找到“${content}”相关话题")
                })
        addDispose(dispose)
    }

    override fun getMoreCategory(content: String) {
        // The page advances before the request, and nothing turns it back when the request fails.
        pageInfo.nextPage()
        val dispose = mLineModel.getTopicList(categoryId, "", content,
                pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // a full page means more results may follow
                    mView.showMoreResult(it, it.size == pageInfo.pageSize)
                },Consumer {
                    // On failure the view gets an empty list and is told that no more results
                    // follow.
                    mView.showMoreResult(ArrayList<TopicItemBean>(), false)
                })
        addDispose(dispose)
    }
}
