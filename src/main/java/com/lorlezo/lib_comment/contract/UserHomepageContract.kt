/*
 * MVP contract for a user profile page. The view takes every profile field as a string, and builds
 * its tabs from a title list and a fragment list. The presenter's only action toggles the follow
 * state.
 */
package com.lorlezo.lib_comment.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface UserHomepageContract {

    interface View : IBaseView {
        fun setUserIcon(userIcon: String) //用户头像
        /**
         * Takes a string flag, not a Boolean, so the view decides how to read its value.
         */
        fun setOfficialIcon(isOfficial: String) //是否展示官方标签
        fun setUserNick(nickName: String) //用户昵称
        fun setPostgraduateName(name: String) //用户考研方向
        fun setIsFollow(isFollowStr: String) //是否已关注
        fun setFollowCount(followCount: String) //关注数量
        fun setCommentCount(commentCount: String) //留言数量
        fun setTabData(
            tabList: ArrayList<String>,
            mFragmentList: ArrayList<Fragment>
        ) //初始化 Tab Fragment
        fun setShowFollow(isShow : Boolean) //是否展示关注布局
    }

    interface Presenter : IPresenter<View> {
        fun changeFollowStatus() //切换关注状态
    }
}
