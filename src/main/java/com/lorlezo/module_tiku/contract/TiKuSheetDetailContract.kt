/*
 * Declares the view and presenter pair for a sheet detail page, shaped like
 * TestSheetDetailContract. Its View adds a sheet background given as a resource id and has no
 * postRefresh.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSheetDetailContract {
    interface View : IBaseView {
        fun updateView()
        fun showTitle(title: String)
        fun showExport(isShow: Boolean)
        fun showDesc(desc: String)
        fun showSheetBg(resId: Int)
        fun showHeaderImg(img: String)
        fun unlockSheet()
        fun showDetailData(info: SheetInfoNewBean?)
    }
    interface Presenter : IPresenter<View> {
        fun addCollect()
        fun goToComment()
        fun goToWrong()
        fun goToCollect()
        /**
         * Unlike TestSheetDetailContract, clearing takes an isWrongRedo flag ahead of the nullable
         * question bean.
         */
        fun clearAnswerRecord(isWrongRedo: Boolean, sheetQuestionBean: SheetQuestionBean?)
        fun goToNote()
        fun clearLock(type: String)
        fun addSheetUserNum()
    }
}
