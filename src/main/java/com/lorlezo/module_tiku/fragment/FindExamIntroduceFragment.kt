/*
 * Shows an exam paper's introduction and routes its buttons to the presenter. initView hands the
 * app id and type to the presenter before wiring clicks. The presenter then pushes title, type,
 * score, question count, times, comment count, collect state, score and start button state back
 * through the View methods. setStartBtn picks between unlocking and starting. Starting may go
 * through a confirm dialog whose confirm calls enterExamPage.
 */
package com.lorlezo.module_tiku.fragment

import android.content.Intent
import android.widget.TextView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.FindExamIntroduceContract
import com.lorlezo.module_tiku.presenter.FindExamIntroducePresenter

/**
 * 考试简介：试卷信息、我的成绩、开始考试（未解锁时为解锁），以及错题、收藏、笔记、评论、排行榜入口
 */
class FindExamIntroduceFragment : BasePresenterFragment<String, FindExamIntroduceContract.View, FindExamIntroduceContract.Presenter>(),
    FindExamIntroduceContract.View {

    private val mPresenter = FindExamIntroducePresenter()

    override fun getPresenter(): FindExamIntroducePresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_find_exam_introduce

    /**
     * Looks the view up on every call; requireView() throws if used before onCreateView or after
     * the view is destroyed.
     */
    private fun tv(id: Int): TextView = requireView().findViewById(id)

    override fun initView() {
        // Missing arguments become empty strings. This call comes first so the presenter has the
        // ids before any click handler can run.
        mPresenter.setAppIdType(arguments?.getString("app_id") ?: "", arguments?.getString("app_type") ?: "")
        tv(R.id.tv_coll).clickWithTrigger { mPresenter.addColl() }
        tv(R.id.tv_rank).clickWithTrigger { mPresenter.toRank() }
        tv(R.id.tv_look_back).clickWithTrigger { mPresenter.lookBack() }
        tv(R.id.tv_wrong).clickWithTrigger { mPresenter.toWrong() }
        tv(R.id.tv_coll_question).clickWithTrigger { mPresenter.toColl() }
        tv(R.id.tv_note).clickWithTrigger { mPresenter.toNote() }
        tv(R.id.tv_comment).clickWithTrigger { mPresenter.toComment() }
    }

    /**
     * Returns the host activity's intent, or null once the fragment is detached.
     */
    override fun getIntent(): Intent? = activity?.intent

    override fun hideLiveBtn() {
        tv(R.id.tv_live).gone()
    }

    override fun showLiveBtn(bean: CourseClassBean) {
        tv(R.id.tv_live).text = bean.title
        tv(R.id.tv_live).visible()
    }

    override fun showIntroduceContent(content: String) {
        tv(R.id.tv_introduce).text = content
    }

    override fun showExamTitle(title: String) {
        tv(R.id.tv_exam_title).text = title
    }

    override fun showExamType(type: String) {
        tv(R.id.tv_exam_type).text = type
    }

    override fun showTotalScore(score: String) {
        tv(R.id.tv_total_score).text = score
    }

    override fun showTotalQuestionNum(num: String) {
        tv(R.id.tv_total_num).text = num
    }

    override fun hideRankBtn() {
        tv(R.id.tv_rank).gone()
    }

    override fun showRankBtn() {
        tv(R.id.tv_rank).visible()
    }

    /**
     * The look-back button shares the score's visibility, so a hidden score hides review too. A
     * score of "85" reads 我的成绩：85分.
     */
    override fun showUserScore(isShow: Boolean, score: String, isGufen: Boolean) {
        if (isShow) {
            tv(R.id.tv_user_score).text = "我的成绩：${score}分"
            tv(R.id.tv_user_score).visible()
            tv(R.id.tv_look_back).visible()
        } else {
            tv(R.id.tv_user_score).gone()
            tv(R.id.tv_look_back).gone()
        }
    }

    override fun showExamTime(time: String) {
        tv(R.id.tv_exam_time).text = time
    }

    override fun showCommentCount(count: String) {
        tv(R.id.tv_comment).text = "评论($count)"
    }

    override fun showIsColl(isColl: String) {
        // Only the exact string "1" counts as collected; an empty or other value shows 收藏.
        tv(R.id.tv_coll).text = if (isColl == "1") "已收藏" else "收藏"
    }

    /**
     * A locked paper offers its unlock; an open one starts (the presenter checks the exam window).
     */
    override fun setStartBtn(is_exam: String, is_unlock: String, is_answer: String, button_type: String, date_start: String,
                             date_end: String, exam_time: String, current_time: String, into_exam_time: String) {
        // Of the parameters only is_unlock and is_answer are read here. is_unlock "0" gives the
        // unlock button. Otherwise is_answer "1" gives 再考一次 and any other value 开始考试.
        val start = tv(R.id.tv_start)
        if (is_unlock == "0") {
            start.text = "解锁试卷"
            start.clickWithTrigger { mPresenter.checkUnLock() }
        } else {
            start.text = if (is_answer == "1") "再考一次" else "开始考试"
            // The click time is taken when tapped, not when the button was set up, so the
            // presenter compares against the moment of the tap.
            start.clickWithTrigger { mPresenter.startExam(System.currentTimeMillis()) }
        }
    }

    override fun showStartTime(time: String) {
        tv(R.id.tv_start_time).text = time
    }

    override fun showCarefulDialog(prompt: String) {
        // The right-hand button (开始考试) enters the exam, stamped with the confirm time; cancelling
        // does nothing.
        DialogHelper.showDialog(mActivity, prompt, "取消", "开始考试") { isRight ->
            if (isRight) mPresenter.enterExamPage(System.currentTimeMillis())
        }
    }
}
