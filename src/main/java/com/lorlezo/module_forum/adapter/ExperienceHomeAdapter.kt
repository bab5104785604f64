/*
 * Binds a sectioned list for the experience home screen. Header rows show only a category title.
 * Item rows show a title, a senior count, an experience count and an icon loaded with Glide using
 * the app label options.
 */
package com.lorlezo.module_forum.adapter

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.Forum.ExperienceClassifySection
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

class ExperienceHomeAdapter :
    BaseSectionQuickAdapter<ExperienceClassifySection, BaseViewHolder>(
        R.layout.header_experience_home,
        R.layout.item_experience_home
    ) {

    override fun convertHeader(helper: BaseViewHolder, item: ExperienceClassifySection) {
        // A null bean skips all binding, so a recycled header keeps its previous title.
        item.bean?.apply {
            helper.setText(R.id.tv_title,title)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExperienceClassifySection) {
        // Uses the same null skip as the header. For counts 3 and 5, the lines read "3位学长学姐" and
        // "5条经验".
        item.bean?.apply {
            holder.setText(R.id.tv_title, title)
            holder.setText(R.id.tv_study_num, "${senior_count}位学长学姐")
            holder.setText(R.id.tv_count, "${experience_count}条经验")
            GlideApp.with(context)
                .load(img_url)
                .apply(GlideHelp.appLabelOptions())
                .into(holder.getView<ImageView>(R.id.riv_icon))
        }
    }
}
