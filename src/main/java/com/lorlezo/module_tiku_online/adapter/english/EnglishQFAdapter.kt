/*
 * Pages question fragments in a ViewPager, one ItemEQFragment per position, with the page count
 * fixed from the list size at construction.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.module_tiku_online.fragment.english.ItemEQFragment

class EnglishQFAdapter(list: List<EnQuestionBean>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    var mQuestionList = ArrayList<EnQuestionBean>()
    var countSize = 0

    init {
        // The list must be an ArrayList or this cast throws; the same instance is kept, not
        // copied.
        mQuestionList = list as ArrayList<EnQuestionBean>
        countSize = mQuestionList.size
    }

    override fun getItem(position: Int): Fragment {
        return ItemEQFragment.getInstance(position)
    }

    override fun getCount(): Int {
        return countSize
    }

    override fun saveState(): Parcelable? {
        // Clears the saved fragment states in the bundle, so after a restore the pages are rebuilt
        // through getItem instead of from saved state.
        val bundle = super.saveState() as? Bundle
        bundle?.putParcelable("states", null)
        return bundle
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes every page be recreated on notifyDataSetChanged.
        return POSITION_NONE
    }
}
