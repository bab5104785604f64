package com.lorlezo.module_tiku_online.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.test_center.QuestionTestCenterDetailFragment
import com.lorlezo.module_tiku_online.fragment.test_center.TestCenterAllQuestionFragment

/**
 * Pages of the test centre: one per test point, and the type "120" entry (all real questions of
 * the points) as the overview page.
 */
class TestCenterFragmentAdapter(private val list: List<QuestionBean>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment =
        if (list[position].type == "120") TestCenterAllQuestionFragment() else QuestionTestCenterDetailFragment.getInstance(position)

    override fun getCount(): Int = list.size
}
