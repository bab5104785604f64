/*
 * Builds the tabs for the user's own comments, with one CommentFragment per tab and titles and
 * fragments appended in parallel so that title i belongs to fragment i. Question tabs come from
 * the current app type's configuration, and only those marked shown with a type other than "1",
 * "2" or "8" are kept. When the activity was started with where_from "1", two more tabs are added
 * for experience and circle. initView reads the intent before initTab runs, and builds the pager
 * only after both lists are filled.
 */
package com.lorlezo.lib_comment.fragment

import androidx.fragment.app.Fragment

import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.contract.MyCommentContract
import com.lorlezo.lib_comment.presenter.MyCommentPresenter
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils

import kotlinx.android.synthetic.main.fragment_personal_my_comment.*

class MyCommentFragment : RealVisibleHintBaseFragment<String , MyCommentContract.View,MyCommentContract.Presenter>(), MyCommentContract.View{

    private var mPresenter: MyCommentPresenter =  MyCommentPresenter()

    override fun getPresenter(): MyCommentPresenter {
        return mPresenter
    }




    override fun initLayoutId(): Int {
        return R.layout.fragment_personal_my_comment
    }

    override fun initView() {
        // A missing extra becomes "0", which leaves out the experience and circle tabs.
        whereFrom = mActivity.intent.getStringExtra("where_from") ?: "0"
        initTab()
        // Both arrays are complete at this point, because initTab has already run.
        personal_my_comment_viewpager.adapter = CommonPagerAdapter(childFragmentManager, mTabEntities.toTypedArray(),mFragments)
        personal_my_comment_tab.setViewPager(personal_my_comment_viewpager, mTabEntities.toTypedArray())
    }
    lateinit var tabList: List<QuestionTab>
    private var mFragments: ArrayList<Fragment> = ArrayList()
    private var whereFrom = "0"
    private fun initTab() {
        val questionTab = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.getCurrentAppType()?:"")
        // When the helper returns no tab config, the loop is skipped and only the optional extra
        // tabs can appear.
        questionTab?.question_tab?.forEach {
            // For example, a tab with is_show "1" and type "3" is kept, while one with type "2" or
            // is_show "0" is skipped.
            if ("1" == it.is_show && "1" != it.type && "8" != it.type && it.type != "2") {
                mTabEntities.add(it.value)
                // Each tab opens in "my" mode with its key and type and an empty chapter_id, so it
                // is not tied to one chapter.
                mFragments.add(CommentFragment.newInstance(it.key,"my",tab_type = it.type, chapter_id = ""))
            }
        }
        if ("1" == whereFrom) {
            mTabEntities.add("经验")
            // The experience and circle tabs use fixed tab_types "103" and "102". Their user id is
            // looked up from the detail app id.
            mFragments.add(CommentFragment.newInstance("experience","my", tab_type = "103", user_id = UserUtils.getUserIDByAppId( detailAppId("")), chapter_id = "" ))
            mTabEntities.add("圈子")
            mFragments.add(CommentFragment.newInstance("circle","my", tab_type = "102", user_id = UserUtils.getUserIDByAppId(detailAppId("")), chapter_id = ""))
        }
    }
    // Holds the tab titles in the same order as mFragments.
    var mTabEntities: ArrayList<String> = ArrayList<String>()

}
