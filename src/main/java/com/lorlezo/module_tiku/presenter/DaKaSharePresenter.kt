/*
 * Maps a ShareUtils.SHARE_TYPE to the matching share call on the view: QQ, WEIXIN_CIRCLE and
 * WEIXIN each have their own view method. Any other type does nothing, and refresh is empty.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_tiku.contract.DaKaShareContract

class DaKaSharePresenter : BasePresenter<DaKaShareContract.View>(), DaKaShareContract.Presenter
{

    override fun refresh()
    {
    }

    override fun shareWXAndQQ(v: ShareUtils.SHARE_TYPE)
    {
        when (v)
        {
            ShareUtils.SHARE_TYPE.QQ -> {
                mView.shareQQ()
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                mView.shareWXCircle()
            }
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                mView.shareWX()
            }
            else ->{}
        }
    }
}
