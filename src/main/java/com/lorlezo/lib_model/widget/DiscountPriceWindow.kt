/*
 * Shows a popup at the top of the screen telling the user how much an upgrade can be reduced by,
 * using an amount passed in by the caller. The base class inflates the layout from
 * onCreateContentView, and the constructor then sets gravity, touch behaviour and the texts.
 * Tapping the top banner runs the caller's callback and then closes the popup. Showing and
 * dismissing slide in from and out to the top over one second each.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.wind.me.xskinloader.SkinManager

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class DiscountPriceWindow: BasePopupWindow {
    constructor(
            context: Context?,
            money: String,
            clickListener: () -> Unit
    ) : super(context) {
        popupGravity = Gravity.TOP
        isTouchable =true
        setOutSideTouchable(true)
        // Tapping outside does not close the popup; the banner tap handler below calls dismiss.
        isOutSideDismiss = false
        // Alpha 00 makes the popup backdrop fully transparent.
        setBackgroundColor(Color.parseColor("#00ffffff"))

        findViewById<TextView>(R.id.tv_level_des_)?.text = "老用户专享：您已购订单升级可抵扣${money}元，升级后可解锁题库或课程全部内容，更划算哦"
        findViewById<RoundButton>(R.id.rb_see)?.setBtnSolidColor(SkinManager.get().getColor(R.color.color_FA6C58))
        findViewById<LinearLayout>(R.id.cv_top_ad_)?.clickWithTrigger {
            clickListener()
            dismiss()
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_discount_price)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(
                TranslationConfig()
                    .from(Direction.TOP)
            )
            .toShow()
            .apply {
                duration = 1000
            }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(
                TranslationConfig()
                    .to(Direction.TOP)
            )
            .toDismiss()
            .apply {
                duration = 1000
            }
    }
}
