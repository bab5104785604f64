/*
 * Slide-down popup that explains a runtime permission request while the system dialog is open;
 * PermissionManager shows and dismisses it.
 */
package com.lorlezo.lib_common

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * 功能：动态申请权限-提示说明
 */
class PermissionDesWindow(private var context:Context) : BasePopupWindow(context) {
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_permission_des)
    }


    /**
     * Slides the content in from the top edge over 1000 ms.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig()
                        .from(Direction.TOP)
                        .duration(1000))
                .toShow()
    }

    /**
     * Slides back out toward the top. No duration is set here, so the library default applies.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig()
                        .to(Direction.TOP)
                )
                .toDismiss()
    }

    /**
     * Swaps in camera-specific title and description text. Call it before showPopupWindow so the
     * new text is in place when the popup appears. It does nothing while contentView is null.
     */
    fun changeCamera(){
        val contentView = contentView
        contentView?.let{
            val titleTextView = contentView.findViewById<TextView>(R.id.tv_pop_p_d_title)
            titleTextView.text = "摄像头权限申请"
            val desTextView = contentView.findViewById<TextView>(R.id.tv_pop_p_d_des)
            desTextView.text = "“示例应用”需要访问您的相机，用于拍摄图片、扫一扫等功能"
        }
    }

}
