/*
 * On refresh, fetches the users being followed, unwraps the response with WebManager.flatResult
 * and passes the list to showFollowList. Any error, including one raised while unwrapping, shows
 * an empty list.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyFollowContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The forum users I follow, in one list. */
class MyFollowPresenter : BasePresenter<MyFollowContract.View>(), MyFollowContract.Presenter {

    override fun refresh() {
        // Page "1" with a page size of Int.MAX_VALUE asks for every followed user at once, so
        // there is no paging.
        addDispose(AllModelSingleton.getTiKuLineModel().getMyFollow("1", Int.MAX_VALUE.toString())
            .flatMap { WebManager.flatResult(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.showFollowList(it) }, { mView.showFollowList(ArrayList()) }))
    }
}
