/*
 * Shows every member of a group buy in a list. getInstance stores the members as a JSON string
 * argument. showMemberList parses that string with Gson into GroupInfoOfMember items shown by an
 * inline BaseQuickAdapter. The presenter is only handed to the base class through getPresenter;
 * this fragment does not call it.
 */
package com.lorlezo.module_find.fragment

import android.os.Bundle
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GroupInfoOfMember
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.AllGroupMemberContract
import com.lorlezo.module_find.presenter.AllGroupMemberPresenter
import kotlinx.android.synthetic.main.fragment_all_group_member.*

class AllGroupMemberFragment : BasePresenterFragment<String, AllGroupMemberContract.View, AllGroupMemberContract.Presenter>(), AllGroupMemberContract.View {

    companion object{
        fun getInstance(membersStr:String?): AllGroupMemberFragment {
            val allGroupMemberFragment=AllGroupMemberFragment()
            val bundle = Bundle()
            // A null string leaves the key absent, so getString later returns null.
            membersStr?.let { bundle.putString("group_all_member", it) }
            allGroupMemberFragment.arguments=bundle
            return allGroupMemberFragment
        }
    }


    val mPresenter = AllGroupMemberPresenter()

    override fun getPresenter(): IPresenter<AllGroupMemberContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_all_group_member
    }

    override fun initView() {
        // Only the layout manager is set here; the adapter is attached at the end of
        // showMemberList, after its data is set.
        rv_member.linear()
        showMemberList()
    }
    private fun showMemberList(){
        val mAdapter=object :BaseQuickAdapter<GroupInfoOfMember,BaseViewHolder>(R.layout.adapter_all_member){
            override fun convert(helper: BaseViewHolder, item: GroupInfoOfMember) {
                helper.setText(R.id.tv_user_name, item.nickname)
                        .also {
                            GlideApp.with(helper.itemView)
                                    .load(item.avatar)
                                    .apply(GlideHelp.appLabelOptions())
                                    .into(helper.getView<ImageView>(R.id.riv_user_icon))
                        }.setGone(R.id.rb_group_owner, item.is_chief == "1")
                        .setText(R.id.tv_join_time, item.succ_time + " " + if (item.is_chief=="1")"开团" else "参团")
            }
        }
        val joinMemberStr = arguments?.getString("group_all_member")
        if(joinMemberStr.checkNotEmpty()){
            // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson
            // builds GroupInfoOfMember objects rather than generic maps.
            val type = object : TypeToken<List<GroupInfoOfMember>>() {}.type
            val joinMemberList=Gson().fromJson<List<GroupInfoOfMember>>(joinMemberStr,type)
            mAdapter.setNewData(joinMemberList)
        }else{
            // Without a member string the adapter still gets an empty list, so the list shows no
            // rows.
            mAdapter.setNewData(arrayListOf())
        }
        rv_member.adapter(mAdapter)
    }
}
