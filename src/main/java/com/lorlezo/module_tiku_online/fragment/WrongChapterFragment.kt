/*
 * A ViewPager2 page that lists a two-level chapter tree for one question tab (wrong, collection or
 * note, depending on the presenter's type). Loading is lazy: when the page first becomes visible
 * it asks the presenter for data, and the presenter answers through showChapterList or loadFailed.
 * An activity-scoped WrongQuestionViewModel, shared with sibling pages, switches edit mode,
 * toggles check-all and triggers export submission. In edit mode, taps toggle check marks and
 * report the checked count to the parent fragment; otherwise taps navigate to the chapter's next
 * screen through ARouter. A header row, when shown, opens a filter popup whose choices are stored
 * on the presenter.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.ExportIdsAndSelectBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.WrongReportChapterAdapter
import com.lorlezo.module_tiku_online.contract.WrongChapterContract
import com.lorlezo.module_tiku_online.presenter.WrongChapterPresenter
import com.lorlezo.module_tiku_online.viewmodel.WrongQuestionViewModel
import com.lorlezo.module_tiku_online.widget.ReportSelectPopupWindow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WrongChapterFragment : LazyBaseFragmentForVp2<String, WrongChapterContract.View, WrongChapterContract.Presenter>(), WrongChapterContract.View {

    companion object {
        /**
         * Null strings are stored as empty strings so later reads never return null; of all these
         * keys, this class reads back only "position".
         */
        fun newInstance(position: Int, appId: String?, appType: String?, userId: String?, wrongType: String, title: String?,
                        tabType: String?, tabKey: String?, school_is_search: Boolean,support_select:Boolean,homeSearch:Boolean): WrongChapterFragment {
            val fragment = WrongChapterFragment()
            val b = Bundle()
            b.putInt("position", position)
            b.putString("wrong_type", wrongType)
            b.putString("title", title ?: "")
            b.putString("tab_type", tabType ?: "")
            b.putString("tab_key", tabKey ?: "")
            b.putString("app_id", appId ?: "")
            b.putString("app_type", appType ?: "")
            b.putString("user_id", userId ?: "")
            b.putBoolean("school_is_search", school_is_search)
            b.putBoolean("show_year_select",support_select)
            b.putBoolean("show_home_search",homeSearch)
            fragment.arguments = b
            return fragment
        }
    }

    private var position: Int = 0
    lateinit var mAdapter: WrongReportChapterAdapter
    var mPresenter = WrongChapterPresenter()
    private var mHeaderView: View? = null
    /**
     * Scoped to the activity, so every page in the pager observes the same LiveData; it is lazy so
     * mActivity is used only after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity).get(WrongQuestionViewModel::class.java)
    }
    private var mRecyclerView: androidx.recyclerview.widget.RecyclerView? = null
    override fun getPresenter(): WrongChapterPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    /**
     * The order matters: initRecycleView creates mHeaderView, and addListener attaches its click
     * handler, so running addListener first would leave the header without a listener.
     */
    override fun initView() {
        arguments?.let {
            position = it.getInt("position")
        }
        mRecyclerView = mView.findViewById(R.id.recycler_view)
        initRecycleView()
        addListener()
    }

    override fun initData() {
        // Entering edit mode shows the filter hint only on the resumed page. Leaving it clears the
        // popup selections and the header, then reloads the resumed page at once, while the other
        // pages call resetFirstVisible instead of loading now.
        viewModel.editChange.observe(this, Observer { b ->
            mAdapter.setEditState(b)
            if (b) {
                if (isResumed) {
                    showSiftLayout("您可直接勾选或筛选后再勾选要导出的章节，点此筛选", true)
                }
            } else {
                mPresenter.resetPopSelect()
                hideSiftLayout()
                if (isResumed) {
                    onFragmentFirstVisible()
                } else {
                    resetFirstVisible()
                }
            }
        })
        // The emitted value is ignored and each event acts as a toggle. For example, with
        // allQuestionCount 320, a page with 320 checked unchecks everything, and a page with 120
        // checked checks all.
        viewModel.checkAll.observe(this, Observer { b ->
            if (isResumed) {
                val num = mAdapter.getNowCheckNum()
                if (num >= mPresenter.allQuestionCount) {
                    mAdapter.cancleCheckAll()
                    changeExportNum(mAdapter.getNowCheckNum())
                } else {
                    // Above 500 total questions nothing is checked and only a dialog is shown;
                    // note tabs get their own message.
                    if (mPresenter.allQuestionCount > 500) {
                        if (mPresenter.type == "note") {//我的笔记
                            DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.note_too_many))
                        } else {
                            DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.question_too_many))
                        }

                    } else {
                        mAdapter.chackAll()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }
                }
            }
        })
        // The event carries a page position, so only the resumed page whose position matches
        // answers; this keeps sibling pages from posting a second export.
        viewModel.submitReportClick.observe(this, Observer<Int> { it ->
            if (isResumed) {
                if (it != null && it == position) {
                    if (mAdapter.getNowCheckNum() <= 0) {
                        ToastUtils.showShort("请勾选要导出的章节")
                    } else {
                        // Bundles the selected chapters with four of the presenter's filter
                        // strings; popYearTag is not included.
                        viewModel.submitExportIds.postValue(ExportIdsAndSelectBean().apply {
                            submitExportIds = mAdapter.getSelectChapters()
                            popCutStr = mPresenter.popCutStr
                            popTypeStr = mPresenter.popTypeStr
                            popWrongStr = mPresenter.popWrongStr
                            popYearStr = mPresenter.popYearStr
                        })
                    }
                }
            }
        })
    }

    /**
     * Called by the presenter after a successful load; it replaces the whole list.
     */
    override fun showChapterList(chapterList: MutableList<OnLineChapterBean>) {
        showLoadDataNetSuccess()
        mAdapter.setList(chapterList)
    }

    /**
     * mAdapter is assigned only when recycler_view is found, and every later use of mAdapter
     * depends on that.
     */
    private fun initRecycleView() {
        mRecyclerView?.linear()?.let { rv ->
            mAdapter = WrongReportChapterAdapter(mutableListOf()).apply {
                if (!hasEmptyView()) {
                    setEmptyView(showLogoNullDataView("暂无数据"))
                }
                setListener(object : OnUnlockItemClickListener {
                    override fun onUnlock(position: Int, item: UnlockBean) {

                    }

                    override fun onItemClick(position: Int, item: Any?) {
                        onChapterItemClick(position, item)
                    }
                })
                // The header is inflated here but not attached; showSiftLayout adds it, and the
                // local variable is copied into the field just below.
                val mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_subject_select, null)
                mHeaderView.findViewById<RoundButton>(R.id.rb_sift)?.gone()
                this@WrongChapterFragment.mHeaderView = mHeaderView
                headerWithEmptyEnable = true
            }
            rv.adapter(mAdapter)
        }

    }

    /**
     * Created on first use, so it takes the presenter's app_type and type at that moment. A submit
     * stores the new filters on the presenter and resets the parent's export count to 0.
     */
    private val popupWindow by lazy {
        ReportSelectPopupWindow(mActivity, mPresenter.app_type, mPresenter.type).apply {
            setOutSideDismiss(true)
            setCallBack(object : ReportSelectPopupWindow.SelectCallBack {
                override fun submit(popCutTemp: String, popYearSecondTemp: String, popYearTemp: String, popTypeTemp: String, popWrongTemp: String) {
                    mPresenter.changePopSelect(popCutTemp, popYearSecondTemp, popYearTemp, popTypeTemp, popWrongTemp)
                    changeExportNum(0)
                }
            })
        }
    }

    override  fun isUseEmptyView() = true

    /**
     * The parent group is looked up through findParentNode; any exception is printed and
     * swallowed, which leaves group null.
     */
    private fun onChapterItemClick(position: Int, item: Any?) {
        var chapterBean = item as OnLineChapterBean
        var group: OnLineChapterBean? = null
        try {
            val temp = mAdapter.getItem(mAdapter.findParentNode(position))
            if (temp is OnLineChapterBean) {
                group = temp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // In edit mode a tap changes check marks instead of opening a screen, unless
        // getSelectNumIsTooMany refuses the chapter.
        if (mAdapter.getEditState()) {
            if (mAdapter.getSelectNumIsTooMany(chapterBean)) {
                if (mPresenter.type == "note") {//我的笔记
                    DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.note_too_many))
                } else {
                    DialogHelper.showCenterKnowDialog(mActivity, resources.getString(R.string.question_too_many))
                }
            } else {
                // Both branches toggle the tapped chapter; a child also recomputes its group. For
                // example, with three children, two checked, checking the third marks the group
                // checked, and unchecking any child clears it. An empty child list leaves the
                // group unchecked.
                if (chapterBean.level == 0) {
                    mPresenter.changeCheckStatus(chapterBean, !chapterBean.is_checked)
                } else {
                    mPresenter.changeCheckStatus(chapterBean, !chapterBean.is_checked)
                    val all = group?.list?.let { list ->
                        list.isNotEmpty() && list.all { it.is_checked }
                    }
                    group?.is_checked = all ?: false
                }
                // A full refresh redraws both the child and its group row, then the new count is
                // sent to the parent.
                mAdapter.notifyDataSetChanged()
                changeExportNum(mAdapter.getNowCheckNum())
            }
        } else {
            // Outside edit mode, note tabs open the sub-note list. The year tab of the default
            // type opens the intro screen, and everything else opens the answer card.
            when (mPresenter.type) {
                "note" -> {
                    ARouterUtils.goToSubNoteListActivity(mPresenter.tab_type, chapterBean.title
                            ?: "我的笔记", "default", chapterBean.chapter_id
                            ?: "", chapterBean.parent_id ?: "", "",
                            mPresenter.tab_key, app_id = mPresenter.app_id, app_type = mPresenter.app_type)
                }
                else -> {
                    // Only this lookup's value is used, as the year_title fallback on the
                    // answer-card route.
                    val curTab = TiKuOnLineHelper.getTabByType(TiKuOnLineHelper.getCurrentAppType(), "5")
                    //跳简介
                    if (mPresenter.type == "default" && mPresenter.tab_type == ArouterParams.TabType.YEAR) {//年份真题点进去都是简介
                        // The presenter's next-chapter list is placed in the shared
                        // QuestionConstants field before navigating. For a child row, the title is
                        // the group's and child_title is its own; chapter_level is the level plus
                        // one, so level 0 sends "1".
                        QuestionConstants.nextChapters = mPresenter.allNextChapterList
                        ARouter.getInstance()
                                .build("/online/TiKuOnlineYearIntroActivity")
                                .withString("title", if (chapterBean.level == 0) chapterBean.title else group?.title)
                                .withString("child_title", if (chapterBean.level == 0) "" else chapterBean.title)
                                .withString("chapter_id", chapterBean.chapter_id)
                                .withString("year_title", mPresenter.title)
                                .withString("chapter_parent_id", chapterBean.parent_id)
                                .withString("tab_type", mPresenter.tab_type)
                                .withString("tab_key", mPresenter.tab_key)
                                .withString("chapter_level", (chapterBean.level + 1).toString())
                                .withBoolean("is_next_chapter", true)
                                .navigation()
                    } else {
                        QuestionConstants.nextChapters = mPresenter.allNextChapterList
                        ARouter.getInstance()
                                .build("/online/TiKuOnlineAnswerCardActivity")
                                .withString("title", if (chapterBean.level == 0) chapterBean.title else group?.title)
                                .withString("child_title", if (chapterBean.level == 0) "" else chapterBean.title)
                                .withString("year_title", curTab?.value ?: "年份真题")
                                .withString("chapter_id", chapterBean.chapter_id)
                                .withString("chapter_parent_id", chapterBean.parent_id)
                                .withString("tab_type", mPresenter.tab_type)
                                .withString("tab_key", mPresenter.tab_key)
                                .withString("wrong_type", mPresenter.type)
                                .withString("exam_type", "default")
                                .withString("chapter_level", (chapterBean.level + 1).toString())
                                .withBoolean("is_next_chapter", true)
                                .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                                .navigation(mActivity)
                    }
                }
            }
        }
    }


    /**
     * The first time the page becomes visible, this is where the load starts.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }

    /**
     * The error view's retry action repeats the same presenter request.
     */
    override fun loadFailed() {
        showLoadDataNetError {
            mPresenter.getData()
        }
    }

    /**
     * Note tabs never show the header. The header is added only when the adapter has none, so
     * repeated calls do not stack copies, and only the default type scrolls to the top.
     */
    override fun showSiftLayout(content: String, isScroll: Boolean) {
        if (mPresenter.type == "note") return
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = content
        (mRecyclerView?.adapter as? WrongReportChapterAdapter)?.let { adapter ->
            if (adapter.headerLayoutCount <= 0) {
                mHeaderView?.let {
                    adapter.addHeaderView(it)
                }
            }
        }
        if (isScroll && mPresenter.type == "default") {
            mRecyclerView?.scrollToPosition(0)
        }
    }

    /**
     * Clears the hint text and removes every header from the adapter whenever the header view
     * exists.
     */
    override fun hideSiftLayout() {
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = ""
        (mRecyclerView?.adapter as? WrongReportChapterAdapter)?.let { adapter ->
            if (adapter.headerLayoutCount >= 0 && mHeaderView != null) {
                adapter.removeAllHeaderView()
            }
        }
    }

    /**
     * Style 1 selects the school empty view; any other value selects the logo view.
     */
    override fun setListEmptyView(style: Int) {
        if (style == 1) {
            mAdapter.setEmptyView(showSchoolNullDataView())
        } else {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        }
    }

    /**
     * Passes the checked count and the presenter's total to the parent; if the parent is none of
     * the three listed types, nothing happens.
     */
    fun changeExportNum(num: Int) {
        when (parentFragment) {
            is WrongQuestionFragment -> (parentFragment as WrongQuestionFragment).changeExportNum(num, mPresenter.allQuestionCount)
            is CollectionQuestionFragment -> (parentFragment as CollectionQuestionFragment).changeExportNum(num, mPresenter.allQuestionCount)
            is NoteFragment -> (parentFragment as NoteFragment).changeExportNum(num, mPresenter.allQuestionCount)
        }
    }


    /**
     * Delivered on the main thread; only the page whose tab_key matches the event resets its
     * loaded state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        if (event.tabKey == mPresenter.tab_key) {
            resetFirstVisible()
        }
    }

    override fun onEventResume() {
        resetFirstVisible()
    }

    /**
     * "update_note_list" triggers postEventResume for both note and wrong tabs. A night-mode
     * change redraws the rows without reloading them.
     */
    override fun receiveEvent(selectTagEvent: String) {
        if (mPresenter.type == "note" && selectTagEvent == "update_note_list") {
            postEventResume()
        } else if (mPresenter.type == "wrong" && selectTagEvent == "update_note_list") {
            postEventResume()
        }
        when (selectTagEvent) {
            "night_mode_change" -> mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A header tap opens the popup at the bottom, prefilled with the presenter's current
     * selections, and a popup that is already showing is not opened again.
     */
    private fun addListener() {
        mHeaderView?.clickWithTrigger{
            if (!popupWindow.isShowing) {
                popupWindow.initData(mPresenter.popCutStr, mPresenter.popYearTag, mPresenter.popYearStr, mPresenter.popTypeStr, mPresenter.popWrongStr)
                popupWindow.setPopupGravity(Gravity.BOTTOM)
                popupWindow.showPopupWindow()
            }
        }
    }
}
