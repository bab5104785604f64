/*
 * Shows one user's profile page as the view side of UserHomepageContract. Values arrive as
 * ready-made strings through the set methods and are written straight into the views. getPresenter
 * hands mPresenter to BasePresenterFragment. initView wires the back and follow buttons.
 * setTabData builds the comment pager from paired lists of tab titles and child fragments.
 */
package com.lorlezo.lib_comment.fragment

import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.contract.UserHomepageContract
import com.lorlezo.lib_comment.presenter.UserHomePagePresenter
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.CommonPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.UserUtils
import kotlinx.android.synthetic.main.fragment_user_homepage.*

/**
 * A user's homepage: avatar, name, direction, follow button and counts, and the user's comments
 * in one tab per question-bank tab.
 */
class UserHomePageFragment : BasePresenterFragment<String, UserHomepageContract.View, UserHomepageContract.Presenter>(),
    UserHomepageContract.View {
    // Kept as the concrete presenter type so the follow tap can call changeFollowStatus on it
    // directly; getPresenter returns this same instance to the base class.
    private val mPresenter = UserHomePagePresenter()

    override fun getPresenter(): IPresenter<UserHomepageContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_user_homepage

    override fun initView() {
        super.initView()
        rl_back.clickWithTrigger { finishActivity() }
        tv_follow.clickWithTrigger {
            // Taps made while logged out are dropped here without any prompt.
            if (UserUtils.isLogin()) mPresenter.changeFollowStatus()
        }
    }

    override fun setUserIcon(userIcon: String) {
        GlideApp.with(mActivity).load(userIcon).apply(GlideHelp.userIconOptions()).into(iv_user_icon)
    }

    override fun setOfficialIcon(isOfficial: String) {
        // isOfficial is a type code in string form; UserUtils.getIsOfficialByType turns it into
        // the yes/no that shows or hides the badge.
        if (UserUtils.getIsOfficialByType(isOfficial)) iv_official.visible() else iv_official.gone()
    }

    override fun setUserNick(nickName: String) {
        tv_user_nick.text = nickName
    }

    override fun setPostgraduateName(name: String) {
        tv_postgraduate_name.text = name
    }

    override fun setIsFollow(isFollowStr: String) {
        // The caller passes the button's label itself, not a boolean, so this only copies text.
        tv_follow.text = isFollowStr
    }

    override fun setFollowCount(followCount: String) {
        // The count is shown as given, after a fixed prefix, with no number formatting; an empty
        // string leaves only the prefix.
        tv_follow_count.text = "粉丝 $followCount"
    }

    override fun setCommentCount(commentCount: String) {
        tv_comment_count.text = "留言 $commentCount"
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // tabList and mFragmentList are matched by index, so title i labels fragment i.
        // childFragmentManager is used because the pages are nested inside this fragment.
        vp_user_home.adapter = CommonPagerAdapter(childFragmentManager, tabList.toTypedArray(), mFragmentList)
        // The tab strip gets the same titles and needs the adapter set on the pager first.
        tab_user_home.setViewPager(vp_user_home, tabList.toTypedArray())
    }

    override fun setShowFollow(isShow: Boolean) {
        // gone() rather than invisible, so a hidden follow button takes no space in the layout.
        if (isShow) tv_follow.visible() else tv_follow.gone()
    }
}
