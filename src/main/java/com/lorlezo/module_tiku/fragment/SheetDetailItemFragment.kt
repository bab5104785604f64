/*
 * Shows one page of the answer-card detail pager. initData resets the activity-wide
 * SheetDetailViewModel and asks the presenter for data, and the presenter replies through
 * showSingleList (a grid of questions) or showMultiList (a chapter list). Each adapter is built on
 * its first callback and reused after that, so later callbacks only push fresh unlock state and
 * data. Events passed to receiveEvent trigger a reload through postEventResume and onEventResume,
 * except payment events, which set a flag that skips one reload. Item clicks either ask the parent
 * TiKuSheetDetailFragment to unlock or record usage and navigate through the presenter.
 */
package com.lorlezo.module_tiku.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.SheetOneListAdapter
import com.lorlezo.module_tiku.adapter.tree.TikuSheetExpandCompatListAdapter
import com.lorlezo.module_tiku.contract.SheetDetailItemContract
import com.lorlezo.module_tiku.presenter.SheetDetailItemPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel
import kotlinx.android.synthetic.main.fragment_sheet_detail_item.*

/**
 * Description: 答题卡详情里面的每一页
 */
class SheetDetailItemFragment :
        LazyBaseFragmentForVp2<String, SheetDetailItemContract.View, SheetDetailItemContract.Presenter>(),
    SheetDetailItemContract.View {

    // Returned by getPresenter; its is_unlock, sheet_type and is_level values decide locking, the
    // mode header and the layout below.
    var mPresenter = SheetDetailItemPresenter()
    /**
     * 答题卡标签数据
     */
    private var selectView:TiKuAnswerCardSelectorLayout? = null

    /**
     * 单级列表适配器
     */
    private var mSingleAdapter: SheetOneListAdapter? = null

    /**
     * 多级章节列表适配器
     */
    private var mMultiAdapter: TikuSheetExpandCompatListAdapter? = null

    // Copied from the arguments in initView. When true on a locked sheet, the single-list click
    // handler keeps the first five positions open instead of asking to unlock.
    private var haveTestSee = false

    // Set to true only after the mode header has been added, then passed to goToQuestionDetail
    // with every single-list click.
    private var isHaveAnswerModel = false

    override fun getPresenter(): IPresenter<SheetDetailItemContract.View> {
        return mPresenter
    }

    /**
     * description 获取layout_id
     */
    override fun initLayoutId(): Int = R.layout.fragment_sheet_detail_item

    companion object {

        /**
         * Stores every value as a Bundle argument so it survives fragment recreation; of these
         * keys, only have_test_see is read in this class.
         */
        fun getInstance(
            sheet_id: String, sheet_type: String, is_unlock: String, is_level: String,
            app_id: String, app_type: String,haveTestSee:Boolean
        ): SheetDetailItemFragment {
            val fragment = SheetDetailItemFragment()
            val bundle = Bundle()
            bundle.putString("sheet_type", sheet_type)
            bundle.putString("sheet_id", sheet_id)
            bundle.putString("is_unlock", is_unlock)
            bundle.putString("is_level", is_level)
            bundle.putString("app_id", app_id)
            bundle.putString("app_type", app_type)
            bundle.putBoolean("have_test_see",haveTestSee)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Scoped to the activity, so the parent and sibling pages in the same activity share this
    // instance; mActivity must be set before the first access.
    val viewModel: SheetDetailViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(SheetDetailViewModel::class.java)
    }

    /**
     * description 初始化控件
     */
    override fun initView() {
        // Falls back to false when the arguments or the key are missing.
        haveTestSee = arguments?.getBoolean("have_test_see")?:false
    }

    override fun initData() {
        // Clears the shared state before each request, because onEventResume calls initData again
        // on every reload.
        viewModel.resetData()
        //请求答题卡列表
        mPresenter.getSheetQuestionOrChapterData()
    }

    // A null bean is ignored. Storing the bean in the view model lets the click handler read the
    // latest bean at click time rather than a captured one.
    override fun showSingleList(sheetQuestionBean: SheetQuestionBean?) {
        sheetQuestionBean?.let {
            viewModel.sheetQuestionBean1 = it
            // The grid layout, adapter, header and listeners are set up only on the first call;
            // later calls skip to the refresh below.
            if (mSingleAdapter == null) {
                rv_list.gridAutoFit80()
                mSingleAdapter = SheetOneListAdapter(mPresenter.is_unlock,haveTestSee)
                // The mode header is added only for sheet types other than TEST, and only once.
                if (mPresenter.sheet_type != ArouterParams.SheetTypeId.TEST && selectView == null){
                    selectView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.header_card_select, null) as TiKuAnswerCardSelectorLayout
                    val selects = mutableListOf<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
                    selects.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("练习模式"))
                    selects.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("快刷模式"))
                    selects.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("测试模式"))
                    selects.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("背题模式"))
                    val model = TiKuOnLineHelper.getAnswerModel()
                    selectView?.apply {
                        // Maps the stored mode code to a tab label, so "3" selects 测试模式 and any
                        // unknown code falls back to 练习模式.
                        val currentName = when(model){
                            "1"-> "快刷模式"
                            "2"-> "背题模式"
                            "3"-> "测试模式"
                            else -> "练习模式"
                        }
                        addSelector("模式：", selects, currentName, "model", object :
                            TiKuAnswerCardSelectorLayout.SelectorCallback{
                            override fun onTabSelect(index: Int, tabName: String?) {
                                // The reverse of the mapping above, so choosing 背题模式 stores "2"
                                // and any other label stores "0".
                                val answerModel = when(tabName){
                                    "快刷模式"-> "1"
                                    "背题模式"-> "2"
                                    "测试模式"-> "3"
                                    else -> "0"
                                }
                                TiKuOnLineHelper.setAnswerModel(answerModel)
                            }
                        })}
                    mSingleAdapter?.addHeaderView(selectView)
                    isHaveAnswerModel = true
                }
                mSingleAdapter?.emptyView = showNullDataView()
                // Locked means is_unlock is "0" and either there is no trial or the position is 5
                // or more. For example, with haveTestSee true, p = 3 opens the question and p = 5
                // shows the unlock dialog.
                mSingleAdapter?.setOnItemClickListener { _, _, p ->
                    if ("0" == mPresenter.is_unlock &&
                        (!haveTestSee || haveTestSee && p>=5)) {
                        //弹出解锁框
                        (parentFragment as? TiKuSheetDetailFragment)?.unlockSheet()
                    } else {
                        //跳转到答题页面
                        (parentFragment as? TiKuSheetDetailFragment)?.addSheetUserNum()
                        // The fourth argument is true only when a locked sheet is being browsed
                        // through the trial.
                        mPresenter.goToQuestionDetail(p, viewModel.sheetQuestionBean1,
                            viewModel.sheetInfoNewBean,
                            "0" == mPresenter.is_unlock && haveTestSee,isHaveAnswerModel)
                    }
                }
                rv_list.adapter = mSingleAdapter
            }
            // These run on every call, so a change in unlock state after a reload reaches an
            // existing adapter.
            mSingleAdapter?.setIsUnlock(mPresenter.is_unlock)
            mSingleAdapter?.setHaveTestSee(haveTestSee)
            mSingleAdapter?.setNewData(sheetQuestionBean.list)
        }
    }

    // Same pattern as the single list: a linear layout and adapter are created on the first call,
    // and the list is only refreshed after that.
    override fun showMultiList(data: MutableList<SheetChapter>) {
        if (mMultiAdapter == null) {
            rv_list.linear()
            mMultiAdapter = TikuSheetExpandCompatListAdapter(mutableListOf())
            rv_list.adapter = mMultiAdapter
            mMultiAdapter?.emptyView = showLogoNullDataView("暂无数据")
            mMultiAdapter?.setListener(object : OnUnlockItemClickListener {

                // Every locked chapter goes to the parent's unlock dialog; the position and bean
                // are not used.
                override fun onUnlock(position: Int, item: UnlockBean) {
                    (parentFragment as? TiKuSheetDetailFragment)?.unlockSheet()
                }

                // The item is cast to SheetChapter; the destructuring takes its first, second and
                // fourth components.
                override fun onItemClick(position: Int, item: Any?) {
                    (item as SheetChapter).let { (chapter_id, category_id, _, chapter_name) ->
                        (parentFragment as? TiKuSheetDetailFragment)?.addSheetUserNum()
                        mPresenter.goToAnswerCardThree(
                            viewModel.sheetName, chapter_name, chapter_id,
                            category_id, ArouterParams.TestCenterFrom.STATE_ALL, "sheet", ArouterParams.TabType.SHEET
                        )
                    }
                }
            })
        }
        // Refreshed on every call, the same as in the single list.
        mMultiAdapter?.setUnlock(mPresenter.is_unlock)
        mMultiAdapter?.setHaveTestSee(haveTestSee)
        mMultiAdapter?.setList(data)
    }

    override fun onEventResume() {
        // A payment event uses up exactly one resume without reloading; any resume after that
        // reloads through initData.
        if (mPresenter.isHavePayEvent) {
            mPresenter.isHavePayEvent = false
        }else{
            initData()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_TC_USER_ANSWER_SUCCESS",
            "ADD_USER_ANSWER_SUCCESS",
            "sheet_clear_answer_record",
            "sheet_question_add_collect_success",
            "sheet_question_add_comment_success",
            "sheet_delete_wrong_question_success",
            "CLEAR_SHEET_MORE_CHAPTER" -> {
                // Each of these events means the answer data has changed, so the page reloads
                // through the resume path.
                postEventResume()
            }
            "wx_pay_success", "pay_sucess" -> {
                mPresenter.isHavePayEvent = true
            }
            "answer_model_change"->{
                // Refreshes the header's current mode; when no header was created, selectView is
                // null and nothing happens.
                selectView?.notifyChangeModel()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // An is_level of "0" gets the auto-fit grid used for the single list, and any other value
        // gets the linear layout used for chapters. The view is looked up safely because it may be
        // null here.
        if ("0" == mPresenter.is_level) {
            view?.findViewById<RecyclerView>(R.id.rv_list)?.gridAutoFit80()
        } else {
            view?.findViewById<RecyclerView>(R.id.rv_list)?.linear()
        }
    }
}
