/*
 * Lets the user pick a question bank group and makes it the active tab. refresh loads the group
 * list behind a wait dialog and hands it to the view. On error it only closes the dialog and
 * prints the stack trace. saveTiKuTab looks up an existing tab for the chosen app type. If there
 * is none, it adds a new bank for that app's user; otherwise it switches to the existing tab. On
 * both paths the screen is closed from the callback.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ItemBankSelectionContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ItemBankSelectionPresenter : BasePresenter<ItemBankSelectionContract.View>(),
    ItemBankSelectionContract.Presenter {

    val tiKuLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    override fun refresh() {
        mView.showWaitDialog("加载中")
        val disposable = tiKuLineModel.getTiKuClassify("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.showGroupData(it.list)
            }, {
                mView.hideDialog()
                it.printStackTrace()
            })
        addDispose(disposable)
    }

    override fun saveTiKuTab(changeGroupBean: TiKuOnLineGroupBean) {
        // Add the question bank as a new tab if it isn't there yet, otherwise switch to it
        if (TiKuOnLineHelper.getTiKuTabInfo(changeGroupBean.app_type) == null) {
            // The disposable returned by addNewTiKu is kept with the presenter's other
            // subscriptions through addDispose.
            addDispose(
                TiKuOnLineHelper.addNewTiKu(
                    userId = UserUtils.getUserIDByAppId(changeGroupBean.app_id),
                    appId = changeGroupBean.app_id,
                    appType = changeGroupBean.app_type
                ) {
                    mView.finishActivity()
                }
            )
        } else {
            TiKuOnLineHelper.changeTiKuByAppType(changeGroupBean.app_type) {
                mView.finishActivity()
            }
        }
    }
}
