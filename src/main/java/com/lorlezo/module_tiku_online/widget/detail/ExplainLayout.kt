/*
 * Builds and drives the explanation area under a question: answer line, statistics and star
 * rating, tags, source, syllabus, explanation texts, correction buttons and an optional video
 * player. A host creates the view, optionally calls setShowTopLayout, then calls init with a
 * QuestionBean and a fragment; init stores its arguments and then runs the display steps that read
 * them, and reload reruns most of those steps later. Playback uses one lazily built
 * VideoPlayerController and one VideoPlayer, which can move between the explanation area and a
 * parent given to playTopLayout. getQuestionMedia picks the title-video request chain or the
 * per-question-media chain by isPlayTopVideo. Every request runs on the IO scheduler, is observed
 * on the main thread and is added to compositeDisposable, which onDestroy disposes while releasing
 * the player; tag editing and image placeholders in the texts also go through network calls kept
 * here.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.forEachIndexed
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.source.VidAuth
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.NetWatchdog
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.VideoGlobal
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.bean.course.VidAuthBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.widget.ExplainImageSpan
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.OnSelectListener
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.bindList
import com.lorlezo.library.adapter.base.ext.linearHor
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.regex.Pattern

/**
 * A relative layout that shows the explanation area of a question.
 */
class ExplainLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {
    /**
     * Holds the last play authorisation built from a getPlayAuth response, on both the title-video
     * path and the question-media path; each successful response replaces it.
     */
    internal var mVidAuth: VidAuth? = null
    /**
     * Created by the first initVideoLayout call and reused after that; playVideo builds
     * tiku_player only when this is non-null, and the tab, play and failure paths all call into
     * it.
     */
    private var mController: VideoPlayerController? = null
    /**
     * Collects every request subscription; once onDestroy disposes it, RxJava disposes any
     * subscription added later at once, so requests started after destruction never deliver.
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Two-decimal format for the percentages in the statistics line, e.g. 66.666 is shown as
     * "66.67".
     */
    private val df: DecimalFormat = DecimalFormat("0.00")
    /**
     * Selects the chain in getQuestionMedia: playTopLayout sets it true (title video) and a tap on
     * the explanation cover sets it false (question media); showVideoMessage also hides the speed
     * control while it is true.
     */
    internal var isPlayTopVideo = false
    /**
     * The getter gets a different JVM name because Kotlin would otherwise generate isInit() for
     * this property, which would clash with the explicit isInit() below; init sets it true as its
     * last step, and loadTagList and onNightModeChanged do nothing until then.
     */
    @get:JvmName("isInitValue")
    var isInit = false//判断是否已初始化过
    fun isInit() = isInit
    /**
     * Index into bean.media of the selected video; init sets 0 for a single video, initPlayerTab
     * sets 0 for the first tab or the tapped tab's index, and the cover click reads it to pick the
     * controller image.
     */
    internal var questionMediaIndex = 0
    /**
     * media_id sent to getVideoInfo; when it normalises to "0", the question-media path shows a
     * failure toast and sends no request.
     */
    internal var questionCurrentMediaId: String? = null
    /**
     * Called from the cover click with the player, but only once tiku_player exists, so a tap
     * before any playVideo call does not call it.
     */
    private var onExplainVideoPlayListener: ((VideoPlayer) -> Unit)? = null
    /**
     * The tags shown in the horizontal list; initTagLayout passes it to the adapter and then
     * replaces its contents, so the list shows whatever this holds.
     */
    var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()
    /**
     * Full tag list from the last load, including tags that getShowList hides; the add-tag dialog
     * shows all of it and its selection is written back into these beans as is_choice.
     */
    var tagBeanList: MutableList<TiKuQuestionTagBean> = mutableListOf()
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    internal var bean: QuestionBean? = null
    /**
     * False while exactly two tags are selected in the dialog, which is the most setMaxSelectCount
     * allows; unselected tags are then drawn in the dimmer colour.
     */
    private var tag_enable: Boolean = true
    private var isHavePictureIcon: Boolean = false
    private var editMyEnterAnswer: (() -> Unit)? = null//点击编辑按钮
    private var albumSelected: ((((String) -> Unit)) -> Unit)? = null//手动输入 跳转系统相册
    /**
     * Set only when a load produced at least one tag to show, so loadTagList keeps trying after an
     * empty result.
     */
    private var isTagInit = false
    /**
     * Image lists per question, keyed by the span's position as a string; one entry serves the
     * recovery, restore and explanation image types of that position.
     */
    private val questionImgBeanHashMap = hashMapOf<String, QuestionImgBean>()
    /**
     * Read by initRealAnswer to hide the answer row and by init to toggle the second correction
     * button; init stores it before either reads it.
     */
    private var bottomRightShow = true
    internal var tabKey: String = ""
    private var tabType: String = ""
    internal var sheetType: String = ""
    internal var sheetID: String = ""
    /**
     * appId and appType are normalised through detailAppId and detailAppType in init and then
     * passed to the correction, note and unlock calls.
     */
    internal var appId = ""
    internal var appType = ""
    /**
     * Every lateinit view below is assigned in initView, which the init block runs, so all of them
     * are set before any public method can be called.
     */
    lateinit var layout_answer: LinearLayout
    lateinit var ll_player_layout: LinearLayout
    lateinit var rl_player: XUIRelativeLayout
    lateinit var xll_player_tab: LinearLayout
    lateinit var tiku_player: VideoPlayer
    lateinit var iv_video: RoundedImageView
    lateinit var rl_bottom_details: RelativeLayout

    lateinit var rb_j_c_explain: RoundButton
    lateinit var tv_explain: SelectTextView
    lateinit var tv_explain_name: TextView

    lateinit var rb_j_c_recovery: RoundButton
    lateinit var tv_recovery: SelectTextView
    lateinit var tv_recovery_name: TextView
    lateinit var tv_recovery_line: TextView
    lateinit var tv_play_des: TextView
    lateinit var tv_count: TextView
    lateinit var tv_count_name: TextView
    lateinit var layout_count: LinearLayout
    lateinit var layout_source: LinearLayout
    lateinit var tv_source_name: TextView
    lateinit var tv_source: TextView
    lateinit var tv_restore_name: TextView
    lateinit var tv_true_name: TextView
    lateinit var tv_play: TextView
    lateinit var tv_answer: TextView
    lateinit var tv_syllabus_name: TextView
    lateinit var tv_question_syllabus: TextView
    lateinit var tv_question_time: TextView
    lateinit var tv_dispute: TextView
    lateinit var tv_dispute_left: TextView
    lateinit var layout_dispute: LinearLayout
    var mContext: Context? = null
    var position: Int = 0
    lateinit var ll_explain: LinearLayout
    lateinit var rb_j_c_restore: RoundButton
    lateinit var tv_restore: SelectTextView
    lateinit var rb_e_enter_answer: RoundButton
    lateinit var ll_e_enter_answer: LinearLayout
    lateinit var tv_e_enter_answer: SelectTextView
    lateinit var layout_ti_qian: LinearLayout
    lateinit var t_ti_qian: TextView
    lateinit var ll_real_tab: LinearLayout
    lateinit var layout_syllabus: LinearLayout
    lateinit var tv_j_c: RoundButton
    lateinit var rl_player_tab_top: RelativeLayout
    lateinit var tv_start_j_c: RoundButton
    lateinit var ll_top_restore: LinearLayout
    lateinit var ll_top_explain: LinearLayout
    lateinit var ll_top_recovery: LinearLayout
    lateinit var tv_top_split_line: TextView
    lateinit var tv_top_explain: SelectTextView
    lateinit var tv_answer_name: TextView
    lateinit var tv_start_name: TextView
    lateinit var recyclerView_ti_q: RecyclerView
    lateinit var tv_ti_q: TextView
    lateinit var flowLayout_true: TagFlowLayout
    lateinit var tv_e_enter_answer_line: TextView
    lateinit var tv_explain_line: TextView
    lateinit var tv_restore_line: TextView
    lateinit var tv_top_explain_line: TextView
    /**
     * Bitmaps already loaded for question images, keyed like the imgs map given to
     * getQuestionImages; keys present here are not loaded again.
     */
    internal val QImgMaps = HashMap<Int, Bitmap>()
    /**
     * Tags passed to init; initRealTag shows them without a network request.
     */
    private var tagList: MutableList<TiKuQuestionTagBean> = mutableListOf()
    /**
     * Read only while init or reload runs the display steps; when false, statistics, stars,
     * syllabus, source, split line and tags are hidden, so setShowTopLayout has to come before
     * those calls.
     */
    private var showTopLayout = true
    lateinit var ll_tag_list_con: LinearLayout
    lateinit var iv_video_cover: RoundedImageView
    lateinit var starLayout: View
    lateinit var iv_star_1: ImageView
    lateinit var iv_star_2: ImageView
    lateinit var iv_star_3: ImageView
    lateinit var iv_star_4: ImageView
    lateinit var iv_star_5: ImageView
    lateinit var iv_e_enter_answer: ImageView

