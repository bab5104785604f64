package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku.contract.DispensingNewsContract

class DispensingNewsPresenter : BasePresenter<DispensingNewsContract.View>(), DispensingNewsContract.Presenter {

    /**
     * The titles follow the page order of DispensingNewsFragment: types 1, 3 and 2.
     */
    override fun refresh() {
        mView.setTabData(arrayOf("新闻资讯", "政策解读", "法律法规"))
    }
}
