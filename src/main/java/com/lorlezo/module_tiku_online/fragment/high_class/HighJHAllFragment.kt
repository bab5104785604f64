/*
 * Shows a month's study plan as a vertical list of day groups, with one row of month tabs and one
 * row of day tabs kept in step with that list. Choosing a month tab goes to the presenter through
 * selectTabIndex, and the day groups come back through showMonthList. showMonthList fills the day
 * tabs and the adapter, then scrolls to the current day. The isUserScroll flag is shared by the
 * scroll listener and the day-tab handlers. Taps and programmatic jumps clear it, so only a finger
 * drag lets the list's scroll position move the day tab.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighMonthsBean
import com.lorlezo.lib_model.bean.tiku.HighClassPanGroupBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.smoothScrollerLinear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighJHAllAdapter
import com.lorlezo.module_tiku_online.contract.high_class.HighJHAllContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighJHAllPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_high_jh_all.*
import kotlin.math.max

class HighJHAllFragment : BasePresenterFragment<String, HighJHAllContract.View, HighJHAllContract.Presenter>(),
    HighJHAllContract.View {

    /**
     * Created with the fragment and handed to the base class through getPresenter, so every
     * presenter call here goes to this one instance.
     */
    private val mPresenter = HighJHAllPresenter()

    override fun getPresenter(): IPresenter<HighJHAllContract.View>? {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_jh_all
    }

    // Only sync the day tab with the list while the user drags it, not during programmatic scrolls
    private var isUserScroll: Boolean = true

    override fun initView() {
        super.initView()
        hstl_tab.apply {
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
            setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
        hstl_day_tab.apply {
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
            setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
        }
        // This is the first use of the lazy mAdapter, so the adapter is built here, while the
        // views are set up.
        rv_day.smoothScrollerLinear().adapter(mAdapter)
        rv_day.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (isUserScroll) {
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Keeps the tab index below the item count. With 5 day groups, a first visible
                    // position of 5 is skipped.
                    if (mAdapter.data.size > firstVisibleItemPosition) {
                        if (hstl_day_tab.currentTab != firstVisibleItemPosition) {
                            hstl_day_tab.currentTab = firstVisibleItemPosition
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Idle clears the flag, so a later smoothScrollToPosition does not drive the
                    // tab. Settling leaves the flag alone, so a fling that follows a drag keeps
                    // the tab in step.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isUserScroll = false
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isUserScroll = true
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                }
            }
        })
        // Shown by the adapter when showMonthList gives it an empty list.
        mAdapter.setEmptyView((LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)).apply {
            findViewById<TextView>(R.id.tv_content).text = "该月份老师还未发布学习计划\n\n请您耐心等待"
        })
        // Every status click goes to the presenter. The app jumps to the item's link only when
        // and_url is present and status is not "1".
        mAdapter.statusClickLis = { bean, result ->
            mPresenter.jhClick(bean, result)
            if (!bean.and_url.isNullOrEmpty() && bean.status != "1") {
                ADJumpUtils.jumpActivityNew(bean.and_url ?: "", "1", mActivity)
            }
        }
    }

    private val mAdapter by lazy { HighJHAllAdapter() }

    override fun showMonthTabs(tabs: MutableList<HighMonthsBean>, currentMonthIndex: Int) {
        hstl_tab.setNewData(tabs as ArrayList<HighMonthsBean>)
        hstl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.selectTabIndex(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // -1 means there is no current month. Index 3 calls selectTabIndex(3, true) and highlights
        // tab 3. -1 calls selectTabIndex(0, false) and highlights tab max(0, -1) = 0.
        if (currentMonthIndex > -1) {
            mPresenter.selectTabIndex(currentMonthIndex, true)
        } else {
            mPresenter.selectTabIndex(0, false)
        }
        // Posted so the highlight is set once the new tabs have been laid out.
        this.hstl_tab.post(Runnable {
            hstl_tab.currentTab = max(0, currentMonthIndex)
        })
    }

    override fun showMonthList(list: MutableList<HighClassPanGroupBean>, currentDayIndex: Int) {
        if (list.isEmpty()) {
            hstl_day_tab.gone()
        } else {
            // The listener is replaced on each new list. A tap clears the flag first, so the
            // smooth scroll it starts cannot pull the highlight to another day on the way.
            hstl_day_tab.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    isUserScroll = false
                    rv_day.smoothScrollToPosition(position)
                }

                override fun onTabReselect(position: Int) {

                }
            })
            // Resets the selection before the new day data replaces the old.
            hstl_day_tab.currentTab = 0
            // Also passes the presenter's nowTime, formatted as yyyy.MM.dd.
            hstl_day_tab.setNewData(list as ArrayList<HighClassPanGroupBean>, TimeUtils.millis2String(mPresenter.nowTime, "yyyy.MM.dd"))
            hstl_day_tab.visible()
        }
        // Set even when the list is empty, so the adapter's empty view replaces the old days.
        mAdapter.setList(list)
        if (currentDayIndex > -1) {
            // Posted so the scroll runs after the adapter and tabs have taken the new list.
            this.hstl_day_tab.post(Runnable {
                isUserScroll = false
                hstl_day_tab.currentTab = currentDayIndex
                rv_day.smoothScrollToPosition(currentDayIndex)
            })
        }
    }

}
