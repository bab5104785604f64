/*
 * Lists the forum users the current user follows, reusing the adapter_invite_friends row layout
 * for the avatar and nickname. MyFollowPresenter fills the list through showFollowList. Tapping a
 * row opens that user's home page through ARouterUtils.
 */
package com.lorlezo.module_my.fragment

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.MyFollowData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyFollowContract
import com.lorlezo.module_my.presenter.MyFollowPresenter
import kotlinx.android.synthetic.main.fragment_my_follow.*

/**
 * 我的关注：我在论坛关注的用户，点开进入其主页
 */
class MyFollowFragment : BasePresenterFragment<String, MyFollowContract.View, MyFollowContract.Presenter>(), MyFollowContract.View {
    private val mPresenter = MyFollowPresenter()
    private val mAdapter = object : BaseQuickAdapter<MyFollowData, BaseViewHolder>(R.layout.adapter_invite_friends) {
        override fun convert(holder: BaseViewHolder, item: MyFollowData) {
            // The avatar uses the shared user-icon options from GlideHelp.
            GlideApp.with(mActivity).load(item.avatar).apply(GlideHelp.userIconOptions()).into(holder.getView<ImageView>(R.id.adapter_user_icon))
            holder.setText(R.id.adapter_user_nick, item.nickname)
        }
    }

    override fun getPresenter(): IPresenter<MyFollowContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_my_follow

    override fun initView() {
        rv_my_follow.linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView())
        mAdapter.setOnItemClickListener { _, _, position ->
            val user = mAdapter.data[position]
            // Every argument comes straight from the tapped row's MyFollowData; nothing is loaded
            // before navigating.
            ARouterUtils.goToUserHomeActivity(user.avatar, user.big_user_id, user.nickname, user.colleges_name, user.postgraduate_name, user.big_user_id, user.is_official)
        }
    }

    override fun showFollowList(list: List<MyFollowData>) {
        // setList replaces the rows. The presenter sends an empty list on error, which brings up
        // the placeholder.
        mAdapter.setList(list)
    }
}
