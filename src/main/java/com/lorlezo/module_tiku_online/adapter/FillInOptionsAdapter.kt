/*
 * Binds answer options as text rows and colors each one by whether its key matches rightAnswer.
 * Text is scaled by fontChange, which applyFontSizeChange replaces before every row is rebound.
 */
package com.lorlezo.module_tiku_online.adapter

import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class FillInOptionsAdapter(private val rightAnswer: String,private var fontChange:Float) : BaseQuickAdapter<OptionBean, BaseViewHolder>(R.layout.adapter_right_wrong_item) {
    override fun convert(holder: BaseViewHolder, item: OptionBean) {
        item?.let {
            // Scaling happens only for factors of 1 or more. For example, 1.2 gives 15 × 1.2 = 18,
            // while 0.9 leaves the size from the layout in place.
            if(fontChange>=1){
                holder.getView<TextView>(R.id.tv_right_wrong).textSize=15f*fontChange
            }
            holder.setText(R.id.tv_right_wrong,item.value)
            // A null key never matches, so it takes the color_F16E69 branch.
            if (item.key!=null&& rightAnswer==item.key){
                SkinManager.get().setTextViewColor(holder.getView<View>(R.id.tv_right_wrong),R.color.color_62C598)
            }else{
                SkinManager.get().setTextViewColor(holder.getView<View>(R.id.tv_right_wrong),R.color.color_F16E69)
            }
        }
    }

    fun applyFontSizeChange(change:Float){
        this.fontChange=change
        // Rebinds every row so the new factor reaches the views already on screen.
        notifyDataSetChanged()
    }
}
