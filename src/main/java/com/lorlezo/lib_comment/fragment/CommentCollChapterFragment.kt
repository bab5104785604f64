/*
 * Builds a tabbed pager of CommentSubjectFragment pages for one app id and app type. newInstance
 * stores both values in the arguments, and initView reads them back. initView keeps only the shown
 * question tabs of allowed types, creates one page per kept tab and wires titles and pages into a
 * pager and tab strip. toCommentByTime forwards to the page of the currently selected tab.
 */
package com.lorlezo.lib_comment.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import kotlinx.android.synthetic.main.fragment_my_comment_coll_child.*

/**
 * 评论收藏
 */
class CommentCollChapterFragment : BaseFragment() {

    companion object {
        /**
         * Stores the values under the keys app_id and app_type, which initView reads back, so the
         * values survive fragment re-creation.
         */
        fun newInstance(appId: String, appType: String): CommentCollChapterFragment {
            val fragment = CommentCollChapterFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var mAdapter: CommonPagerAdapter? = null
    // Index-aligned with the titles built in initView: entry i is the page for tab i, which
    // toCommentByTime relies on.
    private var mFragmentList = arrayListOf<Fragment>()
    private var appId = ""
    private var appType = ""
    override fun initLayoutId(): Int {
        return R.layout.fragment_my_comment_coll_child
    }

    override fun initView() {
        // Raw argument values pass through detailAppId and detailAppType even when the arguments
        // are null.
        appId = arguments?.getString("app_id").detailAppId()
        appType = arguments?.getString("app_type").detailAppType()
        val questionTab =
            TiKuOnLineHelper.getQuestionTab(appType)
        val titlesList = mutableListOf<String>()
        questionTab?.question_tab?.forEach { item ->
            if ("1" == item.is_show) {
                if ("1" != item.type
                    && "8" != item.type && "2" != item.type
                ) {
                    titlesList.add(item.value)
                    // Title and page are added in the same step, so the two lists keep the same
                    // indices.
                    mFragmentList.add(
                        CommentSubjectFragment.newInstance(
                            appId, appType,
                            item.type, item.key
                        )
                    )
                }
            }
        }
        val titles = titlesList.toTypedArray()
        mAdapter = CommonPagerAdapter(childFragmentManager, titles, mFragmentList)
        my_comment_viewpager.adapter = mAdapter!!
        // Binds the tab strip to the pager with the same titles array the adapter got.
        my_comment_coll_child_tab.setViewPager(my_comment_viewpager, titles)
    }

    fun toCommentByTime() {
        // getOrNull turns an out-of-range tab index, such as when there are no tabs, into null.
        // The type check then fails, so nothing is called.
        mFragmentList.getOrNull(my_comment_coll_child_tab.currentTab).let {
            if (it is CommentSubjectFragment) {
                it.toCommentByTime()
            }
        }
    }

}
