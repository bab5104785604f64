/*
 * Hosts a two-tab message screen: a ViewPager with a personal-message page and a system-message
 * page, bound to a tab strip that shows unread dots. Callers build it through getInstance, which
 * packs the starting tab and both unread flags into the arguments that initView reads back. The
 * adapter serves pages from mFragments, whose order must match titleList. A main-thread EventBus
 * subscriber closes the host activity when one of a fixed set of navigation or profile event
 * strings arrives.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.fragment.MyMessageFragment
import com.lorlezo.module_my.R
import kotlinx.android.synthetic.main.fragment_message.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragment : BaseFragment() {
    private var isSystemMessage = false
    private var personalHasUnRead = false
    private var systemHasUnRead = false
    override fun initLayoutId(): Int {
        return R.layout.fragment_message
    }

    companion object {
        /**
         * The keys written here must match the ones read in initView; both unread flags default to
         * false, so getInstance(true) opens on the system tab with both dots hidden.
         */
        fun getInstance(isSystem: Boolean, systemHasUnRead: Boolean = false, personalHasUnRead: Boolean = false): MessageFragment {
            val fragment = MessageFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_system_message", isSystem)
            bundle.putBoolean("system_has_unread", systemHasUnRead)
            bundle.putBoolean("personal_has_unread", personalHasUnRead)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var titleList = arrayOf("我的消息", "系统消息")
    private var mFragments = ArrayList<Fragment>()
    override fun initView() {
        // Each flag falls back to false when no arguments are set, so a fragment made with the
        // plain constructor opens on tab 0 with no dots.
        isSystemMessage = arguments?.getBoolean("is_system_message") ?: false
        systemHasUnRead = arguments?.getBoolean("system_has_unread") ?: false
        personalHasUnRead = arguments?.getBoolean("personal_has_unread") ?: false
        // Index 0 is the personal page and index 1 is the system page, which matches titleList and
        // the dot indices used below.
        mFragments.add(MyMessageFragment())
        mFragments.add(SystemMessageFragment())
        my_message_viewpager.adapter = MyPagerAdapter(childFragmentManager)
        my_message_viewpager.offscreenPageLimit = 3
        my_message_tab.setViewPager(my_message_viewpager, titleList)
        if (isSystemMessage) {
            my_message_viewpager.currentItem = 1
        }
        if (personalHasUnRead) {
            my_message_tab.showDot(0)
        } else {
            my_message_tab.hideMsg(0)
        }
        if (systemHasUnRead) {
            my_message_tab.showDot(1)
        } else {
            my_message_tab.hideMsg(1)
        }
    }

    private inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList[position]
        }

        override fun getItem(position: Int): Fragment {
            // Returns the stored instance for that position instead of building a new page.
            return mFragments[position]
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: String) {
        // Any of the listed events closes the activity, and any other string is ignored.
        when (event) {
            "jump_shop_list", "jump_course_list", "jump_person_center", "jump_tiku_home",
            "jump_tiku_sheet", "jump_my_course",
            "jump_experience_list", "jump_find_recommend_list", "jump_forum_circle", "perfect_user_info_success" -> {
                finishActivity()
            }
        }
    }
}
