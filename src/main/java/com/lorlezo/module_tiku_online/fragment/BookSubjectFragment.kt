/*
 * Shows a book's chapters as an expandable tree and either opens an answering screen for a tapped
 * chapter or, in export mode, lets the user check chapters and send them to an export screen.
 * Screen text and arguments drive the setup, BookSubjectPresenter holds ids, question counts and
 * filter strings, and BookChapterExpandAdapter holds the edit flag and the check state. initView
 * wires the buttons, then initRecycleView creates the adapter and assigns mAdapter, so every
 * handler that reads mAdapter relies on that step having run first. Entering export mode and
 * cancelExport undo each other's view, adapter and presenter changes.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.BookChaptersActivity
import com.lorlezo.module_tiku_online.adapter.tree.BookChapterExpandAdapter
import com.lorlezo.module_tiku_online.contract.BookSubjectContract
import com.lorlezo.module_tiku_online.presenter.BookSubjectPresenter
import com.lorlezo.module_tiku_online.widget.ReportSelectPopupWindow
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BookSubjectFragment : LazyBaseFragmentForVp2<String, BookSubjectContract.View, BookSubjectContract.Presenter>(), BookSubjectContract.View {

    /**
     * Assigned only inside initRecycleView, so reading it before initView has finished would throw
     * an uninitialized-property error.
     */
    lateinit var mAdapter: BookChapterExpandAdapter

    internal var mPresenter: BookSubjectPresenter = BookSubjectPresenter()
    /**
     * Keeps the export button's slide-in from replaying on every resume; it is set once and never
     * cleared for this fragment instance.
     */
    private var isShowExportAnim = false

    override fun getPresenter(): BookSubjectPresenter {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_book_subject

    override fun initView() {
        // A missing wrong_type also passes this test, because null differs from "default"; only
        // the exact "default" value skips the right-hand button, export and select-all wiring.
        if(arguments?.getString("wrong_type") != "default"){
            (mActivity as BookChaptersActivity).setDefaultRightText("组题",
                    R.color.color_333333,
                    Consumer<Any> {
                        // The same right-hand button has two roles: while the adapter is in edit
                        // mode it leaves export mode, otherwise it opens the random-question
                        // screen with the "wrong" type.
                        if(mAdapter.getEditState()){
                            cancelExport()
                        }else{
                            ARouter.getInstance().build("/online/RandomActivity")
                                    .withString("book_id",arguments?.getString("book_id"))
                                    .withString("app_id",arguments?.getString("app_id"))
                                    .withString("wrong_type","wrong")
                                    .withString("app_type",arguments?.getString("app_type"))
                                    .navigation()
                        }
                    })

            // A missing argument falls back to an empty string, so the button stays hidden unless
            // the value is exactly "1".
            val hasExport = arguments?.getString("is_show_export")?:""
            if(hasExport == "1"){
                requireView().findViewById<AttachButton>(R.id.att_w_export).visible()
            }
            val wrongTips = arguments?.getString("error_tips")
            if(wrongTips != null && wrongTips.checkNotEmpty()){
                // Line breaks are removed so the tip fits one scrolling line; the full text, with
                // its breaks, is still passed to the dialog on tap.
                requireView().findViewById<TextView>(R.id.tv_wrong_des).text = wrongTips.replace("\n","")
                requireView().findViewById<LinearLayout>(R.id.ll_wrong_des).visible()
                // After five seconds the tip switches to a one-pass horizontal marquee; the
                // subscription goes through addDispose so the base class can hold it with the
                // fragment's other disposables.
                val dis = Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Long> {
                            requireView().findViewById<TextView>(R.id.tv_wrong_des).setHorizontallyScrolling(true)
                            requireView().findViewById<TextView>(R.id.tv_wrong_des).setMarqueeRepeatLimit(1)
                            requireView().findViewById<TextView>(R.id.tv_wrong_des).requestFocus()
                        })
                addDispose(dis)
                requireView().findViewById<LinearLayout>(R.id.ll_wrong_des).clickWithTrigger {
                    DialogHelper.showBookWrongDesDialog(mActivity as Context, wrongTips)
                }
            }
            requireView().findViewById<AttachButton>(R.id.att_w_export).clickWithTrigger {
                // Export mode starts only after storage permission is granted: the button hides,
                // the adapter enters edit mode, the export bar and filter header appear, and the
                // right-hand text changes.
                PermissionManager.storage(mActivity as Activity, {
                    // 同意
                    requireView().findViewById<AttachButton>(R.id.att_w_export).gone()
                    mAdapter.setEditState(true)
                    requireView().findViewById<LinearLayout>(R.id.ll_export_layout).visible()
                    showSiftLayout("您可以对题目进行筛选后再导出，点此筛选",false)
                    (mActivity as BookChaptersActivity).setDefaultRightText("取消")
                }, { w ->
                    // 拒绝
                    DialogHelper.showNeedPermissionDialog2(mActivity as Context, mActivity.resources.getString(R.string.permission_4)) { w.dismiss() }
                })
            }

            requireView().findViewById<RelativeLayout>(R.id.rl_check).clickWithTrigger {
                // Acts as a toggle: when the checked count already reaches the presenter's total,
                // everything is unchecked. For example, with 320 questions and 320 checked it
                // clears; with 40 checked it checks all 320; with a total of 600 it shows the
                // too-many dialog and checks nothing.
                if(mAdapter.getNowCheckNum() >= mPresenter.allQuestionCount){
                    mAdapter.cancleCheckAll()
                    changeExportNum(mAdapter.getNowCheckNum())
                }else{
                    if(mPresenter.allQuestionCount > 500){
                        DialogHelper.showCenterKnowDialog(mActivity as Context,resources.getString(R.string.question_too_many))
                    }else {
                        mAdapter.chackAll()
                        changeExportNum(mAdapter.getNowCheckNum())
                    }
                }
            }
            requireView().findViewById<LinearLayout>(R.id.ll_export).clickWithTrigger {
                // Export needs at least one checked item; the checked chapters and the presenter's
                // current filter strings are then passed on.
                if(mAdapter.getNowCheckNum() <= 0){
                    ToastUtils.showShort("请勾选要导出的章节")
                }else{
                    ARouter.getInstance().build("/online/ExportQuestionActivity")
                            .withString("book_id",mPresenter.bookId)
                            .withString("app_id",mPresenter.appId)
                            .withString("app_type",mPresenter.appType)
                            .withString("tab_name",arguments?.getString("book_short_name"))
                            .withString("chapter_id",mAdapter.getSelectChapters())
                            .withString("EXPORT_S_CUT",mPresenter.popCutStr)
                            .withString("EXPORT_S_TYPE",mPresenter.popTypeStr)
                            .withString("EXPORT_S_WRONG",mPresenter.popWrongStr)
                            .withString("EXPORT_S_YEAR",mPresenter.popYearStr)
                            .withInt("from_type_",0)
                            .navigation()
                }
            }
        }
        // Tints the icon with the skin manager's blue only in night mode.
        if (NightModeUtil.isNightMode()) {
            requireView().findViewById<ImageView>(R.id.iv_des_details).backgroundTintList =
                ColorStateList.valueOf(SkinManager.get().getColor(R.color.blue_3982f7))
        }
        initRecycleView()
        // The header opens the filter popup, filled with the presenter's current filters; the
        // isShowing check stops a second tap from reopening it.
        mHeaderView?.clickWithTrigger{
            if(!popupWindow.isShowing) {
                popupWindow.initData(mPresenter.popCutStr,mPresenter.popYearTag,mPresenter.popYearStr,mPresenter.popTypeStr,mPresenter.popWrongStr)
                popupWindow.setPopupGravity(Gravity.BOTTOM)
                popupWindow.showPopupWindow()
            }
        }
    }

    override fun onFragmentResume() {
        val hasExport = arguments?.getString("is_show_export")?:""
        if(hasExport == "1" && !isShowExportAnim){
            isShowExportAnim = true
            // The export button slides from 106 to -100 px over 700 ms, and the end listener then
            // brings it back from -100 to 0 over 500 ms, so it overshoots left and settles. Both
            // animators are kept for onDestroyView.
            var objectAnimator = ObjectAnimator.ofFloat(requireView().findViewById<AttachButton>(R.id.att_w_export), "translationX",
                    106f, -100f)
            objectAnimator.duration = 700
            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {

                }
                override fun onAnimationEnd(animation: Animator?) {
                    var objectAnimator = ObjectAnimator.ofFloat(requireView().findViewById<AttachButton>(R.id.att_w_export), "translationX",
                        -100f, 0f)
                    objectAnimator.duration = 500
                    objectAnimator.start()
                    toRightAnim = objectAnimator
                }
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

            })
            objectAnimator.start()
            toLeftAnim = objectAnimator
        }
    }

    override fun showChapterList(chapterList: List<BookChapterBean>) {
        // Because generics are erased, the cast does no per-element check; the adapter simply
        // receives the chapter beans as its node list.
        mAdapter.setList(chapterList as MutableList<BaseNode>)
    }

    private var toLeftAnim : ObjectAnimator ? = null
    private var toRightAnim : ObjectAnimator ? = null
    private var mHeaderView : View ? = null
    /**
     * The popup is built on first use. Submitting a filter stores all five values in the presenter
     * and resets the selected count display to zero.
     */
    private val popupWindow : ReportSelectPopupWindow by lazy {
        val pop = ReportSelectPopupWindow(mActivity as Context, mPresenter.appType, "wrong")
        pop.setOutSideDismiss(true)
        pop.setCallBack(object : ReportSelectPopupWindow.SelectCallBack {
            override fun submit(
                cutTemp: String,
                yearTag: String,
                yearTemp: String,
                typeTemp: String,
                wrongTemp: String
            ) {
                mPresenter.changePopSelect(cutTemp, yearTag, yearTemp, typeTemp, wrongTemp)
                changeExportNum(0)
            }
        })
        pop
    }
    private fun initRecycleView() {
        // The adapter starts with an empty list and is filled later through showChapterList;
        // mAdapter is set at the end of this apply block.
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().adapter(BookChapterExpandAdapter(mutableListOf()).apply {
            setEmptyView(showLogoNullDataView("暂无数据"))
            // A form_type of 1005 switches the adapter's QR-code mode and, in the click handler,
            // the navigation target; a missing value counts as 0.
            setIsFromQRCode(arguments?.getInt("form_type", 0)?:0 == 1005)
            setWrongType(arguments?.getString("wrong_type"))
            setListener(object : OnUnlockItemClickListener{
                override fun onItemClick(selectPos: Int, any: Any?) {
                    val chapterBean = any as BookChapterBean
                    var parentBean : BookChapterBean ? = null
                    try {
                        // Any exception while finding the parent, such as for a top-level chapter,
                        // leaves parentBean null, and that null is later passed on as the title.
                        parentBean = (mAdapter.getItem(mAdapter.findParentNode(selectPos))) as? BookChapterBean
                    }catch (e : Exception){
                        e.printStackTrace()
                    }
                    if(mAdapter.getEditState()){
                        // The size limit is checked before the toggle, so a chapter that would
                        // push the selection too high stays as it was.
                        if(mAdapter.getSelectNumIsTooMany(chapterBean)){
                            DialogHelper.showCenterKnowDialog(mActivity as Context,resources.getString(R.string.question_too_many))
                        }else {
                            // Both levels toggle the tapped chapter the same way; only a child
                            // also recalculates its parent's check state.
                            if (chapterBean.level == 0) {
                                mPresenter.changeCheckStatus(chapterBean, !chapterBean.is_checked)
                            } else {
                                mPresenter.changeCheckStatus(chapterBean, !chapterBean.is_checked)
                                if (parentBean != null) {
                                    // a parent with no children counts as unchecked
                                    var checkAll = !parentBean.list.isNullOrEmpty()
                                    for (a in parentBean.list ?: mutableListOf()){
                                        if(!a.is_checked){
                                            checkAll = false
                                            break
                                        }
                                    }
                                    parentBean.is_checked = checkAll
                                }
                            }
                            // The whole list is refreshed, not just one row, because the parent
                            // row's check mark may have changed too.
                            mAdapter.notifyDataSetChanged()
                            changeExportNum(mAdapter.getNowCheckNum())
                        }
                    } else {
                        // Outside edit mode a tap opens a chapter: form_type 1005 goes to the
                        // answer-entry screen, and any other value goes to the answer card.
                        if(arguments?.getInt("form_type", 0)?:0 == 1005){
                            ARouter.getInstance().build("/online/EnterTheAnswerActivity")
                                .withString("app_id", arguments?.getString("app_id"))
                                .withString("app_type",arguments?.getString("app_type"))
                                .withString("chapter_id",chapterBean.chapter_id)
                                .withString("book_id",arguments?.getString("book_id"))
                                .navigation()
                        } else {
                            // The next-chapter list is stored in QuestionConstants before
                            // navigating, so the answer card can find it; is_next_chapter tells
                            // the target to use it.
                            QuestionConstants.setNextChapters(mPresenter.allNextChapterList)
                            ARouter.getInstance().build("/online/TiKuOnlineAnswerCardActivity")
                                .withString("title",parentBean?.title)
                                .withString("child_title", chapterBean.title)
                                .withString("chapter_id", chapterBean.chapter_id)
                                .withString("chapter_parent_id", chapterBean.parent_id)
                                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(arguments?.getString("tab_key") ?: "chapter"))
                                .withString("tab_key", arguments?.getString("tab_key") ?: "chapter")
                                .withString("wrong_type",arguments?.getString("wrong_type"))
                                .withString("exam_type","default")
                                .withString("chapter_level", "")
                                .withString("app_id", arguments?.getString("app_id"))
                                .withString("app_type",arguments?.getString("app_type"))
                                .withBoolean("is_from_book", true)
                                .withString("book_id",arguments?.getString("book_id"))
                                .withString("book_short_name", arguments?.getString("book_short_name"))
                                .withBoolean("is_next_chapter", true)
                                .navigation()
                        }
                    }
                }

                override fun onUnlock(selectPos: Int, bean: UnlockBean) {
                }
            })
            // The filter header is inflated without a parent and kept in mHeaderView; it is
            // attached only when showSiftLayout adds it, and its own filter button is hidden.
            val view = LayoutInflater.from(mActivity as Context).inflate(R.layout.header_subject_select,null)
            view.findViewById<RoundButton>(R.id.rb_sift)?.gone()
            mHeaderView = view

            // Lets the header show even when the list is empty and the empty view is visible.
            headerWithEmptyEnable = true
            mAdapter = this
        })
    }

    override fun onFragmentFirstVisible() {
        // Starts the chapter load through the presenter; onEventResume also calls this, so it
        // serves as the reload path too.
        mPresenter.getBookChapter()
    }

    override fun onEventResume() {
        onFragmentFirstVisible()
    }

    /**
     * The header is added only when the adapter has none, so calling this again just updates the
     * text and never stacks duplicate headers.
     */
    override fun showSiftLayout(content : String,isScroll: Boolean) {
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = content
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.apply {
            adapter?.let {
                if(it is BookChapterExpandAdapter){
                    if(it.headerLayoutCount <= 0 && mHeaderView != null){
                        it.addHeaderView(mHeaderView!!)
                    }
                }
            }
        }
    }

    /**
     * Clears the text first so stale filter text is not shown if the header is added back, then
     * removes every header from the adapter.
     */
    override fun hideSiftLayout() {
        mHeaderView?.findViewById<TextView>(R.id.tv_sift_content)?.text = ""
        requireView().findViewById<RecyclerView>(R.id.rv_list)?.apply {
            adapter?.let {
                if(it is BookChapterExpandAdapter){
                    if(it.headerLayoutCount >= 0 && mHeaderView != null){
                        it.removeAllHeaderView()
                    }
                }
            }
        }
    }

    /**
     * Above zero the count label is shown; the select-all icon turns on only when the count
     * reaches the total and is positive. For example, 12 of 12 turns it on, 5 of 12 leaves it off,
     * and 0 of 0 stays off.
     */
    fun changeExportNum(selectNum : Int){
        if(selectNum > 0){
            requireView().findViewById<TextView>(R.id.tv_export_num).text = "（已选 ${selectNum} 道题）"
            requireView().findViewById<TextView>(R.id.tv_export_num).visible()
        }else{
            requireView().findViewById<TextView>(R.id.tv_export_num).gone()
        }
        if(selectNum >= mPresenter.allQuestionCount && selectNum > 0){
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_yes)
        }else{
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.cb_all),R.drawable.icon_select_no)
        }
    }

    /**
     * Reverses export mode: edit flag off, presenter filters reset, export button back, bar and
     * header removed, count cleared, and the right-hand text restored.
     */
    fun cancelExport(){
        mAdapter.setEditState(false)
        mPresenter.resetPopSelect()
        requireView().findViewById<AttachButton>(R.id.att_w_export).visible()
        requireView().findViewById<LinearLayout>(R.id.ll_export_layout).gone()
        hideSiftLayout()
        changeExportNum(0)
        (mActivity as BookChaptersActivity).setDefaultRightText("组题")
    }

    /**
     * The three answer- and chapter-change tags schedule a reload through postEventResume; a night
     * mode change only redraws rows so colours update.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "CLEAR_TK_MORE_CHAPTER", "CARD_SELECT_CHANGED", "ADD_USER_ANSWER_SUCCESS" -> {
                postEventResume()
            }
            "night_mode_change" -> {
                mAdapter.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread; deleting a question resets the base class's first-visible state
     * instead of reloading straight away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        resetFirstVisible()
    }

    /**
     * Returns false when the press was used to leave export mode, and true when the caller may go
     * ahead with normal back handling.
     */
    fun onBackPressed():Boolean{
        if(mAdapter.getEditState()){
            cancelExport()
            return false
        }
        return true
    }

    /**
     * Cancels both slide animators, because they hold the export button, which belongs to the
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toLeftAnim?.cancel()
        toRightAnim?.cancel()
    }
}
