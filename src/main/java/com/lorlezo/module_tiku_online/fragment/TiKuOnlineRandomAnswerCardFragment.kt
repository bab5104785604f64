/*
 * Shows an answer card: a grid of a random question set, optional question-type and year filter
 * rows plus an answer-mode row, and a right/wrong/undone summary. On first visibility it copies
 * the shared list from QuestionConstants into the presenter's siftQuestionList, hands that list to
 * the adapter and asks the presenter for the filter tabs, which initTabSelect turns into selector
 * rows. A filter change sends both current filter texts to the presenter's updateData;
 * refreshAdapter redraws the sifted list whenever the presenter calls it. Tapping a question
 * writes the sifted list back to QuestionConstants and opens the detail screen with request code
 * 1301. Leaving, retrying and random-again all go through commitAnswer, whose outcome arrives as
 * commitSuccess or commitFail.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.RandomDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout.AnswerCardSelector
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineRandomAnswerCardActivity
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineRandomAnswerCardPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_tiku_ol_random_answer_card.*

/**
 * 在线题库 答题卡
 */
class TiKuOnlineRandomAnswerCardFragment : RealVisibleHintBaseFragment<String, TiKuOnlineRandomAnswerCardContract.View, TiKuOnlineRandomAnswerCardContract.Presenter>(), TiKuOnlineRandomAnswerCardContract.View {

    // Created with the fragment, and getPresenter returns this same instance, so the base class
    // and this view share one presenter and its lists.
    var mPresenter = TiKuOnlineRandomAnswerCardPresenter()

    override fun getPresenter() = mPresenter as TiKuOnlineRandomAnswerCardContract.Presenter

    override fun initLayoutId() = R.layout.fragment_tiku_ol_random_answer_card

    // Lazy, so the adapter is first built in initView when the grid is set up.
    private val mAdapter by lazy { TiKuAnswerCardAdapter() }
    // Mirrors the app bar: set only when the bar reaches fully expanded or fully collapsed, and
    // read by the linearlayout_all click to choose the opposite state.
    private var isExpanded = true
    // Current filter texts; both go to updateData on every tab change, so picking a year keeps the
    // chosen type and the reverse.
    private var yearText = "全部"
    private var typeText = "全部"
    // Null until showRandomCommit, so the hide and setContent calls before that do nothing.
    private var currentQLoading: RandomDialogHelper? = null
    private var randomTime = 0L

    override fun initView() {
        // The host must be TiKuOnlineRandomAnswerCardActivity; the cast throws under any other
        // activity.
        val mActivity = mActivity as TiKuOnlineRandomAnswerCardActivity
        mActivity.setDefaultRightTextDraw(R.drawable.shape_radius_blue_13, "重做", R.color.color_3982f7, Consumer {
            DialogHelper.showDialog(
                    mActivity,
                    "当前答题卡展示的题目，确定要重做吗？",
                    null, "重做") {
                // Only a true callback value starts redoQuestion; any other answer leaves the card
                // unchanged.
                if (it) {
                    mPresenter.redoQuestion()
                }
            }
        })
        val rvAnswerCard = rv_answer_card.gridAutoFit80()
        rvAnswerCard.adapter(mAdapter)
        // Passed once at setup, so a later change to isHaveCutQ does not reach the adapter through
        // this line.
        mAdapter.setIsHaveCutO(mPresenter.isHaveCutQ)
        mAdapter.setEmptyView(showNullDataView())
        initExpandLayout()
        addListener()
    }

    // Also reached from refreshAgainData; clearing before addAll keeps a reload from doubling the
    // list.
    override fun onFragmentFirstVisible() {
        mPresenter.questionList = QuestionConstants.getQuestionList()
        mPresenter.siftQuestionList.clear()
        mPresenter.siftQuestionList.addAll(mPresenter.questionList)
        mAdapter.setList(mPresenter.siftQuestionList)
        mPresenter.calculateSiftTab()
        // At this point the statistics cover the whole unfiltered list.
        changeBottomStatus(mPresenter.siftQuestionList)
    }


