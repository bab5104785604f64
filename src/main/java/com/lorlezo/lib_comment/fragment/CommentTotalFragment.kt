/*
 * Hosts a two-page pager with the user's published comments and the user's collected comments.
 * initView builds both fragments, attaches the pager and tab strip, then registers a page
 * listener. When a page is selected, the listener restyles the tab and changes the host activity's
 * right toolbar action. Page 0 hides it, and any other page shows "按时间", which forwards to the
 * collection fragment's toCommentByTime. The host activity must be a BaseFragmentActivity, because
 * the listener casts to it.
 */
package com.lorlezo.lib_comment.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.CommonUtils

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_comment_total.*

class CommentTotalFragment : BaseFragment() {

    private var mAdapter: CommonPagerAdapter? = null
    // Titles are matched to fragments by index: index 0 is MyCommentFragment and index 1 is the
    // collection fragment.
    private var titleList = arrayOf("我发布的评论", "我收藏的评论")
    private val mFragments: ArrayList<Fragment> = ArrayList()

    private var appId = ""
    private var appType = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_comment_total
    }

    override fun initView() {
        // appId and appType are read first so that they can be passed into the collection
        // fragment.
        appId = detailAppId("")
        appType = detailAppType("")
        mFragments.add(MyCommentFragment())
        // Kept in a field as well as in the list, so that the toolbar action can reach it later.
        commentFragment = CommentCollChapterFragment.newInstance(appId, appType)
        if(commentFragment!=null){
            mFragments.add(commentFragment!!)
        }
        mAdapter = CommonPagerAdapter(childFragmentManager, titleList, mFragments)
        my_viewpager.adapter = mAdapter
        my_tab.setViewPager(my_viewpager, titleList)
        // Styles the tab strip for page 0, which is the page shown first.
        CommonUtils.setTabStyle(my_tab, 0)
        addListener()
        initData()
    }

    private fun addListener() {
        my_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyle(my_tab, position)
                // Page 0 shows the published comments, which have no time-sort action.
                if (position == 0) {
                    (mActivity as BaseFragmentActivity).setHideRightIcon()
                } else {
                    (mActivity as BaseFragmentActivity).setDefaultRightText("按时间",R.color.blue_3982f7, Consumer<Any> {
                        commentFragment?.toCommentByTime()
                    })
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    // Nullable and set only in initView. The click lambda uses a safe call, so a tap before then
    // does nothing.
    private var commentFragment:CommentCollChapterFragment?=null

}
