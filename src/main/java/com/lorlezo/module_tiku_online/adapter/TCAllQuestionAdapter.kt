package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * List of the overview page of the test centre; its content lives in the header (the page of all
 * points) and footer (their real questions). Rows show a question title, and its answer when the
 * answers are on.
 */
class TCAllQuestionAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_t_c_all_question) {
    private var isSeeAnswer = false

    fun setIsSeeAnswer(isSee: Boolean) {
        isSeeAnswer = isSee
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_answer, item.answer)
        holder.setGone(R.id.tv_answer, !isSeeAnswer)
    }
}
