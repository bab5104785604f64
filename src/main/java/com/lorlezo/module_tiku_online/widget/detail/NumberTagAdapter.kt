/*
 * Builds the tag views for the question-number flow layout. Each OnlineQuestionNumberBean gets a
 * freshly inflated item_essential_true_listview, using explainLayout's context, with its number
 * put in item_tv_content.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.view.View
import android.widget.TextView
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.module_tiku_online.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class NumberTagAdapter(
    private val items: List<*>,
    data: MutableList<OnlineQuestionNumberBean>,
    private val explainLayout: ExplainLayout
) : TagAdapter<OnlineQuestionNumberBean>(data) {
    override fun getView(
        parent: FlowLayout,
        position: Int,
        t: OnlineQuestionNumberBean?
    ): View {
        val view = View.inflate(
            explainLayout.mContext,
            R.layout.item_essential_true_listview, null
        )
        val textView =
            view.findViewById<View>(R.id.item_tv_content) as TextView
        // A null bean or number leaves the layout's own text; views are never reused here, so no
        // stale number needs clearing.
        if (t?.number != null) {
            textView.text = t.number
        }
        return view
    }

}
