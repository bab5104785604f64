/*
 * Shows a list of image strings, each loaded with Glide into a rounded image view using the shared
 * default options; taps on the image are reported as child clicks.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView

class HighZYImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_high_z_y_img){
    init {
        addChildClickViewIds(R.id.riv_z_y_img)
    }
    override fun convert(helper: BaseViewHolder, item: String) {
        val ivBook = helper.getView<RoundedImageView>(R.id.riv_z_y_img)
        // The request is bound to the view itself, so Glide ties it to that view's lifecycle.
        GlideApp.with(ivBook)
            .load(item)
            .apply(GlideHelp.defaultOptions())
            .into(ivBook)
    }
}
