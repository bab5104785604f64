/*
 * Opens image previews with GPreviewBuilder, rewrites image URLs between plain and "_b" forms,
 * starts the Matisse gallery picker once permission is granted, watermarks bitmaps and renders a
 * View into a Bitmap. Both showPreviewImg overloads turn raw URLs into ImgViewBean entries through
 * toImgList, which may pass each URL to getBigPic. getBigPic checks ConvertImgUtils.imgUrlExist
 * and can fall back to getSmallPic. Each preview's download button first requests storage
 * permission through PermissionManager, then either saves the image or shows a permission dialog.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.Util
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.loader.ImgDownClickListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * Stateless singleton: every member works only on its arguments and on app-wide helpers, so calls
 * need no set-up or ordering.
 */
object ImageShowUtils {

    /**
     * Returns false and shows nothing when context or view is null or the list is empty; otherwise
     * it launches the preview and returns true. The context must be an Activity because of the
     * cast below.
     */
    fun showPreviewImg(
        context: Context?,
        view: View?,
        list: List<String>?,
        index: Int = 0,
        transBig: Boolean = true,
        showCurrentOnly: Boolean = false,
        isDownImg: Boolean = false
    ): Boolean {
        if (context == null || view == null || list == null || list.isEmpty()) {
            return false
        }
        // An index past the end restarts at the first URL instead of failing.
        var currentIndex = index
        if (currentIndex >= list.size) {
            currentIndex = 0
        }
        // Preview positions count only non-blank URLs, since toImgList drops blank ones.
        val shownIndex = if (showCurrentOnly) 0 else maxOf(0, minOf(list.filterIndexed { i, s -> i < currentIndex && !StringUtils.isTrimEmpty(s) }.size, list.count { !StringUtils.isTrimEmpty(it) } - 1))
        // Worked example for the shownIndex above: list ["a", "", "b", "c"] with index 2 has one
        // non-blank URL before it and three in total, so min(1, 2) = 1 and the preview opens on
        // "b". An all-blank list gives -1, which maxOf raises to 0.
        GPreviewBuilder.from(context as Activity)
            .setData((if (!showCurrentOnly) toImgList(view, list, transBig) else toImgList(view, list[currentIndex], transBig)))
            .setCurrentIndex(shownIndex)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(true)
            .setIsScale(true)
            .setFullscreen(false)
            .setDrag(true)
            .setIsDownImg(isDownImg)
            .setDownImgListener(object : ImgDownClickListener {
                // The first callback runs DonwloadSaveImg on the clicked URL, and the second shows
                // the permission_4 text in a dialog whose button only dismisses it.
                override fun onImgDownClick(activity: FragmentActivity, s: String?) {
                    PermissionManager.storage(activity, {
                        DonwloadSaveImg.downloadImg(activity, s)
                    },{
                        val tips = activity.resources.getString(R.string.permission_4)
                        DialogHelper.showNeedPermissionDialog2(activity,tips){
                            it.dismiss()
                        }

                    })
                }
            })
            .start()//启动预览
        return true

    }

    /**
     * Single-URL variant with no result value. isEmpty also rejects null, which is what the !!
     * below relies on, but a whitespace-only URL passes and yields an empty preview list.
     * Swipe-to-close is off here, and so is the download button even though a listener is
     * attached.
     */
    fun showPreviewImg(
        context: Context?,
        view: View?,
        imgUrl: String?,
        transBig: Boolean = true
    ) {
        if (context == null || view == null || StringUtils.isEmpty(imgUrl)) {
            return
        }
        GPreviewBuilder.from(context as Activity)
            .setData(
                toImgList(
                    view,
                    imgUrl!!,
                    transBig
                )
            )
            .setCurrentIndex(0)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(false)
            .setIsScale(true)
            .setFullscreen(false)
            .setDrag(true)
            .setIsDownImg(false)
            .setDownImgListener(object : ImgDownClickListener {
                // Same permission-then-download flow as the list variant.
                override fun onImgDownClick(activity: FragmentActivity, s: String?) {
                    PermissionManager.storage(activity, {
                        DonwloadSaveImg.downloadImg(activity, s)
                    },{
                        val tips = activity.resources.getString(R.string.permission_4)
                        DialogHelper.showNeedPermissionDialog2(activity,tips){
                            it.dismiss()
                        }

                    })
                }
            })
            .start()//启动预览
    }


    /**
     * 显示圆点重复图片
     */
    fun showDotImgView(
        mContext: Activity,
        list: List<ImgViewBean>,
        position: Int,
        isDownImg: Boolean = false
    ) {
        //显示圆点重复图片
        GPreviewBuilder.from(mContext)
            .setData(list)
            .setCurrentIndex(position)
            .setType(GPreviewBuilder.IndicatorType.Dot)
            .setSingleFling(true)
            .setDrag(true)
            .setIsDownImg(isDownImg)
            .setDownImgListener(object : ImgDownClickListener {
                // The list and position go to the previewer unchanged, so callers must already
                // supply bounds and a valid index.
                override fun onImgDownClick(activity: FragmentActivity, s: String?) {
                    PermissionManager.storage(activity, {
                        DonwloadSaveImg.downloadImg(activity, s)
                    },{
                        val tips = activity.resources.getString(R.string.permission_4)
                        DialogHelper.showNeedPermissionDialog2(activity,tips){
                            it.dismiss()
                        }

                    })
                }
            })
            .start()//启动预览
    }

