/*
 * Builds the card grid from the shared question list in QuestionConstants. A tap posts
 * DETAIL_EXAM_CARD_SELECT on EventBus with the tapped position, then finishes the activity.
 */
package com.lorlezo.module_tiku_online.fragment

import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.gridAutoFit60
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTTwoCardAdapter
import com.lorlezo.module_tiku_online.contract.ExamCardContract
import com.lorlezo.module_tiku_online.presenter.ExamCardPresenter

import kotlinx.android.synthetic.main.fragment_exam_card.*

import org.greenrobot.eventbus.EventBus

/**
 * 考试模式答题卡：列出当前试卷的题号，点击跳转到该题。
 */
class ExamCardFragment : BasePresenterFragment<String, ExamCardContract.View, ExamCardContract.Presenter>(), ExamCardContract.View {
    val mPresenter = ExamCardPresenter()

    override fun getPresenter(): IPresenter<ExamCardContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_exam_card

    override fun initView() {
        val cardAdapter = MMTTwoCardAdapter()
        // The event is an enum constant whose value is set just before posting, so the position
        // travels on one shared object and each tap overwrites the last.
        cardAdapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(EventEnum.DETAIL_EXAM_CARD_SELECT.apply { value = position })
            mActivity.finish()
        }
        rv_list.gridAutoFit60(50F, 50F).adapter(cardAdapter)
    }

    override fun initData() {
        // Reads the adapter back from the RecyclerView, so initView must have attached the
        // MMTTwoCardAdapter before this runs or the cast fails.
        tv_tips.text = mPresenter.examTips
        (rv_list.adapter as MMTTwoCardAdapter).setNewInstance(QuestionConstants.getQuestionList())
    }
}
