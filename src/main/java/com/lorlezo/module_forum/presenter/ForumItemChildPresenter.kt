/*
 * Drives a forum post list for one category. It reads the category ids from the launch Bundle,
 * optionally loads a row of child tabs, and pages the posts of the selected child tab into the
 * view. When circleChildType is ArouterParams.ForumType.ALL, onFragmentResume fetches the tabs
 * first and requests the first page only after that, so the list uses the settled categoryChildId.
 * Other types load the list directly. Tab edits from a popup or from cached JSON rebuild the tab
 * titles and the default selection. onTagClick switches categoryChildId and reloads from the first
 * page.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumChildTabBean
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_my.contract.ForumItemChildContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumItemChildPresenter : BasePresenter<ForumItemChildContract.View>(),
        ForumItemChildContract.Presenter {

    var lineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    /**
     * Last tab list shown. onTagClick maps a clicked position back to a tab id through it, so its
     * order must match the list passed to showForumTabs.
     */
    private var childTabList: List<ForumChildTabBean>? = null
    var keyword: String = ""
    var isHideSend: Boolean = false
    var isRefreshTabLocal: Boolean = false
    var categoryId: String? = ""
    /**
     * Id of the selected child tab, sent with every list request. It is filled from the Bundle,
     * from the first fetched tab, or from a tab click.
     */
    var categoryChildId: String? = ""
    var circleChildType: String? = ""
    private var bigUserId: String? = ""
    private var appId: String = ""
    private var appType: String = ""
    private var pageInfo: PageInfo =
            PageInfo()

    /**
     * A missing Bundle or key leaves the nullable string fields null. isHideSend is true only when
     * FORUM_HIDE_SEND is stored as true.
     */
    override fun initData(bundle: Bundle?) {
        categoryId = bundle?.getString("category_id")
        categoryChildId = bundle?.getString("category_child_id")
        circleChildType = bundle?.getString("category_child_type")
        bigUserId = bundle?.getString("big_user_id")
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        isHideSend = bundle?.getBoolean("FORUM_HIDE_SEND") == true
    }

    override fun getForumItemList(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // A refresh restarts paging, while load-more keeps the current page so that its
            // results append.
            pageInfo.reset()
        }
        addDispose(
            AllModelSingleton.getForumModel().getForumItemList(categoryId, categoryChildId,
                    circleChildType, bigUserId, pageInfo.page, pageInfo.pageSize)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ bean ->
                        if (isLoadMore) {
                            // A full page tells the view more data may exist: with pageSize 20, 20
                            // items pass true and 13 items pass false.
                            mView.showMoreData(bean, bean.size == pageInfo.pageSize)
                        } else {
                            mView.showRefreshData(bean)
                        }
                        // The page advances only on success, so after a failure the same page is
                        // requested again.
                        pageInfo.nextPage()
                    }, {
                        // The view gets the mode flag so it can end either the refresh or the
                        // load-more state.
                        mView.showDataFail(isLoadMore)

                    })
        )
    }

    override fun onFragmentResume() {
        if (circleChildType == ArouterParams.ForumType.ALL) {
            addDispose(
                    AllModelSingleton.getForumModel()
                            .getForumChildTab(categoryId, appId, appType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ bean ->
                                val listTab = arrayListOf<String>()
                                var defaultIndex = -1
                                // When no usable child id is set, the first tab becomes selected.
                                // An empty tab list sets the id to null and leaves defaultIndex at
                                // -1.
                                if (categoryChildId.checkNullOrEmptyReturn0() == "0"){
                                    categoryChildId = bean.getOrNull(0)?.id
                                }
                                // Each tab gets is_drag "1" when is_all is "1" and "2" otherwise,
                                // and its title (or an empty string) is collected. The index whose
                                // id matches categoryChildId becomes the default selection; for
                                // example, ids [7, 9] with categoryChildId 9 give defaultIndex 1.
                                bean.forEachIndexed { index, forumChildTabBean ->
                                    forumChildTabBean.is_drag = (if (forumChildTabBean.is_all == "1") "1" else "2")
                                    listTab.add(forumChildTabBean.title ?: "")
                                    if (categoryChildId != "0") {
                                        if (categoryChildId == forumChildTabBean.id) {
                                            defaultIndex = index
                                        }
                                    }
                                }
                                childTabList = bean
                                mView.showForumTabs(listTab, bean, defaultIndex)
                                // Requested only after categoryChildId is settled above, so the
                                // first page belongs to the selected tab.
                                getForumItemList(false)
                            }, {
                                // When fetching tabs fails, the view gets empty tabs and no
                                // selection, and no list request is made.
                                mView.showForumTabs(arrayListOf(), arrayListOf(), -1)
                            }))
        } else {
            getForumItemList(false)
        }
    }

    override fun refreshTabsLocal() {
        if (circleChildType == ArouterParams.ForumType.ALL) {
            // Tabs cached under FORUM_SECOND_TAB_CHANGE replace the current ones without a network
            // call. If nothing is stored, the tabs stay as they are.
            val json = SpMMKVUtil.getInstance().decodeString("FORUM_SECOND_TAB_CHANGE")
            json?.let {
                val childTab = GsonUtils.fromJson<List<ForumChildTabBean>>(json, GsonUtils.getListType(ForumChildTabBean::class.java))
                val listTab = arrayListOf<String>()
                var defaultIndex = -1
                childTab.forEachIndexed { index, forumChildTabBean ->
                    forumChildTabBean.is_drag = (if (forumChildTabBean.is_all == "1") "1" else "2")
                    listTab.add(forumChildTabBean.title ?: "")
                    // Unlike onFragmentResume, this does not fall back to the first tab, so a
                    // current id absent from the cache leaves the index at -1.
                    if (forumChildTabBean.id == categoryChildId) {
                        defaultIndex = index
                    }
                }
                childTabList = childTab
                mView.showForumTabs(listTab, childTab, defaultIndex)
            }
        }
    }

    override fun onTagClick(position: Int) {
        // An out-of-range position, or a missing tab list, sets the id to null before the list
        // reloads.
        categoryChildId = childTabList?.getOrNull(position)?.id
        getForumItemList(false)
    }

    override fun refresh() {
    }

    override fun changeTabForPop(childTab: List<ForumChildTabBean>) {
        // Saves the chosen tabs for this category, leaving out any tab whose is_all is "1". The
        // request runs on io and its result is not observed.
        AllModelSingleton.getForumModel().addChoiceCategoryList(GsonUtils.toJson(childTab.filter { it.is_all != "1" }),categoryId)
                .subscribeOn(Schedulers.io()).subscribe()

        val listTab = arrayListOf<String>()
        var defaultIndex = -1
        childTabList = childTab
        // is_drag is not recomputed here, so the incoming tab objects are shown as given.
        childTab.forEachIndexed { index, forumChildTabBean ->
            listTab.add(forumChildTabBean.title ?: "")
            if (forumChildTabBean.id == categoryChildId){
                defaultIndex =  index
            }
        }
        mView.showForumTabs(listTab, childTab, defaultIndex)
    }

    override fun changeKeywords(keywords: String) {
        keyword = keywords
    }

    override fun setHeaderStateClose() {
        // Records the header close state for the current category and child tab pair.
        SpMMKVUtil.setForumHeaderCloseShow(categoryId, categoryChildId)
    }


}
