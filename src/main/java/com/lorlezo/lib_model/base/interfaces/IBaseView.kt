/*
 * Dialog, finish and context calls that every MVP screen view offers.
 */
package com.lorlezo.lib_model.base.interfaces

import android.content.Context

interface IBaseView : IView {
    fun showWaitDialog(content: String)

    fun hideDialog()

    fun finishActivity()

    fun getContext(): Context?
}
