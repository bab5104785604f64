/*
 * Binds a group head row of view type 0 from a HighHistoryHeadBean. It sets an icon background
 * chosen by isWork and the head title. It also passes start and five star image views to
 * CommonUtils.setHighClassDifficulty.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class RootNodeProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 0


    override val layoutId: Int
        get() = R.layout.head_high_history_adapter

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // A non-null node of any other type throws ClassCastException here; a null node leaves the
        // row unchanged.
        val bean = item as HighHistoryHeadBean?
        bean?.run {
            var civ_header_icon = helper.getView<CircleImageView>(R.id.civ_header_icon)
            // isWork picks the work icon; any other head gets the ic_l_x_cy icon. Both are loaded
            // through SkinManager.
            if (bean.isWork) {
                civ_header_icon.background = SkinManager.get().getDrawable(R.drawable.ic_l_x_work);
            } else {
                civ_header_icon.background = SkinManager.get().getDrawable(R.drawable.ic_l_x_cy);
            }
            helper.setText(R.id.tv_header_title, title)
            // The five star views are passed in order from iv_star_1 to iv_star_5 together with
            // start.
            CommonUtils.setHighClassDifficulty(start, helper.getView(R.id.iv_star_1), helper.getView(R.id.iv_star_2), helper.getView(R.id.iv_star_3), helper.getView(R.id.iv_star_4), helper.getView(R.id.iv_star_5))

        }
    }

}
