package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter

class ExplainLayout : RelativeLayout,LifecycleObserver {

    /**
     * Both shorter constructors pass a defStyleAttr of 0, so no default style attribute applies.
     */
    constructor(context: Context) : this(context,null,0)

    constructor(context: Context, attrs: AttributeSet?) : this(context,attrs,0)

    /**
     * Each lateinit view must be assigned before it is read. Reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ll_explain:LinearLayout
    lateinit var ll_top_explain:LinearLayout
    lateinit var tv_top_explain_line:TextView
    lateinit var tv_top_explain:SelectTextView
    lateinit var tv_explain_name:TextView
    lateinit var tv_explain_line:TextView
    lateinit var tv_explain:SelectTextView
    lateinit var layout_source:LinearLayout
    lateinit var tv_source:TextView
    lateinit var tv_source_name:TextView
    lateinit var tv_answer:TextView
    lateinit var tv_answer_name:TextView
    lateinit var layout_syllabus:LinearLayout
    lateinit var tv_syllabus_name:TextView
    lateinit var tv_question_syllabus:TextView
    lateinit var ll_top_recovery:LinearLayout
    lateinit var tv_recovery_line:TextView
    lateinit var tv_recovery_name:TextView
    lateinit var tv_recovery:SelectTextView
    lateinit var ll_top_restore:LinearLayout
    lateinit var tv_restore_line:TextView
    lateinit var tv_restore_name:TextView
    lateinit var tv_restore:SelectTextView
    lateinit var layout_dispute:LinearLayout
    lateinit var tv_dispute:TextView
    lateinit var tv_dispute_left:TextView
    lateinit var tv_question_time:TextView
    lateinit var ll_e_enter_answer:LinearLayout
    lateinit var tv_e_enter_answer_line:TextView
    lateinit var tv_e_enter_answer:SelectTextView


    lateinit var tv_start_j_c: RoundButton
    lateinit var tv_j_c:RoundButton
    lateinit var rb_e_enter_answer:RoundButton
    lateinit var rb_j_c_recovery:RoundButton
    lateinit var rb_j_c_explain:RoundButton
    lateinit var rb_j_c_restore:RoundButton
    lateinit var iv_e_enter_answer:ImageView

    /**
     * The adapter, the bean and the controller all start null, so readers must handle null.
     */
    var tagAdapter:TiKuQuestionTagAdapter?=null
    var bean: QuestionBean?=null
    var position:Int = 0

    /**
     * Both flags start false for every new instance.
     */
    var isTagInit: Boolean = false
    var isInit:Boolean = false
    /**
     * Only one listener is held at a time, and it stays null until set.
     */
    private var onExplainVideoPlayListener:((videoPlayer: VideoPlayer)->Unit)?=null

    /**
     * Each call replaces the previous listener, and passing null clears it.
     */
    fun setExplainVideoPlayListener(lis:((videoPlayer: VideoPlayer)->Unit)?){
        this.onExplainVideoPlayListener = lis
    }
    var mController: VideoPlayerController?=null

}
