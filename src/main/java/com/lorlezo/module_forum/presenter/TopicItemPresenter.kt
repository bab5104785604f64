/*
 * Fetches a paged list of topics for one category and child category and passes each page to the
 * view. setBundle reads both ids and starts the first load, and getTopList resets pageInfo before
 * loading a fresh list. loadMoreTopList continues from the page that pageInfo holds now.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.TopicItemContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicItemPresenter : BasePresenter<TopicItemContract.View>(), TopicItemContract.Presenter {

    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    private var categoryId: String? = null
    private var categoryChildId: String? = null
    /**
     * Paging state shared by the first load and by load-more.
     */
    var pageInfo: PageInfo = PageInfo()


    override fun setBundle(b: Bundle?) {
        categoryChildId = b?.getString("category_child_id")
        categoryId = b?.getString("category_id")
        getTopList()
    }

    override fun refresh() {

    }

    override fun getTopList() {
        pageInfo.reset()
        getTopList(false)
    }

    override fun loadMoreTopList() {
        getTopList(true)
    }

    private fun getTopList(isMore: Boolean) {
        val dis = mLineModel.getTopicList(categoryId, categoryChildId, null,
                pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A short page marks the end: with pageSize 10, a reply of 7 topics sets
                    // isLast to true, and a reply of 10 leaves it false.
                    pageInfo.isLast = it.size < pageInfo.pageSize
                    if (isMore) {
                        mView.showMoreTopicList(it, pageInfo.isLast)
                    } else {
                        mView.showTopicList(it, pageInfo.isLast)
                    }
                    // The page advances only after a success, so after a failed load-more the next
                    // attempt asks for the same page again.
                    pageInfo.nextPage()
                }, Consumer {
                    if (isMore) {
                        mView.showMoreTopicList(ArrayList(), false)
                    } else {
                        // A failed first load shows an empty list marked as last, while a failed
                        // load-more reports that no end was reached.
                        mView.showTopicList(ArrayList(), true)
                    }
                })
        addDispose(dis)
    }
}
