/*
 * Supplies Glide RequestOptions presets that differ in placeholder and error drawables, scaling
 * transformation, load priority and caching. Most presets are built on the first call to their
 * getter, kept in a private nullable field of the same name, and then returned as that same
 * instance on every later call. getGifOption, defaultOptionsFit, fitXYOptions and fitCenterLongImg
 * instead build a fresh instance each time. The getters share no state with each other, and none
 * has to be called before another.
 */
package com.lorlezo.lib_model.help

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.lorlezo.lib_common.R

object GlideHelp {



    /**
     * Built anew on every call rather than cached. AUTOMATIC lets Glide decide what to write to
     * disk based on where the data came from. No error drawable is set here.
     */
    fun getGifOption():RequestOptions {
        return RequestOptions()
            .placeholder(R.drawable.ico_default_img)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    private var appLabelOptions : RequestOptions? = null
    /**
     * The first call builds the options and stores them in the field above, and every later call
     * returns that same instance. The launcher icon serves as both placeholder and error drawable,
     * and centerCrop fills the view.
     */
    fun appLabelOptions():RequestOptions{
        if(appLabelOptions == null) {
            appLabelOptions = RequestOptions()
                    .placeholder(R.mipmap.icon_launcher)
                    .error(R.mipmap.icon_launcher)
                    .centerCrop()
        }
        return appLabelOptions!!
    }

    private var circleListOneImgOptions : RequestOptions? = null

    /**
     * Skips the memory cache, so each load decodes again. DiskCacheStrategy.ALL still keeps both
     * the original data and the transformed result on disk, so repeat loads can come from disk.
     * centerInside only scales images down when they are larger than the target and never scales
     * them up.
     */
    fun circleListOneImgOptions():RequestOptions{
        if(circleListOneImgOptions == null){
            circleListOneImgOptions = RequestOptions().placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside()
        }
        return circleListOneImgOptions!!
    }
    private var shopLabelOptions : RequestOptions? = null
    fun shopLabelOptions():RequestOptions{
        if(shopLabelOptions == null) {
            shopLabelOptions = RequestOptions()
                    .placeholder(R.drawable.shop_service_icon)
                    .error(R.drawable.shop_service_icon)
                    .centerCrop()
        }
        return shopLabelOptions!!
    }
    private var answerOptions : RequestOptions? = null
    fun answerOptions():RequestOptions{
        if(answerOptions == null) {
            answerOptions = RequestOptions()
                    .placeholder(R.drawable.question_img_default)
                    .error(R.drawable.question_img_default)
        }
        return answerOptions!!
    }
    private var caseVideoDefault : RequestOptions? = null
    /**
     * Follows the same lazy pattern but sets no transformation, so scaling follows the view's own
     * scale type.
     */
    fun caseVideoDefault(): RequestOptions {
        if(caseVideoDefault == null){
            caseVideoDefault = RequestOptions()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)


        }
        return caseVideoDefault!!
    }

    private var defaultOptions : RequestOptions? = null
    /**
     * Priority.HIGH lets Glide start this request ahead of queued requests with lower priority.
     * centerCrop fills the target and trims whatever overflows it.
     */
    fun defaultOptions():RequestOptions{
        if(defaultOptions == null) {
            defaultOptions = RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .priority(Priority.HIGH)
                    .centerCrop()

        }
        return defaultOptions!!
    }

