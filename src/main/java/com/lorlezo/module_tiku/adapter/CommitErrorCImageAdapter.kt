/*
 * Binds each image entry of an error report as either a thumbnail with delete and preview
 * controls, or an add-photo placeholder when the entry has no original path.
 */
package com.lorlezo.module_tiku.adapter

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku.R

class CommitErrorCImageAdapter : BaseQuickAdapter<TImage, BaseViewHolder>(R.layout.item_commit_error_c_image) {
    override fun convert(helper: BaseViewHolder, item: TImage?) {
        item?.let {
            // Prefers the compressed file and falls back to the original when compressPath is null
            // or empty.
            var path = if (item.compressPath != null && item.compressPath.isNotEmpty()) {
                item.compressPath
            } else {
                item.originalPath
            }
            // Alpha is set in both branches because a recycled holder would otherwise keep the
            // previous row's dimming.
            if (NightModeUtil.isNightMode()){
                helper.getView<View>(R.id.iv_photo).alpha = 0.5f
            } else {
                helper.getView<View>(R.id.iv_photo).alpha = 1f
            }
            // The layout choice depends on originalPath, not on the chosen path, so an entry with
            // only a compressed path still shows the placeholder.
            if (!StringUtils.isEmpty(item.originalPath)) {
                GlideApp.with(mContext)
                        .load(path)
                        .into(helper.getView<View>(R.id.iv_photo) as ImageView)
                helper.setVisible(R.id.iv_del, true)
                helper.setVisible(R.id.tv_pre, true)
            } else {
                helper.setVisible(R.id.iv_del, false)
                helper.setVisible(R.id.tv_pre, false)
                GlideApp.with(mContext).load(R.drawable.ico_add_photo_1).into(helper.getView<View>(R.id.iv_photo) as ImageView)
            }
            helper.getView<View>(R.id.iv_del).setOnClickListener {
                // The position is read at click time because earlier removals shift the rows; a
                // negative value means the holder is no longer bound.
                val pos = helper.adapterPosition
                if (pos >= 0) remove(pos)
            }
            helper.getView<View>(R.id.tv_pre).setOnClickListener { ImageShowUtils.showPreviewImg(mContext, it, path, false) }
        }
    }
}
