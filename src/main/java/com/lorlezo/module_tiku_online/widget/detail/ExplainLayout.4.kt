package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import java.util.ArrayList
import java.util.Calendar

/**
 * Views are lateinit and not found by the constructor; they must all be assigned before init or
 * changeJCNumber runs, or access throws.
 */
class ExplainLayout : RelativeLayout, LifecycleObserver{

    private var isInit = false
    private var position  = 0
    private var bean: QuestionBean? = null
    private var tabKey = ""
    private var tabType = ""
    private var sheetType = ""
    private var sheetID = ""
    private var appId = ""
    private var appType = ""
    private var bottomRightShow = true
    private var editMyEnterAnswer : (() -> Unit)? = null

    /**
     * Receives a callback that it calls back with a String.
     */
    private var albumSelected: ((((String) -> Unit)) -> Unit)? = null
    private var questionCurrentMediaId : String? = null
    private var questionMediaIndex = 0
    private var mContext: Context? = null
    private var tagList: List<TiKuQuestionTagBean> = ArrayList()

    lateinit var iv_video: RoundedImageView
    lateinit var ll_player_layout: LinearLayout
    lateinit var rb_j_c_explain: RoundButton
    lateinit var rb_j_c_recovery: RoundButton
    lateinit var rb_j_c_restore: RoundButton
    lateinit var rl_bottom_details: RelativeLayout
    lateinit var rl_player: XUIRelativeLayout
    lateinit var rl_player_tab_top: RelativeLayout
    lateinit var tv_j_c: RoundButton
    lateinit var tv_play_des: TextView
    lateinit var tv_question_time: TextView
    lateinit var tv_start_j_c: RoundButton
    lateinit var xll_player_tab: LinearLayout

