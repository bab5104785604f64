/*
 * Each public share method wraps its picture or link in a share-SDK media object and hands it to a
 * ShareAction for one platform. The private callback adapter turns the SDK's result, error and
 * cancel calls into calls on the optional ShareListener. Each of these outcomes first calls its
 * typed callback and then onShareCallback with a success flag and a message. The listener may be
 * null, and the share still runs without feedback.
 */
package com.lorlezo.lib_model.util

import android.app.Activity
import android.graphics.Bitmap
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/** Sharing of pictures and links to WeChat and QQ through the share SDK. */
object ShareUtils {

    /**
     * Ties each share kind to its SDK platform, so the listener is told which kind an outcome
     * belongs to.
     */
    enum class SHARE_TYPE(val media: SHARE_MEDIA) { WEIXIN(SHARE_MEDIA.WEIXIN), WEIXIN_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE), QQ(SHARE_MEDIA.QQ) }

    /** The outcome of a share; every callback is optional. */
    interface ShareListener {
        fun onReuslt(type: SHARE_TYPE) {}
        fun onCancel(type: SHARE_TYPE) {}
        fun onError(type: SHARE_TYPE, throwable: Throwable) {}
        fun onShareCallback(isSuccess: Boolean, message: String) {}
    }

    /**
     * A new adapter is made for each share, and onStart does nothing. On an error, the message
     * passed on is the throwable's own when it has one.
     */
    private fun callback(type: SHARE_TYPE, listener: ShareListener?) = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {}
        override fun onResult(platform: SHARE_MEDIA) {
            listener?.onReuslt(type)
            listener?.onShareCallback(true, "分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            listener?.onError(type, t)
            listener?.onShareCallback(false, t.message ?: "分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            listener?.onCancel(type)
            listener?.onShareCallback(false, "分享取消")
        }
    }

    private fun shareImage(activity: Activity, image: UMImage, type: SHARE_TYPE, listener: ShareListener?) =
        ShareAction(activity).setPlatform(type.media).withMedia(image).setCallback(callback(type, listener)).share()

    @JvmStatic
    fun sharePicWeiXin(activity: Activity, bitmap: Bitmap?, listener: ShareListener?) =
        shareImage(activity, UMImage(activity, bitmap), SHARE_TYPE.WEIXIN, listener)

    @JvmStatic
    fun sharePicWeiXin(activity: Activity, imageUrl: String?, listener: ShareListener?) =
        shareImage(activity, UMImage(activity, imageUrl), SHARE_TYPE.WEIXIN, listener)

    @JvmStatic
    fun sharePicWeiXinCircle(activity: Activity, bitmap: Bitmap?, listener: ShareListener?) =
        shareImage(activity, UMImage(activity, bitmap), SHARE_TYPE.WEIXIN_CIRCLE, listener)

    @JvmStatic
    fun sharePicWeiXinCircle(activity: Activity, imageUrl: String?, listener: ShareListener?) =
        shareImage(activity, UMImage(activity, imageUrl), SHARE_TYPE.WEIXIN_CIRCLE, listener)

    /**
     * Passing a null listener makes every callback a no-op, so this share gives no feedback.
     */
    @JvmStatic
    fun sharePicWeiXinCircleBitmap(activity: Activity, bitmap: Bitmap?) = sharePicWeiXinCircle(activity, bitmap, null)

    @JvmStatic
    fun sharePicQQ(activity: Activity, bitmap: Bitmap?, listener: ShareListener?) =
        shareImage(activity, UMImage(activity, bitmap), SHARE_TYPE.QQ, listener)

    /** A link card to WeChat. */
    @JvmStatic
    fun shareWeiXin(activity: Activity, title: String?, des: String?, img: String?, url: String?, listener: ShareListener?) {
        // A null url, title or description becomes an empty string. img is passed to UMImage
        // unchanged, even when it is null.
        val web = UMWeb(url ?: "")
        web.setTitle(title ?: "")
        web.setDescription(des ?: "")
        web.setThumb(UMImage(activity, img))
        ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(callback(SHARE_TYPE.WEIXIN, listener)).share()
    }
}
