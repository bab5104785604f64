/*
 * Shows a user's English notes as a list of chapters and opens a chapter's note screen when a row
 * is tapped. The chapter data, the active tab and the sheet and app ids all come from the
 * presenter, which fills the list through showChapterList. Loading starts in onEventResume, and an
 * EN_NOTE_CHANGE event re-runs it through postEventResume. When the presenter reports chapters, a
 * two-tab header switches between chapter order and alphabetical order, and the tab colours are
 * re-read from the skin when night mode changes.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.widget.BarColorSegmentTabLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishNoteAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishNoteContract
import com.lorlezo.module_tiku_online.presenter.EnglishNotePresenter
import com.wind.me.xskinloader.SkinManager

class EnglishNoteFragment : BasePresenterFragment<String, EnglishNoteContract.View, EnglishNoteContract.Presenter>(),
    EnglishNoteContract.View {

    private var tabLayout: BarColorSegmentTabLayout? = null

    /**
     * The click handler and the tab logic read their shared state from this presenter:
     * haveChapter, currentTabIndex, sheetId, appId and appType.
     */
    val mPresenter = EnglishNotePresenter()
    private val chapterAdapter: EnglishNoteAdapter by lazy { EnglishNoteAdapter() }



    override fun getPresenter(): IPresenter<EnglishNoteContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_english_note
    }

    override fun initView() {
        val barLayout:RelativeLayout = this.requireView().findViewById(R.id.rl_e_g_bar)
        barLayout.topNewMarginStatusBarHeight()

        requireView().findViewById<ImageView>(R.id.iv_e_g_back).clickWithTrigger {
            finishActivity()
        }
        chapterAdapter.setOnItemClickListener { adapter, view, position ->
            val chapter = adapter.data[position] as EnglishNoteChapterBean
            // Word list mode unless the chapter-order tab is active
            var isPeriod = false
            // For example, with haveChapter true and tab 1 selected, is_en_word is true. With
            // haveChapter false it is true whatever the tab index.
            if(mPresenter.haveChapter && mPresenter.currentTabIndex==0){
                isPeriod = false
            }else{
                isPeriod = true
            }
            // Passes the presenter's ids along with the tapped chapter's id, title and count as
            // route extras. The count is sent as the child title.
            ARouter.getInstance().build("/on/ENLActivity")
                .withString("sheet_id",mPresenter.sheetId)
                .withString("app_id",mPresenter.appId)
                .withString("app_type",mPresenter.appType)
                .withString("chapter_id", chapter.chapter_id)
                .withString("title", chapter.title)
                .withString("child_title", chapter.count)
                .withBoolean("is_en_word", isPeriod).navigation()
        }
        val recyclerView: RecyclerView = this.requireView().findViewById(R.id.rv_e_g_chapter)
        recyclerView.linear().adapter(chapterAdapter)
        // The empty view comes from showNullDataView below, so it always shows the fixed "no
        // notes" text.
        chapterAdapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
        // Keeps the tab header visible while the list is empty. Without it, the empty view would
        // hide the tabs.
        chapterAdapter.headerWithEmptyEnable = true
        // haveChapter is read only once, here. If it is false, no header is added and tabLayout
        // stays null, so changeFirstTab and changeNightLight do nothing.
        LayoutInflater.from(mActivity).inflate(R.layout.header_english_glossary, null)?.let {
            if(mPresenter.haveChapter){
                tabLayout = it.findViewById(R.id.ctl_e_g_tab)
                tabLayout?.let {tabLayout->
                    tabLayout.setTabData(arrayOf("章节顺序", "字母顺序"))
                    tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
                        override fun onTabSelect(position: Int) {
                            // Only the tab change is passed to the presenter. Reloading the list
                            // is left to it, and reselecting the same tab does nothing.
                            mPresenter.changeTab(position)
                        }

                        override fun onTabReselect(position: Int) {

                        }
                    })
                }
                chapterAdapter.addHeaderView(it)
            }
        }
        changeNightLight()
        // Starts with an empty list, so the empty view shows until the presenter delivers
        // chapters.
        chapterAdapter.setList(ArrayList())
    }

    override fun showChapterList(list: List<EnglishNoteChapterBean>, questionTotalNum: Int) {
        val tvChildTitle: TextView = this.requireView().findViewById(R.id.tv_e_g_child_title)
        // For example, a questionTotalNum of 12 gives "共 12 条".
        tvChildTitle.text = "共 "+questionTotalNum+" 条"
        // Replaces the whole adapter data with the presenter's list.
        chapterAdapter.setNewInstance(list)
    }

    override fun changeFirstTab() {
        if(mPresenter.haveChapter){
            // Moves the selection back to the chapter-order tab, but only when the header was
            // built.
            tabLayout?.currentTab = 0
        }
    }

    override fun onEventResume() {
        // Asks the presenter for chapters. The result comes back through showChapterList.
        mPresenter.getChapterList()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the status-bar top margin, since the bar height can differ after a
        // configuration change.
        val barLayout:RelativeLayout = this.requireView().findViewById(R.id.rl_e_g_bar)
        barLayout.topNewMarginStatusBarHeight()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if(selectTagEvent == "EN_NOTE_CHANGE"){
            postEventResume()
        }else if(selectTagEvent == "night_mode_change"){
            changeNightLight()
        }
    }
    private fun changeNightLight() {
        // Colours are fetched from SkinManager each time, so the tabs follow whichever skin is
        // active.
        this.tabLayout?.let { tabLayout ->
            tabLayout.indicatorColor = SkinManager.get().getColor(R.color.blue_3982f7)
            tabLayout.barColor = SkinManager.get().getColor(R.color.color_f6f7fb)
            tabLayout.strokeColor = SkinManager.get().getColor(R.color.color_f6f7fb)
            tabLayout.setTextUnselectColor(SkinManager.get().getColor(R.color.gray_999999))
            tabLayout.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
        }

    }
    /**
     * The icon argument is not used. The layout and text are fixed.
     */
    override fun showNullDataView(iconResId: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)

        val tv: TextView = view.findViewById(R.id.tv_content)
        tv.text = "您还没有写过笔记哦~"
        return view

    }
}
