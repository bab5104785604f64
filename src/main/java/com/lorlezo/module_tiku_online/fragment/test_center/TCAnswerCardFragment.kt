/*
 * Shows a filterable answer card for one chapter of a sheet, with a viewing and mastery summary
 * underneath. The presenter loads the full question list and returns it through updateDataView.
 * updateSelectData then runs that list through the year, importance, source and mastery filters in
 * that order, hands the result to the grid adapter and recomputes the statistics off the main
 * thread. Each selector callback stores its label or position in fields and calls updateSelectData
 * again, and the collapsed app bar summarises those same fields. Events from other screens reload
 * the card, jump to the next non-empty chapter, or close the screen.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.listener.AppBarStateChangeListener.State
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.ExampleUtil
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.NoteScrollLinearLayout
import com.lorlezo.lib_model.widget.TCAnswerCardPopWindow
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TCAnswerCardActivity
import com.lorlezo.module_tiku_online.adapter.TCAnswerCardAdapter
import com.lorlezo.module_tiku_online.contract.TCAnswerCardContract
import com.lorlezo.module_tiku_online.presenter.TCAnswerCardPresenter
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Acts as the contract's View. The presenter calls updateDataView, and receiveEvent reacts to
 * string events delivered by the base fragment.
 */
class TCAnswerCardFragment : BasePresenterFragment<String, TCAnswerCardContract.View, TCAnswerCardContract.Presenter>(), TCAnswerCardContract.View {
    /**
     * Kept so onDestroyView can unregister the same listener instance from the AppBarLayout.
     */
    private var barStateChangedLis:BarStatusChangeListener?=null
    /**
     * Handed to QuestionConstants together with the list whenever an item is opened.
     */
    private var material: List<MaterialsBean>? = null

