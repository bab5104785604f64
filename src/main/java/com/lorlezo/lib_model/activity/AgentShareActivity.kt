/*
 * Builds a shareable poster for a goods item passed in as JSON. The poster shows the user's avatar
 * and name, the product image, the price, the labels and a QR code linking to the goods page, and
 * it can be sent to WeChat friends or moments or saved to storage. onCreate adjusts the status bar
 * and calls initView, which parses the extras, fills the views, calls factoryCode for the QR code
 * and calls getAgentCoupons, which feeds setCoupons. Picking a coupon, or picking the no-coupon
 * check, changes couponId and the label text and then calls factoryCode again, so the QR link
 * follows the choice. All Rx work is collected in compositeDisposable, which initView creates and
 * onDestroy disposes.
 */
package com.lorlezo.lib_model.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.lorlezo.lib_model.arouter.ARouterApp

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_common.utils.StatusBarUtil
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.AgentShareCouponAdapter
import com.lorlezo.lib_model.base.activity.BaseActivity
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.RatioRelativeLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Route(path = ARouterApp.AgentShareActivity)
class AgentShareActivity : BaseActivity() {

    /**
     * Stays null until initView creates it. factoryCode and getAgentCoupons use safe calls, so
     * before that point they would silently do nothing.
     */
    var compositeDisposable: CompositeDisposable? = null
    /**
     * Filled from the "goodInfo" extra. If that extra is missing, the whole poster block in
     * initView is skipped and only the back, share and download handlers are wired.
     */
    var goodsInfo: GoodsDetailData? = null
    var appId: String = ""
    var appType: String = ""
    /**
     * Null means no coupon is selected. factoryCode adds the tpl and time parameters only when
     * this passes checkNotEmpty.
     */
    var couponId: String? = null

    override fun initLayout(): Int {
        return R.layout.activity_agent_share
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageViewInFragment(mActivity, 0, null)
        if (NightModeUtil.isNightMode()) {
            StatusBarUtil.setDarkMode(this)
        } else {
            StatusBarUtil.setLightMode(this)
        }
        // The status bar was made translucent above, so the title bar is pushed down by the status
        // bar height to keep it from sitting under it.
        val rlParams = findViewById<View>(R.id.rl_title).layoutParams as RelativeLayout.LayoutParams
        rlParams.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        initView()
    }
    fun initView() {
        compositeDisposable = CompositeDisposable()
        intent.getStringExtra("goodInfo")?.let{
            goodsInfo = GsonUtils.fromJson<GoodsDetailData>(it,
                    object : TypeToken<GoodsDetailData>() {}.type)

        }
        // Both values are normalised through the extension helpers and are only sent with the
        // coupon request in getAgentCoupons.
        appId = com.lorlezo.lib_model.extensions.detailAppId(intent.getStringExtra("app_id"))
        appType = com.lorlezo.lib_model.extensions.detailAppType(intent.getStringExtra("app_type"))
        goodsInfo?.let {
            //用户头像
            GlideApp.with(mActivity)
                    .load(UserUtils.userIcon)
                    .apply(GlideHelp.defaultOptions())
                    .into(findViewById<CircleImageView>(R.id.clv_avatar))
            //用户昵称
            val tvUserName: TextView = findViewById(R.id.tv_user_name)
            tvUserName.text = UserUtils.userName

            //产品图
            val imgUrl = if (!it.video.isNullOrEmpty()) {
                it.video!![0].url
            } else ""
            val showImgUrl = imgUrl.ifEmpty {
                if (!it.img.isNullOrEmpty()) {
                    it.img!![0].url
                } else ""
            }
            // Only "2" forces a square 1:1 frame; any other value keeps the layout's own ratio.
            if (goodsInfo?.img_proportion == "2") {//2-正方形，其余增加矩形
                findViewById<RatioRelativeLayout>(R.id.rrl_shop_img).setRatio(1f)
            }
            GlideApp.with(mActivity)
                    .load(showImgUrl)
                    .apply(GlideHelp.fitCenterOptions())
                    .into(findViewById<RoundedImageView>(R.id.riv_shop_img))
            //售价
            val tvDiscountPrice: TextView = findViewById(R.id.tv_discount_price)
            tvDiscountPrice.text = FormatUtils.formatPrice(it.price_discount_range)
            //标签特色
            val labelString: StringBuilder = StringBuilder("")
            if (it.label_set != null) {
                for (i in 0 until it.label_set!!.size) {
                    labelString.append(it.label_set!![i]).append("\n")
                }
            }
            val tvLabel: TextView = findViewById(R.id.tv_label)
            tvLabel.text = labelString.toString()
            val tvGoodsName: TextView = findViewById(R.id.tv_goods_name)
            tvGoodsName.text = it.goods_name
            //二维码
            factoryCode()
            //优惠卷
            val goods_id = it.goods_id
            // A null or empty goods_id skips the request and passes an empty list, which hides the
            // coupon selector.
            if (goods_id.isNullOrEmpty().not()) {
                getAgentCoupons(goods_id)
            } else {
                setCoupons(mutableListOf())
            }
            //优惠卷选择
            val checkView = findViewById<TextView>(R.id.tv_check)
            // Acts as the no-coupon choice. It marks this check as selected and clears the
            // adapter's selection (-1 means nothing is checked). It then restores the label text,
            // drops couponId and rebuilds the QR code without the coupon parameters.
            checkView.clickWithTrigger {
                checkView.setBackgroundResource(R.drawable.icon_select_yes)
                if (findViewById<RecyclerView>(R.id.rv_coupon).adapter != null && (findViewById<RecyclerView>(R.id.rv_coupon).adapter as AgentShareCouponAdapter).getCheckPosition() != -1) {
                    (findViewById<RecyclerView>(R.id.rv_coupon).adapter as AgentShareCouponAdapter).changeCheckPosition(-1)
                }
                tvLabel.text = labelString.toString()
                couponId = null
                factoryCode()
            }
        }
        findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finish()
        }

