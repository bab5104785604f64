/*
 * Declares a score summary view that shows answer counts and sheet ads. Its presenter adds no
 * methods beyond the base ones.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetADBean

interface AssessPointsScoreContract {
    interface View : IBaseView {
        fun showAnswerNum(totalNum: Int, answerNum: Int, rightNum: Int, unAnswerNum: Int)
        fun showSheetAD(list: MutableList<SheetADBean>)
    }

    interface Presenter : IPresenter<View>
}