    /**
     * 展示大图
     *
     * @param list 网络图片地址列表，空地址跳过
     * @param view
     * @param transBig 是否换成高清图
     */
    private fun toImgList(
        view: View,
        list: List<String>,
        transBig: Boolean = true
    ): List<ImgViewBean> {
        val images = ArrayList<ImgViewBean>()
        val img = ArrayList<String>()
        val len = list.size

        // First pass drops null-like and whitespace-only URLs, which is why showPreviewImg counts
        // only non-blank entries when choosing its start index.
        for (i in 0 until len) {
            if (!StringUtils.isTrimEmpty(list[i])) {
                img.add(list[i])
            }
        }
        val lenImg = img.size

        var imgUrlBig: String
        // Second pass builds one bean per kept URL, optionally swapped for its high-resolution
        // variant.
        for (i in 0 until lenImg) {

            imgUrlBig = img[i]
            if (transBig) {
                imgUrlBig = getBigPic(img[i])
            }
            val bean = ImgViewBean(imgUrlBig)
            // Every bean receives the visible on-screen rectangle of the same view, so the
            // preview's open and close animation uses that one area whichever image is showing.
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            bean.setBounds(rect)
            images.add(bean)
        }
        return images
    }

    /**
     * 展示大图
     *
     * @param imgUrl 网络图片地址
     * @param view
     * @param transBig 是否换成高清图
     */
    private fun toImgList(
        view: View,
        imgUrl: String,
        transBig: Boolean = true
    ): List<ImgViewBean> {
        val images = ArrayList<ImgViewBean>()
        // A blank URL produces an empty list rather than an entry.
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            var imgUrlBig = imgUrl

            if (transBig) {
                imgUrlBig = getBigPic(imgUrl)
            }

            val bean = ImgViewBean(imgUrlBig)
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            bean.setBounds(rect)
            images.add(bean)
        }