    private var defaultFixOptions : RequestOptions? = null
    /**
     * Unlike defaultOptions, this sets no priority and no transformation, so the image loads at
     * normal priority with the view's own scaling.
     */
    fun defaultFixOptions():RequestOptions{
        if(defaultFixOptions == null) {
            defaultFixOptions = RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)

        }
        return defaultFixOptions!!
    }

    /**
     * Has the same settings as fitCenterOptions but returns a new instance on each call instead of
     * a cached one.
     */
    fun defaultOptionsFit():RequestOptions{
        return RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
                .fitCenter()
    }

    private var defaultAuidoPlayOptions : RequestOptions? = null
    /**
     * Matches defaultOptions except that the placeholder and error drawables are the audio detail
     * image.
     */
    fun defaultAuidoPlayOptions():RequestOptions{
        if(defaultAuidoPlayOptions == null) {
            defaultAuidoPlayOptions = RequestOptions()
                    .placeholder(R.drawable.icon_audio_pic_details)
                    .error(R.drawable.icon_audio_pic_details)
                    .priority(Priority.HIGH)
                    .centerCrop()
        }
        return defaultAuidoPlayOptions!!
    }

    private var videoOptions : RequestOptions? = null
    fun videoOptions():RequestOptions{
        if(videoOptions == null) {
            videoOptions = RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .priority(Priority.HIGH)

        }
        return videoOptions!!
    }

    private var fitCenterOptions : RequestOptions? = null
    fun fitCenterOptions():RequestOptions{
        if(fitCenterOptions == null) {
            fitCenterOptions = RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .priority(Priority.HIGH)
                    .fitCenter()
        }
        return fitCenterOptions!!
    }
    /**
     * Sets no transformation, so scaling follows the view. It is built fresh on each call, with
     * the same drawables and priority as videoOptions.
     */
    fun fitXYOptions() :RequestOptions{
        return RequestOptions()
                .placeholder(R.drawable.ico_default_img)
                .error(R.drawable.ico_default_img)
                .priority(Priority.HIGH)
    }
    private var fitCenterOptionsWithoutPlace : RequestOptions? = null
    /**
     * Sets no placeholder or error drawable, only HIGH priority and fitCenter. fitCenter scales
     * the whole image to fit inside the target while keeping its aspect ratio.
     */
    fun fitCenterOptionsWithoutPlace():RequestOptions{
        if(fitCenterOptionsWithoutPlace == null) {
            fitCenterOptionsWithoutPlace = RequestOptions()
                    .priority(Priority.HIGH)
                    .fitCenter()
        }
        return fitCenterOptionsWithoutPlace!!
    }
    /**
     * Decodes at 4 bytes per pixel, so a 1080 by 5000 image takes 1080 × 5000 × 4 = 21,600,000
     * bytes, about 20.6 MiB, in memory. It is built fresh on each call and has no placeholder.
     */
    fun fitCenterLongImg() : RequestOptions{
        return RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .priority(Priority.HIGH)
                .fitCenter()
    }

    private var defaultNoCacheOptions : RequestOptions? = null
    fun defaultNoCacheOptions():RequestOptions{
        if(defaultNoCacheOptions == null) {
            // DiskCacheStrategy.NONE together with skipMemoryCache(true) means neither cache is
            // read or written, so every load goes back to the source.
            defaultNoCacheOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .priority(Priority.HIGH)
                    .centerCrop()
        }
        return defaultNoCacheOptions!!
    }

    private var roundedCornersOptions : RequestOptions? = null
    fun roundedCornersOptions( ):RequestOptions{
        if(roundedCornersOptions == null) {
            // bitmapTransform makes RoundedCorners(15) the only transformation. The corner radius
            // is 15 raw pixels, not scaled for screen density, and no crop is applied first.
            roundedCornersOptions = RequestOptions.bitmapTransform(RoundedCorners(15))
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .priority(Priority.HIGH)
        }
        return roundedCornersOptions!!
    }

    private var splashOptions : RequestOptions? = null
    fun splashOptions( ):RequestOptions{
        if(splashOptions == null) {
            // The signature key is the time of the first call, so it stays the same for the rest
            // of the process and changes after a restart. Because Glide's cache keys include the
            // signature, entries cached under an earlier key are no longer hit.
            splashOptions = RequestOptions().signature(ObjectKey(System.currentTimeMillis().toLong()))
        }
        return splashOptions!!
    }


    private var tikuBannerOptions : RequestOptions? = null
    fun tikuBannerOptions( ):RequestOptions{
        if(tikuBannerOptions == null){
            tikuBannerOptions = RequestOptions().placeholder(R.drawable.banner_tiku_home_placeholder_)
                    .error(R.drawable.banner_tiku_home_placeholder_)
                    .priority(Priority.HIGH)
        }
        return tikuBannerOptions!!
    }

    private var userIconOptions : RequestOptions? = null
    fun userIconOptions( ):RequestOptions{
        if(userIconOptions == null) {
            userIconOptions = RequestOptions().placeholder(R.drawable.icon_nick_edit_head)
                    .error(R.drawable.icon_nick_edit_head)
                    .centerCrop()
        }
        return userIconOptions!!
    }

    private var appLabelNoCacheOptions : RequestOptions? = null
    /**
     * Same as appLabelOptions, but it skips the memory cache while caching everything on disk.
     */
    fun appLabelNoCacheOptions():RequestOptions{
        if(appLabelNoCacheOptions == null) {
            appLabelNoCacheOptions = RequestOptions()
                    .placeholder(R.mipmap.icon_launcher)
                    .error(R.mipmap.icon_launcher)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
        }
        return appLabelNoCacheOptions!!
    }

    private var appLabelNoCacheOptionsFix : RequestOptions? = null
    /**
     * Same as appLabelNoCacheOptions without centerCrop, so no transformation is applied.
     */
    fun appLabelNoCacheOptionsFix():RequestOptions{
        if(appLabelNoCacheOptionsFix == null) {
            appLabelNoCacheOptionsFix = RequestOptions()
                    .placeholder(R.mipmap.icon_launcher)
                    .error(R.mipmap.icon_launcher)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        return appLabelNoCacheOptionsFix!!
    }
}
