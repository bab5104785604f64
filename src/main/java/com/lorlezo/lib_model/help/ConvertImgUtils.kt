/*
 * Turns image addresses into ImgViewBean objects that carry the on-screen rectangle of a given
 * view, and opens them in the GPreviewBuilder image viewer. Each show method first drops blank
 * entries through toImgList and maps the caller's index onto the shorter list through
 * previewIndex. It then opens the viewer with dot indicators, zoom and drag. Download taps ask for
 * storage permission and save the image; if permission is refused, a dialog explains why it is
 * needed. imgUrlExist checks an address with a blocking HTTP request, and formatUploadImg cuts an
 * address down to its "/Uploads" path.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.tiku.ImgViewBean
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.loader.ImgDownClickListener
import java.net.HttpURLConnection
import java.net.URL

object ConvertImgUtils {


    /**
     * 将图片集合转化为带位置的图片集合
     */
    fun toImgList(view: View, list: List<String>): List<ImgViewBean> {
        val beanList = ArrayList<ImgViewBean>()
        // Every kept bean gets the same bounds, the whole view's visible rectangle, not a
        // rectangle per image. Blank or whitespace-only entries are skipped, so the result can be
        // shorter than the input and later positions move forward.
        for (i in list.indices) {
            if (!StringUtils.isTrimEmpty(list[i])) {
                val bean = ImgViewBean(list[i])
                val bounds = Rect()
                // The boolean result of getGlobalVisibleRect, which tells whether any part of the
                // view is visible, is ignored.
                view.getGlobalVisibleRect(bounds)
                bean.bounds = bounds
                beanList.add(bean)
            }
        }
        return beanList
    }

    /**
     * 将图片转化为带位置的图片集合
     */
    fun toImgList(view: View, imgUrl: String): List<ImgViewBean> {
        val beanList = ArrayList<ImgViewBean>()
        // A blank address gives an empty list, not null.
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            val bean = ImgViewBean(imgUrl)
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            bean.bounds = bounds
            beanList.add(bean)
        }
        return beanList
    }

    /**
     * 将图片转化为带位置的图片集合
     */
    fun toImgListNoBig(view: View, imgUrl: String): List<ImgViewBean> {
        val beanList = ArrayList<ImgViewBean>()
        // Unlike toImgList, there is no blank check here, so even an empty string becomes a
        // one-element list.
        val bean = ImgViewBean(imgUrl)
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        bean.bounds = bounds
        beanList.add(bean)
        return beanList
    }

    /**
     * 将图片转化为带位置的图片对象
     */
    fun toImgBean(view: View, imgUrl: String?): ImgViewBean? {
        var bean: ImgViewBean? = null
        // A null or blank address returns null, and no bean is built.
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            bean = ImgViewBean(imgUrl)
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            bean.bounds = bounds
        }
        return bean
    }

    /**
     * 将图片转化为带位置的图片对象
     */
    fun toImgBeanNoBig(view: View, imgUrl: String?): ImgViewBean? {
        var bean: ImgViewBean? = null
        if (!StringUtils.isTrimEmpty(imgUrl)) {
            // The !! cannot throw, because isTrimEmpty above already returned true for null.
            bean = ImgViewBean(imgUrl!!)
            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            bean.bounds = bounds
        }
        return bean
    }

    /** [index] in [list] as a position among its non-blank entries, which the preview shows; past either end gives 0. */
    private fun previewIndex(list: List<String>, index: Int, shown: Int): Int {
        // For example, with list ["a", "", "b", "c"] and index 2, only "a" is non-blank before
        // position 2, so mapped is 1, which is where "b" sits in the filtered data ["a", "b",
        // "c"]. A negative index matches no entries and gives 0.
        val mapped = if (index >= list.size) 0 else list.filterIndexed { i, s -> i < index && !StringUtils.isTrimEmpty(s) }.size
        // This covers an index that points at a blank entry with no non-blank entry after it. For
        // example, ["a", ""] with index 1 maps to 1, which is not below shown = 1, so the result
        // is 0.
        return if (mapped >= shown) 0 else mapped
    }

    /**
     * 校验图片链接地址是不是正确
     */
    fun imgUrlExist(imgUrl: String): Boolean {
        // The request blocks until a response arrives, and Android rejects network calls on the
        // main thread, so call this from a background thread.
        var result = false
        // A malformed, non-HTTP or unopenable address returns false.
        val conn = try {
            val url = URL(imgUrl)
            url.openConnection() as HttpURLConnection
        } catch (e: Exception) {
            return false
        }
        conn.requestMethod = "GET"
        conn.setRequestProperty("Content-type", "image/jpeg")
        try {
            // Only status 200 counts. Any other code, or an exception while reading the response,
            // gives false, and the finally block disconnects in every case.
            if (conn.responseCode == 200) {
                result = true
            }
        } catch (e: Exception) {
            result = false
        } finally {
            conn.disconnect()
        }
        return result
    }

    fun showPreviewImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        // A list holding only blank strings passes this guard. The viewer then opens with empty
        // data, and previewIndex returns 0.
        if (null == context || null == view || null == list || list.isNullOrEmpty()) return
        // Only an index past the end falls back to the first image. The index is mapped from the
        // input list onto the filtered list passed to the preview.
        val data = toImgList(view, list)
        val targetIndex = previewIndex(list, index, data.size)
        // The cast throws ClassCastException if the Context passed in is not an Activity.
        val builder = GPreviewBuilder.from(context as Activity)
        builder.setData(data)
                .setCurrentIndex(targetIndex)
                .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型:点
                .setSingleFling(true)
                .setIsScale(true)
                .setFullscreen(false)
                .setDrag(true)
                .setIsDownImg(true)
                .setDownImgListener(object : ImgDownClickListener{
                    // If storage permission is granted, the address shown in the viewer is saved
                    // exactly as given. Unlike the other show methods, it is not passed through
                    // ImageShowUtils.getBigPic first. If permission is refused, the dialog's
                    // button dismisses the permission dialog it was handed.
                    override fun onImgDownClick(activity: FragmentActivity, url: String) {
                        PermissionManager.storage(
                                activity,
                                {
                                    DonwloadSaveImg.downloadImg(activity, url)
                                },
                                { dialog ->
                                    DialogHelper.showNeedPermissionDialog2(activity, activity.resources.getString(R.string.permission_4)){
                                        dialog.dismiss()
                                    }
                                })
                    }
                })
                .start()
    }

    fun showPreviewDownImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        if (null == context || null == view || null == list || list.isNullOrEmpty()) return
        val data = toImgList(view, list)
        val targetIndex = previewIndex(list, index, data.size)
        val builder = GPreviewBuilder.from(context as Activity)
        // The download button shows only if TiKuOnLineHelper.isCanDownImg() is true when the
        // viewer opens. A later change to that value does not affect a viewer that is already
        // open.
        builder.setData(data)
            .setCurrentIndex(targetIndex)
            .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型:点
            .setSingleFling(true)
            .setIsScale(true)
            .setFullscreen(false)
            .setDrag(true)
            .setIsDownImg(TiKuOnLineHelper.isCanDownImg())
            .setDownImgListener(object : ImgDownClickListener{
                override fun onImgDownClick(activity: FragmentActivity, url: String) {
                    PermissionManager.storage(
                        activity,
                        {
                            // This saves whatever address ImageShowUtils.getBigPic returns for the
                            // previewed url, not the url itself.
                            DonwloadSaveImg.downloadImg(activity, ImageShowUtils.getBigPic(url))
                        },
                        { dialog ->
                            DialogHelper.showNeedPermissionDialog2(activity, activity.resources.getString(R.string.permission_4)){
                                dialog.dismiss()
                            }
                        })
                }
            })
            .start()
    }

    fun showPreviewNoDownImg(context: Context?, view: View?, list: List<String>?, index: Int = 0) {
        if (null == context || null == view || null == list || list.isNullOrEmpty()) return
        val data = toImgList(view, list)
        val targetIndex = previewIndex(list, index, data.size)
        val builder = GPreviewBuilder.from(context as Activity)
        // setIsDownImg(false) hides the download button, although the listener below is still
        // registered.
        builder.setData(data)
            .setCurrentIndex(targetIndex)
            .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型:点
            .setSingleFling(true)
            .setIsScale(true)
            .setFullscreen(false)
            .setDrag(true)
            .setIsDownImg(false)
            .setDownImgListener(object : ImgDownClickListener{
                override fun onImgDownClick(activity: FragmentActivity, url: String) {
                    PermissionManager.storage(
                        activity,
                        {
                            DonwloadSaveImg.downloadImg(activity, ImageShowUtils.getBigPic(url))
                        },
                        { dialog ->
                            DialogHelper.showNeedPermissionDialog2(activity, activity.resources.getString(R.string.permission_4)){
                                dialog.dismiss()
                            }
                        })
                }
            })
            .start()
    }

    fun showPreviewImg(context: Context?, view: View?, imgUrl: String?, isDownImg: Boolean = false) {
        // StringUtils.isEmpty rejects only null or "", so a whitespace-only address gets past this
        // check. toImgList then drops it, and the viewer opens with no images.
        if (null == context || null == view || StringUtils.isEmpty(imgUrl)) return
        val builder = GPreviewBuilder.from(context as Activity)
        // The !! is covered by the isEmpty check above, which returns early for null.
        builder.setData(toImgList(view, imgUrl!!))
                .setCurrentIndex(0)
                .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型:点
                .setSingleFling(true)
                .setIsScale(true)
                .setFullscreen(false)
                .setDrag(true)
                .setIsDownImg(isDownImg)
                .setDownImgListener(object : ImgDownClickListener{
                    override fun onImgDownClick(activity: FragmentActivity, url: String) {
                        PermissionManager.storage(
                                activity,
                                {
                                    DonwloadSaveImg.downloadImg(activity, ImageShowUtils.getBigPic(url))
                                },
                                { dialog ->
                                    DialogHelper.showNeedPermissionDialog2(activity, activity.resources.getString(R.string.permission_4)){
                                        dialog.dismiss()
                                    }
                                })
                    }
                })
                .start()
    }
    fun formatUploadImg(imgUrl: String?):String?{
        var result = imgUrl
        when{
            imgUrl.isNullOrEmpty() -> result = ""
            imgUrl!!.contains("/Uploads") -> {
                val firstIndex = imgUrl.indexOf("/Uploads")
                result = imgUrl.substring(firstIndex)
            }
        }
        return result
    }
}
