/*
 * Feeds a ViewPager from two parallel lists: fragments by position and category names as page
 * titles. Neither setter notifies the adapter, so callers must trigger a refresh, and titleList
 * needs an entry for every position in contentList.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorlezo.lib_model.bean.find.Category
import java.util.ArrayList

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var titleList: ArrayList<Category> = ArrayList()
    var contentList: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return contentList[position]
    }

    override fun getCount(): Int {
        return contentList.size
    }

    /**
     * Reads the title at the same index as the fragment and throws if titleList is shorter.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].cate_name
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list.
     */
    fun setTitleData(titleList: List<Category>) {
        this.titleList.clear()
        this.titleList.addAll(titleList)
    }
    fun setContentData(contentList: List<Fragment>) {
        this.contentList.clear()
        this.contentList.addAll(contentList)
    }

}
