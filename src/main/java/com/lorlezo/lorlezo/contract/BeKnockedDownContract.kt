/*
 * Declares an MVP view and presenter pair that adds no members beyond the base interfaces.
 */
package com.lorlezo.lorlezo.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface BeKnockedDownContract {

    interface View: IBaseView
    interface Presenter: IPresenter<View>
}
