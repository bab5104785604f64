/*
 * Binds machine-reviewed paper records to cards. Each card gets its background color and icon tint
 * from SkinManager, the sheet title, the score with any all-zero fraction dropped, and the submit
 * time.
 */
package com.lorlezo.module_tiku_online.adapter

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat
import com.lorlezo.lib_model.bean.linetiku.MachineReviewBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class ReviewPapersAdapter : BaseQuickAdapter<MachineReviewBean,BaseViewHolder>(R.layout.adapter_review_papers, null) {
    override fun convert(holder: BaseViewHolder, item: MachineReviewBean) {
        holder.getView<CardView>(R.id.item_card).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        // The existing background drawable of the icon view is tinted with the skin color and then
        // set back on the same view.
        var wrong:Drawable = holder.getView<TextView>(R.id.tv_wrong_ico).background
        DrawableCompat.setTint(wrong, SkinManager.get().getColor(R.color.blue_3982f7))
        holder.getView<TextView>(R.id.tv_wrong_ico).background = wrong
        holder.setText(R.id.tv_title,item.sheet_title)
        // The raw score is the fallback, so "85.50" stays as it is because its fraction "50" is
        // nonzero, while "90.00" becomes "90".
        var score = item.score
        // A fraction such as "5a" makes toInt throw. The empty catch then leaves score as the
        // original text.
        try {
            // Drop a zero fractional part, e.g. "90.0" -> "90"
            if (item.score.contains(".")){
                val split = item.score.split(".")
                // Only the second split part is checked, so "1.0.5" would become "1".
                if(split.size > 1 && split[1].toInt() == 0) {
                    score = split[0]
                }
            }
        } catch (e: Exception) {
        }
        holder.setText(R.id.tv_score, "得分：${score}分")
        holder.setText(R.id.tv_time,"交卷时间：${item.answer_time}")
    }
}
