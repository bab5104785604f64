/*
 * Shows a hint popup with an arrow pointing at an anchor view, sliding down from the top. Tapping
 * the popup body closes it, while tapping the acknowledge text first stores true under a fixed
 * MMKV key and then closes it. The arrow view is looked up while the content is created so that
 * the later layout callback can shift it under the anchor.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.tencent.mmkv.MMKV

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

/**
 * @desc     :进入答题界面提示 pop
 */
class EnterAnswerPopWindow(private var context: Context?) : BasePopupWindow(context) {

    var ivArrow: ImageView? = null

    fun getContext_2(): Context? {
        return context
    }

    fun setContext(context: Context?) {
        this.context = context
    }

    override fun onCreateContentView(): View {
        val inflate = createPopupById(R.layout.pop_enter_answer)
        ivArrow = inflate.findViewById(R.id.iv_arrow)
        inflate.findViewById<XUILinearLayout>(R.id.xll_pop).clickWithTrigger {
            dismiss()
        }
        inflate.findViewById<TextView>(R.id.tv_know).clickWithTrigger {
            MMKV.defaultMMKV().putBoolean("pop_enter_answer_show", true)
            dismiss()
        }
        return inflate
    }


    /**
     * Centres the arrow over the anchor, then moves it 10dp left. With anchor left 300, popup left
     * 100, anchor width 80, arrow width 24 and 10dp = 30px, the shift is 300 - 100 + 40 - 12 - 30
     * = 198 px. Both halves use integer division.
     */
    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        ivArrow?.translationX =
                (anchorRect.left - popupRect.left + anchorRect.width() / 2 - (ivArrow?.width ?: 0) / 2 - SizeUtils.dp2px(
                        10f
                )).toFloat()
    }


    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().from(Direction.TOP)).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig().to(Direction.TOP)).toDismiss()
    }

}
