/*
 * Serves a list of ErrorCBean rows whose view success callbacks take the bean itself rather than a
 * position. countAdd, countMin, initTitle, getNewList and getMoreList take no arguments, so the
 * presenter works from its own state.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ErrorCorrectionListContract {
    interface View : IBaseView {
        fun showJCCenterBtn(isHaveReward: Boolean)
        fun showTitle(title: String)
        fun showBottomName(name: String)
        fun showList(list: MutableList<ErrorCBean>, haveMore: Boolean)
        /**
         * showList takes a MutableList, loadMoreList a read-only List; both carry haveMore.
         */
        fun loadMoreList(list: List<ErrorCBean>, haveMore: Boolean)
        fun updateErrorSuccess(bean: ErrorCBean)
        fun deleteErrorSuccess(bean: ErrorCBean)
    }
    interface Presenter : IPresenter<View> {
        fun countAdd()
        fun countMin()
        fun initTitle()
        fun getNewList()
        fun getMoreList()
        fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String)
        /**
         * Deleting also carries isGag and a day string.
         */
        fun deleteErrorCorrection(bean: ErrorCBean, isGag: Boolean, day: String)
        fun report(bean: ErrorCBean, reportBean: OnLineReportData?)
        fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String)
        fun correctionDigg(bean: ErrorCBean)
        fun correctionOppo(bean: ErrorCBean)
        fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String)
    }
}
