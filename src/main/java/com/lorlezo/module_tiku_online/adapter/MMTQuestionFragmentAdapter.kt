/*
 * Supplies one question fragment per page of a ViewPager. Every page uses the same fragment class,
 * chosen by type. Each fragment gets only its position and type, not the QuestionBean. The page
 * count is fixed at construction from the list size. Saved per-fragment state is dropped, and
 * every page is reported as changed, so pages are rebuilt rather than restored.
 */
package com.lorlezo.module_tiku_online.adapter

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTChoiceQuestionFragment
import com.lorlezo.module_tiku_online.fragment.man_machine_test.MMTChoiceTwoQuestionFragment

/**
 * Type 1 selects MMTChoiceQuestionFragment for every page, and any other value selects
 * MMTChoiceTwoQuestionFragment.
 */
class MMTQuestionFragmentAdapter(type:Int,list: List<QuestionBean>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    var mQuestionList = ArrayList<QuestionBean>()
    var type = 1
    var countSize = 0 // ViewPager的count个数
    init {
        this.type=type
        mQuestionList = list as ArrayList<QuestionBean>
        // Later changes to mQuestionList leave the page count unchanged unless countSize is also
        // updated.
        countSize = mQuestionList.size
    }

    override fun getItem(position: Int): Fragment {
        return if (type == 1) {
            MMTChoiceQuestionFragment.getInstance(position, type)
        } else {
            MMTChoiceTwoQuestionFragment.getInstance(position, type)
        }
    }

    override fun getCount(): Int {
        return countSize
    }

    override fun saveState(): Parcelable? {
        var bundle: Bundle? = super.saveState() as? Bundle
        if (bundle != null) {
            // Stores null under the "states" key in the base bundle, so fragments come back from
            // the bundle without their own saved state.
            bundle!!.putParcelable("states", null)
        } // Never maintain any states from the base class, just null it out
        return bundle
    }
    /**
     * Returning POSITION_NONE makes the ViewPager destroy and recreate every page on
     * notifyDataSetChanged instead of keeping existing fragments.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
