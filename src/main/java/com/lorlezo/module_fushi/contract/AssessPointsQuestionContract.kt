/*
 * Declares the view and presenter pair for a question page. The page has sheet ads, a mixed list
 * of question entries, a guess-right detail dialog and paged comments that can be liked.
 */
package com.lorlezo.module_fushi.contract

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.fushi.AssessPointsDetails
import com.lorlezo.lib_model.bean.tiku.SheetADBean

interface AssessPointsQuestionContract {
    interface View : IBaseView {
        fun showSheetAD(list: MutableList<SheetADBean>)
        /**
         * Items are MultiItemEntity so that one list can hold rows of several kinds. commit takes
         * a list of the same type back.
         */
        fun showAccessPointsList(list: MutableList<MultiItemEntity>)
        fun showGuessRightDialog(list: MutableList<AssessPointsDetails>)
        /**
         * isHaveMore tells the view whether another getMoreComment call can return rows.
         */
        fun showMoreComment(list: MutableList<CommentListItemBean>, isHaveMore: Boolean)
        /**
         * The comment count arrives as a string.
         */
        fun commentCount(count: String)
    }

    interface Presenter : IPresenter<View> {
        fun getSheetAD()
        fun getAccessPointsList()
        fun getGuessRightDetails(questionId: String)
        fun getMoreComment()
        fun diggComment(commentID: String?)
        fun commit(list: MutableList<MultiItemEntity>)
    }
}
