/*
 * Binds leaderboard rows. Each RankItemData fills in an avatar, a nickname, a score and a rank
 * text, and the rank string decides how the row is styled. Ranks "1" to "3" show a medal image
 * with white rank text. Any other rank hides the medal and uses grey text, and the score text is
 * always grey. Colours and medal images are set through SkinManager, so they follow the active
 * skin. Tapping a row opens that user's home page through ARouterUtils, using fields from the same
 * item.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.find.RankItemData
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.module_find.R
import com.wind.me.xskinloader.SkinManager

/**
 * 排行榜
 */
class AdapterRank : BaseQuickAdapter<RankItemData, BaseViewHolder>(R.layout.adapter_rank_item) {


    /**
     * A null item binds nothing, because every binding step sits inside the null check.
     */
    override fun convert(helper: BaseViewHolder, item: RankItemData?) {
        if (item != null) {
            GlideApp.with(mContext)
                    .load(item.head_img)
                    .apply(GlideHelp.userIconOptions())
                    .into(helper.getView<ImageView>(R.id.adapter_rank_user_icon))
            // In night mode the avatar is dimmed to 70% opacity.
            if (NightModeUtil.isNightMode()) {
                helper.getView<CircleImageView>(R.id.adapter_rank_user_icon).alpha = 0.7f
            }
            helper.setText(R.id.adapter_rank_user_name, item.nickname)
            helper.setText(R.id.adapter_rank_user_mark, item.score)
            helper.getView<TextView>(R.id.adapter_rank_user_position).text = item.rank
            // The rank is compared as a string, so only the exact values "1", "2" and "3" get a
            // medal. For example, "01" or " 1" falls through to the else branch and gets grey text
            // with no medal.
            when (item.rank) {
                "1" -> {
                    // With BaseViewHolder.setGone, true makes the medal view visible and false
                    // sets it to GONE.
                    helper.setGone(R.id.iv_rank_num, true)
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_1)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                }
                "2" -> {
                    helper.setGone(R.id.iv_rank_num, true)
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_2)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                }
                "3" -> {
                    helper.setGone(R.id.iv_rank_num, true)
                    SkinManager.get().setImageDrawable(helper.getView(R.id.iv_rank_num), R.drawable.ico_rank_3)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.white_ffffff)
                }
                else -> {
                    helper.setGone(R.id.iv_rank_num, false)
                    SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_position), R.color.black_666666)
                }
            }
            // The score colour is set on every bind, whatever the rank is.
            SkinManager.get().setTextViewColor(helper.getView(R.id.adapter_rank_user_mark), R.color.black_666666)
            // The lambda captures this item, so each rebind installs a listener for the row's new
            // item. App type and app id fall back to empty strings when TiKuOnLineHelper returns
            // null. The viewer's id comes from UserUtils.getBigUserID().
            helper.itemView.clickWithTrigger {
                ARouterUtils.goToUserHomeActivity(item.avatar,
                        UserUtils.getBigUserID(),
                        item.nickname,
                        item.colleges_name,
                        item.postgraduate_name,
                        item.user_id,
                        item.is_official,
                        null,
                        "sheet", TiKuOnLineHelper.getCurrentAppType() ?: "",
                        TiKuOnLineHelper.getCurrentAppId() ?: "")
            }
        }
    }
}
