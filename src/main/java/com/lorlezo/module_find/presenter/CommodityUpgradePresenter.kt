/*
 * Loads the goods level list for the given app id, app type and level type and passes it to the
 * view. No wait dialog is shown. On failure the view simply receives an empty list, with no toast,
 * so the error is not shown to the user.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_find.contract.CommodityUpgradeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CommodityUpgradePresenter : BasePresenter<CommodityUpgradeContract.View>(), CommodityUpgradeContract.Presenter {

    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    override fun getGoodsLevelList(appId: String, appType: String, levelType: String) {

        val disposable = mLineModel.getGoodsLevelList(appId, appType, levelType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<GoodsLevelBean> {
                    // Only the list field of the GoodsLevelBean response is passed to the view.
                    mView.showGoodsLevelList(it.list)
                }, Consumer<Throwable> {
                    mView.showGoodsLevelList(ArrayList())
                })
        addDispose(disposable)
    }


    override fun refresh() {
    }
}