        // A tap anywhere on the selector row is forwarded to tv_check, so both run the same reset.
        findViewById<XUILinearLayout>(R.id.xll_coupon_select).clickWithTrigger {
            findViewById<TextView>(R.id.tv_check).performClick()
        }

        //微信好友
        findViewById<LinearLayout>(R.id.ll_wx_friend).clickWithTrigger {
            //分享的图片
            val shareBitmap = ImageUtils.view2Bitmap(findViewById<XUIRelativeLayout>(R.id.rl_top_layout))
            ShareUtils.sharePicWeiXin(mActivity, shareBitmap,mShareListener)
        }
        //微信朋友圈
        findViewById<LinearLayout>(R.id.ll_wx_around).clickWithTrigger {
            //分享的图片
            val shareBitmap = ImageUtils.view2Bitmap(findViewById<XUIRelativeLayout>(R.id.rl_top_layout))
            ShareUtils.sharePicWeiXinCircle(mActivity, shareBitmap,mShareListener)
        }
        //下载图片
        findViewById<LinearLayout>(R.id.ll_down_img).clickWithTrigger {
            // The image is rendered and saved only when storage permission is granted. Otherwise a
            // dialog explains the need for the permission.
            PermissionManager.storage(mActivity,
                    {
                        val shareBitmap =
                                ImageUtils.view2Bitmap(findViewById<XUIRelativeLayout>(R.id.rl_top_layout))
                        DonwloadSaveImg.downloadImg(mActivity, shareBitmap)
                    },
                    {
                        DialogHelper.showNeedPermissionDialog2(mActivity,
                                resources.getString(R.string.permission_4)) {
                            it.dismiss()
                        }
                    })
        }
    }

    private fun getAgentCoupons(goodsId: String?) {
        // The request runs on the io scheduler and delivers on the main thread. A failure is
        // treated as an empty list, so the coupon UI is hidden instead of left half-shown.
        compositeDisposable?.add(AllModelSingleton.getTiKuLineModel().getShareGoodsCoupon(goodsId,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setCoupons(it)
                }, {
                    setCoupons(mutableListOf())
                }))
    }

    /**
     * Each call encodes a new QR bitmap off the main thread and adds a new subscription without
     * cancelling earlier ones. It reads couponId at the time it runs.
     */
    fun factoryCode() {
        goodsInfo?.let { info ->
            compositeDisposable?.add(Observable.create(ObservableOnSubscribe<Bitmap> {
                var gudsQRcodeH5Url = info.goods_h5_url ?: ""
                // The user id is joined with & when the link already has a query and with ? when
                // it does not. For example, "h/g?id=1" becomes "h/g?id=1&big_user_id=U" and "h/g"
                // becomes "h/g?big_user_id=U".
                gudsQRcodeH5Url = if (gudsQRcodeH5Url.contains("?")) {
                    "${gudsQRcodeH5Url}&big_user_id=${UserUtils.bigUserID}"
                } else {
                    "${gudsQRcodeH5Url}?big_user_id=${UserUtils.bigUserID}"
                }
                if (couponId.checkNotEmpty()) {
                    // A "?" is always present after the step above, so joining with & is valid
                    // here. The time value is in seconds.
                    gudsQRcodeH5Url = gudsQRcodeH5Url + "&tpl=$couponId&time=${TimeUtils.getNowMills()/1000}"
                }
                //生成二维码
                var qrCode = QRCodeEncoder.syncEncodeQRCode(gudsQRcodeH5Url, BGAQRCodeUtil.dp2px(mActivity, 120f))
                // A null encode result becomes an error whose message is shown as a toast at the
                // error handler below. Under RxJava's rules, the onComplete that follows an
                // onError is ignored.
                if (qrCode != null) {
                    it.onNext(qrCode)
                } else {
                    it.onError(Throwable("生成二维码失败"))
                }
                it.onComplete()
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        //将二维码显示在页面上
                        GlideApp.with(mActivity)
                                .load(it)
                                .apply(GlideHelp.fitCenterOptions())
                                .into(findViewById<RoundedImageView>(R.id.riv_qr_code))
                    }, {
                        ToastUtils.showShort(it.message)
                    }))
        }
    }

    /**
     * An empty list hides the selector row and the list and leaves tv_no_coupon showing. A
     * non-empty list hides tv_no_coupon and installs a fresh adapter.
     */
    private fun setCoupons(list: MutableList<CouponItemBean>) {
        if (list.isEmpty()) {
            findViewById<XUILinearLayout>(R.id.xll_coupon_select).gone()
            findViewById<RecyclerView>(R.id.rv_coupon).gone()
        } else {
            findViewById<TextView>(R.id.tv_no_coupon).gone()
            val rvCoupon = findViewById<RecyclerView>(R.id.rv_coupon).linear()
            val couponAdapter = AgentShareCouponAdapter()
            couponAdapter.setNewInstance(list)
            // A row tap checks that position, unselects the no-coupon icon and takes couponId from
            // the adapter. It then replaces the labels with a coupon message whose amount is red,
            // for example less=10 and full=100 give "送你一张10元优惠券，满100可用", and finally rebuilds the
            // QR code.
            couponAdapter.setOnItemClickListener { _, _, position ->
                couponAdapter.changeCheckPosition(position)
                findViewById<TextView>(R.id.tv_check).setBackgroundResource(R.drawable.icon_select_no)
                couponId = couponAdapter.checkedCouponId
                val couponShare = SpanUtils()
                couponShare.append("送你一张")
                        .append("${list[position].less}元").setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                        .append("优惠券，满${list[position].full}可用")
                findViewById<TextView>(R.id.tv_label).text = couponShare.create()
                factoryCode()
            }
            rvCoupon.adapter(couponAdapter)
        }
    }

    /**
     * Passed to both WeChat share calls; each outcome only shows a toast.
     */
    private val mShareListener = object : ShareUtils.ShareListener {
        override fun onReuslt(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享成功")
        }

        override fun onCancel(type: ShareUtils.SHARE_TYPE) {
            ToastUtils.showShort("分享取消")
        }

        override fun onError(type: ShareUtils.SHARE_TYPE, arg1: Throwable) {
            ToastUtils.showShort("分享失败")
        }
    }

    override fun onDestroy() {
        // Disposing cancels pending QR and coupon work, so their callbacks do not touch views
        // after the activity is destroyed.
        compositeDisposable?.dispose()
        super.onDestroy()
    }

}
