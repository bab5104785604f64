/*
 * Builds a share card from fragment arguments: four images loaded by url and a count of clock-in
 * days. It snapshots the card view into a bitmap on demand. The share buttons go to the presenter
 * with a share type. The View callbacks shareWX, shareWXCircle and shareQQ then send the snapshot
 * through ShareUtils, and every outcome is reported as a toast.
 */
package com.lorlezo.module_tiku.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.DaKaShareContract
import com.lorlezo.module_tiku.presenter.DaKaSharePresenter

/**
 * 打卡分享卡片：背景、logo、内容图、公众号二维码和累计打卡天数，截成图片分享到微信、朋友圈或 QQ
 */
class DaKaShareFragment : BasePresenterFragment<String, DaKaShareContract.View, DaKaShareContract.Presenter>(), DaKaShareContract.View {

    /**
     * Created with the fragment and returned by getPresenter, so the base class and the click
     * handlers share one instance.
     */
    private val mPresenter = DaKaSharePresenter()

    override fun getPresenter(): DaKaSharePresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_daka_share

    /**
     * Success and failure are handled alike: the listener only toasts the message ShareUtils
     * supplies.
     */
    private val shareListener = object : ShareUtils.ShareListener {
        override fun onShareCallback(isSuccess: Boolean, message: String) {
            ToastUtils.showShort(message)
        }
    }

    override fun initView() {
        val extras = arguments
        // Each pair maps an argument key to the ImageView it fills. Adding an image to the card
        // means adding a pair here and a view in the layout.
        for ((key, id) in listOf("bg_img_url" to R.id.iv_share_bg, "logo_img_url" to R.id.iv_share_logo,
                "content_img_url" to R.id.iv_share_content, "weixin_img_url" to R.id.iv_share_weixin)) {
            GlideApp.with(mActivity).load(extras?.getString(key)).into(requireView().findViewById<ImageView>(id))
        }
        // A missing clock_num shows 0, so "12" reads 已累计打卡12天 and no value reads 已累计打卡0天.
        requireView().findViewById<TextView>(R.id.tv_clock_num).text = "已累计打卡${extras?.getString("clock_num") ?: "0"}天"
        // The buttons pass only the share type. The bitmap is taken later, in the matching share
        // callback.
        requireView().findViewById<View>(R.id.tv_share_wx).clickWithTrigger { mPresenter.shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN) }
        requireView().findViewById<View>(R.id.tv_share_circle).clickWithTrigger { mPresenter.shareWXAndQQ(ShareUtils.SHARE_TYPE.WEIXIN_CIRCLE) }
        requireView().findViewById<View>(R.id.tv_share_qq).clickWithTrigger { mPresenter.shareWXAndQQ(ShareUtils.SHARE_TYPE.QQ) }
    }

    /**
     * The card is captured fresh on each share, so it holds whatever the images show at that
     * moment. requireView() means it must only run while the view exists.
     */
    private fun card() = ImageUtils.view2Bitmap(requireView().findViewById(R.id.ll_share_card))

    override fun shareQQ() {
        ShareUtils.sharePicQQ(mActivity, card(), shareListener)
    }

    override fun shareWXCircle() {
        ShareUtils.sharePicWeiXinCircle(mActivity, card(), shareListener)
    }

    override fun shareWX() {
        ShareUtils.sharePicWeiXin(mActivity, card(), shareListener)
    }
}
