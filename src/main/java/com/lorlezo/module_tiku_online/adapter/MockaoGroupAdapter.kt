/*
 * Shows grouped mock exam entries as a sectioned list starting from an empty ArrayList. Header
 * items display their title. Content items use their payload t: they load img_url into the main
 * image through Glide with GlideHelp.fitXYOptions and load tags_img_url into the left icon with
 * load2. Night mode is applied to both images before loading.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean

class MockaoGroupAdapter: BaseSectionQuickAdapter<MockaoGroupBean, BaseViewHolder>(R.layout.header_mockao_group,R.layout.item_mockao_group, ArrayList()) {
    override fun convertHeader(helper: BaseViewHolder, item: MockaoGroupBean) {
        helper.setText(com.lorlezo.module_tiku_online.R.id.tv_header_name,item.title)
    }

    override fun convert(holder: BaseViewHolder, item: MockaoGroupBean) {
        // When t is null nothing is bound, so a recycled holder keeps whatever images it showed
        // before.
        item.t?.apply {
            val itemView = holder.getView<ImageView>(R.id.iv_pic)
            itemView.applyNightMode()
            GlideApp.with(itemView.context).load(img_url).apply(GlideHelp.fitXYOptions()).into(itemView)
            holder.getView<ImageView>(R.id.iv_left_icon).applyNightMode().load2(tags_img_url)
        }
    }
}
