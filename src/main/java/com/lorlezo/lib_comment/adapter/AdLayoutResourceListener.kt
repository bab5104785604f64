/*
 * Sizes and binds an advertisement image after Glide decodes it: the bitmap's aspect ratio sets
 * the view height, then the bitmap is shown and a click opens the item's ad link.
 */
package com.lorlezo.lib_comment.adapter

import android.graphics.Bitmap
import android.widget.LinearLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ADJumpUtils
import com.makeramen.roundedimageview.RoundedImageView

private class AdLayoutResourceListener constructor(
    private val adapter: CommonCommentListAdapter,
    private val adView: RoundedImageView?,
    private val item: CommentListItemBean
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap?,
        model: Any,
        target: Target<Bitmap>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (adView != null) {
            if (resource == null || resource.isRecycled) {
                // A null or recycled bitmap gets an empty click handler.
                adView.clickWithTrigger {}
            } else {
                // The cast assumes the view's parent is a LinearLayout.
                val layoutParams = adView.layoutParams as LinearLayout.LayoutParams
                // Keeps the aspect ratio at a width of screen width minus 80dp, multiplying before
                // the integer division; e.g. 600x300 on a 1080px screen at density 3 gives
                // 300*840/600 = 420px.
                layoutParams.height =
                    resource.height * (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(
                        80f
                    )) / resource.width
                adView.layoutParams = layoutParams
                adView.setImageBitmap(resource)
                adView.clickWithTrigger {
                    ADJumpUtils.jumpActivityNew(
                        item.advertisementUrl ?: "",
                        item.advertisementType ?: "", adView.context
                    )
                }
            }
        }
        // True tells Glide not to hand the bitmap to the target, since it was set here.
        return true
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // False lets Glide pass the failure on to the target.
        return false
    }
}
