/*
 * Binds the items of one nested group: title, content, a status button styled by status, and a
 * divider line that is hidden under the last row.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HighJHChildAdapter : BaseQuickAdapter<HighClassPanBean, BaseViewHolder>(R.layout.adapter_high_j_h_child) {
    init {
        addChildClickViewIds(R.id.rb_j_h_c_status)
    }

    override fun convert(holder: BaseViewHolder, item: HighClassPanBean) {
        holder.setText(R.id.tv_j_h_c_title,item.title)
        holder.setText(R.id.tv_j_h_c_content,item.content)
        val rb_j_h_status = holder.getView<RoundButton>(R.id.rb_j_h_c_status)
        // Only "1" gives the studied style, and null or any other value gets the view style.
        if ("1" == item.status) {
            rb_j_h_status.text = "已学习"
            rb_j_h_status.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
            rb_j_h_status.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            rb_j_h_status.text = "去查看"
            rb_j_h_status.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
            rb_j_h_status.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
        // For example, with three items lastIndex is 2, so the row at layout position 2 hides its
        // line while rows 0 and 1 show it. Both branches are set because holders are recycled.
        if (data.lastIndex == holder.layoutPosition){
            holder.setGone(R.id.tv_j_h_c_line,true)
        }else{
            holder.setGone(R.id.tv_j_h_c_line,false)
        }
    }

}
