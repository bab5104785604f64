/*
 * Shows a sheet's chapters in an expandable list inside a parent CheatSheetDetailFragment. The
 * chapters are loaded through CheatSheetChapterPresenter using ids read from the activity-scoped
 * CheatSheetViewModel. A reload is requested by the view model's refresh LiveData or by the
 * "ADD_CS_ANSWER_SUCCESS" event, both through postEventResume. onEventResume loads at once when
 * the fragment is resumed, and otherwise sets isNeedRefresh so that onFragmentResume loads later.
 * The presenter answers through showMultiList and changeProgress. Unlock taps, progress and
 * network-error retries are handed to the parent fragment, while chapter taps open the question
 * screen through ARouter.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.content.res.Configuration
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetExpandAdapter
import com.lorlezo.module_tiku_online.contract.cheat_sheet.CheatSheetChapterContract
import com.lorlezo.module_tiku_online.presenter.cheat_sheet.CheatSheetChapterPresenter
import com.lorlezo.module_tiku_online.viewmodel.CheatSheetViewModel
import kotlinx.android.synthetic.main.fragment_cheat_sheet_item.*

class CheatSheetChapterFragment : LazyBaseFragmentForVp2<String, CheatSheetChapterContract.View,
        CheatSheetChapterContract.Presenter>(), CheatSheetChapterContract.View {
    // Set when a refresh is requested while the fragment is not resumed
    private var isNeedRefresh = false
    var mPresenter = CheatSheetChapterPresenter()
    private val viewModel: CheatSheetViewModel by lazy {
        // Scoped to the activity, so this fragment reads the same sheet ids and sheet info as the
        // parent and the other pages.
        ViewModelProvider(mActivity).get(CheatSheetViewModel::class.java)
    }
    private var mMultiAdapter: CheatSheetExpandAdapter? = null

    override fun getPresenter(): IPresenter<CheatSheetChapterContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_cheat_sheet_item

    override fun isUseEmptyView(): Boolean = true

    override fun initData() {
        // The observer is bound to this fragment's lifecycle, so it stops receiving values once
        // the fragment is destroyed.
        viewModel.refresh.observe(this, Observer {
            postEventResume()
        })
    }

    override fun onEventResume() {
        // When the fragment is not resumed, the reload is deferred rather than dropped, and it
        // runs on the next onFragmentResume.
        if (isResumed) {
            refreshData()
        } else {
            isNeedRefresh = true
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // The flag is cleared before loading, so a later resume without a new request does not
        // reload again.
        if (isNeedRefresh) {
            isNeedRefresh = false
            refreshData()
        }
    }

    private var selectView: TiKuAnswerCardSelectorLayout? = null


    private fun refreshData() {
        // When offline, the error view's retry asks the parent fragment to refresh instead of
        // reloading here directly.
        if (NetworkUtils.isConnected()) {
            showLoadDataNetSuccess()
            viewModel.run {
                // is_test_see becomes true only for "1". A null sheetInfoNewBean gives false, and
                // the unlock flag then defaults to "0".
                mPresenter.getSheetQuestionOrChapterData(sheetId,sheetTypeId,sheetInfoNewBean?.is_test_see == "1", sheetInfoNewBean?.is_unlock?:"0", appId, appType)
            }
        } else {
            showLoadDataNetError {
                (parentFragment as? CheatSheetDetailFragment)?.postRefresh()
            }
        }
    }

    override fun showMultiList(data: MutableList<SheetChapter>) {
        // The adapter and its listeners are built only on the first result. Later calls reuse it
        // and only swap in new data.
        if (null == mMultiAdapter) {
            rv_list.linear()
            CheatSheetExpandAdapter(mutableListOf()).let { adapter ->
                rv_list.adapter = adapter
                adapter.setEmptyView(showLogoNullDataView("暂无数据"))
                adapter.setListener(object : OnUnlockItemClickListener {
                    override fun onUnlock(position: Int, item: UnlockBean) {
                        (parentFragment as? CheatSheetDetailFragment)?.unlockSheet()
                    }

                    override fun onItemClick(position: Int, item: Any?) {
                        (item as SheetChapter).let {
                            // The presenter's allNextChapterList is stored globally before
                            // navigating so the question screen can read it, and onDestroyView
                            // clears it.
                            QuestionConstants.setCSChapter(mPresenter.allNextChapterList)
                            ARouter.getInstance()
                                .build("/online/CheatSheetQuestionActivity")
                                .withString("sheet_id", viewModel.sheetId)
                                .withString("sheet_type", viewModel.sheetTypeId)
                                .withString("title", it.title)
                                .withString("chapter_id", it.chapter_id)
                                .withString("chapter_parent_id", it.parent_id)
                                .withString("app_id", viewModel.appId)
                                .withString("app_type", viewModel.appType)
                                .withString("sheet_name", viewModel.sheetName)
                                .withString("sheet_img", viewModel.sheetInfoNewBean?.img_url)
                                .withString("share_url", viewModel.sheetInfoNewBean?.share_smallcopy_url)
                                .withString("real_tab_key", viewModel.sheetInfoNewBean?.tab_key)
                                .withString("real_tab_type", viewModel.sheetInfoNewBean?.tab_type)
                                .withString("question_id", if (it.isContinue) adapter.getHistoryQId() else "")
                                .navigation()

                        }
                    }

                })
                mMultiAdapter = adapter
            }
        }
        // The app type and unlock info are set before setList so that the rebound rows use current
        // values.
        mMultiAdapter?.setAppType(viewModel.appType)
        mMultiAdapter?.unlockBean = viewModel.sheetInfoNewBean
        mMultiAdapter?.setList(data)
    }

    override fun changeProgress(progress: Int, max: Int) {
        (parentFragment as? CheatSheetDetailFragment)?.changeProgress(progress, max, true)
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "answer_model_change" -> {
                selectView?.notifyChangeModel()
            }
            "ADD_CS_ANSWER_SUCCESS" -> {
                postEventResume()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The linear layout manager is reapplied after a configuration change. The safe call skips
        // this when the view is already gone.
        rv_list?.linear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the shared chapter list that was filled on chapter click, so it does not outlive
        // this view.
        QuestionConstants.getCSChapter().clear()
    }


}
