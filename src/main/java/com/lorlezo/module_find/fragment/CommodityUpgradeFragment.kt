/*
 * Lists goods levels the user can upgrade to. initView reads the app id and type from the
 * arguments, attaches the adapter and wires the level click. initData asks the presenter for the
 * list with the level type, and showGoodsLevelList fills the adapter. Tapping a level opens that
 * goods' detail page with the same app id and type.
 */
package com.lorlezo.module_find.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.adapter.AdapterCommodityUpgrade
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.CommodityUpgradeContract
import com.lorlezo.module_find.presenter.CommodityUpgradePresenter

/**
 * 可升级的商品等级：已购订单自动抵扣，点击去升级
 */
class CommodityUpgradeFragment : BasePresenterFragment<String, CommodityUpgradeContract.View, CommodityUpgradeContract.Presenter>(),
        CommodityUpgradeContract.View {

    private val mPresenter = CommodityUpgradePresenter()
    private val mAdapter = AdapterCommodityUpgrade()
    private var appId = ""
    private var appType = ""

    override fun getPresenter(): CommodityUpgradePresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_commodity_upgrade

    override fun initView() {
        // Set in initView because initData sends these values, so they must be read before the
        // load starts.
        appId = detailAppId(arguments?.getString("app_id"))
        appType = detailAppType(arguments?.getString("app_type"))
        requireView().findViewById<RecyclerView>(R.id.recycleView).linear().adapter(mAdapter)
        mAdapter.setLevelClick { ARouterUtils.goToShopDetailActivity(it.goods_id, 0, appId, appType) }
    }

    override fun initData() {
        mPresenter.getGoodsLevelList(appId, appType, arguments?.getString("goods_level_type") ?: "")
    }

    override fun showGoodsLevelList(list: List<GoodsLevelListBean>) {
        // The empty view is only added when an empty list arrives; after that it stays attached
        // and shows again whenever the data is empty.
        if (list.isEmpty()) mAdapter.setEmptyView(showLogoNullDataView("暂无可升级商品"))
        mAdapter.setNewInstance(list)
    }
}
