/*
 * Restyles tag items in a flow layout as they are selected or deselected. It writes the selected
 * position into a shared IntRef so the caller can read the choice afterwards.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.RoundButton
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.TagAdapter
import kotlin.jvm.internal.Ref

class VideoJcTypeCheckedListener(val mSelectIndex: Ref.IntRef) :TagAdapter.OnCheckedChangeListener{
    override fun onSelected(position: Int, view: View?) {
        view?.apply {
            findViewById<RoundButton>(R.id.rb_item_check)?.apply {
                setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                // The index is stored only when the item view contains an rb_item_check button.
                mSelectIndex.element = position
            }
        }
    }

    /**
     * Deselection only restores the colours and leaves mSelectIndex at the last selected position.
     */
    override fun unSelected(position: Int, view: View?) {
        view?.apply {
            findViewById<RoundButton>(R.id.rb_item_check)?.apply {
                setBtnSolidColor(SkinManager.get().getColor(R.color.color_f8f9fb))
                setTextColor(SkinManager.get().getColor(R.color.black_666666))
            }
        }
    }
}
