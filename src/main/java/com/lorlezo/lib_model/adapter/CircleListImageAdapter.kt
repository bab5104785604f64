/*
 * Loads each picture URL with Glide into the row's ImageView, cropped and then rounded.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The pictures of a forum post in a grid, with corners rounded by radius dp.
 */
class CircleListImageAdapter(private val radius: Float) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_circle_list_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // The crop runs first, so the rounded corners fall on the cropped picture. A radius of 8
        // dp becomes 16 px at density 2.
        GlideApp.with(context).load(item).transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius)))
            .into(holder.getView<ImageView>(R.id.iv_img))
    }
}
