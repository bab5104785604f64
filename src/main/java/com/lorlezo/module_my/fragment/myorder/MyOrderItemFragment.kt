/*
 * Shows one category of orders in a list with refresh and paging; getInstance stores the category
 * type under "from". MyOrderItemPresenter.getOrderList is called with true on first load and
 * refresh, and with false on load-more. The presenter answers through showOrderList,
 * enableLoadMore and disableLoadMore. Each row's action button either checks an unpaid order for
 * payment or checks whether the goods are still on sale before buying again. The answer to the
 * second check is handled in onCheckGoodsOfflineResult. Tapping a row opens the order detail, and
 * three event strings reload the list.
 */
package com.lorlezo.module_my.fragment.myorder

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyOrderItemContract
import com.lorlezo.module_my.presenter.MyOrderItemPresenter
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.android.synthetic.main.fragment_coupon_list.*

/**
 * 一个分类的订单列表：点开进订单详情，未付款的去支付，其余可再次购买
 */
class MyOrderItemFragment : BasePresenterFragment<String, MyOrderItemContract.View, MyOrderItemContract.Presenter>(), MyOrderItemContract.View {
    private val mPresenter = MyOrderItemPresenter()
    // These labels are indexed by currentOrderStatus. Indexes 2 and 3 share the unpaid label, and
    // getOrElse gives "" for any status outside 0 through 7.
    private val states = arrayOf("订单已失效", "已付款", "等待支付", "等待支付", "等待成团", "已付款", "未成团", "订单已失效")

    private val mAdapter = object : BaseQuickAdapter<OrderDetailData, BaseViewHolder>(R.layout.item_my_order) {
        override fun convert(holder: BaseViewHolder, item: OrderDetailData) {
            GlideApp.with(mActivity).load(item.thumb_img).into(holder.getView<RoundedImageView>(R.id.iv_order_img))
            holder.setText(R.id.tv_order_name, item.goods_name)
            holder.setText(R.id.tv_order_state, states.getOrElse(item.currentOrderStatus) { "" })
            holder.setText(R.id.tv_order_price, FormatUtils.formatPrice(item.order_amount))
            // Only statuses 2 and 3 count as unpaid. Status 4, for example, gets "再次购买".
            val unpaid = item.currentOrderStatus == 2 || item.currentOrderStatus == 3
            holder.setText(R.id.tv_order_action, if (unpaid) "去支付" else "再次购买")
            holder.getView<android.view.View>(R.id.tv_order_action).clickWithTrigger {
                // An unpaid order goes to checkOrderActive with its group flag. Any other order
                // goes to checkGoodsOffLine, whose result onCheckGoodsOfflineResult handles.
                if (unpaid) mPresenter.checkOrderActive(item, item.isGroupOrder) else mPresenter.checkGoodsOffLine(item)
            }
            // Tapping anywhere on the row opens the detail screen, whatever the status.
            holder.itemView.clickWithTrigger { startPayMent(item) }
        }
    }

    override fun getPresenter(): IPresenter<MyOrderItemContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_coupon_list

    override fun initView() {
        system_message_recycleview.linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView("暂无订单"))
        refreshLayout.setOnRefreshListener { mPresenter.getOrderList(true) }
        refreshLayout.setOnLoadMoreListener { mPresenter.getOrderList(false) }
    }

    override fun initData() {
        mPresenter.getOrderList(true)
    }

    override fun enableLoadMore() {
        refreshLayout.setEnableLoadMore(true)
    }

    override fun disableLoadMore() {
        refreshLayout.setEnableLoadMore(false)
    }

    override fun showOrderList(list: List<OrderDetailData>) {
        // A single callback serves both refresh and load-more, so both spinners are stopped here
        // whichever one started the request.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // Rows are replaced, not appended, so each call must carry every row that should be shown.
        mAdapter.setList(list)
    }

    override fun onCheckGoodsOfflineResult(offline: Boolean, order: OrderDetailData) {
        if (offline) {
            ToastUtils.showShort("商品已下架")
        } else {
            // The goods are still on sale, so the shop detail page opens for the order's goods id.
            ARouter.getInstance().build("/find/ShopDetailActivity").withString("goods_id", order.goods_id).withString("is_shop", "0").navigation()
        }
    }

    /**
     * 支付在订单详情页完成
     */
    override fun startPayMent(order: OrderDetailData) {
        ARouter.getInstance().build("/my/MyOrderDetailActivity").withString("order_id", order.orderid).navigation()
    }

    // "REFRESH_MY_ORDER", "pay_sucess" and "REFRESH_ORDER_DETAIL" reload from the start;
    // AppraiseFragment posts the last one. Any other string is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "REFRESH_MY_ORDER", "pay_sucess", "REFRESH_ORDER_DETAIL" -> mPresenter.getOrderList(true)
        }
    }

    companion object {
        fun getInstance(type: String) = MyOrderItemFragment().apply {
            arguments = Bundle().apply { putString("from", type) }
        }
    }
}
