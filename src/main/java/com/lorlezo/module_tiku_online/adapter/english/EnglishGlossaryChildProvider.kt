/*
 * Draws one question row in the glossary tree, colouring the title by answer state and showing a
 * check icon in edit mode. In edit mode, a tap toggles the question and recomputes its chapter's
 * checked flag from question_list. It then asks EnglishGlossaryAdapter to recount and redraw.
 * Outside edit mode, repeated taps are filtered by AntiShake, and the question_id goes to
 * toQuestionClick. EnglishGlossaryAdapter sets editStatus through changeEditStatus.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class EnglishGlossaryChildProvider : BaseNodeProvider() {
    val shakeUtils: AntiShake = AntiShake()

    private var toQuestionClick: ((String) -> Unit)? = null
    fun setToQuestionClick(click: ((String) -> Unit)?) {
        toQuestionClick = click
    }

    override val itemViewType: Int = 2

    override val layoutId: Int = R.layout.item_english_glossary_child


    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast relies on getItemType sending only EnQuestionBean nodes to type 2.
        val qBean = item as EnQuestionBean

        helper.setGone(R.id.cb_child, !editStatus)
        if (editStatus) {
            helper.getView<TextView>(R.id.cb_child).background = if (qBean.isChecked)
                SkinManager.get().getDrawable(R.drawable.icon_select_yes)
            else
                SkinManager.get().getDrawable(R.drawable.icon_select_no)
        }
        val tvEnglishContent = helper.getView<TextView>(R.id.tv_english_content)
        tvEnglishContent.text = qBean.title
        // An empty user_answer uses black_000000, a user_answer equal to answer uses color_53bc8c,
        // and anything else uses color_e85f5a.
        if (qBean.user_answer.isEmpty()) {
            tvEnglishContent.setTextColor(
                SkinManager.get().getColor(R.color.black_000000)
            )
        } else if (qBean.user_answer == qBean.answer) {
            tvEnglishContent.setTextColor(
                SkinManager.get().getColor(R.color.color_53bc8c)
            )
        } else {
            tvEnglishContent.setTextColor(
                SkinManager.get().getColor(R.color.color_e85f5a)
            )
        }

    }

    private var editStatus = false

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is EnQuestionBean) {
            if (editStatus) {
                data.isChecked = !data.isChecked

                val adapter: BaseNodeAdapter? = adapter
                if (adapter != null) {
                    // findParentNode gives the chapter's index in the flat data; the index is
                    // checked against the list bounds before use.
                    val index = adapter.findParentNode(position)
                    if (index >= 0 && adapter.data.size > index) {
                        val parentBean = adapter.data[index]
                        if (parentBean is EnglishChapterBean) {
                            // The chapter counts as checked only when every question in
                            // question_list is checked; an empty list leaves it checked.
                            var isCheck = true
                            for (child in parentBean.question_list) {
                                if (!child.isChecked) {
                                    isCheck = false
                                    break
                                }
                            }
                            parentBean.isChecked = isCheck
                        }
                    }
                    // The recount happens only when the owning adapter is EnglishGlossaryAdapter,
                    // which then reports the new count to its listener.
                    if (adapter is EnglishGlossaryAdapter) {
                        adapter.changeChecked()
                    }
                }
            } else {
                // Taps for which shakeUtils.check(view.id, 500L) returns true are ignored, so
                // quick repeats do not open the question twice.
                if(shakeUtils.check(view.id,500L)){
                    return
                }
                toQuestionClick?.invoke(data.question_id)
            }
        }
    }

    fun changeEditStatus(isEdit: Boolean) {
        this.editStatus = isEdit
    }
}
