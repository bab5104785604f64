/*
 * Shows one choice question inside a material-question page and lets the user select, strike out
 * and submit options. The page position comes from the fragment arguments. initView and reload
 * pass the question bean to TiKuDetailChoicePresenter.refreshData, and the presenter calls back
 * into the show/hide methods here to build the screen. Option clicks change each
 * OptionBean.isSelect in place. Struck-out option keys are kept in viewModel.cutOptionsMap, keyed
 * by question id, and exam answers are kept in the viewModel's examAnswerList, clearQuestionList
 * and examCacheAnswerList. Both note-writing paths open a photo picker, whose result returns
 * through onActivityResult to the callback stored in noteImgResult.
 */
package com.lorlezo.module_tiku_online.fragment.detail.child

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorlezo.aliyunplayer.widget.VideoPlayer
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.TiKuOptionsAdapter
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.text_select.OnSelectListener
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailChoiceContract
import com.lorlezo.module_tiku_online.fragment.detail.BaseTiKuDetailMaterialFragment
import com.lorlezo.module_tiku_online.helper.DetailUtils
import com.lorlezo.module_tiku_online.presenter.TiKuDetailChoicePresenter
import com.trello.rxlifecycle2.components.support.RxFragment
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_choice_question.*

import java.lang.ref.WeakReference

/**
 * 在线做题 选择题 布局实现
 */
class TiKuDetailChoiceMaterialFragment : BaseTiKuDetailMaterialFragment<String,TiKuDetailChoiceContract.View,TiKuDetailChoiceContract.Presenter>(), TiKuDetailChoiceContract.View {

