/*
 * Binds each RewardTypeBean into a reward-task row with an icon, a title, a styled description and
 * a RoundButton whose colours, label and click action depend on the item's string flags. Both
 * drawing and click handling check the flags in the same order: invitation_reward, then
 * reward_order, then feedback, then the general task branch. Because of this, a row always acts as
 * the kind it shows. The host screen supplies callbacks through the setters and a status string
 * through setStatus. Both are read only when a row is bound, so a later change shows only after
 * the rows are bound again. Icons and colours come from SkinManager, so they follow the active
 * skin.
 */
package com.lorlezo.module_my.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.personal.RewardTypeBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager
import org.greenrobot.eventbus.EventBus

class RewardActivityAdapter : BaseQuickAdapter<RewardTypeBean, BaseViewHolder>(R.layout.item_reward_activity) {

    /**
     * A value of "1" shows the button on every row, and any other value hides it, so the default
     * of "0" starts with all buttons hidden.
     */
    private var status = "0"
    /**
     * Receives item.image when the button of an unfinished reward_type "2" task is clicked. It
     * stays null until it is set, and the ?.invoke calls then make the click do nothing; the other
     * callbacks work the same way.
     */
    private var ruleDialogLis: ((String) -> Unit)? = null
    private var invitationReward: (() -> Unit)? = null
    private var rewardOrderLis: (() -> Unit)? = null
    private var feedbackLis: (() -> Unit)? = null

    fun setRuleDialogListener(lis: ((String) -> Unit)) {
        ruleDialogLis = lis
    }

    fun setInvitationRewardListener(lis: () -> Unit) {
        invitationReward = lis
    }

    fun setRewardOrderListener(lis: () -> Unit) {
        rewardOrderLis = lis
    }

    fun setFeedbackLisener(lis: () -> Unit) {
        feedbackLis = lis
    }

    fun setStatus(status: String) {
        this.status = status
    }

    /**
     * Rows are recycled, so each branch below sets the stroke, fill, text colour and label of the
     * button again. This keeps values from an earlier item from showing on this row.
     */
    override fun convert(holder: BaseViewHolder, item: RewardTypeBean?) {
        val rb = holder.getView<RoundButton>(R.id.rb_status)
        if (status == "1") {
            rb.visible()
        } else {
            rb.gone()
        }
        // The description is collected here and applied once at the end. When item is null nothing
        // is appended, so the description is cleared to an empty span.
        val spanUtils = SpanUtils()
        if(item!=null){
            // The listener is attached again on every bind so that the lambda captures the item
            // now shown in this row.
            holder.getView<RoundButton>(R.id.rb_status).clickWithTrigger {
                if (item.invitation_reward == "1") {
                    invitationReward?.invoke()
                } else if (item.reward_order == "1") {
                    rewardOrderLis?.invoke()
                } else if (item.feedback == "1") {
                    feedbackLis?.invoke()
                } else if (item.is_do != "1") {
                    if (item.reward_type == "2") {
                        ruleDialogLis?.invoke(item.image)
                    } else {
                        EventBus.getDefault().post("jump_tiku_home")
                        ARouter.getInstance().build("/app/HomePageActivity")
                            .navigation()
                    }
                }
            }
            if (item.invitation_reward == "1") {
                GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_3)).into(holder.getView<ImageView>(R.id.iv_i_r_a))
                holder.setText(R.id.tv_i_r_a_title, "邀请好友注册")
                rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setText("去邀请")
                // In SpanUtils, setForegroundColor styles the most recently appended segment, so
                // only the reward value is shown in red; the same holds for each description
                // below.
                spanUtils.append("限领${item.invitation_limitation_up}次，每邀请一位好友奖励")
                    .append(" ")
                    .append(item.invitation_limitation)
                    .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
            } else if (item.reward_order == "1") {
                GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_4)).into(holder.getView<ImageView>(R.id.iv_i_r_a))
                holder.setText(R.id.tv_i_r_a_title, "参与活动领取奖励")
                rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setText("查看详情")
                spanUtils.append("完成后奖励")
                    .append(" ")
                    .append(item.reward_order_num)
                    .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
            } else if (item.feedback == "1") {
                GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_2)).into(holder.getView<ImageView>(R.id.iv_i_r_a))
                holder.setText(R.id.tv_i_r_a_title, "题目纠错、编辑考点还原或答案解析")
                rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                rb.setText("去完成")
                spanUtils.append("每日可领，采纳后奖励")
                    .append(" ")
                    .append("+1~3天")
                    .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
            } else {
                GlideApp.with(mContext).load(SkinManager.get().getDrawable(R.drawable.ic_reward_1)).into(holder.getView<ImageView>(R.id.iv_i_r_a))
                holder.setText(R.id.tv_i_r_a_title, item.title)
                // A finished task gets a grey filled button with white text, and an unfinished one
                // gets the same outlined blue style as the special kinds above.
                if (item.is_do == "1") {
                    rb.setStrokeColor(SkinManager.get().getColor(R.color.color_DBDDE3))
                    rb.setBtnSolidColor(SkinManager.get().getColor(R.color.color_DBDDE3))
                    rb.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                } else {
                    rb.setStrokeColor(SkinManager.get().getColor(R.color.blue_3982f7))
                    rb.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
                    rb.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                }
                if (item.reward_type == "2") {
                    spanUtils.append("限领1次，完成后奖励")
                        .append(" ")
                        .append((item.reward_text))
                        .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                    if (item.is_do == "1") {
                        rb.setText("已领取")
                    } else {
                        rb.setText("去完成")
                    }
                } else{
                    // When is_accumulate is "2", the task pays once. If it is unfinished, a
                    // progress sentence is added: with reward_must_day "7", reward_have_day_num
                    // "2" and reward_difference_num "3", the text reads "…，近7天您已发布评论2条，再发3条即可获得此奖励
                    // ". Only that last segment is blue, while reward_text stays red.
                    if(item.is_accumulate=="2"){
                        if(item.is_do=="1"){
                            spanUtils.append("限领1次，完成后奖励")
                                .append(" ")
                                .append((item.reward_text))
                                .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                            rb.setText("已领取")
                        }else{
                            spanUtils.append("限领1次，完成后奖励")
                                .append(" ")
                                .append((item.reward_text))
                                .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                                .append("，近")
                                .append((item.reward_must_day))
                                .append("天您已发布评论")
                                .append((item.reward_have_day_num))
                                .append("条，")
                                .append("再发${item.reward_difference_num}条即可获得此奖励 ")
                                .setForegroundColor(SkinManager.get().getColor( R.color.blue_3982f7))
                            rb.setText("去评论")
                        }
                    }else{
                        // The wording depends on the holder's layout position: row 0 reads
                        // "每日可领，完成后奖励", and every later row inserts "再" before the reward.
                        if(holder.layoutPosition==0){
                            spanUtils.append("每日可领，完成后奖励")
                                .append(" ")
                                .append(item.reward_text)
                                .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                        }else{
                            spanUtils.append("每日可领，完成后奖励再")
                                .append(" ")
                                .append(item.reward_text)
                                .setForegroundColor(SkinManager.get().getColor(R.color.red_f16e69))
                        }
                        // This branch is a daily task, so a finished one says it was claimed today
                        // rather than for good.
                        if (item.is_do == "1") {
                            rb.setText("今日已领取")
                        } else {
                            rb.setText("去评论")
                        }
                    }
                }
            }
        }
        // This runs for every bind, including when item is null.
        holder.setText(R.id.tv_i_r_a_des, spanUtils.create())

    }
}
