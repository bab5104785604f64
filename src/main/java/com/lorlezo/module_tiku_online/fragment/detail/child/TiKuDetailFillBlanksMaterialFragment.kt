/*
 * Shows one fill-in-the-blank question inside a material page: the question HTML goes into a web
 * view, and a submit control reveals the answer title and the explanation. The fragment passes the
 * question bean and its mode flags (see, exam, review, quick-answer, test) to its presenter
 * through refreshData. The presenter then calls back into the View methods below to show content,
 * comments, images, the top video and the explanation. LiveData events on the view model carry a
 * question id and drive the cut icon, auto-submit, redo and the reset when the page changes. Note
 * photo picking is split in two: a stored callback is set first and is later invoked from
 * onActivityResult.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailFillBlanksContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailFillBlanksPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_fill_blanks_question.*

class TiKuDetailFillBlanksMaterialFragment :
    BaseTiKuDetailMaterialFragment<String, TiKuDetailFillBlanksContract.View, TiKuDetailFillBlanksContract.Presenter>(),
    TiKuDetailFillBlanksContract.View {
    companion object {
        /**
         * The page index is stored in the arguments under "position", and getCurrentPosition reads
         * it back under the same key.
         */
        fun getInstance(pos: Int) = TiKuDetailFillBlanksMaterialFragment().apply {
            arguments = Bundle().apply {
                putInt("position", pos)
            }
        }
    }

    // One presenter is created per fragment instance, and getPresenter hands this same object to
    // the base class.
    val mPresenter = TiKuDetailFillBlanksPresenter()


    override fun getPresenter() = mPresenter

    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_fill_blanks_question
    }

    override fun getCurrentPosition(): Int {
        // Falls back to 0 when there are no arguments or the key is missing.
        return arguments?.getInt("position", 0) ?: 0
    }

    override fun initView() {
        super.initView()
        web_view?.setBackgroundColor(Color.TRANSPARENT)
        // Listeners are attached and the first refresh runs only when a bean is present. Without
        // one, the submit, comment and video controls get no click handlers.
        bean?.let {
            addListener()
            mPresenter.refreshData(
                position, it,
                detailAppType(viewModel?.appType), _getIsSee(),
                _getIsExam(), _getIsReview(), _isQuickAnswerModel()
                , _isTestAnswerModel(), viewModel
            )
        }
        viewModel?.cutStateChange?.observe(this, Observer {
            // Events carry a question id, and comparing it with the bean's id makes only the
            // fragment showing that question react.
            if (it == bean?.question_id) {
                changeCutIcon()
            }
        })
        viewModel?.enterAnswerRefresh?.observe(this, Observer {
            // Only a resumed fragment reacts. The submit is simulated with performClick, so the
            // same click handler in addListener does the reveal.
            if (isResumed) {
                if (it == bean?.question_id) {
                    tv_other_submit?.performClick()
                }
            }
        })
        viewModel?.redoQuestion?.observe(this, Observer {
            if (it == bean?.question_id) {
                reload()
            }
        })
        viewModel?.currentPosition?.observe(this, Observer {
            // Runs when the current page is null or is some page other than this one. It resets an
            // unanswered question so that it starts hidden again when revisited.
            if (it == null || position != it) {
                bean?.let {
                    // True only in exam mode for a chopped question (is_chop "1") on the YEAR tab
                    // with examOutChopQ set. Example: exam, is_chop "1", tabType YEAR,
                    // examOutChopQ true gives true; any other tab gives false.
                    val isOutChop = if (_getIsExam() && it.is_chop == "1") {
                        if (viewModel?.tabType == ArouterParams.TabType.YEAR) {
                            viewModel?.examOutChopQ == true
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                    if (_getIsExam()) {
                        // In exam mode, a question that already has a non-empty cached answer
                        // keeps its revealed state and is not reset.
                        if (!(viewModel?.examAnswerList?.get(it.question_id)?.answer)
                                .isNullOrEmpty()
                        ) {
                            return@Observer
                        }
                    }
                    // In test-answer mode, ids recorded by addExamAnswer are also skipped.
                    if (_isTestAnswerModel() && (viewModel?.examCacheAnswerList?.contains(it.question_id) == true)) {
                        return@Observer
                    }
                    // The reset happens only when there is no user answer, the mode is neither see
                    // nor review, and the question is not an out-chop exam question.
                    if (it.user_answer.isNullOrEmpty() && !_getIsSee() && !_getIsReview() && !isOutChop) {
                        hideFillInTypeLayout()
                        hideExplain()
                    }
                }
            }
        })
        //屏蔽长按事件
        web_view?.setOnLongClickListener {
            // Returning true consumes the long press, so the web view's default long-press
            // handling does not run.
            true
        }
    }

    fun addListener() {
        //隐藏提交按钮，展示答案标题和解析
        tv_other_submit?.clickWithTrigger {
            // The wrong-answer signal is posted only when the explanation is still hidden, which
            // means the first reveal.
            if (explain_layout.visibility == View.GONE) {
                viewModel?.showBottomRightWrong?.postValue(true)
            }
            bean?.let {
                mPresenter.showAnswerTitle(it, true, _getIsSee())
                showExplain(it)
            }
            // The submit row is hidden after revealing, which mirrors hideExplain showing it
            // again.
            ll_other_submit.gone()
        }
        //全部评论
        tv_question_comment_num?.clickWithTrigger {
            ARouterUtils.goToCommentListActivity(
                viewModel?.appType ?: "", viewModel?.appID ?: "",
                viewModel?.tabKey ?: "", viewModel?.tabType ?: "",
                "question", bean?.question_id ?: "", UserUtils.getUserIDByAppId(viewModel?.appID ?: ""),
                sheetID = if (viewModel?.tabKey == "sheet_muster") {
                    bean?.sheet_id ?: ""
                } else {
                    viewModel?.sheetID ?: ""
                },
                sheetType = if (viewModel?.tabKey == "sheet_muster") {
                    bean?.sheet_type ?: ""
                } else {
                    viewModel?.sheetTypeId ?: ""
                },
                adChapterId = viewModel?.getAdChapterId(bean) ?: "", isHaveMyComment = bean?.is_comment == "1",
                haveCReward = viewModel?.isHaveCReward() ?: false,
                commentRuleImg = viewModel?.commentRuleImg ?: "",
                commentRuleDes = viewModel?.commentRuleDes ?: ""
            )
        }
        //题目视频播放点击事件
        tv_play_top?.clickWithTrigger {
            iv_video_top?.gone()
            iv_video_top_cover?.gone()
            tv_play_top?.gone()
            // Hides the cover, the thumbnail and the play button, then lets explain_layout put its
            // player into rl_player_top.
            explain_layout.playTopLayout(rl_player_top, bean)
        }
        //点击待输入答案
        ll_enter_answer?.clickWithTrigger() {
            viewModel?.enterAnswerClick?.postValue(true)

        }
        // When the explanation's video starts, the top cover and play button return. The passed
        // view is removed from rl_player_top only if it is a child there, and indexOfChild returns
        // -1 otherwise.
        explain_layout.setExplainVideoPlayListener {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            if (rl_player_top.indexOfChild(it) != -1) {
                rl_player_top.removeView(it)
            }
        }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        reload()
    }

    override fun onFontSizeChanged(fontChange: Float) {
        web_view.apply {
            val webSettings = settings
            webSettings.setBuiltInZoomControls(true)
            // textZoom is a percentage, so a fontChange of 1.2 gives 120.
            webSettings.textZoom = (100 * fontChange).toInt()
        }
        // The base size of 15 is scaled by the same factor: 1.2 gives 18.
        tv_other_submit.textSize = 15 * fontChange
        explain_layout?.setFontSize(fontChange)
        explain_top_blank?.setFontSize(fontChange)
    }

    /**
     * 改变小题切割图标
     */
    private fun changeCutIcon() {
        // The cut icon follows the bean's is_chop only when the view model has cut questions or
        // the exam out-chop flag. Otherwise it is forced off.
        if (viewModel?.isHaveCutQ() == true || viewModel?.examOutChopQ == true) {
            explain_top_blank?.changeCutIcon(bean?.is_chop == "1")
        } else {
            explain_top_blank?.changeCutIcon(false)
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        reload()
    }

    override fun showQuestionType(typeStr: String) {
        explain_top_blank?.init(
            typeStr,
            viewModel?.getCurrentIndex(position) ?: "", viewModel?.maxIndex ?: ""
        )
    }

    override fun showContent(content: String) {
        // The HTML is loaded with no base URL, so it must not rely on relative links.
        web_view.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num.visibility = View.VISIBLE
        // An empty count string is shown as "0 条评论".
        if (commentCount.isNotEmpty()) {
            tv_question_comment_num.text = "$commentCount 条评论"
        } else {
            tv_question_comment_num.text = "0 条评论"
        }
    }

    override fun hideTopExplain() {
    }

    override fun showTopExplain(bean: QuestionBean) {
    }

    override fun hideFillInTypeLayout() {
        bean?.let {
            mPresenter.showAnswerTitle(it, false, _getIsSee())
            web_view.visibility = View.VISIBLE
            ll_other_submit.visible()
        }

    }

    override fun setFontSize(change: Float) {

    }

    override fun setIsSee(isSee: Boolean) {

    }

    override fun removeExamAnswer(questionId: String) {

    }

    // Stores the answer by question id and replaces any earlier entry for the same question.
    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.apply {
            examAnswerList[cache.question_id] = cache
            // A correct answer is queued for clearing once removeRightCount + 1 reaches
            // wrongRemoveCount. Example: with a limit of 3, a removeRightCount of 2 qualifies (2+1
            // ≥ 3), while 1 does not.
            if (cache.right_answer == cache.user_answer
                && cache.removeRightCount + 1 >= TiKuOnLineHelper.wrongRemoveCount
            ) {
                clearQuestionList.add(cache.question_id)
            }
            // Test-answer mode also records the id, and the currentPosition observer reads this
            // record to skip the reset.
            if (_isTestAnswerModel()) {
                examCacheAnswerList.add(cache.question_id)
            }
        }
    }

    override fun addRightWrongAnswer(index: Int) {
        bean?.option?.let {
            for (datum in it) {
                // Every option is marked "2" first, then the chosen index is marked "1". An
                // out-of-range index leaves every option at "2" because of getOrNull, and the
                // answer is still submitted.
                datum.isSelect = "2"
            }
            it.getOrNull(index)?.isSelect = "1"

            bean?.let {
                mPresenter.submitAnswer(
                    it, _getIsExam(), _isTestAnswerModel(), _getIsReview(), viewModel
                )
            }
        }
    }

    override fun hideComment() {
        tv_question_comment_num.visibility = View.GONE
    }


    override fun showFillInTypeLayout() {
        // Counterpart of hideFillInTypeLayout: it passes true instead of false for the answer
        // title and hides the submit row instead of showing it.
        bean?.let {
            mPresenter.showAnswerTitle(it, true, _getIsSee())
            web_view.visibility = View.VISIBLE
            ll_other_submit.gone()
        }


    }

    override fun showIgnoreTipsLayout() {
        bean?.let {
            // Shows the description text and hides both the submit row and the enter-answer row.
            tv_question_des.visibility = View.VISIBLE
            ll_other_submit.visibility = View.GONE
            ll_enter_answer.visibility = View.GONE
        }
    }

    override fun showOption(
        userAnswer: String?, answer: String?, options: MutableList<OptionBean>
    ) {

    }

    override fun showExplain(bean: QuestionBean) {
        explain_layout?.apply {
            // The explanation's top layout is shown when the question has a user answer or the
            // mode is see or review, but never in exam mode.
            setShowTopLayout(
                (bean.user_answer.isNotEmpty() || _getIsSee() || _getIsReview())
                        && !_getIsExam()
            )

            // The enter-answer row appears only when the question has neither an answer image nor
            // answer text.
            if (bean.answer_img.isNullOrEmpty() && bean.answer_text.isNullOrEmpty()) {
                ll_enter_answer?.visible()
            } else {
                ll_enter_answer?.gone()
            }
            // The first call initializes explain_layout with the position, the bean, the sheet and
            // tab values, the tag list and two callbacks. Later calls take the reload branch
            // instead of initializing again.
            if (!isInit()) {
                explain_layout?.init(
                    position,
                    bean,
                    this@TiKuDetailFillBlanksMaterialFragment,
                    viewModel?.sheetID ?: "",
                    viewModel?.sheetTypeId ?: "",
                    viewModel?.tabKey ?: "", viewModel?.tabType ?: "",
                    true,
                    false, _getTagList(),
                    viewModel?.appID, viewModel?.appType,
                    {
                        // Sets the flag and keeps the callback, then opens a picker for one image.
                        // The chosen path is delivered to this callback from onActivityResult.
                        isNoteSelectPhoto = true
                        noteImgResult = it
                        ImageShowUtils.selectPhotos(
                            mActivity, this@TiKuDetailFillBlanksMaterialFragment, 1, false
                        )
                    },
                    {
                        // The second callback only posts the edit-enter-answer event to the view
                        // model.
                        viewModel?.editEnterAnswerClick?.postValue(true)
                    }
                )
            } else {
                reload()
            }

            explain_layout.visibility = View.VISIBLE
            ll_other_submit.visibility = View.GONE
            changeCutIcon()
        }


    }

    override fun hideExplain() {
        // Reverse of showExplain: the explanation is hidden while the submit and enter-answer rows
        // come back.
        explain_layout?.gone()
        ll_other_submit?.visible()
        ll_enter_answer?.visible()
    }

    /**
     *  播放器是否全屏
     */
    override fun getPlayerScreenModeFull(): Boolean {
        return explain_layout?.getPlayerScreenModeFull() ?: false
    }

    /**
     *  Fragment可见性改变
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards the visibility change so the explanation layout can react to it, for example
        // for its player.
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     *  屏幕方向改变
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        explain_layout?.apply {
            //视频缩放处理
            if (!getPlayerScreenModeFull()) {
                val params = rl_player_top.layoutParams as LinearLayout.LayoutParams
                // Gives a 345:190 box across the screen width minus 30dp, using integer division.
                // Example: 1080px wide at density 3 gives (1080-90)*190/345 = 545.
                params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                rl_player_top.layoutParams = params
            }
            onChangeConfiguration(isPortrait, isReverse)
        }
    }

    /**
     *  标签列表初始化完毕
     */
    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        explain_layout?.apply {
            // Tags are pushed only into an already initialized explanation. Before that, init
            // receives them through _getTagList().
            if (isInit()) {
                loadTagList(list)
            }
        }
    }

    /**
     *  Fragment不可见时
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        // On pause, the top cover and play button are restored and VideoPlayer children are
        // removed from rl_player_top, so playback does not stay on a hidden page.
        if (rl_player_top.visibility == View.VISIBLE) {
            iv_video_top?.visible()
            iv_video_top_cover?.visible()
            tv_play_top?.visible()
            for (i in 0 until rl_player_top.childCount) {
                if (rl_player_top.getChildAt(i) is VideoPlayer) {
                    rl_player_top.removeView(rl_player_top.getChildAt(i))
                }
            }
        }
    }

    override fun onFragmentResume() {

    }

    // Set by the note photo callback and read once in onActivityResult. The callback is cleared
    // after use, but the flag is not reset.
    private var isNoteSelectPhoto = false
    private var noteImgResult: ((String) -> Unit)? = null

    override fun showTopVideoLayout(mediaImg: String) {
        rl_player_top.visible()
        GlideApp.with(iv_video_top).load(mediaImg).apply(GlideHelp.caseVideoDefault()).into(iv_video_top)

        val params = rl_player_top.layoutParams as LinearLayout.LayoutParams
        // Same 345:190 height formula as in onChangeConfiguration.
        params.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        rl_player_top.layoutParams = params
    }

    override fun hideTopVideoLayout() {
        rl_player_top?.gone()
    }

    override fun showTitleImage(titleImg: String?, isBig: Boolean) {
        if (null != titleImg) {
            // Small title images load with a placeholder at screen width minus 40dp by 100dp. Big
            // ones go through the load extension.
            if (!isBig) {
                GlideApp.with(mActivity).load(titleImg).apply(
                    RequestOptions().placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image).override(
                            ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),
                            SizeUtils.dp2px(100f)
                        )
                ).into(tv_question_title_img)
            } else {
                tv_question_title_img?.load(titleImg)
            }

            tv_question_title_img.visibility = View.VISIBLE
            tv_question_title_img.applyNightMode()

            // Tapping the title image opens a preview of the same URL.
            tv_question_title_img.clickWithTrigger() {
                ConvertImgUtils.showPreviewImg(mActivity, it, titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img?.visibility = View.GONE
    }

    override fun checkNext() {
        viewModel?.let {
            // In quick-answer mode a correct answer moves to the next chapter, using the current
            // position or 0. The check that follows also calls _onNext, so both can run.
            if (_isQuickAnswerModel() && bean?.answer == bean?.user_answer) {
                _onNextChapter(it.currentPosition.value ?: 0)
            }
            // Exam and test modes always advance. Quick-answer mode advances only when the user
            // answer equals the answer.
            if (it.isExam() || _isTestAnswerModel()
                || (_isQuickAnswerModel() && bean?.answer == bean?.user_answer)
            ) {
                _onNext()
            }
        }

    }

    override fun reload() {
        bean?.let {
            // Runs the same refreshData call as initView. Night mode, see mode, redo events and
            // showExplain's later calls all go through it.
            mPresenter.refreshData(
                position, it,
                detailAppType(viewModel?.appType), _getIsSee(),
                _getIsExam(), _getIsReview(), _isQuickAnswerModel()
                , _isTestAnswerModel(), viewModel
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1202 with RESULT_OK are handled. An empty path list shows
        // the "图片选择失败" toast, and only the first path is passed on.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            // 返回图片地址
            val paths = Matisse.obtainPathResult(data)
            if (paths.size > 0) {
                if (isNoteSelectPhoto) {
                    noteImgResult?.invoke(paths[0])
                    noteImgResult = null
                }

            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }
}
