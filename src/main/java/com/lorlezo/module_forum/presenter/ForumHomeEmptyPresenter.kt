/*
 * Presenter for the empty forum home view. Its refresh does nothing, and it only holds the shared
 * main model from AllModelSingleton, which it never calls.
 */
package com.lorlezo.module_forum.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_forum.contract.ForumHomeEmptyContract

class ForumHomeEmptyPresenter : BasePresenter<ForumHomeEmptyContract.View>(),
        ForumHomeEmptyContract.Presenter {

    override fun refresh() {

    }

    var mainModel: MainModel = AllModelSingleton.getMainModel()


}
