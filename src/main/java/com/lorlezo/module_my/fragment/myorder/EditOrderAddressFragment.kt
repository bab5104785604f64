/*
 * Lets the user split an order's goods across several shipping addresses and submit them. The
 * presenter fills the list through showOrderAddressList. A row click opens the address picker with
 * request code 1, meaning replace that row; the footer opens it with request code 2, meaning add a
 * row. onActivityResult passes the picked address to setAddressInfo, which updates the adapter,
 * rechecks the footer and merges any edited addresses cached in MMKV. nowAddressClickPosition
 * carries the clicked row from the picker launch to its result.
 */
package com.lorlezo.module_my.fragment.myorder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lorlezo.lib_model.adapter.AdapterEditShopAddress
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.bean.find.OrderAddressData
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.EditOrderAddressContract
import com.lorlezo.module_my.presenter.EditOrderAddressPresenter
import com.tencent.mmkv.MMKV

class EditOrderAddressFragment : BasePresenterFragment<String, EditOrderAddressContract.View, EditOrderAddressContract.Presenter>(), EditOrderAddressContract.View {

    private lateinit var mAdapter: AdapterEditShopAddress
    /**
     * Index of the row waiting to be replaced; -1 means none, and it is reset to -1 once a
     * replacement is applied.
     */
    private var nowAddressClickPosition = -1
    /**
     * Inflated once in initView and attached or removed by editFootViewState, so it must exist
     * before that runs.
     */
    private lateinit var mFooterView: View

    var mPresenter = EditOrderAddressPresenter()

