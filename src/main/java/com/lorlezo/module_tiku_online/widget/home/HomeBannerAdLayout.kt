/*
 * Vertical column with one banner image for each entry in the bean's list, followed by a close
 * button. init stores the bean and builds the views, and reload rebuilds them from the stored
 * bean, so it can be called again later. Tapping an image passes its and_url and type to
 * ADJumpUtils, and the close button runs the listener set through setCloseClickListener.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_tiku_online.R

/**
 * 题库首页横幅广告：每条广告一张图，点击按广告跳转，末尾是关闭按钮
 */
class HomeBannerAdLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var bean: BannerAdBean? = null
    private var closeListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun init(bean: BannerAdBean) {
        this.bean = bean
        reload()
    }

    fun setCloseClickListener(listener: () -> Unit) {
        closeListener = listener
    }

    /** 按当前数据重新生成（夜间模式切换后也调用） */
    fun reload() {
        // Removing first keeps repeated reloads from stacking views; before init the bean is null
        // and only the close button is added.
        removeAllViews()
        bean?.list?.forEach { ad ->
            addView(ImageView(context).apply {
                GlideApp.with(this).load(ad.and_img_url).into(this)
                clickWithTrigger { ADJumpUtils.jumpActivityNew(ad.and_url, ad.type, context) }
            }, LayoutParams(LayoutParams.MATCH_PARENT, 80.dp2px()))
        }
        // The close listener is read at tap time, so setting it after reload still works.
        addView(ImageView(context).apply { setImageResource(R.drawable.icon_close_8); clickWithTrigger { closeListener?.invoke() } })
    }
}
