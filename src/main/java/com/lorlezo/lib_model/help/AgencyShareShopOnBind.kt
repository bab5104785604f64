/*
 * Fills a share dialog with the signed-in user's avatar and name and the helper's goodDetails
 * (image, prices, up to three numbered labels, name). It then draws the ll_plane panel into a
 * bitmap on the main thread, shows that bitmap in iv_img and hides the panel. The subscription is
 * added to the helper's compositeDisposable. Every button is throttled to 300 ms; the buttons
 * cancel, share to a WeChat friend or the WeChat circle when the helper's shopBitmap is set, or
 * save the image.
 */
package com.lorlezo.lib_model.help

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RomUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jakewharton.rxbinding2.view.RxView
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AgencyShareShopOnBind(private val helper: UnlockHelper) : CustomDialog.OnBindView {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        helper.run {
            // When goodDetails is null, none of the content is filled in, but the click handlers
            // below are still attached.
            goodDetails?.let { item ->
                GlideApp.with(v!!).load(UserUtils.userIcon).apply(GlideHelp.defaultOptions()).into(v.findViewById(R.id.clv_avatar))
                v.findViewById<TextView>(R.id.tv_user_name).text = UserUtils.userName
                // Only the first image is used. A null or empty list, or a null url, loads an
                // empty string instead.
                GlideApp.with(v).load(if (item.img.isNullOrEmpty()) "" else item.img?.get(0)?.url
                        ?: "").apply(GlideHelp.fitCenterOptions()).into(v.findViewById(R.id.riv_shop_img))
                // is_groupon is compared as the string "1". For a group buy, the main price is
                // groupon_price (or "¥0" when it is null) and the struck-through price is
                // price_discount_range. Otherwise the two are price_discount_range and
                // price_range.
                if ("1" == item.is_groupon) {
                    v.findViewById<View>(R.id.rb_group_num).visible()
                    v.findViewById<RoundButton>(R.id.rb_group_num).text = "${item.groupon_person_num}人拼团价"
                    v.findViewById<TextView>(R.id.tv_discount_price).text = FormatUtils.formatPrice(item.groupon_price
                            ?: "¥0")
                    v.findViewById<TextView>(R.id.tv_price).text = FormatUtils.formatPrice(item.price_discount_range)
                } else {
                    v.findViewById<View>(R.id.rb_group_num).gone()
                    v.findViewById<TextView>(R.id.tv_discount_price).text = FormatUtils.formatPrice(item.price_discount_range)
                    v.findViewById<TextView>(R.id.tv_price).text = FormatUtils.formatPrice(item.price_range)
                }
                // OR keeps the TextView's other paint flags, and adding a flag that is already set
                // changes nothing.
                v.findViewById<TextView>(R.id.tv_price)?.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                var sb = StringBuilder("")
                val map = hashMapOf(0 to "①", 1 to "②", 2 to "③")
                item.label_set?.let {
                    for (i in it.indices) {
                        // The map has three entries, so only the first three labels are shown. For
                        // example, [a,b,c,d] becomes "①a\n②b\n③c\n" and d is dropped. A null or
                        // empty list leaves the label empty.
                        if (map.size > i) {
                            sb.append("${map[i]}${it[i]}\n")
                        }
                    }
                }
                v.findViewById<TextView>(R.id.tv_label).text = sb.toString()
                v.findViewById<TextView>(R.id.tv_goods_name).text = item.goods_name
                // If ll_plane is not found, the Observable neither emits nor completes, and iv_img
                // stays empty.
                compositeDisposable?.add(Observable.create<Bitmap> {
                    v.findViewById<TextView>(R.id.tv_price)?.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                    v.findViewById<View>(R.id.ll_plane)?.run {
                        // The panel is captured at toDp(ctx, 245) by toDp(ctx, 612), not at its
                        // laid-out size.
                        it.onNext(view2Bitmap(this, toDp(this@AgencyShareShopOnBind.helper.ctx, 245), toDp(this@AgencyShareShopOnBind.helper.ctx, 612)))
                        it.onComplete()
                    }
                }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { bitmap ->
                    v.findViewById<ImageView>(R.id.iv_img).setImageBitmap(bitmap)
                    // Hiding the panel after the bitmap is set leaves only the rendered image
                    // visible.
                    v.findViewById<View>(R.id.ll_plane)?.gone()
                }, Consumer {
                    LogUtils.e(it)
                }))
            }
        }
        // throttleFirst drops repeat taps within 300 ms. These click subscriptions are not added
        // to compositeDisposable.
        RxView.clicks(v!!.findViewById(R.id.tv_cancel)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe { dialog?.doDismiss() }
        RxView.clicks(v.findViewById(R.id.ll_wx_friend)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            helper.run {
                // With no shopBitmap, an error toast is shown and nothing is shared, but the
                // dialog is still dismissed below.
                if (shopBitmap == null) {
                    ext.showToastError(ctx, "生成图片异常，重新生成分享图片")
                } else {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN)
                }
            }
            dialog?.doDismiss()
        }
        RxView.clicks(v.findViewById(R.id.ll_wx_around)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            helper.run {
                if (shopBitmap == null) {
                    ext.showToastError(ctx, "生成图片异常，重新生成分享图片")
                } else {
                    shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE)
                }
            }
            dialog?.doDismiss()
        }
        RxView.clicks(v.findViewById(R.id.ll_down_img)).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe {
            // The dialog is closed before saving, so the permission prompt and any toast show
            // without it.
            dialog?.doDismiss()
            // On Xiaomi the image is saved without requesting the storage permission.
            if (RomUtils.isXiaomi()) {
                helper.downImage(this@AgencyShareShopOnBind.helper.ctx, v)
            } else {
                // The image is saved only when every requested permission is granted; otherwise an
                // error toast is shown.
                XXPermissions.with(this@AgencyShareShopOnBind.helper.ctx).permission(Permission.WRITE_EXTERNAL_STORAGE).request { _, all ->
                    if (all) {
                        helper.downImage(this@AgencyShareShopOnBind.helper.ctx, v)
                    } else {
                        ext.showToastError(this@AgencyShareShopOnBind.helper.ctx, "请开启相册权限")
                    }
                }
            }
        }
    }

}