    constructor(context: Context) : super(context)
    fun init(position : Int, bean: QuestionBean, fragment: RxFragment, sheetID :String, sheetType : String,
             tabKey :String, tabType: String, bottomShow : Boolean = true,
             bottomRightShow : Boolean = true, tagList : List<TiKuQuestionTagBean> = arrayListOf(),
             appId : String? ="", appType :String?="", albumSelected: ((((String) -> Unit)) -> Unit)? = null,
             editMyEnterAnswer: (() -> Unit)? = null
    ){
         context?.let {
             fragment.lifecycle.addObserver(this)
        }
          this.position = position
        this.bean = bean
        this.sheetID = sheetID
        this.tabKey = tabKey
        this.tabType = tabType
        this.sheetType = sheetType
        this.appId = appId.detailAppId()
        this.appType = appType.detailAppType()
        this.albumSelected = albumSelected
        this.editMyEnterAnswer = editMyEnterAnswer
        this.tagList = tagList
        this.bottomRightShow = bottomRightShow
        // Must run after this.bean is assigned above, because changeJCNumber reads the field; with
        // a null bean all three buttons stay hidden.
        changeJCNumber()
        initRealAnswer(bean)
        initStarAndDifficulty(bean)
        initRealQuestionNumber()
        initRealTag(bean)
        initRealSyllabus(bean)
        initRealSource(bean)
        initTopSplitLine()
        // One media item plays inline with no tab row; several items get a tab row, but both cases
        // show the first item's image and explain text.
        if (!bean.media.isNullOrEmpty() && bean.media.size == 1){
            //单视频
            questionCurrentMediaId = bean.media[0].media_id
            questionMediaIndex = 0
            initVideoLayout(rl_player)
            ll_player_layout.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
            gone(rl_player_tab_top)
            visible(ll_player_layout)
            // 播放器按 1280x720 比例，左右共留 40dp
            val params = rl_player.layoutParams as LinearLayout.LayoutParams
            // Integer math multiplies before dividing so the ratio keeps precision: on a 1080px
            // screen with 40dp = 120px, (1080 - 120) * 720 / 1280 = 540px.
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280

            rl_player.layoutParams = params
            mContext?.let {
                GlideApp.with(it)
                        .load(bean.media[0].media_img)
                        .apply(GlideHelp.caseVideoDefault())
                        .into(iv_video)
            }
            visible(tv_play_des)
            tv_play_des.text = bean.media[0].explain
        }else if (!bean.media.isNullOrEmpty() && bean.media.size > 1){
            //显示tab
            rl_player.setHideRadiusSide(1)
            initPlayerTab(xll_player_tab, bean.media)
            initVideoLayout(rl_player)
            visible(rl_player_tab_top)
            visible(ll_player_layout)
            val params = rl_player.layoutParams as LinearLayout.LayoutParams
            params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720 / 1280

            rl_player.layoutParams = params
            mContext?.let {
                GlideApp.with(it)
                        .load(bean.media[0].media_img)
                        .apply(GlideHelp.caseVideoDefault())
                        .into(iv_video)
            }
            visible(tv_play_des)
            tv_play_des.text = bean.media[0].explain
        }else{
            gone(ll_player_layout)
        }

        rl_bottom_details.visibility = if (bottomShow) View.VISIBLE else View.GONE

        initRightAnswer(bean)
        // The start button appears only when the bottom-right area is hidden.
        if (bottomRightShow){
            tv_start_j_c.visibility  = View.GONE
        }else{
            tv_start_j_c.visibility  = View.VISIBLE
        }
        // A ctime of "0" hides the update-time line.
        if (checkNullOrEmptyReturn0(bean.ctime) == "0"){
            gone(tv_question_time)
        }else{
            val calendar = Calendar.getInstance()
            // ctime is in seconds, so it is scaled to milliseconds for Calendar; a non-numeric
            // value makes toLong() throw here.
            calendar.timeInMillis = checkNullOrEmptyReturn0(bean.ctime).toLong() * 1000
            val realYear = calendar.get(Calendar.YEAR)
            // Calendar.MONTH counts from zero, hence the +1; month and day are not zero-padded in
            // the text.
            val realMonth = calendar.get(Calendar.MONTH) + 1
            val realDay = calendar.get(Calendar.DAY_OF_MONTH)
            tv_question_time.text = "内容持续校对升级，最近更新时间：${realYear}-${realMonth}-${realDay}"
            visible(tv_question_time)
        }
        // Set only at the end, so it is never true after a partial setup.
        isInit = true
    }

    fun changeJCNumber(){

        tv_j_c.text = "题目纠错"
        tv_start_j_c.text = "题目纠错"
        val bean = this.bean
        // Only types 1, 2, 3 and 8 get a button, and at most one shows, by priority recovery, then
        // restoren, then explainn.
        when (bean?.type) {
            "1", "2", "3", "8" -> {
                if (!bean?.recovery.isNullOrEmpty()) {
                    visible(rb_j_c_recovery)
                    gone(rb_j_c_restore)
                    gone(rb_j_c_explain)
                }else{
                    if (!bean?.restoren.isNullOrEmpty()) {
                        gone(rb_j_c_recovery)
                        visible(rb_j_c_restore)
                        gone(rb_j_c_explain)
                    }else{
                        if (!bean?.explainn.isNullOrEmpty()) {
                            gone(rb_j_c_recovery)
                            gone(rb_j_c_restore)
                            visible(rb_j_c_explain)
                        }else{
                            gone(rb_j_c_recovery)
                            gone(rb_j_c_restore)
                            gone(rb_j_c_explain)
                        }
                    }
                }
            }
            else -> {
                gone(rb_j_c_recovery)
                gone(rb_j_c_restore)
                gone(rb_j_c_explain)
            }
        }
        // The stroke is set on all three buttons whatever their visibility, so a button shown
        // later already has it.
        jcStatus2(rb_j_c_recovery)
        jcStatus2(rb_j_c_restore)
        jcStatus2(rb_j_c_explain)
    }
    private fun jcStatus2(rb: RoundButton) {
        rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f),
                SkinManager.get().getColor(R.color.color_E9E0CB)
        )
    }

}
