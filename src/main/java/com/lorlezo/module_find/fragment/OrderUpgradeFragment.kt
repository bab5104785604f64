/*
 * Shows a goods-upgrade screen whose content depends on which of three contract callbacks answers
 * the list request made in initData. showNoGoodsLayout and showGoodsLayout fill the no-upgrade
 * list and reveal its container. showLevelLayout attaches the order adapter and hands the goods
 * list to UpgradeTopGoodsLayout, whose selection callback runs changeLevelDetails to fill titles,
 * price spans, the computed upgrade price and the expandable order list. changeLevelDetails casts
 * rv_order's adapter, so it relies on showLevelLayout having attached AdapterUpdateOrderHome
 * first. Status-bar offsets are applied in initView and reapplied on configuration changes.
 */
package com.lorlezo.module_find.fragment

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.adapter.AdapterGoodsNoUpgrade
import com.lorlezo.lib_model.adapter.AdapterUpdateOrderHome
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.addStatusActionBarHeight
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.UpgradeTopGoodsLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.OrderUpgradeContract
import com.lorlezo.module_find.presenter.OrderUpgradePresenter
import com.wind.me.xskinloader.SkinManager

import java.math.BigDecimal
import java.math.RoundingMode

class OrderUpgradeFragment :
    BasePresenterFragment<String, OrderUpgradeContract.View, OrderUpgradeContract.Presenter>(),
    OrderUpgradeContract.View {

    /**
     * One instance is created with the fragment and returned by getPresenter, so the base class
     * and initData's direct call both use the same presenter.
     */
    var mPresenter = OrderUpgradePresenter()
    override fun getPresenter(): OrderUpgradePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_commodity_order
    }

    /**
     * The back bar and title are offset by the status bar, and the empty-state child by the status
     * and action bar plus 58f. Tapping the temp layout shows the back bar and hides the temp
     * layout; nothing reverses this.
     */
    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_level_back)
            .topMarginStatusBarHeight()
        requireView().findViewById<TextView>(R.id.ll_level_title)
            .topMarginStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.ll_no_level_child_layout)
            .addStatusActionBarHeight(58f)
        requireView().findViewById<ImageView>(R.id.iv_level_temp_center)
            .applyNightMode()
        requireView().findViewById<RelativeLayout>(R.id.rl_level_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_level_temp_layout).clickWithTrigger {
            requireView().findViewById<RelativeLayout>(R.id.rl_level_back).visible()
            requireView().findViewById<RelativeLayout>(R.id.rl_level_temp_layout).gone()
        }
    }

    /**
     * Only starts the request; the screen is built later, when one of the View callbacks below is
     * invoked.
     */
    override fun initData() {
        mPresenter.getGoodsLevelList()
    }


    /**
     * An empty list makes showNoUpgradeRv attach the "no goods" empty view. The container shown is
     * the same one showGoodsLayout uses.
     */
    override fun showNoGoodsLayout() {
        showNoUpgradeRv(ArrayList())
        requireView().findViewById<LinearLayout>(R.id.ll_no_level_layout).visible()
    }

    override fun showGoodsLayout(list: List<GoodsLevelListBean>) {
        showNoUpgradeRv(list)
        requireView().findViewById<LinearLayout>(R.id.ll_no_level_layout).visible()
    }

    /**
     * The order adapter is attached before setData so it already exists when the selection
     * callback reaches changeLevelDetails, which casts it.
     */
    override fun showLevelLayout(list: List<GoodsLevelListBean>) {
        requireView().findViewById<RecyclerView>(R.id.rv_order).linear()
            .adapter(AdapterUpdateOrderHome())
        requireView().findViewById<UpgradeTopGoodsLayout>(R.id.utl_top_goods)
            .setData(list) {
                changeLevelDetails(it)
            }
        requireView().findViewById<LinearLayout>(R.id.ll_level_layout).visible()
    }

    /**
     * Each call builds a new adapter and replaces the previous one. The empty view is set only for
     * an empty list. Tapping an item opens shop detail for its goods_id with a second argument of
     * 0.
     */
    private fun showNoUpgradeRv(list: List<GoodsLevelListBean>) {
        requireView().findViewById<RecyclerView>(R.id.rv_no_level)
            .linear()
            .adapter(AdapterGoodsNoUpgrade().apply {
                if (list.isEmpty()) {
                    setEmptyView(showLogoNullDataView("暂无商品"))
                }
                setLevelClick { goods ->
                    ARouterUtils.goToShopDetailActivity(goods.goods_id, 0)
                }
                setNewInstance(list)
            })
    }

    /**
     * Runs each time a goods level is selected. It rebinds every click listener below, so the
     * listeners capture the currently selected item.
     */
    private fun changeLevelDetails(item: GoodsLevelListBean) {
        requireView().findViewById<TextView>(R.id.rb_level_goods).apply {
            text = "立即去升级【${item.title}】"
        }
        requireView().findViewById<TextView>(R.id.tv_level_goods_title).apply {
            text = "【${TiKuOnLineHelper.getCurrentTiKu()?.short_title}】${item.title}"
        }

        requireView().findViewById<TextView>(R.id.tv_level_goods_des).apply {
            text = item.titledesc
        }
        requireView().findViewById<TextView>(R.id.tv_level_goods_name).apply {
            text = item.title
        }
        // This mutates the bean, so later selections of the same item find the dot and do not
        // append again. After this, the split below yields at least two parts: "99" becomes "99.0"
        // and shows as "99." plus a small "0".
        if (!item.goods_price.contains(".")) {
            item.goods_price += ".0"
        }
        val priceSpan = SpanUtils()
            .apply {
                append("新用户购买价  ")
                    .setForegroundColor(SkinManager.get().getColor(R.color.gray_999999))
                append("¥ ")
                    .setFontProportion(0.7f)
                checkNullOrEmptyReturn0(item.goods_price)
                    .split(".")
                    .forEachIndexed { index, s ->
                        if (index == 0) {
                            // The integer part is drawn at full size and followed by a dot. Each
                            // later part is drawn at 0.7 proportion, so "128.50" shows as "128."
                            // with a smaller "50".
                            append(s)
                                .append(".")
                        } else {
                            append(s)
                                .setFontProportion(0.7f)
                        }
                    }
            }
        requireView().findViewById<TextView>(R.id.tv_now_price).text = priceSpan.create()

        val summaryPriceSpan = SpanUtils()
            .apply {
                append("-¥ ")
                    .setFontProportion(0.7f)
                // Unlike goods_price, this value is not padded, so the dot is appended only when a
                // fractional part exists. "20" shows as "-¥ 20", and "20.5" shows as "-¥ 20." with
                // a smaller "5".
                val summaryParts = checkNullOrEmptyReturn0(item.summary_price)
                    .split(".")
                summaryParts
                    .forEachIndexed { index, s ->
                        if (index == 0) {
                            append(s)
                            if (summaryParts.size > 1) {
                                append(".")
                            }
                        } else {
                            append(s)
                                .setFontProportion(0.7f)
                        }
                    }
            }
        requireView().findViewById<TextView>(R.id.tv_deductible_price).text =
            summaryPriceSpan.create()
        // upgrade price: goods price minus the deductible amount, rounded to two decimals
        val priceStr =
            BigDecimal(checkNullOrEmptyReturn0(item.goods_price).toDouble() - checkNullOrEmptyReturn0(item.summary_price).toDouble() + 0.001)
                .setScale(2, RoundingMode.HALF_UP)
                .toDouble()
                .toFloat()
                .toString()
        // Worked value: goods_price "99.0" and summary_price "20.5" give 78.5 + 0.001 = 78.501.
        // HALF_UP to two places gives 78.50, and converting through Double and Float gives "78.5".
        // Trailing zeros are therefore dropped, and "¥78.5" is shown.
        requireView().findViewById<TextView>(R.id.tv_level_price).text = "¥${priceStr}"
        requireView().findViewById<RoundButton>(R.id.rb_level_des).setBtnSolidColor(
            SkinManager.get().getColor(R.color.color_e85b46)
        )

        // The expansion state is read from the bean, so reselecting an item restores it. When
        // open, the arrow is flipped 180° about X, the order list is shown and the deductible
        // amount is hidden. When closed, all three are reversed.
        if (item.isOpen) {
            requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 180f
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).visible()
            requireView().findViewById<TextView>(R.id.tv_deductible_price).gone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 0f
            requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).gone()
            requireView().findViewById<TextView>(R.id.tv_deductible_price).visible()
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_order_list_show)
            .setBorderColor(SkinManager.get().getColor(R.color.color_e85b46))
        requireView().findViewById<TextView>(R.id.tv_order_list_show)
            .backgroundTintList =
            ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_e85b46))
        // Flips isOpen on the bean, then applies the same three view changes as the initial state
        // above.
        requireView().findViewById<LinearLayout>(R.id.xll_order_list_show_layout).clickWithTrigger {
            item.isOpen = !item.isOpen
            if (item.isOpen) {
                requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 180f
                requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).visible()
                requireView().findViewById<TextView>(R.id.tv_deductible_price).gone()
            } else {
                requireView().findViewById<TextView>(R.id.tv_order_list_show).rotationX = 0f
                requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).gone()
                requireView().findViewById<TextView>(R.id.tv_deductible_price).visible()
            }
        }
        // Tapping the expanded list delegates to the toggle through performClick, so it collapses
        // the list.
        requireView().findViewById<XUIRelativeLayout>(R.id.rl_order_list).clickWithTrigger {
            requireView().findViewById<LinearLayout>(R.id.xll_order_list_show_layout).performClick()
        }
        (requireView().findViewById<RecyclerView>(R.id.rv_order).adapter as AdapterUpdateOrderHome).apply {
            setNewInstance(item.order_list)
        }
        // Rebound on every selection so the button opens the detail page of the latest selected
        // item, again with 0 as the second argument.
        requireView().findViewById<TextView>(R.id.rb_level_goods).clickWithTrigger {
            ARouterUtils.goToShopDetailActivity(item.goods_id, 0)
        }
    }

    /**
     * Reapplies the status-bar offsets after the configuration changes. The two top views use the
     * topNewMarginStatusBarHeight variant, and the empty-state child repeats the 58f call from
     * initView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.rl_level_back)
            .topNewMarginStatusBarHeight()
        requireView().findViewById<TextView>(R.id.ll_level_title)
            .topNewMarginStatusBarHeight()
        requireView().findViewById<RelativeLayout>(R.id.ll_no_level_child_layout)
            .addStatusActionBarHeight(58f)
    }

}
