package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Every lateinit view field is valid only after initView has run; until then any read of one
 * throws.
 */
class ExplainLayout(context: Context) : RelativeLayout(context), LifecycleObserver {

    /**
     * Must be assigned before initView, since inflation uses it; reading it first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context

    lateinit var starLayout: View
    lateinit var iv_star_1: ImageView
    lateinit var iv_star_2: ImageView
    lateinit var iv_star_3: ImageView
    lateinit var iv_star_4: ImageView
    lateinit var iv_star_5: ImageView
    lateinit var tv_start_name: TextView

    lateinit var tv_top_split_line: TextView

    lateinit var layout_count: LinearLayout
    lateinit var tv_count_name: TextView
    lateinit var tv_count: TextView

    lateinit var layout_ti_qian: LinearLayout
    lateinit var t_ti_qian:TextView
    lateinit var recyclerView_ti_q:RecyclerView


    /**
     * Stays null until initView creates it and attaches it to the horizontal tag list.
     */
    private var tagAdapter:TiKuQuestionTagAdapter? = null

    lateinit var tv_ti_q: TextView
    lateinit var ll_tag_list_con: LinearLayout

    lateinit var ll_real_tab: LinearLayout
    lateinit var tv_true_name: TextView
    lateinit var flowLayout_true: TagFlowLayout

    lateinit var ll_player_layout: LinearLayout
    lateinit var xll_player_tab: LinearLayout
    lateinit var rl_player_tab_top: RelativeLayout
    lateinit var rl_player: XUIRelativeLayout
    lateinit var iv_video: RoundedImageView
    lateinit var tv_play: TextView
    lateinit var iv_video_cover: RoundedImageView
    lateinit var tv_play_des: TextView

    lateinit var rl_bottom_details: RelativeLayout
    lateinit var layout_answer: LinearLayout
    lateinit var tv_answer_name: TextView
    lateinit var tv_answer: TextView
    lateinit var tv_j_c: RoundButton
    lateinit var layout_dispute: LinearLayout
    lateinit var tv_dispute: TextView
    lateinit var tv_dispute_left: TextView

    lateinit var tv_start_j_c: RoundButton
    lateinit var rb_j_c_recovery: RoundButton
    lateinit var rb_j_c_restore: RoundButton
    lateinit var rb_j_c_explain: RoundButton

    lateinit var layout_syllabus: LinearLayout
    lateinit var tv_syllabus_name: TextView
    lateinit var tv_question_syllabus: TextView

    lateinit var layout_source: LinearLayout
    lateinit var tv_source: TextView
    lateinit var tv_source_name: TextView

    lateinit var ll_top_recovery: LinearLayout
    lateinit var tv_recovery_name: TextView
    lateinit var tv_recovery_line: TextView
    lateinit var tv_recovery: SelectTextView

    lateinit var ll_top_restore: LinearLayout
    lateinit var tv_restore_name: TextView
    lateinit var tv_restore_line: TextView
    lateinit var tv_restore: SelectTextView

    lateinit var ll_explain: LinearLayout
    lateinit var tv_explain_name: TextView
    lateinit var tv_explain_line: TextView
    lateinit var tv_explain: SelectTextView

    lateinit var ll_top_explain: LinearLayout
    lateinit var tv_top_explain_line: TextView
    lateinit var tv_top_explain: SelectTextView

    lateinit var ll_e_enter_answer: LinearLayout
    lateinit var tv_e_enter_answer_line: TextView
    lateinit var tv_e_enter_answer: SelectTextView
    lateinit var iv_e_enter_answer: ImageView
    lateinit var rb_e_enter_answer: RoundButton

    lateinit var tv_question_time: TextView

