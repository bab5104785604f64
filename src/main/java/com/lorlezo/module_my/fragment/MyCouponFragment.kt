/*
 * Hosts the three coupon lists (unused, used, invalid) in a ViewPager tied to a tab strip.
 * titleList and mFragments are matched by index, so the tab at position n shows fragment n.
 */
package com.lorlezo.module_my.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_message.*

class MyCouponFragment : BaseFragment() {
    private var titleList = arrayOf("未使用", "已使用", "已失效")
    private var mFragments: ArrayList<Fragment> = ArrayList()
    private val mFragment1 = MyCouponUnUseFragment()
    private val mFragment2 = MyCouponUseFragment()
    private val mFragment3 = MyCouponAbandonedFragment()

    override fun initLayoutId(): Int {
        return R.layout.fragment_message
    }

    override fun initView() {
        mFragments.add(mFragment1)
        mFragments.add(mFragment2)
        mFragments.add(mFragment3)

        // The child fragment manager is used because the pages are nested inside this fragment.
        my_message_viewpager.adapter = MyPagerAdapter(childFragmentManager!!)
        // A limit of 3 on each side covers all three pages, so no page is destroyed when the user
        // switches tabs.
        my_message_viewpager.offscreenPageLimit = 3
        my_message_tab.setViewPager(my_message_viewpager, titleList)
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            // The page count comes from mFragments, so titleList needs at least as many entries or
            // getPageTitle goes out of range.
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
