/*
 * Holds mutable unlock-and-share state that chained setters fill in before showUnlock picks a
 * dialog: the shop card, the free share choices, a direct unlock, or a server-fetched unlock list.
 * The init-style methods overwrite fields that showUnlock and shareWXAndQQ read later, so they
 * must run before showUnlock. Dialog binders and consumers are handed this helper and work through
 * its public fields.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.ShareUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Unlocks locked content: a locked bean shows its unlock list (buy, or share for free); a share
 * that is reported done calls Callback.onShareSuccess, a cancelled or failed one onShareCancel.
 * Without a bean (shareQQAndWx) showUnlock only shows the share choices.
 */
class UnlockHelper(val context: Context) {
    val ctx: Context get() = context
    /**
     * Null when the helper was built on a context that is not an Activity; shareWXAndQQ then does
     * nothing.
     */
    val activity: Activity? get() = context as? Activity
    /**
     * Only showUnlock adds to it here. If it is set to null, the unlock-list request is never
     * made.
     */
    var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    var callback: Callback? = null
    /**
     * Reading this before unlockShopGoods or shareShopDetails has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var goodDetails: GoodsDetailData
    /**
     * Not assigned in this class. When it is non-null, shareWXAndQQ sends it as a picture instead
     * of sharing a link.
     */
    var shopBitmap: Bitmap? = null
    /**
     * Only ever set to true here, on a WeChat share.
     */
    var wxShare = false
    var unlock_top_img: String = ""
    var appId: String = ""
    var appType: String = ""
    private var tabKey: String? = null
    private var bean: UnlockBean? = null
    private var isPay = false
    private var hideTitle = ""
    private var shareCancelable = true
    private var shareTitle = ""
    private var shareDes = ""
    private var shareImg = ""
    private var shareUrl = ""
    private var shopCard = false

