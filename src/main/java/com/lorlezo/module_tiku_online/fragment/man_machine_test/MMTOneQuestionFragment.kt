/*
 * Runs a timed type-one man-machine dialogue exam inside its hosting activity, showing one
 * question per page in a pager. Questions come from QuestionConstants and are shared through an
 * activity-scoped MMTQuestionViewModel. The previous, next and card-jump requests are handed to
 * MMTOneQuestionPresenter, which answers through the contract methods changeQuestion,
 * nextQuestion, previousQuestion and showMMTDialog. Submission starts from the type-5 dialog or
 * when the countdown reaches zero, goes through commit(), and ends in commitPaperSuccess (result
 * page) or commitPaperFailed (submission re-enabled).
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTQuestionFragmentAdapter
import com.lorlezo.module_tiku_online.contract.MMTOneQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTOneQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.MMTQuestionViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_mmt_question.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 人机对话（类型一）答题：按部分依次作答，计时结束或最后一题后交卷。
 */
class MMTOneQuestionFragment : BasePresenterFragment<String, MMTOneQuestionContract.View, MMTOneQuestionContract.Presenter>(),
    MMTOneQuestionContract.View {

    val mPresenter = MMTOneQuestionPresenter()
    var viewModel: MMTQuestionViewModel? = null
    private var timer: Disposable? = null
    /**
     * Set before the request is sent, so a timer tick and a dialog tap cannot both submit; only
     * commitPaperFailed clears it.
     */
    private var isCommit = false

    override fun getPresenter(): IPresenter<MMTOneQuestionContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_mmt_question

    /**
     * Reads a string extra from the activity intent and may return null when it is absent; only
     * app_id is defaulted, in commit().
     */
    private fun extra(key: String) = mActivity.intent.getStringExtra(key)

    override fun initView() {
        tv_title.text = extra("title")
        // Scoped to the activity, so anything that gets MMTQuestionViewModel from the same
        // activity shares this list and currentPosition; an empty list is used when
        // QuestionConstants returns null.
        viewModel = ViewModelProvider(mActivity).get(MMTQuestionViewModel::class.java).apply {
            list = QuestionConstants.getQuestionList() ?: arrayListOf()
        }
        val list = viewModel!!.list
        view_pager.setCanLeftRightMove(false)
        // The adapter gets its own ArrayList holding the same question objects, so changes made to
        // those objects show in viewModel.list, which commit() submits.
        view_pager.adapter = MMTQuestionFragmentAdapter(1, ArrayList(list), childFragmentManager)
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewModel?.currentPosition?.value = position
            }
        })
        // Opens at the intent's position extra (default 0); because the listener is already
        // attached, a non-zero start page is also published to currentPosition.
        view_pager.currentItem = mActivity.intent.getIntExtra("position", 0)
        rl_back.clickWithTrigger { onBackPressed() }
        // The presenter is given the list and the current page and replies through the contract
        // methods below.
        rb_previous.clickWithTrigger { mPresenter.checkPreviousQuestion(list, view_pager.currentItem) }
        rb_next.clickWithTrigger { mPresenter.checkNextQuestion(list, view_pager.currentItem) }
        rb_card.clickWithTrigger {
            ARouter.getInstance().build("/online/MMTOneCardActivity").withInt("position", view_pager.currentItem).navigation()
        }
        // Submitting only asks for the type-5 confirmation; unlike type two, no presenter check
        // runs first.
        rb_commit.clickWithTrigger { showMMTDialog(5, "") }
        rb_mark.gone()
        // total_time is counted in seconds; a missing or non-positive value means no countdown and
        // no automatic submission.
        startTimer(mActivity.intent.getLongExtra("total_time", 0))
    }

    private fun startTimer(total: Long) {
        if (total <= 0) return
        // interval starts at 0 and take(total + 1) gives total + 1 ticks, so left runs from total
        // down to 0; e.g. total 90 shows 01:30 first and 00:00 on the last tick, which submits.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS).take(total + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val left = total - it
                tv_time.text = String.format("%02d:%02d", left / 60, left % 60)
                if (left <= 0) commit()
            }
        // commitPaperSuccess also disposes this directly, so no tick fires after a successful
        // submission.
        addDispose(timer!!)
    }

    private fun commit() {
        if (isCommit) return
        isCommit = true
        // app_id falls back to empty so the user-id lookup gets a non-null key; the shared list,
        // or an empty list, is sent as the answers.
        val appId = extra("app_id").orEmpty()
        mPresenter.commitSheetExamAnswer(appId, extra("app_type"), UserUtils.getUserIDByAppId(appId),
            extra("sheet_id"), extra("sheet_type"), viewModel?.list ?: arrayListOf())
    }

    override fun changeQuestion(index: Int) {
        view_pager.currentItem = index
    }

    override fun nextQuestion() {
        // Moves one page; ViewPager clamps an index outside the adapter's range.
        view_pager.currentItem = view_pager.currentItem + 1
    }

    override fun previousQuestion() {
        view_pager.currentItem = view_pager.currentItem - 1
    }

    override fun commitPaperSuccess(score: String) {
        // Keeps submission locked and stops the countdown before posting commit_mmt_success,
        // routing to the result page with the score and the intent extras, and closing this
        // activity.
        isCommit = true
        timer?.dispose()
        EventBus.getDefault().post("commit_mmt_success")
        ARouter.getInstance().build("/online/MMTOneResultActivity")
            .withString("sheet_id", extra("sheet_id"))
            .withString("sheet_type", extra("sheet_type"))
            .withString("title", extra("title"))
            .withString("exam_score", score)
            .withString("app_id", extra("app_id"))
            .withString("app_type", extra("app_type"))
            .withString("tab_type", extra("tab_type"))
            .withString("tab_key", extra("tab_key"))
            .navigation()
        finishActivity()
    }

    override fun commitPaperFailed() {
        // The timer is not restarted, so if it had already reached zero, only the submit button
        // can retry.
        isCommit = false
    }

    override fun showMMTDialog(type: Int, questionIds: String) {
        when (type) {
            // Type 3 means the current part is finished and a confirmed dialog moves one page
            // forward. Type 5 confirms submission. Any other type shows a notice that only needs
            // to be acknowledged.
            3 -> DialogHelper.showDialog(mActivity, "本部分试题已作答完毕，进入下一部分后将不能返回，是否继续？", listener = { if (it) nextQuestion() })
            5 -> DialogHelper.showDialog(mActivity, "确定交卷吗？", listener = { if (it) commit() })
            else -> DialogHelper.showCenterKnowDialog(mActivity, "请按顺序作答本部分试题，已完成的部分不能返回")
        }
    }

    override fun showChangeTypeMMTDialog(index: Int) {
        DialogHelper.showDialog(mActivity, "进入下一部分后将不能返回，是否继续？", listener = { if (it) changeQuestion(index) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardSelect(event: EventEnum) {
        // Only card-select events with an Int value are used; the presenter gets the list, the
        // current page and the target page and decides the reply.
        if (event == EventEnum.DETAIL_EXAM_CARD_SELECT && event.value is Int) {
            mPresenter.checkQuestionCanChange(viewModel?.list ?: arrayListOf(), view_pager.currentItem, event.value as Int)
        }
    }

    fun onBackPressed() {
        // Confirming only closes the activity; nothing is submitted.
        DialogHelper.showDialog(mActivity, "考试尚未交卷，确定退出吗？", listener = { if (it) finishActivity() })
    }
}
