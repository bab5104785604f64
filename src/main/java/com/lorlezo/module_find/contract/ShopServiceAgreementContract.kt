/*
 * Declares an empty view/presenter pair; it adds nothing beyond IBaseView and IPresenter.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ShopServiceAgreementContract{
    interface View:IBaseView{

    }
    interface Presenter:IPresenter<View>{

    }
}
