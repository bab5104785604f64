/*
 * Hosts three RegulateFragment pages in a ViewPager2 under a sliding tab strip, and passes each
 * page the app id and app type this fragment was created with. initView builds the page list and
 * adapter, then registers a page-change callback. The presenter later supplies the tab titles
 * through setTabData, which binds the tab strip to the same pager. On each page selection the tab
 * strip is restyled and the soft keyboard is hidden, and onDestroyView unregisters the callback
 * before the base teardown runs.
 */
package com.lorlezo.module_tiku.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.DispensingNewsActivity
import com.lorlezo.module_tiku.contract.DispensingNewsContract
import com.lorlezo.module_tiku.presenter.DispensingNewsPresenter
import java.lang.ref.WeakReference

class DispensingNewsFragment : BasePresenterFragment<String, DispensingNewsContract.View, DispensingNewsContract.Presenter>(), DispensingNewsContract.View {


    companion object {
        /**
         * Both values go into the arguments bundle under "app_id" and "app_type", which is where
         * initView reads them back. Either value may be null and is passed on to every page as it
         * is.
         */
        fun getInstance(appId: String?, appType: String?): DispensingNewsFragment {
            val dispensingFragment = DispensingNewsFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            dispensingFragment.arguments = bundle
            return dispensingFragment
        }
    }

    private val mPresenter = DispensingNewsPresenter()

    override fun getPresenter(): IPresenter<DispensingNewsContract.View> = mPresenter

    private lateinit var mFragments: MutableList<Fragment>
    private lateinit var mViewPagerAdapter: ViewPager2FragmentAdapter
    private lateinit var mPageChangeLis: PageChange

    override fun initLayoutId(): Int = R.layout.fragment_dispensing_news

    override fun initView() {
        super.initView()
        (mActivity as DispensingNewsActivity).setDefaultTitle(getString(R.string.dispensing_news))
        mFragments = mutableListOf()
        val appId = arguments?.getString("app_id")
        val appType = arguments?.getString("app_type")
        // Pages are added with type 1, 3, 2 in that order, so position 1 shows type 3, and the
        // titles given to setTabData must follow this order.
        mFragments.add(RegulateFragment.getInstance(1, appId, appType))
        mFragments.add(RegulateFragment.getInstance(3, appId, appType))
        mFragments.add(RegulateFragment.getInstance(2, appId, appType))
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        mViewPagerAdapter.setData(mFragments)
        requireView().findViewById<ViewPager2>(R.id.news_viewpager).adapter = mViewPagerAdapter
        // Three pages on each side is more than this pager holds, so all three pages stay created
        // while the user switches tabs.
        requireView().findViewById<ViewPager2>(R.id.news_viewpager).offscreenPageLimit = 3
        mPageChangeLis = PageChange(this)
        requireView().findViewById<ViewPager2>(R.id.news_viewpager).registerOnPageChangeCallback(mPageChangeLis)
    }

    override fun setTabData(list: Array<String>) {
        // The tab count comes from list, and titles map to pager positions by index.
        requireView().findViewById<SlidingTabLayout2>(R.id.news_tab)?.setViewPager(requireView().findViewById<ViewPager2>(R.id.news_viewpager),list)
    }

    /**
     * Forwards each selected position to the fragment's private onPageSelect, and does nothing if
     * that fragment reference is null.
     */
    class PageChange(f: DispensingNewsFragment) : ViewPager2.OnPageChangeCallback(){
        val fragment: DispensingNewsFragment? = WeakReference<DispensingNewsFragment>(f).get()
        override fun onPageSelected(position: Int) {
            fragment?.onPageSelect(position)
        }
    }

    override fun onDestroyView() {
        // The guard covers a view that is destroyed before initView assigned the callback.
        // Unregistering before super.onDestroyView keeps requireView usable here.
        if (::mPageChangeLis.isInitialized){
            requireView().findViewById<ViewPager2>(R.id.news_viewpager)?.unregisterOnPageChangeCallback(mPageChangeLis)
        }
        super.onDestroyView()
    }

    private fun onPageSelect(position: Int) {
        // Passes the selected position and the tab strip to CommonUtils.setTabStyle18To15, so the
        // styling follows the current page.
        CommonUtils.setTabStyle18To15(requireView().findViewById<SlidingTabLayout2>(R.id.news_tab), position)
        KeyboardUtils.hideSoftInput(mActivity)
    }

}
