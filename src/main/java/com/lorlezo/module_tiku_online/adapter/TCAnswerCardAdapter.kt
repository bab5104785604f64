package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.TCRecordBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Answer card of the test centre: one cell per test point, coloured by the answers to its real
 * questions; the point last read (the record of this chapter) is marked, the type "120" entry
 * reads "全部".
 */
class TCAnswerCardAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_tiku_online_answer_card) {
    private var record: TCRecordBean? = null
    private var chapterId: String? = null

    fun setRecordBean(record: TCRecordBean?, chapterId: String?) {
        this.record = record
        this.chapterId = chapterId
    }

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        val tv = holder.getView<TextView>(R.id.tv_num)
        if (item.type == "120") {
            tv.text = "全部"
            SkinManager.get().setViewBackground(tv, R.drawable.circle_bg_gray)
            return
        }
        val isRecord = record?.chapterId == chapterId && record?.pointId == item.question_id
        tv.text = if (isRecord) "${holder.layoutPosition}*" else holder.layoutPosition.toString()
        val answered = item.question_list.filter { it.user_answer.checkNotEmpty() }
        SkinManager.get().setViewBackground(tv, when {
            answered.isEmpty() -> R.drawable.circle_bg_gray
            answered.all { it.user_answer == it.answer } -> R.drawable.circle_bg_green
            else -> R.drawable.circle_bg_red
        })
    }
}
