/*
 * Shows a grid "answer card" of questions for an online question bank, with a collapsible header
 * of filter selector rows above it. initView builds the grid and, depending on the presenter's
 * tab_type, wrong_type and flags, one of several selector sets. Each selector writes a nullable
 * text field and calls updateData; the contract getters return those texts with null or empty
 * mapped to "全部", and the same texts build the collapsed summary label. Results come back through
 * the contract View callbacks (showData, initTypeSelect, initRandomTabSelect, showQuestionRecord,
 * adapterNotifyDataSetChanged). String events mostly set flags on the presenter, and
 * onFragmentResume then either advances a chapter or calls refreshQuestion.
 */
package com.lorlezo.module_tiku_online.fragment

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.HomeTaskManager
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.BookAttachButton
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineAnswerCardActivity
import com.lorlezo.module_tiku_online.adapter.TiKuAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineAnswerCardContract
import com.lorlezo.module_tiku_online.helper.ACCutQGuideTask
import com.lorlezo.module_tiku_online.helper.ACModelGuideTask
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineAnswerCardPresenter
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the contract View for TiKuOnlineAnswerCardPresenter. Loading is deferred to
 * onFragmentFirstVisible rather than done in initView.
 */
class AnswerCardFragment: RealVisibleHintBaseFragment<String,TiKuOnlineAnswerCardContract.View,TiKuOnlineAnswerCardContract.Presenter>(), TiKuOnlineAnswerCardContract.View {

    /**
     * Last list passed to showData. Navigation and statistics use the adapter's own list instead.
     */
    var data : List<QuestionBean>? = null
    var mAdapter : TiKuAnswerCardAdapter? = null
    /**
     * Materials from the last showData, handed to QuestionConstants together with the question
     * list when a cell is opened.
     */
    var material: List<MaterialsBean>? = null
    /**
     * Created eagerly, because initView reads its fields (tab_type, wrong_type, isHaveCutQ,
     * is_from_random) to decide which selector rows exist; their values at that moment fix the
     * layout.
     */
    var mPresenter : TiKuOnlineAnswerCardPresenter = TiKuOnlineAnswerCardPresenter()

    /**
     * Kept so onDestroyView can cancel a slide-in that is still running.
     */
    var xAnim: ObjectAnimator? = null

