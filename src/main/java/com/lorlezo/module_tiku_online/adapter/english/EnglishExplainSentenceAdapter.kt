/*
 * Binds example sentences, each with an English line that reports single-word taps, a Chinese
 * line, a source, a collected-state icon and a divider. Both text lines go through
 * EnglishMatchingHelper.getFontSet together with the stored matching strings. Those strings must
 * therefore be set before rows bind, or the list refreshed afterwards. The payload overload of
 * convert repaints only the collected state, so a partial update after a collect toggle avoids
 * rebinding the text.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.helper.EnglishMatchingHelper
import com.lorlezo.module_tiku_online.widget.EnglishClickTextView
import com.wind.me.xskinloader.SkinManager

class EnglishExplainSentenceAdapter :
    BaseQuickAdapter<EnExampleBean, BaseViewHolder>(R.layout.item_english_explain_sentence) {
    /**
     * Item animation is turned off. The collect container and the play button are registered as
     * child-click views for the host.
     */
    init {
        adapterAnimation = null
        addChildClickViewIds(R.id.ll_e_x_s_coll)
        addChildClickViewIds(R.id.iv_e_x_s_play)
    }

    /**
     * Passed to every English line on bind, so recycled views always carry the current listener;
     * null clears it.
     */
    private var mOnSingleWordClick: EnglishClickTextView.OnSingleWordClick? = null
    private var matchingEN = ""
    private var matchingCN = ""
    /**
     * Nothing is redrawn here; rows already on screen keep their old styling until they are bound
     * again.
     */
    fun setMatchingText(en: String, cn: String) {
        matchingEN = en
        matchingCN = cn
    }

    fun setSingleWordClickListener(lis: EnglishClickTextView.OnSingleWordClick?) {
        mOnSingleWordClick = lis
    }

    override fun convert(holder: BaseViewHolder, item: EnExampleBean) {
        holder.getView<EnglishClickTextView>(R.id.tv_e_x_s_en)
            .setSingleWordClickListener(mOnSingleWordClick)
        holder.setText(
            R.id.tv_e_x_s_en,
            EnglishMatchingHelper.getInstance().getFontSet(item.title, matchingEN)
        )
        holder.setText(
            R.id.tv_e_x_s_cn,
            EnglishMatchingHelper.getInstance().getFontSet(item.subtitle, matchingCN)
        )
        holder.setText(R.id.tv_e_x_s_source, item.source)
        // Only the exact string "1" counts as collected; any other value, including null, shows
        // the uncollected icon and gray text.
        if (item.is_coll == "1") {
            SkinManager.get().setViewBackground(
                holder.getView(R.id.tv_e_x_s_coll_ic),
                R.drawable.icon_collect_yes_1
            )
            holder.setTextColor(R.id.tv_e_x_s_coll, SkinManager.get().getColor(R.color.color_ffa331))
        } else {
            SkinManager.get().setViewBackground(
                holder.getView(R.id.tv_e_x_s_coll_ic),
                R.drawable.icon_video_collect_no_1
            )
            holder.setTextColor(
                R.id.tv_e_x_s_coll,
                SkinManager.get().getColor(R.color.gray_999999)
            )

        }
        // The divider is hidden only on the row at the last data index; with 3 items, that is
        // position 2.
        holder.setGone(R.id.tv_line_i_e_s, holder.layoutPosition == this.data.lastIndex)
    }

    /**
     * After the base payload call, this reapplies just the collected icon and text colour. It
     * repeats the branch in the full convert, so both must be changed together.
     */
    override fun convert(holder: BaseViewHolder, item: EnExampleBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.is_coll == "1") {
            SkinManager.get().setViewBackground(
                holder.getView(R.id.tv_e_x_s_coll_ic),
                R.drawable.icon_collect_yes_1
            )
            holder.setTextColor(R.id.tv_e_x_s_coll, SkinManager.get().getColor(R.color.color_ffa331))
        } else {
            SkinManager.get().setViewBackground(
                holder.getView(R.id.tv_e_x_s_coll_ic),
                R.drawable.icon_video_collect_no_1
            )
            holder.setTextColor(
                R.id.tv_e_x_s_coll,
                SkinManager.get().getColor(R.color.gray_999999)
            )

        }
    }
}
