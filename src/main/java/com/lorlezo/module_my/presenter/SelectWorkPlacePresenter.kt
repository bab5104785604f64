/*
 * Looks up hospitals through TiKuLineModel.getCityHospitalList, either by keyword or by city id.
 * Each lookup shows a wait dialog, runs on the io thread and delivers to the view on the main
 * thread. refresh loads nothing here, so data arrives only through these two calls.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.SelectWorkPlaceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectWorkPlacePresenter :
        BasePresenter<SelectWorkPlaceContract.View>(), SelectWorkPlaceContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    override fun refresh() {

    }

    /**
     * Only the third argument is filled, and the first two are passed empty. On error the dialog
     * is hidden but showData is not called, so the view keeps its previous list.
     */
    override fun getHospitalByKeyword(keyword: String?) {
        mView.showWaitDialog("")
        val disposable = mModel.getCityHospitalList("", "", keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.showData(it)
                }, {
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    /**
     * The city id goes in the second argument. On error an empty list is shown, which clears any
     * earlier results.
     */
    override fun getHospitalByCityId(cityId: String?) {
        mView.showWaitDialog("")
        val disposable = mModel.getCityHospitalList("", cityId, "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.showData(it)
                }, {
                    mView.hideDialog()
                    mView.showData(arrayListOf())
                })
        addDispose(disposable)
    }

}
