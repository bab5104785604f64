/*
 * Drives the shop home tab with two presenters. ShopHomePresenter supplies the list of categories,
 * and the fragment's main presenter, OnLineShopHomePresenter, loads the tabs and grouped goods for
 * the chosen category. Choosing a category puts its ids in a bundle on the main presenter and
 * refreshes it, which ends in setTabData. Tabs and goods stay in step both ways: a tab tap makes
 * the presenter scroll the goods to that section, and scrolling the goods reports the top row's
 * cate_id so the presenter can select its tab. A category picked on the category list screen
 * returns through onActivityResult.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.AdapterShopTab
import com.lorlezo.module_find.contract.OnLineShopHomeContract
import com.lorlezo.module_find.contract.ShopHomeContract
import com.lorlezo.module_find.presenter.OnLineShopHomePresenter
import com.lorlezo.module_tiku.presenter.ShopHomePresenter
import kotlinx.android.synthetic.main.fragment_find_home.*

/**
 * 首页商城tab：当前类目（ShopHomePresenter），类目下的分类标签和分组商品（OnLineShopHomePresenter）
 */
class ShopHomeFragment : BasePresenterFragment<String, OnLineShopHomeContract.View, OnLineShopHomeContract.Presenter>(),
        OnLineShopHomeContract.View, ShopHomeContract.View {

    private val mPresenter = OnLineShopHomePresenter()
    // This presenter is not the one returned by getPresenter; initView attaches it to this
    // fragment with takeView.
    private val mTypePresenter = ShopHomePresenter()
    private var typeList: List<ShopTypeBean> = arrayListOf()
    private val mTabAdapter = AdapterShopTab()
    // A sectioned list: header rows show a category name, and goods rows show one item's name,
    // price range and thumbnail.
    private val mGoodsAdapter = object : BaseSectionQuickAdapter<ItemShopGoodsBean, BaseViewHolder>(R.layout.item_shop_home_header, R.layout.item_shop_home_goods) {
        override fun convertHeader(helper: BaseViewHolder, item: ItemShopGoodsBean) {
            helper.setText(R.id.tv_cate_name, item.cate_name)
        }

        override fun convert(holder: BaseViewHolder, item: ItemShopGoodsBean) {
            // Rows that carry no itemGoods are left unbound.
            val goods = item.itemGoods ?: return
            holder.setText(R.id.tv_goods_name, goods.goods_name)
                    .setText(R.id.tv_goods_price, FormatUtils.formatPrice(goods.price_discount_range))
            GlideApp.with(holder.itemView).load(goods.thumb_url).into(holder.getView<ImageView>(R.id.iv_goods_img))
        }
    }

    override fun getPresenter(): OnLineShopHomePresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_find_home

    override fun initView() {
        super.initView()
        mTypePresenter.takeView(this)
        rv_shop_tab.linearHor().adapter(mTabAdapter)
        mTabAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            mTabAdapter.changeSelectTab(position)
            // The presenter maps the tab index to a row of the current goods data and answers
            // through scrollToPosition.
            mPresenter.scrollToPosition(position, mGoodsAdapter.data)
        }
        rv_shop_goods.linear().adapter(mGoodsAdapter)
        mGoodsAdapter.setOnItemClickListener { _, _, position ->
            mGoodsAdapter.getItem(position).itemGoods?.let {
                ARouterUtils.goToShopDetailActivity(it.goods_id, 0, mPresenter.currentAppId, mPresenter.currentAppType)
            }
        }
        rv_shop_goods.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Callbacks with no vertical movement are ignored, so a jump made by
                // scrollToPositionWithOffset does not re-select a tab from whatever row lands at
                // the top.
                if (dy == 0) return
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // The first visible row, whether a header or a goods row, supplies the cate_id
                // that selects the tab.
                mGoodsAdapter.getItemOrNull(first)?.let { mPresenter.changeTabByCateId(it.cate_id) }
            }
        })
        ll_shop_type.clickWithTrigger {
            // Opens the category list with request code 1101, passing the category presenter's
            // appTypes and the current app id.
            ARouter.getInstance().build("/find/ShopTypeListActivity")
                    .withString("app_types", mTypePresenter.appTypes)
                    .withString("app_id", mPresenter.currentAppId)
                    .navigation(mActivity, 1101)
        }
    }

    override fun initData() {
        // Logged-in users fetch categories for their own question bank, and guests fetch them for
        // the tourist one.
        mTypePresenter.getShopTab(if (UserUtils.isLogin()) TiKuOnLineHelper.getUserTiKu() else TiKuOnLineHelper.getTouristsTiKu())
    }

    override fun showShopTab(mList: ArrayList<ShopTypeBean>, tabPosition: Int) {
        typeList = mList
        // tabPosition picks which category is loaded first.
        selectType(tabPosition)
    }

    private fun selectType(position: Int) {
        // An index outside typeList is ignored, and the current category stays loaded.
        val type = typeList.getOrNull(position) ?: return
        tv_shop_type.text = type.app_name
        mPresenter.setBundle(Bundle().apply {
            putString("app_id", type.id)
            putString("app_type", type.app_type)
            // The category's app_type is stored under both the "app_type" and "type" keys.
            putString("type", type.app_type)
        })
        mPresenter.refreshData()
    }

    override fun setTabData(tabs: ArrayList<String>, shopData: ArrayList<ItemShopGoodsBean>, currentPosition: Int) {
        // The tab adapter is filled from the presenter's tabList, not from the tabs parameter.
        mTabAdapter.setNewData(mPresenter.tabList)
        mTabAdapter.changeSelectTab(currentPosition)
        mGoodsAdapter.setList(shopData)
        // After a load, the goods list jumps to the section of the selected tab.
        mPresenter.scrollToPosition(currentPosition, shopData)
    }

    // An offset of 0 puts the section's row at the very top of the list.
    override fun scrollToPosition(position: Int) {
        (rv_shop_goods.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    }

    override fun setCurrentTabByPosition(position: Int) {
        mTabAdapter.changeSelectTab(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShopTypeListFragment answers 1101 with the chosen position
        if (resultCode == 1101 && isTakeView) {
            selectType(data?.getIntExtra("position", 0) ?: 0)
        }
    }
}
