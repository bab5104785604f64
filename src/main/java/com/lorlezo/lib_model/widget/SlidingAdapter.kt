package com.lorlezo.lib_model.widget

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * A ViewPager2 fragment adapter that also names its pages, for the tab strips.
 */
abstract class SlidingAdapter(fragmentManager: FragmentManager?, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager!!, lifecycle) {
    abstract fun getPageTitle(position: Int): CharSequence
}
