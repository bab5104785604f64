/*
 * Binds test beans into rows showing the title and a status button whose label and colours follow
 * the status field; taps on the button are reported as child clicks to whatever listener the
 * caller sets.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class HighJCAdapter : BaseQuickAdapter<HighClassTestBean, BaseViewHolder>(R.layout.adapter_high_j_c) {
    init {
        addChildClickViewIds(R.id.rb_j_c_status)
    }

    override fun convert(helper: BaseViewHolder, item: HighClassTestBean) {
        helper.setText(R.id.tv_j_c_name,item.title)
        val rb_j_c_status = helper.getView<RoundButton>(R.id.rb_j_c_status)
        // Only the exact string "1" counts as finished, and null or any other value gets the to-do
        // style. Colours are read through SkinManager on every bind, so they follow the active
        // skin.
        if ("1" == item.status) {
            rb_j_c_status.text = "已完成"
            rb_j_c_status.setBtnSolidColor(SkinManager.get().getColor(R.color.color_53bc8c))
            rb_j_c_status.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
        } else {
            rb_j_c_status.text = "去完成"
            rb_j_c_status.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
            rb_j_c_status.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
    }

}
