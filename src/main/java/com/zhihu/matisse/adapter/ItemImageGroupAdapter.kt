/*
 * Binds album entries to list rows by loading each album's cover into the row's image view at
 * thumbnail size 80.
 */
package com.zhihu.matisse.adapter

import android.graphics.drawable.Drawable

import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.zhihu.matisse.R
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.SelectionSpec

class ItemImageGroupAdapter : BaseQuickAdapter<Album, BaseViewHolder>(R.layout.adapter_image_group_item) {

    private var mPlaceholder: Drawable? = null

    /**
     * Reads the placeholder drawable from the theme's album_thumbnail_placeholder attribute once,
     * so every bound row reuses it; the typed array is recycled right after reading.
     */
    init {

        val ta = context.theme.obtainStyledAttributes(
                intArrayOf(R.attr.album_thumbnail_placeholder))
        mPlaceholder = ta.getDrawable(0)
        ta.recycle()
    }

    override fun convert(holder: BaseViewHolder, item: Album) {
        SelectionSpec.getInstance().imageEngine
                .loadThumbnail(context, 80, mPlaceholder, holder.getView(R.id.riv_img), item.coverUri)
    }
}
