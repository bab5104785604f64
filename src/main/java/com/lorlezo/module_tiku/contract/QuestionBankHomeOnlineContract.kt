/*
 * Neither interface adds anything to its base, IBaseView or IPresenter.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface QuestionBankHomeOnlineContract {
    interface Presenter : IPresenter<View>
    interface View : IBaseView
}