    // Inflates the explanation layout, stores its child views, sets up the
    // question tag list and attaches the result to this layout.
    private fun initView() {
        // The null root means the layout params declared on the inflated root are dropped, so the
        // next line has to supply them before the view is added.
        val view = View.inflate(mContext, R.layout.layout_tiku_online_detail_explain, null)
        // RelativeLayout params because this layout is the parent; full width, height wrapping the
        // content, so the explanation section grows with its text.
        view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        starLayout = view.findViewById(R.id.layout_star)
        // Star views are looked up inside starLayout rather than the whole tree, so generic ids
        // such as tv_name resolve to the copy in the star section and not to a same-named view
        // elsewhere.
        iv_star_1 = starLayout.findViewById(R.id.iv_star_1)
        iv_star_2 = starLayout.findViewById(R.id.iv_star_2)
        iv_star_3 = starLayout.findViewById(R.id.iv_star_3)
        iv_star_4 = starLayout.findViewById(R.id.iv_star_4)
        iv_star_5 = starLayout.findViewById(R.id.iv_star_5)
        tv_start_name = starLayout.findViewById(R.id.tv_name)

        tv_top_split_line = view.findViewById(R.id.tv_top_split_line)

        layout_count = view.findViewById(R.id.layout_count)
        tv_count_name = view.findViewById(R.id.tv_count_name)
        tv_count = view.findViewById(R.id.tv_count)
        layout_ti_qian = view.findViewById(R.id.layout_ti_qian)
        t_ti_qian = view.findViewById(R.id.ti_q_name)
        recyclerView_ti_q = view.findViewById(R.id.recyclerView_ti_q)
        tv_ti_q = view.findViewById(R.id.tv_ti_q)
        ll_tag_list_con = view.findViewById(R.id.ll_tag_list_con)

            // Set up here so the adapter exists before any tag data is bound; the !! below cannot
            // fail because the field was assigned on the previous line.
            tagAdapter = TiKuQuestionTagAdapter()
            recyclerView_ti_q.linearHor().adapter(tagAdapter!!)

        ll_real_tab = view.findViewById(R.id.ll_real_tab)
        tv_true_name = view.findViewById(R.id.tv_true_name)
        flowLayout_true = view.findViewById(R.id.flowLayout_true)


        ll_player_layout = view.findViewById(R.id.ll_player_layout)
        xll_player_tab = view.findViewById(R.id.xll_player_tab)
        rl_player_tab_top = view.findViewById(R.id.rl_player_tab_top)
        rl_player = view.findViewById(R.id.rl_player)
        iv_video = view.findViewById(R.id.iv_video)
        tv_play = view.findViewById(R.id.tv_play)
        iv_video_cover = view.findViewById(R.id.iv_video_cover)
        tv_play_des = view.findViewById(R.id.tv_play_des)

        rl_bottom_details = view.findViewById(R.id.rl_bottom_details)
        layout_answer = view.findViewById(R.id.layout_answer)
        tv_answer_name = view.findViewById(R.id.tv_answer_name)
        tv_answer = view.findViewById(R.id.tv_answer)
        layout_dispute = view.findViewById(R.id.layout_dispute)
        tv_dispute = view.findViewById(R.id.tv_dispute)
        tv_dispute_left = view.findViewById(R.id.tv_dispute_left)
        tv_j_c = view.findViewById(R.id.tv_j_c)

        // Found inside the star section too, unlike the other correction buttons, which come from
        // the full tree.
        tv_start_j_c = starLayout.findViewById(R.id.tv_start_j_c)
        rb_j_c_recovery = view.findViewById(R.id.rb_j_c_recovery)
        rb_j_c_restore = view.findViewById(R.id.rb_j_c_restore)
        rb_j_c_explain = view.findViewById(R.id.rb_j_c_explain)

        layout_syllabus = view.findViewById(R.id.layout_syllabus)
        tv_syllabus_name = view.findViewById(R.id.tv_syllabus_name)
        tv_question_syllabus = view.findViewById(R.id.tv_question_syllabus)

        layout_source = view.findViewById(R.id.layout_source)
        tv_source = view.findViewById(R.id.tv_source)
        tv_source_name = view.findViewById(R.id.tv_source_name)

        ll_top_recovery = view.findViewById(R.id.ll_top_recovery)
        tv_recovery_name = view.findViewById(R.id.tv_recovery_name)
        tv_recovery_line = view.findViewById(R.id.tv_recovery_line)
        tv_recovery = view.findViewById(R.id.tv_recovery)

        ll_top_restore = view.findViewById(R.id.ll_top_restore)
        tv_restore_name = view.findViewById(R.id.tv_restore_name)
        tv_restore_line = view.findViewById(R.id.tv_restore_line)
        tv_restore = view.findViewById(R.id.tv_restore)

        ll_explain = view.findViewById(R.id.ll_explain)
        tv_explain_name = view.findViewById(R.id.tv_explain_name)
        tv_explain_line = view.findViewById(R.id.tv_explain_line)
        tv_explain = view.findViewById(R.id.tv_explain)

        ll_top_explain = view.findViewById(R.id.ll_top_explain)
        tv_top_explain_line = view.findViewById(R.id.tv_top_explain_line)
        tv_top_explain = view.findViewById(R.id.tv_top_explain)

        ll_e_enter_answer = view.findViewById(R.id.ll_e_enter_answer)
        tv_e_enter_answer_line = view.findViewById(R.id.tv_e_enter_answer_line)
        tv_e_enter_answer = view.findViewById(R.id.tv_e_enter_answer)
        iv_e_enter_answer = view.findViewById(R.id.iv_e_enter_answer)
        rb_e_enter_answer = view.findViewById(R.id.rb_e_enter_answer)

        tv_question_time = view.findViewById(R.id.tv_question_time)

        // Runs only after every view field above is assigned; reading a lateinit field before that
        // throws UninitializedPropertyAccessException.
        setListener()

        // Added last, so the views are fully bound before the inflated tree becomes a child of
        // this layout.
        this.addView(view)
    }

}
