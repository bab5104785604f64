/*
 * Shows an explanation popup tied to a Dialog. During layout, its arrow image is shifted
 * horizontally so it lines up with the anchor view. The popup slides down from the top when shown
 * and back up when dismissed.
 */
package com.lorlezo.lib_model.widget

import android.app.Dialog
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.lorlezo.lib_model.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class SelectYearExplainPopWindow(var dialog:Dialog?) : BasePopupWindow(dialog) {

    var ivArrow : ImageView ?= null

    override fun onCreateContentView(): View {
        var view = createPopupById(R.layout.pop_select_year_explain)
        // ivArrow is kept so onPopupLayout can move it; until this runs it stays null and the
        // layout step does nothing.
        ivArrow = view.findViewById(R.id.iv_arrow)
        return view
    }



    override fun onPopupLayout(popupRect: Rect, anchorRect: Rect) {
        // Shift the arrow so it points at the horizontal center of the anchor
        ivArrow?.let {
            // The offset is the anchor's center, measured from the popup's left edge, minus half
            // the arrow width. For example, anchor left 300, popup left 100, anchor width 80 and
            // arrow width 20 give 300-100+40-10 = 230 px.
            it.translationX = (anchorRect.left - popupRect.left + anchorRect.width()/2 - (ivArrow?.width?:0)/2).toFloat()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().from(Direction.TOP))
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().to(Direction.TOP))
                .toDismiss()
    }
}
