/*
 * Renders goods upgrade levels as cards, each with a title, description, thumbnail and buy button.
 * Tapping a card passes its whole bean to the level click listener. The row at position 0 also has
 * a top label whose badge and tail are coloured with the skin's red. All colours are fetched from
 * SkinManager at bind time, so they follow the skin active when the row is bound.
 */
package com.lorlezo.lib_model.adapter

import android.content.res.ColorStateList
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

class AdapterGoodsNoUpgrade : BaseQuickAdapter<GoodsLevelListBean, BaseViewHolder>(R.layout.item_goods_upgrade_no) {
    /**
     * The listener's nullable return value is ignored by the click handler.
     */
    private var levelClickListener: ((GoodsLevelListBean) -> Unit?)? = null

    fun setLevelClick(lis: ((GoodsLevelListBean) -> Unit?)?) {
        this@AdapterGoodsNoUpgrade.levelClickListener = lis
    }

    override fun convert(helper: BaseViewHolder, item: GoodsLevelListBean) {
        helper.setText(R.id.tv_up_title, item.title)
        helper.setText(R.id.tv_up_des, item.titledesc)
        // The label's visibility depends only on whether this is the first row, so only the top
        // card's label differs from the others.
        helper.setGone(R.id.ll_top_label, helper.layoutPosition != 0)
        // Only the first row's label views are recoloured. The other rows skip this because the
        // line above already sets their label state.
        if (helper.layoutPosition == 0) {
            helper.getView<RoundButton>(R.id.rb_top_label).setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85b46))
            helper.getView<RoundButton>(R.id.tv_top_label_down).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_e85b46))
        }
        // Night-mode handling is applied to the image view before Glide loads the thumbnail into
        // it.
        helper.getView<ImageView>(R.id.riv_up_goods).applyNightMode()
        helper.getView<RoundButton>(R.id.rb_up_goods_buy).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        GlideApp.with(context).load(item.thumb_url).apply(GlideHelp.appLabelOptions()).into(helper.getView<ImageView>(R.id.riv_up_goods))
        // The click handler captures this bind's item, so a recycled view reports whichever bean
        // it was last bound to.
        helper.itemView.clickWithTrigger{
            levelClickListener?.invoke(item)
        }
    }
}