    override fun getPresenter(): IPresenter<EditOrderAddressContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_edit_order_address
    }

    override fun initView() {
        mAdapter = AdapterEditShopAddress()
        requireView().findViewById<RecyclerView>(R.id.rv_address_list).linear().adapter(mAdapter)
        // A zero change duration makes in-place row updates redraw at once, without the change
        // crossfade.
        requireView().findViewById<RecyclerView>(R.id.rv_address_list).itemAnimator?.changeDuration = 0

        mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.footer_shop_address, null)
        // Request code 2 marks the picked address as a new row; the current address ids go to the
        // picker as a JSON string.
        mFooterView.findViewById<LinearLayout>(R.id.ll_add_address).clickWithTrigger {
            ARouter.getInstance()
                    .build("/find/AddressManagerActivity")
                    .withString("address_list", Gson().toJson(mAdapter.getAddressIds()))
                    .navigation(mActivity, 2)
        }
        // The adapter reports the clicked row index, which is stored so a result with request code
        // 1 knows which row to replace.
        mAdapter.setAddressClick {
            nowAddressClickPosition = it
            ARouter.getInstance()
                    .build("/find/AddressManagerActivity")
                    .withString("address_list", Gson().toJson(mAdapter.getAddressIds()))
                    .navigation(mActivity, 1)
        }
        mAdapter.setFooterListener {
            editFootViewState()
        }

        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<RecyclerView>(R.id.rv_address_list).addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_12), resources.getColor(R.color.gray_333333)))
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_address_list).addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_12), resources.getColor(R.color.gray_f5f5f5)))
        }

        requireView().findViewById<RoundButton>(R.id.rb_commit).clickWithTrigger {
            // Submitting needs the per-row counts from getAllCount to add up to totalNum; for
            // example a total of 3 against rows of 1 and 1 gives 2, shows the mismatch toast and
            // sends nothing.
            if (mAdapter.getAllCount() != mPresenter.totalNum) {
                ToastUtils.showShort("购买数量和邮寄物品数量不一致")
            } else {
                mPresenter.commitAddress(mAdapter.data)
            }
        }
    }
    override fun showOrderAddressList(orderAddressData: OrderAddressData?) {
        orderAddressData?.let {
            // The purchased-quantity bar only appears for orders of more than one item.
            if (mPresenter.totalNum > 1) {
                requireView().findViewById<RelativeLayout>(R.id.rl_total_num).visible()
                requireView().findViewById<TextView>(R.id.tv_num).text =
                        "当前订单购买数量为：${it.goods_quantity}"
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_total_num).gone()
            }
            mAdapter.setTotalNum(mPresenter.totalNum.toString())
            mAdapter.setNewData(it.list)
            // The row count has changed, so footer visibility is worked out again.
            editFootViewState()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 2 from the picker is handled; every other result code is ignored.
        if (resultCode == 2) {
            when (requestCode) {
                1 -> {
                    val address = data?.getSerializableExtra("select_Address_info") as AddressData
                    setAddressInfo(address, false)
                }
                2 -> {
                    val address = data?.getSerializableExtra("select_Address_info") as AddressData
                    setAddressInfo(address, true)
                }
            }
        }
    }

    private fun setAddressInfo(addressInfo: AddressData, isAddNew: Boolean) {
        // Province, city, region and detail are joined with no separator to form the displayed
        // address.
        val address = OrderDetailAddress(
                addressInfo.addr_mobile,
                addressInfo.addr_name,
                addressInfo.addr_province + addressInfo.addr_city + addressInfo.addr_region + addressInfo.addr_detail,
                "1",
                "",
                addressInfo.addr_id
        )
        // A new address is appended and the whole list redrawn; a replacement is applied only if a
        // row position was remembered.
        if (isAddNew) {
            mAdapter.addData(address)
            mAdapter.notifyDataSetChanged()
        } else if (nowAddressClickPosition != -1) {
            mAdapter.changeAddress(nowAddressClickPosition, address)
            nowAddressClickPosition = -1
        }
        // The footer is rechecked first, then edits cached elsewhere are merged into the rows.
        editFootViewState()
        getChangeData()
    }

    /**
     * Reads a JSON list of AddressData stored under EDIT_ADDRESS_CACHE_LIST in the default MMKV.
     * For each row whose addr_id matches, it overwrites the name, address and phone. If parsing
     * fails the list is null and no row changes.
     */
    private fun getChangeData() {
        try {
            val addresses = mAdapter.data as? ArrayList<OrderDetailAddress>
            val mmkv = MMKV.defaultMMKV()
            var addresslist: List<AddressData>? = null
            if (!StringUtils.isEmpty("EDIT_ADDRESS_CACHE_LIST")) {
                try {
                    addresslist = GsonUtils.fromJson(mmkv.decodeString("EDIT_ADDRESS_CACHE_LIST"), GsonUtils.getListType(AddressData::class.java))
                } catch (e: Exception) {
                    addresslist = null
                }
            }
            if (addresslist != null && addresslist.size > 0) {
                addresses?.forEach {
                    addresslist.find { addr ->
                        it.addr_id == addr.addr_id
                    }?.let { addr ->
                        it.name = addr.addr_name
                        it.address = addr.addr_province + addr.addr_city + addr.addr_region + addr.addr_detail
                        it.phone = addr.addr_mobile
                    }
                }
                // The cache is removed after a non-empty list is applied, so the same edits are
                // merged only once.
                MMKV.defaultMMKV().removeValueForKey("EDIT_ADDRESS_CACHE_LIST")
                mAdapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the change_current_address event triggers the merge; other events are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "change_current_address"->getChangeData()
        }
    }

    private fun editFootViewState() {
        // The footer shows only when more than one item was bought and there are fewer rows than
        // items. For example, a total of 3 with 2 rows shows it, and 3 rows hides it. The
        // footerLayoutCount check stops it being added twice.
        if (mPresenter.totalNum > 1&&mPresenter.totalNum > mAdapter.data.size) {
            //显示
            if (mAdapter.footerLayoutCount == 0) {
                mAdapter.addFooterView(mFooterView)
            }
        } else {
            //隐藏
            mAdapter.removeAllFooterView()
        }
    }
}
