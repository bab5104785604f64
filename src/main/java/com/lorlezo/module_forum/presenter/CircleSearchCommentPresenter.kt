/*
 * Runs a paged keyword search over comments within a forum category. getCircleSearchList starts a
 * search: it saves the keywords and category id, resets paging and sends page one to
 * showRefreshData. loadMoreCircleSearchList must come after it, because it reuses the saved
 * keywords and the advanced page and feeds showMoreData. Requests run on io, deliver on the main
 * thread and are registered with addDispose.
 */
package com.lorlezo.module_forum.presenter

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.CircleSearchCommentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CircleSearchCommentPresenter :
    BasePresenter<CircleSearchCommentContract.View>(), CircleSearchCommentContract.Presenter {

    /**
     * Shared paging cursor: reset by each new search and advanced after each successful page, so
     * load-more asks for the page after the last one delivered.
     */
    private var pageInfo: PageInfo =
        PageInfo()
    var currentCategoryId = ""
    private var currentSearchText = ""

    override fun refresh() {

    }

    override fun getCircleSearchList(category_parent_id: String?, category_id: String?, keywords: String?) {
        currentSearchText = keywords ?: ""
        currentCategoryId = category_id ?: ""
        pageInfo.reset()
        addDispose(
            AllModelSingleton.getForumModel().getCircleSearchCommentList(
                category_parent_id,
                category_id,
                keywords,
                UserUtils.bigUserID,
                pageInfo.page,
                pageInfo.pageSize
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The page advances only on success, so after a failure the next load-more
                        // requests the same page again. The more-data flag needs a full page: with
                        // a page size of 20, 20 items gives true and 19 gives false.
                        pageInfo.nextPage()
                            mView.showRefreshData(
                                it,
                                it.size >= pageInfo.pageSize
                            )
                    },
                    {
                        mView.showRefreshData(
                            arrayListOf(),
                            false
                        )
                    })
        )
    }

    override fun loadMoreCircleSearchList(category_parent_id: String?, category_id: String?) {
        addDispose(
            AllModelSingleton.getForumModel().getCircleSearchCommentList(
                category_parent_id,
                category_id,
                currentSearchText,
                UserUtils.bigUserID,
                pageInfo.page,
                pageInfo.pageSize
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        pageInfo.nextPage()
                            mView.showMoreData(
                                it,
                                it.size >= pageInfo.pageSize
                            )

                    },
                    {
                        mView.showMoreData(
                            arrayListOf(),
                            false
                        )
                    })
        )

    }

    override fun changeTabForPop(category_parent_id: String?, category_id: String?, childTab: List<ForumChildTabBean>) {
        // The JSON is stored before the event with the same key string is posted, so a subscriber
        // reacting to that event finds the new list already saved.
        SpMMKVUtil.getInstance().encode(
            "FORUM_SECOND_TAB_CHANGE",
            GsonUtils.toJson(childTab)
        )
        EventBus.getDefault().post("FORUM_SECOND_TAB_CHANGE")
        // Only entries whose is_all is not "1" are uploaded; the store, the event and the view all
        // get the full list.
        AllModelSingleton.getForumModel()
            .addChoiceCategoryList(
                GsonUtils.toJson(childTab.filter {
                    it.is_all != "1"
                }), category_parent_id
            )
            .subscribeOn(Schedulers.io())
            .subscribe()
        mView.refreshForumTabs(childTab, -1)
    }
}
