/*
 * Shows the questions of one sheet as a grid answer card, lets the user filter it, and opens the
 * answer detail screen at the tapped position. Questions come from a JSON list cached in MMKV
 * under "sheet_question_data_1". When that list is missing, empty or unparsable, they come from
 * the presenter, which calls back updateDataView. Both paths end in the same filter-and-display
 * code. questionList holds the full set and selectList the filtered subset that is shown and
 * passed on to item clicks and the rework dialog. initView must run before initData, because it
 * reads the arguments and sets useLocalList, which both later steps depend on.
 */
package com.lorlezo.module_tiku.fragment

import android.content.res.Configuration
import android.text.SpannableStringBuilder
import android.view.LayoutInflater

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.Event.DelQuestionEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.TiKuAnswerCardSelectorLayout
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.TiKuSheetAnswerCardActivity
import com.lorlezo.module_tiku.adapter.TiKuSheetAnswerCardAdapter
import com.lorlezo.module_tiku.contract.TiKuSheetAnswerCardContract
import com.lorlezo.module_tiku.presenter.TiKuSheetAnswerCardPresenter
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_tiku_sheet_answer_card_2.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TiKuSheetAnswerCardFragment : BasePresenterFragment<String, TiKuSheetAnswerCardContract.View, TiKuSheetAnswerCardContract.Presenter>() ,
    TiKuSheetAnswerCardContract.View {

    /**
     * Kept as the concrete presenter type so this fragment can read fields such as type,
     * chapter_id, sheet_id and material directly; getPresenter hands the same instance to the base
     * class.
     */
    private val mPresenter = TiKuSheetAnswerCardPresenter()
    override fun getPresenter(): IPresenter<TiKuSheetAnswerCardContract.View> {
        return mPresenter
    }
    override fun initLayoutId(): Int {
        return R.layout.fragment_tiku_sheet_answer_card_2
    }

    private val adapter = TiKuSheetAnswerCardAdapter()
    /**
     * Full list from the last load. Every filter reads from here, so it must never hold a filtered
     * subset.
     */
    private var questionList = mutableListOf<OnlineQuestionBean>()
    /**
     * Subset currently displayed. On non-test sheets the adapter shows the same items in the same
     * order, so a clicked position indexes this list directly.
     */
    private var selectList = mutableListOf<OnlineQuestionBean>()
    private var sheet_type_id: String? = null
    private var wrong_type: String? = null
    private var sheet_category: String? = null
    /**
     * Set only by the app bar listener and read by the summary-row click and by the
     * "answer_model_change" event.
     */
    private var isExpanded = true
    private var wrongText = "全部"
    private var wrongCountText = "全部"
    /**
     * These three filter positions use -1 to mean no filter was chosen. updateDataView reapplies
     * the first one that is set, in this order: wrong, wrong count, hard.
     */
    private var wrongCheckPosition = -1
    private var hardCheckPosition = -1
    private var wrongCountPosition = -1
    private var answerModelText = "练习模式"
    private var tabType = ArouterParams.TabType.SHEET
    private var tabKey = "sheet"
    private var appId: String = ""
    private var appType: String = ""
    /**
     * True only when the cached list is non-empty. In that case the presenter is never asked to
     * load data, and the category selector is shown instead of the mode selector.
     */
    private var useLocalList : Boolean = false
    private var isFromSheetExam: Boolean = false
    private var isHaveAnswerModel: Boolean = false

    override fun initView() {
        // Missing arguments keep the field defaults; wrong_type and sheet_category fall back to
        // "default".
        arguments?.apply {
            sheet_type_id = getString("sheet_type")
            wrong_type = getString("wrong_type", "default")
            sheet_category = getString("sheet_category", "default")
            tabType = getString("tab_type", ArouterParams.TabType.SHEET)
            tabKey = getString("tab_key", "sheet")
            isFromSheetExam = getBoolean("is_from_sheet_exam", false)
        }
        appId = getArguments()?.getString("app_id").detailAppId()
        appType = getArguments()?.getString("app_type").detailAppType()
        // Any exception while parsing the cached JSON yields null, so the fragment silently falls
        // back to an empty list and remote loading.
        val fromGsonToList = MMKV.defaultMMKV().let {
            if (StringUtils.isEmpty("sheet_question_data_1")){
                null
            }else{
                try {
                    GsonUtils.fromJson<MutableList<OnlineQuestionBean>>(it.decodeString("sheet_question_data_1"), GsonUtils.getListType(OnlineQuestionBean::class.java))
                }catch (e:Exception){
                    null
                }
            }
        }
        questionList = fromGsonToList ?: mutableListOf()
        // An empty cached list is treated the same as having no cache.
        if (questionList.isNotEmpty()){
            selectList.clear()
            selectList.addAll(questionList)
            useLocalList = true
        }
        // The redo button is added only outside review mode and when not opened from a sheet exam.
        // Tapping it while no questions are loaded does nothing.
        if ("review" != wrong_type && !isFromSheetExam) {
            (getMActivity() as TiKuSheetAnswerCardActivity).setDefaultRightTextDraw(
                R.drawable.shape_radius_blue_13,
                "重做"
            , R.color.color_3982f7, Consumer<Any> {
                if (questionList.size > 0) {
                    showDialog()
               }
             })
        }
        // Both steps need the views ready before initData fills the adapter and builds the
        // selectors.
        initRecycler()
        initExpandLayout()
    }

    override fun initData() {
        // The selectors are built before data loads, so a selection made while loading is applied
        // when the data arrives.
        initSelectLayout()
        refreshData()
    }

    override fun showTitle(title: String) {
        (getMActivity() as TiKuSheetAnswerCardActivity).setDefaultTitle(
            title.emptyWithDefault(
                getMActivity().getString(R.string.answer_card)
            )
        )
    }

    override fun showChildTitle(childTitle: String) {
        if (childTitle.checkNotEmpty()){
            tv_child_title.text = childTitle
            tv_child_title.visible()
        }else{
            tv_child_title.gone()
        }
    }

    private fun refreshData() {
        if (!useLocalList) {
            mPresenter.updateData()
        } else {
            updateDataView(questionList)
        }
    }

    /**
     * select is cleared first so that repeated calls, such as the next-chapter path in
     * onEventResume, don't stack duplicate rows. The first matching branch wins: test sheets get
     * no selectors, the man-machine tab gets the category selector, the sheet-exam entry hides the
     * whole app bar, presenter type 1 gets wrong-count plus mode selectors, and every other case
     * gets mode only.
     */
    private fun initSelectLayout() {
        select.clear()
        if (!useLocalList) {
            when {
                ArouterParams.SheetTypeId.TEST == sheet_type_id -> {
                    return
                }
                tabType == ArouterParams.TabType.MAN_MACHINE -> {
                    initSelect()
                }
                isFromSheetExam -> {
                    app_layout.gone()
                }
                mPresenter.type == 1 -> {
                    initWrongCountSelect()
                    initAnswerModel()
                }
                else -> {
                    initAnswerModel()
                }
            }
        } else {
            initSelect()
        }
    }

    /**
     * The option index 0..3 is passed as position to updateWrongCountData, where 3 means three or
     * more wrong answers.
     */
    private fun initWrongCountSelect() {
        val list = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()

        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("错1次"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("错2次"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("错3次及以上"))
        select.addSelector(
            "错频：", list
        ) { position, title ->
            wrongCountText = title
            updateWrongCountData(position)
        }
    }

    /**
     * Positions 0, 1 and 2 map to all, wrong and unanswered in updateDataReview.
     */
    private fun initSelect() {
        val list = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()

        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("全部"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("做错的"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("未做的"))
        select?.addSelector(
            "分类：", list
        ) { position, title ->
            wrongText = title
            updateDataReview(position)
        }
    }

    private fun initAnswerModel() {
        // Setting this flag makes the expanded app bar show the mode text, and it is forwarded as
        // haveAnswerModel to the detail route.
        isHaveAnswerModel = true
        val list = ArrayList<TiKuAnswerCardSelectorLayout.AnswerCardSelector>()

        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("练习模式"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("快刷模式"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("测试模式"))
        list.add(TiKuAnswerCardSelectorLayout.AnswerCardSelector("背题模式"))
        // Stored codes "0" to "3" map to titles, and unknown codes fall back to practice mode. The
        // code order differs from the option order: "测试模式" is the third option but has code "3".
        // For that reason both directions map by title, never by position; for example, choosing
        // "背题模式", the fourth option, stores "2".
        answerModelText = when (TiKuOnLineHelper.answerModel) {
            "0" -> {
                "练习模式"
            }
            "1" -> {
                "快刷模式"
            }
            "2" -> {
                "背题模式"
            }
            "3" -> {
                "测试模式"
            }
            else -> {
                "练习模式"
            }
        }
        select?.addSelector(
            "模式：", list, answerModelText, "model"
        ) { _, title ->
            answerModelText = title
            TiKuOnLineHelper.answerModel = when (title) {
                "练习模式" -> {
                    "0"
                }
                "快刷模式" -> {
                    "1"
                }
                "背题模式" -> {
                    "2"
                }
                "测试模式" -> {
                    "3"
                }
                else -> {
                    "0"
                }
            }
        }
    }

    private fun initExpandLayout() {
        // The summary row is visible only while the bar is collapsed, so tapping it normally
        // expands the bar.
        linearlayout_all.clickWithTrigger {
            if (isExpanded) {
                app_layout?.setExpanded(false)
            } else {
                app_layout?.setExpanded(true)
            }
        }
        app_layout.addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {
            // In the intermediate state the row is hidden but isExpanded keeps its last value, so
            // a toggle acts on the last settled state.
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state === State.EXPANDED) {
                    //展开状态
                    if (isHaveAnswerModel) {
                        tv_type?.text = answerModelText
                    } else {
                        tv_type?.text = "收起"
                    }
                    tv_expand_icon?.setBackgroundResource(R.drawable.gray_up_icon)
                    linearlayout_all.gone()
                    isExpanded = true
                } else if (state === State.COLLAPSED) {
                    changeCollapsedText()
                    //折叠状态
                    tv_expand_icon?.setBackgroundResource(R.drawable.arrow_down)
                    linearlayout_all.visible()
                    isExpanded = false
                } else {
                    //中间状态
                    linearlayout_all.gone()
                }
            }
        })
    }

    /**
     * The branches follow the same order as initSelectLayout so the text matches the selectors
     * that are shown. Example: a cached list with "做错的" and "练习模式" gives "做错的-练习模式", while "全部"
     * shows only "练习模式".
     */
    private fun changeCollapsedText() {
        when {
            useLocalList -> {
                tv_type?.text =
                    StringBuilder().append(if (wrongText == "全部") "" else "$wrongText-")
                        .append(answerModelText)
                        .toString()
            }
            ArouterParams.SheetTypeId.TEST == sheet_type_id -> {
                tv_type?.text = "全部"
            }
            tabType == ArouterParams.TabType.MAN_MACHINE -> {
                tv_type?.text = wrongText
            }
            isFromSheetExam -> {

            }
            mPresenter.type == 1 -> {
                tv_type?.text =
                    StringBuilder().append(if (wrongCountText == "全部") "" else "$wrongCountText-")
                        .append(
                            answerModelText
                        ).toString()
            }
            else -> {
                tv_type?.text = answerModelText
            }
        }
    }

    private fun updateTestData(position: Int) {
        hardCheckPosition = position
        if (position != 0) {
            //按难度筛选
            val list = questionList?.filter { bean ->
                bean.difficulty == position.toString()
            }?.toMutableList()
            if (list?.isNotEmpty() == true) {
                selectList.clear()
                selectList.addAll(list)
                list.add(TransUtils.createEmptyOnlineQuestionBeanByType("120"))
                adapter?.setNewData(list)
                changeBottomStatus(list)
            } else {
                //没找到
                selectList.clear()
                adapter?.setNewData(mutableListOf())
                changeBottomStatus(mutableListOf())
            }
        } else {
            //全部
            questionList?.apply {
                selectList.clear()
                selectList.addAll(this)
                if (selectList.size > 1) {
                    selectList.removeAt(selectList.size - 1)
                }
                adapter?.setNewData(this)
                changeBottomStatus(this)
            }
        }
    }

    /**
     * Positions 1 and 2 need an exact string match on user_wrong_count. Position 3 parses the
     * count and keeps values of 3 or more; for example, counts "1", "4" and "5" leave two
     * questions. An empty result clears both the adapter and the statistics. Position 0 restores
     * the full list.
     */
    private fun updateWrongCountData(position: Int) {
        wrongCountPosition = position
        if (position != 0) {
            val list = if (position == 3) {
                //>=
                questionList.filter { entity ->
                    entity.user_wrong_count.checkNullOrEmptyReturn0().toInt() >= position
                }
            } else {
                //==
                questionList.filter { bean ->
                    bean.user_wrong_count == position.toString()
                }
            }
            if (list.isNotEmpty()) {
                selectList.clear()
                selectList.addAll(list)
                adapter?.setNewData(list)
                changeBottomStatus(list)
            } else {
                //没找到
                selectList.clear()
                adapter?.setNewData(mutableListOf())
                changeBottomStatus(mutableListOf())
            }
        } else {
            //全部
            questionList.apply {
                selectList.clear()
                selectList.addAll(this)
                adapter?.setNewData(this)
                changeBottomStatus(this)
            }
        }
    }
    /**
     * A question counts as wrong only when user_answer is non-empty and differs from answer;
     * unanswered means user_answer passes checkEmpty. Any other position leaves selectList
     * unchanged before it is redisplayed.
     */
    private fun updateDataReview(position: Int) {
        wrongCheckPosition = position
        when (position) {
            0 -> {
                //全部
                selectList.clear()
                selectList.addAll(questionList)

            }
            1 -> {
                //选择错题
                selectList.clear()
                selectList.addAll(questionList.filter { bean ->
                    bean.answer != bean.user_answer && bean.user_answer.isNullOrEmpty()
                        .not()
                })

            }
            2 -> {
                //未做题目
                selectList.clear()
                selectList.addAll(questionList.filter { bean ->
                    bean.user_answer.checkEmpty()
                })
            }
        }
        // The adapter receives selectList itself, not a copy, so later clear and addAll calls on
        // selectList change the adapter's backing list.
        adapter?.setNewData(selectList)
        changeBottomStatus(selectList)
    }

    private fun showDialog() {
        // The fourth argument is true when the presenter has a chapter id other than "0". In wrong
        // mode, the record is cleared only when the callback flag is true, and false is passed on.
        // In every other mode, the record is always cleared and the flag is passed through.
        DialogHelper.showQReworkDialog(
            getMActivity(),
            false,
            "wrong" == wrong_type,
            mPresenter.chapter_id.checkNullOrEmptyReturn0() != "0",
            false,
            {
                if ("wrong" == wrong_type) {
                    if (it) {
                        showWaitDialog("加载中")
                        mPresenter.clearAnswerRecord(
                            mPresenter.chapter_id,
                            mPresenter.chapter_parent_id,
                            false,
                            selectList
                        )
                    }
                } else {
                    showWaitDialog("加载中")
                    mPresenter.clearAnswerRecord(
                        mPresenter.chapter_id,
                        mPresenter.chapter_parent_id,
                        it,
                        selectList
                    )
                }
            },
            {
                // The second callback opens the rework screen with the same app, tab and sheet
                // parameters this fragment received.
                ARouter.getInstance().build("/online/ReworkCActivity")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("tab_key", tabKey)
                    .withString("sheet_id", mPresenter.sheet_id)
                    .withString("sheet_type", sheet_type_id)
                    .withString("wrong_type", wrong_type)
                    .withString("title", mPresenter.sheet_name).navigation()
            })
    }

    private fun initRecycler() {
        rv_answer_card.apply {
            gridAutoFit80()
            adapter = this@TiKuSheetAnswerCardFragment.adapter
        }
        adapter?.apply{
            // Clicks within one second of the previous one are ignored through anti.
            setOnItemClickListener { _, _, position ->
                if (anti.check(this@TiKuSheetAnswerCardFragment, 1000L)) return@setOnItemClickListener
                // Test sheets pass the adapter's own data, including the trailing "120"
                // placeholder, while other sheets pass selectList. If the adapter data can't be
                // cast to the expected list type, the click is dropped.
                val list = if (ArouterParams.SheetTypeId.TEST == sheet_type_id) {
                    data as? MutableList<OnlineQuestionBean>
                } else {
                    selectList
                } ?: return@setOnItemClickListener
                val transQuestionList = TransUtils.getTransQuestionList(
                    appType,
                    appId,
                    UserUtils.getUserIDByAppId(appId),
                    if (ArouterParams.SheetTypeId.TEST == sheet_type_id) "" else "sheet",
                    ArouterParams.TabType.SHEET, list
                )
                // 进入答题页时清除选项的选中状态
                transQuestionList.forEach { question ->
                    question.option.forEach { option ->
                        option.setIsSelect("2")
                    }
                }
                // The converted list and the material are stored in QuestionConstants instead of
                // being passed as route extras; only the position and the identifiers travel with
                // the route.
                QuestionConstants.setQuestionList(transQuestionList)
                QuestionConstants.setMaterial(mPresenter.material)
                ARouterUtils.getDetailRoute(
                    title = mPresenter.title,
                    child_title = mPresenter.child_title,
                    app_id = appId,
                    app_type = appType,
                    position = position,
                    chapter_id = mPresenter.chapter_id,
                    chapter_parent_id = mPresenter.chapter_parent_id,
                    tab_type = tabType,
                    tab_key = tabKey,
                    wrong_type = wrong_type,
                    sheet_category = sheet_category ?: "",
                    sheet_id = mPresenter.sheet_id,
                    sheet_type_id = sheet_type_id ?: "",
                    sheetType = sheet_type_id ?: "",
                    haveAnswerModel = isHaveAnswerModel,
                    is_next_chapter = mPresenter.isHaveNextChapter
                ).navigation()
            }
            // The empty view is shown when a filter matches nothing, because those paths set an
            // empty list.
            setEmptyView(showNullDataView())
            addFooterView(
                LayoutInflater.from(context)
                    .inflate(R.layout.footer_no_more_data, null)
            )
        }
    }

    /**
     * For test sheets, a placeholder of type "120" is appended to any non-empty list;
     * changeBottomStatus skips that type, so the counts are unaffected. Any previously chosen
     * filter is then reapplied, so a reload keeps the user's selection.
     */
    override fun updateDataView(list: MutableList<OnlineQuestionBean>) {
        hideDialog()
        if (list.isNotEmpty() && ArouterParams.SheetTypeId.TEST == sheet_type_id) {
            list.add(TransUtils.createEmptyOnlineQuestionBeanByType("120"))
        }
        questionList = list
        selectList.clear()
        selectList.addAll(list)

        when {
            wrongCheckPosition != -1 -> {
                updateDataReview(wrongCheckPosition)
            }
            wrongCountPosition != -1 -> {
                updateWrongCountData(wrongCountPosition)
            }
            hardCheckPosition != -1 -> {
                updateTestData(hardCheckPosition)
            }
            else -> {
                adapter?.setNewData(selectList)
                changeBottomStatus(selectList)
            }
        }
    }

    /**
     * Redisplays selectList without reloading; test sheets are skipped here.
     */
    override fun updateView() {
        hideDialog()
        if (ArouterParams.SheetTypeId.TEST != sheet_type_id) {
            adapter?.setNewData(selectList)
            changeBottomStatus(selectList)
        }
    }

    override fun onEventResume() {
        // The flag is reset before switching chapters so that the next resume takes the plain
        // refresh path. The bar is expanded and the selectors are rebuilt for the new chapter.
        if (mPresenter.isNextChapter){
            mPresenter.isNextChapter = false
            app_layout.setExpanded(true)
            initSelectLayout()
            mPresenter.changeNextChapter()
        }else{
            refreshData()
        }
    }

    /**
     * Events that change answers or chapter contents schedule a resume refresh instead of
     * reloading immediately.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "sheet_clear_answer_record",
            "sheet_delete_wrong_question_success",
            "ADD_USER_ANSWER_SUCCESS",
            "CLEAR_SHEET_MORE_CHAPTER" -> {
                postEventResume()
            }
            "answer_model_change" -> {
                // Only the collapsed text needs recomputing here; without an answer mode,
                // answerModelText keeps its previous value.
                select?.notifyChangeModel()
                if (!isExpanded) {
                    if (isHaveAnswerModel && TiKuOnLineHelper.answerModel == "1") {
                        answerModelText = "快刷模式"
                    } else if (isHaveAnswerModel && TiKuOnLineHelper.answerModel == "2") {
                        answerModelText = "背题模式"
                    } else if (isHaveAnswerModel && TiKuOnLineHelper.answerModel == "3") {
                        answerModelText = "测试模式"
                    } else if (isHaveAnswerModel) {
                        answerModelText = "练习模式"
                    }
                    changeCollapsedText()
                }
            }
            "night_mode_change" -> {
                select?.nightModelChange()
            }
            "answer_chapter_next" -> {
                // Set before postEventResume so that onEventResume takes the next-chapter branch.
                mPresenter.isNextChapter = true
                postEventResume()
            }
            "answer_chapter_next_lock" -> {
                finishActivity()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The grid column count is recalculated for the new width, and the adapter is set again so
        // it rebinds to the new layout.
        rv_answer_card?.gridAutoFit80()
        rv_answer_card?.adapter = adapter
    }

    /**
     * Only questionList is changed, and a null id is ignored. The loop stops at the first match so
     * it never iterates past a removal, and the resume refresh then rebuilds the display from the
     * updated list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delQuestionEvent(event: DelQuestionEvent) {
        event.questionId?.let {
            for (bean in questionList) {
                if (bean.question_id == it) {
                    questionList.remove(bean)
                    break
                }
            }
            postEventResume()
        }
    }

    /**
     * The counting runs on an io thread over a snapshot copy, because selectList is the list
     * passed in and is cleared and refilled by later filters. Example: 3 right, 1 wrong and 1
     * unanswered give a total of 5 and 60.0%. A total of zero shows "0.0". The subscription is
     * registered through addDispose.
     */
    private fun changeBottomStatus(questions: List<OnlineQuestionBean>) {
        val snapshot = questions.toList()
        addDispose(
            Observable.create(object : ObservableOnSubscribe<SpannableStringBuilder> {
                override fun subscribe(emitter: ObservableEmitter<SpannableStringBuilder>) {
                    var right = 0
                    var wrong = 0
                    var unAnswer = 0
                    snapshot.apply {
                        forEach {
                            // Placeholder questions of type "120" are excluded from every count.
                            if ("120" != it.type) {
                                if (it.user_answer.checkNotEmpty()) {
                                    if (it.answer == it.user_answer) {
                                        right++
                                    } else {
                                        wrong++
                                    }
                                } else {
                                    unAnswer++
                                }
                            }
                        }
                        val total = right + wrong + unAnswer
                        val stringBuilder = if (total > 0) {
                            // One decimal place, formatted with the default locale.
                            String.format("%.1f", (right.toFloat() / total) * 100)
                        } else {
                            "0.0"
                        }
                        val builder = SpanUtils()
                            .append("当前共${total}题，对${right}题，错${wrong}题，未做${unAnswer}题，正确率")
                            .append("${stringBuilder}%")
                            .setForegroundColor(resources.getColor(R.color.green_62c598))
                        emitter.onNext(builder.create())
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    tv_statistics.text = it
                }, Consumer {

                })
        )
    }

    /**
     * Removing the cached keys means the next instance finds no cached list and loads through the
     * presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MMKV.defaultMMKV().removeValueForKey("sheet_question_data_1")
        MMKV.defaultMMKV().removeValueForKey("sheet_material_data_1")
    }

    /**
     * Lazily created and shared by every item click for debouncing.
     */
    val anti: AntiShake by lazy { AntiShake() }
}
