/*
 * Builds the top-level tabs of the forum home from the remote forum config. It always adds a
 * ForumHomeFragment tab, plus an ExperienceFragment tab when the config enables it.
 * currentConfigId remembers the category of the tabs last built, so an unchanged config does not
 * rebuild them.
 */
package com.lorlezo.module_forum.presenter

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumConfigBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_forum.contract.ForumNewHomeContract
import com.lorlezo.module_forum.fragment.ExperienceFragment
import com.lorlezo.module_forum.fragment.ForumHomeFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumNewHomePresenter : BasePresenter<ForumNewHomeContract.View>(),
        ForumNewHomeContract.Presenter {

    private var currentConfigId : String? = ""

    /**
     * New lists are created on each call, so each showForumHomeTab receives only the tabs from
     * this response.
     */
    override fun getForumHomeTab(appId : String,appType : String) {
        val listTitle = arrayListOf<String>()
        val listFragment = arrayListOf<Fragment>()
        addDispose(
            AllModelSingleton.getForumModel().getForumConfig(appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({bean ->
                    if (currentConfigId.isNullOrEmpty() || bean.category_id != currentConfigId){
                        currentConfigId = bean.category_id
                        listTitle.add("论坛")
                        listFragment.add(ForumHomeFragment())
                        // Only the exact value "1" adds the second tab, which is created with the
                        // experience app id and type from the config.
                        if (bean.is_experience == "1"){
                            listTitle.add("经验")
                            listFragment.add(ExperienceFragment.getInstance(bean.experience_app_id,bean.experience_app_type))
                        }
                        mView.showForumHomeTab(listTitle,listFragment,bean)
                    }
                },{
                    // On failure only the forum tab is shown, with an empty ForumConfigBean.
                    // currentConfigId is not updated, so a later successful response still
                    // rebuilds the tabs.
                    listTitle.add("论坛")
                    listFragment.add(ForumHomeFragment())
                    mView.showForumHomeTab(listTitle,listFragment, ForumConfigBean())
                })
        )

    }

    override fun refresh() {
    }


}
