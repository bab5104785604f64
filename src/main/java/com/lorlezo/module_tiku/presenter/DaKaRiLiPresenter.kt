/*
 * Presenter that loads a record for an id and submits a commit for an id and time through the
 * shared MainModel, and fires a one-off delayed callback for the share icon. Each request runs on
 * the io scheduler and delivers on the main thread. Every disposable goes to addDispose. The two
 * model calls are also bound to the fragment's DESTROY_VIEW event, so mView must be an RxFragment.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.DaKaRiLiContract
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DaKaRiLiPresenter : BasePresenter<DaKaRiLiContract.View>(), DaKaRiLiContract.Presenter
{

    // Taken from AllModelSingleton when the presenter is built, and used by both getDaKaData and
    // commitDaKa.
    var mainModel: MainModel = AllModelSingleton.getMainModel()
    override fun startShareIconTransform()
    {
        // Emits once after 5000 ms. Unlike the model calls it has no fragment binding, so only the
        // addDispose registration can cancel it.
        val disposable = Observable.timer(5000,TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                mView.onShareIconShouldBeChanged()
            })
        addDispose(disposable)
    }

    override fun refresh()
    {
    }

    override fun getDaKaData(id:String)
    {
        // The cast makes mView being an RxFragment a precondition; otherwise it throws
        // ClassCastException. bindUntilEvent ends the stream when the fragment's view is
        // destroyed, so no result reaches a dead view.
        val disposable = mainModel.getDaKaData(id,UserUtils.userID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                (mView as RxFragment).bindUntilEvent(
                    FragmentEvent.DESTROY_VIEW
                )
            )
            .subscribe(Consumer<DaKaBean> {
                // The bean is logged as JSON before the null check.
                LogUtils.json(it)
                if(it != null) {
                    mView.showDaKaData(it)
                }
            }, Consumer<Throwable> {
            })
        addDispose(disposable)
    }

    override fun commitDaKa(id: String, time: String)
    {
        val disposable = mainModel.commitDaKa(id,UserUtils.userID,time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(
                (mView as RxFragment).bindUntilEvent(
                    FragmentEvent.DESTROY_VIEW
                )
            )
            .subscribe(Consumer {
                // The response value is ignored; any successful emission counts as success.
                mView.dakaSuccess()
            }, Consumer<Throwable> {
            })
        addDispose(disposable)
    }
}
