/*
 * Shows each string item as an image URL loaded with Glide, opens a full-screen image viewer on
 * tap and dims the image in night mode.
 */
package com.lorlezo.module_course.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_course.R

class TutorialNotesAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tutorial_notes) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        GlideApp.with(mContext)
                .load(item)
                .into(helper.getView<ImageView>(R.id.iv_item))

        helper.itemView.clickWithTrigger {
            // Needs mContext to be an Activity; a null item is passed to the viewer as an empty
            // string, starting at index 0.
            ImageShowUtils.showDotImgView(mContext as Activity, ConvertImgUtils.toImgList(helper.getView<View>(R.id.iv_item),item?:""),0)
        }
        // Both branches set alpha, so a recycled view never keeps a dimmed value after night mode
        // is switched off.
        if (NightModeUtil.isNightMode()) helper.getView<ImageView>(R.id.iv_item).alpha = 0.5f
        else helper.getView<ImageView>(R.id.iv_item).alpha = 1.0f
    }
}
