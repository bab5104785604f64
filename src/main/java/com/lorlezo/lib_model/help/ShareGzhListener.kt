/*
 * Share listener that shows a short toast for each outcome: success, failure or cancel. It ignores
 * both the share type and the error.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.ShareUtils

class ShareGzhListener : ShareUtils.ShareListener {
    override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享成功")
    }

    override fun onError(type: ShareUtils.SHARE_TYPE, throwable: Throwable) {
        ToastUtils.showShort("分享失败")
    }

    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort("分享取消")
    }
}
