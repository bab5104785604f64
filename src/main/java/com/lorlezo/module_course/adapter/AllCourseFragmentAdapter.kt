/*
 * Supplies a ViewPager with one CourseHomeItemFragment per course tab, created from its position
 * alone, with the page count taken from the tab list that init replaces.
 */
package com.lorlezo.module_course.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.module_course.fragment.CourseHomeItemFragment

class AllCourseFragmentAdapter(fm: FragmentManager) :  FragmentStatePagerAdapter(fm) {

    var tabList = arrayListOf<CourseHomeTabBean>()

    fun init(tabList:List<CourseHomeTabBean>){
        this.tabList = tabList as ArrayList<CourseHomeTabBean>
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        return CourseHomeItemFragment.getInstance(position)
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as? Bundle
        // Overwrites whatever the superclass stored under "states" with null, so fragment states
        // are not carried in the saved bundle.
        bundle?.putParcelable("states", null)
        return bundle
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting POSITION_NONE for every page makes the pager rebuild all pages after each
        // notifyDataSetChanged, including the one in init.
        return POSITION_NONE
    }
}
