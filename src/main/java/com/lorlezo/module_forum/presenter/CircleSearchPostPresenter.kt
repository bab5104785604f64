/*
 * Runs a paged keyword search over posts, scoped by a parent category and a category.
 * getCircleSearchList saves the category id and keywords, resets paging and delivers page one to
 * showRefreshData. loadMoreCircleSearchList relies on that saved state: it reuses the keywords and
 * the page counter as last advanced and delivers to showMoreData. changeTabForPop stores,
 * broadcasts, uploads and shows an edited child-tab list.
 */
package com.lorlezo.module_forum.presenter

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.CircleSearchPostContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CircleSearchPostPresenter :
    BasePresenter<CircleSearchPostContract.View>(), CircleSearchPostContract.Presenter {
    /**
     * Paging cursor shared by both search methods; a fresh search resets it, and every successful
     * response moves it forward by one page.
     */
    private var pageInfo: PageInfo =
        PageInfo()
    var currentCategoryId = ""
    private var currentSearchText = ""

    override fun refresh() {
    }

    override fun getCircleSearchList(category_parent_id: String?,category_id: String?, keywords: String?) {
        currentCategoryId = category_id ?: ""
        currentSearchText = keywords ?: ""
        pageInfo.reset()
        addDispose(
            AllModelSingleton.getForumModel().getCircleSearchList(
                category_parent_id,
                category_id,
                keywords,
                UserUtils.bigUserID, 
                pageInfo.page,
                pageInfo.pageSize
            )
                .subscribeOn(Schedulers.io())
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe(
                    {
                        // A failed response leaves the page unchanged, so a later load-more
                        // retries it. The more-data flag is true only for a full page: with a page
                        // size of 10, 10 posts gives true and 7 gives false.
                        pageInfo.nextPage()
                            mView.showRefreshData(
                                it,
                                it.size >= pageInfo.pageSize
                            )
                    },
                    {
                        // Errors still reach the view, as an empty list with the more-data flag
                        // false.
                        mView.showRefreshData(
                            arrayListOf(),
                            false
                        )
                    })
        )
    }

    override fun loadMoreCircleSearchList(category_parent_id: String?,category_id: String?) {
        addDispose(
            AllModelSingleton.getForumModel().getCircleSearchList(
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
        // Persisting happens first, so anything handling the "FORUM_SECOND_TAB_CHANGE" event
        // posted next can read the updated list from storage.
        SpMMKVUtil.getInstance().encode(
            "FORUM_SECOND_TAB_CHANGE",
            GsonUtils.toJson(childTab)
        )
        EventBus.getDefault().post("FORUM_SECOND_TAB_CHANGE")
        // The upload omits tabs whose is_all equals "1" and is subscribed on io without being
        // added to addDispose; the view still receives every tab, with -1 as the position.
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
