/*
 * Runs a question-practice screen. It reads launch arguments, fills an activity-scoped ViewModel
 * from the static lists in QuestionConstants, and pages through those questions in a ViewPager
 * backed by TestCenterFragmentAdapter. Page changes, the see-answer toggle and next requests
 * travel as LiveData on that ViewModel, and setBottomState redraws the title bar, bottom bar and
 * animated progress strip for the current index. Actions such as collecting, moving to the next
 * chapter or leaving go to QuestionTestCenterPresenter, which answers through the contract
 * callbacks. Text-to-speech state lives in the tag of iv_play_audio, and mTts must exist before
 * anything can be spoken.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.model.GuidePage
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.Event.EventTCRealCommit
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.subText200
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.PermissionHelper
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UMEventUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.DiscountPriceWindow
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.QuestionTestCenterActivity
import com.lorlezo.module_tiku_online.adapter.TestCenterFragmentAdapter
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterContract
import com.lorlezo.module_tiku_online.presenter.QuestionTestCenterPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow3
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_question_test_center.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class QuestionTestCenterFragment : BasePresenterFragment<String,QuestionTestCenterContract.View,QuestionTestCenterContract.Presenter>(),QuestionTestCenterContract.View {
    /**
     * Obtained from mActivity's ViewModelProvider, so every component that asks the same activity
     * for this class gets the same instance and sees the same list and position.
     */
    internal var viewModel: TiKuQuestionDetailViewModel? = null
    private var mAdapter:TestCenterFragmentAdapter?=null
    var mPresenter = QuestionTestCenterPresenter()
    private var unlockHelper: UnlockHelper? = null
    internal var systemSettingPopupWindow: SystemSettingPopupWindow3? = null

    var is_child_question = false
    var title:String?=null
    var app_id:String?=null
    var app_type:String?=null
    var position = 0
    var wrong_type:String?=null
    var chapter_id:String?=null
    var chapter_parent_id:String?=null
    var chapter_level:String?=null
    /**
     * Counts page changes toward the discount check. It stops growing at 10, so checkGoodsCanLevel
     * runs at most once for each fragment instance.
     */
    private var topAdChangeNum = 0
    var sheet_category:String?=null
    var sheet_type_id:String?=null
    var sheet_id = ""

    /**
     * When true, gotoPage refuses indices 5 and above, so only the first five pages (0–4) can be
     * reached through it.
     */
    private var isTestSeeModel = false
    override fun initLayoutId(): Int = R.layout.fragment_question_test_center

    override fun getPresenter(): IPresenter<QuestionTestCenterContract.View> = mPresenter

    override fun initView() {
        viewModel = ViewModelProvider(mActivity).get(TiKuQuestionDetailViewModel::class.java)
        arguments?.let {
            title = it.getString("title", "")
            childTitle = it.getString("child_title", "")
            app_id = it.getString("app_id", "")
            app_type = it.getString("app_type", "")
            position = it.getInt("position", 0)
            wrong_type = it.getString("wrong_type", "default")
            sheet_id = it.getString("sheet_id") ?: ""
            chapter_id = it.getString("chapter_id", "")
            chapter_parent_id = it.getString("chapter_parent_id", "")
            chapter_level = it.getString("chapter_level", "")
            sheet_category = it.getString("sheet_category", "exam_default")
            // tab_key is not assigned anywhere in initView, so this event carries whatever the
            // field holds at this point, which is "sheet" by default.
            UMEventUtils.onEvent("user_enter_question_detail", hashMapOf("tab_key" to tab_key, "wrong_type" to (wrong_type?:""), "sheet_type" to (sheet_category?:"")))
            sheet_type_id = it.getString("sheet_type", "")
            limit_time_tips = it.getString("limit_time_tips", "")
            is_allow_pause = it.getBoolean("is_allow_pause", true)
            is_child_question = it.getBoolean("is_child_question", false)
            showStatisticsBtn = it.getBoolean("show_statistics_btn",true)
            isTestSeeModel = it.getBoolean("have_test_see_model", false)
        }
        // Resolved from app_id, with an empty string passed when no app id was supplied.
        user_id = UserUtils.getUserIDByAppId(app_id?:"")
        unlockHelper = UnlockHelper(mActivity)
        initTitleBar()
        // A stored font scale of 1f is used when nothing is saved. It is pushed to vm.change
        // below, so observers of that LiveData receive it.
        var fontSize = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f)
        viewModel?.let{ vm->
            bindData(vm)
            // Child-question screens and normal screens read different static lists. Both are
            // assigned before currentPosition is set, so observers that index vm.list work against
            // this screen's questions.
            if (is_child_question){
                vm.list = QuestionConstants.getChildQuestionList()
            }else{
                vm.list = QuestionConstants.getQuestionList()
            }
            vm.materialList = QuestionConstants.getMaterialsBeanList()
            // Each question id gets its own LiveData slot. If two questions share an id, the later
            // put replaces the earlier slot.
            vm.list.forEach { t->
                vm.tagMap[t.question_id] = MutableLiveData()
            }
            vm.change.value = fontSize
            vm.currentPosition.value = position
            vm.tabKey = tab_key
            vm.tabType = tab_type
            // emptyWithDefault fills in "year" and "5" when the presenter's sheet info gives
            // nothing usable for these fields.
            vm.tcRealTabKey = mPresenter.sheetInfoBean?.question_source_key.emptyWithDefault("year")
            vm.tcRealTabType = mPresenter.sheetInfoBean?.question_source_type.emptyWithDefault("5")
            vm.commentSource = "question"
            vm.sheetID = sheet_id
            vm.chapterId = chapter_id?:""
            vm.chapterParentId = chapter_parent_id?:""
            vm.sheetTypeId = sheet_type_id?:""
            vm.appType = app_type?:""
            vm.appID = app_id?:""
            vm.title = title?:""
            vm.childTitle = childTitle
            mAdapter = TestCenterFragmentAdapter(vm.list, childFragmentManager)
            viewPager.adapter = mAdapter
            viewPager.setTestSeeModel(isTestSeeModel)
            // The height left for pages is the screen minus the status bar and the action bar. For
            // example, 2340 − 80 − 168 gives 2092 px.
            vm.parentFragmentViewpagerHeight = ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getActionBarHeight()
            // Page 0 is where the ViewPager already sits, so a jump is only needed for other
            // indices. gotoPage silently ignores an index outside the adapter or past the trial
            // limit.
            if (position != 0) {
                gotoPage(position, true)
            }
            addListener()
            // Draws the bars for the starting index right away, because no onPageSelected callback
            // arrives for the initial page.
            setBottomState(position)
        }
    }

    private fun initTitleBar(){
        tv_t_c_title.text = title?:""
        tv_l_title.text = title?:""
        tv_t_c_child_title.text = childTitle
        tv_l_child_title.text = childTitle
        // Only the landscape-style child title is hidden when empty. The other child-title view
        // still receives the empty text.
        if(childTitle.isNullOrEmpty()){
            tv_l_child_title.gone()
        }
        rl_t_c_title_bar.topMarginStatusBarHeight()
        // The title layout is sized to cover the status bar plus the action bar, matching the top
        // margin given to the bar itself.
        rl_t_c_title_layout.layoutParams = rl_t_c_title_layout.layoutParams.apply {
            height = BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight()
        }
        rl_t_c_back.clickWithTrigger {
            (mActivity as QuestionTestCenterActivity).onBackPressed()
        }
        // Sharing does nothing until the presenter holds sheetInfoBean. Empty unlock title and
        // head text fall back to the literals shown.
        iv_t_c_share.clickWithTrigger {
            mPresenter.sheetInfoBean?.let { sheetInfoBean ->
                unlockHelper?.let { helper ->
                    helper.shareQQAndWx(
                            sheetInfoBean.unlock_top_img,
                            sheetInfoBean.unlock_title.emptyWithDefault("示例必背考点升级啦~"),
                            sheetInfoBean.unlock_head.emptyWithDefault("点题结合，边做边背，还原热频考点，提高复习效率"),
                            sheetInfoBean.unlock_img,
                            Constants.shareUrl,
                            "",
                            true
                    )?.showUnlock()
                }
            }
        }
    }

    private fun bindData(vm: TiKuQuestionDetailViewModel) {
        // Toggling the see-answer state redraws the bulb icons. It falls back to position 0 when
        // no position has been set yet.
        vm.isSee.observe(this,{
            val currentPosition = viewModel?.currentPosition?.getValue() ?: 0
            setBottomState(currentPosition)
        })
        // Every page change does two things: it advances the discount counter while the stored day
        // string differs from today's yyyyMMdd, and it asks playNextText to restart speech at
        // index 0 for the new question. playNextText only acts if audio was already playing.
        vm.currentPosition.observe(this,{
            if (topAdChangeNum < 10 && SPUtils.getInstance().getString("question_top_ad_time")!=TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))){
                topAdChangeNum++
                if (topAdChangeNum == 10){
                    mPresenter.checkGoodsCanLevel(app_id,app_type)
                }
            }
            playNextText(0)
        })
        // A true value advances one page while a next page exists. On the last question nothing
        // moves.
        vm.next.observe(this,{
            if (it){
                val newPosition = (vm.currentPosition.value?:0) + 1
                if (newPosition < vm.list.size){
                    gotoPage(newPosition, true)
                }else if (vm.list.size == newPosition){
                }
            }
        })
        // If the audio bar is hidden, this opens it and starts at the given index. Otherwise it
        // jumps straight to that entry when the presenter's voicePlayList already covers it, or
        // asks for the list to be rebuilt from that index.
        vm.playTCAllIndex.observe(this,{
            if (ab_audio.visibility == View.GONE){
                showAudioLayout(it)
            }else{
                if (mPresenter.voicePlayList.isNotEmpty() && mPresenter.voicePlayList.size>it){
                    mPresenter.currentPlayIndex = it
                    playText(mPresenter.voicePlayList[it])
                }else{
                    playNextText(it)
                }
            }
        })
    }

    /**
     * count is 0 when there is no adapter, so no move happens then. Example: with 10 pages and
     * trial mode on, index 4 scrolls but index 5 only shows a toast.
     */
    private fun gotoPage(position: Int, smooth: Boolean) {
        val count = viewPager?.adapter?.count ?: 0
        if(count>position){
            if (isTestSeeModel && position >= 5){
                ToastUtils.showShort("后面的题目还未解锁哦~")
            }else{
                viewPager.setCurrentItem(position, smooth)
            }
        }
    }
    /**
     * selectIndex of -1 means no page is waiting to be restored when the screen resumes.
     */
    override fun onEventResume() {
        if (selectIndex !=-1){
            gotoPage(selectIndex, false)
        }
    }

    private fun addListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The posted position reaches observers later, so setBottomState is called directly
            // with the new index to redraw at once.
            override fun onPageSelected(position: Int) {
                viewModel?.currentPosition?.postValue(position)
                setBottomState(position)
            }
        })
        rl_t_c_back.clickWithTrigger {
            onBack()
        }
        ll_give_a_cue.clickWithTrigger {
            giveACue()
        }
        ll_give_a_cue_all.clickWithTrigger {
            giveACue()
        }
        ll_audio_1.clickWithTrigger {
            showAudioLayout(0)
        }
        ll_audio_2.clickWithTrigger {
            showAudioLayout(0)
        }
        // Tag 0 marks audio as idle. playCurrentText reads 0 or 2 as "start" and 1 as "stop".
        iv_play_audio.tag = 0
        iv_play_audio.clickWithTrigger {
            playCurrentText(0)
        }
        // Closing the bar re-enables both entry buttons, which showAudioLayout disabled, and
        // silences the speech engine.
        iv_close_audio.clickWithTrigger {
            ab_audio.gone()
            ll_audio_1.isEnabled = true
            ll_audio_2.isEnabled = true
            stopAudio()
        }
        ll_audio_type_1.clickWithTrigger {
            showChangeAudioTone()
        }
        // The request asks for the opposite of the current state: a bean whose is_collect is "1"
        // is sent false. The icon only changes when the presenter later calls refreshCollectState.
        ll_collect.clickWithTrigger {
            viewModel?.let { vm->
                val currentPosition = vm.currentPosition.value?:0
                if(vm.list.size>currentPosition){
                    val bean = vm.list[currentPosition]
                    mPresenter.requestCollect(vm.appID?:"",vm.appType?:"",vm.sheetID?:"",UserUtils.getUserIDByAppId(vm.appID?:""),bean.question_id?:"","1" != bean.is_collect,vm.sheetTypeId?:"")
                }
            }
        }
        // The presenter decides the next chapter. If it is locked, the presenter can answer
        // through showNextChapterLockDialog.
        rb_next.clickWithTrigger {
            mPresenter.nextChapter(app_id, app_type, user_id, tab_key, tab_type, chapter_id, sheet_id, sheet_type_id)
        }
        ll_more.clickWithTrigger(block = PopupSetupLambda(this))
        // Opens the comment list for the current question. The sheet id is passed twice, in two
        // parameter slots.
        tv_comment.clickWithTrigger {
            viewModel?.let { vm->
                val currentPosition = vm.currentPosition.value?:0
                if(vm.list.size>currentPosition){
                    val bean = vm.list[currentPosition]
                    ARouterUtils.goToCommentListActivity(vm.appType?:"",vm.appID?:"","sheet_test_center",
                            "104",
                            "question",bean.question_id?:"",
                            UserUtils.getUserIDByAppId(vm.appID?:""),vm.sheetID?:"",
                            vm.sheetTypeId?:"",vm.sheetID?:"")
                }
            }
        }
        layout_write_comment.clickWithTrigger(block = CommentLambda(this@QuestionTestCenterFragment))
    }

    override fun refreshCollectState(
            questionId: String,
            isCollect: Boolean
    ) {
        // Updates the first bean whose id matches and then returns, so a duplicate id later in the
        // list keeps its old state. The redraw uses the current page, not the index of the updated
        // bean.
        viewModel?.let { vm ->
            vm.list?.let { list->
                list.forEach { bean ->
                    if (bean.question_id == questionId) {
                        bean.is_collect = if(isCollect){"1"}else{"0"}
                        setBottomState(vm.currentPosition?.value?:0)
                        return
                    }
                }
            }
        }
    }

    /**
     * limit_time_tips, is_allow_pause and the tab fields are overwritten from arguments only where
     * initView reads them. tab_type and tab_key keep these defaults.
     */
    var limit_time_tips = ""
    var tab_type = ArouterParams.TabType.SHEET
    var tab_key = "sheet"
    var is_allow_pause = true

    private var selectIndex = -1

    /**
     * Always refreshes the bulb icons. If position is outside the list, nothing else changes.
     * Questions of type "120" switch to the ll_bottom_all bar and the alternate title layout;
     * every other type shows the counter, collect icon, comment count and progress strip.
     */
    fun setBottomState(position: Int) {
        if (viewModel?.isSee?.value == true) {
            iv_see_answer.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_light_bulb_on))
            iv_see_answer_1.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_light_bulb_on))
        } else {
            iv_see_answer.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_light_bulb_off))
            iv_see_answer_1.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_light_bulb_off))
        }
        viewModel?.list?.let {
            if (it.size > position) {
                val bean = it[position]
                if (bean.type == "120") {
                    rl_t_c_title_layout.background = SkinManager.get().getDrawable(R.drawable.bg_tc_d_bar)
                    ll_bottom.gone()
                    ll_bottom_all.visible()
                    rl_child_title.gone()
                    tv_t_c_title.gone()
                    ll_l_title.visible()
                } else {
                    tv_comment.text = "${bean.comment_count}条评论"
                    if ("1" == bean.is_collect) {
                        SkinManager.get().setViewBackground(iv_collection, R.drawable.ico_collect_h_1)
                    } else {
                        SkinManager.get().setViewBackground(iv_collection, R.drawable.ico_collect_n_1)
                    }
                    // The total shown is the list size minus one, but never below 1. For example,
                    // 11 questions at position 2 read "3 /10", and a single question reads "1 /1".
                    val str = SpanUtils().append("${position + 1} ").setForegroundColor(SkinManager.get().getColor(R.color.gray_333333)).append("/${(it.size - 1).coerceAtLeast(1)}").create()
                    tv_t_c_progress_num.text = str
                    rl_t_c_title_layout.setBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                    ll_bottom.visible()
                    ll_bottom_all.gone()
                    rl_child_title.visible()
                    tv_t_c_title.visible()
                    ll_l_title.gone()
                    // Any running animation is cancelled first so that two animators never write
                    // the strip's width at the same time.
                    progressAnimator?.cancel()
                    // Each step is the screen width divided by max(size − 1, 1). With a 1080 px
                    // screen and 11 questions a step is 108 px, so position 2 animates from the
                    // current measured width to 324 px over 500 ms.
                    val width: Int = ScreenUtils.getAppScreenWidth() / ((it.size - 1).coerceAtLeast(1))
                    progressAnimator = ValueAnimator.ofInt(tv_q_progress.measuredWidth, width * (position + 1))
                    progressAnimator?.duration = 500
                    progressAnimator?.interpolator = LinearInterpolator()
                    progressAnimator?.addUpdateListener {
                        val params = tv_q_progress.layoutParams as RelativeLayout.LayoutParams
                        params.width = it.animatedValue as Int
                        tv_q_progress.layoutParams = params
                    }
                    progressAnimator?.start()
                    // A title containing the "%s" placeholder triggers the "TCQuestion" guide
                    // page.
                    if (bean.title.contains("%s")) {
                        showGuide()
                    }
                }
            }
        }
    }

    /**
     * Kept so later redraws, configuration changes and onDestroyView can cancel an animation that
     * is still running.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * A one-shot receiver for the image path returned under request code 1202. It is cleared after
     * it is delivered once.
     */
    internal var imgResult: ((String) -> Unit)? = null
    private var showStatisticsBtn: Boolean = true

    /**
     * Submits the answers and saves the current question as the resume record. The screen closes
     * only after addUserAnswerSuccess, or after the user picks exit in the failure dialog.
     */
    private fun onBack() {
        mPresenter.addUserAnswer(app_id, app_type, user_id, tab_key, tab_type, sheet_id, sheet_type_id)
        setRecord()
    }

    var user_id:String?=null

    override fun addUserAnswerSuccess() {
        // Result code 2401 tells the launching screen that the answer record step has finished.
        mActivity.setResult(2401)
        finishActivity()
    }

    override fun addUserAnswerFailed() {
        // No dialog is shown if the activity is already finishing. Retry sends the same submission
        // again, and exit still returns 2401 before closing.
        if (!mActivity.isFinishing){
            DialogHelper.showDialog(mActivity, "提交答题记录失败，是否重试？", "退出", "重试") {
                if (it){
                    mPresenter.addUserAnswer(app_id, app_type, user_id, tab_key, tab_type, sheet_id, sheet_type_id)
                }else{
                    mActivity.setResult(2401)
                    finishActivity()
                }
            }
        }
    }

    override fun showNextChapterLockDialog() {
        // Before closing, it posts a plain string event on EventBus so that any subscriber
        // listening for that string can react to the locked chapter.
        DialogHelper.showDialog(mActivity, "抱歉，检测到您尚未解锁下一章节，请解锁后重试", "", "去解锁") {
            EventBus.getDefault().post("tc_answer_chapter_next_lock")
            finishActivity()
        }
    }

    internal fun toErrorCorrection() {
        viewModel?.let { vm ->
            val currentPosition = vm.currentPosition.value?:0
            // Only acts when the current index lies inside the list. The ids after the question id
            // come from the ViewModel, but sheet_type_id comes from this fragment's field.
            if(vm.list.size>currentPosition){
                val bean = vm.list[currentPosition]
                ARouterUtils.goToErrorCorrectionActivity(bean.question_id?:"", viewModel?.sheetID?:"", viewModel?.appID?:"", viewModel?.appType?:"", viewModel?.tabKey?:"", sheet_type_id)
            }
        }
    }

    private fun giveACue() {
        viewModel?.let { vm ->
            val isSee = !(viewModel?.isSee?.value ?: false)
            if (!isSee) {
                mPresenter.clearSeeIndex(vm.list.toMutableList())
            }
            vm.isSee.postValue(isSee)
        }
    }

    fun onBackPressed() {
        // When isTakeView is true, the answers are submitted first and closing waits for the
        // presenter. Otherwise the screen closes at once.
        if (isTakeView){
            onBack()
        }else{
            finishActivity()
        }
    }

    override fun showLevelTopAd(money: String) {
        // The window is built once and reused. Its click action routes to the upgrade screen with
        // this app's ids.
        if (discountPriceWindow == null) {
            discountPriceWindow = DiscountPriceWindow(mActivity, money, {
                ARouter.getInstance().build("/find/CommodityUpgradeActivity")
                        .withString("app_id", app_id)
                        .withString("app_type", app_type)
                        .withString("goods_level_type", ArouterParams.GoodsLevelType.QUESTION).navigation()
            })
        }
        discountPriceWindow?.let {
            // Saving today's yyyyMMdd string ends the page-change counting in bindData for the
            // rest of the day.
            SPUtils.getInstance().put("question_top_ad_time", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")))
            it.showPopupWindow()
            // The popup closes itself after 10 seconds. The timer is registered through
            // addDispose.
            val timer = Observable.timer(10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { _ ->
                        it.dismiss()
                    }
            addDispose(timer)
        }
    }

    private var discountPriceWindow: DiscountPriceWindow? = null

    private fun setRecord(){
        viewModel?.let { vm->
            val currentPosition = vm.currentPosition.value?:0
            if(vm.list.size>currentPosition){
                val bean = vm.list[currentPosition]
                // Questions with an empty id are not recorded, so the previous record stays in
                // place.
                if (bean.question_id.checkNotEmpty()){
                    TiKuOnLineHelper.setTCRecord(sheet_id,chapter_parent_id,chapter_id, bean.question_id?:"",app_type.detailAppType())
                }
            }
        }
    }

    override fun setCommentState() {
        viewModel?.let { vm ->
            val currentPosition = vm.currentPosition.value?:0
            if(vm.list.size>currentPosition){
                val bean = vm.list[currentPosition]
                // A null or empty count is treated as 0, so the first comment shows "1条评论". Each
                // call adds exactly one.
                bean.comment_count = (bean.comment_count.checkNullOrEmptyReturn0().toInt()+1).toString()
                tv_comment.text = "${bean.comment_count}条评论"
            }
        }
    }

    //     -------------------------------------- 语音播放start --------------------------------------

    internal var mTts: TextToSpeech? = null
    /**
     * The first call only creates the engine and passes playIndex to AudioInitListener. Both entry
     * buttons are disabled at once so a second tap cannot create another engine. Later calls show
     * the bar and start playing directly.
     */
    private fun showAudioLayout(playIndex: Int) {
        if (mTts == null){
            ll_audio_1.isEnabled = false
            ll_audio_2.isEnabled = false
            mTts = TextToSpeech(this@QuestionTestCenterFragment.mActivity, AudioInitListener(this@QuestionTestCenterFragment,playIndex))
        }else{
            ab_audio.visible()
            playCurrentText(playIndex)
            ll_audio_1.isEnabled = false
            ll_audio_2.isEnabled = false
        }
    }

    internal fun playCurrentText(playIndex: Int) {
        // The test is true only for tag 0 or 2. It sets the playing tag and asks the presenter to
        // build speech text from the current question, starting at playIndex. Tag 1 stops playback
        // instead. Nothing is built while currentQuestion is null.
        if (!(iv_play_audio.tag != 0 && iv_play_audio.tag != 2)){
            iv_play_audio.tag = 1
            iv_play_audio.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_pause_1))
            viewModel?.let { vm->
                vm.currentQuestion?.let {question->
                    val list = vm.list ?: arrayListOf<QuestionBean>()
                    mPresenter.changePlayText(list.toMutableList() , question , playIndex)
                }
            }
        }else{
            stopAudio()
        }
    }

    internal fun stopAudio() {
        iv_play_audio.tag = 0
        iv_play_audio.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_start_3))
        // Posting -1 tells observers of playTCAllIndexChange that no entry is being read.
        viewModel?.playTCAllIndexChange?.postValue(-1)
        mTts?.stop()
    }

    private fun playNextText(playIndex: Int) {
        // Continues only while audio is playing (tag 1, or 2). An idle player stays silent when
        // the page changes.
        if (iv_play_audio.tag == 2 || iv_play_audio.tag == 1){
            iv_play_audio.tag = 1
            iv_play_audio.setImageDrawable(SkinManager.get().getDrawable(R.drawable.icon_pause_1))
            viewModel?.let { vm->
                vm.currentQuestion?.let {question ->
                    val list = vm.list ?: arrayListOf<QuestionBean>()
                    mPresenter.changePlayText(list.toMutableList() , question , playIndex)
                }
            }
        }
    }

    private val REQUEST_DIALOG_PERMISSION = 2000

    override fun playText(text:String){
        LogUtils.e("getTCPitch",TiKuOnLineHelper.getTCPitch())
        mTts?.setPitch(TiKuOnLineHelper.getTCPitch())
        // Long text is split by subText200. An empty utterance with QUEUE_FLUSH clears anything
        // still queued, and the chunks are then queued in order. Pitch is read from storage on
        // every call, so a saved change applies to the next text spoken.
        if(text.length>200){
            val strings = text.subText200()
            mTts?.speak("",TextToSpeech.QUEUE_FLUSH,null,"UniqueID")
            for (word in strings){
                mTts?.speak(word,TextToSpeech.QUEUE_ADD,null,"UniqueID")
            }
        }else{
            mTts?.speak(text,TextToSpeech.QUEUE_FLUSH,null,"UniqueID")
        }
    }

    override fun playListText(list: List<String>, index: Int) {
        // An index past the end is ignored. Otherwise the index is published before speaking so
        // the matching entry can be highlighted.
        if (list.size > index){
            viewModel?.playTCAllIndexChange?.postValue(index)
            playText(list[index])
        }
    }

    private fun showFloatView() {
        ToastUtils.showShort("打开需付款")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Dismisses the settings popup and cancels the progress animation. The strip is then
        // resized after the next layout pass, through a global layout listener or, if the observer
        // is no longer alive, a posted runnable.
        super.onConfigurationChanged(newConfig)
        systemSettingPopupWindow?.dismiss()
        progressAnimator?.cancel()
        val viewTreeObserver = tv_q_progress.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(ProgressLayoutListener(tv_q_progress,tv_q_progress,this@QuestionTestCenterFragment))
        } else {
            tv_q_progress.post(ProgressLayoutRunnable(tv_q_progress,this@QuestionTestCenterFragment))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1202 is the image picker request. Only the first picked path is delivered, and a
        // cancelled pick does nothing.
        if (requestCode == 1202) {
            if (resultCode == Activity.RESULT_OK) {
                val pathList = Matisse.obtainPathResult(data)
                if (pathList.size > 0){
                    imgResult?.invoke(pathList[0])
                    imgResult = null
                }else{
                    ToastUtils.showShort("图片选择失败")
                }
            }
        }else if (requestCode == REQUEST_DIALOG_PERMISSION) {
            // After returning from the permission screen, the float permission is checked again
            // before the view is shown.
            if (PermissionHelper.checkFloatPermission(mActivity)) {
                showFloatView()
            } else {
                ToastUtils.showShort("需要打开悬浮框权限")
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }


    override fun receiveEvent(selectTagEvent: String) {
        // A night mode change redraws the bars so the skin drawables and colors are fetched again.
        when (selectTagEvent) {
            "night_mode_change" -> setBottomState(viewModel?.currentPosition?.value?: 0)
        }
    }

    /**
     * Created on first access, using mActivity.
     */
    internal val commentDialogHelper: CommentDialogHelper  by lazy { CommentDialogHelper(mActivity) }

    override fun onDestroyView() {
        // The speech engine is stopped and shut down before the view goes away. The stored value
        // under "comment_local_str" is removed as well.
        mTts?.stop()
        mTts?.shutdown()
        SpMMKVUtil.getInstance().removeValueForKey("comment_local_str")
        super.onDestroyView()
        if (progressAnimator != null && progressAnimator?.isRunning == true){
            progressAnimator?.cancel()
        }
    }

    /**
     * Seek bar steps 0–10 map to pitch 0.4–1.4 in 0.1 steps, and the label shows pitch × 100. For
     * example, step 3 gives 0.7 and shows "70". getTone returns 1.0 for any step not listed.
     * getProgress compares floats exactly, so a stored pitch that matches no listed value starts
     * the bar at 0.
     */
    private fun showChangeAudioTone() {
        CustomDialog.show(mActivity, R.layout.dialog_change_tone) { dialog, rootView ->
            // Maps seek bar steps to speech pitch values and back
            fun getTone(progress:Int):Float{
                return when (progress) {
                    0 -> {
                        0.4f
                    }
                    1 -> {
                        0.5f
                    }
                    2 -> {
                        0.6f
                    }
                    3 -> {
                        0.7f
                    }
                    4 -> {
                        0.8f
                    }
                    5 -> {
                        0.9f
                    }
                    6 -> {
                        1.0f
                    }
                    7 -> {
                        1.1f
                    }
                    8 -> {
                        1.2f
                    }
                    9 -> {
                        1.3f
                    }
                    10 -> {
                        1.4f
                    }
                    else -> {
                        1.0f
                    }
                }
            }

            fun getProgress(tone:Float):Int{
                return when(tone){
                    0.4f -> {
                        0
                    }
                    0.5f -> {
                        1
                    }
                    0.6f -> {
                        2
                    }
                    0.7f -> {
                        3
                    }
                    0.8f -> {
                        4
                    }
                    0.9f -> {
                        5
                    }
                    1.0f -> {
                        6
                    }
                    1.1f -> {
                        7
                    }
                    1.2f -> {
                        8
                    }
                    1.3f -> {
                        9
                    }
                    1.4f -> {
                        10
                    }
                    else -> {
                        0
                    }
                }
            }

            val seekBar = rootView.findViewById<SeekBar>(R.id.sb_tone)
            val tvProgress = rootView.findViewById<TextView>(R.id.tv_tone)
            seekBar.progress = getProgress(TiKuOnLineHelper.getTCPitch())
            tvProgress.text = (TiKuOnLineHelper.getTCPitch()*100).toInt().toString()
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    tvProgress.text = (getTone(progress)*100).toInt().toString()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // A null seek bar falls back to 100, which getTone maps to 1.0. If audio is
                    // playing, it restarts from index 0 so the new pitch is heard right away:
                    // stopAudio sets tag 0, and playCurrentText then starts playback again.
                    TiKuOnLineHelper.setTCPitch(getTone(seekBar?.progress?:100))
                    if (iv_play_audio?.tag == 1){
                        stopAudio()
                        playCurrentText(0)
                    }
                }

            })
        }.setAlign(BaseDialog.ALIGN.BOTTOM).setCustomLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun showGuide() {
        // Shows the single-page guide under the "TCQuestion" label. Tapping anywhere on it closes
        // it.
        NewbieGuide.with(mActivity)
                .setLabel("TCQuestion")
                .alwaysShow(false)//总是显示，调试时可以打开
                .addGuidePage(
                        GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_tc_q)
                                .setEverywhereCancelable(true)
                ).build().show()   //完成引导页的创建马上显示出来
    }

    var childTitle = ""

    /**
     * EventBus calls this for each posted EventTCRealCommit, and ThreadMode.MAIN delivers it on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventTCRealCommit(event: EventTCRealCommit) {
        // This updates the shared question list on the main thread. For each submitted answer whose
        // question_id matches, it copies the answer and sets the chapter's is_right and
        // user_answer to the literals shown. Cost is answers × chapters × questions. The empty
        // error handler keeps RxJava from rethrowing a failure as an unhandled error.
        val disposable = Observable.fromArray(QuestionConstants.getQuestionList())
                .doOnNext{
                    // A null realList leaves the shared list untouched.
                    event.realList?.forEach { realBean->
                        it.forEach { chapterBean->
                            chapterBean.question_list.forEach { questionBean ->
                                if (questionBean.question_id == realBean.question_id){
                                    questionBean.user_answer = realBean.answer
                                    chapterBean.is_right = "0"
                                    chapterBean.user_answer = "A"
                                }
                            }
                        }
                    }
                }.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
        // The subscription is registered through addDispose, like the popup timer.
        addDispose(disposable)
    }

}
