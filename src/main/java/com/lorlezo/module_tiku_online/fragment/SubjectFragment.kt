/*
 * Shows one tab's expandable chapter list for an online question bank and routes taps on chapters
 * to practice, note or year-intro screens. It loads lazily: SubjectPresenter starts fetching on
 * first visibility, on resume events, after a school choice, after an unlock and on error retry.
 * The presenter answers through the SubjectContract.View callbacks below, which fill the adapter,
 * the filter header, the ad image and the school bar. Locked chapters go through UnlockHelper,
 * whose callback asks the presenter to unlock the remembered item. A popup opened from the filter
 * header saves year or case choices and, on dismiss, posts one "HOME_SELECT_CHANGED" string on
 * EventBus if anything changed.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.Event.SchoolSelectEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.TikuExpandCompatListAdapter
import com.lorlezo.module_tiku_online.contract.SubjectContract
import com.lorlezo.module_tiku_online.presenter.SubjectPresenter
import com.lorlezo.module_tiku_online.widget.home.TiKuSelectPopupWindow2
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_ti_ku_subject_online.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow

/**
 * Implements SubjectContract.View, so the presenter drives every screen update through the
 * override methods below.
 */
class SubjectFragment : LazyBaseFragmentForVp2<String, SubjectContract.View, SubjectContract.Presenter>(), SubjectContract.View {

    /**
     * Returns the instance held in mPresenter, so the presenter given out here and the one this
     * fragment calls share the same tab_key, tab_type and type state.
     */
    override fun getPresenter(): SubjectPresenter {
        return mPresenter
    }

    /**
     * Set by the popup callbacks when a concrete year or case is chosen. The dismiss listener
     * reads it and clears it, so each popup session posts at most one change event.
     */
    var isSelectChanged = false

    /**
     * Assigned in initRecycleView. Any method that touches it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: TikuExpandCompatListAdapter
    private var mPresenter = SubjectPresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_ti_ku_subject_online
    }

    /**
     * The order matters: initRecycleView creates mHeaderView before addListener attaches a click
     * to it. If the two calls are swapped, mHeaderView is still null and the header click is
     * silently skipped.
     */
    override fun initView() {
        // The activity-scoped view model is fetched only under TiKuHomeItemOnlineFragment; under
        // any other parent viewModel stays null.
        if(parentFragment is TiKuHomeItemOnlineFragment){
            viewModel =  ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        }
        arguments?.let {
            // getInt returns 0 when the key is missing, the same as the field default.
            position = it.getInt("position")
        }
        unlockHelper = UnlockHelper(mActivity)
        initRecycleView()
        addListener()
    }


    override fun showChapterList(chapterList: MutableList<OnLineChapterBean>) {
        showLoadDataNetSuccess()
        mAdapter.setList(chapterList)
    }

    private fun initRecycleView() {
        rv_list.linear().run {
            mAdapter = TikuExpandCompatListAdapter(arrayListOf())
            mAdapter.run {
                // Guards against replacing an empty view that was already set.
                if (!hasEmptyView()) {
                    setEmptyView(showLogoNullDataView("暂无数据"))
                }
                setListener(object : OnUnlockItemClickListener {
                    override fun onUnlock(position: Int, item: UnlockBean) {
                        // Taps from users who are not logged in are ignored. Otherwise the
                        // presenter's tab and app identifiers are copied onto the item, so the
                        // later unlock request carries them.
                        if (UserUtils.isLogin()) {
                            item.tabKey = mPresenter.tab_key
                            item.tabType = mPresenter.tab_type
                            item.appId = mPresenter.app_id
                            item.appType = mPresenter.app_type
                            onChapterUnlock(position, item)
                        }
                    }

                    override fun onItemClick(position: Int, item: Any?) {
                        if (UserUtils.isLogin()) {
                            onChapterItemClick(position, item)
                        }
                    }
                })
                // Inflated with no parent and kept in mHeaderView, but not attached here.
                // showSiftLayout adds it and hideSiftLayout removes it, and headerWithEmptyEnable
                // lets it show above the empty view.
                val siftView = LayoutInflater.from(mActivity).inflate(R.layout.header_subject_select, null)
                val rbSift = siftView.findViewById<RoundButton>(R.id.rb_sift)
                rbSift?.setBtnSolidColor(SkinManager.get().getColor(R.color.color_F8DDAE))
                mHeaderView = siftView
                headerWithEmptyEnable = true
            }
            adapter(mAdapter)
        }
    }

