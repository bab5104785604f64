/*
 * Shows a tip popup for the answer card that slides up from the bottom and back down. Tapping the
 * tv_know text stores true under the key TC_BOTTOM_POP_SHOW through SpMMKVUtil, then closes the
 * window. Taps on the content container are consumed so they do not reach the popup background.
 * The layout hook is empty, so the arrow stays where the layout file places it.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class TCAnswerCardPopWindow(context: Context) : BasePopupWindow(context) {

    var ivArrow : ImageView? = null


    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_tc_answer_card)
        ivArrow = view.findViewById(R.id.iv_arrow)
        view.findViewById<TextView>(R.id.tv_know).clickWithTrigger {
            // The flag is written before the window closes; tapping again simply rewrites the same
            // true value.
            SpMMKVUtil.getInstance().encode("TC_BOTTOM_POP_SHOW", true)
            // This closes the underlying PopupWindow returned by getPopupWindow() instead of
            // calling this class's own dismiss().
            getPopupWindow().dismiss()
        }
        // Consume clicks on the content so they do not reach the popup background
        view.findViewById<XUILinearLayout>(R.id.xll_pop_layout).clickWithTrigger {
        }
        return view
    }

    /**
     * No position adjustment is made here, unlike the year explanation popup, which recenters its
     * arrow on the anchor.
     */
    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
    }

    /**
     * It enters by translating in from the bottom edge, matching the dismiss animation below.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().from(Direction.BOTTOM))
                .toShow()
    }

    /**
     * It exits by translating back toward the bottom edge it came from.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().to(Direction.BOTTOM))
                .toDismiss()
    }
}
