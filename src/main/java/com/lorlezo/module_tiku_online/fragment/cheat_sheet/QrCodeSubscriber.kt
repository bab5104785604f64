/*
 * Encodes the presenter's share URL into a 73 dp square QR bitmap when subscribed, then emits that
 * one bitmap or an error.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.graphics.Bitmap
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QrCodeSubscriber(private val fragment: CheatSheetQuestionFragment):ObservableOnSubscribe<Bitmap> {
    override fun subscribe(it: ObservableEmitter<Bitmap>) {
        val bitmap = QRCodeEncoder.syncEncodeQRCode(fragment.mPresenter.shareUrl.toString(), BGAQRCodeUtil.dp2px(fragment.mActivity, 73f))
        // A null encoder result becomes an error whose message QrErrorConsumer can show as a
        // toast.
        if(bitmap != null){
            it.onNext(bitmap)
        }else{
            it.onError(Throwable("生成二维码失败"))
        }
        it.onComplete()
    }

}
