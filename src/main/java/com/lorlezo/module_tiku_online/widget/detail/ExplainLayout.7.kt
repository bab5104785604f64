package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.lifecycle.LifecycleObserver
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.aliyunplayer.controller.VideoPlayerController
import com.lorlezo.aliyunplayer.view.function.CoverPictureView
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionMedia
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuQuestionTagAdapter
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * Hosts a question's explanation area. One VideoPlayer is created lazily and moved between
 * rl_player and a caller-supplied top layout, so it must be detached before being added elsewhere.
 */
class ExplainLayout : RelativeLayout, LifecycleObserver {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context,attrs,defStyleAttr)

    private var onExplainVideoPlayListener: ((VideoPlayer) -> Unit)? = null
    private var editMyEnterAnswer: (() -> Unit)? = null

    fun setEditMyEnterAnswerLis(listener: () -> Unit) {
        editMyEnterAnswer = listener
    }

    private var mController: VideoPlayerController? = null
    private var tagAdapter: TiKuQuestionTagAdapter? = null

    var tabKey = ""
    var appId = ""
    var appType = ""
    private var bean: QuestionBean? = null
    var questionCurrentMediaId:String? = null
    private var isPlayTopVideo = false
    private lateinit var mContext: Context


    lateinit var tv_j_c: RoundButton
    lateinit var tv_play: TextView
    lateinit var tv_play_des: TextView
    lateinit var iv_video: RoundedImageView
    lateinit var tiku_player: VideoPlayer
    lateinit var rl_player: XUIRelativeLayout
    lateinit var ll_player_layout: LinearLayout
    lateinit var iv_video_cover: RoundedImageView
    lateinit var rb_j_c_explain: RoundButton
    lateinit var rb_e_enter_answer: RoundButton
    lateinit var rb_j_c_recovery: RoundButton
    lateinit var rb_j_c_restore: RoundButton
    lateinit var tv_ti_q: TextView
    lateinit var tv_answer_name: TextView
    lateinit var tv_start_j_c:RoundButton

    fun playTopLayout(parentLayout:ViewGroup, bean: QuestionBean?) {
        // Only the first bean is kept. The cover image below still uses the bean passed to this
        // call.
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

    private fun initVideoLayout(parentLayout:ViewGroup) {
        // The controller is built only once, so the orientation listener keeps the parentLayout
        // from the first call. Later calls with a different layout do not change where the player
        // returns in portrait.
        if (null == mController) {
            mController = VideoPlayerController(mContext)
            mController?.apply {
                setOnPlayListener(object : CoverPictureView.OnPlayListener{
                    override fun startPlay() {
                        getQuestionMedia()
                    }
                })
                setOrientationChangeListener(object : VideoPlayerController.OnOrientationChangeListener {
                    override fun onOrientationChange(isFullScreen: Boolean) {
                        // back in portrait the player belongs to the layout it was started in
                        if (!isFullScreen && ::tiku_player.isInitialized && parentLayout.indexOfChild(tiku_player) == -1) {
                            (tiku_player.parent as? ViewGroup)?.removeView(tiku_player)
                            parentLayout.addView(tiku_player)
                        }
                    }
                })
            }
        }
    }

    private fun initPlayerTab(parentLayout:ViewGroup,mediaList: List<OnlineQuestionMedia>) {
        // Tabs are built only while the container is empty. Later calls with a new media list are
        // ignored, and an empty list adds no tabs.
        if (parentLayout.childCount <= 0) {
            mediaList.forEachIndexed { index, media ->
                val videoTab = LayoutInflater.from(mContext).inflate(R
                        .layout.item_question_player_tab, null)
                // A weight of 1.0 on every tab splits the row equally.
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                val iv_label = videoTab.findViewById<ImageView>(R.id.iv_label)
                val tv_name = videoTab.findViewById<TextView>(com.lorlezo.module_tiku_online.R.id.tv_name)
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
                tv_name.clickWithTrigger {
                    // The index and media id are updated before playTabLis runs, so the listener
                    // reads the new selection.
                    questionMediaIndex = index
                    questionCurrentMediaId = media.media_id
                    playTabLis?.invoke(index)
                    // Every tab is first reset to the unselected style, then the clicked tab is
                    // highlighted. With a single tab, index 0 is also childCount - 1, and the
                    // first branch wins, so it gets the left shape.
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
     * Index into bean.media of the selected tab. It is set to 0 when the tabs are built.
     */
    private var questionMediaIndex = 0

    private fun playVideo(parentLayout:ViewGroup) {
        if (!::tiku_player.isInitialized) {
            mController?.let {
                tiku_player = VideoPlayer(mContext)
                tiku_player.setController(it)
            }
        }
        // addView throws if the player already has a parent. Callers must detach it first, as
        // playTopLayout does for rl_player.
        parentLayout.addView(tiku_player)
        // Any earlier playback is released before the loading tip shows and the media is requested
        // again.
        tiku_player.release()
        mController?.showLoadingTipView()
        getQuestionMedia()
    }

    private fun setListener() {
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
        iv_video.clickWithTrigger {
            isPlayTopVideo = false
            // The stored index can exceed this bean's media list. A null list counts as size 0, so
            // no image is set.
            if ((bean?.media?.size ?: 0) > questionMediaIndex) {
                mController?.setImage(bean?.media?.get(questionMediaIndex)?.media_img)
            }
            this.iv_video.visibility = View.GONE
            this.tv_play.visibility = View.GONE
            this.iv_video_cover.visibility = View.GONE
            if (::tiku_player.isInitialized){
                // The listener receives the player before playVideo adds it to rl_player.
                onExplainVideoPlayListener?.invoke(tiku_player)
            }
            playVideo(rl_player)
        }
        tv_j_c.clickWithTrigger {
            // A missing bean sends an empty question id.
            ARouterUtils.goToErrorCListActivity(bean?.question_id ?: "", getSheetId(), tabKey, ArouterParams.jcType.QUESTION, bean?.correction_count, appId, appType)
        }
        tv_start_j_c.clickWithTrigger {
            // Both buttons open the same QUESTION correction list.
            tv_j_c.performClick()
        }
        rb_j_c_recovery.clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(bean?.question_id ?: "", getSheetId(), tabKey, ArouterParams.jcType.RESTORE, bean?.correction_count, appId, appType)
        }
        rb_j_c_restore.clickWithTrigger {
            // Both buttons open the same RESTORE correction list.
            rb_j_c_recovery.performClick()
        }
        rb_j_c_explain.clickWithTrigger {
            ARouterUtils.goToErrorCListActivity(bean?.question_id ?: "", getSheetId(), tabKey, ArouterParams.jcType.ANALYSIS, bean?.correction_count, appId, appType)
        }
        rb_e_enter_answer.clickWithTrigger {
            editMyEnterAnswer?.invoke()
        }

    }

    private var playTabLis: ((Int) -> Unit)? = null

    fun changeUserAnswerLayout() {
        // Nothing is shown unless a correct answer exists.
        if (bean?.answer.checkNotEmpty()) {
            bean?.let {
                // ASCII and full-width commas are stripped only for display, so "A,B" shows as
                // "AB". The colour compares the raw strings, so "A,B" against "A，B" shows red. A
                // null user answer shows as empty text in red.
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

}
