/*
 * Shows a single list of invited people with their avatar, nickname, time and reward days.
 * initView offsets the title bar, wires the back button and builds the list's adapter. The
 * presenter later pushes data through showInvitationList, which swaps in the whole list. That
 * method depends on initView having already attached the adapter.
 */
package com.lorlezo.module_my.fragment

import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDNoLastHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.InviteFriendsAllContract
import com.lorlezo.module_my.presenter.InviteFriendsAllPresenter
import kotlinx.android.synthetic.main.fragment_invite_friends_all.*

class InviteFriendsAllFragment : BasePresenterFragment<String, InviteFriendsAllContract.View, InviteFriendsAllContract.Presenter>(), InviteFriendsAllContract.View{
    private var mPresenter = InviteFriendsAllPresenter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_invite_friends_all
    }

    override fun getPresenter(): IPresenter<InviteFriendsAllContract.View> {
        return mPresenter
    }

    override fun initView() {
        rl_title.topNewMarginStatusBarHeight()
        iv_back.clickWithTrigger {
            finishActivity()
        }
        initPersonRecycler()
    }
    private fun initPersonRecycler(){
        // Adds a divider that is 1dp thick and uses the gray_eaeaea colour.
        rv_i_f_a_person.addItemDecoration(RecyclerDNoLastHelper(resources.getDimensionPixelSize(R.dimen.dp_1),resources.getColor(R.color.gray_eaeaea)))
        rv_i_f_a_person.linear().adapter(object : BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>(R.layout.adapter_invite_friends) {
            override fun convert(holder: BaseViewHolder, item: InvitationPersonChildBean) {
                GlideApp.with(mActivity).load(item.avatar)
                        .apply(GlideHelp.userIconOptions())
                        .into(holder.getView<ImageView>(R.id.adapter_user_icon))
                holder.setText(R.id.adapter_user_nick,item.nickname)
                holder.setText(R.id.adapter_time,item.ctime)
                // A null or empty reward_num is treated as "0", so only a non-zero reward shows as
                // "+N天". For example, "3" shows "+3天" and null shows nothing. The else branch
                // clears the text because recycled rows would otherwise keep an earlier item's
                // value.
                if (item.reward_num.checkNullOrEmptyReturn0() != "0"){
                    holder.setText(R.id.adapter_add_day,"+${item.reward_num}天")
                }else{
                    holder.setText(R.id.adapter_add_day,"")
                }
            }
        })
    }

    // The cast relies on the adapter set in initPersonRecycler. setList replaces every row instead
    // of appending.
    override fun showInvitationList(list: List<InvitationPersonChildBean>) {
        (rv_i_f_a_person.adapter as BaseQuickAdapter<InvitationPersonChildBean,BaseViewHolder>).setList(list)
    }
}
