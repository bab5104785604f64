/*
 * Shows the result report for a finished exam or random practice set: a score header with a
 * five-mark band bar, a tree list of per-chapter or per-type results, and buttons for analysis,
 * ranking, retrying and sharing. The fragment is the view side of ExamReviewPresenter: user taps
 * call presenter methods, and the presenter calls back into showScore, showData, the tab and
 * button setters, showExamShareInfo and the loading-dialog methods. The Int tag on rb_rank,
 * written by showRandAgainBtn or showRandRadoBtn, decides what that button's click does.
 * Night-mode events re-apply SkinManager colors to the tab bars and buttons.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.dialog.ExamShareDialog
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.RandomDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ShareUtils
import com.lorlezo.lib_model.widget.BarColorSegmentTabLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.ExamReviewListAdapter
import com.lorlezo.module_tiku_online.contract.ExamReviewContract
import com.lorlezo.module_tiku_online.presenter.ExamReviewPresenter
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_tiku_ol_exam_review.*

import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

/**
 * 试卷报告
 */
class ExamReviewFragment : BasePresenterFragment<String, ExamReviewContract.View, ExamReviewContract.Presenter>(), ExamReviewContract.View {
    /**
     * Created when the fragment is constructed and returned by getPresenter. initView reads
     * tab_key, tab_type and randomId from it when it builds the adapter.
     */
    var mPresenter = ExamReviewPresenter()
    private var currentQLoading: RandomDialogHelper? = null
    /**
     * showType holds one of these two values. Chapter is 0 to match tab position 0 in showTypeTab,
     * so the starting state agrees with the first tab.
     */
    val SHOW_TYPE_BY_TYPE = 1
    val SHOW_TYPE_BY_CHAPTER = 0
    var showType = SHOW_TYPE_BY_CHAPTER
    /**
     * Nullable, but set in initView. Later callbacks dereference it with !!, so they must only run
     * after initView.
     */
    var mAdapter: ExamReviewListAdapter? = null
    override fun getPresenter(): IPresenter<ExamReviewContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_tiku_ol_exam_review


    /**
     * The adapter is created before addListener runs. addListener registers the item listener
     * through mAdapter?.setListener, which would silently do nothing if mAdapter were still null.
     */
    override fun initView() {
        layout_title.topNewMarginStatusBarHeight()
        val listView = rv_list.linear()
        mAdapter = ExamReviewListAdapter(ArrayList())
        mAdapter?.setTabKey(mPresenter.tab_key, mPresenter.tab_type, mPresenter.randomId.checkNotEmpty())
        mAdapter?.setEmptyView(showNullDataView())
        listView.adapter(mAdapter!!)
        changeNightLight()
        addListener()
    }

