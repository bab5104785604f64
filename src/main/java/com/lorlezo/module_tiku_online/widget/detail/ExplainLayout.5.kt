package com.lorlezo.module_tiku_online.widget.detail

import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.zhy.view.flowlayout.TagFlowLayout

class ExplainLayout : RelativeLayout, LifecycleObserver {


    private var bean: QuestionBean? = null

    lateinit var flowLayout_true: TagFlowLayout
    lateinit var layout_source: LinearLayout
    lateinit var layout_syllabus: LinearLayout
    lateinit var layout_ti_qian: LinearLayout
    lateinit var ll_real_tab: LinearLayout
    lateinit var tv_question_syllabus: TextView
    lateinit var tv_source: TextView
    lateinit var tv_source_name: TextView
    lateinit var tv_top_split_line: TextView

    private var tagList = mutableListOf<TiKuQuestionTagBean>()

    private var showTopLayout = true
    private fun initRealQuestionNumber() {
        this.bean?.apply {
            // A null list returns without touching ll_real_tab's visibility; only an empty list
            // hides it.
            val list = this.question_list ?: return
            if (list.size != 0) {
                ll_real_tab.visibility = View.VISIBLE
                flowLayout_true.adapter = RealQuestionNumberAdapter(list, list, this@ExplainLayout)
                // The listener receives a copy of this Boolean, so later changes to this local
                // never reach it.
                var first = true
                flowLayout_true.setOnTagClickListener(
                    RealQuestionNumberClickListener(
                        list,
                        first,
                        this@ExplainLayout
                    )
                )
            } else {
                ll_real_tab.visibility = View.GONE
            }
        }

    }

    private fun initRealTag(temp: QuestionBean) {
        // Tab types "2" and "3" skip the tag layout; layout_ti_qian is hidden either way.
        if (temp.tab_type != "2" && temp.tab_type != "3") {
            layout_ti_qian.visibility = View.GONE
            //显示标签
            initTagLayout(tagList)
        } else {
            layout_ti_qian.visibility = View.GONE
        }
    }

    private fun initRealSyllabus(temp: QuestionBean) {
        // When showTopLayout is false, the syllabus, source and top split line are all hidden
        // together.
        if (TextUtils.isEmpty(temp.syllabus) || !this.showTopLayout) {
            layout_syllabus.visibility = View.GONE
        } else {
            layout_syllabus.visibility = View.VISIBLE
            tv_question_syllabus.text = temp.syllabus
        }
    }

    private fun initRealSource(temp: QuestionBean) {
        if (TextUtils.isEmpty(temp.source) || !this.showTopLayout) {
            layout_source.visibility = View.GONE
        } else {
            layout_source.visibility = View.VISIBLE
            tv_source_name.text =
                "${TiKuOnLineHelper.getQuestionTab(
                    TiKuOnLineHelper.getCurrentAppType()
                )?.source.emptyWithDefault(
                    "来源"
                )}:"

            // Fill the source text once tv_source has been laid out
            val oberver = tv_source.viewTreeObserver
            // A dead observer cannot take new listeners, so posting to tv_source stands in and
            // runs the fill after the pending layout.
            if (oberver.isAlive) {
                oberver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Global layout fires on every layout pass, so the listener removes itself
                        // first to fill the source only once.
                        tv_source.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // The source text is filled only for these app types; otherwise tv_source
                        // keeps whatever text it already had.
                        if (isQuestionBankVersionV() || isMiniType()) {
                            fillSource(temp)
                        }
                    }
                })
            } else {
                tv_source.post(object : Runnable {
                    override fun run() {
                        if (isQuestionBankVersionV() || isMiniType()) {
                            fillSource(temp)
                        }
                    }
                })
            }
        }
    }

    private fun initTopSplitLine() {
        if (!this.showTopLayout) {
            tv_top_split_line.visibility = View.GONE
        } else {
            tv_top_split_line.visibility = View.VISIBLE
        }
    }
}
