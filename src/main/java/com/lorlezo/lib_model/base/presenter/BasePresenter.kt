/*
 * The composite is created lazily on the first non-null addDispose, so a presenter that makes no
 * requests allocates none.
 */
package com.lorlezo.lib_model.base.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IPresenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the view between takeView and dropView; the requests added through addDispose end on
 * dropView.
 */
abstract class BasePresenter<V : Any> : IPresenter<V> {
    @get:JvmName("getView")
    lateinit var mView: V
    private var compositeDisposable: CompositeDisposable? = null

    fun getMView(): V = mView

    override fun takeView(view: V) {
        mView = view
    }

    override fun dropView() {
        compositeDisposable?.dispose()
        // Cleared so that a later addDispose starts a fresh composite. Adding to a disposed
        // composite would dispose the new request at once.
        compositeDisposable = null
    }

    override fun initData(bundle: Bundle?) {
    }

    fun addDispose(disposable: Disposable?) {
        if (disposable == null) return
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }
}