    private fun addListener() {
        iv_e_v_back.clickWithTrigger { finishActivity() }
        tv_right_icon.clickWithTrigger {
            showShareDialog()
        }
        rb_question.clickWithTrigger {
            mPresenter.goToAnalysis()
        }
        mAdapter?.setListener(object : OnUnlockItemClickListener {
            override fun onUnlock(position: Int, item: UnlockBean) {

            }

            // Only RandomReviewBean items react. Any other item type makes itemData null, so the
            // run block is skipped.
            override fun onItemClick(position: Int, item: Any?) {
                val itemData = item as? RandomReviewBean
                itemData?.run {
                    // The parent row is looked up so the presenter receives both the tapped node
                    // and its parent. Any exception from the lookup is caught, and toQuestions is
                    // then called with a null parent instead of aborting.
                    val parentItem = try {
                        mAdapter?.getItem(mAdapter!!.findParentNode(position)) as? RandomReviewBean
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    mPresenter.toQuestions(this, parentItem)
                }
            }
        })
        // The tag is 1 after showRandAgainBtn and 2 after showRandRadoBtn. Any other value,
        // including null when neither was called, opens the ranking.
        rb_rank.clickWithTrigger {
            when (rb_rank.tag) {
                1 -> {
                    mPresenter.randomAgain()
                }
                2 -> {
                    // randomRado runs only when the dialog callback reports true. A cancelled
                    // dialog leaves the previous answers untouched.
                    DialogHelper.showDialog(mActivity, "“重新考试”将清空您上次的答案和正确率，确定要重新考试吗？", null, "重新考试", false) {
                        if (it) {
                            mPresenter.randomRado()
                        }
                    }
                }
                else -> {
                    mPresenter.goToRank()
                }
            }
        }
    }

    /**
     * Tab 0 selects by-chapter and every other position selects by-type. Each selection asks the
     * presenter to rebuild the list through reverseData.
     */
    override fun showTypeTab() {
        stl_e_v_tab.setTabData(arrayOf("按学科统计", "按题型统计"))
        stl_e_v_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                showType = if (position == 0) {
                    SHOW_TYPE_BY_CHAPTER
                } else {
                    SHOW_TYPE_BY_TYPE
                }
                reverseData()
            }

            override fun onTabReselect(position: Int) {

            }
        })
        stl_e_v_tab.visible()
    }

    override fun showRankBtn() {
        rb_rank.visible()
    }

    /**
     * The tag is set before the button is shown, so the first tap already dispatches to
     * randomAgain.
     */
    override fun showRandAgainBtn() {
        rb_rank.tag = 1
        rb_rank.text = "再来一组"
        rb_rank.visible()
    }

    override fun showRandRadoBtn() {
        rb_rank.tag = 2
        rb_rank.text = "重新考试"
        rb_rank.visible()
    }

    /**
     * Maps showType to the presenter's flag: false for by-chapter, true for by-type.
     */
    fun reverseData() {
        if (showType == SHOW_TYPE_BY_CHAPTER) {
            mPresenter.showDataReverse(false)
        } else {
            mPresenter.showDataReverse(true)
        }
    }


    override fun showRefreshList(list: List<RandomHistoryBean>, isHaveMore: Boolean, randomId: String) {

    }

    override fun showMoreList(list: List<RandomHistoryBean>, isHaveMore: Boolean) {

    }

    /**
     * Replaces the whole adapter list with what the presenter supplies.
     */
    override fun showData(list: MutableList<RandomReviewBean>) {
        mAdapter?.setList(list)
    }

    /**
     * A null bean does nothing. Otherwise a new dialog is built and stored in mShareDialog on
     * every call. The rate is shown with one decimal, so 66.666 becomes "66.7%", and the same rate
     * picks the share line.
     */
    override fun showExamShareInfo(
        bean: ExamShareInfo?,
        total: Int,
        rightNum: Int,
        rightRate: Double
    ) {
        bean?.run {
            val imgUrl = this.share_img
            mShareDialog = ExamShareDialog(
                mActivity, total.toString(), rightNum.toString(),
                DecimalFormat("0.0").format(rightRate) + "%",
                getShareText(bean, rightRate), imgUrl
            )
            mShareDialog?.show()
            mShareDialog?.resetLayoutParams()
            mShareDialog?.setOnShareClick(object : ExamShareDialog.OnShareClickListener {
                override fun onShareClick(viewBitmap: Bitmap?) {
                    // The bitmap handed over by the dialog is passed unchanged to the share
                    // helper.
                    ShareUtils.sharePicWeiXinCircleBitmap(mActivity, viewBitmap)
                }
            })
        }


    }

    /**
     * Kept as a field so onConfigurationChanged can re-layout the dialog while it is showing.
     */
    var mShareDialog: ExamShareDialog? = null


    /**
     * Random sets show accuracy as a percentage on fixed marks. Other exams show points, with
     * marks taken from the total score. Both paths highlight one of four bands in tv_top_1..4.
     */
    override fun showScore(
        total_S: Double, my_S: Double, all: Int, rightNum: Int, wrongNum: Int,
        isRandom: Boolean
    ) {
        // The unanswered count is derived, not passed in. With all = 20, right = 12 and wrong = 5,
        // it shows 3.
        tv_e_v_des.text = "本次考试共 ${all} 题，您对 $rightNum 题，错 $wrongNum 题，未做 ${all - rightNum - wrongNum} 题"
        if (isRandom) {
            // When all is 0 the rate is forced to 0.0. Dividing by zero here would give NaN and no
            // band would match.
            val bfb = if (all == 0) {
                0.0
            } else {
                // Worked example: 12 right out of 20 gives 12 * 100 / 20 = 60.0.
                rightNum.toDouble() * 100.toDouble() / all.toDouble()
            }

            val str_score = DecimalFormat("0.0").format(bfb)
            // The span starts at str_score.length, so it covers only the appended "%". For "60.0%"
            // that is index 4 to 5, and only the percent sign is drawn at half size.
            tv_score.text = SpanUtils().append(str_score).append("%").setSpans(RelativeSizeSpan(0.5f), str_score.length, str_score.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).create()
            tv_score_des.visible()

            tv_bottom_1.text = "0%"
            tv_bottom_2.text = "50%"
            tv_bottom_3.text = "67%"
            tv_bottom_4.text = "90%"
            tv_bottom_5.text = "100%"
            // Band bounds are half-open: [0,50), [50,67), [67,90) and 90 and above. A rate of 60.0
            // highlights tv_top_2, and exactly 90.0 highlights tv_top_4.
            if (0.0 <= bfb && bfb < 50.0) {
                SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
            } else if (50.0 <= bfb && bfb < 67.0) {
                SkinManager.get().setViewBackground(tv_top_2, R.drawable.score_progress_bg)
                tv_top_2.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
            } else if (67.0 <= bfb && bfb < 90.0) {
                SkinManager.get().setViewBackground(tv_top_3, R.drawable.score_progress_bg)
                tv_top_3.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
            } else if (bfb >= 90.0) {
                SkinManager.get().setViewBackground(tv_top_4, R.drawable.score_progress_bg)
                tv_top_4.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.white_ffffff)
            } else {
                SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
            }
        } else {
            val str_score = DecimalFormat("0.0").format(my_S)
            // Same half-size span as the percent branch, applied to the "分" unit after the score.
            tv_score.text = SpanUtils().append(str_score).append("分").setSpans(RelativeSizeSpan(0.5f), str_score.length, str_score.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE).create()
            tv_score_des.gone()
            try {
                val scoreArr = TiKuOnLineHelper.getStatisticsScore(total_S.toInt())
                tv_bottom_1.text = scoreArr[0] + "分"
                tv_bottom_2.text = scoreArr[1] + "分"
                tv_bottom_3.text = scoreArr[2] + "分"
                tv_bottom_4.text = scoreArr[3] + "分"
                tv_bottom_5.text = scoreArr[4] + "分"
                // Bounds follow the same half-open pattern as the percent branch. A score equal to
                // scoreArr[1] lands in the second band.
                if (0 <= my_S && my_S < scoreArr[1].toDouble()) {
                    SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                    tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                } else if (scoreArr[1].toDouble() <= my_S && my_S < scoreArr[2].toDouble()) {
                    SkinManager.get().setViewBackground(tv_top_2, R.drawable.score_progress_bg)
                    tv_top_2.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                } else if (scoreArr[2].toDouble() <= my_S && my_S < scoreArr[3].toDouble()) {
                    SkinManager.get().setViewBackground(tv_top_3, R.drawable.score_progress_bg)
                    tv_top_3.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                } else if (my_S >= scoreArr[3].toDouble()) {
                    SkinManager.get().setViewBackground(tv_top_4, R.drawable.score_progress_bg)
                    tv_top_4.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.white_ffffff)
                } else {
                    SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                    tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                    SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                    SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                    SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SkinManager.get().setViewBackground(tv_top_1, R.drawable.score_progress_bg)
                tv_top_1.setPadding(0, 0, 0, SizeUtils.dp2px(8f))
                SkinManager.get().setTextViewColor(tv_top_1, R.color.white_ffffff)
                SkinManager.get().setTextViewColor(tv_top_2, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_3, R.color.gray_666666)
                SkinManager.get().setTextViewColor(tv_top_4, R.color.gray_666666)
            }

        }

    }

    /**
     * Picks a share line by accuracy band. The bands split 100 evenly, so the last one ends at 100. With
     * four texts each band is 25 wide, so 60% stops at i = 2 (75 >= 60) and picks the third text.
     */
    private fun getShareText(bean: ExamShareInfo, rightRate: Double): String {
        // Used when share_txt is null or empty, or when the chosen index is out of range.
        var shareStr = "起点低怕什么，谁还不是从这个起点开始的！"
        var zu = 0
        bean.share_txt?.takeIf { it.isNotEmpty() }?.run {
            for (i in 0 until size) {
                // The loop breaks at the first band whose upper edge reaches the rate. If no band
                // reaches it, zu keeps its starting value 0.
                if (100.0 * (i + 1) / this.size >= rightRate) {
                    zu = i
                    break
                }
            }
            // The bounds check keeps the indexing inside the list before the default is replaced.
            if (size > zu && zu >= 0) {
                shareStr = this[zu]
            }
        }
        return shareStr
    }


    /**
     * The dialog is not opened here. The presenter fetches the share data and calls back
     * showExamShareInfo, which builds and shows it.
     */
    private fun showShareDialog() {
        mPresenter.getExamShareInfo()
    }

    /**
     * Only the exact string "night_mode_change" triggers a re-color. All other events are ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    private fun changeNightLight() {
        // Looked up through getView with null-safe calls. Before the view exists, or if the id is
        // absent, this block is skipped while the other two steps still run.
        val tabLayout = getView()?.findViewById<BarColorSegmentTabLayout>(R.id.ctl_e_v_tab)
        tabLayout?.run {
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
            setBarColor(SkinManager.get().getColor(R.color.white_ffffff))
            setStrokeColor(SkinManager.get().getColor(R.color.white_ffffff))
            setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        }
        initSlidingTab()
        initRbBtn()
    }

    private fun initSlidingTab() {
        stl_e_v_tab.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        stl_e_v_tab.setTextUnselectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        // The color has alpha 00, so the tab strip's background is fully transparent and the
        // layout behind it shows through.
        stl_e_v_tab.setBackgroundColor(Color.parseColor("#00ffffff"))
        stl_e_v_tab.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        stl_e_v_tab.setDividerColor(SkinManager.get().getColor(R.color.blue_3982f7))
        stl_e_v_tab.setBarColor(SkinManager.get().getColor(R.color.color_f0f6ff))
    }


    private fun initRbBtn() {
        rb_question.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        rb_rank.setBtnSolidColor(SkinManager.get().getColor(R.color.color_E6F0FF))
    }

    /**
     * Each call creates a fresh helper and replaces the reference. The hide and content methods
     * then act only on the most recent loading dialog.
     */
    override fun showRandomCommit() {
        currentQLoading = RandomDialogHelper()
        currentQLoading?.showRandomLoadingQDialog(mActivity)
    }

    override fun hideRandomDialog() {
        currentQLoading?.hideDialog()
    }

    /**
     * Shows the "no matching questions" message in the current dialog. It then closes the dialog
     * after 2000 ms, with the timer observed on the main thread so hideDialog touches views there.
     */
    override fun hideRandomDialogNoQ() {
        currentQLoading?.setContent(SpanUtils().append("没有符合您指令的题目，\n请修改来源或扩大选题范围后重试哦").create())
        // The timer subscription is passed to addDispose rather than kept in a local variable.
        addDispose(
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    hideRandomDialog()
                }
        )
    }

    /**
     * Updates the text of whichever loading dialog showRandomCommit created last. Nothing happens
     * if none exists.
     */
    override fun changeLoadingQuestionLayout(span: SpannableStringBuilder) {
        currentQLoading?.setContent(span)
    }

    /**
     * Only a dialog that is currently showing is re-laid out and shown again after the
     * configuration change. A dismissed or never-built dialog is left alone.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mShareDialog != null && mShareDialog!!.isShowing) {
            mShareDialog?.resetLayoutParams()
            mShareDialog?.show()
        }
    }


}
