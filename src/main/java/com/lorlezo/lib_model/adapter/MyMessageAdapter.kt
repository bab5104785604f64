/*
 * Binds user-message rows: an avatar dimmed in night mode, time, name, title and content, plus a
 * "go" label whose text depends on t_type. Types with no label hide it and let the content grow to
 * 1000 lines. Taps on the label and on the whole row go to two callbacks stored through setters.
 * The callbacks are read when the click happens, so they can be set before or after binding.
 */
package com.lorlezo.lib_model.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil

import java.util.concurrent.TimeUnit

/**
 * 用户消息
 */
class MyMessageAdapter : BaseQuickAdapter<HomeMessageItemBean, BaseViewHolder>(R.layout.adapter_my_message) {
    /**
     * Called with the row's item when the whole row is tapped; while null, the tap does nothing.
     */
    private var toCommentClick: ((HomeMessageItemBean)->Unit)? = null
    /**
     * Called with the row's item when the "go" label is tapped; while null, the tap does nothing.
     */
    private var toDetailsClick: ((HomeMessageItemBean)->Unit)? = null

    fun setToDetailsClick(toDetailsClick: ((HomeMessageItemBean)->Unit)?) {
        this.toDetailsClick = toDetailsClick
    }

    fun setToCommentClick(toCommentClick: ((HomeMessageItemBean)->Unit)?) {
        this.toCommentClick = toCommentClick
    }

    override fun convert(helper: BaseViewHolder, item: HomeMessageItemBean?) {
        if(item!=null){
            GlideApp.with(mContext).load(item.avatar).apply(GlideHelp.defaultOptions())
                    .into(helper.getView<ImageView>(R.id.adapter_my_message_civ))
            // In night mode the avatar is drawn at half opacity.
            helper.setAlpha(R.id.adapter_my_message_civ,
                    if (NightModeUtil.isNightMode()) 0.5f
                    else 1f)
            helper.setText(R.id.adapter_system_message_time,item.create_at)
            helper.setText(R.id.adapter_my_message_name,item.nickname)
            helper.setText(R.id.adapter_my_message_reply,item.title)
            helper.setText(R.id.adapter_my_message_content,item.content)
            // These defaults are reset on every bind because views are reused; the "10" and
            // fallback branches then override them.
            helper.setVisible(R.id.adapter_my_message_detail_layout,true)
            (helper.getView<View>(R.id.adapter_my_message_content) as TextView).maxLines = 4
            (helper.getView<View>(R.id.adapter_my_message_go) as TextView).visibility = View.VISIBLE
            // Any t_type without a case, null included, takes the same path as "10": the label is
            // hidden and the content is allowed 1000 lines.
            when(item.t_type){
                "1"-> helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_the_original_question))
                "2"-> helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_experience))
                "3"-> helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_answer_questions))
                "4"-> helper.setText(R.id.adapter_my_message_go,"查看帖子")
                "5"-> helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.check_video))
                "6"-> helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.essential_examination_point))
                "9"-> helper.setText(R.id.adapter_my_message_go,mContext.resources.getString(R.string.message_goto_course_live))
                "10"->{
                    (helper.getView<View>(R.id.adapter_my_message_go) as TextView).visibility = View.GONE
                    (helper.getView<View>(R.id.adapter_my_message_content) as TextView).maxLines = 1000
                }
                else->{
                    (helper.getView<View>(R.id.adapter_my_message_go) as TextView).visibility = View.GONE
                    (helper.getView<View>(R.id.adapter_my_message_content) as TextView).maxLines = 1000
                }
            }
            // throttleFirst passes the first click and drops any more within 300 ms; taps at 0,
            // 100 and 350 ms deliver the ones at 0 and 350.
            RxView.clicks(helper.getView<View>(R.id.adapter_my_message_go))
                    .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                        toDetailsClick?.invoke(item)
                    }
            // The row click is throttled the same way and goes to the comment callback.
            RxView.clicks(helper.getView<View>(R.id.adapter_my_message_item))
                    .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                        toCommentClick?.invoke(item)
                    }
        }
    }
}
