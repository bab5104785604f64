/*
 * Empty MVP contract: view and presenter add nothing to their base interfaces.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MyCommentContract {

    interface View : IBaseView
    interface Presenter : IPresenter<View>
}
