/*
 * Shows one grid page of day-grouped wrong-answer entries inside a pager, and loads its view
 * lazily. newInstance packs the page index and the app and tab strings into the arguments.
 * initView reads the index back and builds the grid. Tapping an entry hands its index and the
 * adapter's data to the presenter's getQuestion, and the presenter pushes entries back through
 * showQuestionList.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.DayWrongQAdapter
import com.lorlezo.module_tiku_online.contract.DayWrongAQContract
import com.lorlezo.module_tiku_online.presenter.DayWrongAQPresenter

class DayWrongAQFragment : LazyBaseFragmentForVp2<String, DayWrongAQContract.View,
        DayWrongAQContract.Presenter>(), DayWrongAQContract.View {

    private var mPresenter = DayWrongAQPresenter()

    /**
     * This is the page index from the arguments, and it stays 0 when no arguments were set. The
     * item-click callback below declares its own position parameter, which hides this field inside
     * that callback.
     */
    private var position: Int = 0

    override fun getPresenter(): DayWrongAQPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_day_w_q

    override fun initView() {
        arguments?.let {
            position = it.getInt("position")
        }
        initRecycleView()
    }

    /**
     * Stays null until initRecycleView runs, so a showQuestionList call before then does nothing
     * because of the safe call.
     */
    var mAdapter: DayWrongQAdapter? = null

    private fun initRecycleView() {
        requireView().findViewById<RecyclerView>(R.id.rv_list)
                .gridAutoFit80()
                .adapter(DayWrongQAdapter().apply {
                    mAdapter = this
                    setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            // Passes the tapped index together with the whole adapter list, not
                            // the single entry.
                            mPresenter.getQuestion(position, adapter.data as MutableList<WrongAnswerByDayCacheBean>)
                        }
                    })
                    // A separator row is added as the header, and the empty view covers the
                    // no-data case.
                    setHeaderView(View.inflate(mActivity, R.layout.line_layout_5, null))
                    setEmptyView(showNullDataView())
                })
    }

    override fun showQuestionList(list: MutableList<WrongAnswerByDayCacheBean>) {
        mAdapter?.setList(list)
    }

    companion object {
        /**
         * Null strings are stored as empty strings, so every string argument is present and
         * non-null when read back.
         */
        fun newInstance(position: Int, appId: String?, appType: String?, title: String?, tabType: String?, tabKey: String?): DayWrongAQFragment =
                DayWrongAQFragment().apply {
                    arguments = Bundle().apply {
                        putInt("position", position)
                        putString("title", title ?: "")
                        putString("tab_type", tabType ?: "")
                        putString("tab_key", tabKey ?: "")
                        putString("app_id", appId ?: "")
                        putString("app_type", appType ?: "")
                    }
                }

    }
}
