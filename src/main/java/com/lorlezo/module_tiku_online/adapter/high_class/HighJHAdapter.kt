/*
 * Binds HighClassPanBean rows with a tag, content text and a status button, marking each item as
 * studied or still to view from its status; taps on the button are reported as child clicks for
 * the caller's listener.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.tiku.HighClassPanBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HighJHAdapter : BaseQuickAdapter<HighClassPanBean, BaseViewHolder>(R.layout.adapter_high_j_h) {
    init {
        addChildClickViewIds(R.id.rb_j_h_status)
    }

    override fun convert(helper: BaseViewHolder, item: HighClassPanBean) {
        helper.setText(R.id.tv_j_h_tag,item.title)
        helper.setText(R.id.tv_j_h_content,item.content)
        val rb_j_h_status = helper.getView<RoundButton>(R.id.rb_j_h_status)
        // Status "1" gives the studied label on green with white text, and any other value, null
        // included, gives the view label on a pale blue fill. Both branches set every property
        // because recycled holders keep the previous row's styling.
        if ("1" == item.status) {
            rb_j_h_status.text = "已学习"
            rb_j_h_status.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
            rb_j_h_status.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            rb_j_h_status.text = "去查看"
            rb_j_h_status.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
            rb_j_h_status.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
    }
}
