/*
 * Shows an answer card for the question list held in QuestionConstants, with each question as a
 * numbered cell grouped under a header for its type. initData numbers the questions and builds the
 * sections off the main thread, then hands them to the adapter that initView created, so initView
 * must run first. Tapping a cell posts the question's cacheIndex through EventBus and closes the
 * activity. A "commit_mmt_success" event also closes it.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.content.res.Configuration
import android.view.View
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ExamCardSection
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gridAutoFit60
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTOneCardAdapter
import com.lorlezo.module_tiku_online.contract.MMTOneCardContract
import com.lorlezo.module_tiku_online.presenter.MMTOneCardPresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_mmtone_card.*
import org.greenrobot.eventbus.EventBus

class MMTOneCardFragment : BasePresenterFragment<String, MMTOneCardContract.View, MMTOneCardContract.Presenter>(), MMTOneCardContract.View {

    var mPresenter: MMTOneCardPresenter = MMTOneCardPresenter()
    var mAdapter: MMTOneCardAdapter? = null
    var currentPosition = 0

    override fun getPresenter(): IPresenter<MMTOneCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmtone_card
    }

    override fun initView() {
        rl_back.clickWithTrigger { finishActivity() }
        xll_go_question.clickWithTrigger { finishActivity() }
        // Position of the currently open question, read from the caller's intent; 0 when the extra
        // is absent.
        currentPosition = mActivity.intent.getIntExtra("position", 0)
        rv_list.also { view ->
            val recyclerView = view.gridAutoFit60(62f, 30f)
            val cardAdapter = MMTOneCardAdapter().apply {
                setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val data: ExamCardSection = adapter.getItem(position) as ExamCardSection
                        // Header sections built in initData never set t, so only question cells
                        // react to taps.
                        data.t?.apply {
                            // The index is written onto the shared enum constant before posting,
                            // so the receiver reads it from the event's value. cacheIndex is the
                            // question's place in the original list, not its adapter position,
                            // which also counts headers.
                            val event = EventEnum.DETAIL_EXAM_CARD_SELECT
                            event.value = this.cacheIndex
                            EventBus.getDefault().post(event)
                            mActivity.finish()
                        }
                    }
                })
                // Copies the fragment's position into the adapter's currentPosition; the qualified
                // name is needed because inside apply the bare name refers to the adapter.
                currentPosition = this@MMTOneCardFragment.currentPosition
            }
            mAdapter = cardAdapter
            recyclerView.adapter(cardAdapter)
        }
    }

    override fun initData() {
        var index = 0
        // When getQuestionList returns null, nothing is loaded and the card stays empty.
        QuestionConstants.getQuestionList()?.let { questionBeans ->
            Observable.create<List<ExamCardSection>> {
                // Numbers the questions 0, 1, 2 and so on in their original order, before grouping
                // reorders them for display.
                questionBeans.map {
                    it.cacheIndex = index
                    index ++
                }
                val dataList: java.util.ArrayList<ExamCardSection> =
                    java.util.ArrayList<ExamCardSection>()
                // A LinkedHashMap keeps types in the order they first appear. Example: questions
                // of types A, B, A give header A, question 0, question 2, header B, question 1.
                val typeMap = LinkedHashMap<String, ArrayList<QuestionBean>>()
                questionBeans.forEach { bean: QuestionBean ->
                    val typeName = bean.test_type_show
                    var typeList = typeMap[typeName]
                    if (typeList == null) {
                        typeList = ArrayList()
                        typeMap[typeName] = typeList
                    }
                    typeList.add(bean)
                }
                typeMap.forEach { entry: Map.Entry<String, ArrayList<QuestionBean>> ->
                    val header = ExamCardSection(true)
                    header.title = entry.key
                    header.subTitle = ""
                    dataList.add(header)
                    entry.value.forEach { bean: QuestionBean ->
                        val section = ExamCardSection(false)
                        section.t = bean
                        // Cells are labelled with s_num, while taps report cacheIndex.
                        section.title = bean.s_num
                        dataList.add(section)
                    }
                }
                it.onNext(dataList)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread and fills mAdapter, which is the adapter from the
                    // latest initView.
                    mAdapter?.setList(it)
                }, { })
                .apply { addDispose(this) }
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "commit_mmt_success" -> {
                finishActivity()
            }
        }
    }

    /**
     * Rebuilds the view wiring and reloads the data: a new adapter replaces mAdapter, the position
     * is reread from the intent, and each question gets the same cacheIndex again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initView()
        initData()
    }
}
