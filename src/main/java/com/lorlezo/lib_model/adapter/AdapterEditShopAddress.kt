/*
 * Shows one row per delivery address, each with a quantity stepper and a delete button, and
 * reports taps back through two optional callbacks. totalNum, parsed from a numeric string, caps
 * each row's quantity. Together with the row count, it decides which controls convert shows.
 * Quantity edits are written straight into the bound OrderDetailAddress, so getAllCount and
 * getAddressIds read the values the user chose. changeAddress swaps the address in a row but keeps
 * its quantity.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import java.util.concurrent.TimeUnit

class AdapterEditShopAddress : BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_shop_address) {

    /**
     * Receives the adapter position of the tapped address row.
     */
    var addressClickListener: ((Int) -> Unit)? = null
    fun setAddressClick(lis: ((Int) -> Unit)?) {
        this@AdapterEditShopAddress.addressClickListener = lis
    }

    var footerRefreshListener: (() -> Unit)? = null
    fun setFooterListener(lis: (() -> Unit)?) {
        this@AdapterEditShopAddress.footerRefreshListener = lis
    }

    var totalNum: Int = 0
    /**
     * A null string leaves the cap unchanged, and a non-numeric one makes parseInt throw
     * NumberFormatException.
     */
    fun setTotalNum(num: String?) {
        num?.let {
            this@AdapterEditShopAddress.totalNum = Integer.parseInt(it)
        }
    }
    override fun convert(helper: BaseViewHolder, item: OrderDetailAddress?) {
        helper.setText(R.id.confirm_order_address_name_and_phone, item?.name.toString() + "    " + item?.phone.toString())
        helper.setText(R.id.confirm_order_address_detail_info, item?.address.toString())
        helper.setText(R.id.confirm_order_buy_num, item?.num.toString())
        // Both visibilities are read at bind time: whether the cap exceeds 1 and whether more than
        // one row exists. Rows only change when they are rebound.
        helper.setGone(R.id.rl_num,totalNum>1)
        helper.setGone(R.id.tv_delete,data.size>1)
        // throttleFirst passes only the first tap in each 300 ms window, so a quick double tap
        // fires the callback once.
        RxView.clicks(helper.getView<View>(R.id.confirm_order_address_layout))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    addressClickListener?.invoke(helper.layoutPosition)
                }
        RxView.clicks(helper.getView<View>(R.id.confirm_order_add_num))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // A missing quantity counts as 0. With totalNum 3 and num "2", a tap stores
                    // "3" and updates only this row's text, and the next tap shows the limit
                    // toast.
                    val realNum = item?.num?.toInt()?:0
                    if (realNum < totalNum) {
                        item?.num = (realNum + 1).toString()
                        helper.setText(R.id.confirm_order_buy_num, item?.num.toString())
                    } else {
                        ToastUtils.showShort("已经是最大了")
                    }
                }
        RxView.clicks(helper.getView<View>(R.id.confirm_order_reduce_num))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    val realNum = item?.num?.toInt()?:0
                    // This button never takes the quantity below 1: "2" becomes "1", and at "1" a
                    // toast is shown instead.
                    if (realNum > 1) {
                        item?.num = (realNum - 1).toString()
                        helper.setText(R.id.confirm_order_buy_num, item?.num.toString())
                    } else {
                        ToastUtils.showShort("已经是最小了")
                    }
                }
        RxView.clicks(helper.getView<View>(R.id.tv_delete))
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (item != null) {
                        // At least one row must remain, matching the rule that hides the delete
                        // button when only one row exists.
                        if (data.size > 1) {
                            remove(helper.layoutPosition)
                            footerRefreshListener?.invoke()
                            // The whole list is rebound because every remaining row's delete
                            // visibility depends on data.size. footerRefreshListener runs first so
                            // the caller can update its own views.
                            notifyDataSetChanged()
                        } else {
                            ToastUtils.showShort("最少保留1个收货地址")
                        }
                    }
                }
    }
    /**
     * Returns the address ids in current row order, reflecting any deletions and replacements.
     */
    fun getAddressIds() = data.map {
                it.addr_id
    }
    fun getAllCount(): Int {
        var total = 0
        data.forEach {
            // Sums the row quantities, so rows "2" and "3" give 5 and an empty list gives 0. A
            // non-numeric quantity makes toInt throw.
            total += it.num.toInt()
        }
        return total
    }
    /**
     * 修改的收货地址会直接覆盖当前位置
     */
    fun changeAddress(position: Int, bean: OrderDetailAddress) {
        if (data.size > position) {
            // Carries over the existing row's quantity so an address edit does not reset the
            // count. A position at or beyond data.size is ignored.
            bean.num = data[position].num
            data[position] = bean
            notifyItemChanged(position)
        }

    }
}
