/*
 * Encodes the goods' H5 link, with the big user id appended, into a QR-code bitmap 73 dp wide. It
 * emits that bitmap once, or emits an error if the encoder returns null.
 */
package com.lorlezo.lib_model.help

import android.graphics.Bitmap

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 生成商品分享二维码
 */
class QrCodeSubscriber(private val shop: AgencyShareShop):ObservableOnSubscribe<Bitmap>{
    override fun subscribe(emitter: ObservableEmitter<Bitmap>) {
        val bitmap = QRCodeEncoder.syncEncodeQRCode(shop.helper.goodDetails.goods_h5_url + "&big_user_id=" + UserUtils.bigUserID,
                BGAQRCodeUtil.dp2px(shop.helper.context,73f))
        if (bitmap != null){
            emitter.onNext(bitmap)
        } else {
            emitter.onError(Throwable("生成二维码失败"))
        }
        // After onError the emitter ignores onComplete, so only the success path actually
        // completes.
        emitter.onComplete()
    }
}
