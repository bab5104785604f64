/*
 * The presenter submits one correction from text content and an image string; the view can set its
 * title and receives hideText with a string.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface NewErrorCorrectionContract {
    interface View : IBaseView {
        fun showTitle(title: String)
        fun hideText(text: String)
    }
    interface Presenter : IPresenter<View> {
        fun addErrorCorrection(content: String, img: String)
    }
}
