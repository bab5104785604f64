/*
 * Top-level Kotlin extension helpers for image loading, view timing, RxJava delays, dp and
 * screen-size conversion, file sharing and opening, and image compression. Every ImageView load
 * variant starts from get(url), which builds a GlideApp request from the view's context. The
 * variants differ only in the GlideHelp options, cross-fade or dontAnimate they apply before
 * into(this). The delayed helpers (waitForLayout, waitSecondsUI, waitMillsUI) send their callbacks
 * through uiThread. uiThread runs the work at once on the main looper and posts it to MainHandler
 * from any other thread.
 */
package com.lorlezo.lib_model.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.flyco.tablayout.SlidingTabLayout
import com.google.gson.ExclusionStrategy
import com.google.gson.GsonBuilder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.MapTable
import com.lorlezo.lib_model.util.NightModeUtil
import com.xuexiang.xupdate.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import top.zibin.luban.Luban

/**
 * Shared cross-fade factory used by load2, load4 and load6; because it is a top-level var,
 * reassigning it changes the transition of all three.
 */
var factory =
    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

//glide加载图片的扩展
fun ImageView.load(url: String?) {
    // Applies GlideHelp.answerOptions() and sets no explicit transition, unlike load2.
    GlideHelp.answerOptions().let {
        get(url).apply(it).into(this)
    }
}


fun ImageView.load2(url: String?) {
    get(url).transition(
        DrawableTransitionOptions.withCrossFade(factory)
    ).into(this)
}

fun ImageView.load3(url: String?) {
    // Returns without starting a request when checkEmpty reports true, so the view keeps whatever
    // image it already shows.
    if (url.checkEmpty()) {
        return
    }
    get(url).apply(
        RequestOptions().dontAnimate()
    ).into(this)
}

/**
 * Uses the same options as load5 but adds the shared cross-fade; load5 uses Glide's default
 * transition.
 */
fun ImageView.load4(url: String?) {
    GlideHelp.appLabelOptions().let {
        get(url).transition(
            DrawableTransitionOptions.withCrossFade(factory)
        ).apply(it)
            .into(this)
    }
}

fun ImageView.load5(url: String?) {
    GlideHelp.appLabelOptions().let {
        get(url).apply(it).into(this)
    }
}

/**
 * Combines GlideHelp.roundedCornersOptions() with the shared cross-fade.
 */
fun ImageView.load6(url: String?) {
    GlideHelp.roundedCornersOptions().let {
        get(url).transition(DrawableTransitionOptions.withCrossFade(factory))
            .apply(it)
            .into(this)
    }
}

fun ImageView.loadGifOrOtherNoAnimate(url: String?) {
    url?.let {
        when {
            // Lowercases with the default locale so that "pic.GIF" also matches; a null url skips
            // loading entirely, and any other extension falls back to load3 with no animation.
            url.lowercase(Locale.getDefault()).endsWith(".gif") -> {
                //gif格式图片
                GlideApp.with(context).asGif().load(url).into(this)
            }
            else -> {
                load3(url)
            }
        }
    }
}

/**
 * 根据url后缀判断是否为gif，如果为gif则采用gif方式加载图片
 * 否则使用默认url图片加载方式
 * @param url String?
 */
fun ImageView.loadGifOrOther(url: String?) {
    url?.let {
        when {
            // Same GIF check as the no-animate variant, but non-GIF URLs go through load with
            // answerOptions.
            url.lowercase(Locale.getDefault()).endsWith(".gif") -> {
                //gif格式图片
                GlideApp.with(context).asGif().load(url).into(this)
            }
            else -> {
                load(url)
            }
        }
    }
}

fun ImageView.get(resourceID: Int?): RequestBuilder<Drawable> {
    // Each get overload ties the request to the view's context, so Glide follows that context's
    // lifecycle.
    return GlideApp.with(context).load(resourceID)
}

fun ImageView.get(url: String?): RequestBuilder<Drawable> {
    return GlideApp.with(context).load(url)
}

fun ImageView.getBitmap(url: String?): RequestBuilder<Bitmap> {
    return GlideApp.with(context).asBitmap().load(url)
}

fun ImageView.get(drawable: Drawable?): RequestBuilder<Drawable> {
    return GlideApp.with(context).load(drawable)
}
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    // attachToRoot is false, so the parent supplies layout params, but the caller must add the
    // returned view itself.
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}


/**
 * dp转换像素值
 */
fun Int.dp2px(context: Context): Int {
    val metrics = context.resources.displayMetrics
    // Adding 0.5f rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (this * metrics.density + 0.5f).toInt()
}

/**
 * 主线程执行
 */
fun uiThread(uiWork: () -> Unit) {
    // On the main thread the work runs synchronously, before uiThread returns; on any other thread
    // it is queued and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        uiWork()
    } else {
        MainHandler.post { uiWork() }
    }
}

/**
 * @param value always set via postValue()
 */
fun <T> MutableLiveData<T>.set(value: T) {
    // postValue can be called from any thread but applies the value later on the main thread, so
    // get() called right after may still return the old value.
    this.postValue(value)
}

fun <T> MutableLiveData<T>.get(): T? {
    return this.value
}

fun Any.toJsonWithStrategy(strategy: ExclusionStrategy): String {
    return GsonBuilder().setExclusionStrategies(strategy).create().toJson(this)
}

