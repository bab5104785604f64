/*
 * A presenter for the my-comment contract whose refresh does nothing, so it loads no data.
 */
package com.lorlezo.lib_comment.presenter

import com.lorlezo.lib_comment.contract.MyCommentContract
import com.lorlezo.lib_model.base.presenter.BasePresenter

class MyCommentPresenter : BasePresenter<MyCommentContract.View>(), MyCommentContract.Presenter {
    override fun refresh() {
    }
}
