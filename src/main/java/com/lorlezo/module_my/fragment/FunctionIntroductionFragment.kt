/*
 * Shows an image whose URL is read from the hosting activity's "url" intent extra; if the extra is
 * missing, it becomes an empty string. Glide loads the image as a bitmap. If the bitmap is no
 * taller than the app screen, it goes straight into the image view. If it is taller,
 * setBitmapToImg re-encodes it, decodes it again in horizontal strips with BitmapRegionDecoder,
 * and redraws the strips top to bottom onto one new bitmap of the same size, which then goes into
 * the view.
 */
package com.lorlezo.module_my.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.FunctionIntroductionContract
import com.lorlezo.module_my.presenter.FunctionIntroductionPresenter
import kotlinx.android.synthetic.main.fragment_function_introduction.*

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

class FunctionIntroductionFragment : BasePresenterFragment<String, FunctionIntroductionContract.View, FunctionIntroductionContract.Presenter>(),FunctionIntroductionContract.View {

    var mPresenter = FunctionIntroductionPresenter()
    override fun getPresenter(): IPresenter<FunctionIntroductionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_function_introduction
    }
    private var img_url = ""
    override fun initView() {
        img_url = mActivity.intent.getStringExtra("url")?:""
        GlideApp.with(mActivity).asBitmap().load(img_url).into(object :SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
               // Equal heights count as fitting, so only strictly taller images take the strip
               // path.
               if(resource.height<=ScreenUtils.getAppScreenHeight()){
                   function_introduction_img.setImageBitmap(resource)
               }else{
                   setBitmapToImg(resource)
               }
            }

        })
    }

    // Decodes a tall bitmap in 3000px strips and draws them back onto a single bitmap
    private fun setBitmapToImg(resource: Bitmap) {
        try {
            val output = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect. The encoded bytes give
            // BitmapRegionDecoder a stream it can read.
            resource.compress(Bitmap.CompressFormat.PNG, 100, output)
            val input = ByteArrayInputStream(output.toByteArray())
            val rect = Rect()
            val decoder = BitmapRegionDecoder.newInstance(input, true)
            val width = decoder.width
            val height = decoder.height
            val options = BitmapFactory.Options()
            // Example: height 7500 gives count 2 and mr 1500. The strips are rows 0–3000 and
            // 3000–6000, and the remainder covers 6000–7500.
            val m = 3000
            val count = (height / m)
            val mr = (height % m)
            var bmp: Bitmap?
            val bList = arrayListOf<Bitmap?>()
            // A bitmap under 3000 pixels tall gives count 0, so the original bitmap is used
            // unchanged as the only strip.
            if(count == 0){
                bList.add(resource)
            }else{
               for(index in 0 until count){
                   rect.set(0, index * m, width, (index + 1) * m)
                   bmp = decoder.decodeRegion(rect, options)
                   bList.add(bmp)
               }
                if(mr>0){
                    rect.set(0, count * m, width, height)
                    bmp = decoder.decodeRegion(rect, options)
                    bList.add(bmp)
                }
            }
            // All regions have already been decoded, so the decoder is released here and cannot be
            // used after this line.
            decoder.recycle()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            var bottom = 0f
            for (bit in bList) {
                // Each strip starts where the previous one ended, because bottom keeps growing by
                // each strip's height. The non-null assertion requires every decodeRegion call to
                // have produced a bitmap.
                canvas.drawBitmap(bit!!, 0f, bottom, paint)
                bottom += bit.height
            }
            function_introduction_img.setImageBitmap(bitmap)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


}
