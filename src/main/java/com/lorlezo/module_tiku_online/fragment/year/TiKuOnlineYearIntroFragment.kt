/*
 * Runs a year-paper intro screen. The presenter calls showData to fill the paper summary,
 * showTitleAbout to fill the titles and showReview to reveal the last-score panel. The exam button
 * asks the presenter for questions, and the answer returns through onGetQuestionList. That method
 * stores the list in bean and runs checkUserRecord, which matches the saved record against the
 * questions, may ask whether to resume, and rewrites each question's user_answer and is_chop.
 * gotoDetail then converts the questions, publishes them through QuestionConstants and MMKV, and
 * routes to the answering screen. Nothing starts until showData has stored a non-null
 * yearIntroResult.
 */
package com.lorlezo.module_tiku_online.fragment.year

import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.TiKuOnlineYearIntroContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineYearIntroPresenter
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_tiku_years_subject_mode_online.*

class TiKuOnlineYearIntroFragment : BasePresenterFragment<String, TiKuOnlineYearIntroContract.View, TiKuOnlineYearIntroContract.Presenter>(), TiKuOnlineYearIntroContract.View {

    // Created with the fragment. getPresenter returns this same instance, so the base class and
    // every click handler work with one presenter.
    var mPresenter: TiKuOnlineYearIntroPresenter = TiKuOnlineYearIntroPresenter()

    // Holds the list from the latest onGetQuestionList. checkUserRecord changes its items in place
    // before gotoDetail converts them.
    var bean: TiKuOnlineAnswerCardBean? = null

