/*
 * Shows one tab of a test-center sheet as an expandable chapter list inside a ViewPager2 page, and
 * sends chapter taps to an answer card, real-question or comment screen depending on the "from"
 * mode. Sheet fields come from a SheetDetailViewModel scoped to the activity. Each time its
 * refresh signal fires, they are copied into local fields and a load runs through
 * TestCenterItemPresenter, or is put off when the tab is not resumed. The presenter replies
 * through the contract callbacks showMultiList, toTCRealQuestions and changeProgress, while
 * incoming event strings trigger a reload or a model change.
 */
package com.lorlezo.module_tiku.fragment

import android.content.res.Configuration
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.tree.TestCenterExpandAdapter
import com.lorlezo.module_tiku.contract.TestCenterItemContract
import com.lorlezo.module_tiku.presenter.TestCenterItemPresenter
import com.lorlezo.module_tiku.viewmodel.SheetDetailViewModel

class TestCenterItemFragment : LazyBaseFragmentForVp2<String, TestCenterItemContract.View, TestCenterItemContract.Presenter>()
        , TestCenterItemContract.View {

    companion object {
        /**
         * Builds the fragment with its mode and app identifiers stored in the arguments Bundle, so
         * they survive recreation; initView reads the same three keys back.
         */
        fun getInstance(from: Int, app_id: String, app_type: String): TestCenterItemFragment {
            val fragment = TestCenterItemFragment()
            val bundle = Bundle()
            bundle.putInt("from", from)
            bundle.putString("app_id", app_id)
            bundle.putString("app_type", app_type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Obtained with the activity as store owner, so every tab of the same activity reads the same
     * sheetInfoNewBean and refresh signal.
     */
    var viewModel: SheetDetailViewModel? = null
    private var mMultiAdapter: TestCenterExpandAdapter? = null

    var mPresenter = TestCenterItemPresenter()

    /**
     * Sheet fields stay empty until the first refresh delivers a bean; refreshData sends no
     * request while sheet_id or sheet_type is empty.
     */
    private var sheet_id: String = ""
    private var sheet_type: String = ""
    private var is_unlock = "0"
    /**
     * When is_level is "2", taps look up the tapped node's parent, and parent titles and ids are
     * passed on; any other value treats chapters as flat.
     */
    private var is_level = "0"
    private var app_id =""
    private var app_type =""
    /**
     * True only when the bean's is_test_see is exactly "1"; it is passed to the presenter with
     * each load.
     */
    private var haveTestSee = false
    private var selectView : TiKuAnswerCardSelectorLayout? = null
    private var from = ArouterParams.TestCenterFrom.STATE_ALL

    override fun getPresenter(): IPresenter<TestCenterItemContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_sheet_detail_item
    }

    override fun initView() {
        viewModel = ViewModelProvider(this.mActivity as ViewModelStoreOwner).get(SheetDetailViewModel::class.java)

        // getInt yields 0 for a missing key, and the elvis operator covers null arguments, so a
        // fragment built without getInstance gets mode 0.
        from = this.arguments?.getInt("from") ?: 0
        app_id = detailAppId(arguments?.getString("app_id"))
        app_type = detailAppType(arguments?.getString("app_type"))
    }

    override fun initData() {
        // On every refresh the fields are overwritten from the shared bean; if the bean is null,
        // the previous values are kept. The load runs at once only when this tab is resumed;
        // otherwise resetFirstVisible is called instead.
        viewModel?.refresh?.observe(this, Observer {
            viewModel?.sheetInfoNewBean?.let {
                sheet_id= it.sheet_id
                sheet_type = it.sheet_type
                is_unlock = it.is_unlock
                is_level = it.is_level
                haveTestSee = (it.is_test_see == "1")
            }
            if (this.isResumed) {
                refreshData()
            } else {
                resetFirstVisible()
            }
        })
    }

    override fun onFragmentFirstVisible() {
        refreshData()
    }

    /**
     * Offline, an error view is shown whose retry asks the parent TestSheetDetailFragment to
     * postRefresh. The safe cast makes the retry do nothing under any other parent.
     */
    private fun refreshData() {
        if (NetworkUtils.isConnected()) {
            showLoadDataNetSuccess()
            if (sheet_id.checkNotEmpty() && sheet_type.checkNotEmpty()) {
                mPresenter.getSheetQuestionOrChapterData(sheet_id, sheet_type, haveTestSee, is_unlock, from, app_id, app_type)
            }
        } else {
            showLoadDataNetError {
                (parentFragment as? TestSheetDetailFragment)?.postRefresh()
            }
        }
    }

    /**
     * The adapter is created once, on the first result; later calls only push the current mode,
     * app type and new list into it.
     */
    override fun showMultiList(data: MutableList<SheetChapter>) {
        if (mMultiAdapter == null) {
            // The linear layout manager is set on the list before the adapter is attached.
            requireView().findViewById<RecyclerView>(R.id.rv_list).linear()
            mMultiAdapter = TestCenterExpandAdapter(ArrayList()).apply {
                requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = this
                // Shown by the adapter whenever the list it receives is empty.
                this.setEmptyView(showLogoNullDataView("暂无数据"))
                setListener(object : OnUnlockItemClickListener{
                    override fun onUnlock(position: Int, item: UnlockBean) {
                        (parentFragment as? TestSheetDetailFragment)?.unlockSheet()
                    }

                    override fun onItemClick(position: Int, item: Any?) {
                        val bean = item as SheetChapter
                        // Three tap routes: already-learned chapters fetch real questions through
                        // the presenter, comment mode opens the comment list, and every other mode
                        // opens the answer card.
                        if (from == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN) {
                            var parent : SheetChapter? = null
                            if(is_level == "2") {
                                try {
                                    // A null parent index falls back to item 0. Any exception here
                                    // leaves parent null, so the parent title passed on becomes
                                    // null rather than stopping the tap.
                                    parent = mMultiAdapter?.getItem(mMultiAdapter?.findParentNode(position) ?: 0) as SheetChapter
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The presenter's next-chapter list is stored in QuestionConstants
                                // before leaving this screen.
                                QuestionConstants.setTCNextChapter(mPresenter.allNextChapterList)
                                bean.chapter_parent_title = parent?.title
                            }
                            // The question source key falls back to "year" through
                            // emptyWithDefault; the presenter answers through toTCRealQuestions.
                            mPresenter.getRealQuestion(bean, sheet_id, bean.chapter_id,
                                    UserUtils.getUserIDByAppId(app_id), app_id, app_type, viewModel?.sheetInfoNewBean?.question_source_key.emptyWithDefault("year"))
                        } else if (from == ArouterParams.TestCenterFrom.STATE_COMMENT) {
                            // checkNullOrEmptyReturn0 maps a null or empty count to "0", so a
                            // chapter with question_num null or "0" ignores the tap.
                            if(bean.question_num.checkNullOrEmptyReturn0() != "0") {
                                var parent : SheetChapter? = null
                                if(is_level == "2") {
                                    try {
                                        parent = mMultiAdapter?.getItem(mMultiAdapter?.findParentNode(position) ?: 0) as SheetChapter
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                toChapterComment(bean, parent)
                            }
                        } else {
                            if(is_level == "2") {
                                var parent : SheetChapter? = null
                                try {
                                    parent = mMultiAdapter?.getItem(mMultiAdapter?.findParentNode(position) ?: 0) as SheetChapter
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                QuestionConstants.setTCNextChapter(mPresenter.allNextChapterList)
                                // Two-level route: the parent's title becomes title, and the
                                // tapped chapter supplies child_title and chapter_parent_id.
                                ARouter.getInstance().build("/online/TCAnswerCardActivity")
                                        .withString("sheet_id", sheet_id)
                                        .withString("sheet_type", sheet_type)
                                        .withString("title", parent?.title)
                                        .withString("child_title", bean.title)
                                        .withString("chapter_id", bean.chapter_id)
                                        .withString("chapter_parent_id", bean.parent_id)
                                        .withString("app_id", app_id)
                                        .withString("app_type", app_type)
                                        .withString("test_type", from.toString())
                                        .withString("sheet_info", GsonUtils.toJson(viewModel?.sheetInfoNewBean))
                                        .navigation()
                            } else {
                                QuestionConstants.setTCNextChapter(mPresenter.allNextChapterList)
                                // Flat route: the tapped chapter's own title is the title, with no
                                // child title or parent id.
                                ARouter.getInstance().build("/online/TCAnswerCardActivity")
                                        .withString("sheet_id", sheet_id)
                                        .withString("sheet_type", sheet_type)
                                        .withString("title", bean.title)
                                        .withString("chapter_id", bean.chapter_id)
                                        .withString("app_id", app_id)
                                        .withString("app_type", app_type)
                                        .withString("test_type", from.toString())
                                        .withString("sheet_info", GsonUtils.toJson(viewModel?.sheetInfoNewBean))
                                        .navigation()
                            }
                        }
                    }
                })
            }
        }
        // Reapplied on every call, so the adapter always renders with the current mode and app
        // type.
        mMultiAdapter?.setFromType(from)
        mMultiAdapter?.setAppType(app_type)
        mMultiAdapter?.setList(data)
    }

    /**
     * Stores the fetched questions and materials in QuestionConstants before routing. For is_level
     * "2", title takes chapter_parent_title, which onItemClick filled from the parent node. For
     * example, with parent "Unit 1" and tapped "Lesson 2", the title is "Unit 1" and the child
     * title is "Lesson 2"; a flat chapter passes its own title and an empty child title.
     */
    override fun toTCRealQuestions(chapter: SheetChapter, bean: QuestionAndMutableBean) {
        QuestionConstants.setChildQuestionList(bean.list)
        QuestionConstants.setMaterial(bean.materials_list)
        val title = if(is_level == "2") chapter.chapter_parent_title else chapter.title
        val child_title = if(is_level == "2") chapter.title else ""
        ARouterUtils.getDetailRoute(title, child_title, app_id, app_type, 0,
                chapter.chapter_id, "", ArouterParams.TabType.YEAR, "year", null, "default", "default", "", ArouterParams.SheetTypeId.TEST,
                0.0, "", 0L, 0L, "", false, true, 0L, false, "", false, false,
                "1", false, null, true, sheet_id
        ).navigation()
    }

    private fun toChapterComment(bean: SheetChapter, parent: SheetChapter?) {
        // The sheet bean is written to MMKV under "sheet_info" rather than passed to the comment
        // screen as an extra.
        SpMMKVUtil.getInstance().encode("sheet_info",GsonUtils.toJson(viewModel?.sheetInfoNewBean))
        ARouterUtils.goToCommentListActivity(app_type, app_id, "sheet_test_center", ArouterParams.TabType.SHEET_TEST, "sheet_test_chapter",
                userID = UserUtils.getUserIDByAppId(app_id), sheetID = sheet_id, sheetType = sheet_type,
                chapterName = bean.title, chapterId = bean.chapter_id,
                chapterParentId = parent?.chapter_id, chapterParentName = parent?.title, chapterLevel = is_level)
    }

    /**
     * Progress figures are forwarded only when the parent is a TestSheetDetailFragment.
     */
    override fun changeProgress(progress: Int, max: Int) {
        (parentFragment as? TestSheetDetailFragment)?.changeProgress(progress, max)
    }

    /**
     * Applies the same choice as the refresh observer: load now if resumed, otherwise call
     * resetFirstVisible.
     */
    override fun onEventResume() {
        if (this.isResumed) {
            refreshData()
        } else {
            resetFirstVisible()
        }
    }

    /**
     * Answer, comment, collect, clear-record and wrong-question events go to postEventResume;
     * "answer_model_change" notifies selectView; any other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_TC_USER_ANSWER_SUCCESS", "sheet_question_add_comment_success",
                "sheet_clear_answer_record", "ADD_USER_ANSWER_SUCCESS",
                "sheet_question_add_collect_success", "sheet_delete_wrong_question_success" -> {
                postEventResume()
            }
            "answer_model_change" -> {
                selectView?.notifyChangeModel()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The linear layout manager is set on the list again after a configuration change.
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.linear()
    }

    /**
     * Tells the base class to use its empty view for this fragment.
     */
    override fun isUseEmptyView(): Boolean {
        return true
    }
}
