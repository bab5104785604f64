/*
 * Shows one chapter of cheat-sheet questions in a RecyclerView and is the view half of a presenter
 * pair: the presenter pushes data in through the contract methods (showQuestionList, playText,
 * scrollToIndex, showIdeasCount), and taps are routed back to mPresenter. The top and bottom
 * control bars slide out when the user drags the list down and back in when dragging up or tapping
 * an item, header or footer. Tapping the audio button reads items aloud with a TextToSpeech engine
 * that is created lazily. Its play state lives in iv_play_audio.tag and
 * mPresenter.currentPlayIndex, and the adapter highlights the item being read. The reading
 * position is saved to MMKV on pause, and the background and day/night label follow the stored
 * theme.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.SmallCopyHistoryBean
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.subText200
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.CheatQDialogHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetQuestionContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetQuestionPresenter
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow4
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_cheat_sheet_question.*

class CheatSheetQuestionFragment :
    RealVisibleHintBaseFragment<String, CheatSheetQuestionContract.View, CheatSheetQuestionContract.Presenter>(),
    CheatSheetQuestionContract.View {

    // One instance for the fragment's life; getPresenter returns it, so contract callbacks and
    // every adapter or button action go through the same state.
    val mPresenter = CheatSheetQuestionPresenter()
    // These show animators are kept in fields so a later show can cancel a running one and
    // onDestroyView can stop them.
    private var animatorBottomY: ObjectAnimator? = null
    private var animatorTopY: ObjectAnimator? = null
    // True only from SCROLL_STATE_DRAGGING until SCROLL_STATE_IDLE, so programmatic scrolls such
    // as smoothScrollToPosition in scrollToIndex never toggle the bars.
    private var isUserScroll = false
    private var animatorSet: AnimatorSet? = null
    val dialogHelper by lazy { CheatQDialogHelper(mActivity) }
    // One-shot callback: onActivityResult hands it the first picked image path for request 1202,
    // then clears it so it cannot fire twice.
    var imgResult: ((String) -> Unit)? = null

    val systemSetting by lazy {
        SystemSettingPopupWindow4(mActivity).apply {
            setPopupGravity(Gravity.TOP)
            setAlignBackground(true)
            setAlignBackgroundGravity(
                Gravity.BOTTOM
            )
        }
    }

    override fun getPresenter(): IPresenter<CheatSheetQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_cheat_sheet_question
    }

    // Wires views, listeners and the adapter; initData relies on the views configured here.
    override fun initView() {
        // Both the bar and the list are pushed below the status bar, so the first rows are not
        // drawn under it.
        ll_control_top.topNewMarginStatusBarHeight()
        srl_c_s_q.topNewMarginStatusBarHeight()
        iv_control_back.clickWithTrigger {
            finishActivity()
        }
        rv_c_s_q.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy > 0 means the content moves up as the user reads on, which hides the bars.
                // Any other dy, including 0, shows them.
                if (isUserScroll) {
                    if (dy > 0) {
                        hideTopBottomControl()
                    } else {
                        showTopBottomControl()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> { //拖动状态
                        isUserScroll = true
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> { //空闲状态
                        isUserScroll = false
                    }
                }
            }
        })
        rv_c_s_q.smoothScrollerLinear().adapter(CheatSheetQuestionAdapter().apply {
            // A blank header the height of the action bar keeps the first question clear of the
            // top bar, and tapping it toggles the bars.
            addHeaderView(TextView(mActivity).apply {
                layoutParams =
                    RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getActionBarHeight())
                clickWithTrigger {
                    if (rl_control_top_layout.isShown) {
                        hideTopBottomControl()
                    } else {
                        showTopBottomControl()
                    }
                }
            })
            // Only the question id reaches the presenter; tabKey is ignored.
            setRealClick { id, tabKey ->
                mPresenter.getRealQuestion(id)
            }
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    if (rl_control_top_layout.isShown) {
                        hideTopBottomControl()
                    } else {
                        showTopBottomControl()
                    }
                }
            })
            setIdeasClickListener(QIdeasDialogLambda(this@CheatSheetQuestionFragment))
            setLongClickListener(MenuDialogLambda(this, this@CheatSheetQuestionFragment))


        }.apply {
            // The "next chapter" footer is added only when the chapter list exists and is
            // non-empty. A null or empty list leaves the list without a footer.
            QuestionConstants.getCSChapter()?.let {
                if (it.isNotEmpty()) {
                    addFooterView(
                        LayoutInflater.from(mActivity)
                            .inflate(R.layout.fltoor_cheat_sheet_question, null).apply {
                                findViewById<XUILinearLayout>(R.id.xll_f_c_s_q_next).clickWithTrigger {
                                    // Passes whether the audio bar is showing at the moment the
                                    // user asks for the next chapter.
                                    mPresenter.nextChapter(ab_audio.isVisible)
                                }
                                clickWithTrigger {
                                    if (rl_control_top_layout.isShown) {
                                        hideTopBottomControl()
                                    } else {
                                        showTopBottomControl()
                                    }
                                }
                            })
                }
            }
            setEmptyView(showNullDataView())
            changeBgColor()
        })


        tv_c_s_q_c_comment.clickWithTrigger {
            // Opens the comment list with fixed type strings plus the presenter's app, sheet and
            // chapter ids and its current ideas count.
            ARouterUtils.goToCommentListActivity(
                mPresenter.appType,
                mPresenter.appId,
                "sheet",
                "100",
                "small_copy",
                userID = UserUtils.getUserIDByAppId(mPresenter.appId), sheetID = mPresenter.sheetId, sheetType = mPresenter.sheetTypeId, chapterId = mPresenter.chapterId,
                commentNum = mPresenter.ideasCount
            )
        }
        ll_c_s_q_setting.clickWithTrigger(SystemSettingLambda(this))
        // Play-button state: 0 and 2 let playCurrentText start reading, and 1 means reading, so
        // the next call stops.
        iv_play_audio.tag = 0
        ll_s_q_audio.clickWithTrigger {
            // Acts as a toggle: a visible audio bar is closed through the close button's own
            // handler. Otherwise reading starts from the first item in play-all mode.
            if(ab_audio.isVisible){
                iv_close_audio.performClick()
            }else{
                mPresenter.isAllAudioPlay = true
                mPresenter.currentPlayIndex = 0
                showAudioLayout(0)
            }
        }
        iv_close_audio.clickWithTrigger {
            ab_audio.gone()
            changeAudioBtn(false)
            stopAudio()
            // -1 matches no row, so after notifyDataSetChanged no item stays highlighted.
            mPresenter.currentPlayIndex = -1
            (rv_c_s_q.adapter as CheatSheetQuestionAdapter).let {
                it.setPlayIndex(mPresenter.currentPlayIndex)
                it.notifyDataSetChanged()
            }
        }
        ll_audio_type_1.clickWithTrigger {
            showChangeAudioTone()
        }
        ll_control_top_share.clickWithTrigger {
            UnlockHelper(mActivity).setHideTitle("分享至").setShareCancelable_2(true)
                .shareQQAndWx("", mPresenter.sheetName,"多年考试经验结晶，超高频精华考点浓缩，考前救命稻草",
                    "", mPresenter.shareUrl,"", false
                ).showUnlock()
        }
        // NightModeClick is given no reference to the fragment; the fragment restyles itself in
        // receiveEvent.
        ll_c_s_q_night.clickWithTrigger(NightModeClick())
    }

    override fun initData() {
        tv_c_s_q_c_title.text = mPresenter.title
        // Both bars start visible, so the first downward drag runs the hide animation.
        rl_control_top_layout.visible()
        ll_control_bottom_layout.visible()
    }

    override fun onFragmentFirstVisible() {
        // When the presenter asks to keep reading and another chapter exists, a tap on the audio
        // button is simulated 500 ms after first display. The subscription is registered through
        // addDispose.
        if(mPresenter.isNextPlay&&mPresenter.haveNextChapter){
            addDispose(Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    ll_s_q_audio.performClick()
                }
            )
        }

    }

    override fun showQuestionList(list: List<CSQuestionBean>) {
        val adapter = rv_c_s_q.adapter as CheatSheetQuestionAdapter
        // Replaces the whole list, then marks loading as finished with no more data, because a
        // chapter arrives in one piece.
        adapter.setNewInstance(list)
        srl_c_s_q.finishLoadMoreWithNoMoreData()
    }

    override fun showIdeasCount(count: String) {
        tv_c_s_q_c_comment.text = " 本节共 $count 条想法"
    }

    override fun playText(text: String) {
        // The current item is highlighted before speaking, so the row and the voice stay in step.
        val adapter = rv_c_s_q.adapter as CheatSheetQuestionAdapter
        adapter.let {
            it.setPlayIndex(mPresenter.currentPlayIndex)
            it.notifyDataSetChanged()
        }

        // Pitch is read on every call, so a tone change applies from the next utterance on.
        mTts?.setPitch(TiKuOnLineHelper.getTCPitch())
        // Texts over 200 characters are cut by subText200. An empty QUEUE_FLUSH call first drops
        // anything still queued, then each piece is queued with QUEUE_ADD. All of them share one
        // utterance id.
        if (text.length > 200) {
            //先清空播放队列，再依次加入分段后的内容
            mTts?.speak("", TextToSpeech.QUEUE_FLUSH, null, "UniqueID")
            text.subText200().forEach {
                mTts?.speak(it, TextToSpeech.QUEUE_ADD, null, "UniqueID")
            }

        } else {
            mTts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "UniqueID")
        }

    }

    override fun scrollToIndex(index: Int) {
        val adapter = rv_c_s_q.adapter as CheatSheetQuestionAdapter
        var nextChapters = QuestionConstants.getCSChapter()
        // With a chapter list present, the user only gets a toast and no row is highlighted.
        // Without one, the row at index is marked as playing.
        if (!nextChapters.isNullOrEmpty()) {
            ToastUtils.showShort("已为您跳转到上次学习的位置")
        } else {
            adapter.let {
                it.setPlayIndex(index)
                it.notifyDataSetChanged()
            }

        }
        // Data index to adapter position: with one header, index 3 scrolls to position 4.
        rv_c_s_q.smoothScrollToPosition(index + adapter.headerLayoutCount)
    }

    override fun showNextChapterLockDialog() {
        DialogHelper.showDialog(
            mActivity, "抱歉，检测到您尚未解锁下一章节内容，请解锁后重试", "", "去解锁"
        ) {
            // The dialog's action button closes the activity.
            finishActivity()
        }
    }

    override fun closePlayNow() {
        mTts?.stop()
        mTts?.shutdown()
    }

    private fun showTopBottomControl() {
        // Does nothing while the top bar counts as shown, including during a hide animation, since
        // the bars are only gone once it ends. Each bar slides 100 dp from off-screen back to 0
        // over 500 ms.
        if (!rl_control_top_layout.isShown) {
            rl_control_top_layout.clearAnimation()
            ll_control_bottom_layout.clearAnimation()
            rl_control_top_layout.visible()
            ll_control_bottom_layout.visible()
            animatorBottomY?.cancel()
            animatorTopY?.cancel()
            animatorBottomY = ObjectAnimator.ofFloat(
                ll_control_bottom_layout, "translationY", SizeUtils.dp2px(100f).toFloat(), 0f
            )
            animatorTopY = ObjectAnimator.ofFloat(
                rl_control_top_layout, "translationY", -SizeUtils.dp2px(100f).toFloat(), 0f
            )

            // The previous set is cancelled before a new one is made, so two show animations never
            // fight over translationY.
            animatorSet?.cancel()
            animatorSet = AnimatorSet().apply {
                play(animatorTopY).with(animatorBottomY)
            }
            animatorSet?.duration = 500
            animatorSet?.start()
        }
    }

    // Attached only to the hide animation. When it ends, both bars are set to gone and the tag
    // goes back to 0, so a later hide can run again. The safe calls cope with synthetic views that
    // are null once the view is gone.
    private val aniLis = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            rl_control_top_layout?.let {
                it.tag = 0
                it.gone()
            }
            ll_control_bottom_layout?.let {
                it.gone()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

    }

    fun hideTopBottomControl() {
        if (rl_control_top_layout.isShown) {
            // Tag 1 marks a hide in progress, so the stream of scroll events during one drag
            // starts only one hide animation.
            if (rl_control_top_layout.tag != 1) {
                rl_control_top_layout.tag = 1
                rl_control_top_layout.clearAnimation()
                ll_control_bottom_layout.clearAnimation()
                // This is the mirror of the show animation: the bottom bar slides down 100 dp and
                // the top bar up 100 dp.
                val bottomY = ObjectAnimator.ofFloat(
                    ll_control_bottom_layout, "translationY", 0f, SizeUtils.dp2px(100f).toFloat()
                )
                val topY = ObjectAnimator.ofFloat(
                    rl_control_top_layout, "translationY", 0f, -SizeUtils.dp2px(100f).toFloat()
                )
                val hideSet = AnimatorSet().apply {
                    play(topY).with(bottomY)
                }
                hideSet.duration = 500
                hideSet.start()
                hideSet.addListener(aniLis)
            }
        }
    }

    fun changeFontSize() {
        val adapter = rv_c_s_q.adapter as CheatSheetQuestionAdapter
        adapter.changeFontSize()
    }

    fun showAudioLayout(position: Int) {
        // The first call only creates the engine and gives the position to TtsInitListener. The
        // bar, button and playback are handled directly only when an engine already exists.
        if (null == mTts) {
            mTts = TextToSpeech(
                mActivity,
                TtsInitListener(this, position)
            )
        } else {
            ab_audio.visible()
            changeAudioBtn(true)
            playCurrentText(position)
        }
    }

    fun playCurrentText(position: Int) {
        // Works as a toggle on the tag state: idle starts reading and sets tag 1 with the pause
        // icon, and playing stops.
        if (this.iv_play_audio.tag == 0 || this.iv_play_audio.tag == 2) {
            this.iv_play_audio.tag = 1
            this.iv_play_audio.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_pause_1))
            val adapter = rv_c_s_q.adapter as CheatSheetQuestionAdapter
            // getOrNull passes null to the presenter when position is outside the data.
            mPresenter.changePlayText(adapter.data.getOrNull(position))
        } else {
            stopAudio()
        }
    }

    // Resets the button to idle (tag 0 and the start icon) and stops speech. The engine is kept
    // for reuse.
    fun stopAudio() {
        this.iv_play_audio.tag = 0
        this.iv_play_audio.setImageDrawable(
            SkinManager.get().getDrawable(R.drawable.icon_start_3)
        )
        mTts?.stop()
    }

    // Created in showAudioLayout, and stopped and shut down in closePlayNow and onDestroyView.
    var mTts: TextToSpeech? = null

    private fun showChangeAudioTone() {
        // Tone picker in a full-width dialog anchored to the bottom; ToneDialogBinder gets the
        // fragment.
        CustomDialog.show(
            mActivity as AppCompatActivity?, R.layout.dialog_change_tone,
            ToneDialogBinder(this)
        ).setAlign(BaseDialog.ALIGN.BOTTOM)
            .setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }


    fun showShareDialog(chapterBean: CSQuestionBean) {
        // Share sheet for one question, cancelable and anchored to the bottom.
        CustomDialog.show(
            mActivity as AppCompatActivity?, R.layout.pop_share_c_s_q,
            ShareDialogBinder(this, chapterBean)
        ).setCancelable(true).setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPause() {
        super.onPause()
        val linearLayoutManager =
            rv_c_s_q.layoutManager as LinearLayoutManager?
        val lastVisibleItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
        val adapter = rv_c_s_q.adapter as CheatSheetQuestionAdapter
        // Header offset is removed and clamped at 0. For example, with only the header visible, 0
        // - 1 = -1 becomes 0, so the first question is saved. An empty list saves nothing.
        val position = lastVisibleItemPosition - adapter.headerLayoutCount
        adapter.data.getOrNull(if (position < 0) 0 else position)?.let {
            SpMMKVUtil.getInstance().encode(
                "s_c_history",
                GsonUtils.toJson(
                    SmallCopyHistoryBean().apply {
                        chapterId = mPresenter.chapterId
                        // A null question id is stored as an empty string, so the JSON always has
                        // the field.
                        questionId = it.question_id ?: ""
                    }
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the speech engine and all animators, so no callback touches views after they
        // are destroyed.
        mTts?.stop()
        mTts?.shutdown()
        animatorSet?.removeAllListeners()
        animatorBottomY?.cancel()
        animatorTopY?.cancel()
        animatorSet?.cancel()
    }

    fun changeBgColor() {
        // Each stored background type colours the page and both bars; any unknown value falls back
        // to white.
        val currentBg = TiKuOnLineHelper.getSCQBgType()
        if (currentBg == ArouterParams.smallCopyBg.bgType2) {
            layout_f_c_s_q.setBackgroundColor(resources.getColor(R.color.color_EFE4CF))
            rl_control_top_layout.setBackgroundColor(resources.getColor(R.color.color_F9F0DE))
            ll_control_bottom_bg.setBackgroundColor(resources.getColor(R.color.color_F9F0DE))
        } else if (currentBg == ArouterParams.smallCopyBg.bgType3) {
            layout_f_c_s_q.setBackgroundColor(resources.getColor(R.color.color_D7E3CB))
            rl_control_top_layout.setBackgroundColor(resources.getColor(R.color.color_E6F1DB))
            ll_control_bottom_bg.setBackgroundColor(resources.getColor(R.color.color_E6F1DB))
        } else if (currentBg == ArouterParams.smallCopyBg.bgType4) {
            layout_f_c_s_q.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
            rl_control_top_layout.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
            ll_control_bottom_bg.setBackgroundColor(resources.getColor(R.color.color_1a1a1a))
        } else {
            layout_f_c_s_q.setBackgroundColor(resources.getColor(R.color.white_ffffff))
            rl_control_top_layout.setBackgroundColor(resources.getColor(R.color.white_ffffff))
            ll_control_bottom_bg.setBackgroundColor(resources.getColor(R.color.white_ffffff))
        }
        // The label and icon show the mode the button switches to, so night mode shows "日间".
        if (NightModeUtil.isNightMode()) {
            tv_c_s_q_night.text = "日间"
            iv_c_s_q_night.background = SkinManager.get().getDrawable(R.drawable.icon_day_2)
        } else {
            tv_c_s_q_night.text = "夜间"
            iv_c_s_q_night.background = SkinManager.get().getDrawable(R.drawable.icon_night_2)
        }

    }

    fun changeAudioBtn(play: Boolean) {
        // true shows the playing icon and "正在播放", and false shows the listen icon and "听音频".
        if (play) {
            iv_s_q_audio.background =
                SkinManager.get().getDrawable(R.drawable.icon_audio_play_2)
            tv_s_q_audio.text = "正在播放"
        } else {
            iv_s_q_audio.background =
                SkinManager.get().getDrawable(R.drawable.ic_audio_2)
            tv_s_q_audio.text = "听音频"
        }
    }
    override fun receiveEvent(selectTagEvent: String) {
        // Only the night-mode event is handled; it re-runs changeBgColor so the colours and the
        // day/night label update without recreating the view.
        if(selectTagEvent== "night_mode_change"){
            changeBgColor()
        }
    }

    // A listener that ignores the share result.
    val mShareListener:ShareUtils.ShareListener = object : ShareUtils.ShareListener {
        override fun onShareCallback(isSuccess: Boolean, message: String) {
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
       // Only successful results for request 1202 are read. An empty path list shows a failure
       // toast and keeps imgResult for another attempt.
       if(requestCode == 1202&& resultCode == Activity.RESULT_OK){
           val pathList = Matisse.obtainPathResult(data)
           if(pathList.size>0){
               imgResult?.invoke(pathList[0])
               imgResult = null
           }else{
               ToastUtils.showShort("图片选择失败")
           }
        }
    }
}