        return images
    }


    /**
     * 获取高清图
     *
     * @param img 图片地址
     * @return 存在时返回带_b的高清图地址，否则返回原地址
     */
    fun getBigPic(img: String): String {
        // Example: "a/p.jpg" splits into "a/p" and ".jpg" and becomes "a/p_b.jpg"; that URL is
        // returned only if imgUrlExist confirms it, otherwise the original comes back. A URL
        // without a dot makes lastIndexOf return -1, substring throws, and the catch returns the
        // input.
        try {
            if (!StringUtils.isTrimEmpty(img)) {

                val imgNoHz = img.substring(0, img.lastIndexOf("."))

                // A URL already ending in "_b" or "_B" is kept if it exists and is otherwise
                // reduced to its plain form.
                if (imgNoHz.endsWith("_b") || imgNoHz.endsWith("_B")) {
                    return if (ConvertImgUtils.imgUrlExist(img)) {
                        img
                    } else {
                        getSmallPic(img)
                    }
                }

                // The suffix keeps its leading dot, so the join below needs no extra separator.
                val imgHz = img.substring(img.lastIndexOf("."), img.length)

                val imgUrlB = imgNoHz + "_b" + imgHz
                if (ConvertImgUtils.imgUrlExist(imgUrlB)) {
                    return imgUrlB
                } else {
                    return img
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return img
        }

        return img
    }

    /**
     * 获取小图
     *
     * @param img 图片地址
     * @return 去掉_b后的图片地址
     */
    fun getSmallPic(img: String): String {
        // Example: "p_B.png" becomes "p" + ".png" = "p.png"; either letter case is stripped, and
        // input without a "_b" suffix comes back unchanged.
        try {
            if (!StringUtils.isTrimEmpty(img)) {

                val imgNoHz = img.substring(0, img.lastIndexOf("."))

                if (imgNoHz.endsWith("_b") || imgNoHz.endsWith("_B")) {
                    //有_b
                    val imgNoHz2 = imgNoHz.substring(0, imgNoHz.length - 2)
                    return imgNoHz2 + img.substring(img.lastIndexOf("."), img.length)
                } else {
                    return img

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return img
        }

        return img
    }

    /**
     * 从相册选择图片
     *
     * @param mContext
     */
    fun selectPhotos(mContext: Activity, maxSelectCount: Int, isAvatar: Boolean) {

        // Only once storagePhoto grants access does Matisse open, limited to images, with camera
        // capture writing through the FileProvider authority "<app id>.fileprovider". The result
        // comes back to the activity with request code 1201 for avatars and 1202 otherwise, and a
        // denial shows the permission_1 dialog.
        PermissionManager.storagePhoto(mContext, {
            Matisse.from(mContext)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(
                        true, Util.getAppKey(
                            BaseApplication.context(),
                            Util.APPKEYTYPE.APP_ID
                        ) + ".fileprovider", "images"
                    )
                )
                .maxSelectable(maxSelectCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .isSelectAvatar(isAvatar)
                .forResult(if (isAvatar) 1201 else 1202)
        },{
            val tips = mContext.resources.getString(R.string.permission_1)
            DialogHelper.showNeedPermissionDialog2(mContext,tips){
                it.dismiss()
            }
        })
    }

    /**
     * 从相册选择图片
     * @param mContext
     * @param fragment
     * @param maxSelectCount
     * @param isAvatar
     */
    fun selectPhotos(mContext: Activity, fragment: Fragment, maxSelectCount: Int, isAvatar: Boolean) {

        // Permission is still requested through the activity, but Matisse starts from the
        // fragment, so the 1201/1202 result goes to the fragment.
        PermissionManager.storagePhoto(mContext, {
            Matisse.from(fragment)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                    CaptureStrategy(
                        true, Util.getAppKey(
                            BaseApplication.context(),
                            Util.APPKEYTYPE.APP_ID
                        ) + ".fileprovider", "images"
                    )
                )
                .maxSelectable(maxSelectCount)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .isSelectAvatar(isAvatar)
                .forResult(if (isAvatar) 1201 else 1202)
        },{
            val tips = mContext.resources.getString(R.string.permission_1)
            DialogHelper.showNeedPermissionDialog2(mContext,tips){
                it.dismiss()
            }
        })
    }

    /**
     * 拼接图片地址
     *
     * @param url 图片地址，非完整http格式的地址
     */
    fun appendImgUrlHttp(url: String?): String {
        // Null or empty gives "". Any URL containing "http" anywhere is returned as is; otherwise,
        // e.g. "img/a.png" becomes BASE_URL + "/img/a.png".
        if (url == null || url.isEmpty()) {
            return ""
        }
        return if (url.contains("http")) {
            url
        } else {
            WebConstants.BASE_URL + "/" + url

        }
    }

    /**
     * 原样返回图片地址，不加水印
     */
    fun addImageWatermark(source: String): String {
        // Returns the input unchanged, as does the list overload below.
        return source
    }

    /**
     * 在图片右下角加水印
     */
    fun addImageWatermark(source: Bitmap): Bitmap {
        // The watermark is scaled from the source width: a 1060-pixel-wide source gets a 106 by 50
        // mark, inset 1060 / 30 = 35 px from the right and bottom edges, so x = 1060 - 106 - 35 =
        // 919. Alpha 255 is fully opaque, and the final true is the recycle flag that
        // ImageUtils.addImageWatermark accepts.
        val watermark = ImageUtils.getBitmap(R.drawable.watermark, source.width / 10, source.width * 10 / 212)
        return ImageUtils.addImageWatermark(source, watermark, source.width - watermark.width - source.width / 30, source.height - watermark.height - source.width / 30, 255, true)
    }

    /**
     * Returns the same list with no per-item processing.
     */
    fun addImageWatermark(sourceList: List<String>): List<String> {
        return sourceList
    }


    /**
     * Returns null for a null view. The view's drawing-cache settings are saved first, so they can
     * be restored once the bitmap is taken.
     */
    fun view2Bitmap(view: View?): Bitmap? {
        if (view == null) {
            return null
        }
        val cacheEnabled = view.isDrawingCacheEnabled
        val cacheWillBeDrawn = view.willNotCacheDrawing()
        view.isDrawingCacheEnabled = true
        view.setWillNotCacheDrawing(false)
        val cacheBitmap = view.getDrawingCache()
        val bitmap: Bitmap
        // Uses the existing cache when it is usable, turning it into a new Bitmap through
        // Bitmap.createBitmap.
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            bitmap = Bitmap.createBitmap(cacheBitmap)
        } else {
            // Otherwise lays the view out at its measured size and rebuilds the cache. The final
            // fallback draws the view onto an RGB_565 canvas, which keeps no alpha channel and
            // needs a non-zero measured size.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())
            view.buildDrawingCache()
            val bitmapNew = view.getDrawingCache()
            if (bitmapNew != null && !bitmapNew.isRecycled()) {
                bitmap = Bitmap.createBitmap(bitmapNew)
            } else {
                bitmap = Bitmap.createBitmap(
                    view.getMeasuredWidth(),
                    view.getMeasuredHeight(),
                    Bitmap.Config.RGB_565
                )
                val canvas = Canvas(bitmap)
                view.draw(canvas)
            }
        }
        // Restores both original cache flags so the caller's view behaves as before.
        view.setWillNotCacheDrawing(cacheWillBeDrawn)
        view.isDrawingCacheEnabled = cacheEnabled
        return bitmap
    }

}