fun waitForLayout(vto: ViewTreeObserver, f: () -> Unit) {
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself on the first global layout, so f runs only once.
            vto.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}

fun waitForLayout(view: View, f: () -> Unit) = with(view) {
    val vto = viewTreeObserver
    // A dead ViewTreeObserver cannot take listeners, so the code falls back to view.post.
    if (vto.isAlive) {
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                uiThread { f() }
            }
        })
    } else post { uiThread { f() } }
}

fun waitSeconds(seconds: Long, listener: () -> Unit): Disposable {
    // Observable.timer emits on RxJava's computation scheduler, so this listener runs off the main
    // thread. The returned Disposable cancels it before it fires, and errors are only printed.
    return Observable.timer(seconds, TimeUnit.SECONDS)
        .subscribe(Consumer { listener() }, Consumer { it.printStackTrace() })
}

fun waitSecondsUI(seconds: Long, listener: () -> Unit): Disposable {
    // Same timer as waitSeconds, but the callback is routed through uiThread.
    return Observable.timer(seconds, TimeUnit.SECONDS)
            .subscribe(Consumer { uiThread { listener() } }, Consumer { it.printStackTrace() })
}

fun waitMillsUI(mill: Long, listener: () -> Unit): Disposable {
    return Observable.timer(mill, TimeUnit.MILLISECONDS)
            .subscribe(Consumer { uiThread { listener() } }, Consumer { it.printStackTrace() })
}

fun Int.dp2px(): Int = SizeUtils.dp2px(this.toFloat())
fun Float.dp2px(): Float = SizeUtils.dp2px(this).toFloat()
/**
 * Converts the configuration's whole-dp screen width to px with SizeUtils.
 */
fun getWindowWidthPx(context: Context): Int = context.resources.configuration.screenWidthDp.dp2px()
fun getWindowHeightPx(context: Context): Int = context.resources.configuration.screenHeightDp.dp2px()
fun getWindowWidth(context: Context): Int = context.resources.configuration.screenWidthDp
fun getWindowHeight(context: Context): Int = context.resources.configuration.screenHeightDp

/**
 * List<T>?的拓展函数：简化判断是否为空再返回null的问题
 */
fun <T> List<T>?.emptyWithNull(): List<T>? {
    // Folds an empty list into null, so callers need only a null check.
    return if (this == null || this.isEmpty()) {
        null
    } else {
        this
    }
}

/**
 * 调用第三方应用分享
 * @param context Context
 * @param path String
 */
fun sendFileByOtherApplication(context: Context, path: String) {
    val intent = Intent(Intent.ACTION_SEND)
    // The MIME type comes from MapTable based on the path; a failed start, such as no matching
    // app, is printed and swallowed.
    intent.type = MapTable.getMIMEType(path)
    val uri = FileUtils.getUriForFile(File(path))
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    try {
        context.startActivity(
                Intent.createChooser(
                        intent,
                        "分享文件"
                )
        )
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
/**
 * 调用第三方应用分享
 * @param context Context
 * @param file File
 */
fun sendFileByOtherApplication(context: Context, file: File) {
    val intent = Intent(Intent.ACTION_SEND)
    // The type is always image/jpeg, whatever the file's actual format.
    intent.type = "image/jpeg"//文件分享类型为图片格式
    val uri = FileUtils.getUriForFile(file)
    intent.putExtra(Intent.EXTRA_STREAM, uri)
    try {
        context.startActivity(
                Intent.createChooser(
                        intent,
                        "分享文件"
                )
        )
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * 调用第三方应用打开
 * @param context Context
 * @param path String
 */
fun openFileByOtherApplication(context: Context, path: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    // Lets the receiving app read the content Uri returned by FileUtils.getUriForFile.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.setDataAndType(FileUtils.getUriForFile(File(path)),
                          MapTable.getMIMEType(path))
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    try {
        context.startActivity(intent)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}

/**
 * 默认状态下
 * 如果当前夜间模式，
 * 获取夜间模式下颜色[nightColorId],
 * 否则获取默认状态颜色
 *
 * @receiver Int
 * @param nightColorId Int
 * @return Int
 */
@ColorInt
fun Int.withNightMode(@ColorInt nightColorId: Int) =
        if (NightModeUtil.isNightMode()) nightColorId else this

/**
 * 压缩图片
 *
 * @receiver Luban.Builder
 * @param path String
 * @return List<File>
 */
fun Luban.Builder.compressImg(path: String): List<File> {
    // ignoreBy(1024) leaves files below 1024 KB uncompressed; get() compresses synchronously, so
    // call it off the main thread.
    return this.load(path)
            .ignoreBy(1024)
            .get()
}

/**
 * 压缩图片
 *
 * @receiver Luban.Builder
 * @param paths List<String>
 * @return List<File>
 */
@Throws(IOException::class)
fun Luban.Builder.compressImg(paths: List<String>): List<File> {
    // Same as the single-path version, applied to every path in the list.
    return this.load(paths)
            .ignoreBy(1024)
            .get()
}


/**
 * @receiver SlidingTabLayout
 * @param dp Float
 */
fun SlidingTabLayout.paddingStart(dp: Float) {
    // Sets only left padding on the layout's first child and resets its other three sides to 0.
    getChildAt(0).setPadding(dp.dp2px().toInt(), 0, 0, 0)
}
