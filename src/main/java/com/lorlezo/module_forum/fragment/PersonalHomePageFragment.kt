/*
 * Shows a forum user's profile header and one tab listing that user's posts. initView pads the
 * title bar for the status bar and wires the back button, then initData asks the presenter for the
 * circle user info. showUserInfo, the contract's View method, takes a CircleUserInfoBean and fills
 * in the avatar, nickname, badge and school. It then builds a post list fragment from the
 * presenter's category_id, appId, appType and toUserID and binds it to the tab strip and view
 * pager.
 */
package com.lorlezo.module_forum.fragment

import androidx.fragment.app.Fragment
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleUserInfoBean
import com.lorlezo.lib_model.extensions.changeCorrectFormat
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewPaddingStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.PersonalHomePageContract
import com.lorlezo.module_forum.presenter.PersonalHomePagePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_personal_homepage.*

class PersonalHomePageFragment : BasePresenterFragment<String, PersonalHomePageContract.View, PersonalHomePageContract.Presenter>(), PersonalHomePageContract.View {
    // Keeps the last bean given to showUserInfo, and stays null until that method runs.
    private var mUserInfoBean: CircleUserInfoBean?=null
    // Created along with the fragment; getPresenter returns this same instance, so the base class
    // and the direct calls here act on one object.
    private var mPresenter = PersonalHomePagePresenter()
    override fun getPresenter(): IPresenter<PersonalHomePageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_personal_homepage
    }

    override fun initView() {
        super.initView()
        rt_title_layout.topNewPaddingStatusBarHeight()
        addListener()
    }

    override fun initData() {
        super.initData()
        // Starts the load only after initView has set up the views; the results are drawn in
        // showUserInfo.
        mPresenter.getCircleUserInfo()
    }

    private fun addListener() {
        iv_back.clickWithTrigger {
            finishActivity()
        }
    }

    override fun showUserInfo(circleUserInfoBean: CircleUserInfoBean) {
        mUserInfoBean = circleUserInfoBean
        GlideApp.with(mActivity)
                .load(circleUserInfoBean.avatar.changeCorrectFormat())
                .into(user_user_icon)
        tv_user_name.text=circleUserInfoBean.nickname
        // is_official chooses the badge drawable: "1", "2" and "3" each map to their own icon, and
        // any other value, including an empty string, hides the badge.
        when(circleUserInfoBean.is_official){
            "1"->{
                // The badge drawable comes through SkinManager rather than straight from the
                // resources.
                GlideApp.with(mActivity)
                        .load(SkinManager.get().getDrawable(R.drawable.icon_official))
                        .into(iv_official)
                iv_official.visible()
            }
            "2"->{
                GlideApp.with(mActivity)
                        .load(SkinManager.get().getDrawable(R.drawable.icon_schoolmate))
                        .into(iv_official)
                iv_official.visible()
            }
            "3"->{
                GlideApp.with(mActivity)
                        .load(SkinManager.get().getDrawable(R.drawable.icon_senior))
                        .into(iv_official)
                iv_official.visible()
            }
            else->{
                iv_official.gone()
            }
        }
        // The school line is hidden when UserUtils.getIsOfficialLager accepts is_official or when
        // colleges_name is empty; for example, colleges_name "" hides it whatever the badge.
        if (UserUtils.getIsOfficialLager(circleUserInfoBean.is_official)||circleUserInfoBean.colleges_name.isEmpty()) {
            tv_user_school.gone()
        } else {
            tv_user_school.text =circleUserInfoBean.colleges_name
            tv_user_school.visible()
        }
        val fragments = ArrayList<Fragment>()
        // The single tab shows this user's posts, with hideSend set and big_user_id taken from the
        // presenter's toUserID.
        fragments.add(ForumItemChildFragment.getInstance(mPresenter.category_id,
                "",
                "1",
                mPresenter.appId,
                mPresenter.appType,
                hideSend = true,
                big_user_id = mPresenter.toUserID
        ))
        val titles = arrayListOf<String>("帖子")
        // One title is paired with one fragment; each call to showUserInfo builds a new list and
        // binds it again.
        common_tab.setViewPager(view_pager, titles.toTypedArray(), mActivity, fragments)
    }


}