    override fun getPresenter(): IPresenter<TiKuOnlineAnswerCardContract.View>? {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_tiku_online_answer_card

    /**
     * The order matters: the adapter is created and stored first, the selector rows are built
     * next, and the listeners are attached last, because addListener needs mAdapter to be
     * non-null.
     */
    override fun initView() {
        // The adapter is stored in mAdapter inside also, so the later addListener call and the
        // data callbacks all use the same instance that the RecyclerView shows.
        view!!.findViewById<RecyclerView>(R.id.rv_answer_card).gridAutoFit80().adapter(TiKuAnswerCardAdapter().also { adapter ->
            mAdapter = adapter
            adapter.setIsHaveCutO(mPresenter.isHaveCutQ)
            adapter.setHeaderView(View.inflate(mActivity, R.layout.line_layout_5, null))
            // The view from showNullDataView is shown by the adapter whenever its list is empty.
            adapter.setEmptyView(showNullDataView())
        })

        (mActivity as TiKuOnlineAnswerCardActivity).setDefaultRightTextDraw(
            R.drawable.shape_radius_blue_13,
            "重做",
            R.color.color_3982f7,
            Consumer {
                // The "重做" text in the activity's title bar opens the redo dialog.
                showDialog()
            })

        // The daily tab gets no selectors at all. The top layout is hidden and the app bar is
        // collapsed, and initExpandLayout is never called, so the header cannot be toggled.
        if(ArouterParams.TabType.DAILY == mPresenter.tab_type){
            view!!.findViewById<LinearLayout>(R.id.topLayout).visibility = View.GONE
            view!!.findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
        }else{
            initExpandLayout()
            // In review mode the right icon is hidden. Selector rows are built only when the
            // review did not come from a random set; otherwise the selector stays empty.
            if(mPresenter.wrong_type == "review"){
                (mActivity as TiKuOnlineAnswerCardActivity).setHideRightIcon()
                if(mPresenter.is_from_random == false){
                    initSelectReview()
                }
            }else{
                initSelect()
            }
        }

        // Visibility follows the number of rows actually added. For example, a review opened from
        // a random set adds none, so the selector is hidden.
        if (view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).getChildCount() > 0) {
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).visible()
        } else {
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).gone()
        }

        addListener()
    }

    /**
     * Wires the book button and the grid taps. It must run after mAdapter has been assigned in
     * initView.
     */
    private fun addListener() {
        // Opens the book details route, carrying the presenter's book, app and app-type ids.
        view!!.findViewById<BookAttachButton>(R.id.rl_wrong).clickWithTrigger {
            ARouter.getInstance().build("/online/BookDetailsActivity")
                .withString("book_id",mPresenter.book_id)
                .withString("app_id",mPresenter.app_id)
                .withString("app_type",mPresenter.app_type)
                .navigation()
        }

        mAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // When anti.check returns true for this view id with a 1000 ms window, the tap is
                // dropped, which stops repeated taps from opening the detail screen twice.
                if(anti.check(view.id,1000)){
                    return
                }
                if (adapter.data[i] == null) {
                    return
                }
                // Before handing the list over, every option of every question is set to "2" with
                // setIsSelect. This also changes the adapter's own objects, not just a copy.
                if(mAdapter?.data != null){
                    mAdapter?.data?.forEach { questionBean ->
                        questionBean.option.forEach {
                            it.setIsSelect("2")
                        }
                    }
                    // The list and the materials are passed through the static QuestionConstants
                    // holder rather than the route. The route only carries the tapped position i
                    // and the presenter's context fields.
                    QuestionConstants.setQuestionList(mAdapter?.data)
                    QuestionConstants.setMaterial(material)
                    ARouterUtils.getDetailRoute(
                        mPresenter.title,
                        mPresenter.child_title,
                        mPresenter.app_id,
                        mPresenter.app_type,
                        i,
                        mPresenter.chapter_id,
                        mPresenter.chapter_parent_id,
                        mPresenter.tab_type,
                        mPresenter.tab_key,
                        mPresenter.chapter_level,
                        mPresenter.wrong_type,
                        "default",
                        haveAnswerModel = mPresenter.isHaveAnswerModel,
                        is_from_book = mPresenter.is_from_book,
                        book_id = mPresenter.book_id,
                        is_next_chapter = mPresenter.isHaveNextChapter).navigation()
                }else{
                    // Reached only when the adapter has no list at all.
                    ToastUtils.showShort("暂无题目")
                }
            }
        })
    }

    /**
     * A single AntiShake instance is shared by all grid taps, so the 1000 ms window applies across
     * cells.
     */
    val anti = AntiShake()
    /**
     * Loads once on first visibility. The book button is revealed only for book entries in default
     * wrong_type whose fromType equals 1001.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        reloadData()
        if(mPresenter.is_from_book && mPresenter.wrong_type == "default" && mPresenter.fromType == 1001){
            showWrongLayout()
        }
    }

    /**
     * isNextChapter is cleared before changeNextChapter is called, so a later resume falls back to
     * refreshQuestion instead of advancing again.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if(mPresenter.isNextChapter){
            mPresenter.isNextChapter = false
            mPresenter.changeNextChapter()
        }else{
            mPresenter.refreshQuestion()
        }
    }

    /**
     * The button is made visible first so that it gets laid out. The animation then runs from
     * translationX equal to its own width down to 0. For example, a 120 px wide button starts
     * shifted 120 px right and slides into place.
     */
    override fun showWrongLayout() {
        view!!.findViewById<BookAttachButton>(R.id.rl_wrong).visible()
        val wrongButton: View = view!!.findViewById<BookAttachButton>(R.id.rl_wrong)
        // 需等布局完成拿到按钮宽度后再做位移动画
        val startAnim = {
            xAnim = ObjectAnimator.ofFloat(wrongButton, "translationX", wrongButton.width.toFloat(), 0f)
            xAnim?.start()
        }
        val vto = wrongButton.viewTreeObserver
        // The listener removes itself on its first callback, so the animation starts once per
        // call. If the observer is no longer alive, a post on the button runs it instead.
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    wrongButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    startAnim()
                }
            })
        } else {
            wrongButton.post { startAnim() }
        }
    }

    override fun showTitle(title: String) {
        (mActivity as TiKuOnlineAnswerCardActivity).setDefaultTitle(title)
    }

    override fun showChildTitle(title: String) {
        view!!.findViewById<TextView>(R.id.tv_child_title).setText(title)
        view!!.findViewById<TextView>(R.id.tv_child_title).visible()
    }

    /**
     * Builds a notice whose first character is replaced by an icon. Two spaces are created first,
     * and the span over index 0 to 1 draws the 13 dp drawable in place of the first space, with
     * the second space as a gap.
     */
    override fun showRandomTitle() {
        val ssReward = SpanUtils().append("  ").create()
        val drawable = SkinManagerUtils.getDrawable(
            mActivity,
            R.drawable.comment_title_righe_img
        )!!
        drawable.setBounds(0, 0, SizeUtils.dp2px(13F), SizeUtils.dp2px(13F))
        val imageSpan = CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)

        // The branches are checked in order, so a book id wins over the sheet_muster cases. A book
        // is detected by any result other than "0" from checkNullOrEmptyReturn0. sheet_random_type
        // "1" and "0" select the two sheet texts, and everything else gets the general text.
        if(mPresenter.book_id.checkNullOrEmptyReturn0() != "0") {
            ssReward.append("您的错题记录将自动同步至本书对应章节，您可随时前往【本书专属错题本】中查看。")
        }else if(mPresenter.tab_key == "sheet_muster" && mPresenter.sheet_random_type=="1"){
            ssReward.append("为避免导致您的试卷分数频繁变化，自由组“试卷的题目”时，答题记录将不会同步至对应试卷，但支持您在【自由组题-历史成绩】中查看。")
        }else if(mPresenter.tab_key == "sheet_muster" && mPresenter.sheet_random_type=="0"){
            ssReward.append("您的错题记录将自动同步至错题本，可随时前往该题目类型的【错题】中查看。")
        }else{
            ssReward.append("您的错题记录、斩题记录将自动同步至首页题库，您可随时前往【题库首页-错题】、【我-我的已斩题目】中，按题目类型查看。")
        }
        ssReward.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Padding of 10 dp horizontally and 8 dp vertically. Gravity is set to start because the
        // text spans several lines.
        view!!.findViewById<TextView>(R.id.tv_child_title).setPadding(SizeUtils.dp2px(10F),SizeUtils.dp2px(8F),SizeUtils.dp2px(10F),SizeUtils.dp2px(8F))
        view!!.findViewById<TextView>(R.id.tv_child_title).text = ssReward
        view!!.findViewById<TextView>(R.id.tv_child_title).gravity = Gravity.START or Gravity.CENTER_VERTICAL
        view!!.findViewById<TextView>(R.id.tv_child_title).visible()
    }

    /**
     * A tap on the collapsed summary bar toggles the app bar based on isExpanded. throttleFirst
     * ignores further taps within 300 ms, and the subscription is registered through addDispose.
     */
    private fun initExpandLayout() {
        addDispose(RxView.clicks(view!!.findViewById<LinearLayout>(R.id.linearlayout_all))
            .throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(Consumer<Any?> {
                if (isExpanded) {
                    view!!.findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
                } else {
                    view!!.findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(true)
                }
            }))
        // Reacts only when the selector has rows. Expanded shows "收起" with an up icon and hides
        // the summary bar. Collapsed rebuilds the summary label from the current filter texts and
        // shows the bar. Any in-between state hides the bar.
        view!!.findViewById<AppBarLayout>(R.id.app_layout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                if (view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).getChildCount() > 0) {
                    if (state == State.EXPANDED) {
                        view!!.findViewById<TextView>(R.id.tv_type)?.text = "收起"
                        view!!.findViewById<TextView>(R.id.tv_expand_icon)?.setBackgroundResource(R.drawable.gray_up_icon)
                        view!!.findViewById<LinearLayout>(R.id.linearlayout_all).gone()
                        isExpanded = true
                    } else if (state == State.COLLAPSED) {
                        // Null filter texts are passed as empty strings here, and setTypeText
                        // treats them as different from "全部".
                        setTypeText(cutText ?: "",yearText ?: "",wrongText ?: "",caseText ?: "",typeText ?: "")
                        view!!.findViewById<TextView>(R.id.tv_expand_icon)?.setBackgroundResource(R.drawable.arrow_down)
                        view!!.findViewById<LinearLayout>(R.id.linearlayout_all).visible()
                        isExpanded = false
                    } else {
                        view!!.findViewById<LinearLayout>(R.id.linearlayout_all).gone()
                    }
                }
            }
        })
    }

    /**
     * The review variant adds only the cut row and the classification row, without initial
     * selections. cutText and wrongText therefore keep their "全部" defaults until the user taps.
     */
    private fun initSelectReview() {
        view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).clear()

        // The cut row needs both isHaveCutQ and a non-random review; the caller already checks the
        // random flag.
        if (mPresenter.isHaveCutQ && mPresenter.is_from_random == false) {
            val abilityItem1: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            abilityItem1.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            abilityItem1.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未斩的"))
            abilityItem1.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已斩的"))
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                "斩题：",
                abilityItem1,
                object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                    override fun onTabSelect(position: Int, name: String?) {
                        cutText = name
                        updateData()
                    }
                }
            )
        }

        val abilityItem2: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
        abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("收藏的"))
        abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
        abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已做的"))
        view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
            "分类：",
            abilityItem2,
            object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                override fun onTabSelect(position: Int, name: String?) {
                    wrongText = name
                    updateData()
                }
            })
    }

    /**
     * Rows are added in a fixed order: cut, year, classification, wrong count, video, then mode.
     * The type row is added later by initTypeSelect. Each row's callback stores its own text field
     * and calls updateData.
     */
    private fun initSelect() {
        view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).clear()

        if (mPresenter.isHaveCutQ) {
            // Normal answer cards start filtered: "未斩的" is preset both in cutText and as the row's
            // initial selection, not "全部".
            cutText = "未斩的"
            val abilityItem1: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            abilityItem1.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            abilityItem1.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未斩的"))
            abilityItem1.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已斩的"))
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                "斩题：",
                abilityItem1,
                cutText,
                object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                    override fun onTabSelect(position: Int, name: String?) {
                        cutText = name
                        updateData()
                    }
                })
            // 新增一个显示引导
            mPresenter.typeSelectIndex ++
            acTaskManager.addTask(ACCutQGuideTask(mActivity))
            acTaskManager.execute()
        }

        // The year row needs all of these: the current app type allows year selection, the tab is
        // chapter or disorder, and the card is not a wrong or collect book.
        if (TiKuOnLineHelper.isShowSelectYear(TiKuOnLineHelper.getCurrentAppType()) &&
            (ArouterParams.TabType.CHAPTER == mPresenter.tab_type || ArouterParams.TabType.DISORDER == mPresenter.tab_type) && "wrong" != mPresenter.wrong_type && "collect" != mPresenter.wrong_type) {
            // 如果是随机/混合随机不再展示年份选择
            if (TiKuOnLineHelper.getRandomYearOrSubSelectOne() == false) {
                if (TiKuOnLineHelper.getHomeShowSelect(TiKuOnLineHelper.getCurrentAppType(),mPresenter.tab_key ?: "")) {
                    val list2: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
                    list2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
                    val homeSelectYear: String? = TiKuOnLineHelper.getHomeSelectYear()
                    // A stored year is shown as its own chip only if it contains "-" without
                    // starting with it. For example, "2018-2020" becomes a chip, while "-2020" or
                    // an empty value gets "自定义".
                    if (homeSelectYear.isNullOrEmpty() == false &&
                        homeSelectYear?.contains("-") == true && homeSelectYear?.startsWith("-") == false) {
                        list2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(homeSelectYear!!))
                    }else{
                        list2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("自定义"))
                    }
                    // yearText is derived from the stored value whenever that value is non-empty,
                    // even when the chip shows "自定义".
                    if (!homeSelectYear.isNullOrEmpty()) {
                        yearText = TiKuOnLineHelper.getYearStringByYear(homeSelectYear)
                    }
                    // Preset entries named "自定义" or "全部" are skipped because the first two chips
                    // already cover them.
                    for (s in ExampleUtil.getTiKuPreparation()) {
                        if (s == "自定义" || s == "全部") {
                            continue
                        }
                        list2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(s.toString()))
                    }

                    // Year selection goes to AnswerCardYearSelectorCallback, which receives this
                    // fragment, instead of an inline callback.
                    view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addYearSelector(
                        "年份：",
                        list2,
                        yearText,
                        AnswerCardYearSelectorCallback(this))
                    // 新增一个显示引导
                    mPresenter.typeSelectIndex ++
                }
            }
        }

        // needTypeSelect is set for the presenter on every tab except TEST when the app shows type
        // selection. The row itself is built only in initTypeSelect.
        if (TiKuOnLineHelper.isShowSelectType(mPresenter.app_type)) {
            if (ArouterParams.TabType.TEST != mPresenter.tab_type) {
                mPresenter.needTypeSelect = true
            }
        }
        // Wrong and collect books have no classification row. Everywhere else wrongText is reset
        // to "全部" before the row is added.
        if ("wrong" != mPresenter.wrong_type && "collect" != mPresenter.wrong_type) {
            wrongText = "全部"
            val abilityItem2: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
            abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("收藏的"))
            abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
            abilityItem2.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已做的"))
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                "分类：",
                abilityItem2,
                object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                    override fun onTabSelect(position: Int, name: String?) {
                        wrongText = name
                        updateData()
                    }
                })
        }

        // Only the wrong-question book gets the wrong-count row, which writes numText.
        if ("wrong" == mPresenter.wrong_type) {  //错题本
            val abilityItem5: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            abilityItem5.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            abilityItem5.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("错1次"))
            abilityItem5.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("错2次"))
            abilityItem5.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("错3次及以上"))
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                "错频：",
                abilityItem5,
                object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                    override fun onTabSelect(position: Int, name: String?) {
                        numText = name
                        updateData()
                    }
                })
        }

        // The video row appears only when the card is not a wrong book, the tab is not TEST, and
        // both home-select checks pass. Its chips depend on per-app flags.
        if ("wrong" != mPresenter.wrong_type && ArouterParams.TabType.TEST != mPresenter.tab_type) {  //非错题本且视频选项显示
            if (TiKuOnLineHelper.getHomeShowSelect(TiKuOnLineHelper.getCurrentAppType(),mPresenter.tab_key ?: "")) {
                if(TiKuOnLineHelper.isShowSelectVod(TiKuOnLineHelper.getCurrentAppType()) ){
                    val abilityItem4: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
                    abilityItem4.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
                    // 高频按钮
                    if(TiKuOnLineHelper.isShowSelectHigh(mPresenter.app_type)){
                        abilityItem4.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("高频"))
                    }
                    if(TiKuOnLineHelper.isShowSelectRealVod(mPresenter.app_type)){
                        abilityItem4.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("真题视频题"))
                    }
                    if(TiKuOnLineHelper.isShowSelectCaseVod(mPresenter.app_type)){
                        abilityItem4.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("病例视频题"))
                    }
                    // The initial video selection comes from the stored code: "0" selects 真题视频题,
                    // "1" selects 病例视频题, "2" selects 高频. Any other code leaves caseText unchanged,
                    // which is "全部" by default.
                    if("0" == TiKuOnLineHelper.getHomeSelectVod()){
                        caseText = "真题视频题"
                    }else if("1" == TiKuOnLineHelper.getHomeSelectVod()){
                        caseText = "病例视频题"
                    }else if("2" == TiKuOnLineHelper.getHomeSelectVod()){
                        caseText = "高频"
                    }
                    view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                        "视频：",
                        abilityItem4,
                        caseText,
                        object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                            override fun onTabSelect(position: Int, name: String?) {
                                // Selection writes the matching code back, with "" for "全部", so
                                // the choice persists. onPause compares that stored value against
                                // preVodSelect.
                                when(name){
                                    "全部"-> TiKuOnLineHelper.setHomeSelectVod("")
                                    "病例视频题"-> TiKuOnLineHelper.setHomeSelectVod("1")
                                    "真题视频题"-> TiKuOnLineHelper.setHomeSelectVod("0")
                                    "高频"-> TiKuOnLineHelper.setHomeSelectVod("2")
                                }
                                caseText = name
                                updateData()
                            }
                        })
                }
            }
        }

        // The mode row exists only outside TEST, SHEET and SHEET_TEST tabs and outside the "exam"
        // exam_type. Setting isHaveAnswerModel also adds a mode name to the summary label and is
        // passed to the detail route.
        if (ArouterParams.TabType.TEST != mPresenter.tab_type &&
            ArouterParams.TabType.SHEET != mPresenter.tab_type && ArouterParams.TabType.SHEET_TEST != mPresenter.tab_type && "exam" != mPresenter.exam_type) {
            // 模式选择
            mPresenter.isHaveAnswerModel = true
            val abilityModel: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            abilityModel.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("练习模式"))
            abilityModel.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("快刷模式"))
            abilityModel.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("测试模式"))
            abilityModel.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("背题模式"))
            // Stored code "1" maps to 快刷模式, "2" to 背题模式, "3" to 测试模式, and anything else to 练习模式.
            // The chip order therefore differs from the code order.
            val tvModel = TiKuOnLineHelper.getAnswerModel()
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                "模式：",
                abilityModel,
                if (tvModel == "1") "快刷模式" else
                    if (tvModel == "2") "背题模式" else
                        if (tvModel == "3") "测试模式" else "练习模式",
                "model",
                AnswerModelSelectorCallback)
        }
    }

    /**
     * typeText is reset to "全部" before each rebuild. Incoming "全部" entries are skipped and the
     * remaining codes are turned into names with getTypeNameByType.
     */
    override fun initTypeSelect(tagTypeList :MutableList<String>) {
        typeText = "全部"
        if(tagTypeList.isNotEmpty()){
            val abilityItemType: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            abilityItemType.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            for (s in tagTypeList) {
                if(s == "全部"){
                    continue
                }
                abilityItemType.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(TiKuOnLineHelper.getTypeNameByType(s)))
            }

            // For example, an input of ["全部"] leaves only the "全部" chip, so no type row is added.
            if (abilityItemType.size > 1) {// 只有“全部”一项时不展示题型选择
                if (TiKuOnLineHelper.isShowSelectType(mPresenter.app_type)) {
                    view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                        "题型：",
                        abilityItemType,
                        mPresenter.typeSelectIndex,
                        object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                            override fun onTabSelect(position: Int, name: String?) {
                                typeText = name
                                updateData()
                            }
                        })
                }
            }
        }
    }

    /**
     * Used for random sets: all existing rows are cleared, and type and year are reset to "全部".
     * When both lists are empty, the whole app bar is hidden and nothing is added.
     */
    override fun initRandomTabSelect(tagTypeList :MutableList<String>,tagYearList :MutableList<String>) {
        view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).clear()

        typeText = "全部"
        yearText = "全部"
        if (tagTypeList.isNotEmpty() == false && tagYearList.isNotEmpty() == false) {
            view!!.findViewById<AppBarLayout>(R.id.app_layout).gone()
            return
        }

        // Unlike initTypeSelect, incoming entries are not filtered for "全部" here. The row starts
        // at selection 0.
        if(tagTypeList.isNotEmpty()){
            val abilityItemType: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList()
            abilityItemType.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            for (s in tagTypeList) {
                abilityItemType.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(TiKuOnLineHelper.getTypeNameByType(s)))
            }
            if(abilityItemType.isNotEmpty()) {
                view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                    "题型：",
                    abilityItemType,
                    0,
                    object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                        override fun onTabSelect(position: Int, name: String?) {
                            typeText = name
                            updateData()
                        }
                    })
            }

        }

        // Year entries are shown as given, after a leading "全部", starting at selection 0.
        if(tagYearList.isNotEmpty()){
            val abilityItemYear: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList()
            abilityItemYear.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            for (s in tagYearList) {
                abilityItemYear.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(s.toString()))
            }
            view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
                "年份：",
                abilityItemYear,
                0,
                object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                    override fun onTabSelect(position: Int, name: String?) {
                        yearText = name
                        updateData()
                    }
                })
        }

        // The classification row is always added in this path, and the selector is then forced
        // visible even though initView may have hidden it.
        val abilityItem3: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector> = ArrayList()
        abilityItem3.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        abilityItem3.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
        abilityItem3.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("收藏的"))
        abilityItem3.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
        abilityItem3.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已做的"))

        view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector(
            "分类：",
            abilityItem3,
            object: TiKuAnswerCardSelectorLayout.SelectorCallback{
                override fun onTabSelect(position: Int, name: String?) {
                    wrongText = name
                    updateData()
                }
            })
        view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).visible()
    }

    /**
     * The filters are not passed along here; they are exposed through the contract getters.
     */
    fun updateData() {
        mPresenter.updateData()
    }


    /**
     * Builds the collapsed summary from the cut, year, classification, video and type texts, plus
     * the mode. The cut text goes first, then year (with "-" replaced by "_" so that every "-" in
     * the label is a separator), type, classification, video and mode. A trailing "-" is trimmed.
     */
    private fun setTypeText(
        radio0: String,
        radio1: String,
        radio2: String,
        radio3: String,
        radio4String: String
    ) {
        // The plain "全部" label is used only when every text is "全部" and there is no mode row. With
        // a mode row, the mode name is always appended.
        if (radio0 == "全部" && radio1 == "全部"
            && radio2 == "全部" && radio3 == "全部" && radio4String == "全部"
            && !mPresenter.isHaveAnswerModel
        ) {
            view!!.findViewById<TextView>(R.id.tv_type)?.text = "全部"
        } else {
            var label = ""
            // For example, with cut "未斩的", year "2018-2020", the others "全部", a mode row and
            // stored mode "1", the parts give "2018_2020-快刷模式", and the cut prefix makes it
            // "未斩的-2018_2020-快刷模式".
            label += if (radio1 == "全部") "" else radio1.replace("-", "_") + "-"
            label += if (radio4String == "全部") "" else "$radio4String-"
            label += getRadio2(radio1, radio2, radio3, radio4String)
            label += getRadio3(radio3)
            if (mPresenter.isHaveAnswerModel && TiKuOnLineHelper.getAnswerModel() == "1") {
                label += "快刷模式"
            } else if (mPresenter.isHaveAnswerModel && TiKuOnLineHelper.getAnswerModel() == "2") {
                label += "背题模式"
            } else if (mPresenter.isHaveAnswerModel && TiKuOnLineHelper.getAnswerModel() == "3") {
                label += "测试模式"
            } else if (mPresenter.isHaveAnswerModel) {
                label += "练习模式"
            }
            if (radio0 != "全部") {
                label = "$radio0-$label"
            }
            if (label.endsWith("-")) {
                label = label.substring(0, label.length - 1)
            }
            view!!.findViewById<TextView>(R.id.tv_type)?.text = label
        }
    }

    /**
     * Produces the classification part of the label. In wrong or collect books it appears only
     * when year, video and type are all "全部", and then without a trailing "-". Otherwise those
     * books omit it. Other cards show it with "-" unless it is "全部".
     */
    private fun getRadio2(
        radio1: String,
        radio2: String,
        radio3: String,
        radio4String: String
    ): String {
        return if ((mPresenter.wrong_type == "wrong" || mPresenter.wrong_type == "collect")
            && radio3 == "全部" && radio1 == "全部" && radio4String == "全部"
        ) {
            radio2
        } else if (mPresenter.wrong_type == "wrong" || mPresenter.wrong_type == "collect") {
            ""
        } else if (radio2 == "全部") {
            ""
        } else {
            "$radio2-"
        }
    }

    /**
     * Shortens the two video chip names and adds "-" to any other non-"全部" value, such as "高频-".
     */
    private fun getRadio3(radio3: String): String {
        return when (radio3) {
            "全部" -> ""
            "真题视频题" -> "真题视频-"
            "病例视频题" -> "病例视频-"
            else -> "$radio3-"
        }
    }

    /**
     * Replaces the grid contents, recomputes the statistics line, and queues the mode guide each
     * time data arrives.
     */
    override fun showData(data: List<QuestionBean>,material : List<MaterialsBean>?) {
        this.data = data
        this.material = material
        mAdapter?.setList(data)
        changeBottomStatus(data)

        showGuide()
    }

    private fun showDialog() {
        DialogHelper.showQReworkDialog(mActivity,
            isWrong = "wrong" == mPresenter.wrong_type,
            isShowReworkC = true,
            clickListener = { isClear ->
                // 错题本只在确认清除时重做
                if("wrong" == mPresenter.wrong_type){
                    if(isClear){
                        // In the wrong-question book, reformQuestion is called with false even
                        // when clearing was confirmed. On other cards the dialog's isClear is
                        // passed straight through.
                        mPresenter.reformQuestion(false)
                    }
                }else{
                    mPresenter.reformQuestion(isClear)
                }

            }, reworkCListener = {
                // 跳到重做C
                ARouter.getInstance().build("/online/ReworkCActivity")
                    .withString("app_id", mPresenter.app_id)
                    .withString("app_type", mPresenter.app_type)
                    .withString("tab_key", mPresenter.tab_key)
                    .withString("book_id", mPresenter.book_id)
                    .withString("wrong_type", mPresenter.wrong_type)
                    .withString("title", TiKuOnLineHelper.getTabName(mPresenter.tab_key?:""))
                    .navigation()
            })
    }


    /**
     * Answer events only mark the list for refresh. The cut/clear event also sets isCutQEvent,
     * which adapterNotifyDataSetChanged turns into a single updateData. The clear-more-chapter
     * event makes that method fully reload. The year-next and lock events close the activity.
     */
    override fun receiveEvent(event: String) {
        when(event){
            "ADD_USER_ANSWER_SUCCESS", "ADD_TC_USER_ANSWER_SUCCESS" -> {
                mPresenter.isRefreshList = true
            }
            "CUT_OR_CLEAR_QUESTION" -> {
                mPresenter.isRefreshList = true
                mPresenter.isCutQEvent = true
            }
            "CLEAR_TK_MORE_CHAPTER" -> {
                mPresenter.isRefreshList = true
                mPresenter.isClearMoreChapter = true
            }
            "answer_model_change" -> {
                // A mode change redraws the selector, and the summary label is rebuilt only while
                // the header is collapsed.
                view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)?.notifyChangeModel()
                // isExpanded is false only after the app bar has reported COLLAPSED.
                if(!isExpanded){
                    setTypeText(cutText ?: "",yearText ?: "",wrongText ?: "",caseText ?: "",typeText ?: "")
                }
            }
            "night_mode_change" -> {
                view!!.findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)?.nightModelChange()
            }
            "answer_chapter_next" -> {
                // The flag is set before postEventResume, so that onFragmentResume finds it and
                // calls changeNextChapter instead of refreshQuestion.
                mPresenter.isNextChapter = true
                postEventResume()
            }
            "answer_year_chapter_next", "answer_chapter_next_lock" -> {
                finishActivity()
            }
        }
    }


    /**
     * Runs on the main thread and only marks the list for refresh. The reload happens later
     * through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        mPresenter.isRefreshList = true
    }

    /**
     * Each filter text is nullable because onTabSelect delivers a nullable name. The getters below
     * return "全部" for both null and empty, so the presenter never sees an empty filter.
     */
    private var cutText: String? = "全部"
    override fun getCutText(): String {
        return if(cutText.isNullOrEmpty()){
            "全部"
        }else{
            cutText ?: ""
        }
    }

    /**
     * Unlike the other filter texts, this one is internal rather than private.
     */
    internal var yearText: String? = "全部"
    override fun getYearText(): String {
        return if(yearText.isNullOrEmpty()){
            "全部"
        }else{
            yearText ?: ""
        }
    }

    private var typeText: String? = "全部"
    override fun getTypeText(): String {
        return if(typeText.isNullOrEmpty()){
            "全部"
        }else{
            typeText ?: ""
        }
    }

    private var wrongText: String? = "全部"
    override fun getWrongText(): String {
        return if(wrongText.isNullOrEmpty()){
            "全部"
        }else{
            wrongText ?: ""
        }
    }

    private var numText: String? = "全部"
    override fun getNumText(): String {
        return if(numText.isNullOrEmpty()){
            "全部"
        }else{
            numText ?: ""
        }
    }

    private var caseText: String? = "全部"
    override fun getCaseText(): String {
        return if(caseText.isNullOrEmpty()){
            "全部"
        }else{
            caseText ?: ""
        }
    }

    /**
     * Marks at most the matching items as the place to continue answering and clears the flag on
     * all others. This is skipped entirely when tab_type or app_type is empty.
     */
    override fun showQuestionRecord(questionRecord : OnlineUserAnswerCacheBean) {
        // 記錄回來的，將繼續答題顯示出來
        if(!StringUtils.isEmpty(mPresenter.tab_type) &&
            !StringUtils.isEmpty(mPresenter.app_type)){
            var hasChange = false
            mAdapter?.data?.let {
                it.forEach { item ->
                    val isNeedReRender =  if(mPresenter.tab_type == ArouterParams.TabType.YEAR){
                        mPresenter.chapter_id == questionRecord.chapter_id && mPresenter.chapter_parent_id == questionRecord.chapter_parent_id
                    }else{
                        item.chapter_id == questionRecord.chapter_id
                    }
                    if(isNeedReRender && item.question_id == questionRecord.question_id){
                        item.isContinue = true
                        hasChange = true
                    }else{
                        item.isContinue = false
                    }
                }
            }
            // The grid is redrawn only when some item matched.
            if(hasChange){
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Review mode reads the list through getQuestionListLocal. Every other wrong_type uses
     * getQuestionList.
     */
    override fun reloadData() {
        if(mPresenter.wrong_type == "review"){
            mPresenter.getQuestionListLocal()
        }else{
            mPresenter.getQuestionList()
        }
    }

    // 刷新UI
    override fun adapterNotifyDataSetChanged() {
        // There are three outcomes. Clear-more-chapter or a default book entry reloads everything.
        // A pending cut event is consumed once and re-filtered through updateData. Otherwise the
        // grid is redrawn and the statistics are recounted from the adapter's list.
        if(mPresenter.isClearMoreChapter || (mPresenter.is_from_book && mPresenter.wrong_type == "default")){
            reloadData()
        }else{
            if(mPresenter.isCutQEvent){
                mPresenter.isCutQEvent = false
                updateData()
            }else{
                mAdapter?.notifyDataSetChanged()
                val data =  mAdapter?.data ?: ArrayList()
                changeBottomStatus(data)
            }
        }
    }

    /**
     * A question counts as right when answer equals user_answer exactly as strings, as wrong when
     * user_answer is non-empty but different, and as not done otherwise.
     */
    private fun changeBottomStatus(data: List<QuestionBean>) {
        var countRight = 0 // 正确
        var countWrong = 0 // 错误
        var countNo = 0 // 未做/未答
        for (index in data.indices) {
            if (data[index].user_answer.checkNotEmpty()) {
                if (data[index].answer == data[index].user_answer) {
                    countRight++
                } else {
                    countWrong++
                }
            } else {
                countNo++
            }
        }
        var percent = "0.0"
        // For example, 8 questions with 5 right give 5 / 8.0 × 100 = 62.5, shown as "62.5". An
        // empty list keeps "0.0" instead of dividing by zero.
        if (data.size > 0) {
            percent = String.format("%.1f", countRight / data.size.toFloat() * 100)
        }
        // Only the percentage part is colored green.
        view!!.findViewById<TextView>(R.id.tv_statistics).text = SpanUtils()
                .append("当前共" + data.size + "题，对" + countRight + "题，错" + countWrong + "题，未做" + countNo + "题，正确率").append(
                    "$percent%"
                )
                .setForegroundColor(resources.getColor(R.color.green_62c598)).create()
    }

    /**
     * Runs gridAutoFit80 again and reattaches the same adapter before the base handling, so the
     * grid is set up again after a configuration change such as rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val rvAnswerCard = view!!.findViewById<RecyclerView>(
            R.id.rv_answer_card
        )
        rvAnswerCard?.gridAutoFit80()
        rvAnswerCard?.setAdapter(mAdapter)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The presenter's saved year and video selections are compared with the stored home values,
     * with null treated as "". Any difference posts "CARD_SELECT_CHANGED" on the default EventBus.
     */
    override fun onPause() {
        super.onPause()
        // 年份或视频筛选有变化时通知刷新
        if (mPresenter.preYearSelect != TiKuOnLineHelper.getHomeSelectYear() ?: "" || mPresenter.preVodSelect != TiKuOnLineHelper.getHomeSelectVod() ?: ""){
            EventBus.getDefault().post("CARD_SELECT_CHANGED")
        }
    }


    /**
     * A running slide-in is cancelled before the view is torn down. Afterwards,
     * "sheet_material_data_1" is removed from the default MMKV instance.
     */
    override fun onDestroyView() {
        xAnim?.let {
            if(it.isRunning){
                it.cancel()
            }
        }
        super.onDestroyView()
        val mmkvSkins = MMKV.defaultMMKV()
        mmkvSkins?.removeValueForKey("sheet_material_data_1")
    }


    /**
     * Starts true and is updated only by the app bar state listener. The header toggle and the
     * mode-change event read it.
     */
    private var isExpanded = true
    /**
     * Created on first use with mActivity. The cut guide and the mode guide queue on this same
     * manager.
     */
    private val acTaskManager by lazy { HomeTaskManager(mActivity) }

    /**
     * Adds a new ACModelGuideTask on every showData call and executes the queue at once.
     */
    private fun showGuide() {
        acTaskManager.addTask(ACModelGuideTask(mActivity))
        acTaskManager.execute()
    }
}
