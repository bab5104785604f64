/*
 * Loads each image URL with Glide into its row's ImageView. Leading and trailing whitespace is
 * trimmed from the string before loading.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The pictures of a school or major section, one under another.
 */
class ChuShiImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_chu_shi_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        GlideApp.with(context).load(item.trim()).into(holder.getView<ImageView>(R.id.iv_chu_shi_img))
    }
}
