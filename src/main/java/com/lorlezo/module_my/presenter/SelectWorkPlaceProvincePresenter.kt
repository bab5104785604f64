/*
 * Loads the full list from getCityHospitalList when refreshed and hands it to the view, with a
 * wait dialog shown while the io-thread request runs.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.SelectWorkPlaceProvinceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectWorkPlaceProvincePresenter :
        BasePresenter<SelectWorkPlaceProvinceContract.View>(), SelectWorkPlaceProvinceContract.Presenter {

    private var mModel: TiKuLineModel = AllModelSingleton.tiKuLineModel


    override fun refresh() {
        getCityData()
    }


    /**
     * All three arguments are empty. The result is converted with toMutableList before showData,
     * and on error an empty list is shown.
     */
    private fun getCityData() {
        mView.showWaitDialog("")
        val m = mModel.getCityHospitalList("", "", "").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.showData(it.toMutableList())
                }, {
                    mView.hideDialog()
                    mView.showData(arrayListOf())
                })
        addDispose(m)
    }


}
