/*
 * Loads the topic tabs of one category and turns them into tab entries and matching topic-list
 * fragments for the view. setBundle reads the category name and ids, sets the title and starts
 * getTopicTag. The loaded tabs are kept so that getCurrentTab can map a pager position back to its
 * tab bean. An empty reply, a failed request or a category id that fails checkNotEmpty each lead
 * to the empty layout.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.TopicTabBean
import com.lorlezo.lib_model.bean.app.TabEntity
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.TopicSelectContract
import com.lorlezo.module_forum.fragment.TopicItemFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class TopicSelectPresenter : BasePresenter<TopicSelectContract.View>(), TopicSelectContract.Presenter {


    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    private var categoryId: String? = null
    private var categoryName: String? = null
    private var categoryChildId: String? = null
    private var tabListBean: List<TopicTabBean>? = null


    override fun setBundle(b: Bundle?) {
        categoryName = b?.getString("category_name")
        categoryId = b?.getString("category_id")
        // A missing child id becomes an empty string, so it matches a tab only if that tab's id is
        // also empty.
        categoryChildId = b?.getString("category_child_id")?:""
        mView.showTitle("$categoryName · 话题列表")
        getTopicTag()
    }

    override fun refresh() {

    }

    override fun getTopicTag() {
        if (categoryId.checkNotEmpty()) {
                val dis = mLineModel.getTopicTab(categoryId, categoryChildId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            // Stored before the size check, so an empty reply also replaces tabs
                            // that were loaded earlier.
                            tabListBean = it
                            if (it.size > 0) {
                                val tabList = ArrayList<CustomTabEntity>()
                                val tabContentList = ArrayList<Fragment>()
                                var currentTab = 0
                                // Each bean adds one tab entry, with an empty title when its title
                                // is null, and one fragment at the same index, so the two lists
                                // stay aligned.
                                it.forEachIndexed { index, bean ->
                                    tabList.add(TabEntity(bean.title ?: "", 0, 0))
                                    tabContentList.add(TopicItemFragment.getInstance(categoryId,
                                            bean.id))
                                    // The last tab whose id equals the child id becomes current,
                                    // otherwise tab 0: ids a, b, c with child id b give 1.
                                    if(bean.id==categoryChildId){
                                        currentTab = index
                                    }
                                }
                                mView.showTopicTab(tabList, tabContentList, currentTab)
                            } else {
                                mView.showEmptyLayout()
                            }
                        }, Consumer {
                            mView.showEmptyLayout()
                        })
                addDispose(dis)

        } else {
            mView.showEmptyLayout()
        }
    }

    override fun getCurrentTab(position: Int): TopicTabBean? {
       // Returns null before the tabs load or when the position is past the end: with 3 tabs,
       // position 2 returns the third bean and position 3 returns null.
       return tabListBean?.let { if(it.size>=position+1) {it[position]} else {null} }
    }

    override fun getCategoryId(): String? {
        return categoryId
    }
}
