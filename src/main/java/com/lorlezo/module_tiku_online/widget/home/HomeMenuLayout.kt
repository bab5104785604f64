package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ADJumpUtils

/**
 * 题库首页图标菜单：每项一个图标，点击按配置跳转
 */
class HomeMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var list: List<ItemAdBean> = arrayListOf()

    fun setData(list: MutableList<ItemAdBean>) {
        this.list = list
        notifity()
    }

    fun notifity() {
        removeAllViews()
        list.forEach { item ->
            addView(ImageView(context).apply {
                GlideApp.with(this).load(item.and_img_url).into(this)
                clickWithTrigger { ADJumpUtils.jumpActivityNew(item.and_url, item.type, context) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
