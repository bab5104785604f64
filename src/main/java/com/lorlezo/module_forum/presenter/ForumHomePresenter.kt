/*
 * Builds the tab titles and matching fragments for a forum home screen and gives them to the view
 * in one call. getForumHomeTab refills two parallel lists, so tabNameList[i] titles
 * fragmentList[i], and then passes both to showForumHomeTab with 0 as its first argument.
 */
package com.lorlezo.module_forum.presenter

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_forum.contract.ForumHomeContract
import com.lorlezo.module_forum.fragment.ForumHotListFragment
import com.lorlezo.module_forum.fragment.ForumItemChildFragment

class ForumHomePresenter : BasePresenter<ForumHomeContract.View>(),
        ForumHomeContract.Presenter {

    override fun refresh() {

    }

    var lineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var appTypes = ""


    val tabNameList = ArrayList<String>()
    val fragmentList: MutableList<Fragment> = ArrayList<Fragment>()
    /**
     * The tabs are All, an optional 24h hot tab, My posts, My favourites and My likes. That makes
     * four tabs when isHaveHot is false and five when it is true. The ForumItemChildFragment tabs
     * differ only in their ForumType.
     */
    override fun getForumHomeTab(isHaveHot: Boolean, forumId: String, appId: String, appType: String) {
        // Clearing first means a repeat call replaces the tabs instead of appending to them. The
        // view receives the same list instances each time.
        tabNameList.clear()
        fragmentList.clear()
        tabNameList.add("全部")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.ALL, appId, appType))
        if (isHaveHot) {
            tabNameList.add("24h热帖")
            fragmentList.add(ForumHotListFragment.getInstance(forumId, appId, appType))
        }
        tabNameList.add("我的发帖")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.MY, appId, appType))
        tabNameList.add("我的收藏")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.COLL, appId, appType))
        tabNameList.add("我的点赞")
        fragmentList.add(ForumItemChildFragment.getInstance(forumId, "", ArouterParams.ForumType.PRAISE, appId, appType))
        mView.showForumHomeTab(0,tabNameList, fragmentList)
    }

}
