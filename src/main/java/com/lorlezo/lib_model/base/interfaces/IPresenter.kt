/*
 * These are called in the order takeView, initData, refresh, and finally dropView.
 */
package com.lorlezo.lib_model.base.interfaces

import android.os.Bundle

interface IPresenter<V> {
    fun takeView(view: V)

    fun dropView()

    fun initData(bundle: Bundle?)

    fun refresh()
}
