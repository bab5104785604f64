/*
 * Shows a list of English words grouped into expandable chapter nodes, with an All / Learned / Not
 * learned tab filter in the list header. It also offers an edit mode where the user ticks entries
 * and confirms a dialog to reset their study records. Tab switches and incoming event strings are
 * passed to the presenter, which calls back showGlossaryLayout and showChapterList to fill the
 * adapter. Edit mode is kept in the tag of tv_e_g_re_learn (1 means editing) and the check-all
 * state in the tag of tv_e_g_all. The adapter reports each check change through its listener,
 * which updates those tags and the count label.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView


import com.blankj.utilcode.util.ToastUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.BarColorSegmentTabLayout
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.english.EnglishGlossaryAdapter
import com.lorlezo.module_tiku_online.contract.english.EnglishGlossaryContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishGlossaryPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.dialog_english_re_study.view.*
import kotlinx.android.synthetic.main.fragment_english_glossary.*

class EnglishGlossaryFragment : BasePresenterFragment<String, EnglishGlossaryContract.View, EnglishGlossaryContract.Presenter>(), EnglishGlossaryContract.View {
    // The same instance is returned by getPresenter and is also called directly by the click
    // handlers and the tab handler.
    val mPresenter = EnglishGlossaryPresenter()
    // Created on first use with an empty list; its rows come only from showChapterList.
    val chapterAdapter by lazy { EnglishGlossaryAdapter(arrayListOf()) }
    // Stays null until initView inflates the header, so the calls on it that use ?. do nothing
    // before then.
    private var tabLayout:BarColorSegmentTabLayout?=null

    override fun getPresenter(): IPresenter<EnglishGlossaryContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_english_glossary

    override fun initView() {
        // Repeated in onConfigurationChanged so the bar keeps its status-bar offset after a
        // configuration change.
        rl_e_g_bar.topNewMarginStatusBarHeight()
        iv_e_g_back.clickWithTrigger {
            finishActivity()
        }
        // The tag starts unset, so the first tap enters edit mode; a tag of 1 means editing, so
        // the next tap leaves it.
        tv_e_g_re_learn.clickWithTrigger {
            //开启编辑
            changeEditStatus(tv_e_g_re_learn.tag != 1)
        }
        // The tag read here is written only by changeCheckAllBtnStatus, which the adapter's
        // listener drives, so the toggle follows the adapter's actual check state.
        rl_e_g_all.clickWithTrigger {
            //全选/全不选
            changeCheckAllStatus(tv_e_g_all.tag != 1)
        }
        tv_e_g_again.clickWithTrigger {
            // The confirm dialog opens only when at least one entry is checked; with zero checked
            // a toast is shown instead.
            if(chapterAdapter.checkCount>0){
                CustomDialog.show(mActivity, R.layout.dialog_english_re_study, object : CustomDialog.OnBindView {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        v.apply {
                            cv_dialog.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                            findViewById<TextView>(R.id.dialog_child_content).text = "“重学”将清空您勾选词汇的学习记录，但不影响您的生词本、笔记及收藏的例句。"
                            dialog_delete_address_confrim.apply {
                                applyClickAlpha()
                                clickWithTrigger {
                                    dialog.doDismiss()
                                    // The checked question ids are read from the adapter before
                                    // the tab is moved to 0 and edit mode is left.
                                    mPresenter.clearQuestionsAnswer(chapterAdapter.getCheckQuestionIds())
                                    tabLayout?.setCurrentTab(0)
                                    changeEditStatus(false)
                                }
                            }
                            dialog_delete_address_cancel.apply {
                                applyClickAlpha()
                                clickWithTrigger {
                                    dialog.doDismiss()
                                }
                            }
                        }
                    }

                }).setCancelable(true)
            }else{
                ToastUtils.showShort("请先勾选想要重学的内容 ")

            }
        }

        rv_e_g_chapter.linear().adapter(chapterAdapter)
        // The header holds two TextViews and the tab widget; tab 0 starts out showing the second
        // line and hiding the first.
        val view = LayoutInflater.from(mActivity).inflate(R.layout.header_english_glossary, null)
        view?.apply {
            val view1=findViewById<TextView>(R.id.tv_e_g_line1)
            val view2=findViewById<TextView>(R.id.tv_e_g_line2)
            view1.inVisible()
            view2.visible()
            val tab = findViewById<BarColorSegmentTabLayout>(R.id.ctl_e_g_tab)
            tabLayout = tab
            // Called after tabLayout is assigned, so the current skin colors reach the tab widget
            // on first display.
            changeNightLight()
            tab.apply {
                setTabData(arrayOf("全部", "已学", "未学"))
                setOnTabSelectListener(object : OnTabSelectListener {
                    override fun onTabSelect(position: Int) {
                        when (position) {
                            0 -> {
                                //全部
                                view1.inVisible()
                                view2.visible()
                            }
                            1 -> {
                                //已学
                                view1.inVisible()
                                view2.inVisible()
                            }
                            else -> {
                                //未学
                                view1.visible()
                                view2.inVisible()
                            }
                        }
                        // The re-learn button is hidden on the Not learned tab. Every tab switch
                        // then leaves edit mode before the presenter reloads the list for that
                        // position.
                        if(position==2){
                            tv_e_g_re_learn.gone()
                        }else{
                            tv_e_g_re_learn.visible()
                        }
                        changeEditStatus(false)

                        mPresenter.changeTab(position)
                    }

                    override fun onTabReselect(position: Int) {
                    }
                })
            }
            chapterAdapter.addHeaderView(this)
        }
        // Keeps the header, and so the tabs, on screen when the empty view is shown, so the user
        // can still switch tabs on an empty result.
        chapterAdapter.headerWithEmptyEnable = true
        chapterAdapter.setCheckChangeListener { isCheckAll, checkCount ->
            changeCheckAllBtnStatus(isCheckAll, checkCount)
        }
        // A tap on a word sends its id together with the adapter's whole current data list to the
        // presenter.
        chapterAdapter.setToQuestionClick { questionId ->
            mPresenter.getQuestions(questionId, chapterAdapter.data)
        }
    }

    /**
     * 展示总词表布局
     */
    override fun showGlossaryLayout() {
        tv_e_g_re_learn.visible()
        tv_e_g_child_title.visible()
        tv_e_g_title.text = "总词表"
    }

    /**
     * 展示章节列表
     */
    override fun showChapterList(
        list: MutableList<BaseExpandNode>,
        totalNum: Int,
        index: Int
    ) {
        // A totalNum of 120 gives the label "共 120 词".
        tv_e_g_child_title.text="共 $totalNum 词"
        chapterAdapter.setIndexType(index)
        chapterAdapter.setList(list)
        // The empty view is built only on the first delivery of a list; later calls keep the one
        // already set.
        if(!chapterAdapter.hasEmptyView()){
            val emptyLayout = LayoutInflater.from(mActivity).inflate(com.lorlezo.lib_model.R.layout.null_data, null)
            emptyLayout.run {
                SkinManager.get().setImageDrawable(findViewById<View>(R.id.iv_img), R.drawable.ic_en_empty_2)
                findViewById<TextView>(R.id.tv_content).text = "暂无记录"
                chapterAdapter.setEmptyView(emptyLayout)
            }
        }
    }

    /**
     * 开启编辑状态
     */
     fun changeEditStatus(editStart: Boolean) {
        // Tag 0 marks edit mode as off, which is what the toggle in initView checks; the bottom
        // action bar is shown only while editing.
        if (!editStart) {
            tv_e_g_re_learn.apply {
                tag = 0
                text = "重学"
            }
            ll_e_g_bottom.gone()
        } else {
            tv_e_g_re_learn.apply {
                tag = 1
                text = "取消"
            }
            ll_e_g_bottom.visible()
        }
        // The adapter is updated after the button and the bottom bar, for both directions.
        chapterAdapter.changeEditStatus(editStart)
    }

    /**
     * 全选
     */
    private fun changeCheckAllStatus(checkAll: Boolean) {
        // The adapter applies the change and reports back through the check-change listener, which
        // then updates the button.
        chapterAdapter.checkAll(checkAll)
    }

    /**
     * 改变全选按钮状态
     */
    private fun changeCheckAllBtnStatus(checkAll: Boolean, checkCount: Int) {
        // The tag set here is what the check-all click handler reads to decide whether the next
        // tap checks or clears everything.
        if (checkAll) {
            tv_e_g_all.apply {
                tag = 1
                SkinManager.get().setViewBackground(this, R.drawable.icon_select_yes)
            }
        } else {
            tv_e_g_all.apply {
                tag = 0
                SkinManager.get().setViewBackground(this, R.drawable.icon_select_no)
            }
        }
        tv_e_g_again.apply {
            // The count is kept in the tag and shown in the label: 3 checked gives "重学（3）", and 0
            // gives plain "重学".
            tag=checkCount
            text = "重学" + if (checkCount > 0) {
                "（$checkCount）"
            } else {
                ""
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        rl_e_g_bar.topNewMarginStatusBarHeight()
    }

    // "ADD_EN_USER_ANSWER_SUCCESS" makes the presenter rebuild the chapters from local data,
    // "night_mode_change" recolors the tabs, and "en_to_restart" closes the activity; any other
    // string is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_EN_USER_ANSWER_SUCCESS" -> {
                mPresenter.changeChapterByLocal()
            }
            "night_mode_change"->{
                changeNightLight()
            }
            "en_to_restart"->{
                finishActivity()
            }
        }
    }
    // Colors are read from SkinManager on every call, so the tabs follow the current skin; nothing
    // happens while tabLayout is still null.
    private fun changeNightLight() {
        tabLayout?.setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        tabLayout?.setBarColor(SkinManager.get().getColor(R.color.color_f6f7fb))
        tabLayout?.setStrokeColor(SkinManager.get().getColor(R.color.color_f6f7fb))
        tabLayout?.setTextUnselectColor(SkinManager.get().getColor(R.color.gray_999999))
        tabLayout?.setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
    }

}
