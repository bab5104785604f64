/*
 * Pages a fixed set of fragments, with tab titles taken from titleList at the same index, so
 * titleList must hold at least as many entries as fragmentList. destroyItem does nothing, so pages
 * are never removed as the pager scrolls. clear removes them all at once by the tags
 * FragmentPagerAdapter gives them. clear needs the FragmentManager from the three-argument
 * constructor; after the one-argument constructor it finds and removes nothing.
 */
package com.lorlezo.lib_model.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import com.flyco.tablayout.listener.CustomTabEntity

class TabCommonPagerAdapter : FragmentPagerAdapter {
    var titleList = arrayListOf<CustomTabEntity>()
    var fragmentList = arrayListOf<Fragment>()

    private var mFragmentManager: FragmentManager? = null
    private var mCurTransaction: FragmentTransaction? = null

    constructor(fm: FragmentManager, titleList: ArrayList<CustomTabEntity>, fragmentList: ArrayList<Fragment>) : super(fm) {
        this.mFragmentManager = fm
        this.titleList = titleList
        this.fragmentList = fragmentList
    }


    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titleList[position].tabTitle
    }

    constructor(fm: FragmentManager) : super(fm)

    fun setTitleData(titleList: ArrayList<CustomTabEntity>) {
        this.titleList = titleList
    }

    /**
     * Fills the existing list in place, so outside references to fragmentList see the change;
     * passing fragmentList itself empties it.
     */
    fun setContentData(contentList: List<Fragment>) {
        fragmentList.clear()
        fragmentList.addAll(contentList)
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Pages are kept; nothing is destroyed here.
    }

    fun clear(container: ViewGroup) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager?.beginTransaction()
        }
        for (i in 0 until fragmentList.size) {
            // getItemId returns the position by default, so the tag for page i is
            // "android:switcher:<container id>:i".
            val name = makeFragmentName(container.id, getItemId(i))
            var fragment = mFragmentManager?.findFragmentByTag(name)
            if (fragment != null) {
                mCurTransaction?.remove(fragment)
            }
        }
        // The removals run synchronously, even after state has been saved; the transaction is then
        // reset so the next call starts a new one.
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
    }

    /**
     * @see FragmentPagerAdapter
     */
    private fun makeFragmentName(viewId: Int, id: Long): String {
        return "android:switcher:$viewId:$id"
    }
}