    /**
     * The item is kept in unlockItem because the UnlockHelper callbacks carry no item;
     * unlockListener reads it back when marketing or sharing succeeds.
     */
    private fun onChapterUnlock(position: Int, item: UnlockBean) {
        unlockItem = item

        // The safe calls mean nothing happens if unlockHelper has not been created yet by
        // initView.
        unlockHelper?.init(item, null)?.listener(unlockListener)?.showUnlock()
    }

    private var unlockHelper: UnlockHelper? = null

    /**
     * Builds the route arguments from the tapped node and its parent. For example, a level 0 item
     * sends its own title, an empty child_title and chapter_level "1". A level 1 item sends the
     * parent's title, its own title as child_title and chapter_level "2".
     */
    private fun onChapterItemClick(position: Int, item: Any?) {
        var parentItem: OnLineChapterBean? = null
        try {
            // A failed parent lookup is caught and leaves parentItem null, so child items then
            // send a null title instead of crashing.
            val parentPosition = mAdapter.findParentNode(position)
            parentItem = mAdapter.getItem(parentPosition) as? OnLineChapterBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This is a hard cast: a tapped item that is not an OnLineChapterBean throws
        // ClassCastException here.
        val items = item as OnLineChapterBean
        when (mPresenter.type) {
            "note" -> {
                // A null title falls back to a fixed label, and null ids become empty strings
                // before the note list is opened.
                ARouterUtils.goToSubNoteListActivity(mPresenter.tab_type, items.title
                        ?: "我的笔记", "default", items.chapter_id ?: "", items.parent_id ?: "", "", mPresenter.tab_key, app_id = mPresenter.app_id, app_type = mPresenter.app_type)
            }
            else -> {
                // tabItem is used only by the answer-card branch, where its value becomes
                // year_title with a fixed fallback when no tab matches.
                val tabItem = TiKuOnLineHelper.getTabByType(TiKuOnLineHelper.currentAppType, "5")
                // Only a year tab in default mode opens the year intro screen; every other
                // combination opens the answer card.
                if (mPresenter.type == "default" && mPresenter.tab_type == ArouterParams.TabType.YEAR) {
                    // The static list must be set before navigating, because the destination reads
                    // the following chapters from QuestionConstants rather than from the extras.
                    QuestionConstants.nextChapters = mPresenter.allNextChapterList
                    ARouter.getInstance()
                            .build("/online/TiKuOnlineYearIntroActivity")
                            .withString("title", if (items.level == 0) items.title else parentItem?.title)
                            .withString("child_title", if (items.level == 0) "" else items.title)
                            .withString("chapter_id", items.chapter_id)
                            .withString("year_title", mPresenter.title)
                            .withString("chapter_parent_id", items.parent_id)
                            .withString("tab_type", mPresenter.tab_type)
                            .withString("tab_key", mPresenter.tab_key)
                            .withString("chapter_level", (items.level+1).toString())
                            .withBoolean("is_next_chapter", true)
                            .navigation()
                } else {
                    // Same static hand-off as in the year branch; it must happen before
                    // navigation.
                    QuestionConstants.nextChapters = mPresenter.allNextChapterList
                    ARouter.getInstance()
                            .build("/online/TiKuOnlineAnswerCardActivity")
                            .withString("title", if (items.level == 0) items.title else parentItem?.title)
                            .withString("child_title", if (items.level == 0) "" else items.title)
                            .withString("year_title", tabItem?.value ?: "年份真题")
                            .withString("chapter_id", items.chapter_id)
                            .withString("chapter_parent_id", items.parent_id)
                            .withString("tab_type", mPresenter.tab_type)
                            .withString("tab_key", mPresenter.tab_key)
                            .withString("wrong_type", mPresenter.type)
                            .withString("exam_type", "default")
                            .withString("chapter_level", (items.level+1).toString())
                            .withBoolean("is_next_chapter", true)
                            .withTransition(R.anim.activity_anim_in_right, R.anim.activity_anim_out_right)
                            .navigation(mActivity)
                }
            }
        }
    }


    /**
     * The first fetch is deferred until this page first becomes visible in its ViewPager2.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }

    private var unlockItem: UnlockBean? = null
    /**
     * Reloads the whole list, so the newly unlocked chapter shows its new state.
     */
    override fun unlockSuccess() {
        mPresenter.getData()
    }

    override fun showQuestionRecord(record: OnlineUserAnswerCacheBean) {


        // The record is saved per tab_type and app_type. A failed save is only logged and does not
        // stop the list from being marked.
        try {
            UserUtils.setChapterRecord(mPresenter.tab_type, mPresenter.app_type, record)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val data = mAdapter.data
        // A record with an empty chapter_id skips both the marking and the refresh. Otherwise
        // setRecordRecursive walks the adapter's tree by chapter and parent id, and the full
        // refresh redraws any row it changed.
        if (!StringUtils.isEmpty(record.chapter_id)) {
            TiKuOnLineHelper.setRecordRecursive(data, record.chapter_id?:"", record.chapter_parent_id?:"", mPresenter.tab_type)
            mAdapter.notifyDataSetChanged()
        }

    }

    private var position = 0
    override fun loadFailed() {
        // The retry action on the error view reruns the same fetch.
        showLoadDataNetError {
            mPresenter.getData()
        }
    }

    override fun showTopAD(adImgUrl: String) {
        // The ad image stays hidden until the presenter supplies a URL; clicking it unlocks the
        // first list item (see addListener).
        topAdImg.visibility = View.VISIBLE
        GlideApp.with(mActivity).load(adImgUrl).into(topAdImg)
    }

    private var mHeaderView: View? = null

    private var viewModel: HomePageViewModel? = null
    override fun showSiftLayout(content: String, isScroll: Boolean) {
        // The text is updated on every call, but the header is added only when the adapter has no
        // headers. Repeated calls therefore never stack duplicate headers.
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = content

        (rv_list?.adapter as? TikuExpandCompatListAdapter)?.run {
            if(headerLayoutCount<=0){
                mHeaderView?.let { addHeaderView(it) }
            }
        }


        // Only a filter change in default mode scrolls the list back to the top; other types keep
        // their position.
        if (isScroll && mPresenter.type == "default") {
            //如果是切换筛选条件,视图滚到顶部
            rv_list?.scrollToPosition(0)
        }
    }

    override fun hideSiftLayout() {
        // Removes all headers, not just the filter one. mHeaderView is kept, so showSiftLayout can
        // add it again later.
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = ""

        (rv_list?.adapter as? TikuExpandCompatListAdapter)?.run {
            if (headerLayoutCount >= 0 && mHeaderView != null) {
                removeAllHeaderView()
            }
        }
    }

    override fun setListEmptyView(style: Int) {
        // Style 1 selects the school-specific empty view; every other value falls back to the logo
        // empty view.
        if (style == 1) {
            mAdapter.setEmptyView(showSchoolNullDataView())
        } else {
            mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
        }
    }


    override fun showSchoolSearch(schoolName: String, tabKey: String) {
        schoolSearchLayout.visibility = View.VISIBLE
        schoolSearchLayout.clickWithTrigger {
            //点击进入院校筛选
            mPresenter.goToSchoolSelect()
        }

        // The name is compared after trimming with the literal all-schools label. A match gets the
        // grey unselected style; any specific school gets the blue selected style.
        if ("全国院校" == schoolName.trim()) {
            SkinManager.get().setTextViewColor(school_name, R.color.gray_656565)
            SkinManager.get().setViewBackground(school_name, R.drawable.retest_unselect_bg)
        } else {
            SkinManager.get().setTextViewColor(school_name, R.color.blue_3982f7)
            SkinManager.get().setViewBackground(school_name, R.drawable.retest_selected_bg)
        }
        school_name.text = schoolName
    }

    /**
     * Each tab's fragment receives the event, but only the one whose tab_key matches shows the
     * wait dialog and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun schoolSelectEvent(event: SchoolSelectEvent) {
        if (event.tabKey == mPresenter.tab_key) {
            showWaitDialog("正在为您筛选此院校的题目")
            mPresenter.getData()
        }
    }

    override fun onEventResume() {
        mPresenter.getData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // For both the note and wrong types, the "update_note_list" tag leads to postEventResume.
        // A night-mode change only redraws the existing rows.
        if (mPresenter.wrong_type == "note" && selectTagEvent == "update_note_list") {
            postEventResume()
        }else if(mPresenter.wrong_type == "wrong" && selectTagEvent == "update_note_list"){
            postEventResume()
        }
        if (selectTagEvent == "night_mode_change") {
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the fragment whose tab_key matches the deleted question's tab calls resetFirstVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        if (event.tabKey == mPresenter.tab_key) {
            resetFirstVisible()
        }
    }
    /**
     * Built on the first header click and reused after that. The year value "-100" opens the
     * custom year dialog instead of saving a year; the dialog result only refreshes the popup and
     * does not set isSelectChanged.
     */
    private val popupWindow: TiKuSelectPopupWindow2 by lazy {
        TiKuSelectPopupWindow2(mActivity).apply {
            setOutSideDismiss(true)
            setCallBack(object : TiKuSelectPopupWindow2.TikuSelectCallBack {
                override fun onYearSelect(year: String, tempYear:String) {
                    if (year == "-100"){
                        DialogHelper.showYearSelectDialog(mActivity,true,tempYear) {
                            this@apply.refreshData(it)
                        }
                    }else{
                        isSelectChanged = true
                        TiKuOnLineHelper.setHomeSelectYear(year)
                    }
                }

                override fun onCaseSelect(vod: String) {

                    TiKuOnLineHelper.setHomeSelectVod(vod)
                    isSelectChanged = true
                }
            })
            // Posts only when a selection was made during this showing, and clears the flag first
            // so the next session starts clean.
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    if(isSelectChanged){
                        isSelectChanged = false
                        EventBus.getDefault().post("HOME_SELECT_CHANGED")
                    }
                }
            })
        }
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    private fun addListener() {
        // Treats the first adapter item as the target of the ad. A first item that is not an
        // OnLineChapterBean makes the click do nothing.
        topAdImg.clickWithTrigger {
            val unLockItem = mAdapter.getItem(0) as? OnLineChapterBean
            unLockItem?.let {
                it.tabKey = mPresenter.tab_key
                it.tabType = mPresenter.tab_type
                onChapterUnlock(0, it)
            }
        }
        // This click is attached only if mHeaderView was already set by initRecycleView. The
        // isShowing check stops a second tap from reopening the popup, and the popup refreshes its
        // data before each show.
        mHeaderView?.clickWithTrigger {
            if (!popupWindow.isShowing) {
                popupWindow.refreshData()
                popupWindow.popupGravity = Gravity.BOTTOM
                popupWindow.showPopupWindow()
            }
        }

    }

