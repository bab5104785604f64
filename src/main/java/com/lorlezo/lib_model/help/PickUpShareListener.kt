package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.util.ShareUtils

public class PickUpShareListener : ShareUtils.ShareListener {
    /**
     * Each outcome only shows a short toast; the share type is ignored.
     */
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
