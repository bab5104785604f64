/*
 * Connects an ErrorCBean list screen with its presenter. List rows come wrapped in
 * PinnedHeaderEntity, and both list calls carry a haveMore flag. Editing calls pass the row
 * position, the same position the view's update and delete callbacks take.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ECReplyContract {
    interface View : IBaseView {
        /**
         * Header data is a single ErrorCBean, separate from the list rows.
         */
        fun showHeaderData(bean: ErrorCBean)
        fun showList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean)
        fun loadMoreList(list: MutableList<PinnedHeaderEntity<ErrorCBean>>, haveMore: Boolean)
        fun updateErrorSuccess(position: Int)
        fun deleteErrorSuccess(position: Int)
    }
    interface Presenter : IPresenter<View> {
        fun getNewList()
        fun getMoreList()
        fun correctionDigg(bean: ErrorCBean)
        fun correctionOppo(bean: ErrorCBean)
        fun report(bean: ErrorCBean, reportBean: OnLineReportData?)
        fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String, position: Int)
        fun deleteErrorCorrection(bean: ErrorCBean, position: Int)
        fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String, position: Int)
        fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String, position: Int)
    }
}
