/*
 * On refresh, loads the export history in a single request and passes it to the view, or an empty
 * list if the request fails.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.MyExportContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** My exports of every kind, in one list. */
class MyExportPresenter : BasePresenter<MyExportContract.View>(), MyExportContract.Presenter {

    override fun refresh() {
        // Page "1" with a page size of Int.MAX_VALUE asks for every entry in one page. The view
        // sees an empty list on error, never a message.
        addDispose(AllModelSingleton.getTiKuLineModel().getExportHistory("", "1", Int.MAX_VALUE.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mView.showExportList(it) }, { mView.showExportList(ArrayList()) }))
    }
}