    // Set only by showData, and only for a non-null result. While it is null, the practice button,
    // checkUserRecord and gotoDetail do nothing.
    var yearIntroResult: YearIntroResult? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_years_subject_mode_online
    }

    override fun initView() {
        // Pads the title bar by the status bar height so its content starts below the status bar.
        layout_title.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        btn_exam.applyClickScale()
        btn_practice.applyClickScale()
        addListener()
    }

    private fun addListener() {
        // Passes the presenter's chapter fields to the review screen as they are, including any
        // null values.
        tv_review.clickWithTrigger {
            ARouter.getInstance().build("/online/ExamReviewActivity")
                    .withString("tab_key", mPresenter.tab_key)
                    .withString("tab_type", mPresenter.tab_type)
                    .withString("chapter_id", mPresenter.chapter_id)
                    .withString("title", mPresenter.title)
                    .withString("child_title", mPresenter.child_title)
                    .withString("chapter_parent_id", mPresenter.chapter_parent_id)
                    .withString("chapter_level", mPresenter.chapter_level)
                    .navigation()
        }
        rl_back.clickWithTrigger {
            finishActivity()
        }
        //开始真题考试
        btn_exam.clickWithTrigger {
            // Starts the exam flow. The list comes back through onGetQuestionList, which continues
            // in checkUserRecord.
            mPresenter.getQuestionList()
        }
        //成套模拟练习
        btn_practice.clickWithTrigger {
            // Hands the chapter list to QuestionConstants before the route is built. The answer
            // card itself opens only once showData has stored a result.
            QuestionConstants.setNextChapters(mPresenter.tempAllChapters)
            yearIntroResult?.let {
                ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                        .withString("app_id", mPresenter.app_id)
                        .withString("app_type", mPresenter.app_type)
                        .withString("user_id", mPresenter.user_id)
                        .withString("chapter_id", mPresenter.chapter_id)
                        .withString("chapter_parent_id", mPresenter.chapter_parent_id)
                        .withString("title", mPresenter.title)
                        .withString("child_title", mPresenter.child_title)
                        .withString("tab_type", mPresenter.tab_type)
                        .withString("tab_key", mPresenter.tab_key)
                        .withString("wrong_type", "default")
                        .withString("exam_type", "default")
                        .withString("chapter_level", mPresenter.chapter_level ?: "")
                        .withBoolean("is_next_chapter", true)
                        .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                        .navigation(mActivity)
            }
        }
        // Lets the whole row toggle the checkbox. Its state is read later, when answers are
        // prepared and when gotoDetail builds the route.
        ll_out_q.clickWithTrigger {
            cb_out_q.isChecked = !cb_out_q.isChecked
        }
    }

    override fun getPresenter(): IPresenter<TiKuOnlineYearIntroContract.View> {
        return mPresenter
    }

    override fun showTitleAbout() {
        tv_year.text = mPresenter.year_title
        // Joins the two titles with a dash only if child_title is not empty: "A" and "B" give
        // "A-B", while "A" and "" give "A".
        val childTitle = mPresenter.title + if (mPresenter.child_title.checkNotEmpty()) "-${mPresenter.child_title}" else ""
        child_title_tv.text = childTitle
    }

    // Uses record_str as a JSON list of saved answers. If any question in bean has a saved answer,
    // the user is asked whether to resume. Otherwise the answers are reset and the paper starts at
    // position 0 with no elapsed time.
    private fun checkUserRecord() {
        yearIntroResult?.let {
            var list: List<OnlineUserAnswerCacheBean>? = null
            try {
                // A parse failure leaves list null, so no question matches, index stays -1 and no
                // dialog is shown.
                list = GsonUtils.fromJson(
                        it.record_str,
                        GsonUtils.getListType(OnlineUserAnswerCacheBean::class.java)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var index = -1
            // Each match overwrites index, so it ends at the last matching position. With saved
            // answers at positions 2 and 5, index is 5 and the dialog shows 6.
            bean?.list?.forEachIndexed { position, bean ->
                if (list?.any { itm -> itm.question_id == bean.question_id } == true) {
                    index = position
                }
            }
            var answerTime = 0
            try {
                // A missing or non-numeric answer_time leaves 0, so resuming counts no elapsed
                // time.
                answerTime = it.answer_time.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (index != -1) {
                // Replaces "%" in the message with the 1-based resume position. The listener
                // receives true to restore saved answers and false to discard them.
                DialogHelper.showDialog(mActivity, StringUtils.getString(R.string.year_exam_continue_answer).replace("%", "" + (index + 1)), StringUtils.getString(R.string.clear_redo), StringUtils.getString(R.string.continue_answer), listener = {
                    if (it) {
                        // Each question is handled by the first matching case. A saved answer is
                        // restored and clears is_chop. Otherwise, if cb_out_q is checked, a
                        // question with is_chop "1" gets its own answer filled in. If cb_out_q is
                        // unchecked, both is_chop and user_answer are cleared. Any other question
                        // just gets an empty user_answer.
                        bean?.list?.forEachIndexed { _, newBean ->
                            val cacheBean = list?.find { itm -> itm.question_id == newBean.question_id }
                            if (cacheBean != null) {
                                newBean.is_chop = "0"
                                newBean.user_answer = cacheBean.user_answer
                            } else if (cb_out_q.isChecked && newBean.is_chop == "1") {
                                newBean.user_answer = newBean.answer
                            } else if (!cb_out_q.isChecked) {
                                newBean.is_chop = "0"
                                newBean.user_answer = ""
                            } else {
                                newBean.user_answer = ""
                            }
                        }
                    } else {
                        // Discarding uses the same cb_out_q rules but ignores the saved answers.
                        bean?.list?.forEachIndexed { _, newBean ->
                            if (cb_out_q.isChecked && newBean.is_chop == "1") {
                                newBean.user_answer = newBean.answer
                            } else if (!cb_out_q.isChecked) {
                                newBean.is_chop = "0"
                                newBean.user_answer = ""
                            } else {
                                newBean.user_answer = ""
                            }
                        }
                    }
                    val index_ = if (it) {
                        index
                    } else {
                        0
                    }
                    val time_ = if (it) {
                        answerTime
                    } else {
                        0
                    }
                    gotoDetail(index_, time_)
                })
            } else {
                bean?.list?.forEachIndexed { _, newBean ->
                    if (cb_out_q.isChecked && newBean.is_chop == "1") {
                        newBean.user_answer = newBean.answer
                    } else if (!cb_out_q.isChecked) {
                        newBean.is_chop = "0"
                        newBean.user_answer = ""
                    } else {
                        newBean.user_answer = ""
                    }
                }
                gotoDetail(0, 0)
            }
        }
    }


    // Fills "%" in the last-score text with score. The answer is kept under year_review_data until
    // onDestroy removes it.
    override fun showReview(score: String, answer: String) {
        tv_score_last.text = StringUtils.getString(R.string.last_score).replace("%", score)
        rl_review.visibility = View.VISIBLE
        MMKV.defaultMMKV().set("year_review_data", answer)
    }

    override fun onDestroy() {
        super.onDestroy()
        MMKV.defaultMMKV().removeValueForKey("year_review_data")
    }

    // Publishes converted questions and materials through QuestionConstants and opens the detail
    // route with time limits in milliseconds. It returns early with a toast if the duration is
    // zero or unreadable, or if no question converts.
    fun gotoDetail(recordPosition: Int, answer_time: Int) {
        bean?.list?.let {
            // Clears the key first so that a null question_type cannot leave an earlier paper's
            // type card in place.
            MMKV.defaultMMKV().removeValueForKey("exam_question_type_card")
            yearIntroResult?.question_type?.let { list ->
                MMKV.defaultMMKV().set("exam_question_type_card", GsonUtils.toJson(list))
            }
            val selectTagBean = TiKuOnLineHelper.getSelectQuestionType()
            // Groups the score entries by question_type. Each question is looked up by
            // question_type or by type, depending on the selected tag key.
            val questionTypeMap = yearIntroResult?.question_type?.groupBy {
                it.question_type
            }
            val questionList: MutableList<QuestionBean>? = mutableListOf()
            bean?.list?.forEach {
                val key = if (selectTagBean.key == "questionType") {
                    it.question_type
                } else {
                    it.type
                }
                // A question whose key has no group gets an empty question_type_tips.
                val title = questionTypeMap?.get(key)?.firstOrNull()
                it.question_type_tips = title?.question_score ?: ""
                val transBean = TransUtils.onlineQuestionBeanToQuestionBean(
                        app_type = mPresenter.app_type ?: "",
                        app_id = mPresenter.app_id ?: "",
                        user_id = mPresenter.user_id ?: "",
                        tab_key = mPresenter.tab_key ?: "",
                        tab_type = mPresenter.tab_type ?: "",
                        questionO = it)
                // Drops questions that fail to convert, so questionList can be shorter than
                // bean.list.
                if (transBean != null) {
                    questionList?.add(transBean)
                }
            }
            QuestionConstants.setQuestionList(questionList)
            //传递材料
            val materialsList = bean?.materials_list ?: mutableListOf()
            QuestionConstants.setMaterial(materialsList)

            LogUtils.d("用户的的答题时间---->" + yearIntroResult?.answer_time + " ,总的答题时间----->" + yearIntroResult?.duration)
            var yearIntroToLong: Long = 0
            try {
                // Converts duration from seconds to milliseconds: "5400" becomes 5,400,000. A null
                // duration or a parse failure leaves 0.
                yearIntroToLong = (if (yearIntroResult?.duration != null) yearIntroResult?.duration?.toLong() else 0) ?: 0
                yearIntroToLong *= 1000
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The duration check runs before the empty-list check, so a zero duration shows its
            // toast even when there are no questions.
            if (yearIntroToLong == 0L) {
                ToastUtils.showShort("答题时间异常")
                return
            }
            if (questionList.isNullOrEmpty()) {
                ToastUtils.showShort("暂无题目")
                return
            }

            // Example: duration 5400 with answer_time 600 gives total_time 5,400,000 and
            // limit_time 4,800,000.
            ARouterUtils.getDetailRoute(
                    title = mPresenter.title
                    , child_title = mPresenter.child_title
                    , app_id = mPresenter.app_id
                    , app_type = mPresenter.app_type
                    , position = recordPosition
                    , tab_type = ArouterParams.TabType.YEAR
                    , tab_key = mPresenter.tab_key
                    , chapter_level = mPresenter.chapter_level
                    , wrong_type = "default"
                    , exam_type = "exam"
                    , limit_time = yearIntroToLong - answer_time * 1000L
                    , sheet_id = ""
                    , total_time = yearIntroToLong
                    , chapter_id = mPresenter.chapter_id
                    , chapter_parent_id = mPresenter.chapter_parent_id
                    , exam_out_chop_q = cb_out_q.isChecked
            ).navigation()
        }
    }

    // Ignores a null result, so the earlier text and yearIntroResult stay as they were.
    override fun showData(yearIntroResult: YearIntroResult?) {
        yearIntroResult?.let {
            this.yearIntroResult = it
            tv_num.text = it.total_number + " 题"
            tv_score.text = it.total_score + " 分"
            try {
                if (it.duration.isNullOrEmpty()) {
                    tv_time.text = "0分钟"
                } else {
                    val i = it.duration.toInt()
                    // Rounds seconds up to whole minutes: 125 gives 3 minutes and 120 gives 2. A
                    // non-numeric duration leaves the previous text.
                    if (i % 60 > 0) {
                        tv_time.text = "${(i / 60) + 1}分钟"
                    } else {
                        tv_time.text = "${i / 60}分钟"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            tv_person.text = it.answer_number + "人"
            tv_paper_title.text = it.test_title
            // Turns each "&&" in the paper text into a line break.
            tv_paper_des.text = it.test_paper.replace("&&", "\n")
            MMKV.defaultMMKV().set("year_type_intro_data", it.question_type)
        }
    }

    /**
     * 接收事件回调
     */
    override fun receiveEvent(selectTagEvent: String) {
        // Submitting a paper or adding a record reloads the data through the presenter. A
        // next-chapter event moves the presenter on, and a locked next chapter closes the screen.
        when (selectTagEvent) {
            "YEAR_EXAM_COMMIT_PAPER", "YEAR_EXAM_ADD_RECORD" -> {
                mPresenter.refresh()
            }
            "answer_year_chapter_next" -> {
                mPresenter.changeNextChapter()
            }
            "answer_chapter_next_lock" -> {
                finishActivity()
            }
        }
    }

    // Stores the list first, because checkUserRecord and gotoDetail both read it from bean.
    override fun onGetQuestionList(bean: TiKuOnlineAnswerCardBean?) {
        this.bean = bean
        checkUserRecord()
    }
}