    private fun initExpandLayout() {
        linearlayout_all.clickWithTrigger {
            if (isExpanded) {
                app_layout?.setExpanded(false)
            } else {
                app_layout?.setExpanded(true)
            }
        }
        app_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                // State changes are ignored until initTabSelect has added at least one selector
                // row.
                if (select.childCount > 0) {
                    if (state === State.EXPANDED) {
                        //展开状态
                        tv_type?.text = "收起"
                        tv_expand_icon?.setBackgroundResource(R.drawable.gray_up_icon)
                        linearlayout_all.gone()
                        isExpanded = true
                    } else if (state === State.COLLAPSED) {
                        //折叠状态
                        tv_type?.text = mPresenter.cutText
                        tv_expand_icon?.setBackgroundResource(R.drawable.arrow_down)
                        linearlayout_all.visible()
                        isExpanded = false
                    } else {
                        //中间状态
                        linearlayout_all.gone()
                    }
                }
            }
        })
    }

    override fun showRandomCommit() {
        // Each call makes a new dialog helper; the earlier one is dropped without being hidden.
        currentQLoading = RandomDialogHelper()
        currentQLoading?.showRandomLoadingQDialog(mActivity)
    }
    override fun hideRandomDialog() {
        currentQLoading?.hideDialog()
    }

    override fun hideRandomDialogNoQ() {
        currentQLoading?.setContent(SpanUtils().append("没有符合您指令的题目，\n请修改来源或扩大选题范围后重试哦").create())
        // Shows the no-match message for 2000 ms, then closes the dialog on the main thread; the
        // subscription is registered with addDispose.
        val disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    hideRandomDialog()
                }
        addDispose(disposable)
    }
    override fun changeLoadingQuestionLayout(span: SpannableStringBuilder) {
        currentQLoading?.setContent(span)
    }
    /**
     * 重新刷题
     */
    override fun refreshAgainData() {
        onFragmentFirstVisible()
    }

    /**
     * 数据刷新
     */
    override fun refreshAdapter() {
        mAdapter.setList(mPresenter.siftQuestionList)
        changeBottomStatus(mPresenter.siftQuestionList)
    }

    // Rebuilds every row from scratch and resets both filters to 全部 so they match the index 0
    // preselection. With both lists empty the app bar is hidden and no mode row is added.
    override fun initTabSelect(type: List<String>, year: List<String>) {
        select.clear()

        typeText = "全部"
        yearText = "全部"
        if (type.isEmpty() && year.isEmpty()) {
            app_layout.gone()
            return
        }
        if (type.isNotEmpty()) {
            val selectInfoKey: MutableList<AnswerCardSelector>? = mutableListOf()
            selectInfoKey?.add(AnswerCardSelector("全部"))
            type.forEach {
                // The callback receives this display name, so typeText holds the name, not the raw
                // type code.
                val key = TiKuOnLineHelper.getTypeNameByType(it)
                selectInfoKey?.add(AnswerCardSelector(key))
            }
            if (selectInfoKey?.isNotEmpty() == true) {
                select.addSelector("题型：", selectInfoKey, 0, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                    override fun onTabSelect(position: Int, text: String?) {
                        // A null tab text is stored as an empty string.
                        typeText = text ?: ""
                        mPresenter.updateData(yearText, typeText)
                    }
                })
            }
        }
        if (year.isNotEmpty()) {
            val selectInfoKey: MutableList<AnswerCardSelector>? = mutableListOf()
            selectInfoKey?.add(AnswerCardSelector("全部"))
            year.forEach {
                selectInfoKey?.add(AnswerCardSelector("$it"))
            }
            select.addSelector("年份：", selectInfoKey, 0, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                override fun onTabSelect(position: Int, text: String?) {
                    yearText = text ?: ""
                    mPresenter.updateData(yearText, typeText)
                }
            })
        }
        // The mode row is preselected by text, not by index: randomAnswerModel "1" selects 快刷模式
        // and any other value 练习模式.
        var modelText = "快刷模式"
        val selectInfo: MutableList<AnswerCardSelector>? = mutableListOf()
        selectInfo?.add(AnswerCardSelector("练习模式"))
        selectInfo?.add(AnswerCardSelector("快刷模式"))
        if(mPresenter.randomAnswerModel == "1"){
            modelText = "快刷模式"
        }else{
            modelText = "练习模式"
        }
        select.addSelector("模式：", selectInfo, modelText, "model",
                object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                    override fun onTabSelect(position: Int, text: String?) {
                        // Choosing 快刷模式 stores "1", any other text stores "3"; this row does not
                        // call updateData, so the grid is not filtered by it.
                        when (text) {
                            "快刷模式" -> {
                                mPresenter.randomAnswerModel = "1"
                            }
                            else -> {
                                mPresenter.randomAnswerModel = "3"
                            }
                        }
                    }
                })
        app_layout.visible()
    }

    override fun showChildTitleDetail() {
        setChildTitle("您的错题记录、斩题记录将自动同步至首页题库，您可随时前往【题库首页-错题】、【我-我的已斩题目】中，按题目类型查看。")
    }

    override fun showChildTitleExam() {
        setChildTitle("为避免导致您的试卷分数频繁变化，自由组“试卷的题目”时，答题记录将不会同步至对应试卷，但支持您在【自由组题-历史成绩】中查看。")
    }

    override fun showChildTitleSheet() {
        setChildTitle("您的错题记录将自动同步至错题本，可随时前往该题目类型的【错题】中查看。")
    }

    override fun showChildTitleBook() {
        setChildTitle("您的错题记录将自动同步至本书对应章节，您可随时前往【本书专属错题本】中查看。")
    }
    // Two spaces are prepended and the first is replaced by a 13dp icon span over range 0 to 1,
    // leaving one space between icon and text; randomTime records when the title was set.
    private fun setChildTitle(des: String?) {
        val drawable = SkinManagerUtils.getDrawable(mActivity, R.drawable.comment_title_righe_img)
        drawable?.setBounds(0, 0, SizeUtils.dp2px(13f), SizeUtils.dp2px(13f))
        val span = CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
        val spannableString: SpannableStringBuilder = SpanUtils().append("  ").append(des ?: "")
            .create()
        spannableString.setSpan(
            span,
            0,
            1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv_child_title.text = spannableString
        randomTime = TimeUtils.getNowMills()
    }
    /**
     * 显示再次组卷
     */
    override fun showRandomAgain() {
        rb_random_again.visible()
    }

    /**
     * 隐藏再次组卷
     */
    override fun hideRandomAgain() {
        rb_random_again.gone()
    }
    private fun addListener() {
        // Mode "1" is passed on as answer model "1"; every other value, including "3", becomes
        // "0".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            TiKuOnLineHelper.setAnswerModel(
                when (mPresenter.randomAnswerModel) {
                    "1" -> {
                        "1"
                    }
                    else -> {
                        "0"
                    }
                }
            )
            // The detail screen reads the same sifted list, so the adapter position indexes the
            // same question there.
            QuestionConstants.setQuestionList(mPresenter.siftQuestionList)
            // Request code 1301 is the one onActivityResult checks.
            ARouterUtils.getDetailRoute(title = mPresenter.random_title,
                    app_id = mPresenter.app_id,
                    app_type = mPresenter.app_type,
                    position = position,
                    chapter_id = "",
                    tab_type = mPresenter.tab_type,
                    tab_key = mPresenter.tab_key,
                    wrong_type = mPresenter.wrong_type,
                    random_time = mPresenter.random_time,
                    book_id = mPresenter.book_id,
                    is_from_random = true,
                    random_title = mPresenter.random_title,
                    sheet_random_type = mPresenter.sheet_random_type)
                    .navigation(mActivity, 1301)
        }
        rb_random_again.clickWithTrigger {
            // true marks random-again; onBack commits with false, and commitFail receives the flag
            // back for its retry.
            mPresenter.commitAnswer(true)
        }
    }
    override fun commitSuccess() {
        finishActivity()
    }

    override fun commitFail(isRandomAgain: Boolean) {
        // No dialog while the activity is finishing; retry repeats the commit with the same flag,
        // and the other choice closes the screen.
        if(!mActivity.isFinishing){
            DialogHelper.showDialog(mActivity, "提交答题记录失败，是否重试？", "退出", "重试") {
                if (it) {
                    mPresenter.commitAnswer(isRandomAgain)
                } else {
                    finishActivity()
                }
            }
        }
    }


    override fun onEventResume() {
        // A full refresh, since answers can change inside existing items without the list itself
        // changing; the summary is then recounted.
        mAdapter.notifyDataSetChanged()
        changeBottomStatus(mPresenter.siftQuestionList)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Both events lead to postEventResume; any other event is ignored.
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS" -> {
                postEventResume()
            }
            "CUT_OR_CLEAR_QUESTION" -> {
                postEventResume()
            }
        }
    }
    // A question counts as done when user_answer passes checkNotEmpty, and as right only when it
    // equals answer exactly. Example: 10 questions, 3 right, 2 wrong, 5 undone give 3 / 10 * 100 =
    // "30.0", so undone questions lower the rate.
    private fun changeBottomStatus(data: List<QuestionBean>?) {
        var notDoNum = 0
        var falseNum = 0
        var rightNum = 0
        data?.forEach {
            if (it.user_answer.checkNotEmpty()) {
                if (it.answer == it.user_answer) {
                    rightNum++
                } else {
                    falseNum++
                }
            } else {
                notDoNum++
            }
        }
        // Null or empty data yields "0.0", which also avoids dividing by zero.
        val accuracy = if (data.isNullOrEmpty()) {
            "0.0"
        } else {
            String.format("%.1f", rightNum.toFloat() / data.size * 100)
        }
        // Only the accuracy part is colored green.
        tv_statistics?.text = SpanUtils()
                .append("当前共${data?.size ?: 0}题，对${rightNum}题，错${falseNum}题，未做${notDoNum}题，正确率")
                .append("$accuracy%")
                .setForegroundColor(resources.getColor(R.color.green_62c598))
                .create()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-fitting the grid lets the column count follow the new screen width after rotation.
        rv_answer_card.gridAutoFit80()
    }

    fun onBack() {
        // Review mode closes without committing; every other mode commits first, and commitSuccess
        // closes the screen.
        if (mPresenter.wrong_type == "review") {
            finishActivity()
        } else {
            mPresenter.commitAnswer(false)
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The random-again button returns only for result 2301 on the 1301 request, and only if
        // the presenter's random_again flag is set.
        if(requestCode == 1301 && resultCode == 2301){
            if (mPresenter.random_again) showRandomAgain()
        }
    }
}
