/*
 * Shows the screen after a successful payment. getInstance packs a goods id, a shop flag and an
 * order id into the arguments, and initView passes them to the presenter. The presenter then fills
 * the screen through the contract callbacks. initView must run before any callback, because it
 * installs the adapter that showShopBuyAttribute casts back. The QR area takes one of two forms, a
 * wide banner image or a small code inside a container.
 */
package com.lorlezo.module_my.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.ShopBuyListAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.bean.personal.TeacherQRCodeData
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.PaySuccessContract
import com.lorlezo.module_my.presenter.PaySuccessPresenter
import kotlinx.android.synthetic.main.fragment_pay_success.*

class PaySuccessFragment :
    BasePresenterFragment<String, PaySuccessContract.View, PaySuccessContract.Presenter>(),
    PaySuccessContract.View {
    override fun getPresenter(): IPresenter<PaySuccessContract.View> =
        mPresenter
    override fun initLayoutId() = R.layout.fragment_pay_success
    private var mPresenter = PaySuccessPresenter()
    override fun initView() {
        // Hands the bundle built by getInstance to the presenter; a fragment created without it
        // passes null here.
        mPresenter.setArguments(arguments)
        //设置titleBar
        (rl_title_bar.layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()

        pay_success_go_to_order_detail.setOnClickListener {
            ARouter.getInstance().build("/my/MyOrderNewActivity").navigation()
        }

        // showShopBuyAttribute casts this adapter back to ShopBuyListAdapter, so it must be
        // installed before any data arrives.
        rv_shop_list.linear().adapter = ShopBuyListAdapter()
        //返回
        rl_back.clickWithTrigger {
            finishActivity()
        }
    }

    // An empty list hides the icon, the list and the tip together, but it is still passed to the
    // adapter, so old items are cleared.
    override fun showShopBuyAttribute(list: List<ItemShopPropertyBean>) {
        if (list.isEmpty()) {
            iv_use_icon.gone()
            rv_shop_list.gone()
            tv_jump_tips.gone()
        } else {
            iv_use_icon.visible()
            rv_shop_list.visible()
            tv_jump_tips.visible()
        }
        (rv_shop_list.adapter as ShopBuyListAdapter).setNewInstance(list)
    }

    override fun showQRCode(data: TeacherQRCodeData?) {
        // Null data leaves every QR view unchanged. The big image takes priority over the small
        // one, and if both are empty nothing changes.
        data?.also {
            if (it.big_img.checkNotEmpty()) {
                ll_qrcode_con.visibility = View.GONE
                setQRSize()
                iv_big_img.visibility = View.VISIBLE
                GlideApp.with(mActivity).load(it.big_img)
                    .apply(GlideHelp.defaultFixOptions())
                    .into(iv_big_img)
            } else if (it.small_img.checkNotEmpty()) {
                ll_qrcode_con.visibility = View.VISIBLE
                iv_big_img.visibility = View.GONE
                GlideApp.with(mActivity).load(it.small_img)
                    .apply(GlideHelp.defaultOptions())
                    .into(teacher_code_img)
            }
        }
    }

    override fun hideQRCode() {
        ll_qrcode_con.visibility = View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A new configuration can change the screen width, so the banner is resized.
        setQRSize()
    }

    private fun setQRSize() {
        // Width is the app screen width minus 20dp, and height is 4/10 of that width using integer
        // division. For example, 1080px at density 3 gives a width of 1080-60=1020 and a height of
        // 408.
        iv_big_img.layoutParams = (iv_big_img.layoutParams as LinearLayout.LayoutParams).also {
            it.width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(20F)
            it.height = it.width * 4 / 10
        }
    }

    companion object {
        /**
         * Any of the three values may be null and is stored as null under its key.
         */
        fun getInstance(goodId: String?, isShop: String?, orderId: String?): PaySuccessFragment {
            val fragment = PaySuccessFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goodId)
            bundle.putString("is_shop", isShop)
            bundle.putString("order_app_id", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