    /**
     * The context is kept in mContext and the child views are inflated during construction, so
     * every lateinit view exists before any other member runs.
     */
    init {
        mContext = context
        initView()
    }

    /**
     * Replaces any earlier listener; passing null stops the notification.
     */
    fun setExplainVideoPlayListener(lis:((videoPlayer: VideoPlayer)->Unit)?){
        this.onExplainVideoPlayListener = lis
    }

    // Inflates the explanation layout, stores its child views, sets up the
    // question tag list and attaches the result to this layout.
    private fun initView() {
        // Inflated without a parent, so its layout params are set by hand (full width, wrapped
        // height) before addView at the end attaches it.
        val view = View.inflate(mContext, R.layout.layout_tiku_online_detail_explain, null)
        view.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The star row is an included layout whose children, including the second correction
        // button, are looked up inside starLayout rather than the whole view.
        starLayout = view.findViewById(R.id.layout_star)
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

            // The tag adapter is created here with a horizontal layout manager, before setListener
            // runs and registers the item click on it.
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

        // Must run after every view above has been found, because it registers click handlers on
        // them.
        setListener()

        this.addView(view)
    }

    /**
     * Binds one question to the view. The arguments are stored first because changeJCNumber reads
     * this.bean, initRealAnswer reads bottomRightShow and initRealTag reads tagList. The media
     * list decides the player: one video, several videos with tabs, or none. ctime, in seconds,
     * becomes the update-time line, and isInit is set last.
     */
    fun init(position : Int, bean: QuestionBean, fragment: RxFragment, sheetID :String, sheetType : String,
             tabKey :String, tabType: String, bottomShow : Boolean = true,
             bottomRightShow : Boolean = true, tagList : List<TiKuQuestionTagBean> = arrayListOf(),
             appId : String? ="", appType :String?="", albumSelected: ((((String) -> Unit)) -> Unit)? = null,
             editMyEnterAnswer: (() -> Unit)? = null
    ){
         context?.let {
             // Registers for the fragment's lifecycle, so its resume, pause and destroy events
             // reach onResume, onPause and onDestroy, which drive the player and dispose the
             // requests.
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
        this.tagList = tagList.toMutableList()
        this.bottomRightShow = bottomRightShow
        // The statistics, source, syllabus and tag steps below read showTopLayout as it is now;
        // initRightAnswer later decides rl_bottom_details from the texts.
        changeJCNumber()
        initRealAnswer(bean)
        initStarAndDifficulty(bean)
        initRealQuestionNumber()
        initRealTag(bean)
        initRealSyllabus(bean)
        initRealSource(bean)
        initTopSplitLine()
        // Exactly one video: it is selected directly, its container gets a transparent background
        // and no tab row is shown.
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
            // Example: a 1080 px wide screen at density 3 gives (1080 - 120) * 720 / 1280 = 540
            // px; the integer arithmetic truncates any remainder.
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
            // Runs when a tab is tapped: it updates the cover, description and controller image
            // for that media and, only when the player currently sits inside rl_player, restarts
            // playback with the media id the tab click has already stored.
            playTabLis = { index ->
                bean.media?.getOrNull(index)?.let { media ->
                    mContext?.let {
                        GlideApp.with(it)
                                .load(media.media_img)
                                .apply(GlideHelp.caseVideoDefault())
                                .into(iv_video)
                    }
                    tv_play_des.text = media.explain
                    mController?.setImage(media.media_img)
                    if (::tiku_player.isInitialized && rl_player.indexOfChild(tiku_player) != -1) {
                        tiku_player.release()
                        mController?.showLoadingTipView()
                        getQuestionMedia()
                    }
                }
            }
            // playTabLis is assigned above before the tabs are built; each tab click reads it at
            // the time of the tap.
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

        // Only a first value: initRightAnswer, called next, sets rl_bottom_details again from
        // whether any section has content.
        rl_bottom_details.visibility = if (bottomShow) View.VISIBLE else View.GONE

        initRightAnswer(bean)
        if (bottomRightShow){
            tv_start_j_c.visibility  = View.GONE
        }else{
            tv_start_j_c.visibility  = View.VISIBLE
        }
        // ctime is in seconds, so it is multiplied by 1000 for Calendar; a value that normalises
        // to "0" hides the line. Calendar.MONTH counts from 0, hence the +1, and neither month nor
        // day is zero-padded.
        if (checkNullOrEmptyReturn0(bean.ctime) == "0"){
            gone(tv_question_time)
        }else{
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = checkNullOrEmptyReturn0(bean.ctime).toLong() * 1000
            val realYear = calendar.get(Calendar.YEAR)
            val realMonth = calendar.get(Calendar.MONTH) + 1
            val realDay = calendar.get(Calendar.DAY_OF_MONTH)
            tv_question_time.text = "内容持续校对升级，最近更新时间：${realYear}-${realMonth}-${realDay}"
            visible(tv_question_time)
        }
        // Set only at the end, so loadTagList and onNightModeChanged ignore calls made before init
        // has finished.
        isInit = true
    }

    /**
     * For question types 1, 2, 3 and 8, shows at most one of the three section correction buttons,
     * chosen by the first non-empty text in the order recovery, restoren, explainn; any other
     * type, or no bean, hides all three. Example: a type "2" question with empty recovery and
     * non-empty restoren shows only rb_j_c_restore. All three buttons then get the same 1 dp
     * stroke.
     */
    fun changeJCNumber(){

        tv_j_c.text = "题目纠错"
        tv_start_j_c.text = "题目纠错"
        val bean = this.bean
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
        jcStatus2(rb_j_c_recovery)
        jcStatus2(rb_j_c_restore)
        jcStatus2(rb_j_c_explain)
    }

    /**
     * Applied to all three buttons whether visible or not, so a button shown later already has the
     * stroke.
     */
    private fun jcStatus2(rb: RoundButton) {
        rb.setStrokeWidthAndColor(SizeUtils.dp2px(1f),
                SkinManager.get().getColor(R.color.color_E9E0CB)
        )
    }

    /**
     * A null question_list returns before touching ll_real_tab, keeping its current visibility; an
     * empty list hides it. The number adapter and click listener both receive this layout as an
     * argument.
     */
    private fun initRealQuestionNumber() {
        this.bean?.apply {
            val list = this.question_list ?: return
            if (list.size != 0) {
                ll_real_tab.visibility = View.VISIBLE
                flowLayout_true.adapter = NumberTagAdapter(list, list, this@ExplainLayout)
                var first = true
                flowLayout_true.setOnTagClickListener(
                    NumberTagClickListener(
                        list,
                        Ref.BooleanRef().apply { element = first },
                        this@ExplainLayout
                    )
                )
            } else {
                ll_real_tab.visibility = View.GONE
            }
        }

    }

    /**
     * TEST and DAILY tabs hide the tag row; other tabs hide it too and then fill it from the tags
     * passed to init, and initTagLayout may make it visible again.
     */
    private fun initRealTag(temp: QuestionBean) {
        if (temp.tab_type != ArouterParams.TabType.TEST && temp.tab_type != ArouterParams.TabType.DAILY) {
            layout_ti_qian.visibility = View.GONE
            //显示标签
            initTagLayout(tagList)
        } else {
            layout_ti_qian.visibility = View.GONE
        }
    }

    /**
     * Hidden when the syllabus is empty or the top layout is switched off.
     */
    private fun initRealSyllabus(temp: QuestionBean) {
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
            // The label comes from the current app type's tab configuration, with a fixed default
            // when that is empty, and a colon after it.
            tv_source_name.text =
                "${TiKuOnLineHelper.getQuestionTab(
                    TiKuOnLineHelper.getCurrentAppType()
                )?.source.emptyWithDefault(
                    "来源"
                )}:"

