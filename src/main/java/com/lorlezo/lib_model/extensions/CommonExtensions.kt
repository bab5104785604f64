package com.lorlezo.lib_model.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils

/** Main-thread handler used by [uiThread]. */
object MainHandler : Handler(Looper.getMainLooper())

/** Runs [block] on click, dropping further clicks that come within [time] ms of the last one run. */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - last >= time) {
            last = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}

fun <T : View> T.clickWithTrigger(action: (T) -> Unit) = clickWithTrigger(600, action)

@JvmName("clickWithTriggerOf")
fun <T : View> clickWithTrigger(view: T, block: (T) -> Unit) = view.clickWithTrigger(block = block)

fun View.visible() { visibility = View.VISIBLE }
fun View.gone() { visibility = View.GONE }
fun View.inVisible() { visibility = View.INVISIBLE }
fun visible(vararg views: View?) = views.forEach { it?.visible() }
fun gone(vararg views: View?) = views.forEach { it?.gone() }
fun inVisible(vararg views: View?) = views.forEach { it?.inVisible() }

fun CharSequence?.checkNotEmpty(): Boolean = !isNullOrEmpty()
fun CharSequence?.checkEmpty(): Boolean = isNullOrEmpty()
@JvmName("checkNotEmptyOf")
fun checkNotEmpty(s: CharSequence?): Boolean = s.checkNotEmpty()
@JvmName("checkEmptyOf")
fun checkEmpty(s: CharSequence?): Boolean = s.checkEmpty()

/** "0" for a null or empty value. */
fun String?.checkNullOrEmptyReturn0(): String = if (isNullOrEmpty()) "0" else this
@JvmName("checkNullOrEmptyReturn0Of")
fun checkNullOrEmptyReturn0(s: String?): String = s.checkNullOrEmptyReturn0()

/** "0" for a null or empty value or a number below zero. */
fun String?.checkLessThan0Return0(): String =
    if ((this?.toDoubleOrNull() ?: 0.0) < 0) "0" else checkNullOrEmptyReturn0()
@JvmName("checkLessThan0Return0Of")
fun checkLessThan0Return0(s: String?): String = s.checkLessThan0Return0()

fun String?.emptyWithDefault(default: String): String = if (isNullOrEmpty()) default else this
@JvmName("emptyWithDefaultOf")
fun emptyWithDefault(s: String?, default: String): String = s.emptyWithDefault(default)
fun String?.emptyOr0WithDefault(default: String): String =
    if (isNullOrEmpty() || this == "0") default else this

/** The question bank's app id: the given one, or the current bank's when empty. */
fun String?.detailAppId(): String = emptyWithDefault(TiKuOnLineHelper.currentAppId ?: "")
@JvmName("detailAppIdOf")
fun detailAppId(appId: String?): String = appId.detailAppId()
fun String?.detailAppType(): String = emptyWithDefault(TiKuOnLineHelper.currentAppType ?: "")
@JvmName("detailAppTypeOf")
fun detailAppType(appType: String?): String = appType.detailAppType()

/** Dims the view while night mode is on. */
fun <T : View> T.applyNightMode(): T = apply { alpha = if (NightModeUtil.isNightMode()) 0.6f else 1f }
@JvmName("applyNightModeOf")
fun applyNightMode(view: View?) = view?.applyNightMode()

