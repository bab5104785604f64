/*
 * Shows one image per URL in a shop detail list, loaded as a bitmap with the fit-centre options,
 * and draws it at half opacity in night mode. Alpha is set back to full otherwise, because a
 * recycled view keeps the last value it was given.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.help.GlideHelpBig
import com.lorlezo.lib_model.util.NightModeUtil

class ShopDetailContentAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.adapter_shop_detail_content) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        val imageView = helper.getView<ImageView>(R.id.shop_detail_adapter_detail_content)
        GlideApp.with(mContext)
                .asBitmap()
                .load(item)
                .apply(GlideHelpBig.fitCenterOptions())
                .into(imageView)
        if (NightModeUtil.isNightMode()) {
            imageView.alpha = 0.5f
        } else {
            imageView.alpha = 1f
        }
    }
}
