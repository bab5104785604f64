/*
 * Ties the shop service agreement view to the base presenter; refresh does no work, so the
 * presenter sends the view nothing.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_find.contract.ShopServiceAgreementContract

class ShopServiceAgreementPresenter : BasePresenter<ShopServiceAgreementContract.View>(), ShopServiceAgreementContract.Presenter {
    override fun refresh() {
    }
}
