/*
 * Reports share outcomes with short toasts, one for an error and another for a cancel, while a
 * successful result shows no message.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.ShareUtils

public class ShareListenerImpl: ShareUtils.ShareListener {
    override fun onError(type: ShareUtils.SHARE_TYPE, tryCatchError: Throwable) {
        ToastUtils.showShort("分享失败")
    }

    override fun onCancel(type: ShareUtils.SHARE_TYPE) {
        ToastUtils.showShort( "分享取消")
    }

    override fun onReuslt(type: ShareUtils.SHARE_TYPE) {

    }
}
