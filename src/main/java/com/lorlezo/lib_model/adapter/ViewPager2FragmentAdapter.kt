/*
 * Supplies a fixed list of fragment instances to a ViewPager2 through SlidingAdapter. Each page's
 * item id is the hash code of its fragment. createdIds records the ids handed out by
 * createFragment, and containsItem answers from that set, so the pager can tell which ids still
 * exist. The remaining methods look up fragments by position and forward refresh calls to
 * LazyBaseFragmentForVp2 pages.
 */
package com.lorlezo.lib_model.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.widget.SlidingAdapter
import java.util.ArrayList
import java.util.HashSet

class ViewPager2FragmentAdapter(fragmentManager: FragmentManager?,
                                lifecycle: Lifecycle) : SlidingAdapter(fragmentManager, lifecycle) {
    /**
     * Ids of fragments returned by createFragment, kept in step with the current list by setData.
     */
    private val createdIds = HashSet<Long>()
    var fragments: ArrayList<Fragment> = ArrayList()


    /**
     * Notifies once with an empty list, then refills the list, drops the ids of fragments no
     * longer present from createdIds, and notifies again.
     */
    fun setData(fragmentList: MutableList<Fragment>) {
        LogUtils.d("tester", this, "ViewPager2FragmentAdapter.setData", "fragmentList", fragmentList.size)
        fragments.clear()
        notifyDataSetChanged()
        for (fragment in fragmentList) {
            fragments.add(fragment)
        }
        createdIds.retainAll(fragments.map { it.hashCode().toLong() })
        notifyDataSetChanged()
    }

    /**
     * Two fragments with equal hash codes would share an id.
     */
    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long) = createdIds.contains(itemId)

    override fun getItemCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = "111"

    override fun createFragment(position: Int): Fragment {
        createdIds.add(fragments[position].hashCode().toLong())
        return fragments[position]
    }

    /**
     * Positions beyond the list are ignored, but a negative position still throws; the call only
     * runs for a visible LazyBaseFragmentForVp2.
     */
    fun refreshFragment(position: Int) {
        if (fragments.size > position) {
            val fragment = fragments[position]
            if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                if (fragment.isUserVisible) {
                    fragment.onFragmentFirstVisible()
                }
            }
        }
    }

    fun resetAllFragmentRefreshState() {
        if (fragments.size > 0) {
            for (fragment in fragments) {
                if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                    fragment.resetFirstVisible()
                }
            }
        }
    }

    fun resetAllPauseFragmentRefreshState() {
        if (fragments.size > 0) {
            for (fragment in fragments) {
                if (fragment is LazyBaseFragmentForVp2<*, *, *>) {
                    fragment.resetPauseFirstVisible()
                }
            }
        }
    }

    /**
     * Returns null for positions at or beyond the size instead of throwing.
     */
    fun getFragment(position: Int) = if (fragments.size > position) {
        fragments[position]
    } else {
        null
    }
}
