/*
 * Shows one question from a paged question-detail screen that has no option list, driven by
 * TiKuDetailZhuguanPresenter. initView wires observers on the shared view model and asks the
 * presenter to refreshData, and reload repeats that request. The presenter answers through the
 * view callbacks below, such as showContent, showTitleImage, showExplain and showCommentNum. The
 * explanation panel stays hidden behind a submit row until the user taps it or the mode flags
 * allow it, and switching pages hides it again for unanswered questions. The view model's
 * examAnswerList, examCacheAnswerList and clearQuestionList are shared with other pages, and
 * addExamAnswer writes to them.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.interfaces.IPresenter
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
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailZhuguanContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailZhuguanPresenter
import com.lorlezo.module_tiku_online.widget.detail.ExplainLayout
import com.lorlezo.module_tiku_online.widget.detail.ExplainSpanCreator
import com.lorlezo.module_tiku_online.widget.detail.ExplainTopLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.zhihu.matisse.Matisse

import java.lang.ref.WeakReference

/**
 * 在线题库详情主观题fragment
 */
class TiKuDetailZhuGuanMaterialFragment :BaseTiKuDetailMaterialFragment<String,TiKuDetailZhuguanContract.View,
        TiKuDetailZhuguanContract.Presenter>(),TiKuDetailZhuguanContract.View{
    /**
     * The presenter is built in the property initializer below, so it exists by the time the base
     * class asks for it.
     */
    override fun getPresenter(): IPresenter<TiKuDetailZhuguanContract.View> = mPresenter
    override fun initQuestionLayoutId(): Int = R.layout.fragment_zhuguan_question
    val mPresenter:TiKuDetailZhuguanPresenter = TiKuDetailZhuguanPresenter()
    /**
     * The position comes from the bundle written by getInstance; missing arguments or a missing
     * key both give 0.
     */
    override fun getCurrentPosition(): Int = arguments?.getInt("position",0)?:0
    /**
     * Created in initView only when a bean exists; otherwise it stays null.
     */
    var explainSpanCreator:ExplainSpanCreator? = null
    /**
     * If getBean returns null, no listeners are wired and no data is requested, so the page stays
     * as inflated.
     */
    override fun initView() {
        super.initView()
        getBean()?.let {
            explainSpanCreator = ExplainSpanCreator(mActivity)
            addListener()
            // The mode flags are read now; later changes reach the presenter only through reload.
            mPresenter.refreshData(position,it,detailAppType(getViewModel()?.appType), _getIsSee(), _getIsExam(),_getIsReview(),_isQuickAnswerModel(),_isTestAnswerModel(),getViewModel())
        }
    }

    private fun addListener(){
        // cutStateChange carries a question id, so only the page whose bean has that id updates
        // its cut icon.
        getViewModel()?.cutStateChange?.observe(this, Observer {
            if (it == bean?.question_id){
                changeCutIcon()
            }
        })
        getViewModel()?.enterAnswerRefresh?.observe(this, Observer {
            // Only a resumed fragment reacts, so neighbouring pages kept alive off screen do not
            // open their explanation. The tap is simulated so that the same path as a real tap
            // runs.
            if (isResumed) {
                if (it == bean?.question_id) {
                    rootView.findViewById<TextView>(R.id.tv_other_submit)?.performClick()
                }
            }
        })
        // Runs when another page becomes current. It hides this page's explanation unless one of
        // the early returns keeps it, so coming back to an unanswered question shows the submit
        // prompt again.
        getViewModel()?.currentPosition?.observe(this, Observer {
            if (position != it) {
                val b = bean?:return@Observer

                // 考试中已斩的题（斩题标签页且允许考试外斩题）不隐藏解析
                val isChop = _getIsExam() && b.is_chop == "1" &&
                        getViewModel()?.tabType == ArouterParams.TabType.YEAR && getViewModel()?.examOutChopQ == true
                // In exam mode, a stored non-empty answer for this question keeps the explanation.
                // A missing entry or an empty answer falls through to the checks below.
                if (_getIsExam()){
                    getViewModel()?.examAnswerList?.get(
                        b.question_id)?.answer?.let { str->
                        if (str.isNotEmpty()){
                            return@Observer
                        }
                    }
                }
                // In test-answer mode, ids added by addExamAnswer keep the explanation visible.
                if (_isTestAnswerModel()){
                    getViewModel()?.examCacheAnswerList?.let { list ->
                        if (list.contains(b.question_id)){
                            return@Observer
                        }
                    }
                }
                // Example: in plain practice with user_answer "" and no see, review or chop flag,
                // the panel is hidden. hideTopExplain is empty in this class, so only hideExplain
                // changes the screen.
                if (b.user_answer.isNullOrEmpty() && !_getIsSee() && !_getIsReview() && !isChop){
                    hideExplain()
                    hideTopExplain()
                }
            }
        })
        // A redo request for this question id reruns refreshData with the current flags.
        getViewModel()?.redoQuestion?.observe(this,Observer {
            if (it == bean?.question_id){
                reload()
            }
        })
        // The visibility is checked before showExplain makes the panel visible. Reversing the
        // order would make the check always false, and showBottomRightWrong would never be posted.
        rootView.findViewById<TextView>(R.id.tv_other_submit).clickWithTrigger {
            val explainLayout = rootView.findViewById<ExplainLayout>(R.id.explain_layout)
            if (explainLayout.visibility == View.GONE){
                getViewModel()?.showBottomRightWrong?.postValue(true)
            }
            bean?.let {
                showTopExplain(it)
                showExplain(it)
            }
            val ll_other_submit = rootView.findViewById<LinearLayout>(R.id.ll_other_submit)
            ll_other_submit.visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.tv_question_comment_num).clickWithTrigger {
            // Empty strings replace any null view-model value. The sheet id and type come from the
            // bean on the "sheet_muster" tab and from the view model on every other tab.
            ARouterUtils.goToCommentListActivity(
                getViewModel()?.appType?:"",
                getViewModel()?.appID?:"",
                getViewModel()?.tabKey?:"",
                getViewModel()?.tabType?:"",
                "question",
                bean?.question_id?:"",
                UserUtils.getUserIDByAppId(getViewModel()?.appID?:""),
                if (getViewModel()?.tabKey == "sheet_muster"){
                   bean?.sheet_id?:""
                }else{
                    getViewModel()?.sheetID?:""
                },
                if (getViewModel()?.tabKey == "sheet_muster"){
                    bean?.sheet_type?:""
                }else{
                    getViewModel()?.sheetTypeId?:""
                },
                getViewModel()?.getAdChapterId(bean) ?:"",
                bean?.is_comment == "1",
                false,
                haveCReward = getViewModel()?.isHaveCReward()?:false,
                commentRuleImg = getViewModel()?.commentRuleImg?:"",
                commentRuleDes = getViewModel()?.commentRuleDes?:""
            )
        }
        // Hides the thumbnail, cover and play label, then lets ExplainLayout place its player into
        // the rl_player_top container for this bean.
        rootView.findViewById<TextView>(R.id.tv_play_top).clickWithTrigger {
            rootView.findViewById<RoundedImageView>(R.id.iv_video_top).gone()
            rootView.findViewById<RoundedImageView>(R.id.iv_video_top_cover).gone()
            rootView.findViewById<TextView>(R.id.tv_play_top).gone()
            rootView.findViewById<ExplainLayout>(R.id.explain_layout).playTopLayout(
                rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top),
                bean
            )
        }
        // Only posts the event; this fragment does not consume enterAnswerClick itself.
        rootView.findViewById<LinearLayout>(R.id.ll_enter_answer).clickWithTrigger {
            getViewModel()?.enterAnswerClick?.postValue(true)
        }
        // Restores the thumbnail, cover and play label when the explanation's player hands back
        // its view. The view is removed only if it is a direct child of rl_player_top
        // (indexOfChild not -1).
        rootView.findViewById<ExplainLayout>(R.id.explain_layout).setExplainVideoPlayListener { view ->
            rootView.findViewById<RoundedImageView>(R.id.iv_video_top).visible()
            rootView.let {
                it.findViewById<RoundedImageView>(R.id.iv_video_top_cover).visible()
            }
            rootView.let {
                it.findViewById<TextView>(R.id.tv_play_top).visible()
            }
            if (rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).indexOfChild(view) != -1) {
                rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top)
                    .removeView(view)
            }
        }
    }

    /**
     * Any see-state change simply refetches through the presenter, which reads the new _getIsSee
     * value.
     */
    override fun onIsSeeChanged(isSee: Boolean) {
        reload()
    }

    /**
     * 设置字体大小
     * @param rate 大小比率
     */
    override fun onFontSizeChanged(rate: Float) {
        // setTextSize(float) works in sp, so rate 1.25 gives a 20 title, a 15 comment count and an
        // 18.75 submit label.
        rootView.findViewById<TextView>(R.id.tv_question_title)
            .setTextSize(16f * rate)
        rootView.findViewById<TextView>(R.id.tv_question_comment_num)
            .setTextSize(12f * rate)
        rootView.findViewById<TextView>(R.id.tv_other_submit)
            .setTextSize(15f * rate)
        rootView.findViewById<ExplainLayout>(R.id.explain_layout)?.setFontSize(rate)
        rootView.findViewById<ExplainTopLayout>(R.id.explain_top_zg)?.setFontSize(rate)
    }

    /**
     * Left empty; font changes arrive through onFontSizeChanged instead.
     */
    override fun setFontSize(change: Float) {

    }

    /**
     * Left empty; see-state changes arrive through onIsSeeChanged instead.
     */
    override fun setIsSee(isSee: Boolean) {

    }

    /**
     * Does nothing without a bean. Otherwise it swaps the submit and enter-answer rows for the
     * description text.
     */
    override fun showIgnoreTipsLayout() {
        getBean()?.let {
            rootView.findViewById<TextView>(R.id.tv_question_des).visible()
            rootView.findViewById<LinearLayout>(R.id.ll_other_submit).gone()
            rootView.findViewById<LinearLayout>(R.id.ll_enter_answer).gone()
        }
    }

    /**
     * The container keeps a 345:190 ratio over screen width minus 30dp. Example: width 1080 at
     * density 3 gives (1080 - 90) * 190 / 345 = 545 px with integer division. The cast requires
     * the container's parent to be a LinearLayout.
     */
    override fun showTopVideoLayout(mediaImg: String) {
        rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).visible()
        GlideApp.with(rootView.findViewById<RoundedImageView>(R.id.iv_video_top))
            .load(mediaImg)
            .apply(GlideHelp.caseVideoDefault())
            .into(rootView.findViewById<RoundedImageView>(R.id.iv_video_top))
        val layoutParams =
            rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).layoutParams as LinearLayout.LayoutParams
        layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
        rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top)
            .layoutParams = layoutParams
    }

    /**
     * Intentionally a no-op here, so callers such as the page-change observer only see hideExplain
     * take effect.
     */
    override fun hideTopExplain() {
    }

    override fun onFragmentResume() {
    }

    /**
     * Only hides the container; any player already inside is left as it is.
     */
    override fun hideTopVideoLayout() {
        rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).gone()
    }

    /**
     * 顶部题型题号显示
     */
    override fun showQuestionType(typeStr:String) {
        // Empty strings stand in for missing current or maximum indexes from the view model.
        rootView.findViewById<ExplainTopLayout>(R.id.explain_top_zg).init(
            typeStr,
            getViewModel()?.getCurrentIndex(position) ?:"",
            getViewModel()?.maxIndex?:"")
    }
    /**
     * Holds the pending title listener so it can be removed when content is replaced, after it
     * runs and in onDestroyView.
     */
    private var contentGLis:ContentGlobalLayoutListener? = null
    /**
     * The fragment is held weakly, so the view tree observer does not keep it reachable. Once it
     * is collected, onGlobalLayout does nothing.
     */
    private class ContentGlobalLayoutListener(fg:TiKuDetailZhuGuanMaterialFragment,content:String)
        :ViewTreeObserver.OnGlobalLayoutListener{
        val weak:WeakReference<TiKuDetailZhuGuanMaterialFragment> = WeakReference(fg)
        var content = content
        /**
         * Fires on every layout pass until removed; changeGlobalContent removes it on the first
         * pass.
         */
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }
    /**
     * Removing the previous listener first means that when content arrives twice before a layout,
     * only the latest string is formatted.
     */
    override fun showContent(content: String) {
        contentGLis?.let { old ->
            rootView.findViewById<TextView>(R.id.tv_question_title)?.viewTreeObserver?.removeOnGlobalLayoutListener(old)
        }
        contentGLis = ContentGlobalLayoutListener(this,content)
        rootView.findViewById<TextView>(R.id.tv_question_title)?.let { v->
            v.viewTreeObserver?.addOnGlobalLayoutListener(contentGLis)
        }
    }
    /**
     * Formatting is deferred to layout because LatexUtil needs the title's measured width. The
     * listener is removed before setting the text, so the layout that the new text triggers does
     * not format again.
     */
    fun changeGlobalContent(content:String){
        rootView.findViewById<TextView>(R.id.tv_question_title)?.let { view->
            contentGLis?.let {
                view.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            view.text = LatexUtil.formatText(
                mActivity,
                content,
                SpannableStringBuilder(content),
                bean?.latex_data,
                view.width
            )
            view.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    /**
     * The label is made visible on every call; an empty count shows "0 条评论".
     */
    override fun showCommentNum(commentCount:String) {
        rootView.findViewById<TextView>(R.id.tv_question_comment_num).visibility = View.VISIBLE
        if (commentCount.isNotEmpty()){
            rootView.findViewById<TextView>(R.id.tv_question_comment_num).text = "$commentCount 条评论"
        }else{
            rootView.findViewById<TextView>(R.id.tv_question_comment_num).text = "0 条评论"
        }
    }
    /**
     * Connects the explanation's album request to onActivityResult. The callback is stored here
     * and cleared after it receives a path.
     */
    private var isNoteSelectPhoto = false
    private var noteImgResult:((String)->Unit)? = null

    override fun showExplain(bean: QuestionBean) {
        // The top layout is shown when the user has answered or in see or review mode, but never
        // in exam mode. For example, an answered exam question gives false.
        rootView.findViewById<ExplainLayout>(R.id.explain_layout).setShowTopLayout((bean.user_answer.isNotEmpty() || _getIsSee()|| _getIsReview()) && !_getIsExam())
        // The enter-answer row appears only when answer_img and answer_text are both null or
        // empty; either one being present hides it.
        if (bean.answer_img.isNullOrEmpty()){
            if (bean.answer_text.isNullOrEmpty()){
                rootView.findViewById<LinearLayout>(R.id.ll_enter_answer).visible()
            }else{
                rootView.findViewById<LinearLayout>(R.id.ll_enter_answer).gone()
            }
        }else{
            rootView.findViewById<LinearLayout>(R.id.ll_enter_answer).gone()
        }
        // ExplainLayout is initialised once with the bean, ids and callbacks; later calls only
        // reload it.
        if (!rootView.findViewById<ExplainLayout>(R.id.explain_layout).isInit()){
            rootView.findViewById<ExplainLayout>(R.id.explain_layout).init(
                position,
                bean,
                this,
                getViewModel()?.sheetID?:"",
                getViewModel()?.sheetTypeId?:"",
                getViewModel()?.tabKey?:"",
                getViewModel()?.tabType?:"",
                true,
                false,
                tagList = _getTagList(),
                appId = getViewModel()?.appID,
                appType = getViewModel()?.appType,
                albumSelected = {
                    isNoteSelectPhoto = true
                    noteImgResult = it
                    ImageShowUtils.selectPhotos(mActivity as Activity,this, 1, false)
                },
                editMyEnterAnswer = {
                    getViewModel()?.editEnterAnswerClick?.postValue(true)
                }
            )
        }else {
            rootView.findViewById<ExplainLayout>(R.id.explain_layout).reload()
        }
        // Ends in the opposite state of hideExplain: panel visible and submit row gone.
        rootView.findViewById<ExplainLayout>(R.id.explain_layout).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.ll_other_submit).visibility = View.GONE
    }


    /**
     * Only the cut icon is refreshed; the bean argument is not otherwise used.
     */
    override fun showTopExplain(bean: QuestionBean) {
        changeCutIcon()
    }

    /**
     * The icon shows cut only when the view model enables cutting or examOutChopQ is true and
     * is_chop is "1"; every other case forces it off.
     */
    private fun changeCutIcon(){
        if ((getViewModel()?.isHaveCutQ() == true) || (getViewModel()?.examOutChopQ == true)){
            rootView.findViewById<ExplainTopLayout>(R.id.explain_top_zg)
                .changeCutIcon(bean?.is_chop == "1")
        }else{
            rootView.findViewById<ExplainTopLayout>(R.id.explain_top_zg).changeCutIcon(false)
        }
    }

    override fun removeExamAnswer(questionId: String) {

    }
    /**
     * When quick-answer mode and an equal answer both hold, both _onNextChapter and _onNext run.
     * Exam or test mode alone calls only _onNext. Kotlin's == makes a null answer and a null
     * user_answer count as equal.
     */
    override fun checkNext() {
        getViewModel()?.let { vm->
            if (_isQuickAnswerModel() && bean?.answer == bean?.user_answer){
                _onNextChapter(vm.currentPosition.value?:0)
            }
            if (vm.isExam() || _isTestAnswerModel() || (_isQuickAnswerModel() && bean?.answer == bean?.user_answer)){
                _onNext()
            }
        }
    }

    /**
     * No option list is rendered on this page, so options are ignored.
     */
    override fun showOption(
        userAnswer: String?,
        answer: String?,
        options: List<OptionBean>
    ) {
    }

    override fun hideComment() {
        rootView.findViewById<TextView>(R.id.tv_question_comment_num).visibility = View.GONE
    }

    /**
     * Returns false when the explanation layout is missing.
     */
    override fun getPlayerScreenModeFull(): Boolean {
        return rootView.findViewById<ExplainLayout>(R.id.explain_layout)?.getPlayerScreenModeFull()?:false
    }

    /**
     * The top player height is recomputed with the showTopVideoLayout formula only when not full
     * screen, so a full-screen player keeps its size. The change is then forwarded to
     * ExplainLayout.
     */
    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        rootView.findViewById<ExplainLayout>(R.id.explain_layout)?.let {
            val playerView = rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top)
            if (!getPlayerScreenModeFull()) {
                val layoutParams = playerView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height =
                    (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)) * 190 / 345
                playerView.layoutParams = layoutParams
            }
            rootView.findViewById<ExplainLayout>(R.id.explain_layout)
                .onChangeConfiguration(isPortrait, isReverse)
        }
    }

    /**
     * Null titleImg changes nothing, not even visibility. Small images are decoded at (app width -
     * 40dp) x 100dp with a placeholder; big ones use the load extension. In both cases a tap
     * previews the same URL.
     */
    override fun showTitleImage(titleImg:String?,isBig:Boolean) {
        titleImg?.let {
            if (!isBig){
                GlideApp.with(mActivity)
                    .load(it)
                    .apply(
                        RequestOptions()
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .override(ScreenUtils.getAppScreenWidth()- SizeUtils.dp2px(40f),SizeUtils.dp2px(100f))
                    )
                    .into(rootView.findViewById<ImageView>(R.id.tv_question_title_img))
            }else{
                rootView.findViewById<ImageView>(R.id.tv_question_title_img).load(it)
            }
            rootView.findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.tv_question_title_img).applyNightMode()
            rootView.findViewById<ImageView>(R.id.tv_question_title_img).clickWithTrigger { view->
                ConvertImgUtils.showPreviewImg(mActivity, view, it)
            }
        }
    }

    /**
     * Only visibility changes; the previously loaded image stays in the view.
     */
    override fun hideTitleImage() {
        rootView.findViewById<ImageView>(R.id.tv_question_title_img).visibility = View.GONE
    }

    /**
     * Entries are keyed by question id, so a repeat answer replaces the earlier cache. Example:
     * wrongRemoveCount 3 with removeRightCount 2 and a right answer gives 3 >= 3, so the id is
     * added to clearQuestionList.
     */
    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        getViewModel()?.let { vm->
            vm.examAnswerList[cache.question_id] = cache
            if ((cache.right_answer == cache.user_answer) && (cache.removeRightCount+1 >= TiKuOnLineHelper.wrongRemoveCount)){
                vm.clearQuestionList.add(cache.question_id)
            }
            if (_isTestAnswerModel()){
                vm.examCacheAnswerList.add(cache.question_id)
            }
        }
    }

    /**
     * Every option is first set to "2" and then the one at index to "1". An out-of-range index
     * leaves all at "2", and nothing is submitted when the bean has no option list.
     */
    override fun addRightWrongAnswer(index:Int){
        getBean()?.option?.let {
            for (item in it) {
                item.setIsSelect("2")
            }
            it.getOrNull(index)?.setIsSelect("1")
            bean?.let { b ->
                mPresenter.submitAnswer(b, _getIsExam(), _isTestAnswerModel(),_getIsReview(),getViewModel())
            }
        }
    }


    /**
     * Besides reversing showExplain, the enter-answer row is shown unconditionally, whatever
     * answer_img or answer_text hold.
     */
    override fun hideExplain() {
        rootView.findViewById<ExplainLayout>(R.id.explain_layout).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.ll_other_submit).visibility = View.VISIBLE
        rootView.findViewById<LinearLayout>(R.id.ll_enter_answer).visible()

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The nullable view is used here because this can run before the view exists.
        view?.findViewById<ExplainLayout>(R.id.explain_layout)?.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Same request as initView, rebuilt from the current flags and view model.
     */
    override fun reload() {
        bean?.let {
            mPresenter.refreshData(position,it,detailAppType(getViewModel()?.appType),
                _getIsSee(), _getIsExam(),_getIsReview(),_isQuickAnswerModel(),_isTestAnswerModel(),getViewModel())
        }
    }
    /**
     * Tags reach only an already-initialised ExplainLayout; before init, they are supplied through
     * _getTagList in showExplain.
     */
    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        if (rootView.findViewById<ExplainLayout>(R.id.explain_layout) != null){
            if (rootView.findViewById<ExplainLayout>(R.id.explain_layout).isInit()){
                rootView.findViewById<ExplainLayout>(R.id.explain_layout).loadTagList(list)
            }
        }
    }
    override fun onFragmentPause() {
        super.onFragmentPause()
        // When the top player container is showing, the thumbnail, cover and play label are
        // restored, and VideoPlayer children met while scanning the container are removed.
        if (rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).visibility == View.VISIBLE){
            rootView.findViewById<RoundedImageView>(R.id.iv_video_top).visible()
            rootView.let {
                it.findViewById<RoundedImageView>(R.id.iv_video_top_cover).visible()
            }
            rootView.let {
                it.findViewById<TextView>(R.id.tv_play_top).visible()
            }
            for (index in 0 until rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).childCount) {
                if (rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top).getChildAt(index) is VideoPlayer) {
                    rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top)
                        .removeView(
                            rootView.findViewById<XUIRelativeLayout>(R.id.rl_player_top)
                                .getChildAt(index)
                        )
                }
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1202 with RESULT_OK is handled; cancelled or other results are ignored
        // silently.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val mSelected = Matisse.obtainPathResult(data)
            // The first selected path goes to the stored callback, which is then cleared. An empty
            // selection shows a toast.
            if (mSelected.size > 0) {
                if (isNoteSelectPhoto) {
                    noteImgResult?.let {
                        it(mSelected[0])
                    }
                    noteImgResult = null
                }
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {

    }

    /**
     * The pending title listener is removed before the base class tears the view down, while
     * rootView can still be searched.
     */
    override fun onDestroyView() {
        contentGLis?.let {
            rootView.findViewById<TextView>(R.id.tv_question_title)
                ?.viewTreeObserver
                ?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The position stored here is what getCurrentPosition later reads.
         */
        fun getInstance(pos:Int): TiKuDetailZhuGuanMaterialFragment {
            val fragment = TiKuDetailZhuGuanMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position",pos)
            fragment.arguments = bundle
            return fragment
        }
    }


}
