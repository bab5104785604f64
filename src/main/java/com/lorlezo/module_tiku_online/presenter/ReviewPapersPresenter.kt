/*
 * Loads the machine-review paper list for an app through the shared TiKuLineModel and hands it to
 * the view on the main thread. The subscription is tied to the presenter through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.ReviewPapersContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ReviewPapersPresenter : BasePresenter<ReviewPapersContract.View>(), ReviewPapersContract.Presenter {
    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    override fun getPapersList(appId: String, appType: String) {
        val disposable =
          mLineModel.getMachineReview(appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.showPapers(it)
                }, Consumer {
                    // A failed request still reaches the view, as an empty list.
                    mView.showPapers(ArrayList())
                })
        addDispose(disposable)
    }

    override fun refresh() {

    }
}
