/*
 * Runs the screen for building a custom random question set. It starts on a loading layout and
 * asks the presenter for data, then shows the tabs and flow-tag groups (subject, year, type,
 * source, cut, count, mode) as the presenter calls back through RandomContract.View. The tags on
 * ll_year_con and ll_type_con are 1 when that group is shown and 0 when it is hidden. Both the
 * generated paper name and the final submit read these tags to choose between passing a year or
 * type selection and passing null. On submit, the input is checked and handed to the presenter,
 * which answers with a trial or purchase dialog or a loading dialog that this class updates and
 * closes.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.RandomQuestionTab
import com.lorlezo.lib_model.bean.linetiku.TiKuRandomBean
import com.lorlezo.lib_model.bean.tiku.RandFlowTag
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.RandomDialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.random.RandomContract
import com.lorlezo.module_tiku_online.presenter.random.RandomPresenter
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_random.*
import java.util.concurrent.TimeUnit

class RandomFragment : BasePresenterFragment<String, RandomContract.View, RandomContract.Presenter>()
        , RandomContract.View {

    /**
     * getPresenter returns this same instance, so the base class and this view share one
     * presenter. Its fields maxYear, minYear, selectSubIds, catalogue_title and currentSynHis are
     * read directly here.
     */
    internal var mPresenter = RandomPresenter()
    /**
     * Null until showLoadingQuestionLayout creates it. Until then the change and hide calls do
     * nothing because of the safe calls.
     */
    private var currentQLoading: RandomDialogHelper? = null

    override fun getPresenter(): IPresenter<RandomContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_random
    }

    /**
     * Content and title bar stay hidden until showRandomTab swaps them with the loading layout.
     */
    override fun initView() {
        layout_loading.visible()
        layout_content.gone()
        ll_bar_title.gone()
        initNightColor()
        changeView()
        GlideApp.with(mActivity).asGif()
            .load(R.drawable.random_center_1).into(iv_move_img)
        GlideApp.with(mActivity).asGif()
            .load(R.drawable.random_center_1).into(tv_top_move_img)
        iv_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
        tv_history.clickWithTrigger {
            mPresenter.goToHistory()
        }
        rb_to_sub.clickWithTrigger {
            mPresenter.goToSubSelect()
        }
        // The label and the arrow both forward to rb_to_sub, so all three share one click path
        // into subject selection.
        tv_to_sub.clickWithTrigger {
            rb_to_sub.performClick()
        }
        iv_to_sub.clickWithTrigger {
            rb_to_sub.performClick()
        }
        rb_select_top.clickWithTrigger {
            checkYearSubTypeSelect()
        }
        // The tag acts as a toggle. 1 means collapsed, so a click expands and sets 0. Any other
        // value, including an unset null tag, takes the else branch and collapses the list to
        // three lines.
        ll_subject_expend.clickWithTrigger {
            if (ll_subject_expend.tag == 1) {
                ll_subject_expend.tag = 0
                // Int.MAX_VALUE removes the line cap, and a 180 degree rotation flips the arrow.
                rand_flow_subject.setMaxLines(Int.MAX_VALUE)
                tv_subject_expend.text = "收起"
                tv_ic_subject_expend.rotation = 180f
            } else {
                ll_subject_expend.tag = 1
                rand_flow_subject.setMaxLines(3)
                tv_subject_expend.text = "展开更多"
                tv_ic_subject_expend.rotation = 0f
            }
        }

    }

    override fun initData() {
        // Resets the shared chapter selection to an empty list before the first request, so
        // chapters from an earlier visit do not carry into this one.
        QuestionConstants.setRandomChapters(ArrayList())
        mPresenter.getRandomData()
    }

    /**
     * In book mode the top tab bar gets no data and no listener. Only the loading swap and the
     * delayed history restore run.
     */
    override fun showRandomTab(randomBean: TiKuRandomBean, list: List<RandomQuestionTab>, isBook: Boolean) {
        if (!isBook) {
            ctl_tab_top.setNewData(list as ArrayList<RandomQuestionTab>)
            ctl_tab_top.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // The first argument to selectTabIndex is true when the stored history-sync
                    // flag is "2". It is also true when currentSynHis is set and the flag, after
                    // checkNullOrEmptyReturn0, is "0". For example, a flag of "1" gives false
                    // whatever currentSynHis holds.
                    mPresenter.selectTabIndex(TiKuOnLineHelper.getRDHistorySyn() == "2" || (mPresenter.currentSynHis && TiKuOnLineHelper.getRDHistorySyn().checkNullOrEmptyReturn0() == "0"), position)
                }

                override fun onTabReselect(position: Int) {

                }
            })
        }
        layout_loading.gone()
        layout_content.visible()
        ll_bar_title.visible()
        // History is restored 300 ms later, after the tab data is applied and the content is
        // visible. observeOn moves synHistory onto the main thread because it touches views.
        addDispose(Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isBook) {
                        synHistory(randomBean, true)
                    } else {
                        synHistory(randomBean, false)
                    }
                })
    }

    /**
     * Book mode only tells the presenter to use the book year/subject/type setup. Otherwise the
     * saved tab index is restored only when it is below tabCount. With 3 tabs, index 3 is skipped
     * and index 2 is restored.
     */
    internal fun synHistory(randomBean: TiKuRandomBean, isBook: Boolean) {
        if (isBook) {
            mPresenter.setBookYearSubType(true)
        } else {
            if (randomBean.history_tab_index < ctl_tab_top.tabCount) {
                mPresenter.selectTabIndex(true, randomBean.history_tab_index)
                // Posted so the tab bar moves after the current message is handled. The safe calls
                // skip it if the view has gone by then.
                ctl_tab_top?.post {
                    ctl_tab_top?.setCurrentTab(randomBean.history_tab_index)
                }
            }
        }
    }

    override fun changeSubMenuName(name: String) {
        tv_question_sub.text = "${name}："
    }

    /**
     * Subject-only layout. Year and type are hidden and both tags are 0, so naming and submit send
     * null for them.
     */
    override fun showSubLayout(list: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        // Gray marks the arrow as having no selection. changeSubSelectResult later tints it blue.
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
        rb_to_sub.gone()
        rand_flow_subject.visible()
        ll_year_con.gone()
        ll_type_con.gone()
        ll_year_con.tag = 0
        ll_type_con.tag = 0
        xll_select_content_layout_more.visible()
    }

    /**
     * Subject plus type. Type tag 1 makes checkYearSubTypeSelect require a type and pass the
     * selected type list.
     */
    override fun showTypeSubLayout(sub: List<RandFlowTag>, type: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
        rb_to_sub.gone()
        rand_flow_subject.visible()
        ll_year_con.gone()
        ll_type_con.visible()
        ll_year_con.tag = 0
        ll_type_con.tag = 1
        xll_select_content_layout_more.visible()
    }

    /**
     * Subject plus year. Unlike the subject-only and type variants, this one also hides
     * ll_subject_expend. Year tag 1 makes naming and submit use the first selected year.
     */
    override fun showYearSubLayout(sub: List<RandFlowTag>, year: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
        rb_to_sub.gone()
        ll_subject_expend.gone()
        rand_flow_subject.visible()
        ll_year_con.visible()
        ll_type_con.gone()
        ll_year_con.tag = 1
        ll_type_con.tag = 0
        xll_select_content_layout_more.visible()
    }

    /**
     * Shows both year and type. It leaves rand_flow_subject and ll_subject_expend as earlier calls
     * set them.
     */
    override fun showYearSubTypeLayout(sub: List<RandFlowTag>, year: List<RandFlowTag>, type: List<RandFlowTag>, showRight: Boolean) {
        if (showRight) {
            ll_sub_right.visible()
            tv_to_sub.visible()
        } else {
            ll_sub_right.gone()
            tv_to_sub.gone()
        }
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
        rb_to_sub.gone()
        ll_year_con.visible()
        ll_type_con.visible()
        ll_year_con.tag = 1
        ll_type_con.tag = 1
        xll_select_content_layout_more.visible()
    }

    /**
     * Multi-select year flow bounded by the presenter's maxYear and minYear. Every change
     * regenerates the default name. A checkIndex of -1 means no preselection, so all years are
     * cleared.
     */
    override fun initYearTab(year: List<RandFlowTag>, checkIndex: Int) {
        rand_flow_year.setMulti(true)
        rand_flow_year.setData(year as MutableList<RandFlowTag>, mPresenter.maxYear, mPresenter.minYear, listener = {
            changRandomName()
        })
        if (checkIndex != -1) {
            rand_flow_year.setCheckIndex(checkIndex)
        } else {
            rand_flow_year.unSelectAll()
        }
    }

    /**
     * Single-select subject flow capped at three lines. Tag clicks go to changeSubSelectByTag and
     * locked tags go to unlockSubject.
     */
    override fun initSubjectTab(list: List<RandFlowTag>, hideRight: Boolean, checkSet: HashSet<Int>) {
        rand_flow_subject.setMaxLines(3)
        rand_flow_subject.visible()
        rand_flow_subject.unSelectAll()
        rand_flow_subject.setMulti(false)
        rand_flow_subject.setData(list as MutableList<RandFlowTag>, isSub = true,
            listener = {
                mPresenter.changeSubSelectByTag(it)
            }, unlock = {
                mPresenter.unlockSubject()
            })
        // 布局完成后再更新展开箭头
        val subjectView: View = rand_flow_subject
        val vto = subjectView.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the arrow reset
                    // runs once per call rather than on every later layout.
                    subjectView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (ll_subject_expend.visibility == View.GONE) {
                        tv_ic_subject_expend?.post {
                            tv_ic_subject_expend.rotation = 0f
                        }
                    }
                }
            })
        } else {
            // If the observer is no longer alive, posting to the view runs the same check after
            // pending work instead.
            subjectView.post {
                if (ll_subject_expend.visibility == View.GONE) {
                    tv_ic_subject_expend?.post {
                        tv_ic_subject_expend.rotation = 0f
                    }
                }
            }
        }
        // When hideRight is true, the presenter's checkSet preselects subjects and the right-side
        // entry is hidden. Otherwise checkSet is not applied and the entry is shown.
        if (hideRight) {
            rand_flow_subject.setCheckSet(checkSet)
            ll_sub_right.gone()
        } else {
            ll_sub_right.visible()
        }
    }

    override fun initTypeTab(type: List<RandFlowTag>, checkSet: HashSet<Int>) {
        rand_flow_type.unSelectAll()
        rand_flow_type.setMulti(false)
        // The empty listener means type changes do not regenerate the paper name. The selection
        // comes only from checkSet.
        rand_flow_type.setQuestionTypeData(type as MutableList<RandFlowTag>) { }
        rand_flow_type.setCheckSet(checkSet)
    }

    override fun initSourceTab(list: List<RandFlowTag>, checkIndex: Int) {
        rand_flow_source.setMulti(true)
        rand_flow_source.setData(list as MutableList<RandFlowTag>, sourceOrNum = true, listener = {
            changRandomName()
        })
        // coerceAtLeast clamps a negative index to 0. So -1 selects the first tag here, while
        // initYearTab clears everything for -1.
        rand_flow_source.setCheckIndex(0.coerceAtLeast(checkIndex))
    }

    override fun initCutTab(list: List<RandFlowTag>, checkIndex: Int) {
        rand_flow_cut.setMulti(true)
        // Cut selection is read at submit but does not affect the generated name.
        rand_flow_cut.setData(list as MutableList<RandFlowTag>, listener = { })
        rand_flow_cut.setCheckIndex(0.coerceAtLeast(checkIndex))

    }

    override fun initNumTab(list: List<RandFlowTag>, checkIndex: Int) {
        rand_flow_num.setMulti(true)
        rand_flow_num.setData(list as MutableList<RandFlowTag>, sourceOrNum = true, listener = {
            changRandomName()
        })
        rand_flow_num.setCheckIndex(0.coerceAtLeast(checkIndex))
    }

    override fun initModelTab(list: List<RandFlowTag>, checkIndex: Int) {
        rand_flow_model.setMulti(true)
        rand_flow_model.setData(list as MutableList<RandFlowTag>, sourceOrNum = true)
        rand_flow_model.setCheckIndex(0.coerceAtLeast(checkIndex))
        // The mode tag itself has no listener. changRandomName is called once here so the hint
        // reflects the default selections.
        changRandomName()
    }

    /**
     * Runs only while the user has typed no name. showRandomName fills the hint, not the text, so
     * a typed name is never overwritten. The year is passed only when the year group is active,
     * otherwise null.
     */
    private fun changRandomName() {
        if (et_paper_name.text.isNullOrEmpty()) {
            mPresenter.changeRandomName(
                if (ll_year_con.tag == 1) {
                    rand_flow_year.getSelectedFirstTab()
                } else {
                    null
                },
                rand_flow_source.getSelectedFirstTab(),
                rand_flow_num.getSelectedFirstTab()
            )
        }
    }

    /**
     * When chapters are not shown inline, the subject flow is replaced by a filled blue button
     * showing the count. For example, three picks give "已选 3 个" followed by catalogue_title.
     * isNext clicks the submit button, which runs checkYearSubTypeSelect.
     */
    override fun changeSubSelectResult(list: List<String>, isNext: Boolean, showChapter: Boolean) {
        if (!showChapter) {
            tv_to_sub.gone()
            rb_to_sub.visible()
            rb_to_sub.text = "已选 ${list.size} 个" + mPresenter.catalogue_title
            rb_to_sub.setStrokeWAndC(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_3982f7))
            rb_to_sub.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3982f7))
            iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_3982f7))
            rand_flow_subject.gone()
            ll_subject_expend.gone()
        }
        if (isNext) {
            rb_select_top.performClick()
        }
    }

    /**
     * Checks year (if active), then subject ids, then type (if active), then a name from the text
     * or hint. The first failure shows a toast and stops. The typed text wins over the hint
     * through emptyWithDefault. The last argument tells the presenter whether the inline subject
     * flow is still visible.
     */
    private fun checkYearSubTypeSelect() {
        if (ll_year_con.tag == 1 && rand_flow_year.getSelectedTabList().isEmpty()) {
            ToastUtils.showShort("请选择年份区间")
            return
        }
        if (mPresenter.selectSubIds.isEmpty()) {
            ToastUtils.showShort("请选择" + mPresenter.catalogue_title)
            return
        }
        if (ll_type_con.tag == 1 && rand_flow_type.getSelectedTabList().isEmpty()) {
            ToastUtils.showShort("请选择题型")
            return
        }
        if (et_paper_name.text.isNullOrEmpty() && et_paper_name.hint.isNullOrEmpty()) {
            ToastUtils.showShort("请输入试卷名称")
            return
        }
        mPresenter.getRandomQuestionPro(
            et_paper_name.text.toString().emptyWithDefault(et_paper_name.hint.toString()),
            if (ll_year_con.tag == 1) {
                rand_flow_year.getSelectedFirstTab()
            } else {
                null
            },
            if (ll_type_con.tag == 1) {
                rand_flow_type.getSelectedTabList()
            } else {
                null
            },
            rand_flow_source.getSelectedFirstTab(),
            rand_flow_cut.getSelectedFirstTab(),
            rand_flow_num.getSelectedFirstTab(),
            rand_flow_model.getSelectedFirstTab(),
            rand_flow_subject.visibility == View.VISIBLE
        )
    }

    /**
     * When the trial is already used, the dialog only offers purchase, and a true result opens it.
     * Otherwise a true result requests questions with the count fixed at "15" instead of numStr,
     * and a false result opens purchase.
     */
    override fun showTryUseDialog(
        randomTitle: String,
        yearStr: String?,
        isAllYear: Boolean,
        subStr: String?,
        typeStr: String?,
        numStr: String?,
        sourceStr: String?,
        cutStr: String?,
        isAlreadyUse: Boolean,
        modelStr: String?
    ) {
        if (isAlreadyUse) {
            DialogHelper.showRandomNumDialog(
                mActivity,
                "购买相应的题库，立享无限次【自定义组题】。",
                "取消",
                "去购买"
            ) {
                if (it) {
                    mPresenter.goToBuyRandom()
                }
            }
        } else {
            DialogHelper.showRandomNumDialog(
                mActivity,
                "您尚未购买【自定义组题】中的相应题库 。",
                "去购买",
                "免费体验 15 题"
            ) {
                if (it) {
                    mPresenter.getRandomQuestion(randomTitle, yearStr, isAllYear, subStr, typeStr, "15", sourceStr, cutStr, modelStr, rand_flow_subject.visibility == View.VISIBLE)
                } else {
                    mPresenter.goToBuyRandom()
                }
            }
        }
    }

    override fun showLoadingQuestionLayout(span: SpannableStringBuilder) {
        // A new helper is created on each show. Later content changes and hides go to the newest
        // one.
        currentQLoading = RandomDialogHelper()
        currentQLoading?.showRandomLoadingQDialog(mActivity)
    }


    override fun changeLoadingQuestionLayout(span: SpannableStringBuilder) {
        currentQLoading?.setContent(span)
    }


    /**
     * Used when no question matched. The dialog text becomes a retry hint and stays for 2 seconds,
     * then the dialog closes and the presenter's request state is cleared.
     */
    override fun randomQuestionFinish() {
        currentQLoading?.setContent(
            SpanUtils()
                .append("没有符合您指令的题目，\n请修改来源或扩大选题范围后重试哦")
                .create()
        )
        addDispose(Observable.timer(2000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    hideLoadingQuestionLayout()
                    mPresenter.clearRequest()
                }, {

                }
            ))
    }

    private fun changeView() {
        // Pushes the title row below the status bar. It runs again on configuration change.
        rl_title_layout.topNewMarginStatusBarHeight()
    }

    override fun hideLoadingQuestionLayout() {
        currentQLoading?.hideDialog()
    }


    override fun unlockJumpUrl(url: String) {
        // The hosting activity is finished right after the jump starts.
        ADJumpUtils.jumpActivityNew(url, "1", mActivity)
        finishActivity()
    }

    override fun showRandomName(name: String) {
        et_paper_name.hint = name
    }

    /**
     * Chapter selection reloads the subject choice without auto-submitting (false). Unlock and
     * night-mode events reuse the same paths as the tag unlock and initial coloring.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "RANDOM_CHAPTER_SELECT") {
            mPresenter.changeSubSelect(false)
        } else if (selectTagEvent == "random_chapter_unlock") {
            mPresenter.unlockSubject()
        } else if (selectTagEvent == "night_mode_change") {
            initNightColor()
        }
    }

    /**
     * Re-reads every color from SkinManager so a theme switch can repaint in place. rb_to_sub
     * stays outlined while its text is still "去选择", meaning nothing is selected, and is filled
     * otherwise.
     */
    private fun initNightColor() {
        ctl_tab_top.indicatorColor = SkinManager.get().getColor(R.color.blue_3982f7)
        ctl_tab_top.textSelectColor = SkinManager.get().getColor(R.color.white_ffffff)
        ctl_tab_top.textUnselectColor = SkinManager.get().getColor(R.color.color_33_66)
        xll_select_content_layout_more.setBorderColor(SkinManager.get().getColor(R.color.color_BED7FF))
        if (rb_to_sub.text == "去选择") {
            rb_to_sub.setStrokeWAndC(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_85B2F9))
            rb_to_sub.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
        } else {
            rb_to_sub.setStrokeWAndC(SizeUtils.dp2px(1f), SkinManager.get().getColor(R.color.color_3982f7))
            rb_to_sub.setBtnSolidColor(SkinManager.get().getColor(R.color.color_3982f7))
        }
        // initView calls this before any show*Layout call, so the gray tint set there overrides
        // this blue one on first load.
        iv_to_sub.backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.blue_3982f7))
        rb_select_top.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        et_paper_name.setHintTextColor(SkinManager.get().getColor(R.color.gray_999999))
    }


    /**
     * Repeats the status-bar margin and the one-shot arrow reset from initSubjectTab. The null
     * check skips this when the fragment's view is not present.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        changeView()
        if (rand_flow_subject != null) {
            val subjectView: View = rand_flow_subject
            val vto = subjectView.viewTreeObserver
            if (vto.isAlive) {
                vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        subjectView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        if (ll_subject_expend.visibility == View.GONE) {
                            tv_ic_subject_expend?.post {
                                tv_ic_subject_expend.rotation = 0f
                            }
                        }
                    }
                })
            } else {
                subjectView.post {
                    if (ll_subject_expend.visibility == View.GONE) {
                        tv_ic_subject_expend?.post {
                            tv_ic_subject_expend.rotation = 0f
                        }
                    }
                }
            }
        }
    }

}
