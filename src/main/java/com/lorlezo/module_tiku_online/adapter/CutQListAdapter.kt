/*
 * Shows a list of questions that can switch into an edit mode in which each row carries a
 * selection image. Selection lives on each QuestionBean's is_checked. setItemClick flips one bean,
 * redraws only its selection image through a payload bind and reports the checked count and
 * select-all flag to the listener. Fill-in types 4 and 20 render their blanks as underlined
 * answers through HTML. Other types render the title with LaTeX, and some also get a nested option
 * list.
 */
package com.lorlezo.module_tiku_online.adapter

import android.text.Html
import android.text.SpannableStringBuilder
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class CutQListAdapter : BaseQuickAdapter<QuestionBean, BaseViewHolder>(R.layout.item_cut_q_list) {


    /**
     * Registers item_layout for child clicks, so taps on the whole row reach the adapter's
     * child-click listener.
     */
    init {
        this.addChildClickViewIds(R.id.item_layout)
    }


    /**
     * changeEditStatus sets this, clears every selection and rebinds all rows.
     */
    var isEdit = false
    /**
     * Set directly by setCheckAll and recomputed as a side effect of getCheckedList.
     */
    var isSelectAll = false

    /**
     * Receives the number of checked questions and the select-all flag after each toggle or
     * check-all.
     */
    var mCheckChangeListener: ((Int, Boolean) -> Unit)? = null
    fun setCheckChangeLis(mListener: (Int, Boolean) -> Unit) {
        mCheckChangeListener = mListener
    }


    override fun convert(holder: BaseViewHolder, item: QuestionBean) {
        // The selection image is visible only in edit mode.
        holder.setGone(R.id.cb_check, !isEdit)
        // Content width is fixed to the app screen width minus 30dp; for example, a 1080px screen
        // at density 3 gives 1080 − 90 = 990px.
        holder.getView<LinearLayout>(R.id.ll_c_q_content).layoutParams = (holder.getView<LinearLayout>(R.id.ll_c_q_content).layoutParams as LinearLayout.LayoutParams).apply {
            width = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f)
        }
        if (item.is_checked) {
            SkinManager.get().setViewBackground(holder.getView(R.id.cb_check), R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(holder.getView(R.id.cb_check), R.drawable.icon_select_no)
        }
        // For example, s_num 3, number A1 and title Foo give "3.[A1]Foo"; without a number this is
        // "3.Foo".
        val sb = StringBuilder()
        sb.append(item.s_num)
        sb.append(".")
        if(!item.number.isNullOrEmpty()){
            sb.append("[")
            sb.append(item.number)
            sb.append("]")
        }
        val title = sb.append(item.title).toString()
        //把标题中的 %s 占位替换为带下划线的答案
        if (item.type == "4" || item.type == "20") {
            holder.setGone(R.id.recyclerView, true)
            // && marks line breaks, turned into <br/> because the result is parsed as HTML.
            val t1 = (item.title).replace("&&", "<br/>")
            // Splitting on %s yields one more piece than there are blanks; for example, "a%sb%sc"
            // yields [a, b, c].
            val contentArray = t1.split("%s".toRegex()).toTypedArray()
            val contentBuffer = StringBuffer()
            // Answers are separated by ||; a null or empty answer string gives no answers, so
            // every blank becomes an empty underline.
            val answerArray = if (item.blanks_answer.isNullOrEmpty()) {
                emptyArray<String>()
            } else {
                item.blanks_answer?.split("\\|\\|".toRegex())?.toTypedArray()
            }
            if (answerArray != null) {
                for (index in contentArray.indices) {
                    val tt = StringBuffer()
                    // Every piece except the last is followed by an underlined answer; with [a, b,
                    // c] and answers [x], the result is "s_num.a<u>x</u>b<u></u>c".
                    if (index < contentArray.size - 1) {
                        tt.append("<u>")
                        tt.append(
                            if (answerArray.size > index) answerArray[index] else ""
                        )
                        tt.append("</u>")
                    }
                    // Only s_num is prefixed on this path; the bracketed number built into sb is
                    // not used.
                    if (index == 0) {
                        contentBuffer.append(item.s_num)
                        contentBuffer.append(".")
                    }
                    contentBuffer.append(contentArray[index])
                    contentBuffer.append(tt.toString())
                }
            }
            holder.getView<TextView>(R.id.tv_title).text = Html.fromHtml(contentBuffer.toString())
        } else {
            holder.getView<TextView>(R.id.tv_title).apply {
                // Formatting waits for post so the TextView has been laid out and its width is
                // known; LaTeX is fitted to that width minus 30dp.
                post {
                    text = LatexUtil.formatText(
                            context = context, text = title, spanBuilder = SpannableStringBuilder(title),
                            latexList = item.latex_data, maxWidth = width - SizeUtils.dp2px(30f))
                }
            }
            // Types listed here show no option list; all others get a fresh CutQOptionAdapter.
            if (item.type == "3" || item.type == "4" || item.type == "5" || item.type == "6"|| item.type == "7"|| item.type == "20") {
                holder.setGone(R.id.recyclerView, true)
            } else {
                holder.setGone(R.id.recyclerView, false)
                // The latex list is set before the options so the option rows format with it.
                holder.getView<RecyclerView>(R.id.recyclerView).linear().adapter(CutQOptionAdapter().apply {
                    setLatexList(item.latex_data)
                    setList(item.option)
                })
            }
        }
        // Touches on the nested option list are forwarded to item_layout, so tapping an option
        // behaves like tapping the row; the result of item_layout's onTouchEvent is returned.
        holder.getView<RecyclerView>(R.id.recyclerView).setOnTouchListener { v, event ->
            holder.getView<LinearLayout>(R.id.item_layout).onTouchEvent(event)
        }
    }

    /**
     * Payload binds, such as those from setItemClick, refresh only the selection image and skip
     * the title and option rebuild.
     */
    override fun convert(holder: BaseViewHolder, item: QuestionBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (item.is_checked) {
            SkinManager.get().setViewBackground(holder.getView(R.id.cb_check), R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(holder.getView(R.id.cb_check), R.drawable.icon_select_no)
        }
    }

    //切换选中状态
    fun setItemClick(position: Int) {
        // position must be a valid index into data.
        val bean = data[position]
        bean.is_checked = !bean.is_checked
        // The payload-taking convert shown here does not look at this value.
        val payload = false
        notifyItemChanged(position, payload)
        // getCheckedList runs before isSelectAll is read, so the flag reflects this toggle; for
        // example, with 3 rows and 2 checked, toggling the third reports (3, true).
        mCheckChangeListener?.invoke(getCheckedList().size, isSelectAll)
    }


    fun changeEditStatus(status: Boolean) {
        this.isEdit = status
        // Entering or leaving edit mode always starts with nothing checked.
        for (bean in data) {
            bean.is_checked = false
        }
        notifyDataSetChanged()
    }


    /**
     * This method does not notify the adapter; redrawing the rows is left to the caller.
     */
    fun setCheckAll(isCheck: Boolean) {
        isSelectAll = isCheck
        for (bean in data) {
            bean.is_checked = isCheck
        }
        // Reports data.size or 0 directly rather than counting checked beans.
        mCheckChangeListener?.invoke(if(isCheck){data.size}else{0}, isCheck)
    }


    //获取选中的数据
    fun getCheckedList(): MutableList<QuestionBean> {
        val list = mutableListOf<QuestionBean>()
        // Assumes all rows are checked, then clears the flag on an empty list or on any unchecked
        // bean; for example, [checked, unchecked] returns one bean and leaves isSelectAll false.
        isSelectAll = true
        if (data.isEmpty()) {
            isSelectAll = false
        }
        for (bean in data) {
            if (bean.is_checked) {
                list.add(bean)
            } else {
                isSelectAll = false
            }
        }
        return list
    }
}
