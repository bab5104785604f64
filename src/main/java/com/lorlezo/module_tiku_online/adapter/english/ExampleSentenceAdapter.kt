/*
 * Shows example sentences with their time, text and source, plus a collect icon whose image
 * reflects is_coll; taps on the icon are routed as child clicks.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.widget.ImageView

import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ExampleSentenceAdapter :
    BaseQuickAdapter<EnExampleBean, BaseViewHolder>(R.layout.item_example_sentence) {

    init {

        addChildClickViewIds(R.id.iv_i_e_e_coll)

    }

    override fun convert(
        holder: BaseViewHolder,
        item: EnExampleBean
    ) {
        holder.setText(R.id.tv_i_e_s_time, item.ctime)
        holder.setText(R.id.tv_i_e_s_content, item.title)
        holder.setText(R.id.tv_i_e_s_des, "来源：" + item.source)
        val isColl = holder.getView<ImageView>(R.id.iv_i_e_e_coll)
        // Only the string "1" counts as collected; null or any other value shows the not-collected
        // icon.
        if ("1".equals(item.is_coll)) {
            // Drawables come through SkinManager, so the icon follows the current skin.
            isColl.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_collect_yes_1))
        } else {
            isColl.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_video_collect_no_1))
        }
    }


}