    companion object {
        /**
         * Stores the page index under "position", which getCurrentPosition reads back, falling
         * back to 0 when the arguments or the key are missing.
         */
        fun getInstance(pos:Int): TiKuDetailChoiceMaterialFragment {
            val fragment = TiKuDetailChoiceMaterialFragment()
            val bundle = Bundle()
            bundle.putInt("position",pos)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created together with the fragment; getPresenter returns this same instance, so the base
     * class and this class talk to one presenter.
     */
    val mPresenter: TiKuDetailChoicePresenter = TiKuDetailChoicePresenter()
    override fun getPresenter(): IPresenter<TiKuDetailChoiceContract.View> {
        return mPresenter
    }
    override fun initQuestionLayoutId(): Int {
        return R.layout.fragment_choice_question
    }

    override fun getCurrentPosition(): Int {
        return arguments?.getInt("position",0)?:0
    }

    /**
     * 选项适配器
     */
    lateinit var optionAdapter: TiKuOptionsAdapter

    /**
     * The layout listener currently waiting to format the question text. showContent replaces it,
     * and changeGlobalContent and onDestroyView detach it.
     */
    private var contentGLis:ContentGlobalLayoutListener? = null

    /**
     * 笔记选图时为 true，选图结果交给 noteImgResult
     */
    private var isNoteSelectPhoto = false

    /**
     * A one-shot receiver for the picked image path. It is set just before the picker opens and
     * cleared after the first path is delivered.
     */
    private var noteImgResult: ((String) -> Unit)? = null

    override fun initView() {
        super.initView()
        val questionBean = getBean()
        questionBean?.run{
            optionAdapter = TiKuOptionsAdapter()
            recyclerView.linear().adapter(optionAdapter)
            setListener()
            mPresenter.refreshData(position,questionBean,viewModel?.appType.detailAppType(),_getIsSee(),_getIsExam(),_getIsReview(),_isQuickAnswerModel(),_isTestAnswerModel(),viewModel)
        }
        // The event carries a question id, and each page reloads only when the id matches its own
        // question.
        viewModel?.redoQuestion?.observe(this,{
            if(it == getBean()?.question_id){
                reload()
            }
        })
        viewModel?.cutStateChange?.observe(this,{
            if(it == getBean()?.question_id){
                changeCutIcon()
            }
        })
        // When copying is allowed, selected title text can become a new note. Its photo action
        // saves the result callback and opens the picker for one image.
        if(TiKuOnLineHelper.isAllowAnswerCopy){
            tv_question_title.setTextIsSelectable(true)
            tv_question_title.initView()
            tv_question_title.setWriteNoteClick(object : OnSelectListener{
                override fun onTextSelected(content: CharSequence) {
                    viewModel?.run {
                        NoteDialogHelper.showAddNewNoteDialog(
                            mActivity, tabKey, "", content.toString(), this.appID,
                            this.appType, getBean()?.question_id
                                ?: "", TiKuOnLineHelper.getNoteTypeByTabType(tabType), sheetID, sheetTypeId,"","","",
                            "","",true,{_,_,_->},{
                                isNoteSelectPhoto = true
                                noteImgResult = it
                                ImageShowUtils.selectPhotos(mActivity,this@TiKuDetailChoiceMaterialFragment,1,false)
                            })
                    }
                }

            })
        }else{
            tv_question_title.setTextIsSelectable(false)
        }
    }


    private fun setListener(){
        tv_question_comment_num.setOnClickListener {
            // Opens the comment list. For the "sheet_muster" tab the sheet id and sheet type come
            // from the question bean; otherwise they come from the viewModel.
            ARouterUtils.goToCommentListActivity(viewModel?.appType?:"",viewModel?.appID?:"",viewModel?.tabKey?:"",viewModel?.tabType?:"","question",getBean()?.question_id?:"",
                UserUtils.getUserIDByAppId(viewModel?.appID?:""),if(viewModel?.tabKey == "sheet_muster") {
                    getBean()?.sheet_id?:""
                }else {
                    viewModel?.sheetID?:""
                },if(viewModel?.tabKey == "sheet_muster") {
                    getBean()?.sheet_type?:""
                }else{
                    viewModel?.sheetTypeId?:""
                },viewModel?.getAdChapterId(getBean())?:"",getBean()?.is_comment == "1",false,"",viewModel?.isHaveCReward?:false,viewModel?.commentRuleImg?:"",viewModel?.commentRuleDes?:"")
        }
        tv_submit.setOnClickListener {
            getBean()?.let {questionBean ->
                mPresenter.submitAnswer(questionBean,_getIsExam(),_isTestAnswerModel(),_getIsReview(),viewModel)
            }
        }
        // Hides the cover image and play button, then lets explain_layout put its player into the
        // top container.
        tv_play_top.clickWithTrigger {
            iv_video_top.gone()
            iv_video_top_cover.gone()
            tv_play_top.gone()
            explain_layout.playTopLayout(rl_player_top,getBean())
        }
        // When the explanation video starts, the top cover is restored. The view passed in is
        // removed from the top container only if it is a child there.
        explain_layout.setExplainVideoPlayListener {
            if(rl_player_top.visibility == View.VISIBLE){
                iv_video_top.visible()
                iv_video_top_cover.visible()
                tv_play_top.visible()
                if(rl_player_top.indexOfChild(it) != -1){
                    rl_player_top.removeView(it)
                }
            }
        }
    }

    /**
     * 显示题目的题型
     * @param typeStr Str 题目类型
     */
    override fun showQuestionType(typeStr: String) {
        // Besides the type text, the header gets the current index and the maximum index as
        // strings, with "" when there is no viewModel.
        explain_top.init(typeStr,viewModel?.getCurrentIndex(position)?:"",viewModel?.maxIndex?:"")
    }

    /**
     * 展示题目内容
     * @param content Str
     */
    override fun showContent(content: String) {
        // Formatting waits for layout because LatexUtil needs the title's real width, which is 0
        // before the first layout. Any older listener is detached first, so only the newest
        // content gets applied.
        contentGLis?.let {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        contentGLis = ContentGlobalLayoutListener(this,content)
        tv_question_title?.viewTreeObserver?.addOnGlobalLayoutListener(contentGLis)
    }

    fun changeGlobalContent(content:String){
        // Detaching the listener before setting the text stops the next global layout, which the
        // new text itself causes, from formatting the text again and again.
        tv_question_title?.run {
            contentGLis?.let {
                viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            val sp = SpannableStringBuilder(content)
            text = LatexUtil.formatText(mActivity,content,sp,getBean()?.latex_data, tv_question_title.width)
            movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    // 题干布局完成后，按控件宽度排版题目内容
    private class ContentGlobalLayoutListener(fg: TiKuDetailChoiceMaterialFragment, var content:String): ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * A weak reference, so the view tree that holds this listener does not keep the fragment
         * alive.
         */
        val weak = WeakReference(fg)
        override fun onGlobalLayout() {
            weak.get()?.run {
                changeGlobalContent(content)
            }
        }
    }

    /**
     * 展示顶部是否有视频布局
     * @param mediaImg Str
     */
    override fun showTopVideoLayout(mediaImg: String) {
        rl_player_top.visible()
        GlideApp.with(iv_video_top).load(mediaImg).apply(GlideHelp.caseVideoDefault()).into(iv_video_top)
        val layoutParams = rl_player_top.layoutParams as LinearLayout.LayoutParams
        // Keeps a 345:190 ratio over the screen width minus 30dp. For example, with width 1080px
        // and 30dp = 90px: (1080-90)*190/345 = 188100/345, which integer division gives as 545px.
        layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f))*190/345
        rl_player_top.layoutParams = layoutParams
    }

    /**
     * 隐藏顶部视频布局
     */
    override fun hideTopVideoLayout() {
        rl_player_top.gone()
    }

    /**
     * 显示题干配图
     * @param titleImg Str
     * @param isBig Boolean
     */
    override fun showTitleImage(titleImg: String,isBig: Boolean) {
        // A small image is decoded at the screen width minus 40dp by 100dp, with a placeholder on
        // loading and on error. A big image uses the plain load extension.
        if(!isBig){
            GlideApp.with(mActivity).load(titleImg)
                .apply(RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image)
                .override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(40f),SizeUtils.dp2px(100f)))
                .into(tv_question_title_img)
        }else{
            tv_question_title_img.load(titleImg)
        }
        tv_question_title_img.visibility = View.VISIBLE
        tv_question_title_img.applyNightMode()
        tv_question_title_img.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity,tv_question_title_img,titleImg)
        }
    }

    /**
     * 隐藏题干配图
     */
    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
        // Replaces the click handler with an empty one, so a hidden image no longer opens a
        // preview of the old URL.
        tv_question_title_img.setOnClickListener { }
    }

    /**
     * 评论数量
     * @param commentCount Str
     */
    override fun showCommentNum(commentCount: String) {
        tv_question_comment_num.visibility = View.VISIBLE
        // An empty count is shown as "0 条评论" rather than " 条评论".
        if (commentCount.isNotEmpty()) {
            tv_question_comment_num.text = "${commentCount} 条评论"
        } else {
            tv_question_comment_num.text = "0 条评论"
        }
    }

    /**
     * 展示选项
     * @param options MutableList<OptionBean>
     */
    override fun showOption(userAnswer:String?,answer:String?,options: MutableList<OptionBean>) {
        viewModel?.run {
            getBean()?.question_id?.let {
                // Restores this question's struck-out keys into the adapter before setData draws
                // the options.
                optionAdapter.changeCutList(cutOptionsMap[it] ?: arrayListOf())
            }
            // The font scale defaults to 1.0 when the viewModel has no value yet.
            val change = viewModel?.change?.value?:1.0f
            optionAdapter.setData(userAnswer,answer, change,_getIsSee(), isReview, isExam,options, getBean()?.latex_data?: arrayListOf())
            changeCommitBtnStatus()
            optionAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener{adapter, _, pos ->
                if(_getIsExam()){
                    // In an exam, a chopped question (is_chop "1") on the YEAR tab ignores clicks
                    // while examOutChopQ is true.
                    if(getBean()?.is_chop == "1" && viewModel?.tabType == ArouterParams.TabType.YEAR){
                        if(viewModel?.examOutChopQ == true) {
                            return@OnItemClickListener
                        }
                    }
                }
                if (pos < options.size) {
                    // A choice can change only when no answer is stored yet, or in exam or quick
                    // mode, and never in review or see mode.
                    if ((userAnswer.isNullOrEmpty() || isExam || _isQuickAnswerModel()) && !isReview && !_getIsSee()) {
                        getBean()?.question_id?.run {
                            val option = optionAdapter.data[pos]
                            // A click on a struck-out option only removes the strike
                            // (changeCutOption returns true), and the selection stays as it was.
                            if (changeCutOption(this, option, true)){
                                adapter.notifyDataSetChanged()
                                changeCommitBtnStatus()
                            }else {
                                // 多选
                                if (getBean()?.type == "2" || getBean()?.type == "8") {
                                    // Types "2" and "8" toggle the tapped option between "1"
                                    // (selected) and "2" or null (not selected). Other types clear
                                    // every option and select only the tapped one.
                                    if (options[pos].isSelect == null || options[pos].isSelect == "2") {
                                        options[pos].isSelect = "1"
                                    } else {
                                        options[pos].isSelect = "2"
                                    }
                                } else {  // 单选
                                    options.forEach {
                                        it.isSelect = "2"
                                    }
                                    options[pos].isSelect = "1"
                                }
                                adapter.notifyDataSetChanged()
                                // 单选点击自动提交答案
                                if (_getIsExam() || _isQuickAnswerModel() || _isTestAnswerModel()) {
                                    // Types "1" and "3" submit as soon as an option is picked. In
                                    // quick mode outside an exam, a question that already has
                                    // user_answer is not submitted again.
                                    if (getBean()?.type == "1" || getBean()?.type == "3") {
                                        getBean()?.run {
                                            if(!(_isQuickAnswerModel() && !_getIsExam() && user_answer.checkNotEmpty())){
                                                mPresenter.submitAnswer(this, _getIsExam(), _isTestAnswerModel(),_getIsReview(),viewModel)
                                            }
                                        }
                                    } else {
                                        // Other types are not submitted here. In exam or test mode
                                        // the current choice is only written to the exam cache.
                                        if(_getIsExam() || _isTestAnswerModel()) {
                                            getBean()?.run{
                                                mPresenter.addExamCache(this,_getIsExam() , _isTestAnswerModel())
                                            }
                                        }
                                        changeCommitBtnStatus()
                                    }
                                }else{
                                    changeCommitBtnStatus()
                                }
                            }
                        }
                    }
                }
            }
            // A long press toggles the strike on an option and clears its selection. It returns
            // true (event consumed) only when the change was made.
            optionAdapter.onItemLongClickListener = BaseQuickAdapter.OnItemLongClickListener{adapter, _, pos ->
                if(_getIsExam()){
                    if(getBean()?.is_chop == "1" && viewModel?.tabType == ArouterParams.TabType.YEAR){
                        if(viewModel?.examOutChopQ == true) {
                            return@OnItemLongClickListener false
                        }
                    }
                }
                if(!_getIsSee() && !_getIsReview() && (getBean()?.user_answer.isNullOrEmpty() || _getIsExam())) {
                    getBean()?.question_id?.run {
                        val option = optionAdapter.data[pos]
                        // The option is deselected before changeCutOption runs, so
                        // removeExamAnswerByCut computes the answer without this option.
                        option.isSelect = "2"
                        changeCutOption(this, optionAdapter.data[pos])
                        adapter.notifyDataSetChanged()
                        changeCommitBtnStatus()
                        return@OnItemLongClickListener true
                    }
                }
                return@OnItemLongClickListener false
            }
        }
    }

    /**
     * With isClick, the method only removes a key that is already struck and returns true; an
     * unstruck key returns false and changes nothing. Otherwise it toggles the key and always
     * returns false. Example: with cuts [A,C], a click on C gives [A] and true, a click on B gives
     * false, and a long press on B gives [A,C,B].
     */
    fun changeCutOption(qid:String , option:OptionBean,isClick:Boolean = false):Boolean{
        val cutList = viewModel?.cutOptionsMap?.get(qid)?: arrayListOf()
        if(isClick){
            if(cutList.contains(option.key)){
                cutList.remove(option.key)
                viewModel?.cutOptionsMap?.put(qid,cutList)
                optionAdapter.changeCutList(cutList)
                return true
            }
        }else{
            if(cutList.contains(option.key)){
                cutList.remove(option.key)
            }else{
                cutList.add(option.key)
                // Adding a strike can change the selected answer, so the cached exam answer is
                // brought up to date.
                removeExamAnswerByCut(qid)
            }
            viewModel?.cutOptionsMap?.put(qid,cutList)
            optionAdapter.changeCutList(cutList)
        }
        return false
    }

    /**
     * 展示解析
     */
    override fun showExplain(bean: QuestionBean) {
        explain_layout.visibility = View.VISIBLE
        tv_submit.visibility = View.GONE
        // The explanation layout is built on the first call and only reloaded after that. Its
        // photo callback works the same way as the note flow in initView.
        if(!explain_layout.isInit()){
            explain_layout.init(position,bean,this as RxFragment, viewModel?.sheetID?:"", viewModel?.sheetTypeId?:"",viewModel?.tabKey?:"",viewModel?.tabType?:"",false,false,_getTagList(),viewModel?.appID,viewModel?.appType,{
                isNoteSelectPhoto = true
                noteImgResult = it
                ImageShowUtils.selectPhotos(mActivity,this as Fragment,1,false)
            })
        }else{
            explain_layout.reload()
        }
        changeCutIcon()
    }

    /**
     * 隐藏解析
     */
    override fun hideExplain() {
        explain_layout.visibility = View.GONE
        tv_submit.visibility = View.VISIBLE
    }
    /**
     * 展示题目来源
     */
    override fun showExamQOutLayout() {
        tv_question_des.visible()
    }

    override fun hideSubmitBtn() {
        tv_submit.visibility = View.GONE
    }


    /**
     * 处理切换下一题
     */
    override fun checkNext() {
        viewModel?.run {
            // The page moves on automatically only in exam or test mode, or in quick mode when the
            // user's answer equals the correct answer.
            if (isExam || _isTestAnswerModel() || (_isQuickAnswerModel() && getBean()?.answer == getBean()?.user_answer)) {
                // At the last question this gives the chapter-done prompt.
                _onNextChapter(viewModel?.currentPosition?.value?:0)
                // _onNext runs 50ms after _onNextChapter. The delay is registered with addDispose.
                addDispose(waitMillsUI(50) {
                    _onNext()
                })
            }
        }
    }

    /**
     * 添加考试的答案
     */
    override fun addExamAnswer(cache: OnlineUserAnswerCacheBean) {
        viewModel?.run{
            // Keyed by question id, so a second answer to the same question replaces the first.
            examAnswerList[cache.question_id] = cache
            if(_isTestAnswerModel()){
                examCacheAnswerList.add(cache.question_id)
            }
            if(cache.right_answer == cache.user_answer){
                // 算上本次答对，达到答对次数后加入清除列表
                if(cache.removeRightCount + 1 >= TiKuOnLineHelper.wrongRemoveCount){
                    clearQuestionList.add(cache.question_id)
                }
            }
        }
    }

    /**
     * 移除这道题的答案
     */
    override fun removeExamAnswer(questionId: String) {
        // Removes the question from all three collections; a question that is not in a collection
        // is left alone.
        viewModel?.run{
            if(examAnswerList.containsKey(questionId)){
                examAnswerList.remove(questionId)
            }
            if(clearQuestionList.contains(questionId)){
                clearQuestionList.remove(questionId)
            }
            if(examCacheAnswerList.contains(questionId)){
                examCacheAnswerList.remove(questionId)
            }
        }
    }

    private fun removeExamAnswerByCut(qid:String){
        // The answer is rebuilt from the adapter's current selection. In an exam it is also
        // written back to the bean, so a later submit uses it.
        val userAnswer = DetailUtils.getAnswer(optionAdapter.data)
        if(_getIsExam()){
            getBean()?.run {
                user_answer = userAnswer
            }
        }
        viewModel?.run{
            if(userAnswer.isEmpty()){
                //答案被全部删除了，那就清掉
                removeExamAnswer(qid)
            }else{
                //答案不为空，那就更新一下
                examAnswerList[qid]?.user_answer = userAnswer
                //如果是没被删除的答案是正确答案了，那就移除清错题列表里面
                if(getBean()?.answer == userAnswer && clearQuestionList.contains(qid)){
                    clearQuestionList.remove(qid)
                }
            }
        }
    }

    /**
     * 隐藏评论
     */
    override fun hideComment() {
        tv_question_comment_num.visibility = View.GONE
    }

    /**
     * 重新加载
     */
    override fun reload(){
        // Runs the same refresh as initView, so every show/hide callback runs again with the
        // current mode flags.
        getBean()?.let {questionBean ->
            mPresenter.refreshData(position,questionBean,viewModel?.appType.detailAppType(),_getIsSee(),_getIsExam(),_getIsReview(),_isQuickAnswerModel(),_isTestAnswerModel(),viewModel)
        }
    }

    override fun onIsSeeChanged(isSee: Boolean) {
        LogUtils.d("tiku_dev","TiKuDetailChoiceMaterialFragment.onIsSeeChanged","收到消息","isSee",isSee,this)
        // setIsSee ignores the flag and only calls reload.
        this.setIsSee(isSee)
    }
    /**
     * 修改提交答案按钮的状态
     */
    fun changeCommitBtnStatus(){
        // The submit button is highlighted when DetailUtils.getAnswer finds at least one selected
        // option. It is left unchanged when the bean or its option list is null.
        getBean()?.let {
            it.option?.let {
                if(DetailUtils.getAnswer(it).checkNotEmpty()){
                    tv_submit.background = SkinManager.get().getDrawable(R.drawable.questions_submit_answer_select_bg)
                    tv_submit.setTextColor(SkinManager.get().getColor(R.color.blue_3982f7))
                }else{
                    tv_submit.background = SkinManager.get().getDrawable(R.drawable.questions_submit_answer_bg)
                    tv_submit.setTextColor(SkinManager.get().getColor(R.color.color_999999))
                }
            }
        }
    }

    override fun onNightModeChanged(isNight: Boolean) {
        explain_layout?.onNightModeChanged(isNight)
    }
    override fun onFontSizeChanged(rate: Float) {
        setFontSize(rate)
    }
    override fun setFontSize(change: Float) {
        // Base sizes in sp are multiplied by the rate; for example, a rate of 1.2 makes the title
        // 19.2sp. The header, the explanation and the options are scaled with the same factor.
        tv_question_title.textSize = 16f*change
        tv_question_comment_num.textSize = 12f*change
        tv_submit.textSize = 15f*change
        explain_top.setFontSize(change)
        explain_layout.setFontSize(change)
        optionAdapter.applyFontSizeChange(change)
    }
    override fun setIsSee(isSee: Boolean) {
        reload()
    }
    override fun hideTopExplain() {

    }

    override fun showTopExplain(bean: QuestionBean) {

    }

    private fun changeCutIcon(){
        // The cut icon is lit only when strike-out is enabled through isHaveCutQ or examOutChopQ
        // and the question has is_chop "1".
        if(viewModel?.isHaveCutQ != true && viewModel?.examOutChopQ != true){
            explain_top.changeCutIcon(false)
        }else{
            explain_top.changeCutIcon(getBean()?.is_chop == "1")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Passed on so the explanation layout can react when the page becomes visible or hidden.
        explain_layout?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onChangeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        explain_layout?.run {
            // The top player height is recalculated with the same 345:190 formula only when the
            // player is not full screen; the layout then gets the configuration change.
            if(!getPlayerScreenModeFull()){
                val layoutParams = rl_player_top.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f))*190/345
                rl_player_top.layoutParams = layoutParams
            }
            onChangeConfiguration(isPortrait,isReverse)
        }
    }

    override fun getPlayerScreenModeFull(): Boolean {
        return explain_layout?.getPlayerScreenModeFull()?:false
    }

    override fun onTagListInit(list: List<TiKuQuestionTagBean>) {
        // Tags are applied only to an initialised explanation layout; before that, init gets them
        // through _getTagList().
        if(explain_layout?.isInit() == true){
            explain_layout.loadTagList(list)
        }
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // When the page pauses, the top cover comes back and VideoPlayer children are removed from
        // the top container.
        if(rl_player_top.visibility == View.VISIBLE){
            iv_video_top.visible()
            iv_video_top_cover.visible()
            tv_play_top.visible()
            for(i in 0 until rl_player_top.childCount){
                val child = rl_player_top.getChildAt(i)
                if(child is VideoPlayer){
                    rl_player_top.removeView(child)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only picker results with request code 1202 and RESULT_OK are handled. The first path
        // goes to the note callback, which is then cleared so a later result cannot reach it.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            val sourcePaths = Matisse.obtainPathResult(data)
            if(sourcePaths.size > 0) {
                if (isNoteSelectPhoto) {
                    noteImgResult?.invoke(sourcePaths[0])
                    noteImgResult = null
                }
            }else{
                ToastUtils.showShort("图片选择失败")
            }
        }
    }

    override fun onDestroyView() {
        // Detaches a pending layout listener while the title view still exists, before the base
        // class tears the view down.
        contentGLis?.run {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        }
        super.onDestroyView()
    }

}
