/*
 * Lists saved addresses and forwards every user action on a row to a single
 * AddressAdapterItemClickListener. Each row shows the name and phone, the combined address, a
 * default checkbox, and a use/used marker driven by a list of address ids set from outside.
 * Callers register the listener with setOnItemClickListener and push the in-use ids with
 * setUseAddressList. Until a listener is set, taps do nothing. Skin colours are read from
 * SkinManager on every bind.
 */
package com.lorlezo.module_find.adapter

import android.content.res.ColorStateList
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

/**
 * 地址管理
 */
class AddressManagerAdapter : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.adapter_address_manager) {

    /**
     * Ids of addresses already in use. A row whose addr_id is in this list shows the "used" icon
     * instead of the "use" button.
     */
    private var useAddressList: List<String> = arrayListOf()

    /**
     * Only replaces the list. Rows already on screen keep their marker until they are bound again,
     * for example after notifyDataSetChanged.
     */
    fun setUseAddressList(list: List<String>) {
        useAddressList = list
    }
    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        // Name and phone are joined by three spaces. Province, city, region and detail are joined
        // with no separator.
        helper.setText(R.id.address_manager_adapter_name_and_phone, item?.addr_name + "   " + item?.addr_mobile)
        helper.setText(R.id.address_manager_adapter_detail_add, item?.addr_province +
                item?.addr_city + item?.addr_region + item?.addr_detail)
        // is_default is a string flag, and only "1" counts as default. That value checks the box
        // and shows blue 已设为默认. Any other value, including null, shows black 默认.
        helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).isChecked = item?.is_default == "1"
        if (item?.is_default == "1") {
            helper.setText(R.id.address_manager_adapter_check_box, "已设为默认")
            helper.setTextColor(R.id.address_manager_adapter_check_box, SkinManager.get().getColor(R.color.blue_3982f7))
        } else {
            helper.setText(R.id.address_manager_adapter_check_box, "默认")
            helper.setTextColor(R.id.address_manager_adapter_check_box, SkinManager.get().getColor(R.color.black_333333))
        }
        // A tap on the row, on the temp text, or on the checkbox of an already-default address
        // reports onItemSelect with this row's item.
        helper.getView<LinearLayout>(R.id.address_manager_adapter_item_layout).setOnClickListener {
            item?.let { data ->
                listener?.onItemSelect(data)
            }
        }
        // Delete is reported only when both the item and its addr_id are non-null. The listener
        // receives the id, not the item.
        helper.getView<LinearLayout>(R.id.address_manager_adapter_delete_layout).setOnClickListener {
            item?.let { data ->
                data.addr_id?.let { addId ->
                    listener?.onDeleteClick(addId)
                }
            }
        }
        // Edit passes the holder's current adapter position rather than the item, so the listener
        // must look the address up in the adapter's data.
        helper.getView<LinearLayout>(R.id.address_manager_adapter_edit).setOnClickListener {
            listener?.onEditClick(helper.adapterPosition)
        }
        // The click has already toggled the box by the time this runs. For the current default,
        // the box is forced back to checked and the click counts as a selection. Otherwise,
        // onDefaultClick asks the listener to make this address the default.
        helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).setOnClickListener {
            item?.let { data ->
                if (data.is_default == "1") {
                    helper.getView<CheckBox>(R.id.address_manager_adapter_check_box).isChecked = true
                    listener?.onItemSelect(data)
                } else {
                    listener?.onDefaultClick(data)
                }
            }
        }
        helper.getView<TextView>(R.id.address_manager_adapter_temp).setOnClickListener {
            item?.let { data ->
                listener?.onItemSelect(data)
            }
        }
        // A null addr_id cannot be in the list, so such a row shows the use button.
        if (useAddressList.contains(item?.addr_id)) {
            helper.setGone(R.id.address_manager_adapter_use, false)
            helper.setGone(R.id.address_manager_adapter_used, true)
        } else {
            helper.setGone(R.id.address_manager_adapter_use, true)
            helper.setGone(R.id.address_manager_adapter_used, false)
        }

        // Border and tint colours are reapplied on each bind so they follow the current skin.
        helper.getView<RoundButton>(R.id.address_manager_adapter_use).setStrokeColor(SkinManager.get().getColor(R.color.gray_cccccc))
        helper.getView<ImageView>(R.id.address_manager_adapter_used).backgroundTintList = ColorStateList.valueOf(
            SkinManager.get().getColor(R.color.color_53bc8c))
        helper.getView<XUILinearLayout>(R.id.address_manager_adapter_delete_layout).borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
        helper.getView<XUILinearLayout>(R.id.address_manager_adapter_edit).borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
    }

    /**
     * Overload that takes this adapter's own listener interface, separate from the base adapter's
     * item-click listener. A later call replaces the earlier listener.
     */
    fun setOnItemClickListener(listener: AddressAdapterItemClickListener) {
        this.listener = listener
    }

    private var listener: AddressAdapterItemClickListener? = null

    /**
     * Callbacks for a single address row: make it the default, edit it by position, select it, and
     * delete it by id.
     */
    interface AddressAdapterItemClickListener {
        fun onDefaultClick(addressInfo: AddressData)
        fun onEditClick(position: Int)
        fun onItemSelect(addressInfo: AddressData)
        fun onDeleteClick(add_id: String)
    }
}
