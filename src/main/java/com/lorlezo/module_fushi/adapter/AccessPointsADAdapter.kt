/*
 * Binds each SheetADBean into an item_access_point_ad row: GlideApp loads img_url with GlideHelp's
 * rounded-corner options, and title and subtitle fill two text views.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_fushi.R

class AccessPointsADAdapter : BaseQuickAdapter<SheetADBean, BaseViewHolder>(R.layout.item_access_point_ad) {

    override fun convert(holder: BaseViewHolder, item: SheetADBean?) {
        // The item parameter is nullable, so every field is read through a safe call and a null
        // item binds null values.
        GlideApp.with(mContext)
            .load(item?.img_url)
            .apply(GlideHelp.roundedCornersOptions())
            .into(holder.getView<ImageView>(R.id.adapter_goods_img))
        holder.setText(R.id.adapter_goods_name, item?.title)
        holder.setText(R.id.adapter_sub_name, item?.subtitle)

    }

}
