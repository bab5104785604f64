/*
 * Has the same shape as the splash contract: a String refresh view whose getContext may return
 * null, with a presenter that also offers goToMain.
 */
package com.lorlezo.lorlezo.contract

import android.content.Context

import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface WelcomeContract {

    interface View : IBaseRefreshView<String> {
        override fun getContext(): Context?
    }

    interface Presenter : IPresenter<View> {
        fun goToMain()

        fun getStartData()
    }
}
