/*
 * A share callback that shows each outcome (success, failure or cancel) as a short toast. The
 * share type and error are not used.
 */
package com.lorlezo.module_my.fragment.myorder

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.ShareUtils

//分享回调
class ShareWxDataListener : ShareUtils.ShareListener {
    override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享成功")
    }

    /**
     * The throwable is neither logged nor shown; the user sees only the failure toast.
     */
    override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
        ToastUtils.showShort("分享失败")
    }

    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享取消")
    }
}
