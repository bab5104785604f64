/*
 * Collects app-wide helpers on one singleton: it reads values from the application's manifest
 * meta-data, stores a few flags in SharedPreferences through SPUtils, animates views open and
 * shut, colors regex matches in text and builds image-crop options. Manifest reads go through
 * getAppKey, which turns an APPKEYTYPE into a meta-data key name and hands it to one of the
 * getManifestMetaData readers. Properties such as bundleId and updateUrl call it with the context
 * held by BaseApplication, so BaseApplication.instance must be set before they are used. The
 * object itself holds mutable state, the last click time and a cached crop options instance, and
 * every caller shares both.
 */
package com.lorlezo.lib_model.util

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import com.blankj.utilcode.util.SPUtils
import com.lorlezo.lib_model.WebConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import java.util.regex.Pattern

object Util {

    /**
     * Timestamp of the previous isFastClick call in milliseconds; it starts at 0, so the first
     * call returns true.
     */
    private var lastClickTime: Long = 0
    /**
     * Minimum gap in milliseconds between two calls for isFastClick to return true.
     */
    private var MIN_CLICK_DELAY_TIME = 1000

    /**
     * 统一判断，防快速点击
     */
    fun isFastClick(): Boolean {
        var flag = false
        val curClickTime = System.currentTimeMillis()
        // True only when at least MIN_CLICK_DELAY_TIME has passed since the previous call: with
        // the last call at 5000 ms and this one at 5600 ms the gap is 600, so false is returned.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true
        }
        // Updated on every call, accepted or not, so a stream of taps each under one second apart
        // keeps returning false.
        lastClickTime = curClickTime
        return flag
    }

    fun getIsLorlezo(): Boolean {
        // A missing or unreadable BUNDLE_ID entry comes back as an empty string, which does not
        // equal the literal, so the result is false.
        return getAppKey(
            BaseApplication.instance!!.application,
            APPKEYTYPE.BUNDLE_ID
        ) == "lorlezo"
    }

    /**
     * 是否是合并app
     */
    fun getIsMerger(): Boolean = getAppKey(
        BaseApplication.instance!!.application,
        APPKEYTYPE.IS_MERGER
    ) == "1"

    /**
     * Read again from the manifest on each access rather than cached.
     */
    val lastAppForLogin: String
        get() = getAppKey(
            BaseApplication.instance!!.application,
            APPKEYTYPE.LAST_APP_ID
        )

    /**
     * type 需要获取的值
     * 0 debug True or False
     * 1 bugly key
     */
    fun getAppKey(context: Context, type: APPKEYTYPE): String {
        // Each constant maps to a meta-data key with the same name; because this when is
        // exhaustive, adding an APPKEYTYPE constant requires a branch here.
        return when (type) {
            // Only TINKER_DEBUG is read as a boolean, so it comes back as "true" or "false" and
            // never as an empty string.
            APPKEYTYPE.TINKER_DEBUG -> getManifestMetaDataBoolean(context, "TINKER_DEBUG")
            APPKEYTYPE.BUGLY -> getManifestMetaData(context, "BUGLY")
            APPKEYTYPE.UM_KEY -> getManifestMetaData(context, "UM_KEY")
            APPKEYTYPE.WX_KEY -> getManifestMetaData(context, "WX_KEY")
            APPKEYTYPE.WX_SECRET -> getManifestMetaData(context, "WX_SECRET")
            APPKEYTYPE.QQ_KEY -> getManifestMetaData(context, "QQ_KEY")
            APPKEYTYPE.QQ_SECRET -> getManifestMetaData(context, "QQ_SECRET")
            APPKEYTYPE.QQ_KEY_STR -> getManifestMetaData(context, "QQ_KEY_STR")
            APPKEYTYPE.IS_MERGER -> getManifestMetaData(context, "IS_MERGER")
            APPKEYTYPE.APP_LOGO -> getManifestMetaData(context, "APP_LOGO")
            APPKEYTYPE.APP -> getManifestMetaData(context, "APP")
            APPKEYTYPE.APP_NAME -> getManifestMetaData(context, "APP_NAME")
            APPKEYTYPE.APP_ID -> getManifestMetaData(context, "APP_ID")
            APPKEYTYPE.UPDATE_APP_NAME -> getManifestMetaData(context, "UPDATE_APP_NAME")
            APPKEYTYPE.JPUSH_PREFIX -> getManifestMetaData(context, "JPUSH_PREFIX")
            APPKEYTYPE.LAST_APP_ID -> getManifestMetaData(context, "LAST_APP_ID")
            APPKEYTYPE.BUNDLE_ID -> getManifestMetaData(context, "BUNDLE_ID")
            APPKEYTYPE.UPDATE_BASE_URL -> getManifestMetaData(context, "UPDATE_BASE_URL")
            APPKEYTYPE.UPDATE_TEST_BASE_URL -> getManifestMetaData(context, "UPDATE_TEST_BASE_URL")
            APPKEYTYPE.MEDIA_DIR -> getManifestMetaData(context, "MEDIA_DIR")
            APPKEYTYPE.IDN_NAME -> getManifestMetaData(context, "IDN_NAME")
            APPKEYTYPE.DEFAULT_SHARE_LOGO -> getManifestMetaData(context, "DEFAULT_SHARE_LOGO")
            APPKEYTYPE.DEFAULT_SHARE_URL -> getManifestMetaData(context, "DEFAULT_SHARE_URL")
            APPKEYTYPE.DEFAULT_SHARE_TITLE -> getManifestMetaData(context, "DEFAULT_SHARE_TITLE")
            APPKEYTYPE.DEFAULT_SHARE_CONTENT -> getManifestMetaData(context, "DEFAULT_SHARE_CONTENT")
            APPKEYTYPE.DEFAULT_APP_TYPE -> getManifestMetaData(context, "DEFAULT_APP_TYPE")
        }
    }

    /**
     * 获取包名ID
     */
    val bundleId: String
        get() {
               return getAppKey(
                    BaseApplication.instance!!.application,
                    APPKEYTYPE.BUNDLE_ID
                )
        }

    /**
     * 获取暗更新url
     */
    val updateUrl: String
        get() {
            val url = getAppKey(
                BaseApplication.instance!!.application,
                APPKEYTYPE.UPDATE_BASE_URL
            )

            // An absent UPDATE_BASE_URL entry arrives here as an empty string from
            // getManifestMetaData.
            return url.emptyWithDefault(WebConstants.BASE_URL)

        }

    /**
     * Looks up key in the manifest meta-data Bundle and returns it as text; values of other types,
     * such as floats, give an empty string.
     */
    private fun getManifestMetaData(context: Context, key: String): String {
        try {
            val applicationInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            val o = applicationInfo.metaData[key]
            return if (o is String) {
                o
            } else if (o is Int || o is Long || o is Boolean) {
                // Numeric and boolean meta-data arrive boxed, so an integer value 1 becomes "1",
                // which is the value getIsMerger compares against.
                o.toString()
            } else ""
        } catch (e: Exception) {
            // Any exception while reading is logged and falls through to the empty string below.
            e.printStackTrace()
        }
        return ""
    }

    fun getManifestMetaDataInt(context: Context, key: String): String {
        try {
            val applicationInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            // Bundle.getInt gives 0 for an absent key, so zero and negative values are both
            // reported as an empty string.
            val o = applicationInfo.metaData.getInt(key)
            return if (o > 0) o.toString() else ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    fun getManifestMetaDataBoolean(context: Context, key: String): String {
        try {
            val applicationInfo = context.packageManager
                .getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            // An absent key reads as false, and a failure below also yields "false", so callers
            // cannot tell a missing entry from a false one.
            val o = applicationInfo.metaData.getBoolean(key)
            return if (o) "true" else "false"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "false"
    }

    fun isDebug(context: Context): Boolean {
        // 获取应用程序的包名
        if (context.packageName == null || context.packageName.isEmpty()) {
            // Without a package name the lookup below cannot run, so debug is reported as off.
            return false
        }
        var isDebug = false
        try {
            // The infix and binds tighter than !=, so the check is (flags and FLAG_DEBUGGABLE) !=
            // 0; a package that cannot be found leaves isDebug false.
            val info =
                context.packageManager.getApplicationInfo(context.packageName, 0)
            // android:debuggable 为 true 时 flags 含 ApplicationInfo.FLAG_DEBUGGABLE
            isDebug = info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return isDebug
    }

    /**
     * Names of manifest meta-data entries that getAppKey can read; each constant's name is used
     * verbatim as the key.
     */
    enum class APPKEYTYPE {
        TINKER_DEBUG, //是否debug渠道
        BUGLY, //bugly appkey
        UM_KEY, //友盟 key
        WX_KEY, //微信key
        WX_SECRET, //微信secret
        QQ_KEY, //qq key
        QQ_SECRET, //qq secret
        QQ_KEY_STR, //qq key str for login
        IS_MERGER,//是否是合并app
        APP_LOGO,//logo
        APP,
        APP_NAME,//app名称
        APP_ID,//app appid
        UPDATE_APP_NAME,//暗更新
        LAST_APP_ID,
        BUNDLE_ID,
        UPDATE_BASE_URL,
        UPDATE_TEST_BASE_URL,
        JPUSH_PREFIX,//jpush前缀
        MEDIA_DIR,
        IDN_NAME,
        DEFAULT_SHARE_LOGO,
        DEFAULT_SHARE_URL,
        DEFAULT_SHARE_TITLE,
        DEFAULT_SHARE_CONTENT,
        DEFAULT_APP_TYPE,
    }

    /**
     * Applies each animated Int as the view's layout height and sets the view to GONE once the
     * height reaches 0.
     */
    private class HideViewUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.layoutParams = layoutParams
            if (value == 0) {
                view.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Performs the same per-frame height update as HideViewUpdateListener but leaves visibility
     * alone, since showView sets VISIBLE before starting.
     */
    private class ShowViewUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            val layoutParams = view.layoutParams
            layoutParams.height = value
            view.layoutParams = layoutParams
        }
    }

    //显示布局
    fun showView(view: View) {
        // The view is made visible first so it is measured and drawn while it grows.
        view.visibility = View.VISIBLE
        // UNSPECIFIED specs with size 0 let the view report its natural size without constraints,
        // and measuredHeight then becomes the target height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        // Animates the height from 0 to that natural height over 200 ms; after the last frame,
        // layoutParams.height holds that fixed pixel value.
        val animator = ValueAnimator.ofInt(0, view.measuredHeight)
        animator.duration = 200
        animator.addUpdateListener(ShowViewUpdateListener(view))
        animator.start()
    }

    //隐藏布局
    fun hideView(view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Starts from the height of the last measure pass and shrinks to 0 over 200 ms, at which
        // point the listener sets GONE.
        val animator = ValueAnimator.ofInt(view.measuredHeight, 0)
        animator.duration = 200
        animator.addUpdateListener(HideViewUpdateListener(view))
        animator.start()
    }

    /**
     * 是否已经已经同意隐私政策
     * @return true 已经同意， false 未同意
     */
    fun getUserAgreePrivacyPolicy(): Boolean {
        // Defaults to false, so the policy counts as not agreed until
        // setUserAgreePrivacyPolicy(true) has stored the flag.
        return SPUtils.getInstance().getBoolean("AGREE_PRIVACY_POLICY", false)
    }

    /**
     * 用户同意隐私政策时，保存同意标记
     */
    fun setUserAgreePrivacyPolicy(isAgree: Boolean) {
        SPUtils.getInstance().put("AGREE_PRIVACY_POLICY", isAgree)
    }

    /**
     * 获取是否接收消息
     */
    fun getIsAllowPush(): Boolean {
        // Defaults to true, so push is allowed until changeIsAllowPush(false) stores otherwise.
        return SPUtils.getInstance().getBoolean("is_allow_push", true)
    }

    /**
     * 设置是否接收消息
     */
    fun changeIsAllowPush(isAllow: Boolean) {
        SPUtils.getInstance().put("is_allow_push", isAllow);
    }

    /**
     * 设置富文本
     */
    fun highlight(
        text: CharSequence,
        target: String,
        color: Int,
        start: Int,
        end: Int
    ): SpannableString {
        val spannable = SpannableString(text)
        // target is compiled as a regular expression, so characters such as '.' or '(' in it are
        // not matched literally.
        val pattern = Pattern.compile(target)
        val matcher = pattern.matcher(text)

        // Each match gets its own span, widened by start characters before it and end characters
        // after it: in "ab cat" with target "cat", the match covers 3..6, and start=1, end=0 gives
        // a span over 2..6.
        while (matcher.find()) {
            spannable.setSpan(
                ForegroundColorSpan(color),
                matcher.start() - start,
                matcher.end() + end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * Built lazily by getUCropOptions and then reused, so all callers share one Options instance,
     * and a change made by one caller is seen by the next.
     */
    private var cropOption: UCrop.Options? = null
    fun getUCropOptions(): UCrop.Options {
        if (cropOption == null) {
            cropOption = UCrop.Options()
            cropOption?.setHideBottomControls(true)
            cropOption?.setFreeStyleCropEnabled(false)
            // A circular dim layer with the grid and frame hidden gives a round crop view, and
            // turning off free-style cropping keeps the crop area fixed.
            cropOption?.setCircleDimmedLayer(true)
            cropOption?.setShowCropGrid(false)
            cropOption?.setShowCropFrame(false)
            cropOption?.setCompressionFormat(Bitmap.CompressFormat.JPEG)
            // Takes one gesture setting for each crop tab.
            cropOption?.setAllowedGestures(
                UCropActivity.SCALE,
                UCropActivity.ROTATE,
                UCropActivity.ALL
            )
        }
        // Non-null here because the branch above assigns it whenever it was null.
        return cropOption!!
    }

}
