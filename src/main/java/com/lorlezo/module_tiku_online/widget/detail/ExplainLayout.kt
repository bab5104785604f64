package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionImgBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.lib_model.widget.text_select.SelectTextView
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.disposables.CompositeDisposable
import java.text.DecimalFormat

/**
 * A relative layout that shows the explanation area of a question.
 */
class ExplainLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), LifecycleObserver {
    internal var mVidAuth: VidAuth? = null
    private var mController: VideoPlayerController? = null
    /**
     * Once this CompositeDisposable is disposed, it immediately disposes anything added to it
     * later. Use clear() to drop subscriptions and keep it usable.
     */
    val compositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Always prints two decimals, e.g. 0.5 gives "0.50" and 3 gives "3.00". The separator follows
     * the default locale, so some devices show a comma. DecimalFormat is not thread-safe, so use
     * it from one thread only.
     */
    private val df: DecimalFormat = DecimalFormat("0.00")
    internal var isPlayTopVideo = false
    var isInit = false//判断是否已初始化过
    internal var questionMediaIndex = 0
    internal var questionCurrentMediaId: String? = null
    private var onExplainVideoPlayListener: ((VideoPlayer) -> Unit)? = null
    /**
     * An ObservableArrayList notifies its registered listeners on every add, remove or set.
     */
    var tagObservable = ObservableArrayList<TiKuQuestionTagBean>()
    var tagBeanList: MutableList<TiKuQuestionTagBean> = mutableListOf()
    private var tagAdapter: TiKuQuestionTagAdapter? = null
    private var bean: QuestionBean? = null
    private var tag_enable: Boolean = true
    private var isHavePictureIcon: Boolean = false
    private var editMyEnterAnswer: (() -> Unit)? = null//点击编辑按钮
    /**
     * The listener receives a callback and must call it with the selected string to deliver the
     * result back to this layout.
     */
    private var albumSelected: ((((String) -> Unit)) -> Unit)? = null//手动输入 跳转系统相册
    private var isTagInit = false
    private val questionImgBeanHashMap = hashMapOf<String, QuestionImgBean>()
    private var bottomRightShow = true
    internal var tabKey: String = ""
    private var tabType: String = ""
    internal var sheetType: String = ""
    internal var sheetID: String = ""
    internal var appId = ""
    internal var appType = ""
    /**
     * Reading any lateinit view before it is assigned throws UninitializedPropertyAccessException.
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
     * Each Bitmap stays reachable as long as its Int key remains in this map.
     */
    internal val QImgMaps = HashMap<Int, Bitmap>()
    private var tagList: MutableList<TiKuQuestionTagBean> = mutableListOf()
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
     * Property initializers and init blocks run in declaration order, so every field above is
     * already set when initView() runs. mContext is assigned first so initView() can read it
     * non-null. Any property moved below this block would still hold its default during
     * initView().
     */
    init {
        mContext = context
        initView()
    }

}
