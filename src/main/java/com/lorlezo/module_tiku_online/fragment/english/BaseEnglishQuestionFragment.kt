/*
 * Builds one page of an English question pager on a shared base layout. initView inflates the
 * subclass's question layout into a common container, then reads the question at this page's
 * position from an activity-scoped view model. Only when that question exists does it observe the
 * view model's see, font-size and night-mode values and forward each change to a subclass hook.
 * Small helpers read current values with defaults or post a request for the next question.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.view.View
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.TiKuEnQuestionViewModel

abstract class BaseEnglishQuestionFragment<M : Any, V : IView, P : IPresenter<V>> :
    RealVisibleHintBaseFragment<M, V, P>() {

    var isClick: Boolean = false
    var startClickTime: Long = 0
    private var isExam: Boolean = false
    private var lasty: Float = 0f
    private var isReview: Boolean = false

    var bean: EnQuestionBean? = null
    var position: Int = 0
    var viewModel: TiKuEnQuestionViewModel? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_base_english_question
    }

    override fun initView() {
        // Position is needed before the list lookup below: for position 3, the list needs at least
        // 4 items, otherwise bean stays null and no observers are attached.
        position = getCurrentPosition()
        val questionView = View.inflate(mActivity, initQuestionLayoutId(), null)
        view!!.findViewById<LinearLayout>(R.id.ll_question_view_con).addView(questionView)
        // Scoping to the activity lets every question page share the same list, flags and
        // settings.
        viewModel = ViewModelProvider(mActivity).get(TiKuEnQuestionViewModel::class.java)
        if (viewModel != null && viewModel!!.list.size > position) {
            bean = viewModel!!.list[position]
            isExam = viewModel!!.isExam
            isReview = viewModel!!.isReview
        }
        if (bean != null) {
            bindSelfData()
        }

    }

    private fun bindSelfData() {
        viewModel?.isSee?.observe(this, Observer {
            // The emitted value is ignored; the current value is read again and falls back to
            // false when it is unset.
            onIsSeeChanged(_getIsSee())
        })
        viewModel?.change?.observe(this, Observer {
            onFontSizeChanged(it)
        })
        viewModel?.night?.observe(this, Observer {
            onNightModeChanged(it)
        })
    }

    abstract fun getCurrentPosition(): Int

    abstract fun initQuestionLayoutId(): Int

    abstract fun onFontSizeChanged(rate: Float)

    abstract fun onIsSeeChanged(isSee: Boolean)

    open fun onNightModeChanged(isNight: Boolean) {

    }

    fun getScrollHeight(): Int {
        return view!!.findViewById<NestedScrollView>(R.id.item_layout).measuredHeight
    }

    fun _getChange(): Float {
        // Falls back to 1f, an unscaled rate, when the view model or its value is missing.
        return viewModel?.change?.value ?: 1f
    }

    fun _getIsSee(): Boolean {
        return viewModel?.isSee?.value ?: false
    }

    fun _onNext() {
        viewModel?.next?.postValue(true)
    }
}
