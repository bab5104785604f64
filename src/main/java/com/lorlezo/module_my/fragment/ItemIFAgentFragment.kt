/*
 * One page of the agent tab pager, showing a paged list of invited people. Loading waits until the
 * page first becomes visible. Pull-to-refresh and load-more both go through the presenter's
 * refreshList, with false meaning reload from the start and true meaning fetch the next page. The
 * presenter answers with showList, which replaces the rows, or showMoreList, which appends them.
 * Each of these also tells refreshLayout whether more data remains. Instances are built with
 * getInstance, which packs the app ids and tab position into the arguments.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.personal.InvitationPersonChildBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.RecyclerDNoLastHelper
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ItemIFAgentContract
import com.lorlezo.module_my.presenter.ItemIFAgentPresenter
import kotlinx.android.synthetic.main.fragment_item_i_f_agent.*

class ItemIFAgentFragment : RealVisibleHintBaseFragment<String, ItemIFAgentContract.View, ItemIFAgentContract.Presenter>(), ItemIFAgentContract.View{
    private var mPresenter = ItemIFAgentPresenter()
    override fun getPresenter(): ItemIFAgentPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_item_i_f_agent
    }

    // The adapter is attached before the listeners are set, so the showList and showMoreList casts
    // always find it.
    override fun initView() {
        initPersonRecycler()
        refreshLayout.setOnRefreshListener {
            mPresenter.refreshList(false)
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.refreshList(true)
        }

    }
    private fun initPersonRecycler(){
        recyclerView.addItemDecoration(RecyclerDNoLastHelper(resources.getDimensionPixelSize(R.dimen.dp_1),resources.getColor(R.color.gray_eaeaea)))
        recyclerView.linear().adapter(object : BaseQuickAdapter<InvitationPersonChildBean, BaseViewHolder>(R.layout.adapter_invite_friends) {
            override fun convert(holder: BaseViewHolder, item: InvitationPersonChildBean) {
                GlideApp.with(mActivity).load(item.avatar)
                        .apply(GlideHelp.userIconOptions())
                        .into(holder.getView<ImageView>(R.id.adapter_user_icon))
                holder.setText(R.id.adapter_user_nick,item.nickname)
                holder.setText(R.id.adapter_time,item.ctime)
                // Same rule as the other list: null, empty or "0" clears the reward text on
                // recycled rows, and anything else shows as "+N天".
                if (item.reward_num.checkNullOrEmptyReturn0() != "0"){
                    holder.setText(R.id.adapter_add_day,"+${item.reward_num}天")
                }else{
                    holder.setText(R.id.adapter_add_day,"")
                }
            }
        })
    }

    // The first request is made only on first visibility, so a tab kept offscreen does not load
    // until the user opens it.
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.refreshList(false)
    }

    // Stops the refresh spinner. It only switches to the no-more-data state when haveMore is
    // false; for example, a first page reporting haveMore false disables further load-more.
    override fun showList(
        list: List<InvitationPersonChildBean>,
        haveMore: Boolean
    ) {
        (recyclerView.adapter as BaseQuickAdapter<InvitationPersonChildBean,BaseViewHolder>).setList(list)
        refreshLayout.finishRefresh()
        if (!haveMore){
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    // Appends the new page to the rows already shown. It then either ends the load-more normally
    // or marks that no more data exists.
    override fun showMoreList(list: List<InvitationPersonChildBean>, haveMore: Boolean) {
        (recyclerView.adapter as BaseQuickAdapter<InvitationPersonChildBean,BaseViewHolder>).addData(list)
        if (haveMore){
            refreshLayout.finishLoadMore()
        }else{
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    companion object{
        /**
         * A null app_id or app_type is left out of the bundle rather than stored as null. The
         * position is always stored, and the agent fragment passes 0 or 1.
         */
        fun getInstance(app_id: String?, app_type: String?, position: Int): ItemIFAgentFragment {
            val fragment = ItemIFAgentFragment()
            val bundle = Bundle()
            app_id?.let {
                bundle.putString("app_id", it)
            }
            app_type?.let {
                bundle.putString("app_type", it)
            }
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
