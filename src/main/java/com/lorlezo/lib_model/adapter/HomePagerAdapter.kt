/*
 * Feeds fragments to a pager from one in-memory list filled through addFragment. getItem and
 * getCount both read that list. getFragment returns the same list object, so changes made through
 * it affect the count.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePagerAdapter(var manager: FragmentManager) : FragmentPagerAdapter(manager) {

    var mFragmentList: ArrayList<Fragment> = arrayListOf()

    override fun getItem(position: Int): Fragment {
        return mFragmentList.get(position)
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    fun getFragment(): ArrayList<Fragment> {
        return mFragmentList
    }
}
