/*
 * Implements the refresh-view callbacks as empty defaults, so subclasses override only the ones
 * they use. Keeps one lazily built PromptDialog for wait messages.
 */
package com.lorlezo.lib_model.base.activity

import android.content.Context
import android.os.Bundle

import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.dialog.waitdialog.PromptDialog

/**
 * MVP activity base: the presenter takes this activity as its view in onCreate, gets the intent
 * extras and a first refresh, and drops the view in onDestroy.
 */
abstract class BasePresenterActivity<M, V : IView, P : IPresenter<V>> : BaseActivity(), IBaseRefreshView<M> {
    var dialog: PromptDialog? = null

    abstract fun getPresenter(): IPresenter<V>?

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = getPresenter()
        // The view is set before initData and refresh, so the presenter can call back into this
        // activity during both.
        presenter?.takeView(this as V)
        presenter?.initData(intent.extras)
        presenter?.refresh()
    }

    override fun onDestroy() {
        // The dialog is dismissed first, so it does not outlive the activity window.
        hideDialog()
        super.onDestroy()
        getPresenter()?.dropView()
    }

    override fun getContext(): Context? = mActivity

    override fun showWaitDialog(content: String) {
        // The dialog is built once and then reused. A second call while it is showing does
        // nothing, so the first message stays.
        val d = dialog ?: PromptDialog(mActivity).also { dialog = it }
        if (!d.isShowing) {
            d.showLoading(content, false)
        }
    }

    override fun hideDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismissImmediately()
        }
    }

    override fun finishActivity() {
        finish()
    }

    override fun hideRefresh() {}

    override fun showRefreshSuccess(value: M) {}

    override fun showRefreshFail() {}

    override fun showLoadDataNetError(listener: () -> Unit) {}

    override fun showLoadDataNetLoading() {}

    override fun showLoadDataNetSuccess() {}
}
