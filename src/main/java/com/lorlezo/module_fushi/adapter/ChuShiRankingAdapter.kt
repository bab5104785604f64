/*
 * Fills one ranking row for each UserRankingBean. The avatar is loaded through Glide with the
 * shared user-icon options, and the rank, name, total and three subject scores are set as text.
 */
package com.lorlezo.module_fushi.adapter

import android.widget.ImageView

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.fushi.UserRankingBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R

/**
 * 初试排名列表
 */
class ChuShiRankingAdapter : BaseQuickAdapter<UserRankingBean, BaseViewHolder>(R.layout.item_chushi_ranking) {

    override fun convert(holder: BaseViewHolder, item: UserRankingBean) {
        // Glide is bound to the adapter's context, so the load follows that context's lifecycle.
        GlideApp.with(context).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView<ImageView>(R.id.iv_rank_avatar))
        holder.setText(R.id.tv_rank_num, item.ranking)
        holder.setText(R.id.tv_rank_name, item.nickname)
        holder.setText(R.id.tv_rank_total, item.total_score)
        // The three subject scores are joined into one line, for example 政治70  英语60  专业课200.
        holder.setText(R.id.tv_rank_detail, "政治${item.political_score}  英语${item.english_score}  专业课${item.major_score}")
    }
}
