/*
 * Shows a chapter's questions as an expandable list where the user enters answers, and handles
 * resetting, saving and leaving. initData passes the fragment arguments to the presenter, which
 * calls back into showQuestionList, showChildTitle, showLastNum and the activation dialog methods.
 * A scroll listener drives a floating overlay that shows either the current question number or a
 * back-to-top button. A "pay_sucess" event reloads everything through postEventResume,
 * onEventResume and initData.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.EnterTheAnswerActivity
import com.lorlezo.module_tiku_online.adapter.tree.EnterAnswerExpandAdapter
import com.lorlezo.module_tiku_online.contract.EnterTheAnswerContract
import com.lorlezo.module_tiku_online.presenter.EnterTheAnswerPresenter

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_enter_the_answer.*

class EnterTheAnswerFragment: RealVisibleHintBaseFragment<String, EnterTheAnswerContract.View, EnterTheAnswerContract.Presenter>(), EnterTheAnswerContract.View {

    // Created eagerly and returned by getPresenter, so the base fragment and this class work with
    // the same presenter instance.
    var mPresenter = EnterTheAnswerPresenter()
    // Assigned in initRecycleView; the reset dialog, scroll listener and onConfigurationChanged
    // all read it, so they must not run before initView.
    lateinit var mAdapter: EnterAnswerExpandAdapter
    override fun getPresenter(): IPresenter<EnterTheAnswerContract.View>? {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_enter_the_answer
    }

    // Listeners are registered before the adapter exists, but they only read mAdapter when they
    // fire, by which time initRecycleView has assigned it.
    override fun initView() {
        addListener()
        initRecycleView()
    }

    private fun addListener() {
        (mActivity as EnterTheAnswerActivity).setDefaultRightText("重新录入", R.color.gray_333333, Consumer {
            // On confirm, the reset only clears local state: every question's options are set to
            // "2", is_b_y is cleared, and nothing is sent to the presenter here.
            DialogHelper.showDialog(mActivity,"重新录入将会清空当前章节的答题记录，但不影响每道题的数据统计。确定要重新录入吗？","取消","重新录入",true,R.color.red_f16e69) {
                if (it) {
                    // Clear the selected options of every question
                    mAdapter.data.forEach {
                        if (it.childNode != null){
                            it.childNode!!.forEach {
                                // Child nodes are cast to OnlineQuestionBean, so a child of any
                                // other type would throw a ClassCastException.
                                with(it as OnlineQuestionBean){
                                    this.option.forEach {
                                        it.setIsSelect("2")
                                    }
                                    this.is_b_y = false
                                }
                            }
                        }
                    }
                    // A full refresh is needed because the beans were changed in place, without
                    // the adapter being notified.
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
        btn_to_activate.clickWithTrigger {
            // Passes true, whereas the save-before-leaving path in backPressed passes false.
            mPresenter.addAnswer(true)
        }
        rv_question.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Idle: show the back-to-top button; scrolling: show the current question number
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rl_num_and_top.visibility == View.VISIBLE && tv_to_top.visibility == View.GONE){
                    tv_to_top.visible()
                    tv_top_line.gone()
                    ll_num.gone()
                }else if (newState != RecyclerView.SCROLL_STATE_IDLE && rl_num_and_top.visibility == View.VISIBLE && ll_num.visibility == View.GONE){
                    tv_to_top.gone()
                    tv_top_line.visible()
                    ll_num.visible()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager is LinearLayoutManager) {
                    var pos = layoutManager.findFirstVisibleItemPosition()
                    // Positions 0–2 hide the overlay. At position 5, for example, the overlay
                    // shows with the number taken from data[5].
                    if (pos < 3){
                        rl_num_and_top.gone()
                    }else{
                        rl_num_and_top.visible()
                        // Skips positions past the data, such as when the footer is the first
                        // visible item, which would otherwise index out of bounds.
                        if (mAdapter.data.size > pos){
                            var tempData = mAdapter.data[pos]
                            when(tempData){
                                is EnterAnswerChapterBean ->{
                                    // A chapter row shows its first question's s_num, or "0" if it
                                    // has no questions. A null list leaves the previous number on
                                    // screen.
                                    if (tempData.list != null){
                                        if (tempData.list!!.size > 0){

                                            tv_top_num.text = tempData.list!![0].s_num
                                        }else{
                                            tv_top_num.text = "0"
                                        }
                                    }
                                }
                                is OnlineQuestionBean ->{
                                    tv_top_num.text = tempData.s_num
                                }
                            }
                        }
                    }
                }
            }
        })
        rl_num_and_top.clickWithTrigger {
            // Tapping only scrolls to the top while the back-to-top button is showing, not while
            // the number is displayed.
            if (tv_to_top.visibility == View.VISIBLE){
                rv_question.layoutManager?.scrollToPosition(0)
            }
        }
    }

    private fun initRecycleView() {
        mAdapter = EnterAnswerExpandAdapter(mutableListOf()).apply {
            setEmptyView(showLogoNullDataView("暂无数据"))
            // A blank 44dp footer adds empty space below the last row.
            addFooterView(
                TextView(mActivity).apply {
                    height = SizeUtils.dp2px(44f)
                }
            )
        }
        rv_question.linear().adapter(mAdapter)
    }

    override fun initData() {
        mPresenter.getQuestionList(arguments)
    }

    override fun showNeedActivateDialog() {
        DialogHelper.showNeedActivateDialog(mActivity, {
            ARouter.getInstance().build("/my/ConvertCenterActivity")
                .withInt("form_type", 1001).navigation()
        }, {
            // The purchase path needs the book's and_url. A missing or empty URL shows a toast
            // instead of jumping.
            val url = mPresenter.bookInfo?.and_url
            if (url.isNullOrEmpty()) {
                ToastUtils.showShort("获取商品失败")
            } else {
                ADJumpUtils.jumpActivityNew(url, "1", mActivity)
            }
        }) {
            // When the dialog closes, the activity finishes unless is_unlock is "1". A null
            // bookInfo also finishes it.
            if (mPresenter.bookInfo?.is_unlock != "1") {
                finishActivity()
            }
        }
    }

    override fun hideNeedActivateDialog() {
        CustomDialog.unload()
    }

    override fun showChildTitle(title: String) {
        tv_child_title.text = title
    }

    override fun showQuestionList(list: MutableList<EnterAnswerChapterBean>) {
        // Replaces the adapter's whole data set with the chapter list.
        mAdapter.setList(list)
    }

    override fun showLastNum(num: String) {
        tv_bottom_num.text = num
    }

    // Each resume event reloads the full question list from the presenter.
    override fun onEventResume() {
        initData()
    }

    fun backPressed() {
        // Asks only when the presenter reports entered answers. A true choice saves through
        // addAnswer(false); a false choice leaves without saving.
        if (mPresenter.getIsHaveAnswer()) {
            DialogHelper.showDialog(mActivity,"是否保存已录入的答案？","不保存，直接离开","保存后离开") {
                if (it){
                    mPresenter.addAnswer(false)
                } else {
                    finishActivity()
                }
            }
        } else {
            finishActivity()
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "pay_sucess" -> {
                postEventResume()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Redraws every row so they are laid out again for the new configuration.
        mAdapter.notifyDataSetChanged()
    }
}
