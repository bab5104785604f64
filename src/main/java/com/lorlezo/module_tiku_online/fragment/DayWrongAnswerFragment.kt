/*
 * Hosts a ViewPager with a SlidingTabLayout for day-based wrong answers. The presenter supplies
 * the tab titles and page fragments through setTabData, which attaches the pager adapter, binds
 * the tab strip and styles the first tab. After that, the listener from initView restyles the tab
 * whenever a page is selected.
 */
package com.lorlezo.module_tiku_online.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.DayWrongAnswerContract
import com.lorlezo.module_tiku_online.presenter.DayWrongAnswerPresenter

class DayWrongAnswerFragment : RealVisibleHintBaseFragment<String, DayWrongAnswerContract.View,
        DayWrongAnswerContract.Presenter>(), DayWrongAnswerContract.View {

    private var mPresenter = DayWrongAnswerPresenter()

    override fun getPresenter(): DayWrongAnswerPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_day_wrong_answer
    }

    override fun initView() {
        // Only page selection matters here; the scroll callbacks are left empty on purpose.
        requireView().findViewById<ViewPager>(R.id.vp_d_w).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout>(R.id.stl_d_w), position)
            }
        })
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // Child fragments are created through childFragmentManager, so this fragment owns their
        // lifecycle. The same title array feeds both the adapter and the tab strip.
        requireView().findViewById<ViewPager>(R.id.vp_d_w).adapter = CommonPagerAdapter(childFragmentManager, tabList.toTypedArray(), mFragmentList)
        requireView().findViewById<SlidingTabLayout>(R.id.stl_d_w).setViewPager(requireView().findViewById<ViewPager>(R.id.vp_d_w),
                tabList.toTypedArray())
        // The first tab is styled directly so the starting page looks selected before any page
        // change fires the listener.
        CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout>(R.id.stl_d_w), 0)
    }

}
