/*
 * Fills each item_double_buy row from an ItemDoubleBuyBean. The picture loads through Glide with
 * the shared default options, and the texts are copied as they are.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.ItemDoubleBuyBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * The ways to unlock locked content: picture, title, description, prompt and price.
 */
class DoubleBuyAdapter : BaseQuickAdapter<ItemDoubleBuyBean, BaseViewHolder>(R.layout.item_double_buy) {
    override fun convert(holder: BaseViewHolder, item: ItemDoubleBuyBean) {
        GlideApp.with(context).load(item.img).apply(GlideHelp.defaultOptions()).into(holder.getView<ImageView>(R.id.iv_img))
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_desc, item.desc)
        holder.setText(R.id.tv_prompt, item.prompt)
        // With is_free equal to "1" the price is shown bare. Any other value, empty included, gets
        // a yuan sign, so a price of 9.9 shows as ¥9.9.
        holder.setText(R.id.tv_price, if (item.is_free == "1") item.price else "¥${item.price}")
        holder.setText(R.id.tv_original_price, item.original_price)
    }
}
