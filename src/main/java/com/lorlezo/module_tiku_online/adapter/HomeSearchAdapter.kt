/*
 * Renders search-result questions, highlighting the terms set by setSearchContent and routing row
 * taps to the callback from setItemClick. convert picks one of three renderings from the question
 * type. Types "4" and "20" become inline HTML with answers in underlined blanks. Types outside 3
 * to 7 and 20 get a LaTeX-formatted title plus a nested option list. The remaining types get the
 * LaTeX title only. The term list is shared by reference with each nested HomeSearchOptionAdapter,
 * so both levels highlight the same terms.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.Html
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.extensions.highlightOutsideTags
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.SpanHelper
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HomeSearchAdapter : BaseQuickAdapter<OnlineQuestionBean, BaseViewHolder>(R.layout.item_tiku_search_result) {

    /**
     * Both nested option adapters and the title highlighting read this list at bind time.
     */
    private var searchContent = mutableListOf<String>()
    private var itemClick: ((OnlineQuestionBean) -> Unit)? = null

    fun setItemClick(itemClick: ((OnlineQuestionBean) -> Unit)?) {
        this.itemClick = itemClick
    }

    /**
     * Swaps the list reference without notifying, so only rows bound afterwards see the new terms.
     */
    fun setSearchContent(searchContent: MutableList<String>) {
        this.searchContent = searchContent
    }

    override fun convert(holder: BaseViewHolder, item: OnlineQuestionBean) {
        // Builds the prefix "s_num.[number]title" used by the LaTeX branches. The bracketed part
        // is left out when number is empty.
        val stringBuilder = StringBuilder()
        stringBuilder.append(item.s_num).append(".")
        if (!TextUtils.isEmpty(item.number)) {
            stringBuilder.append("[").append(item.number).append("]")
        }
        stringBuilder.append(item.title)
        holder.getView<LinearLayout>(R.id.item_layout).clickWithTrigger {
            itemClick?.invoke(item)
        }
        val itemTitle = stringBuilder.toString()
        if (item.type == "4" || item.type == "20") {
            holder.setGone(R.id.recyclerView, true)
            val questionTitle = item.title.replace("&&", "<br/>")
            // The "%s" markers split the title into pieces, and an underlined blank follows every
            // piece except the last. Kotlin's split keeps trailing empty strings, so a title
            // ending in "%s" still gets its final blank.
            var titles = questionTitle.split("%s".toRegex(), 0).toTypedArray()
            val sb = StringBuffer()
            val blanks_answer = item.blanks_answer
            val answer =
                    if (blanks_answer.isNullOrEmpty()) {
                        Array<String>(0) {""}
                    } else {
                        // Answers are separated by "||". If blanks_answer is null or empty, the
                        // array stays empty and every blank renders as an empty underline.
                        blanks_answer.split("\\|\\|".toRegex(), 0).toTypedArray()
                    }
            answer?.let {
                // Example: title "A%sB%sC" with blanks_answer "x" gives "1.A<u>x</u>B<u></u>C".
                // The second blank has no answer, so it falls back to "".
                for (i in titles.indices) {
                    var span = StringBuffer()
                    if (i < titles.size - 1) {
                        span.append("<u>").append(if (answer.size > i) answer[i] else "").append("</u>")
                    }
                    if (i == 0) {
                        sb.append(item.s_num).append(".")
                        if (!TextUtils.isEmpty(item.number)) {
                            sb.append("[").append(item.number).append("]")
                        }
                    }
                    var piece = titles[i]
                    // Highlighting is applied to the question text pieces only, never to the
                    // inserted answers.
                    searchContent.forEach {
                        piece = piece.highlightOutsideTags(it, "<font color='#f16e69'>")
                    }
                    sb.append(piece).append(span)
                }
            }
            holder.getView<TextView>(R.id.tv_title).text = Html.fromHtml(sb.toString())
        } else if (item.type != "20" && item.type != "4" && item.type != "3" && item.type != "5" && item.type != "6" && item.type != "7") {
            holder.getView<TextView>(R.id.tv_title).apply {
                // Width is read inside post so it is taken on a later turn of the UI thread rather
                // than at bind time. Here, 30dp less than the view width is passed as the space
                // for formatted LaTeX.
                post {
                    text = LatexUtil.formatText(context, itemTitle, SpanHelper.matchingStrings(itemTitle, searchContent), item.latex_data, width - SizeUtils.dp2px(30f))
                }
            }
            holder.setGone(R.id.recyclerView, false)
            // A fresh option adapter is created on every bind, receiving this row's latex_data and
            // options.
            holder.getView<RecyclerView>(R.id.recyclerView).linear().adapter(HomeSearchOptionAdapter(searchContent).apply {
                setLatexList(item.latex_data)
                setList(item.option)
            })
        } else {
            holder.getView<TextView>(R.id.tv_title).apply {
                post {
                    text = LatexUtil.formatText(context, itemTitle, SpanHelper.matchingStrings(itemTitle, searchContent), item.latex_data, width - SizeUtils.dp2px(30f))
                }
            }
            holder.setGone(R.id.recyclerView, true)
        }
        // Hands every touch on the nested option list to item_layout's own touch handling and
        // returns its result, so presses on options act as presses on the whole row.
        holder.getView<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            return@setOnTouchListener holder.getView<LinearLayout>(R.id.item_layout).onTouchEvent(event)
        }
    }
}
