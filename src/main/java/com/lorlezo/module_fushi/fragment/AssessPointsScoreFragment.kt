/*
 * Fills in the score-estimate result page through two presenter callbacks. showAnswerNum writes
 * today's date and four question counts, each as a number followed by a smaller unit suffix.
 * showSheetAD writes the presenter's totalScore. It then hides the recommendation block for an
 * empty list, or binds the list so a tap opens the shop detail page.
 */
package com.lorlezo.module_fushi.fragment

import android.text.style.RelativeSizeSpan
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.AccessPointsADAdapter
import com.lorlezo.module_fushi.contract.AssessPointsScoreContract
import com.lorlezo.module_fushi.presenter.AssessPointsScorePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_assess_points_score.*

class AssessPointsScoreFragment : BasePresenterFragment<String, AssessPointsScoreContract.View, AssessPointsScoreContract.Presenter>(), AssessPointsScoreContract.View {

    // Apart from being returned by getPresenter, this also supplies totalScore for showSheetAD.
    private val mPresenter by lazy { AssessPointsScorePresenter() }

    override fun initLayoutId(): Int {
        return R.layout.fragment_assess_points_score
    }

    override fun getPresenter(): IPresenter<AssessPointsScoreContract.View> {
        return mPresenter
    }


    override fun showAnswerNum(totalNum: Int, answerNum: Int, rightNum: Int, unAnswerNum: Int) {
        // The date is the device's current time when the counts are shown, formatted as
        // year.month.day.
        tv_a_p_score_time.text = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy.MM.dd"))
        // The number takes the skin's black_333333 colour, and the suffix is drawn at 0.4 of the
        // text size. For example, totalNum 20 shows "20" at full size with the suffix at 40%.
        val spanUtils= SpanUtils().append(totalNum.toString()).setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
        .append("题").setSpans(RelativeSizeSpan(0.4f))
        tv_total_num.text = spanUtils.create()

        val spanUtils1= SpanUtils().append(answerNum.toString()).setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
        .append("题").setSpans(RelativeSizeSpan(0.4f))
        tv_answer_num.text = spanUtils1.create()

        // The counts are shown as given. Nothing here checks that answered plus unanswered equals
        // the total.
        val spanUtils2= SpanUtils().append(rightNum.toString()).setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
        .append("题").setSpans(RelativeSizeSpan(0.4f))
        tv_right_num.text = spanUtils2.create()

        val spanUtils3= SpanUtils().append(unAnswerNum.toString()).setForegroundColor(SkinManager.get().getColor(R.color.black_333333))
        .append("题").setSpans(RelativeSizeSpan(0.4f))
        tv_un_answer_num.text = spanUtils3.create()

    }

    override fun showSheetAD(list: MutableList<SheetADBean>) {
        // totalScore is read from the presenter when this runs, so it shows whatever value the
        // presenter holds at that moment. Only the suffix is shrunk, to 0.8, and no skin colour is
        // applied.
        val spanUtils= SpanUtils().append(mPresenter.totalScore.toString()).append("分").setSpans(RelativeSizeSpan(0.8f))
        tv_total_score.text = spanUtils.create()
        // An empty list hides the whole recommendation block, and no adapter is created.
        if (list.isEmpty()) {
            xll_ad.gone()
        } else {
            xll_ad.visible()
            val linear = rv_a_p_s.linear()
            val adapter = AccessPointsADAdapter()
            adapter.setNewData(list)
            // getOrNull ignores positions outside the list. The position indexes the same list
            // given to the adapter.
            adapter.setOnItemClickListener { _, _, position ->
                list.getOrNull(position)?.let{
                    ARouterUtils.goToShopDetailActivity(it.service_id, 1, it.app_id, it.app_type)
                }
            }
            linear.adapter(adapter)
        }
    }
}