            // Fill the source text once tv_source has been laid out
            val oberver = tv_source.viewTreeObserver
            // When the tree observer is no longer alive no listener can be added to it, so a
            // posted runnable does the same work on a later main-thread pass.
            if (oberver.isAlive) {
                oberver.addOnGlobalLayoutListener(RealSourceLayoutListener(tv_source, tv_source, this, temp))
            } else {
                tv_source.post(RealSourceRunnable(tv_source, this, temp))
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

    /**
     * Fills the answer, explanation, recovery and restore sections of the answer view.
     */
    private fun initRightAnswer(bean: QuestionBean) {
        // Every entered-answer view starts hidden and only the parts present are shown; showBottom
        // records whether any section is visible and decides rl_bottom_details at the end.
        ll_e_enter_answer.gone()
        tv_e_enter_answer_line.gone()
        tv_e_enter_answer.gone()
        iv_e_enter_answer.gone()
        var showBottom = false
        // The user's entered answer can be text, an image or both; tapping the image opens a
        // preview of answer_img.
        if (!TextUtils.isEmpty(bean.answer_text) || !TextUtils.isEmpty(bean.answer_img)) {
            ll_e_enter_answer.visible()
            tv_e_enter_answer_line.visible()
            showBottom = true
            if (!TextUtils.isEmpty(bean.answer_text)) {
                tv_e_enter_answer.text = bean.answer_text
                tv_e_enter_answer.visible()
            }
            if (!TextUtils.isEmpty(bean.answer_img)) {
                GlideApp.with(iv_e_enter_answer).load(bean.answer_img).into(iv_e_enter_answer)
                iv_e_enter_answer.clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(
                        mContext,
                        it,
                        bean.answer_img
                    )
                }
                iv_e_enter_answer.visible()
            }
        }
        if (TextUtils.isEmpty(bean.explainn)) {
            ll_explain.gone()
            tv_explain_line.gone()
            tv_explain.gone()
            ll_top_explain.gone()
            tv_top_explain_line.gone()
            tv_top_explain.gone()
        } else {
            rl_bottom_details.visible()
            // Types 5, 6 and 7 put the explanation in the top block and hide the bottom one; every
            // other type does the reverse, so at most one of the two blocks is shown.
            when (bean.type) {
                "5", "6", "7" -> {
                    tv_top_explain.visible()
                    tv_top_explain_line.visible()
                    ll_top_explain.visible()
                    ll_explain.gone()
                    tv_explain_line.gone()
                    tv_explain.gone()
                    // With copying allowed the text is selectable and a selection offers note
                    // writing through showAddExplainNote; otherwise selection is turned off.
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_top_explain.setTextIsSelectable(true)
                        tv_top_explain.initView()
                        tv_top_explain.setWriteNoteClick(object : OnSelectListener {
                            override fun onTextSelected(content: CharSequence) {
                                showAddExplainNote(content.toString())
                            }
                        })
                    } else {
                        tv_top_explain.setTextIsSelectable(false)
                    }
                    // Set the content once the view has been laid out
                    val vto = tv_top_explain.viewTreeObserver
                    if (vto.isAlive) {
                        // The listener removes itself on the first layout pass, so the text is set
                        // once and not again on each later layout.
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_top_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_top_explain.text = bean.explainn
                            }
                        })
                    } else {
                        tv_top_explain.post {
                            tv_top_explain.text = bean.explainn
                        }
                    }
                }
                else -> {
                    tv_explain.visible()
                    tv_explain_line.visible()
                    ll_explain.visible()
                    ll_top_explain.gone()
                    tv_top_explain_line.gone()
                    tv_top_explain.gone()
                    tv_explain_name.text = "答案解析"
                    if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                        tv_explain.setTextIsSelectable(true)
                        tv_explain.initView()
                        tv_explain.setWriteNoteClick(object : OnSelectListener {
                            override fun onTextSelected(content: CharSequence) {
                                showAddExplainNote(content.toString())
                            }
                        })
                    } else {
                        tv_explain.setTextIsSelectable(false)
                    }
                    // Set the content once the view has been laid out
                    val vto = tv_explain.viewTreeObserver
                    if (vto.isAlive) {
                        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                tv_explain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                tv_explain.text = bean.explainn
                            }
                        })
                    } else {
                        tv_explain.post {
                            tv_explain.text = bean.explainn
                        }
                    }
                }
            }
            showBottom = true
        }
        if (TextUtils.isEmpty(bean.recovery)) {
            ll_top_recovery.gone()
            tv_recovery_line.gone()
            tv_recovery.gone()
        } else {
            rl_bottom_details.visible()
            // The title comes from the app type's tab configuration; recovery and restore both
            // fall back to the same default text.
            tv_recovery_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.recovery
                .emptyWithDefault("考点还原")
            tv_recovery.visible()
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_recovery.setTextIsSelectable(true)
                tv_recovery.initView()
                tv_recovery.setWriteNoteClick(object : OnSelectListener {
                    override fun onTextSelected(content: CharSequence) {
                        showAddExplainNote(content.toString())
                    }
                })
            } else {
                tv_recovery.setTextIsSelectable(false)
            }
            // Set the content once the view has been laid out
            val vto = tv_recovery.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_recovery.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_recovery.text = bean.recovery
                    }
                })
            } else {
                tv_recovery.post {
                    tv_recovery.text = bean.recovery
                }
            }
            showBottom = true
        }
        if (TextUtils.isEmpty(bean.restoren)) {
            ll_top_restore.gone()
            tv_restore_line.gone()
            tv_restore.gone()
        } else {
            showBottom = true
            rl_bottom_details.visible()
            tv_restore_name.text = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.restoren
                .emptyWithDefault("考点还原")
            tv_restore.visible()
            if (TiKuOnLineHelper.getIsAllowAnswerCopy()) {
                tv_restore.setTextIsSelectable(true)
                tv_restore.initView()
                tv_restore.setWriteNoteClick(object : OnSelectListener {
                    override fun onTextSelected(content: CharSequence) {
                        showAddExplainNote(content.toString())
                    }
                })
            } else {
                tv_restore.setTextIsSelectable(false)
            }
            // Set the content once the view has been laid out
            val vto = tv_restore.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        tv_restore.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        tv_restore.text = bean.restoren
                    }
                })
            } else {
                tv_restore.post {
                    tv_restore.text = bean.restoren
                }
            }
        }
        // The correction button's background is tinted with the skin's gray on every call, so
        // calling this method again, as onNightModeChanged does, reapplies the current skin
        // colour.
        val drawable: Drawable = tv_j_c.background
        DrawableCompat.setTint(
            drawable,
            SkinManager.get().getColor(R.color.gray_cccccc)
        )
        tv_j_c.background = drawable
        // rl_bottom_details ends up visible only when at least one section had content, whatever
        // bottomShow set earlier in init.
        if (!showBottom) {
            rl_bottom_details.gone()
        } else {
            rl_bottom_details.visible()
        }
    }

    fun setEditMyEnterAnswerLis(listener: () -> Unit) {
        editMyEnterAnswer = listener
    }

    /**
     * Plays the question's title video inside parentLayout. bean is taken only when none is set
     * yet, and isPlayTopVideo makes getQuestionMedia fetch authorisation for title_vod_url.
     * initVideoLayout runs first, so the controller exists before playVideo needs it.
     */
    fun playTopLayout(parentLayout:ViewGroup, bean: QuestionBean?) {
        if (this.bean == null) {
            this.bean = bean
        }
        isPlayTopVideo = true
        mController?.setImage(bean?.title_vod_img_url)
        initVideoLayout(parentLayout)
        // take the player out of the explain area and restore its cover before moving it to the top
        if (::tiku_player.isInitialized && ll_player_layout.visibility == 0 && rl_player.indexOfChild(tiku_player) != -1) {
            iv_video.visible()
            tv_play.visible()
            iv_video_cover.visible()
            tv_play_des.visible()
            rl_player.removeView(tiku_player)
        }
        playVideo(parentLayout)
    }

    /**
     * Builds the controller only on the first call, so the orientation listener keeps the
     * parentLayout of that first call even when later calls pass another parent. Tapping play on
     * the controller's cover calls getQuestionMedia.
     */
    private fun initVideoLayout(parentLayout:ViewGroup) {
        if (null == mController) {
            mController = VideoPlayerController(mContext)
            mController?.apply {
                setOnPlayListener(object : CoverPictureView.OnPlayListener{
                    override fun startPlay() {
                        getQuestionMedia()
                    }
                })
                setOrientationChangeListener(VideoOrientationListener(parentLayout))
            }
        }
    }

    /**
     * Builds one equally weighted tab per media item, but only while the container is empty, so
     * binding again does not add a second set of tabs. The first tab starts selected and its media
     * id is stored.
     */
    private fun initPlayerTab(parentLayout:ViewGroup,mediaList: List<OnlineQuestionMedia>) {
        if (parentLayout.childCount <= 0) {
            mediaList.forEachIndexed { index, media ->
                val videoTab = LayoutInflater.from(mContext).inflate(R
                        .layout.item_question_player_tab, null)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                val iv_label = videoTab.findViewById<ImageView>(R.id.iv_label)
                val tv_name = videoTab.findViewById<TextView>(com.lorlezo.module_tiku_online.R.id.tv_name)
                // The label icon is shown only when the media has a label image.
                if (media.label_img.checkNotEmpty()) {
                    GlideApp.with(iv_label)
                            .load(media.label_img)
                            .into(iv_label)
                    iv_label.visible()
                } else {
                    iv_label.gone()
                }
                if (index == 0) {
                    questionCurrentMediaId = media.media_id
                    questionMediaIndex = 0
                    tv_name.background = SkinManager.get().getDrawable(R.drawable.ic_q_video_tab_left)
                }
                tv_name.text = media.title
                // A tap stores the index and media id before calling playTabLis, which relies on
                // them; then every tab is reset to the inactive colour with its edge shape (left
                // for the first, right for the last, middle otherwise) and the tapped tab is
                // recoloured. Example with three tabs: tapping index 2 resets tabs 0, 1 and 2 to
                // left, middle and right, then draws tab 2 white with the right shape.
                tv_name.clickWithTrigger {
                    questionMediaIndex = index
                    questionCurrentMediaId = media.media_id
                    playTabLis?.invoke(index)
                    parentLayout.forEachIndexed { childIndex, child ->
                        val childName = child.findViewById<TextView>(R.id.tv_name)
                        SkinManager.get().setTextColor(childName, R.color.white_BABCC7)
                        when (childIndex) {
                            0 -> {
                                childName.setBackgroundResource(R.drawable.ic_q_video_tab_left)
                            }
                            parentLayout.childCount - 1 -> {
                                childName.setBackgroundResource(R.drawable.ic_q_video_tab_right)
                            }
                            else -> {
                                SkinManager.get().setBackgroundResource(childName, R.drawable.ic_shape_tab_player)
                            }
                        }
                    }
                    SkinManager.get().setTextColor(tv_name, R.color.white_FFFFFF)
                    when (index) {
                        0 -> {
                            SkinManager.get().setBackground(tv_name, R.drawable.ic_q_video_tab_left)
                        }
                        parentLayout.childCount - 1 -> {
                            SkinManager.get().setBackground(tv_name, R.drawable.ic_q_video_tab_right)
                        }
                        else -> {
                            SkinManager.get().setBackgroundResource(tv_name, R.drawable.ic_shape_tab_player)
                        }
                    }
                }
                parentLayout.addView(videoTab, layoutParams)

            }
        }
    }

    /**
     * Needs mController, so initVideoLayout has to run first. One player instance serves both the
     * explanation area and the top area; release() and showLoadingTipView() clear the previous
     * playback before getQuestionMedia loads the new source.
     */
    private fun playVideo(parentLayout:ViewGroup) {
        if (!::tiku_player.isInitialized) {
            mController?.let {
                tiku_player = VideoPlayer(mContext)
                tiku_player.setController(it)
            }
        }
        // addView throws if the player already has a parent, so it is detached from any current
        // parent first.
        (tiku_player.parent as? ViewGroup)?.removeView(tiku_player)
        parentLayout.addView(tiku_player)
        tiku_player.release()
        mController?.showLoadingTipView()
        getQuestionMedia()
    }

    private fun setListener() {
        // Tapping a tag in the list or the no-tags text opens the same add-tag dialog for the
        // current bean.
        tagAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                bean?.let {
                    showAddTagDialog(it)
                }
            }
        })
        tv_ti_q.setOnClickListener {
            bean?.let {
                showAddTagDialog(it)
            }
        }
        // Starts playback in the explanation area: the question-media path is selected, the
        // controller image is taken from the current media index when that index exists, and the
        // cover views are hidden before the player is added to rl_player.
        iv_video.clickWithTrigger {
            isPlayTopVideo = false
            if ((bean?.media?.size ?: 0) > questionMediaIndex) {
                mController?.setImage(bean?.media?.get(questionMediaIndex)?.media_img)
            }
            this.iv_video.visibility = View.GONE
            this.tv_play.visibility = View.GONE
            this.iv_video_cover.visibility = View.GONE
            if (::tiku_player.isInitialized){
                onExplainVideoPlayListener?.invoke(tiku_player)
            }
            playVideo(rl_player)
        }
        // Opens the correction list for the whole question; getSheetId supplies the sheet id from
        // the tab type or tab key.
        tv_j_c.clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(bean?.question_id ?: "", getSheetId(), tabKey, ArouterParams.jcType.QUESTION, bean?.correction_count, appId, appType)
        }
        tv_start_j_c.clickWithTrigger {
            // Forwards to tv_j_c, so both correction buttons share one action.
            tv_j_c.performClick()
        }
        // Recovery and restore corrections both open the list with the RESTORE type;
        // rb_j_c_restore forwards its click to this button.
        rb_j_c_recovery.clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(bean?.question_id ?: "", getSheetId(), tabKey, ArouterParams.jcType.RESTORE, bean?.correction_count, appId, appType)
        }
        rb_j_c_restore.clickWithTrigger {
            rb_j_c_recovery.performClick()
        }
        rb_j_c_explain.clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(bean?.question_id ?: "", getSheetId(), tabKey, ArouterParams.jcType.ANALYSIS, bean?.correction_count, appId, appType)
        }
        rb_e_enter_answer.clickWithTrigger {
            editMyEnterAnswer?.invoke()
        }

    }

    /**
     * Stays null unless init sees more than one media item.
     */
    private var playTabLis: ((Int) -> Unit)? = null

    /**
     * Builds the answer line only when bean.answer is non-empty. ASCII and full-width commas are
     * stripped for display, so "A,B" shows as "AB". The colour compares the raw strings, so "A,B"
     * against "A，B" is red although both show "AB"; a null user answer shows as empty text in red.
     */
    fun changeUserAnswerLayout() {
        if (bean?.answer.checkNotEmpty()) {
            bean?.let {
                val bulder = SpanUtils().append("正确答案 ")
                        .append(" ${it.answer?.replace(",", "")?.replace("，", "")}")
                        .setForegroundColor(SkinManager.get().getColor(R.color.green_2BC895))
                        .append("，你的答案 ")
                        .append(it.user_answer?.replace(",", "")?.replace("，", "") ?: "")
                        .setForegroundColor(
                                if (it.answer == it.user_answer
                                ) SkinManager.get().getColor(R.color.green_2BC895)
                                else SkinManager.get().getColor(R.color.red_FF6364)
                        )
                tv_answer_name.text = bulder.create()
            }
        }
    }

    /**
     * Opens the new-note dialog with the selected text as content, along with the current
     * question, sheet and tab values; albumSelected is passed on for picking pictures, and the
     * result callback ignores its values.
     */
    fun showAddExplainNote(content: String) {
        NoteDialogHelper.showAddNewNoteDialog(
                context,
                tabKey,
                "",
                content,
                appId,
                appType,
                bean?.question_id ?: "",
                TiKuOnLineHelper.getNoteTypeByTabType(tabType),
                sheetID,
                sheetType,
                "",
                "",
                "",
                result = { _, _, _ -> },
                albumSelected = albumSelected
        )
    }

    /**
     * Two chains chosen by isPlayTopVideo. Title video: authorisation is fetched for title_vod_url
     * and set on the player directly, with speed control hidden. Question media: video info is
     * fetched for questionCurrentMediaId, then getVidAuth fetches authorisation for its aliyun_id
     * and showVideoMessage configures the controller. Without a bean nothing happens, and the
     * title chain also needs the controller.
     */
    private fun getQuestionMedia() {
        bean?.let { bean ->
            if(isPlayTopVideo){
                mController?.let {controller ->
                    AllModelSingleton.courseModel.getPlayAuth(bean.title_vod_url)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                            .subscribe({ auth: VidAuthBean ->
                                VideoGlobal.mPlayAuth = auth.playAuth
                                val vidAuth = VidAuth()
                                vidAuth.vid = auth.videoMeta.videoId
                                vidAuth.playAuth = auth.playAuth
                                vidAuth.region = VideoGlobal.mRegion
                                mVidAuth = vidAuth
                                controller.setShowSpeed(false)
                                // tiku_player is created only by playVideo, so without it just
                                // mVidAuth is kept.
                                if (this@ExplainLayout::tiku_player.isInitialized) {
                                    tiku_player.setUp(vidAuth)
                                }
                            }, { e: Throwable ->
                                e.printStackTrace()
                                // The cover comes back in place of the loading tip, so play can be tapped again.
                                controller.reset()
                                ToastUtils.showShort(WebManager.setThrowable(e))
                            }).apply { compositeDisposable.add(this) }
                }
            }else {
                // A media id that normalises to "0" ends here with a failure toast and no request.
                if(questionCurrentMediaId.checkNullOrEmptyReturn0() == "0"){
                    ToastUtils.showShort("获取视频失败")
                }else {
                    AllModelSingleton.tiKuLineModel.getVideoInfo(
                            bean.app_id,
                            bean.getQuestionTiType(),
                            bean.tab_key,
                            bean.user_id,
                            bean.question_id,
                            questionCurrentMediaId
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                            .subscribe(object :Consumer<TiKuMediaBean>{
                                override fun accept(video: TiKuMediaBean?) {
                                    // A null body or a media id that normalises to "0" counts as
                                    // no video, and so does an empty aliyun_id.
                                    if(video==null || video.media_id.checkNullOrEmptyReturn0() == "0"){
                                        ToastUtils.showShort("视频不存在")
                                    }else {
                                        if(video.aliyun_id !=""){
                                            getVidAuth(video.aliyun_id,video)
                                        }else{
                                            ToastUtils.showShort("视频不存在")
                                        }
                                    }
                                }
                            },object :Consumer<Throwable>{
                                override fun accept(e: Throwable?) {
                                    // On failure the cover returns when the player sits in the
                                    // explanation area, so the user can tap play again.
                                    showCoverAfterFailure(e!!)
                                }
                            }).apply { compositeDisposable.add(this) }
                }
            }
        }
    }

    /**
     * Second step of the question-media chain: builds a VidAuth from the response, attaches it to
     * the video bean and hands the bean to showVideoMessage, which sets up the player. Failures
     * bring the cover back in the same way as getQuestionMedia.
     */
    private fun getVidAuth(aliyun_id: String,video:TiKuMediaBean) {

        AllModelSingleton.courseModel.getPlayAuth(aliyun_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                .subscribe(object :Consumer<VidAuthBean>{
                    override fun accept(t: VidAuthBean?) {
                        VideoGlobal.mPlayAuth = t!!.playAuth
                        mVidAuth = VidAuth()
                        mVidAuth?.vid = t.videoMeta.videoId
                        mVidAuth?.playAuth = t.playAuth
                        mVidAuth?.region = VideoGlobal.mRegion
                        video.vid_auth = mVidAuth
                        showVideoMessage(video)
                    }
                }, Consumer<Throwable> { e ->
                    e.printStackTrace()
                    showCoverAfterFailure(e)
                }).apply { compositeDisposable.add(this) }
    }

    /**
     * Only when the player sits inside the visible explanation area is it removed and the cover,
     * play button and description shown again; a player in a top layout stays where it is. The
     * toast text comes from WebManager.setThrowable.
     */
    private fun showCoverAfterFailure(e: Throwable) {
        if (this::tiku_player.isInitialized && ll_player_layout.visibility == View.VISIBLE && rl_player.indexOfChild(tiku_player) != -1) {
            iv_video.visible()
            tv_play.visible()
            iv_video_cover.visible()
            tv_play_des.visible()
            rl_player.removeView(tiku_player)
        }
        ToastUtils.showShort(WebManager.setThrowable(e))
    }

    /**
     * duration is in seconds and the controller takes milliseconds, so a duration of 12.5 becomes
     * 12500. A locked video (is_unlock "0") gets its free duration, with 0 or less raised to 0.01,
     * so only an unlocked video gets 0.0. Speed control appears only outside the top-video mode.
     */
    fun showVideoMessage(video: TiKuMediaBean) {
        mController?.apply {
            setLength((video.duration.toDouble()*1000).toLong())
            if(video.is_unlock == "0"){
                val freeDuration= video.free_duration.toDouble()
                setFreeDuration(if(freeDuration<=0) 0.01 else freeDuration)
            }else {
                setFreeDuration(0.0)
            }
            setShowSpeed(!isPlayTopVideo)
            if (this@ExplainLayout::tiku_player.isInitialized) {
                tiku_player.setUp(video.vid_auth)
            }
            setOnOpenNewClicklistener(ShowVideoMessageOpenNewClickListener(this@ExplainLayout, video))
        }
    }

    /**
     * Sends the unlock for the media id and unlock type; success does nothing here and errors are
     * only printed.
     */
    internal fun unlockQuestionMedia(video: TiKuMediaBean) {
        AllModelSingleton.tiKuLineModel.unlockQuestionMedia(video.id, video.unlock_type,tabKey,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                .subscribe({ }, { e: Throwable -> e.printStackTrace() }).apply {compositeDisposable.add(this) }
    }

    /**
     * Network variant: requests the question's tags (sheet endpoint for SHEET and MAN_MACHINE
     * tabs, general endpoint otherwise) and fills the list like the local variant below. It does
     * nothing unless the context is a LifecycleProvider and hides the row on DAILY tabs. The
     * container stays hidden until the response arrives, and an error only shows it again;
     * addTagList calls this after saving.
     */
    private fun initTagLayout(bean: QuestionBean) {
        if(ArouterParams.TabType.DAILY == tabType){
            layout_ti_qian.visibility = View.GONE
            return
        }
        if (mContext is LifecycleProvider<*>) {
            this@ExplainLayout.tagAdapter?.setNewInstance(tagObservable)
            bindList(tagObservable,this@ExplainLayout.tagAdapter)
            ll_tag_list_con.visibility = View.GONE
            val observable: Observable<List<TiKuQuestionTagBean>> = if (bean.tab_type == ArouterParams.TabType.SHEET || bean.tab_type == ArouterParams.TabType.MAN_MACHINE) {
                AllModelSingleton.tiKuLineModel.getSheetDetailTag(
                        bean.app_id,
                        bean.questionTiType,
                        bean.user_id,
                        bean.question_id,
                        sheetType
                )
            } else {
                AllModelSingleton.tiKuLineModel.getDetailTag(
                        bean.app_id,
                        bean.questionTiType,
                        bean.tab_key,
                        bean.user_id,
                        bean.question_id
                )
            }
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose((mContext as LifecycleProvider<*>).bindToLifecycle())
                    .subscribe(object : Consumer<List<TiKuQuestionTagBean>> {
                        override fun accept(list: List<TiKuQuestionTagBean>?) {
                            ll_tag_list_con.visibility = View.VISIBLE
                            // The full response is kept for the dialog; only tags passing
                            // getShowList reach the visible list, and when none pass the no-tags
                            // text is shown instead.
                            tagBeanList = list!!.toMutableList()
                            val showList = getShowList(list)
                            if (showList.isNullOrEmpty()) {
                                tv_ti_q.visibility = View.VISIBLE
                                recyclerView_ti_q.visibility = View.GONE
                                layout_ti_qian.visibility = View.VISIBLE

                            } else {
                                layout_ti_qian.visibility = View.VISIBLE
                                tv_ti_q.visibility = View.GONE
                                recyclerView_ti_q.visibility = View.VISIBLE
                                layout_ti_qian.visibility = View.VISIBLE
                                tagObservable.clear()
                                tagObservable.addAll(showList)
                                isTagInit = true
                            }
                        }
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable?) {
                            e?.printStackTrace()
                            ll_tag_list_con.visibility = View.VISIBLE
                        }
                    }).apply { compositeDisposable.add(this) }
        }
    }

    /**
     * Same display logic for a list already in hand, without a request; it also returns early when
     * the top layout is switched off.
     */
    private fun initTagLayout( list: List<TiKuQuestionTagBean>) {
        if(ArouterParams.TabType.DAILY == tabType||!showTopLayout){
            layout_ti_qian.visibility = View.GONE
            return
        }
        this@ExplainLayout.tagAdapter?.setNewInstance(tagObservable)
        bindList(tagObservable,this@ExplainLayout.tagAdapter)
        ll_tag_list_con.visibility = View.GONE
        ll_tag_list_con.visibility = View.VISIBLE
        tagBeanList = list.toMutableList()
        val showList = getShowList(list)
        if (showList.isNullOrEmpty()) {
            tv_ti_q.visibility = View.VISIBLE
            recyclerView_ti_q.visibility = View.GONE
            layout_ti_qian.visibility = View.VISIBLE

        } else {
            layout_ti_qian.visibility = View.VISIBLE
            tv_ti_q.visibility = View.GONE
            recyclerView_ti_q.visibility = View.VISIBLE
            layout_ti_qian.visibility = View.VISIBLE
            tagObservable.clear()
            tagObservable.addAll(showList)
            isTagInit = true
        }
    }

    /**
     * Keeps only tags whose number is above 2; for example, numbers "5", "2" and blank keep only
     * the first tag. A number that is not an integer throws inside the loop, and the catch returns
     * the tags kept up to that point. Null or empty input gives an empty list.
     */
    private fun getShowList(list: List<TiKuQuestionTagBean>?): List<TiKuQuestionTagBean> {
        val showList = mutableListOf<TiKuQuestionTagBean>()
        try {
            if (!list.isNullOrEmpty()) {
                for (bean in list) {
                    if (!StringUtils.isTrimEmpty(bean.number)) {
                        if (bean.number.toInt() > 2) {
                            showList.add(bean)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showList
    }

    /**
     * The answer row and the dispute line need a non-empty answer and bottomRightShow; the dispute
     * line also needs dispute_content.
     */
    private fun initRealAnswer(bean: QuestionBean) {
        val answer = bean.answer
        if (TextUtils.isEmpty(answer) || !bottomRightShow) {
            layout_answer.visibility = View.GONE
            layout_dispute.gone()
        } else {
            layout_answer.visibility = View.VISIBLE
            changeUserAnswerLayout()
            if (bean.dispute_content.checkNotEmpty()) {
                layout_dispute.visible()
                tv_dispute.text = bean.dispute_content
            } else {
                layout_dispute.gone()
            }
        }
    }

    /**
     * Counts arrive as strings normalised through checkNullOrEmptyReturn0; a parse failure skips
     * the rest of the try, so later values stay 0. On tabs other than TEST and DAILY, difficulty
     * becomes the overall correct rate in percent. Example: right 3 and wrong 1 give count 4,
     * right_percent 0.75 shown as "75.00", and difficulty 75.
     */
    private fun initStarAndDifficulty(bean: QuestionBean) {
        if (showTopLayout) {
            //难度
            var difficulty = 0f
            //全部考生正确率
            var right_percent = 0f
            //本人正确率
            var user_percent = 0f
            //本人正确次数
            var user_right_count = 0
            //全部考生正确次数
            var right_count = 0
            //本人作答次数
            var user_count = 0
            //全部考生作答题数
            var count = 0
            //收藏人数
            var collect_count = 0
            try {
                difficulty = bean.difficulty.checkNullOrEmptyReturn0().toFloat()
                right_count = bean.right_count.checkNullOrEmptyReturn0().toInt()
                val wrong_count = bean.wrong_count.checkNullOrEmptyReturn0().toInt()
                user_right_count = bean.user_right_count.checkNullOrEmptyReturn0().toInt()
                val user_wrong_count = bean.user_wrong_count.checkNullOrEmptyReturn0().toInt()
                user_count = user_right_count + user_wrong_count
                // The division is done in Float, so 1 right out of 3 gives 0.333 instead of 0;
                // zero attempts give 0.
                user_percent = if (user_count != 0) {
                    user_right_count / user_count.toFloat()//正确百分百
                } else {
                    0f
                }
                count = right_count + wrong_count
                if (count != 0) {
                    right_percent = right_count / count.toFloat()//正确百分百
                }
                if (bean.tab_type != ArouterParams.TabType.TEST && bean.tab_type != ArouterParams.TabType.DAILY) {
                    difficulty = 100 * right_percent
                }
                collect_count = bean.collect_count.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            layout_count.visibility = View.VISIBLE
            // DAILY shows only the overall rate taken from bean.right_percent; other tabs get the
            // HTML line with the user's figures in red.
            if (bean.tab_type == ArouterParams.TabType.DAILY) {
                tv_count.text = "全部考生正确率" + bean.right_percent + "%。"
            } else {
                tv_count.text = Html.fromHtml(
                    "本人作答<font color=\"#FF6364\">$user_count</font>" +
                        "次，对<font color=\"#FF6364\">$user_right_count</font>次，正确率<font color=\"#FF6364\">${df.format(
                            user_percent * 100
                        )}</font>%，" + "本题全部考生作答${count}次，对${right_count}次，" +
                        "正确率${df.format(right_percent * 100)}%，" + "${collect_count}人收藏。"
                )
            }
            //星级
            starLayout.visibility = View.VISIBLE
            if (bean.tab_type == ArouterParams.TabType.TEST) {
                tv_start_name.text = "难度"
            }
            // TEST and DAILY draw stars from the bean's own difficulty value; other tabs draw them
            // from the computed correct rate.
            if (bean.tab_type == ArouterParams.TabType.TEST || bean.tab_type == ArouterParams.TabType.DAILY) {
                CommonUtils.setTiKuStarByDifficulty(
                    difficulty,
                    iv_star_1,
                    iv_star_2,
                    iv_star_3,
                    iv_star_4,
                    iv_star_5
                )
            } else {
                CommonUtils.setTiKuStar(
                    difficulty,
                    iv_star_1,
                    iv_star_2,
                    iv_star_3,
                    iv_star_4,
                    iv_star_5
                )
            }
        } else {
            layout_count.gone()
            starLayout.gone()
        }
    }

    /**
     * Needs network. The dialog edits every tag in tagBeanList, while list holds the beans whose
     * is_choice was "1" when the dialog opened; it is a separate list, so which beans it holds
     * stays fixed while the dialog updates is_choice. Any exception is only printed.
     */
    private fun showAddTagDialog(bean: QuestionBean) {
        try {
            val isNetOpen = NetWatchdog.hasNet(BaseApplication.context())
            if (!isNetOpen) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return
            }
            val tagBeanList = tagBeanList
            var list = tagBeanList.filter {
                "1" == it.is_choice
            }
            val builder = AlertDialog.Builder(
                context
            )
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.dialog_tag_add, null)
            val close = view.findViewById<ImageView>(R.id.iv_t_q_close)

            var flowLayout = view.findViewById<TagFlowLayout>(R.id.flowlayout)
            initFlowLayout(view, inflater, flowLayout, tagBeanList)

            val alertDialog = builder.create()
            alertDialog.show()
            // The content view is set on the window after show(), replacing the dialog's default
            // frame; the window then gets a transparent background and a 300 dp width.
            alertDialog.window?.setContentView(view)
            alertDialog.window?.setGravity(Gravity.CENTER)
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            alertDialog.window?.setLayout(SizeUtils.dp2px(300f), ViewGroup.LayoutParams.WRAP_CONTENT)
            close.clickWithTrigger { alertDialog.dismiss() }
            // On any dismiss, the flow layout's selected indices are written back as is_choice on
            // the shared tagBeanList beans, and a changed choice is sent.
            alertDialog.setOnDismissListener(ShowAddTagDialogDismissListener(flowLayout, tagBeanList, list, this, bean))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows every tag as a label and preselects those with is_choice "1", with at most two
     * selectable. selectedList starts as the flow layout's own selection set and receives the
     * preselected indices; getView reads this captured variable, which each selection change
     * replaces before redrawing.
     */
    private fun initFlowLayout(
        view: View,
        inflater: LayoutInflater,
        flowLayout: TagFlowLayout,
        list: List<TiKuQuestionTagBean>
    ) {
        try {
            val mVals = getMVals(list)
            var selected = getSelected(list)
            var selectedList = flowLayout.selectedList
            // Exactly two preselected tags start with tag_enable false; a null set from an empty
            // list counts as enabled.
            tag_enable = selected == null || selected.size != 2
            val mAdapter = object : TagAdapter<String>(
                mVals!!
            ) {
                // Three looks: with no selection every tag is normal; a selected index gets the
                // checked background and white text; any other index is normal, in the dimmer text
                // while two are already selected.
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val tv = inflater.inflate(
                        R.layout.item_tiku_flow, flowLayout, false
                    ) as TextView
                    //默认选择效果
                    if (selectedList == null || selectedList.isEmpty()) {
                        SkinManager.get().setViewBackground(tv, R.drawable.search_normal)
                        SkinManager.get().setTextViewColor(tv, R.color.gray_666666)
                    } else if (selectedList.contains(position)) {
                        //设置选中之后的选中状态
                        SkinManager.get().setViewBackground(tv, R.drawable.search_check_bg)
                        if (mContext != null) {
                            SkinManager.get()
                                .setTextViewColor(tv, R.color.white_ffffff)
                        }
                    } else {
                        if (tag_enable) {
                            SkinManager.get().setTextViewColor(tv, R.color.gray_666666)
                        } else {
                            SkinManager.get().setTextViewColor(tv, R.color.color_999999)
                        }
                        SkinManager.get().setViewBackground(tv, R.drawable.search_normal)
                    }
                    tv.text = s
                    return tv
                }
            }
            flowLayout.setMaxSelectCount(2)
            // 设置默认选择项
            mAdapter?.setSelectedList(selected)
            if (selected != null) {
                val iterator = selected.iterator()
                while (iterator.hasNext()) {
                    val index = iterator.next()
                    selectedList.add(index.toInt())
                }
            }
            flowLayout.adapter = mAdapter
            mAdapter.notifyDataChanged()
            // The tag click handler only returns true; selection changes arrive through the select
            // listener below.
            flowLayout.setOnTagClickListener { _, _, _ -> true }
            flowLayout.setOnSelectListener(object : TagFlowLayout.OnSelectListener {
                override fun onSelected(selectPosSet: MutableSet<Int>?) {
                    // Recomputes tag_enable and redraws, so unselected tags dim or brighten as the
                    // count reaches or leaves two.
                    tag_enable = flowLayout.selectedList.size != 2
                    selectedList = selectPosSet
                    mAdapter.notifyDataChanged()
                    mAdapter.setSelectedList(selectedList)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Label per tag: the name, a space, then the number when it is above 0. Example: name "A" with
     * number "3" gives "A 3", and with "0" gives "A ". Null or empty input returns null, so
     * mVals!! in initFlowLayout throws into its catch, which prints it.
     */
    private fun getMVals(list: List<TiKuQuestionTagBean>?): Array<String?>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        var mTxt: Array<String?> = arrayOfNulls<String>(list.size)
        for (i in 0 until list.size) {
            val tagBean = list[i]
            val add = StringBuffer(" ")
            if (!StringUtils.isTrimEmpty(tagBean.number) && tagBean.number.toInt() > 0) {
                add.append(tagBean.number)
            }
            mTxt[i] = tagBean.tags_name + add.toString()
        }
        return mTxt
    }

    /**
     * Indices of tags whose is_choice is "1"; for example, flags 1, 0, 1 give {0, 2}. Null or
     * empty input returns null.
     */
    private fun getSelected(list: List<TiKuQuestionTagBean>?): MutableSet<Int>? {
        if (list == null || list.isEmpty()) {
            return null
        }
        val set = HashSet<Int>()
        for (i in 0 until list.size) {
            if ("1" == list[i].is_choice) {
                set.add(i)
            }
        }
        return set
    }

    /**
     * Writes the selection back as is_choice: "1" for indices in currentSet and "0" for all
     * others; a null or empty set clears every tag.
     */
    internal fun setSelectList(currentSet: MutableSet<Int>?, list: List<TiKuQuestionTagBean>) {
        if (currentSet == null || currentSet.isEmpty()) {
            for (i in 0 until list.size) {
                list[i].is_choice = "0"
            }
        } else {
            for (i in 0 until list.size) {
                if (currentSet.contains(i)) {
                    list[i].is_choice = "1"
                } else {
                    list[i].is_choice = "0"
                }
            }
        }
    }

    /**
     * Sends the new choice only when it differs from tempList, meaning a different count or an id
     * in tempList missing from the new choice. Example: [a, b] to [b, c] has equal counts but a is
     * missing, so "b,c" is sent; [a] to [a] sends nothing, and so do two empty choices. Success
     * reloads the tags through the network initTagLayout; without a LifecycleProvider context
     * nothing is sent.
     */
    internal fun addTagList(bean: QuestionBean, tempList: List<TiKuQuestionTagBean>, list: List<TiKuQuestionTagBean>) {
        val choiceList = list.filter { it.is_choice == "1" }
        val tags = choiceList.joinToString(",") { it.tags_id}
        var isUpdate = tempList.size != choiceList.size
        if (!isUpdate && tempList.isNotEmpty() && choiceList.isNotEmpty()) {
            for (temp in tempList) {
                if (choiceList.none { it.tags_id == temp.tags_id }) {
                    isUpdate = true
                    break
                }
            }
        }
        if (!isUpdate) {
            return
        }
        (mContext as? LifecycleProvider<*>)?.let {
            ((if (bean.tab_type == ArouterParams.TabType.SHEET || bean.tab_type == ArouterParams.TabType.MAN_MACHINE) {
                AllModelSingleton.tiKuLineModel.setSheetDetailTag(bean.app_id, bean.questionTiType, bean.user_id, bean.question_id, tags, sheetType)
            } else {
                AllModelSingleton.tiKuLineModel.setDetailTag(bean.app_id, bean.questionTiType, bean.tab_key, bean.user_id, bean.question_id, tags)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(it.bindToLifecycle<Any>()).subscribe({
                initTagLayout(bean)
            }, {
                ToastUtils.showShort("连接失败，请稍后重试")
            })).apply {
                val disposable =  this
                compositeDisposable.add(disposable)
            }
        }
    }

    /**
     * Each literal "<img>" in the explanation gets a placeholder icon span and an MSpan carrying
     * the position, its running image index and type 3. Example: "x<img>y<img>" marks offsets 1 to
     * 6 as image 0 and 7 to 12 as image 1, so tapping the second opens the preview at index 1.
     * getFontSet then applies the explanation formatting.
     */
    internal fun getSpanBuilderAnswer(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val answer = bean.explainn
        val spanBuilder = SpannableStringBuilder(answer)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(answer)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,3), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(answer, spanBuilder, latexMaxWidth, true)
    }

    /**
     * Fetches all image lists for questionId, caches them under the position key and opens the
     * preview; a null result or an error shows a connection toast. This request is not bound to
     * the lifecycle and is disposed only with compositeDisposable.
     */
    private fun getQuestionImg(view: View, position: Int, imgPosition: Int, imageType: Int, questionId: String) {
        bean?.let {
            compositeDisposable.add(AllModelSingleton.tiKuLineModel.getQuestionImg(it.app_id, it.questionTiType, it.tab_key, it.user_id, questionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null) {
                            questionImgBeanHashMap[position.toString() + ""] = it
                            showImg(view, position, imgPosition, imageType)
                        } else {
                            ToastUtils.showShort("连接失败，请稍后重试")
                        }
                    }, {
                        ToastUtils.showShort("连接失败，请稍后重试")
                    }))
        }
    }

    /**
     * Picks the list by type: 1 gives recovery_img, 2 gives restore_img, and any other value gives
     * explain_img. Callers reach this only after the position key is in questionImgBeanHashMap,
     * which the !! depends on. A null or empty list opens nothing, and preview errors are printed.
     */
    private fun showImg(view: View, position: Int, imgPosition: Int, imageType: Int) {
        val questionImgBean = questionImgBeanHashMap[position.toString() + ""]
        val imgArray: List<String>? = when (imageType) {
            1 -> {
                questionImgBean!!.recovery_img
            }
            2 -> {
                questionImgBean!!.restore_img
            }
            else -> {
                questionImgBean!!.explain_img
            }
        }
        if (imgArray != null && imgArray.isNotEmpty()) {
            try {
                ConvertImgUtils.showPreviewDownImg(mContext, view, imgArray, imgPosition)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Non-explanation texts first get a blue colour on page references in full-width parentheses,
     * with or without a leading Chinese phrase before the P. Every text then gets bold on
     * full-width parenthesised groups that start with letters a to o and continue with Chinese
     * characters. Spans use match offsets in text, so text must be the string the builder was made
     * from; LatexUtil.formatText then processes the builder with the bean's latex data.
     */
    private fun getFontSet(text: String, spanBuilder: SpannableStringBuilder, latexMaxWidth: Int, isExplain: Boolean = false): SpannableStringBuilder {
        if (!isExplain) {
            val pEPlaceNumber = Pattern.compile("([\\（]P)([\\d+]|[\\d+][0-9a-zA-Z\u4E00-\u9FA5\\~\\～\\-\\－]+)([\\）])")
            val matcherNumber = pEPlaceNumber.matcher(text)
            while (matcherNumber.find()) {
                val spanNo = ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7))
                spanBuilder.setSpan(spanNo, matcherNumber.start(0), matcherNumber.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            val pENoPlaceNumber = Pattern.compile("([\\（][\u4e00-\u9FA5]+)([0-9\u4E00-\u9FA5,.，。;；]+)(P)([\\d+]|[\\d+][0-9a-zA-Z\u4E00-\u9FA5\\~\\～\\-\\－]+)([\\）])")
            val matcherPEnoArea = pENoPlaceNumber.matcher(text)
            while (matcherPEnoArea.find()) {
                val spanNo = ForegroundColorSpan(SkinManager.get().getColor(R.color.blue_3982f7))
                spanBuilder.setSpan(spanNo, matcherPEnoArea.start(0), matcherPEnoArea.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
        val pFont = Pattern.compile("([\\（][a-oA-O]+)([\u4E00-\u9FA5]|[\u4E00-\u9FA5]+[a-oA-O0-9\u4E00-\u9FA5,.，。;；[ ]]+)([\\）])")
        val matcherFont = pFont.matcher(text)
        while (matcherFont.find()) {
            val styleSpan = StyleSpan(Typeface.BOLD)
            spanBuilder.setSpan(styleSpan, matcherFont.start(0), matcherFont.end(0), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return LatexUtil.formatText(getContext(),text,spanBuilder, bean?.latex_data,latexMaxWidth)
    }

    /**
     * Same placeholder handling as getSpanBuilderAnswer but with image type 1, which showImg maps
     * to recovery_img; without the explanation flag, page references are coloured too.
     */
    internal fun getSpanBuilderSource(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val source = bean.source
        val spanBuilder = SpannableStringBuilder(source)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(source)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,1), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(source, spanBuilder, latexMaxWidth)
    }

    /**
     * Also type 1, and a found placeholder sets isHavePictureIcon.
     */
    internal fun getSpanBuilderRecovery(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val recovery = bean.recovery
        val spanBuilder = SpannableStringBuilder(recovery)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(recovery)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    isHavePictureIcon = true
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,1), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(recovery, spanBuilder, latexMaxWidth)
    }

    /**
     * Type 2, which showImg maps to restore_img.
     */
    internal fun getSpanBuilderRestore(bean: QuestionBean, position: Int, latexMaxWidth: Int): SpannableStringBuilder {
        val restoren = bean.restoren
        val spanBuilder = SpannableStringBuilder(restoren)
        val pImg = Pattern.compile("<img>")
        val matcherImg = pImg.matcher(restoren)
        var imgPosition = 0
        while (matcherImg.find()) {
            matcherImg.start(0).takeIf { it >= 0 }?.let {
                matcherImg.end(0).takeIf { it >= 0 }?.let {
                    val d = SkinManager.get().getDrawable(R.drawable.icon_daan_default)
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    isHavePictureIcon = true
                    val span = ExplainImageSpan(d!!, DynamicDrawableSpan.ALIGN_BASELINE)
                    spanBuilder.setSpan(span, matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)//一定要保证span是一个新的对象，不然所有的图片都会变为一样的
                    spanBuilder.setSpan(MSpan(position, imgPosition, bean.question_id, false,2), matcherImg.start(0), matcherImg.end(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    imgPosition++
                }
            }
        }
        return getFontSet(restoren, spanBuilder, latexMaxWidth)
    }

    /**
     * Scales fixed base sizes in sp: 12 for labels and values, 11 for the correction button and
     * no-tags text, 16 for section titles and texts. Example: a factor of 1.25 gives 15 and 20.
     */
    fun setFontSize(fontChange: Float) {
        tv_answer.setTextSize(12 * fontChange)
        tv_answer_name.setTextSize(12 * fontChange)
        tv_j_c.setTextSize(11 * fontChange)
        tv_dispute.setTextSize(12 * fontChange)
        tv_start_name.setTextSize(12 * fontChange)
        tv_count_name.setTextSize(12 * fontChange)
        tv_count.setTextSize(12 * fontChange)
        t_ti_qian.setTextSize(12 * fontChange)
        tv_ti_q.setTextSize(11 * fontChange)
        tv_syllabus_name.setTextSize(12 * fontChange)
        tv_question_syllabus.setTextSize(12 * fontChange)
        tv_source_name.setTextSize(12 * fontChange)
        tv_source.setTextSize(12 * fontChange)
        tv_true_name.setTextSize(12 * fontChange)

        tv_recovery_name.setTextSize(16 * fontChange)
        tv_restore_name.setTextSize(16 * fontChange)
        tv_explain_name.setTextSize(16 * fontChange)
        tv_recovery.setTextSize(16 * fontChange)
        tv_restore.setTextSize(16 * fontChange)
        tv_explain.setTextSize(16 * fontChange)
    }

    /**
     * Starts a Glide bitmap load for each entry whose key is not yet in QImgMaps; each target
     * receives the entry, this layout, the whole map and the text view. Nothing happens without a
     * context.
     */
    fun getQuestionImages(imgs: HashMap<Int, String>, tv: TextView) {
        if (mContext != null)
            for (entry in imgs) {
                // Only load images that are not cached yet
                if (!QImgMaps.keys.contains(entry.key)) {
                    val target: SimpleTarget<Bitmap> = QuestionImageTarget(
                        entry,
                        mContext!!,
                        this,
                        imgs,
                        tv
                    )
                    Glide.with(mContext!!).asBitmap().load(entry.value).into(target)
                }
            }
    }

    /**
     * Posted to the text view's queue, so the runnable runs after the work already pending on the
     * main thread.
     */
    internal fun showQuestionImages(imgs: HashMap<Int, String>, tv: TextView) {
        if (mContext != null)
            tv.post(ShowQuestionImagesRunnable(mContext!!, this, tv, imgs))
    }

    /**
     * SHEET and MAN_MACHINE tabs use the sheetID given to init, the tab key "sheet_muster" uses
     * the bean's sheet_id, and anything else gives an empty string.
     */
    private fun getSheetId(): String? {
        var sheetId: String? = ""
        if (ArouterParams.TabType.SHEET == tabType || ArouterParams.TabType.MAN_MACHINE == tabType) {
            sheetId = sheetID
        } else if ("sheet_muster" == tabKey) {
            sheetId = bean?.sheet_id
        }
        return sheetId

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        if (this::tiku_player.isInitialized) {
            tiku_player.onResume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        // Before pausing, the cover image and play button come back when the explanation player
        // area is visible.
        if (this::tiku_player.isInitialized) {
            if (ll_player_layout.visibility == View.VISIBLE) {
                iv_video.visible()
                tv_play.visible()
            }
            tiku_player.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // Releases the player and disposes all requests; the composite cannot take new work after
        // this.
        if (this::tiku_player.isInitialized) {
            tiku_player.release()
        }
        compositeDisposable.dispose()
    }

    fun getPlayerScreenModeFull(): Boolean {
        return (mController?.mCurrentScreenMode == AliyunScreenMode.Full)
    }

    /**
     * Becoming hidden releases the player; becoming visible does nothing, so playback resumes only
     * after a new play tap.
     */
    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser && this::tiku_player.isInitialized) {
            tiku_player.release()
        }

    }

    /**
     * Outside full screen, restores the 1280:720 height of the explanation player, the same value
     * init computes.
     */
    fun onChangeConfiguration(portrait: Boolean, reverse: Boolean) {
        if (!getPlayerScreenModeFull()) {
            val layoutParams =
                rl_player.layoutParams as LinearLayout.LayoutParams
            layoutParams.height =
                ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40f)) * 720) / 1280
            rl_player.layoutParams = layoutParams
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onAny(owner: LifecycleOwner) {
    }

    /**
     * Reruns the display steps for the current bean with the current showTopLayout and skin,
     * without touching the player, tabs or correction buttons; does nothing before a bean is set.
     */
    fun reload() {
        val bean = bean
        if (bean != null) {
            initRealAnswer(bean)
            initStarAndDifficulty(bean)
            initRealQuestionNumber()
            initRealTag(bean)
            initRealSyllabus(bean)
            initRealSource(bean)
            initTopSplitLine()
            initRightAnswer(bean)
            changeUserAnswerLayout()
        }
    }

    /**
     * Ignored before init has finished and after a load that has shown tags.
     */
    fun loadTagList(list: List<TiKuQuestionTagBean>) {
        if (!isInit)
            return
        if (!isTagInit)
            initTagLayout(list)
    }

    /**
     * Reruns initRightAnswer, which reapplies the skin tint to the correction button and rebinds
     * the section texts; ignored before init.
     */
    fun onNightModeChanged(night: Boolean) {
        if (isInit) {
            val bean = bean
            if (bean != null)
                initRightAnswer(bean)
        }
    }

    fun setShowTopLayout(isShow: Boolean) {
        showTopLayout = isShow
    }

    /**
     * 添加点击 Span
     */
    private inner class MSpan//用于初始化信息，方便获取图片。

    (
        private val position: Int, private val spanPosition: Int, private val questionId: String,
        private val isExpalin: Boolean, private val image_type: Int
    ) :

        ClickableSpan(), View.OnClickListener {
        // Opens the cached image lists for this position when present; otherwise it needs network
        // and fetches them first. All image types share the position key, so one fetch serves
        // every section of that position.
        override fun onClick(view: View) {
            if (questionImgBeanHashMap.containsKey("" + position)) {
                showImg(view, position, spanPosition, image_type)
            } else {
                if (!NetWatchdog.hasNet(BaseApplication.context())) {
                    ToastUtils.showShort("当前无网络，请检查网络设置")
                } else
                    getQuestionImg(view, position, spanPosition, image_type, questionId)
            }

        }


    }
}