    /**
     * A result reaches the callback only when callback is set. Errors and cancels both map to
     * onShareCancel.
     */
    val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            callback?.onShareSuccess()
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, throwable: Throwable) {
            callback?.onShareCancel()
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            callback?.onShareCancel()
        }
    }

    /**
     * onMarketSuccess and onShareSuccess must be implemented; the other methods default to doing
     * nothing.
     */
    interface Callback {
        fun onMarketSuccess()

        fun onShareSuccess()

        fun onMarketFailed() {}

        fun onDirectUnlock() {}

        fun onShareCancel() {}
    }

    /**
     * Always resets shopCard and replaces bean. A null isPay counts as false, and a null bean
     * leaves the app and share fields with their previous values.
     */
    fun init(bean: UnlockBean?, isPay: Boolean? = false): UnlockHelper {
        this.bean = bean
        this.isPay = isPay == true
        shopCard = false
        bean?.let {
            appId = it.appId
            appType = it.appType
            tabKey = it.tabKey
            unlock_top_img = it.unlock_top_img
            shareUrl = it.unlock_share_url
        }
        (bean as? ChuShiUnlockBean)?.let {
            shareTitle = it.share_title ?: ""
            shareDes = it.share_desc ?: ""
            shareImg = it.share_img ?: ""
            shareUrl = it.url ?: ""
        }
        return this
    }

    /**
     * Only an is_pay of exactly "1" means paid; any other value gives false.
     */
    fun unlockEnglishSheet(bean: UnlockBean): UnlockHelper = init(bean, bean.is_pay == "1")

    fun unlockQuestionMedia(bean: UnlockBean, appId: String, appType: String, tabKey: String?): UnlockHelper {
        init(bean, bean.is_pay == "1")
        // These replace the appId, appType and tabKey that init just copied from the bean, so they
        // must come after init.
        this.appId = appId
        this.appType = appType
        this.tabKey = tabKey
        return this
    }

    /**
     * A free goods of the shop: unlocked by sharing its unlock link.
     */
    fun unlockShopGoods(goods: GoodsDetailData): UnlockHelper {
        goodDetails = goods
        // Clears bean so that showUnlock takes the no-bean path. The share fields set below
        // replace any left over from earlier calls.
        init(null, goods.is_pay == "1")
        unlock_top_img = goods.unlock_top_img_url ?: ""
        shareTitle = goods.unlock_title ?: ""
        shareImg = goods.unlock_img_url ?: ""
        shareUrl = goods.unlock_url ?: ""
        return this
    }

    /** "1" when the content of the current bean is unlocked. */
    fun is_unlock(): String? = bean?.is_unlock

    fun listener(callback: Callback?): UnlockHelper {
        this.callback = callback
        return this
    }

    fun setHideTitle(title: String): UnlockHelper {
        hideTitle = title
        return this
    }

    fun setShareCancelable_2(cancelable: Boolean): UnlockHelper {
        shareCancelable = cancelable
        return this
    }

    /**
     * Content of a link share; showUnlock then offers WeChat, Moments and QQ.
     */
    fun shareQQAndWx(type: String?, title: String?, des: String?, img: String?, url: String?, path: String?, isMini: Boolean): UnlockHelper {
        // Each null value becomes an empty string.
        shareTitle = title ?: ""
        shareDes = des ?: ""
        shareImg = img ?: ""
        shareUrl = url ?: ""
        return this
    }

    /**
     * The shop goods card to share, which showUnlock shows; the goods picture is loaded for the picture share.
     */
    fun shareShopDetails(goods: GoodsDetailData): UnlockHelper {
        // init resets shopCard to false, so it is set back to true only after init; showUnlock
        // then shows the shop card dialog.
        init(null)
        goodDetails = goods
        shopCard = true
        val img = goods.img?.firstOrNull()?.url ?: ""
        if (img.isNotEmpty()) {
            // Glide loads the picture asynchronously, so the load finishes after this method
            // returns.
            Glide.with(context).asBitmap().load(img).into(GoToWxTarget(this))
        }
        return this
    }

    /**
     * A bean that is unlocked already reports onDirectUnlock; a locked one shows its unlock list, or
     * only the share choices when it names no list (double_chapter_id).
     */
    fun showUnlock() {
        // Copied to a local so the null check smart-casts.
        val b = bean
        if (b == null) {
            if (shopCard) CustomDialog.show(context, R.layout.dialog_agency_share_shop, AgencyShareShopOnBind(this)).setAlign(BaseDialog.ALIGN.BOTTOM)
            else showFree()
            return
        }
        // Only the exact string "1" counts as unlocked.
        if (b.is_unlock == "1") {
            callback?.onDirectUnlock()
            return
        }
        // Without double_chapter_id, no unlock list can be requested.
        if (b.double_chapter_id.isNullOrEmpty()) {
            showFree()
            return
        }
        // Fetched on the IO thread and handled on the main thread by ShowUnlockConsumer. If
        // compositeDisposable is null, this argument is never evaluated, so no request is made.
        compositeDisposable?.add(
            AllModelSingleton.getTiKuLineModel()
                .getUnlockList(appId, appType, tabKey, b.unlock_type, b.double_chapter_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ShowUnlockConsumer(context, this), ShowUnlockErrorConsumer)
        )
    }

    /**
     * The share choices that unlock for free.
     */
    fun showFree() {
        // Cancelable unless setShareCancelable_2(false) was called earlier.
        CustomDialog.build(context, R.layout.dialog_share_center, ShareCenterDialogOnBind(this))
            .setAlign(BaseDialog.ALIGN.BOTTOM).setCancelable(shareCancelable).show()
    }

    fun shareWXAndQQ(type: ShareUtils.SHARE_TYPE) {
        // Without an Activity nothing is shared and no callback fires.
        val act = activity ?: return
        val bitmap = shopBitmap
        // For example, a Moments share with no bitmap sends shareImg as the picture. A QQ share,
        // or any other type, with no bitmap reports onShareCancel at once.
        when (type) {
            ShareUtils.SHARE_TYPE.WEIXIN -> {
                wxShare = true
                if (bitmap != null) {
                    ShareUtils.sharePicWeiXin(act, bitmap, mShareListener)
                } else {
                    ShareUtils.shareWeiXin(act, shareTitle, shareDes, shareImg, shareUrl, mShareListener)
                }
            }
            ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE -> {
                if (bitmap != null) {
                    ShareUtils.sharePicWeiXinCircle(act, bitmap, mShareListener)
                } else {
                    ShareUtils.sharePicWeiXinCircle(act, shareImg, mShareListener)
                }
            }
            else -> {
                if (bitmap != null) {
                    ShareUtils.sharePicQQ(act, bitmap, mShareListener)
                } else {
                    callback?.onShareCancel()
                }
            }
        }
    }

    /**
     * Saves the goods card picture (iv_img of the share dialog) to the gallery.
     */
    fun downImage(context: Context, v: View) {
        // Renders iv_img as it currently appears, so v must contain that view. What is saved is
        // the on-screen picture, not the file it came from.
        DonwloadSaveImg.downloadImg(context, ImageUtils.view2Bitmap(v.findViewById<ImageView>(R.id.iv_img)))
    }
}
