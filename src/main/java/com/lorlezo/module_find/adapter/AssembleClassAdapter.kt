/*
 * Shows class entries as rounded thumbnails loaded with Glide, dimmed to half opacity in night
 * mode. When a logged-in user taps the image, it opens the shared web view route with the item's
 * title and address. When the user is not logged in, the tap does nothing.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.find.AssembleclassData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R

/**
 * 班课
 */
class AssembleClassAdapter : BaseQuickAdapter<AssembleclassData, BaseViewHolder>(R.layout.adapter_assemble_course) {
    override fun convert(helper: BaseViewHolder, item: AssembleclassData) {
        val imgView = helper.getView<ImageView>(R.id.adapter_assemble_img)
        GlideApp.with(mContext)
                .load(item.img_thumb)
                .apply(GlideHelp.roundedCornersOptions())
                .into(imgView)
        // Both branches set alpha, so a recycled view never keeps the opacity from its earlier
        // bind.
        if (NightModeUtil.isNightMode()) {
            imgView.alpha = 0.5f
        } else {
            imgView.alpha = 1.0f
        }
        helper.getView<ImageView>(R.id.adapter_assemble_img).setOnClickListener {
            if (UserUtils.isLogin()) {
                // A null title or address is sent as an empty string.
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title", item.title ?: "")
                        .withString("web_view_url", item.address ?: "")
                        .navigation()
            }
        }
    }

}
