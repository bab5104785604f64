/*
 * Supplies one tag view per string for a TagFlowLayout, each a RoundButton item inflated with the
 * outer binder's context.
 */
package com.lorlezo.lib_model.help

import android.view.LayoutInflater
import android.view.View
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class VideoJcTypeTagAdapter(val outer:VideoJcDialogBinder, private val mTflType: TagFlowLayout, mVals:List<String>): TagAdapter<String>(mVals) {
    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        // Passing mTflType with attachToRoot false gives the item the right layout params without
        // adding it to the layout here.
        return LayoutInflater.from(outer.context).inflate(R.layout.item_video_error_correction, mTflType, false).apply {
            findViewById<RoundButton>(R.id.rb_item_check).apply {
                // Starts with the same unselected background colour that
                // VideoJcTypeCheckedListener restores in unSelected.
                setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
                text = t
            }
        }
    }
}