    override fun getPresenter(): IPresenter<TCAnswerCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_t_c_answer_card
    }

    private val mPresenter: TCAnswerCardPresenter = TCAnswerCardPresenter()
    private val adapter = TCAnswerCardAdapter()
    /**
     * Full unfiltered list from the presenter. It is replaced on every updateDataView and is the
     * input to each filter pass.
     */
    private var questionList: MutableList<QuestionBean> = mutableListOf()
    /**
     * Filtered list currently shown. It is also the set passed to clearAnswerRecord when the user
     * confirms a reset.
     */
    private var selectList: MutableList<QuestionBean> = mutableListOf()
    /**
     * Selector positions. Position 0 is the first option, and it turns the matching filter off.
     */
    private var sourceCheckPosition:Int = 0
    private var startCheckPosition: Int = 0
    private var typeCheckPosition: Int = 0
    private var isExpanded = true
    /**
     * Labels of the chosen options. changeCollapsedText compares the year and importance labels
     * with "全部" to decide whether they count as active.
     */
    private var yearText: String = "全部"
    private var startText: String = "全部"
    private var sourceText: String = "全部"
    private var typeText: String = "全部"
    private var appId = ""
    private var appType = ""
    /**
     * Shared by item clicks to drop repeated taps within the window passed to check.
     */
    val anti = AntiShake()

    override fun initView() {
        // appId and appType are normalised from the arguments. They drive selector visibility, the
        // record lookup and the placeholder conversion.
        appId = detailAppId(arguments?.getString("app_id"))
        appType = detailAppType(arguments?.getString("app_type"))
        setTitle()
        (mActivity as TCAnswerCardActivity).setDefaultRightTextDraw(R.drawable.shape_radius_blue_13, "重学", R.color.color_3982f7, Consumer { if (questionList.size > 0) showDialog() })
        // The tip popup is anchored on the statistics row only while the MMKV flag
        // "TC_BOTTOM_POP_SHOW" is false. It is set not to dismiss on outside touches.
        if (!SpMMKVUtil.getInstance().decodeBool("TC_BOTTOM_POP_SHOW")) {
            TCAnswerCardPopWindow(mActivity).apply {
                setPopupGravity(Gravity.END or Gravity.TOP)
                setOutSideTouchable(true)
                setOutSideDismiss(false)
                setBackgroundColor(Color.parseColor("#00ffffff"))
            }.showPopupWindow(requireView().findViewById<LinearLayout>(R.id.ll_statistics_des))
        }
        requireView().findViewById<LinearLayout>(R.id.ll_statistics_des).clickWithTrigger {
            showBottomDesDialog()
        }
        initRecycler()
        initExpandLayout()
    }

    /**
     * Clears the selector layout first, so repeated initData calls rebuild the rows instead of
     * stacking duplicates.
     */
    override fun initData() {
        (requireView().findViewById(R.id.select) as TiKuAnswerCardSelectorLayout).clear()
        initYearSelect()
        initStartSelect()
        // The year and importance rows check their visibility inside their own methods, the source
        // row is checked here, and the mastery row is always added.
        if (TiKuOnLineHelper.isShowTCCardSource(appType)){
            initSourceSelect()
        }
        initTypeSelect()
        // Resets the shared year string and every label and position, so the first render after
        // loading is unfiltered. filterYear reads tcYearSelectStr from Constants, not from this
        // fragment.
        Constants.tcYearSelectStr = ""
        yearText = "全部"
        startText = "全部"
        sourceText = "全部"
        typeText = "全部"
        startCheckPosition = 0
        typeCheckPosition = 0
        sourceCheckPosition = 0
        // The loaded list comes back through updateDataView, which then filters and renders it.
        mPresenter.getSheetQuestionList()
    }

    /**
     * Options are ordered 全部, 自定义, then the preparation entries from ExampleUtil, skipping any
     * entry equal to those two so they appear only once.
     */
    private fun initYearSelect() {
        if (TiKuOnLineHelper.isShowTCCardYear(appType)) {
            val list = mutableListOf<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("自定义"))
            ExampleUtil.getTiKuPreparation().forEach {
                if (it != "自定义" && it != "全部") {
                    list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector(it))
                }
            }
            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)
                .addTCYearSelector("涉考年份：", list, yearText, object : TiKuAnswerCardSelectorLayout.YearSelectorCallback {
                    override fun onTabSelect(title: String?) {
                        // Turns the tab label into the year string that filterYear parses, and
                        // keeps the label for the collapsed summary.
                        Constants.tcYearSelectStr = TiKuOnLineHelper.getYearByYearString(title)
                        yearText = title ?: ""
                        updateSelectData()
                    }

                    override fun onTabClick(answerCardSelectorList: MutableList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>?, position: Int, radioGroup: RadioGroup?) {
                        // Tapping a year tab opens the year dialog. On a choice, the tab's text
                        // and its backing selector title are rewritten (the title only when the
                        // position is in range), the year is stored, the tab is checked and the
                        // card refreshes.
                        DialogHelper.showYearSelectDialog(mActivity, true, yearText) { year ->
                            radioGroup?.apply {
                                (this.getChildAt(position) as RadioButton).text =
                                    TiKuOnLineHelper.getYearStringByYear(year)
                                if (answerCardSelectorList != null && answerCardSelectorList.size > position) {
                                    answerCardSelectorList[position].title =
                                        TiKuOnLineHelper.getYearStringByYear(year)
                                }
                                Constants.tcYearSelectStr = year
                                this.check(position)
                                yearText = TiKuOnLineHelper.getYearStringByYear(year)
                                updateSelectData()
                            }
                        }
                    }

                })
        }
    }

    private fun initStartSelect() {
        if(TiKuOnLineHelper.isShowTCCardStart(appType)){
            val list = mutableListOf<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("1星"))
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("2星"))
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("3星"))
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("4星"))
            list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("5星"))

            // Positions 0 to 5 map to the six options, and filterStart compares difficulty with
            // the position as text. For example, picking "3星" at position 3 keeps beans whose
            // difficulty is "3".
            requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector("重要程度：", list, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
                override fun onTabSelect(checkPosition: Int, result: String) {
                    startText = result
                    startCheckPosition = checkPosition
                    updateSelectData()
                }
            })
        }
    }

    private fun initSourceSelect(){
        val list = mutableListOf<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("图书配套考点"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("App补充考点"))
        // Position 1 keeps beans whose exam_source is "2", and position 2 keeps those whose
        // exam_source is "1" (see filterSource).
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select).addSelector("考点来源：", list, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
            override fun onTabSelect(checkPosition: Int, result: String) {
                sourceText = result
                sourceCheckPosition = checkPosition
                updateSelectData()
            }
        })
    }

    private fun initTypeSelect() {
        val list = mutableListOf<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未看"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已看但未完全掌握"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("已掌握"))

        // Positions follow the list order, and filterType reads them: 1 for unseen, 2 for partly
        // mastered, 3 for mastered.
        requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)?.addSelector("掌握程度：", list, object : TiKuAnswerCardSelectorLayout.SelectorCallback {
            override fun onTabSelect(checkPosition: Int, result: String) {
                typeText = result
                typeCheckPosition = checkPosition
                updateSelectData()
            }
        })
    }

    private fun initExpandLayout() {
        // Tapping the summary row toggles the app bar, using isExpanded as kept by
        // barStateChanged.
        requireView().findViewById<LinearLayout>(R.id.linearlayout_all).clickWithTrigger {
            if (isExpanded) {
                requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(false)
            } else {
                requireView().findViewById<AppBarLayout>(R.id.app_layout)?.setExpanded(true)
            }
        }
        // The listener holds only a weak reference to this fragment. It is stored so onDestroyView
        // can remove it.
        val listener=BarStatusChangeListener(this)
        requireView().findViewById<AppBarLayout>(R.id.app_layout)?.addOnOffsetChangedListener(listener)  //监听状态变化
        barStateChangedLis=listener
    }

    /**
     * Called by BarStatusChangeListener. When expanded, the summary row is hidden. When collapsed,
     * the row shows the active filters. Any other state hides the row and leaves isExpanded
     * unchanged.
     */
    fun barStateChanged(state: State) {
        when (state) {
            State.EXPANDED -> {
                requireView().findViewById<TextView>(R.id.tv_type)?.text = "收起"
                requireView().findViewById<TextView>(R.id.tv_expand_icon)?.setBackgroundResource(R.drawable.gray_up_icon)
                requireView().findViewById<LinearLayout>(R.id.linearlayout_all)?.gone()
                isExpanded = true
            }
            State.COLLAPSED -> {
                changeCollapsedText()
                requireView().findViewById<TextView>(R.id.tv_expand_icon)?.setBackgroundResource(R.drawable.arrow_down)
                requireView().findViewById<LinearLayout>(R.id.linearlayout_all)?.visible()
                isExpanded = false
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.linearlayout_all).gone()
            }
        }
    }

    /**
     * Year and importance count as active by label, source and mastery by position. For example,
     * importance "3星" plus mastery position 3 ("已掌握") gives "3星-已掌握". With nothing active, the row
     * shows "全部".
     */
    private fun changeCollapsedText() {
        val list = arrayListOf<String>()
        if (yearText != "全部") list.add(yearText)
        if (startText != "全部") list.add(startText)
        if (sourceCheckPosition!=0) list.add(sourceText)
        if (typeCheckPosition != 0) list.add(typeText)
        if (list.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_type)?.text = "全部"
        } else {
            requireView().findViewById<TextView>(R.id.tv_type)?.text = list.joinToString("-") { it }
        }
    }

    /**
     * Opens the statistics explanation sheet. Its top blank strip is 30% of the app screen height,
     * so 2000 px gives 600 px. Tapping that strip, the down icon, or the scroll layout's dismiss
     * callback closes it.
     */
    private fun showBottomDesDialog() {
        DialogHelper.showBottomDialog(mActivity, R.layout.dialog_statistics_des, CustomDialog.OnBindView { dialog, v ->
            v.findViewById<ImageView>(R.id.iv_down).clickWithTrigger {
                dialog.doDismiss()
            }
            v.findViewById<TextView>(R.id.tv_top_bg).apply {
                clickWithTrigger {
                    dialog.doDismiss()
                }
                val params = this.layoutParams as LinearLayout.LayoutParams
                params.height = ScreenUtils.getAppScreenHeight() * 3 / 10
                this.layoutParams = params
            }
            v.findViewById<NoteScrollLinearLayout>(R.id.ll_layout).setDismissLis {
                dialog.doDismiss()
            }
        })
    }

    /**
     * On confirm, a wait dialog is shown and the records are cleared for the currently filtered
     * list under the presenter's chapter id. updateDataView later hides the dialog.
     */
    private fun showDialog() {
        DialogHelper.showQReworkDialog(mActivity, true, false, false, false, { isConfirm ->
            if (isConfirm) {
                showWaitDialog("")
                mPresenter.clearAnswerRecord(mPresenter.chapter_id, selectList)
            }
        })
    }

    /**
     * Order: grid setup, adapter, a line header, a 20 dp spacer footer, the click handler, the
     * empty view, and finally a "no more data" footer after the spacer.
     */
    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card).gridAutoFit80()
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card).adapter = adapter
        val view = View.inflate(mActivity, R.layout.line_layout_5, null)
        adapter.setHeaderView(view)
        val textView = TextView(mActivity)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(20f))
        textView.layoutParams = params
        adapter.addFooterView(textView)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A second tap within 1000 ms of the last accepted one is ignored.
                if (anti.check(this@TCAnswerCardFragment, 1000)) return
                val list = adapter.data as MutableList<QuestionBean>
                if (list.isNullOrEmpty()) return
                // The whole adapter list, including the trailing placeholder, is published, and i
                // selects the starting question. Request code 1401 is the one onActivityResult
                // checks.
                QuestionConstants.setQuestionList(list)
                QuestionConstants.setMaterial(material)
                ARouterUtils.getDetailRoute(mPresenter.title, mPresenter.child_title, mPresenter.appId, mPresenter.appType, i,
                        mPresenter.chapter_id, mPresenter.chapter_parent_id, "100", "sheet", "", mPresenter.wrong_type, "default", "", mPresenter.mSheetTypeId, sheet_id = mPresenter.sheet_id, sheetType = mPresenter.mSheetTypeId)
                        .withString("sheet_info", arguments?.getString("sheet_info"))
                        .navigation(mActivity, 1401)
            }
        })
        // Shown when setNewInstance receives an empty list.
        adapter.setEmptyView(showNullDataView())
        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.footer_no_more_data, null))
    }

    /**
     * Presenter callback. onEventResume also calls it with the stored list to re-filter and
     * re-render after answers change. hideDialog closes any wait dialog, such as the one from
     * showDialog.
     */
    override fun updateDataView(allList: MutableList<QuestionBean>) {
        this.questionList = allList
        updateSelectData()
        hideDialog()
    }

    /**
     * Each filter returns a new list, so the chain narrows step by step. Year filtering runs
     * first, then importance, source and mastery.
     */
    fun updateSelectData(){
        selectList.clear()
        selectList = filterYear(questionList)
        selectList = filterStart(selectList)
        selectList = filterSource(selectList)
        selectList = filterType(selectList)
        // An extra bean built from an empty online bean of type "120" is appended only when
        // something matched. changeBottomStatus leaves type "120" out of its counts.
        if(selectList.isNotEmpty()){
            val bean = TransUtils.onlineQuestionBeanToQuestionBean(appType, appId, UserUtils.getUserIDByAppId(appId), "sheet", "100", TransUtils.createEmptyOnlineQuestionBeanByType("120"))
            bean?.apply {
                selectList.add(this)
            }
        }
        // The record is looked up per sheet and app type, and the adapter receives it together
        // with the chapter id before the new list, so items render against the current record.
        val record = TiKuOnLineHelper.getTCRecord(mPresenter.sheet_id, appType)
        adapter.setRecordBean(record, mPresenter.chapter_id)
        adapter.setNewInstance(selectList)
        changeBottomStatus(selectList)
    }

    /**
     * Reads the shared year string. An empty string, a failed parse, or a missing max year all end
     * at the unfiltered copy at the bottom.
     */
    private fun filterYear(list:MutableList<QuestionBean>):MutableList<QuestionBean>{
        var year = Constants.tcYearSelectStr
        if(year.checkNotEmpty()){
            // The "start-end" form is inclusive. For example, "2018-2020" keeps a bean whose own
            // year is 2019, or any bean with a child whose year is in 2018..2020. A year of "0" or
            // an empty year never matches.
            if(year.contains("-") && !year.startsWith("-")){// year range such as "start-end"
                try {
                    val split = year.split("-")
                    val left = split[0].toInt()
                    val right = split[1].toInt()
                    // The && binds tighter than ||, so a bean passes either on its own year or on
                    // any child's year.
                    return list.filter {bean->
                        bean.year.checkNullOrEmptyReturn0() != "0" && bean.year.toInt() in left..right || bean.question_list.filter { it.year.checkNullOrEmptyReturn0() != "0" && it.year.checkNullOrEmptyReturn0().toInt() in left..right}.isNotEmpty()
                    }.toMutableList()
                } catch (e: Exception) {
                }
            }else{// offset relative to the latest year
                // The remaining forms are measured from the largest year for this app type.
                val maxYear = TiKuOnLineHelper.getMaxYear(appType)
                if (!maxYear.isNullOrEmpty()) {
                    // A negative offset keeps older years. With maxYear 2023, "-3" keeps years up
                    // to 2020, and "-5" keeps years up to 2018.
                    if (year == "-3" || year == "-5") {
                        return list.filter { bean ->
                            year.checkNotEmpty() && bean.year.checkNotEmpty() && bean.year != "0" && bean.year.toInt() <= maxYear.toInt() + year.toInt() || bean.question_list.filter {
                                it.year.checkNullOrEmptyReturn0() != "0" && it.year.checkNullOrEmptyReturn0().toInt() <= maxYear.toInt() + year.toInt()
                            }.isNotEmpty()
                        }.toMutableList()
                    } else {
                        // Other values keep the most recent years. With maxYear 2023, "3" keeps
                        // years above 2020, which are 2021 to 2023.
                        return list.filter { bean ->
                            year.checkNotEmpty() && bean.year.checkNotEmpty() && bean.year != "0" && bean.year.toInt() > maxYear.toInt() - year.toInt() || bean.question_list.filter {
                                it.year.checkNullOrEmptyReturn0() != "0" && it.year.checkNullOrEmptyReturn0().toInt() > maxYear.toInt() - year.toInt()
                            }.isNotEmpty()
                        }.toMutableList()
                    }
                }
            }
        }
        // Returns a copy, so later steps never modify the input list.
        return list.filter { true }.toMutableList()
    }

    /**
     * Position 0 keeps everything. Otherwise difficulty must equal the position as a string, for
     * example position 5 keeps "5".
     */
    private fun filterStart(list:MutableList<QuestionBean>):MutableList<QuestionBean>{
        return if(startCheckPosition == 0){
            list.filter { true }.toMutableList()
        } else {
            list.filter { it.difficulty == startCheckPosition.toString() }.toMutableList()
        }
    }

    /**
     * Position 1 maps to exam_source "2", and any other nonzero position maps to "1".
     */
    private fun filterSource(list:MutableList<QuestionBean>):MutableList<QuestionBean>{
        return if(sourceCheckPosition == 0){
            list.filter { true }.toMutableList()
        }else{
           list.filter { it.exam_source == if(sourceCheckPosition == 1){"2"}else{"1"} }.toMutableList()
        }
    }

    /**
     * The three cases use the same rules as the grasp, notGrasp and noView counts in
     * changeBottomStatus, so the filters agree with the summary.
     */
    private fun filterType(list:MutableList<QuestionBean>):MutableList<QuestionBean>{
        return when (typeCheckPosition) {
            // Mastered means either a bean with no children that has its own answer, or a bean
            // whose children all have non-empty answers equal to their correct answer.
            3 -> {
                list.filter {
                    when {
                        (it.question_list.isNullOrEmpty() && it.user_answer.checkNotEmpty())or(!it.question_list.isNullOrEmpty() && it.question_list.filter { child->child.user_answer.checkNotEmpty()&& child.user_answer == child.answer}.size == it.question_list.size) -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }.toMutableList()
            }
            // Partly mastered means 1 to n children are answered wrongly, or some child is
            // unanswered while the bean itself has an answer. For example, 3 children with 1 wrong
            // qualifies.
            2 -> {
                list.filter {
                    val errNum = (it.question_list?.filter { child -> child.user_answer.checkNotEmpty() && child.user_answer != child.answer }
                            ?: mutableListOf()).size
                    val noNumIds = (it.question_list?.filter { child -> child.user_answer.isNullOrEmpty() }
                            ?: mutableListOf()).size
                    (errNum in 1..(it.question_list
                            ?: mutableListOf()).size) || ((noNumIds) > 0 && it.user_answer.checkNotEmpty())
                }.toMutableList()
            }
            // Unseen means the bean has no answer of its own and none of its children has an
            // answer.
            1 -> {
                list.filter {
                    when {
                        (it.question_list.isNullOrEmpty() && it.user_answer.checkEmpty())or(!it.question_list.isNullOrEmpty() && it.user_answer.checkEmpty() && it.question_list.filter { child->child.user_answer.checkNotEmpty() }.isEmpty())-> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }.toMutableList()
            }
            else -> list.filter { true }.toMutableList()
        }
    }

    /**
     * Copies the list before the work leaves the main thread, so later edits to selectList cannot
     * change the list being counted.
     */
    private fun changeBottomStatus(data: MutableList<QuestionBean>) {
        val snapshot = data.toList()
        val disposable = Observable.create<SpannableStringBuilder> {
            val bean = snapshot.filter { filterItem ->
                filterItem.type != "120"
            }
            // allNum counts only real items, because placeholder beans of type "120" were removed
            // just above.
            val allNum = bean.size
            val grasp = bean.filter {
                when {
                    (it.question_list.isNullOrEmpty() && it.user_answer.checkNotEmpty())or(!it.question_list.isNullOrEmpty() && it.question_list.filter { child->child.user_answer.checkNotEmpty()&& child.user_answer == child.answer}.size == it.question_list.size) -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }.size
            val notGrasp = bean.filter {
                val errNum = (it.question_list?.filter { child -> child.user_answer.checkNotEmpty() && child.user_answer != child.answer }
                        ?: mutableListOf()).size
                val noNumIds = (it.question_list?.filter { child -> child.user_answer.isNullOrEmpty() }
                        ?: mutableListOf()).size
                (errNum in 1..(it.question_list
                        ?: mutableListOf()).size) || ((noNumIds) > 0 && it.user_answer.checkNotEmpty())
            }.size
            val noView = bean.filter {
                when {
                    (it.question_list.isNullOrEmpty() && it.user_answer.checkEmpty())or(!it.question_list.isNullOrEmpty() && it.user_answer.checkEmpty() && it.question_list.filter { child->child.user_answer.checkNotEmpty() }.isEmpty())-> {
                        true
                    }
                    else -> {
                        false
                    }
                }
            }.size
            // Viewing rate is the share of items not unseen. For example, 8 items with 2 unseen
            // gives 6/8 = 75.0, and 3 mastered gives a mastery rate of 37.5. With zero items, both
            // rates are "0.0", which avoids dividing by zero.
            val readingRate = if (allNum > 0) {
                String.format("%.1f", ((allNum - noView) * 1.0f / allNum) * 100)
            } else {
                "0.0"
            }
            val graspRate = if (allNum > 0) {
                String.format("%.1f", ((grasp) * 1.0f / allNum) * 100)
            } else {
                "0.0"
            }
            // Builds two lines with both percentages in the skin colour, so the colour follows the
            // current skin. The night-mode event reruns this method for that reason.
            it.onNext(SpanUtils()
                    .append("当前共${allNum}个考点，已看${allNum - noView}个，查看率")
                    .append("${readingRate}%")
                    .setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                    .append("\n")
                    .append("已掌握${grasp}个，掌握率")
                    .append("${graspRate}%")
                    .setForegroundColor(SkinManager.get().getColor(R.color.color_53bc8c))
                    .create())
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Runs on the main thread. The error consumer drops failures without changing
                    // the text.
                    requireView().findViewById<TextView>(R.id.tv_statistics).text = it
                }, Consumer {

                })
        // Registered with the base fragment's disposables, so the base fragment's disposable
        // handling covers it.
        addDispose(disposable)
    }

    /**
     * Re-filters and redraws from the stored full list without asking the presenter again.
     */
    override fun onEventResume() {
        updateDataView(questionList)
    }

    /**
     * The activity title falls back to the answer_card string when the presenter title is empty.
     * The subtitle view is shown only when child_title is set.
     */
    private fun setTitle() {
        (mActivity as TCAnswerCardActivity).setDefaultTitle("${emptyWithDefault(mPresenter.title,mActivity.getString(R.string.answer_card))}")
        if (mPresenter.child_title.checkNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_child_title).text = mPresenter.child_title
            requireView().findViewById<TextView>(R.id.tv_child_title).visible()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when {
            // Walks the chapter list looking for the next chapter that has questions. A next
            // chapter with a count of 0 becomes the new current id, so the following index
            // continues past it. For example, with A (current), B (count 0), C (count 5), index 0
            // skips to B, and index 1 opens C. If no later chapter has questions, nothing happens.
            selectTagEvent == "tc_chapter_next" -> {
                val list = QuestionConstants.getTCNextChapter()
                list?.apply {
                    var currentChapterId = mPresenter.chapter_id
                    for (index in this.indices) {
                        if (this[index].chapter_id == currentChapterId) {
                            if ((index + 1) < this.size) {
                                if (this[index + 1].count.checkNullOrEmptyReturn0().toInt() > 0) {
                                    // A chapter without a parent name becomes the title with no
                                    // subtitle. Otherwise the parent becomes the title and the
                                    // chapter becomes the subtitle.
                                    if (this[index + 1].parent_name.isEmpty()) {
                                        mPresenter.child_title = ""
                                        mPresenter.title = this[index + 1].chapter_name
                                    } else {
                                        mPresenter.child_title = this[index + 1].chapter_name
                                        mPresenter.title = this[index + 1].parent_name
                                    }
                                    val bean = this[index + 1]
                                    ARouter.getInstance().build("/online/TCAnswerCardActivity")
                                            .withString("sheet_id", mPresenter.sheet_id)
                                            .withString("sheet_type", mPresenter.mSheetTypeId)
                                            .withString("title", mPresenter.title)
                                            .withString("child_title", mPresenter.child_title)
                                            .withString("chapter_id", bean.chapter_id)
                                            .withString("chapter_parent_id", when {
                                                // A parent id is sent only for chapters whose level
                                                // is not 0.
                                                bean.level != 0 ->bean.parent_id
                                                else ->""
                                            })
                                            .withString("app_id", mPresenter.appId)
                                            .withString("app_type", mPresenter.appType)
                                            .withString("test_type", mPresenter.testType)
                                            .withString("sheet_info", arguments?.getString("sheet_info"))
                                            .navigation()
                                    // Closes this card after the next one is launched. The break
                                    // stops the walk at the first match.
                                    finishActivity()
                                    break
                                }
                                currentChapterId = this[index + 1].chapter_id
                            }
                        }
                    }
                }

            }
            // Both events trigger the base fragment's resume path, which reaches onEventResume.
            selectTagEvent == "sheet_clear_answer_record"||selectTagEvent=="ADD_TC_USER_ANSWER_SUCCESS" -> {
                postEventResume()
            }
            // Refreshes the selector colours and rebuilds the summary text, so colours read from
            // SkinManager match the new mode.
            selectTagEvent == "night_mode_change" -> {
                requireView().findViewById<TiKuAnswerCardSelectorLayout>(R.id.select)?.nightModelChange()
                changeBottomStatus(selectList)
            }
            // The next chapter is locked, so this screen simply closes.
            selectTagEvent == "tc_answer_chapter_next_lock" -> {
                finishActivity()
            }
        }
    }

    /**
     * Reapplies the grid setup and reattaches the adapter, so the card grid is laid out again for
     * the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.gridAutoFit80()
        requireView().findViewById<RecyclerView>(R.id.rv_answer_card)?.adapter = adapter
    }

    /**
     * Removes the offset listener while the view still exists, before super tears the view down.
     */
    override fun onDestroyView() {
        val barStateChangedLis = this.barStateChangedLis
        if(barStateChangedLis!=null){
            requireView().findViewById<AppBarLayout>(R.id.app_layout)?.removeOnOffsetChangedListener(barStateChangedLis)
        }
        super.onDestroyView()
    }

    /**
     * After a question detail opened from this card (request 1401) returns result 2401, the
     * explanation sheet is shown once. The MMKV flag "TC_BOTTOM_DES_SHOW" then prevents it from
     * showing again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(!SpMMKVUtil.getInstance().decodeBool("TC_BOTTOM_DES_SHOW")){
            if(requestCode==1401&&resultCode==2401){
                SpMMKVUtil.getInstance().encode("TC_BOTTOM_DES_SHOW",true)
                showBottomDesDialog()
            }
        }
    }

    /**
     * Holds the fragment weakly, so the AppBarLayout's listener list does not keep the fragment
     * alive. Once the fragment is collected, state changes are ignored.
     */
    private class BarStatusChangeListener( f:TCAnswerCardFragment) : AppBarStateChangeListener() {
        var wekF:WeakReference<TCAnswerCardFragment>?=null
        init {
            wekF= WeakReference(f)
        }
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            wekF?.apply{
                this.get()?.barStateChanged(state)
            }
        }

    }
}
