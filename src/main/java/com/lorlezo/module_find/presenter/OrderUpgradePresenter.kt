/*
 * Loads the user's upgradeable goods levels, then shows either the level layout or the empty
 * layout, closing the wait dialog in both outcomes.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_find.contract.OrderUpgradeContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderUpgradePresenter : BasePresenter<OrderUpgradeContract.View>(), OrderUpgradeContract.Presenter {
    override fun refresh() {
    }

    override fun getGoodsLevelList() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.tiKuLineModel.goodsUpgradeOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    // The empty layout is shown for a null or empty response, for a response whose
                    // levels all lack orders, and for a failed request.
                    if (it.isNullOrEmpty()) {
                        mView.showNoGoodsLayout()
                    } else {
                        val newList = arrayListOf<GoodsLevelListBean>()
                        // Drops levels whose order_list is null or empty. For example, three
                        // levels with one lacking orders show two.
                        it.forEach {item->
                            if(!item.order_list.isNullOrEmpty()){
                                newList.add(item)
                            }
                        }

                        if(newList.isEmpty()){
                            mView.showNoGoodsLayout()
                        }else{
                            mView.showLevelLayout(newList)
                        }

                    }
                }, Consumer {
                    // Errors show no message, only the empty layout.
                    mView.hideDialog()
                    mView.showNoGoodsLayout()
                })
        addDispose(disposable)
    }
}
