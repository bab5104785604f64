/*
 * Reads the launch arguments into fields and into a TiKuQuestionDetailViewModel scoped to the
 * activity, which it shares with the per-question pages. A ViewPager shows one page per question,
 * and currentPosition drives the bottom bar, tag loading and the upgrade check. Leaving always
 * goes through onBack, which picks a submit path by mode. The presenter's View callbacks post
 * EventBus strings and finish the activity. Exam mode runs a one-second countdown over remainTime
 * that pause and resume stop and restart; at zero it submits the paper.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardInfoBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.CommentDialogHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuDetailContract
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailChoiceMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailFillBlanksMaterialFragment
import com.lorlezo.module_tiku_online.fragment.detail.child.TiKuDetailZhuGuanMaterialFragment
import com.lorlezo.module_tiku_online.presenter.TiKuDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2
import com.zhihu.matisse.Matisse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.model.AllModelSingleton
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_tiku_question_detail.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * 题目详情：按题型分页显示（选择、填空、主观），离开时提交本次答案；
 * 考试模式（exam_type=exam）倒计时，交卷或保存进度。
 */
class TiKuDetailFragment : BasePresenterFragment<String, TiKuDetailContract.View, TiKuDetailContract.Presenter>(), TiKuDetailContract.View {

    var mPresenter = TiKuDetailPresenter()
    var viewModel: TiKuQuestionDetailViewModel? = null
    lateinit var commentDialogHelper: CommentDialogHelper
    var systemSettingPopupWindow: SystemSettingPopupWindow2? = null
    var noteImgResult: ((String) -> Unit)? = null

    /**
     * Filled from the arguments in initView, then copied into the view model and passed to
     * presenter calls.
     */
    var title: String? = ""
    var app_id = ""
    var app_type = ""
    var user_id = ""
    var tab_key = ""
    var tab_type = ""
    var chapter_id = ""
    var chapter_parent_id = ""
    var wrong_type = ""
    var sheet_id = ""
    var sheet_type_id = ""
    var book_id: String? = null
    var random_title = ""
    var random_time = 0L
    var random_again = false
    var sheet_random_type = ""
    /**
     * Starting page index from the arguments.
     */
    private var position = 0
    private var isExam = false
    private var allowPause = true
    private var fromRandom = false
    private var isNextChapter = false
    /**
     * Both times are in milliseconds. The countdown subtracts 1000 per tick and converts to
     * seconds only for display and records.
     */
    private var totalTime = 0L
    private var remainTime = 0L
    private var countDown: Disposable? = null
    /**
     * Counts currentPosition deliveries up to 10.
     */
    private var topAdChangeNum = 0
    /** 测试模式点“下一章”时的下一章节：答案提交成功后进入 */
    private var testNextChapter: NextChapterBean? = null
    /**
     * Set by pauseCountDown, cleared when the countdown starts.
     */
    var isPause = false
    var isHaveRedo = false

    override fun initLayoutId(): Int = R.layout.fragment_tiku_question_detail

    override fun getPresenter(): IPresenter<TiKuDetailContract.View> = mPresenter

