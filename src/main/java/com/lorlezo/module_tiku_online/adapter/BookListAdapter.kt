/*
 * Binds book beans to item_book rows: the title goes into the name view, and Glide loads the cover
 * URL into the image view using the fit-XY options from GlideHelp.
 */
package com.lorlezo.module_tiku_online.adapter

import android.view.View
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemBookBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class BookListAdapter : BaseQuickAdapter<ItemBookBean, BaseViewHolder>(R.layout.item_book) {

    override fun convert(holder: BaseViewHolder, item: ItemBookBean) {
        holder.setText(R.id.tv_book_name, item.title)
        GlideApp.with(context)
                .load(item.cover_img_url)
                .apply(GlideHelp.fitXYOptions())
                .into(holder.getView<ImageView>(R.id.riv_book))
        // Runs on every bind, so a recycled row gets the night-mode extension again along with its
        // new cover.
        holder.getView<View>(R.id.riv_book).applyNightMode()
    }


}