/** Lowers the alpha while pressed. */
fun <T : View> T.applyClickAlpha(): T = apply {
    setOnTouchListener { v, e ->
        when (e.action) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}

/** Shrinks the view a little while pressed. */
fun <T : View> T.applyClickScale(): T = apply {
    setOnTouchListener { v, e ->
        val s = if (e.action == MotionEvent.ACTION_DOWN) 0.95f else 1f
        if (e.action != MotionEvent.ACTION_MOVE) { v.scaleX = s; v.scaleY = s }
        false
    }
}

fun String.shortToast(context: Context) = Toast.makeText(context, this, Toast.LENGTH_SHORT).show()
@JvmName("shortToastOf")
fun shortToast(text: String, context: Context) = text.shortToast(context)

private fun View.marginParams() = layoutParams as? ViewGroup.MarginLayoutParams

/** Top margin set to the status bar height plus [extra] px. */
fun <T : View> T.topNewMarginStatusBarHeight(extra: Int = 0): T = apply {
    marginParams()?.let { it.topMargin = BarUtils.getStatusBarHeight() + extra; layoutParams = it }
}
fun topNewMarginStatusBarHeight(view: View?) = view?.topNewMarginStatusBarHeight()

/** Status bar height added to the top margin. */
fun <T : View> T.topMarginStatusBarHeight(): T = apply {
    marginParams()?.let { it.topMargin += BarUtils.getStatusBarHeight(); layoutParams = it }
}

/** Top margin set to the status and action bar heights plus [extra] px. */
fun <T : View> T.topNewMarginStatusActionBarHeight(extra: Int = 0): T = apply {
    marginParams()?.let {
        it.topMargin = BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight() + extra
        layoutParams = it
    }
}

fun <T : View> T.topNewPaddingStatusBarHeight(): T = apply {
    setPadding(paddingLeft, BarUtils.getStatusBarHeight(), paddingRight, paddingBottom)
}

/** Height set to [dp] plus the status bar height. */
fun <T : View> T.addStatusActionBarHeight(dp: Float): T = apply {
    layoutParams?.let { it.height = SizeUtils.dp2px(dp) + BarUtils.getStatusBarHeight(); layoutParams = it }
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    marginParams()?.let { it.setMargins(left, top, right, bottom); layoutParams = it }
}

/** A grid whose column count fits 80dp cells into the screen width. */
fun RecyclerView.gridAutoFit80(): RecyclerView = gridAutoFit(80f, 0f)

/** A grid of 60dp cells in the screen width less [left] and [right] dp. */
fun RecyclerView.gridAutoFit60(left: Float, right: Float): RecyclerView = gridAutoFit(60f, left + right)

private fun RecyclerView.gridAutoFit(cellDp: Float, usedDp: Float): RecyclerView = apply {
    val width = resources.configuration.screenWidthDp - usedDp
    layoutManager = GridLayoutManager(context, (width / cellDp).toInt().coerceAtLeast(1))
}

fun String.urlWithNight(): String =
    this + (if (contains("?")) "&" else "?") + "is_night=" + (if (NightModeUtil.isNightMode()) "1" else "0")

fun String.urlWithBigUserId(): String =
    this + (if (contains("?")) "&" else "?") + "big_user_id=" + UserUtils.getBigUserID()

/** Each [word] in this html text, outside the tags already in it, wrapped in [fontTag] and </font>. */
fun String.highlightOutsideTags(word: String, fontTag: String): String =
    Regex("(<[^>]*>)|${Regex.escape(word)}").replace(this) { if (it.groups[1] != null) it.value else "$fontTag${it.value}</font>" }

/** Cuts the text into pieces of at most 200 characters. */
fun String.subText200(): List<String> = chunked(200)

/** An http url turned into https. */
fun String?.changeCorrectFormat(): String? = this?.replaceFirst("http://", "https://")
@JvmName("changeCorrectFormatOf")
fun changeCorrectFormat(url: String?): String? = url.changeCorrectFormat()

fun AppCompatActivity.addFragment(fragment: Fragment, frameId: Int, tag: String) {
    supportFragmentManager.beginTransaction().add(frameId, fragment, tag).commit()
}

/** Call forms of [Int.withNightMode] and [Any.toJsonWithStrategy] with the receiver as first argument. */
fun withNightMode(dayColor: Int, nightColor: Int) = dayColor.withNightMode(nightColor)
fun toJsonWithStrategy(any: Any, strategy: com.google.gson.ExclusionStrategy) = any.toJsonWithStrategy(strategy)