    override fun initView() {
        commentDialogHelper = CommentDialogHelper(mActivity)
        arguments?.let {
            title = it.getString("title", "")
            app_id = it.getString("app_id") ?: ""
            app_type = it.getString("app_type") ?: ""
            position = it.getInt("position", 0)
            tab_key = it.getString("tab_key") ?: ""
            tab_type = it.getString("tab_type") ?: ArouterParams.TabType.CHAPTER
            chapter_id = it.getString("chapter_id") ?: ""
            chapter_parent_id = it.getString("chapter_parent_id") ?: ""
            wrong_type = it.getString("wrong_type") ?: "default"
            sheet_id = it.getString("sheet_id") ?: ""
            sheet_type_id = it.getString("sheet_type") ?: ""
            book_id = it.getString("book_id")
            random_title = it.getString("random_title") ?: ""
            random_time = it.getLong("random_time", 0)
            random_again = it.getBoolean("random_again", false)
            sheet_random_type = it.getString("random_type") ?: ""
            allowPause = it.getBoolean("is_allow_pause", true)
            fromRandom = it.getBoolean("is_from_random", false)
            isNextChapter = it.getBoolean("is_next_chapter", false)
            totalTime = it.getLong("total_time", 0)
            // && binds tighter than ||. A random paper with total_time 1800000 counts as an exam
            // even without exam_type.
            isExam = it.getString("exam_type") == "exam" || fromRandom && totalTime > 0
            // limit_time wins when positive. For example, a resumed paper with 600000 has 10
            // minutes left; otherwise the full totalTime applies.
            remainTime = it.getLong("limit_time", 0).takeIf { t -> t > 0 } ?: totalTime
        }
        user_id = UserUtils.getUserIDByAppId(app_id)
        // Redo is offered only outside exams and random papers, and only for the default
        // wrong_type.
        isHaveRedo = !isExam && !fromRandom && wrong_type == "default"
        viewModel = ViewModelProvider(mActivity).get(TiKuQuestionDetailViewModel::class.java)
        viewModel?.let { vm ->
            vm.list = if (arguments?.getBoolean("is_child_question") == true) QuestionConstants.getChildQuestionList() else QuestionConstants.getQuestionList()
            vm.materialList = QuestionConstants.getMaterialsBeanList()
            // Every question gets a tag holder before binding. A null value then means the
            // question's tags have not loaded yet.
            vm.list.forEach { vm.tagMap[it.question_id] = MutableLiveData() }
            // A continued paper brings its saved answers in user_answer: they are answers given in this sitting.
            if (isExam) vm.list.filter { !it.user_answer.isNullOrEmpty() && it.is_chop != "1" }
                    .forEach { q -> TransUtils.questionBeanToOnlineCacheBean(q)?.let { vm.examAnswerList[q.question_id] = it } }
            vm.appID = app_id
            vm.appType = app_type
            vm.tabKey = tab_key
            vm.tabType = tab_type
            vm.sheetID = sheet_id
            vm.sheetTypeId = sheet_type_id
            vm.chapterId = chapter_id
            vm.chapterParentId = chapter_parent_id
            vm.bookId = book_id
            vm.vodClassId = arguments?.getString("cate_id")
            vm.vodId = arguments?.getString("vod_id")
            vm.title = title ?: ""
            vm.childTitle = arguments?.getString("child_title")
            vm.isExam = isExam
            vm.isReview = wrong_type == "review"
            vm.haveAnswerModel = arguments?.getBoolean("have_answer_model") ?: false
            vm.isFromTC = arguments?.getBoolean("is_from_tc") ?: false
            vm.isFromRandom = fromRandom
            vm.randomTime = random_time
            vm.examOutChopQ = arguments?.getBoolean("exam_out_chop_q") ?: false
            // Cutting is offered only outside exams, for basic tab types, and when
            // checkNullOrEmptyReturn0(book_id) gives "0".
            vm.isHaveCutQ = !isExam && TiKuOnLineHelper.isBasicTiKuTab(tab_type) && checkNullOrEmptyReturn0(book_id) == "0"
            vm.change.value = 1f
            // Set before bindVM. LiveData gives the latest value to a newly active observer, so
            // the first question's bottom bar and tags load without a page change.
            vm.currentPosition.value = position
            bindVM(vm)
        }
        tv_title.text = title
        view_pager.adapter = DetailPagerAdapter(viewModel?.list ?: arrayListOf(), childFragmentManager)
        view_pager.currentItem = position
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Page changes go only through the view model, whose observer in bindVM updates
                // the screen.
                viewModel?.currentPosition?.value = position
            }
        })
        initListener()
        if (isExam) {
            xll_exam.visible()
            tv_commit_paper.visible()
            startCountDown()
        }
        if (viewModel?.isHaveCutQ == true) ll_out_q.visible() else ll_out_q.gone()
        // The result arrives in changeCommentReward and fills the view model's comment reward
        // fields.
        mPresenter.getRewardInfo(app_id, app_type)
    }

    private fun bindVM(vm: TiKuQuestionDetailViewModel) {
        vm.currentPosition.observe(this, Observer {
            showBottomState(it ?: 0)
            // Tags load once per question. They load only while the holder is still null, and
            // never for SHEET or MAN_MACHINE tabs. A failed request leaves the holder null, so
            // coming back to that question retries.
            vm.list.getOrNull(it ?: 0)?.let { q -> vm.tagMap[q.question_id]?.takeIf { t -> t.value == null && tab_type != ArouterParams.TabType.SHEET && tab_type != ArouterParams.TabType.MAN_MACHINE }?.let { t -> loadTags(q.question_id, t) } }
            // 翻到第十题时询问一次升级优惠
            if (topAdChangeNum < 10 && ++topAdChangeNum == 10) {
                // The first delivery is the starting page, so this runs on the ninth page change.
                // After that the counter stays at 10.
                mPresenter.checkGoodsCanLevel(app_id, app_type)
            }
        })
        vm.next.observe(this, Observer {
            // Moves forward one page only when the flag is true and a next question exists. On the
            // last question nothing happens.
            val newPosition = (vm.currentPosition.value ?: 0) + 1
            if (it == true && newPosition < vm.list.size) {
                view_pager.setCurrentItem(newPosition, true)
            }
        })
        vm.showNextChapter.observe(this, Observer {
            // Only the last index shows the end-of-chapter tips.
            if (it == vm.list.size - 1) showLastQuestionTips()
        })
        vm.enterAnswerClick.observe(this, QuestionNoteObserver(this, vm))
        vm.editEnterAnswerClick.observe(this, AnswerDialogObserver(this, vm))
    }

    /** 当前题的标签，解析里的标签栏观察 tagMap */
    private fun loadTags(questionId: String, tags: MutableLiveData<List<TiKuQuestionTagBean>>) {
        // Runs on an IO thread. Errors are only printed, which leaves the tag value null.
        addDispose(AllModelSingleton.getTiKuLineModel().getDetailTag(app_id, app_type, tab_key, user_id, questionId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ tags.value = it }, { it.printStackTrace() }))
    }

    private fun initListener() {
        rl_back.clickWithTrigger { onBackPressed() }
        ll_setting.clickWithTrigger(action = TitleBarPopupAction(this))
        ll_note.clickWithTrigger(action = TiKuDetailFragmentNoteListener(this))
        xll_comment.clickWithTrigger(action = TiKuDetailFragmentCommentListener(this))
        xll_exam.clickWithTrigger(action = ExamModeClickListener(this))
        ll_out_q.clickWithTrigger {
            // A stored cut_q_not_out flag skips the tips dialog and cuts straight away.
            if (SpMMKVUtil.getInstance().decodeBool("cut_q_not_out", false)) {
                cutOver()
            } else {
                CustomDialog.show(mActivity, R.layout.dialog_cut_question_tips, CutQsDialogBinder(this))
            }
        }
        ll_collect.clickWithTrigger {
            viewModel?.currentQuestion?.let {
                // Sends true, meaning collect, unless is_collect is "1"; the result comes back
                // through refreshCollectState.
                mPresenter.requestCollect(app_id, app_type, user_id, it.question_id, "1" != it.is_collect, tab_key)
            }
        }
        ll_see.clickWithTrigger {
            // A null value counts as hidden, so the first tap shows the answer.
            viewModel?.isSee?.value = viewModel?.isSee?.value != true
            showBottomState(viewModel?.currentPosition?.value ?: 0)
        }
        // Handing in the paper reuses the leave dialog rather than submitting at once.
        tv_commit_paper.clickWithTrigger { onBack(false) }
    }

    private fun showBottomState(position: Int) {
        // Returns without changes when the position is outside the list.
        val bean = viewModel?.list?.getOrNull(position) ?: return
        // For example, position 0 of 20 questions shows "1/20".
        tv_position.text = "${position + 1}/${viewModel?.list?.size}"
        tv_collect.text = if ("1" == bean.is_collect) "已收藏" else "收藏"
        tv_note.text = if ("1" == bean.is_note) "已笔记" else "笔记"
        tv_see.text = if (viewModel?.isSee?.value == true) "隐藏答案" else "看答案"
        // In exams the see-answer button stays hidden whatever the state.
        if (isExam) ll_see.gone()
    }

    private fun showLastQuestionTips() {
        // Exams and random papers never offer a next chapter. A null lookup only shows the
        // last-question toast.
        val next = if (isExam || fromRandom) null else mPresenter.checkNextChapter(chapter_id)
        if (next == null) {
            ToastUtils.showShort("已经是最后一题了")
        } else {
            DialogHelper.showDialog(mActivity, "本章节已做完，是否进入下一章节：${next.chapter_name}", "取消", "下一章", listener = NextChapterUnlockAction(next, this))
        }
    }

    fun onBackPressed() {
        onBack(false)
    }

    /**
     * 离开：考试询问交卷或保存进度，随机试卷询问交卷，随机答题卡的题回到答题卡，其余提交本次作答
     */
    fun onBack(isNextChapter: Boolean) {
        // Without a view model the activity finishes and nothing is submitted.
        val vm = viewModel ?: return finishActivity()
        // The next chapter is looked up only when leaving toward it.
        val next = if (isNextChapter) mPresenter.checkNextChapter(chapter_id) else null
        when {
            // Covers timed exams and timed random papers; both show a progress dialog instead of
            // submitting.
            isExam || fromRandom && totalTime > 0 -> {
                val txtCommitPaper = "交卷"
                val txtLeave = "下次再做"
                val txtLeaveRandom = "直接退出"
                // For a year paper, confirm means leave for later and cancel means hand in. For a
                // random paper, confirm hands in and cancel exits directly. The labels are passed
                // by reference so CommitDialogResultAction can tell which button was pressed.
                val yearPaper = isExam && !fromRandom
                val confirm = Ref.ObjectRef<String>().apply { element = if (yearPaper) txtLeave else txtCommitPaper }
                val cancel = Ref.ObjectRef<String>().apply { element = if (yearPaper) txtCommitPaper else txtLeaveRandom }
                // A year paper counts entries in examAnswerList, while a random paper counts
                // questions with a non-empty user_answer. For example, the dialog might read 3
                // done of 50.
                val done = if (yearPaper) vm.examAnswerList.size else vm.list.count { !it.user_answer.isNullOrEmpty() }
                DialogHelper.showDialog(mActivity, "已做${done}题，共${vm.list.size}题", cancel.element, confirm.element,
                        listener = CommitDialogResultAction(confirm, txtCommitPaper, txtLeave, txtLeaveRandom, cancel, this, 0))
            }
            // 随机组卷的答题卡打开的题：答案留在本地缓存，由答题卡离开时提交
            fromRandom -> addUserAnswerSuccess(false, false)
            // Branches are checked in order, so the first match wins: an untimed random question
            // above finishes without submitting, and a question with both isFromTC and a vod class
            // uses the TC path.
            vm.isFromTC -> mPresenter.commitTCRealAnswer(sheet_id, chapter_id, user_id, app_id, app_type, tab_key, tab_type)
            !vm.vodClassId.isNullOrEmpty() -> mPresenter.commitVodAnswer(vm.vodClassId ?: "", vm.vodId ?: "", app_id, app_type, vm.list)
            // Used only in test-answer mode when answers are cached. The next chapter is kept so
            // commitTestModelAnswerSuccess can post the right chapter event.
            vm.haveAnswerModel && TiKuOnLineHelper.isTestAnswerModel() && vm.examCacheAnswerList.isNotEmpty() -> {
                testNextChapter = next
                mPresenter.addTestModelUserAnswer(app_id, app_type, user_id, tab_key, tab_type, chapter_id, chapter_parent_id, sheet_id,
                        sheet_type_id, book_id, vm.clearQuestionList, vm.list, vm.examAnswerList, vm.examCacheAnswerList)
            }
            else -> {
                // Passes the next chapter's unlock flag, or false when there is no next chapter.
                mPresenter.addUserAnswer(app_id, app_type, user_id, tab_key, tab_type, chapter_id, chapter_parent_id, sheet_id,
                        sheet_type_id, book_id, vm.clearQuestionList, vm.list, isNextChapter, next?.is_unlock ?: false)
            }
        }
    }

    fun is_from_random() = fromRandom

    fun is_allow_pause() = allowPause

    private fun startCountDown() {
        // Disposes any running timer first, so resuming never leaves two timers counting.
        countDown?.dispose()
        isPause = false
        // Shows the time at once, since the first tick comes one second later.
        showRemainTime()
        countDown = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // For example, remainTime 90000 becomes 89000 and shows "01:29".
                    remainTime -= 1000
                    showRemainTime()
                    // At zero or below, the timer stops and the paper is submitted once.
                    if (remainTime <= 0) {
                        countDown?.dispose()
                        ToastUtils.showShort("考试时间到，自动交卷")
                        commitPaper()
                    }
                }
        // Registered with the fragment's disposables so it stops with the fragment.
        addDispose(countDown!!)
    }

    private fun showRemainTime() {
        // Negative values show as 00:00. Minutes are not capped at 59, so 7200000 ms shows
        // "120:00".
        val s = (remainTime.coerceAtLeast(0) / 1000)
        tv_exam_time.text = String.format("%02d:%02d", s / 60, s % 60)
    }

    fun pauseCountDown() {
        // remainTime is kept. Resuming restarts the one-second interval, so the part of a second
        // before the pause is not subtracted.
        isPause = true
        countDown?.dispose()
    }

    fun resumeCountDown() {
        startCountDown()
    }

    fun commitPaper() {
        val vm = viewModel ?: return
        countDown?.dispose()
        when {
            // Random papers, sheet tab keys and year papers each use their own commit call.
            // Success arrives in commitPaperSuccess, failure in commitPaperFailed.
            fromRandom -> mPresenter.commitRandomExamAnswer(app_id, app_type, tab_key, tab_type, book_id, sheet_random_type, random_title, random_time, true, random_again)
            TiKuOnLineHelper.isFromSheet(tab_key) -> mPresenter.commitSheetExamAnswer(app_id, app_type, user_id, sheet_id, sheet_type_id, vm.examAnswerList)
            else -> mPresenter.commitYearExamAnswer(app_id, app_type, tab_key, tab_type, user_id, chapter_id, chapter_parent_id, vm.clearQuestionList, vm.examAnswerList)
        }
    }

    fun addRecord() {
        // Elapsed seconds: with totalTime 3600000 and remainTime 3000000, the record gets 600.
        mPresenter.requestAddYearRecord(app_id, app_type, tab_key, user_id, chapter_id, chapter_parent_id, viewModel?.examAnswerList, (totalTime - remainTime) / 1000)
    }

    fun showNextChapterLockDialog() {
        // The listener ignores which button was pressed and always leaves toward the next chapter.
        DialogHelper.showDialog(mActivity, "抱歉，检测到您尚未解锁下一章节，请解锁后重试", "", "去解锁", listener = { onBack(true) })
    }

    /** 斩题：已斩的题恢复，否则斩掉 */
    fun cutOver() {
        val bean = viewModel?.currentQuestion ?: return
        // Uses the view model's chapter id for the question when there is one, else this screen's
        // chapter_id.
        val chapterId = viewModel?.getAdChapterId(bean) ?: chapter_id
        if (bean.is_chop == "1") {
            mPresenter.clearCutQuestion(chapterId, bean, tab_key, user_id, app_id, app_type)
        } else {
            mPresenter.cutQuestion(chapterId, bean, tab_key, user_id, app_id, app_type)
        }
    }

    fun redoQuestion() {
        viewModel?.currentQuestion?.let { mPresenter.redoQuestion(it, tab_key, user_id, app_id, app_type) }
    }

    fun setCommentState() {
        viewModel?.currentQuestion?.let {
            // A null or empty count is read as "0", so the first comment makes it "1".
            it.comment_count = (checkNullOrEmptyReturn0(it.comment_count).toInt() + 1).toString()
        }
    }

    fun setNoteState(pos: Int, isCheck: Boolean) {
        // Only the current question changes; the bottom bar is then redrawn.
        viewModel?.currentQuestion?.is_note = if (isCheck) "1" else "0"
        showBottomState(viewModel?.currentPosition?.value ?: 0)
    }

    fun addEnterAnswer(bean: QuestionBean, content: String, img: String) {
        mPresenter.addEnterAnswer(bean, sheet_id, chapter_id, tab_key, content, img, app_id, app_type, book_id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Takes the first picked path only for an OK result with data. The callback is then
        // cleared, so each request gets one image.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Matisse.obtainPathResult(data).firstOrNull()?.let {
                noteImgResult?.invoke(it)
                noteImgResult = null
            }
        }
    }

    override fun refreshCollectState(questionId: String, collect: Boolean) {
        // Matched by question id, so a reply for a question that is no longer shown still updates
        // the right item.
        viewModel?.list?.find { it.question_id == questionId }?.is_collect = if (collect) "1" else "0"
        ToastUtils.showShort(if (collect) "收藏成功" else "已取消收藏")
        showBottomState(viewModel?.currentPosition?.value ?: 0)
    }

    override fun showUpdateDel(questionId: String?) {
        ToastUtils.showShort("已移出错题")
    }

    /**
     * The unlock flag picks between the unlocked and locked next-chapter events.
     */
    override fun addUserAnswerSuccess(isNextChapter: Boolean, isNextChapterUnlock: Boolean) {
        EventBus.getDefault().post("ADD_USER_ANSWER_SUCCESS")
        if (isNextChapter) {
            EventBus.getDefault().post(if (isNextChapterUnlock) "answer_chapter_next" else "answer_chapter_next_lock")
        }
        finishActivity()
    }

    override fun addUserAnswerFailed() {
        // Retry runs onBack(false) again, so exams show their dialog again rather than
        // resubmitting directly.
        DialogHelper.showDialog(mActivity, "提交答题记录失败，是否重试？", "退出", "重试", listener = {
            if (it) onBack(false) else finishActivity()
        })
    }

    override fun commitTestModelAnswerSuccess() {
        // A chapter event is posted only when leaving toward a next chapter set testNextChapter.
        testNextChapter?.let { EventBus.getDefault().post(if (it.is_unlock) "answer_chapter_next" else "answer_chapter_next_lock") }
        finishActivity()
    }

    override fun commitPaperSuccess() {
        EventBus.getDefault().post("YEAR_EXAM_COMMIT_PAPER")
        finishActivity()
    }

    override fun commitPaperFailed() {
        ToastUtils.showShort("交卷失败，请重试")
    }

    override fun addRecordSuccess() {
        EventBus.getDefault().post("YEAR_EXAM_ADD_RECORD")
        finishActivity()
    }

    override fun commitTCRealSuccess() {
        finishActivity()
    }

    override fun commitTCRealFail() {
        finishActivity()
    }

    override fun commitVodQSuccess() {
        finishActivity()
    }

    override fun commitVodQFail() {
        finishActivity()
    }

    override fun showLevelTopAd(price: String) {
        ToastUtils.showShort("题库升级优惠：$price")
    }

    override fun changeCommentReward(bean: RewardInfoBean) {
        // Marks the comment reward as present and stores its rule image and title for the comment
        // dialog.
        viewModel?.isHaveCReward = true
        viewModel?.commentRuleImg = bean.comment_rule_img
        viewModel?.commentRuleDes = bean.comment_title
    }

    override fun cutQuestionSuccess(isClear: Boolean) {
        val bean = viewModel?.currentQuestion ?: return
        // Only restoring a question resets is_chop here. cutStateChange then tells observers which
        // question changed.
        if (isClear) bean.is_chop = "0"
        EventBus.getDefault().post("CUT_OR_CLEAR_QUESTION")
        viewModel?.cutStateChange?.value = bean.question_id
        if (!isClear) {
            // For a new cut, CutOverTask runs on the UI thread after 300 ms, and its disposable is
            // tracked with the fragment.
            addDispose(waitMillsUI(300, CutOverTask(this)))
        }
    }

    override fun redoQuestionSuccess(bean: QuestionBean) {
        // Clears the answer and the right/wrong flag, sets every option's isSelect to "2", then
        // signals observers through redoQuestion.
        bean.user_answer = ""
        bean.is_right = ""
        bean.option?.forEach { it.isSelect = "2" }
        viewModel?.redoQuestion?.value = bean.question_id
    }

    override fun updateEnterAnswer(bean: QuestionBean) {
        viewModel?.enterAnswerRefresh?.value = bean.question_id
    }

    /** 每题一页：单选/多选/判断/不定项用选择题页，填空题用填空页，其余用主观题页 */
    class DetailPagerAdapter(private val list: List<QuestionBean>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * The question type at each position chooses the page class; the page receives only its
         * position.
         */
        override fun getItem(position: Int): Fragment = when (list[position].type) {
            "1", "2", "3", "8" -> TiKuDetailChoiceMaterialFragment.getInstance(position)
            "4" -> TiKuDetailFillBlanksMaterialFragment.getInstance(position)
            else -> TiKuDetailZhuGuanMaterialFragment.getInstance(position)
        }

        /**
         * The page count follows the list given at construction.
         */
        override fun getCount(): Int = list.size

        /**
         * Keeps the superclass bundle but nulls its "states" entry, so the saved-state array is
         * not written into the bundle.
         */
        override fun saveState(): Parcelable? = (super.saveState() as? Bundle)?.apply { putParcelable("states", null) }
    }
}
