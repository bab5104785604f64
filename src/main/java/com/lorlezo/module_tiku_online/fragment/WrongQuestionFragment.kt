/*
 * Hosts a wrong-question notebook screen: a header with today's answered, wrong and percentage
 * figures, a rule line for when wrong questions leave the notebook, an optional banner, and a
 * ViewPager2 of category pages fed by the presenter. The presenter pushes data back through the
 * View callbacks, and it holds the app id and type, the export settings and the currently selected
 * export key. Edit (export selection) mode lives in the activity-scoped view model's editChange
 * LiveData. The page-change callback, the title button and back handling all write to editChange,
 * while the observer in initData swaps the title bar and export bar. The tab list cached by
 * showRandomBtn decides, per page, whether the random-set and export buttons appear.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.style.RelativeSizeSpan
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TodayWrongStatisticsBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.WrongQuestionContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.WrongQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.wind.me.xskinloader.SkinManager

import kotlinx.android.synthetic.main.fragment_wrong_question.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongQuestionFragment : BasePresenterFragment<String, WrongQuestionContract.View, WrongQuestionContract.Presenter>(), WrongQuestionContract.View {
    override fun getPresenter(): IPresenter<WrongQuestionContract.View> {
        return mPresenter
    }

    companion object {
        /**
         * Builds the fragment with app_id and app_type stored as string arguments under those
         * exact keys.
         */
        fun getInstance(appId: String, appType: String): WrongQuestionFragment {
            val fragment = WrongQuestionFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_wrong_question
    }

    /**
     * Scoped to the host activity rather than this fragment, so any other fragment of the same
     * activity that asks for WrongQuestionViewModel this way shares editChange, checkAll,
     * submitReportClick and submitExportIds with this screen.
     */
    private val viewModel: WrongQuestionViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(WrongQuestionViewModel::class.java)
    }
    var exportHelper: ExportHelper? = null
    /**
     * Index of the selected pager page; starts at 0 so the first page is handled before any page
     * change fires.
     */
    var currentPosition = 0
    var tab_key: String = ""
    var tab_type: String = ""
    /**
     * Tabs cached by showRandomBtn; null until the presenter delivers them, in which case
     * checkIsShowRandomBtn skips the per-tab checks.
     */
    var questionTab: MutableList<QuestionTab>? = null
    private var mAdapter: ViewPager2FragmentAdapter? = null
    internal var mPresenter =  WrongQuestionPresenter()

    override fun initView() {
        rl_export_title_layout.topNewMarginStatusBarHeight()
        dayNightChange()
        initViewPager()
        exportHelper = ExportHelper(mActivity, 0)
        addListener()
        val view = iv_top_bg
        // Size the top background to the measured height of the top layout once it is laid out
        ll_top_layout.viewTreeObserver.apply {
            if (this.isAlive) {
                this.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removed first so the resize runs only once, not on every later layout
                        // pass.
                        ll_top_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        uiThread {
                            val layoutParams = view.layoutParams
                            layoutParams.height = ll_top_layout.measuredHeight
                            view.layoutParams = layoutParams
                            view.visible()
                        }
                    }
                })
            } else {
                ll_top_layout.post {
                    uiThread {
                        val layoutParams = view.layoutParams
                        layoutParams.height = ll_top_layout.measuredHeight
                        view.layoutParams = layoutParams
                        view.visible()
                    }

                }
            }
        }

    }

    override fun initData() {
        // The stored count is turned into a string so setRemoveWrongState can match "1", "2" or
        // "3"; any other value shows the text for never removing.
        setRemoveWrongState(""+TiKuOnLineHelper.wrongRemoveCount)
        // Entering edit mode shows the export bar, hides the export button and turns the title
        // button into a cancel button. Leaving it clears the selection count, restores the
        // random-set title button and re-evaluates the current page's buttons.
        viewModel.editChange.observe(this as LifecycleOwner, { b ->
            if (b) {
                ll_export_layout.visible()
                att_w_export.gone()
                setExportTitleBar()
            } else {
                changeExportNum(0, 0)
                ll_export_layout.gone()
                setRDTitleBar()
                checkIsShowRandomBtn(currentPosition)
            }
        })
        // Fires once the export selection is submitted; key and tab name come from the presenter,
        // where checkIsShowRandomBtn stored them for the current page.
        viewModel.submitExportIds.observe(this as LifecycleOwner, { bean ->
            ARouter.getInstance()
                    .build("/online/ExportQuestionActivity")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .withString("tab_key", mPresenter.currentKey)
                    .withString("tab_name", mPresenter.currentTabName)
                    .withString("chapter_id", bean.submitExportIds)
                    .withString("EXPORT_S_CUT", bean.popCutStr)
                    .withString("EXPORT_S_TYPE", bean.popTypeStr)
                    .withString("EXPORT_S_WRONG", bean.popWrongStr)
                    .withString("EXPORT_S_YEAR", bean.popYearStr)
                    .withInt("from_type_", 0).navigation()
        })
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(this.childFragmentManager, this.lifecycle)
        view_pager.adapter = mAdapter
    }

    private fun addListener() {
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // currentPosition is updated before edit mode is cleared, so the editChange
                // observer's call to checkIsShowRandomBtn(currentPosition) sees the new page.
                // postValue is asynchronous, so that happens on a later main-thread pass.
                if (currentPosition != position) {
                    currentPosition = position
                    if (viewModel.editChange.value == true) {
                        viewModel.editChange.postValue(false)
                    } else {
                        checkIsShowRandomBtn(position)
                    }
                    // Restyles the tab strip only on a real change of page; reselecting the same
                    // position does nothing.
                    CommonUtils.setTabStyle(sliding_tabLayout, position)
                }
            }
        })
        setRDTitleBar()
        // When the export configuration arrives, the presenter keeps the export flag and the
        // per-tab list (an empty list if none was given), then the current page's buttons are
        // recomputed.
        exportHelper?.init1(mPresenter.app_id, mPresenter.app_type) { export, export_info ->
            mPresenter.isExport = export
            mPresenter.export_info = export_info ?: arrayListOf()
            checkIsShowRandomBtn(currentPosition)
        }
        cv_wrong_remove.clickWithTrigger {
            // The dialog's chosen count updates the text at once, and the presenter then saves it;
            // if saving fails, changeRemoveWrongStateFail restores the text from TiKuOnLineHelper.
            DialogHelper.showWrongRemoveDialog(mActivity as Context) {
                setRemoveWrongState(""+it)
                mPresenter.changeRemoveWrongState(it)
            }
        }
        ll_wrong_num.clickWithTrigger {
            if (UserUtils.isLogin()) {
                // The tag is set by showTodayWrongStatistics. Before any statistics arrive it is
                // null, which differs from "0", so navigation still proceeds; once the count is
                // "0", the click does nothing.
                if (tv_wrong_num.getTag() != "0") {
                    viewModel.editChange.postValue(false)
                    ARouter.getInstance().build("/online/DayWrongAnswerActivity")
                            .withString("app_id", mPresenter.app_id)
                            .withString("app_type", mPresenter.app_type)
                            .navigation()
                }
            }
        }
        rl_check.clickWithTrigger {
            viewModel.checkAll.postValue(true)
        }
        ll_export.clickWithTrigger {
            viewModel.submitReportClick.postValue(currentPosition)
        }
        iv_export_back.clickWithTrigger {
            mActivity.onBackPressed()
        }
    }

    /**
     * In each figure only the unit appended last ("题" or "%") gets the 0.5 relative size, so a
     * count of 12 shows as a full-size 12 followed by a half-size unit.
     */
    override fun showTodayWrongStatistics(bean: TodayWrongStatisticsBean) {
        val span1 = SpanUtils()
        span1.append(bean.getAnswerNumInt().toString())
                .append("题")
                .setSpans(RelativeSizeSpan(0.5f))
        tv_total_num.text = span1.create()
        val span2 = SpanUtils()
        span2.append(bean.getWrongNumInt().toString())
                .append("题")
                .setSpans(RelativeSizeSpan(0.5f))
        if (bean.getWrongNumInt() > 0) iv_wrong_num.visible() else iv_wrong_num.gone()
        // The raw wrong count is kept as a string tag so the ll_wrong_num click can check it
        // without reparsing the span text.
        tv_wrong_num.setTag(bean.getWrongNumInt().toString())
        tv_wrong_num.text = span2.create()
        val span3 = SpanUtils()
        span3.append(bean.percentage.toString())
                .append("%")
                .setSpans(RelativeSizeSpan(0.5f))
        tv_wrong_proportion.text = span3.create()
    }

    override fun showWrongAd(ad: WrongBannerBean) {
        tv_ad_title.text = ad.getTitle()
        tv_ad_des.text = ad.getSubtitle()
        ll_ad_layout.visible()
        // The banner click opens the shop detail for this ad's service id, passing 1 and the
        // current app id and type.
        ll_ad_layout.clickWithTrigger {
            ARouterUtils.goToShopDetailActivity(ad.getService_id(), 1,
                    mPresenter.app_id, mPresenter.app_type)
        }
    }
    override fun changeRemoveWrongStateFail() {
        setRemoveWrongState(""+TiKuOnLineHelper.wrongRemoveCount)
    }
    /**
     * Picks the rule sentence for removal after 1, 2 or 3 correct answers, falls back to the
     * never-removed sentence, then appends a link-style prompt coloured from the current skin.
     */
    internal fun setRemoveWrongState(it:String) {
        val span1 = SpanUtils()
        when (it) {
            "1" -> {
                span1.append("错题本内的错题，做对 1 次移出。")
            }

            "2" -> {
                span1.append("错题本内的错题，连续做对 2 次移出。")
            }

            "3" -> {
                span1.append("错题本内的错题，连续做对 3 次移出。")
            }
            else -> {
                span1.append("错题本内的错题，做对不移出。")
            }
        }
        span1.append("点此修改").setForegroundColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tv_wrong_remove.text = span1.create()
    }

    /**
     * Recomputes, for the page at position, whether the random-set title button and the export
     * button are visible. Each matching tab also updates the presenter's current export key and
     * tab name, plus tab_key and tab_type.
     */
    private fun checkIsShowRandomBtn(position: Int) {
        var isShowRandom = false
        var isExportPosition = "0"
        // Guards the index: with no cached tabs, or a position past the end, both flags keep their
        // defaults and the export button is hidden.
        if (questionTab != null && questionTab?.size!! > position) {
            val itemBean = questionTab!![position]
            LogUtils.d("当前 tabKey--->" + itemBean.getType())
            if ("1" == itemBean.getIs_show()) {
                // Random-set is offered only when the tab has is_show "1" and its type is one of
                // "4", "5", "6" or "7".
                if ((itemBean.getType() == "4" || itemBean.getType() == "5"||itemBean.getType() == "7" || itemBean.getType() == "6"))
                    isShowRandom = true
            }
            // isExportPosition stays "0" unless an export_info entry has the same key as this tab,
            // so a tab absent from the export list never shows the export button.
            for (info in mPresenter.export_info) {
                if (info.key == itemBean.getKey()) {
                    mPresenter.currentKey = info.key
                    isExportPosition = info.is_export
                    mPresenter.currentTabName = info.value
                    break
                }
            }
            tab_key = itemBean.getKey()
            tab_type = itemBean.getType()
        }
        if (mPresenter.isExport && isExportPosition == "1") {
            att_w_export.visible()
            // The slide-in plays at most once per fragment instance, because isShowExportAnim is
            // never set back to false.
            if (!isShowExportAnim) {
                isShowExportAnim = true
                // The button moves from 66 to -100 px over 200 ms, and its end listener then eases
                // it from -100 back to 0 over 500 ms.
                toLeftAnim = ObjectAnimator.ofFloat(att_w_export, "translationX", 66f, -100f)
                toLeftAnim!!.duration = 200
                toLeftAnim!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        toRightAnim = ObjectAnimator.ofFloat(att_w_export, "translationX", -100f, 0f)
                        toRightAnim!!.duration = 500
                        toRightAnim!!.start()
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }

                })
                toLeftAnim!!.start()
            }
            att_w_export.clickWithTrigger {
                // Edit mode is entered only after storage permission is granted; otherwise an
                // explanation dialog appears and dismisses the permission description window when
                // closed.
                PermissionManager.storage(mActivity as Activity,
                        {  //获取权限
                            viewModel.editChange.postValue(true)
                        },
                        { permissionDesWindow ->
                            DialogHelper.showNeedPermissionDialog2(mActivity as Context,
                                    mActivity.resources.getString(R.string.permission_4)
                            ) {
                                permissionDesWindow.dismiss()
                            }
                        }
                )
            }
        } else {
            att_w_export.gone()
        }
        if (isShowRandom) {
            tv_title_right_text.visible()
        } else {
            tv_title_right_text.gone()
        }
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // An empty tab list leaves the pager and tab strip untouched; otherwise the first tab gets
        // the selected style.
        if (tabList.size > 0) {
            mAdapter?.setData(mFragmentList)
            sliding_tabLayout.setViewPager(view_pager, tabList.toTypedArray())
            CommonUtils.setTabStyle(sliding_tabLayout, 0)
        }
    }

    /**
     * Only caches the tabs and updates tab_key and tab_type for the current page; visibility is
     * decided later by checkIsShowRandomBtn.
     */
    override fun showRandomBtn(questionTab: MutableList<QuestionTab>) {
        this.questionTab = questionTab
        if (questionTab.size > currentPosition) {
            tab_key = questionTab[currentPosition].getKey()
            tab_type = questionTab[currentPosition].getType()
        }
    }

    /**
     * In normal mode the title button opens the random-set screen in wrong-question mode; it is
     * made visible here, and checkIsShowRandomBtn may hide it again.
     */
    private fun setRDTitleBar() {
        tv_title_right_text.clickWithTrigger {
            ARouter.getInstance().build("/online/RandomActivity")
                    .withString("wrong_type","wrong")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .navigation()
        }
        tv_title_right_text.text = "错题组题"
        tv_title_right_text.visible()
    }

    /**
     * In edit mode the same title button becomes a cancel that leaves edit mode through the shared
     * LiveData.
     */
    private fun setExportTitleBar() {
        tv_title_right_text.clickWithTrigger {
            viewModel.editChange.postValue(false)
        }
        tv_title_right_text.text = "取消"
        tv_title_right_text.visible()
    }

    /**
     * The check-all icon is selected only when something is selected and the count reaches the
     * total: 5 of 5 gives selected, 3 of 5 or 0 of 0 gives unselected.
     */
    fun changeExportNum(exportNum: Int, allQuestionCount: Int) {
        if (exportNum > 0) {
            tv_export_num.text = "（已选 " + exportNum + " 道题）"
            tv_export_num.visible()
        } else {
            tv_export_num.gone()
        }
        if (exportNum >= allQuestionCount && exportNum > 0) {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(cb_all, R.drawable.icon_select_no)
        }
    }

    /**
     * Each resume-style refresh reloads today's statistics from the presenter.
     */
    override fun onEventResume() {
        mPresenter.getWrongStatistics()
    }

    /**
     * Runs on the main thread; a deleted question triggers the same refresh path as resuming.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        postEventResume()
    }

    /**
     * Answer submissions refresh the statistics, and a night-mode switch re-reads the card colours
     * from the skin.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "ADD_USER_ANSWER_SUCCESS") {
            postEventResume()
        } else if (selectTagEvent == "night_mode_change") {
            dayNightChange()
        }
    }
    private fun dayNightChange(){
        cv_wrong_top.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        cv_wrong_remove.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The safe call allows for the view being absent when the configuration changes.
        rl_export_title_layout?.topNewMarginStatusBarHeight()
    }

    /**
     * Returns false after asking to leave edit mode, and true when edit mode was not active.
     */
    fun onBackPressed(): Boolean {
        if (viewModel.editChange.value == true) {
            viewModel.editChange.postValue(false)
            return false
        }
        return true

    }

    private var toLeftAnim: ObjectAnimator? = null
    private var toRightAnim: ObjectAnimator? = null
    private var isShowExportAnim = false
    /**
     * Stops any running slide animations together with the view they move.
     */
    override  fun onDestroyView() {
        super.onDestroyView()
        toLeftAnim?.cancel()
        toRightAnim?.cancel()

    }
}
