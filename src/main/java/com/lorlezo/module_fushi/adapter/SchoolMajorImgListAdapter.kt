/*
 * Shows a list of image URLs in zoomable SubsamplingScaleImageViews. For each row, Glide first
 * loads the URL as a bitmap. When that succeeds, it downloads the same URL to a file. The file's
 * path is then given to the view, with a starting scale worked out by getImageScale from the
 * view's measured width. The URL is stored as the view's tag before loading, so that a late result
 * for a recycled row can be recognised and dropped.
 */
package com.lorlezo.module_fushi.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_fushi.R
import java.io.File

/**
 * 专业图片列表适配器
 */
class SchoolMajorImgListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_chushi_school_detail_major_img) {


    override fun convert(
        helper: BaseViewHolder,
        item: String?
    ) {
        // Null or empty URLs start no load at all.
        if (!StringUtils.isEmpty(item)) {
            helper.getView<SubsamplingScaleImageView>(R.id.iv_img).tag = item
            val target = GlideApp.with(mContext)
            target.asBitmap()
                .load(item)
                .apply(GlideHelp.defaultNoCacheOptions())
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val w  = resource.width ;
                        val h  = resource.height;
                        target.downloadOnly()
                            .load(item)
                            .into(object : SimpleTarget<File>(){
                                override fun onResourceReady(
                                    resource: File,
                                    transition: Transition<in File>?
                                ) {
                                    val iv_img = helper.getView<SubsamplingScaleImageView>(R.id.iv_img)
                                    // The tag was set to this row's URL at bind time. If the
                                    // holder has since been rebound to another URL, this file
                                    // belongs to the old row and is ignored.
                                    if (iv_img.tag != item) return
                                    // measuredWidth is only meaningful once the view has been laid
                                    // out; the scale is computed from it when the download
                                    // finishes.
                                    val scale = getImageScale(iv_img.measuredWidth,resource.absolutePath)
                                    helper.getView<SubsamplingScaleImageView>(R.id.iv_img).setImage(
                                        ImageSource.uri(resource.absolutePath),
                                        ImageViewState(scale, PointF(0f, 0f), 0)
                                    )
                                }
                            })
                    }
                })

        }
    }

    /**
     * 根据控件宽度、图片地址获取缩放值
     * @param imgviewWidth 控件宽度
     * @param path 图片地址
     */
    fun getImageScale(
        imgviewWidth: Int,
        path: String
    ): Float {
        // Both an empty path and a file that decodes to nothing fall back to a scale of 2.
        if (StringUtils.isEmpty(path)) {
            return 2.0f
        }
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (bitmap == null) {
            return 2.0f
        }
        val w = bitmap!!.width
        val h = bitmap!!.height
        val screenHeight = ScreenUtils.getScreenHeight()
        //图片宽度不超过控件宽度时按宽度放大，否则不缩放
        var scale = 1f
        // Example: a view 1080 wide, a 540×800 image and a 2000-high screen give 1080/540 = 2.0.
        // An image exactly 1080 wide gives 1 whatever its height. A wider image also gives 1. So
        // does a narrower image exactly as tall as the screen, since neither strict comparison
        // holds.
        if (w < imgviewWidth && h < screenHeight) {
            scale = imgviewWidth * 1.0f / w
        } else if (w <= imgviewWidth && h > screenHeight) {
            scale = imgviewWidth * 1.0f / w
        } else {
            scale = 1f
        }
        return scale
    }

}