    /**
     * 添加解锁操作
     */
    var unlockListener: UnlockHelper.Callback = object : UnlockHelper.Callback {
        // A failed marketing step does nothing; the item stays locked and unlockItem is kept.
        override fun onMarketFailed() {

        }

        // Marketing success requests the unlock with "40" and share success with "1". Both do
        // nothing if no chapter was remembered by onChapterUnlock.
        override fun onMarketSuccess() {
            unlockItem?.let {
                mPresenter.requestUnlock("40", it)
            }
        }

        override fun onShareSuccess() {
            unlockItem?.let {
                mPresenter.requestUnlock("1", it)
            }
        }

    }

    companion object {
        /**
         * Null strings are stored as empty strings. support_select is stored under
         * "show_year_select" and homeSearch under "show_home_search", so readers must use those
         * key names, not the parameter names.
         */
        fun newInstance(position: Int, appId: String?, appType: String?, userId: String?, wrongType: String, title: String?, tabType: String?, tabKey: String?,school_is_search:Boolean,support_select:Boolean,homeSearch:Boolean): SubjectFragment {
            val fragment = SubjectFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("wrong_type", wrongType)
            bundle.putString("title", title ?: "")
            bundle.putString("tab_type", tabType ?: "")
            bundle.putString("tab_key", tabKey ?: "")
            bundle.putString("app_id", appId ?: "")
            bundle.putString("app_type", appType ?: "")
            bundle.putString("user_id", userId ?: "")
            bundle.putBoolean("school_is_search", school_is_search)
            bundle.putBoolean("show_year_select", support_select)
            bundle.putBoolean("show_home_search", homeSearch)
            fragment.arguments = bundle
            return fragment
        }
    }
}
