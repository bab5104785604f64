/*
 * Handles redemption codes: refresh reloads the redemption history, and checkConvertCode submits a
 * code behind a wait dialog. On success it broadcasts a payment event, hands the result to the
 * view and reloads the history.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_my.contract.ConvertCenterContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ConvertCenterPresenter : BasePresenter<ConvertCenterContract.View>(),
    ConvertCenterContract.Presenter {
    private var mLineModel = AllModelSingleton.getTiKuLineModel()
    override fun refresh() {
        getConvertRecord()
    }

    override fun getConvertRecord() {
        // A failed load is shown as an empty list rather than an error, so the view always
        // receives a list.
        var disposable = mLineModel.getConvertData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { list ->
                mView.showConvertRecord(list)
            }, Consumer { e ->
                mView.showConvertRecord(ArrayList<ConvertItemBean>())
            })
        addDispose(disposable)
    }

    override fun checkConvertCode(code: String) {
        mView.showWaitDialog("")
        var disposable = mLineModel.commitConvertCode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { s ->
                mView.hideDialog()
                // Posted on the default EventBus as a plain string; subscribers must match this
                // exact spelling to react to the redemption.
                EventBus.getDefault().post("pay_sucess")
                mView.convertSuccess(s)
                // Reloaded so that the code just redeemed appears in the record list.
                getConvertRecord()
            }, Consumer { e ->
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(e))
            })
        addDispose(disposable)
    }
}
