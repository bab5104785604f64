/*
 * Fetches the hot post list for a category off the main thread and passes it to the view.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.ForumItemDetailBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.ForumHotListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ForumHotListPresenter : BasePresenter<ForumHotListContract.View>(),
        ForumHotListContract.Presenter {

    override fun refresh() {

    }

    override fun getHotList(categoryId: String?) {
        // Requests page 1 with 20 items, using "4" and an empty string as the other filter
        // arguments and the id from UserUtils.getBigUserID.
        val disposable = AllModelSingleton.getForumModel().getForumItemList(categoryId, "", "4", UserUtils.getBigUserID(), 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showHotList(it)
                }, Consumer {
                    // On an error the view still gets a showHotList call, with an empty list.
                    mView.showHotList(ArrayList<ForumItemDetailBean>())
                })
        // Registers the subscription with the base presenter through addDispose.
        addDispose(disposable)
    }

}
