/*
 * Declares a splash screen's view and presenter; the view is a refresh view carrying String data
 * and re-declares getContext as nullable.
 */
package com.lorlezo.lorlezo.contract

import android.content.Context

import com.lorlezo.lib_model.base.interfaces.IBaseRefreshView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface SplashContract {

    interface View: IBaseRefreshView<String> {
        override fun getContext(): Context?
    }
    interface Presenter: IPresenter<View> {
        fun getStartData()

        fun toExamine()
    }
}
