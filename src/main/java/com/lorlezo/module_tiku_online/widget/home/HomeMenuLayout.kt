/*
 * Row of menu items, one for each ItemAdBean; setData stores the list and builds it through
 * notifity, which can be called again to rebuild. Each item is a vertical column, and tapping it
 * passes its and_url and type to ADJumpUtils.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ADJumpUtils

/**
 * 题库首页图标菜单：每项一个图标和名称，点击按配置跳转
 */
class HomeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var list: List<ItemAdBean> = arrayListOf()

    fun setData(list: MutableList<ItemAdBean>) {
        this.list = list
        notifity()
    }

    fun notifity() {
        // The row is rebuilt from scratch on every call.
        removeAllViews()
        // With width 0 and weight 1 each item takes an equal share of a horizontal row, so four
        // items each get a quarter.
        list.forEach { item ->
            // Each item is its icon (when it has one) over its title; the whole item is tapped.
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                // 24 is in pixels, not dp.
                setPadding(0, 24, 0, 24)
                if (!item.and_img_url.isNullOrEmpty()) addView(ImageView(context).also { GlideApp.with(it).load(item.and_img_url).into(it) })
                addView(TextView(context).apply { text = item.title })
                clickWithTrigger { ADJumpUtils.jumpActivityNew(item.and_url, item.type, context) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
