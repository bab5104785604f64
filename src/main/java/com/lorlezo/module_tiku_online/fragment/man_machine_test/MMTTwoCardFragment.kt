/*
 * Shows a grid answer card for the current question list, with a header legend that links colored
 * icons to question states. initView wires the close buttons, builds the header and adapter, and
 * stores the adapter in mAdapter. initData then fills that adapter from QuestionConstants, so
 * initView must run first or initData does nothing. Tapping a cell posts its index over EventBus
 * and closes the activity; a commit event closes the screen and a configuration change rebuilds
 * it.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.content.res.Configuration
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gridAutoFit60
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MMTTwoCardAdapter
import com.lorlezo.module_tiku_online.contract.MMTTwoCardContract
import com.lorlezo.module_tiku_online.presenter.MMTTwoCardPresenter
import org.greenrobot.eventbus.EventBus

class MMTTwoCardFragment : BasePresenterFragment<String, MMTTwoCardContract.View, MMTTwoCardContract.Presenter>(),
        MMTTwoCardContract.View {
    var mPresenter: MMTTwoCardPresenter = MMTTwoCardPresenter()

    override fun getPresenter(): IPresenter<MMTTwoCardContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmttwo_card
    }

    override fun initView() {
        // Both the back area and the go-to-question button close the host activity without posting
        // any selection.
        requireView().findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<XUILinearLayout>(R.id.xll_go_question).clickWithTrigger {
            finishActivity()
        }
        // Falls back to 0 when the intent has no position extra; the value is handed to the
        // adapter below.
        currentPosition = mActivity.intent.getIntExtra("position", 0)
        val rvList = requireView().findViewById<RecyclerView>(R.id.rv_list)
        val rvGrid = rvList.gridAutoFit60(50F, 50F)
        val cardAdapter = MMTTwoCardAdapter()
        val headerView = layoutInflater.inflate(R.layout.adapter_header_mmttwo_card, null)
        // Each icon's bounds are set to its intrinsic size so the image span can lay it out; the
        // !! throws if the drawable cannot be found.
        val yellow = SkinManagerUtils.getDrawable(headerView.context, R.drawable.icon_mmt_card_yellow)!!
        yellow.setBounds(0, 0, yellow.intrinsicWidth, yellow.intrinsicHeight)
        val image = CenterImageSpan(yellow, DynamicDrawableSpan.ALIGN_BASELINE)
        val red = SkinManagerUtils.getDrawable(headerView.context, R.drawable.icon_mmt_card_red)!!
        red.setBounds(0, 0, red.intrinsicWidth, red.intrinsicHeight)
        val image1 = CenterImageSpan(red, DynamicDrawableSpan.ALIGN_BASELINE)
        val gray = SkinManagerUtils.getDrawable(headerView.context, R.drawable.icon_mmt_card_gray)!!
        gray.setBounds(0, 0, gray.intrinsicWidth, gray.intrinsicHeight)
        val image2 = CenterImageSpan(gray, DynamicDrawableSpan.ALIGN_BASELINE)
        // Three single-character dollar placeholders are appended so that each span below covers
        // exactly one character.
        val desc = SpanUtils().append("颜色说明：").append("$").append("表示标疑试题，").append("$").append("表示未作答试题，").append("$").append("表示已作答试题。点击题号数字即可跳转至该题。").create()
        // Each "$" placeholder is replaced by its color icon
        desc.setSpan(image2, "颜色说明：".length + 17, "颜色说明：".length + 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        desc.setSpan(image1, "颜色说明：".length + 8, "颜色说明：".length + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The offsets come from the 5-character prefix: the first placeholder is at 5, the second
        // at 5+8=13 (a 7-character phrase plus the first placeholder), and the third at 5+17=22 (a
        // further 8-character phrase plus the second); yellow, red and gray go to them in that
        // order.
        desc.setSpan(image, "颜色说明：".length, "颜色说明：".length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvHeaderDes = headerView.findViewById<TextView>(R.id.tv_header_des)
        tvHeaderDes.text = desc
        cardAdapter.addHeaderView(headerView)
        cardAdapter.setOnItemClickListener { _, _, position ->
            EventBus.getDefault().post(EventEnum.DETAIL_EXAM_CARD_SELECT.apply { value = position })
            mActivity.finish()
        }
        cardAdapter.currentPosition = currentPosition
        mAdapter = cardAdapter
        rvGrid.adapter(cardAdapter)
    }

    var currentPosition: Int = 0
    var mAdapter: MMTTwoCardAdapter? = null

    /**
     * Replaces the adapter's data with the question list; the ?. call skips this while mAdapter is
     * still null.
     */
    override fun initData() {
        (QuestionConstants.getQuestionList()).let {
            mAdapter?.setNewInstance(it)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "commit_mmt_success" -> {
                finishActivity()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreates the header, adapter and data from scratch for the new configuration.
        initView()
        initData()
    }
}
