/*
 * Root screen of the question-bank selection flow, which lists the top-level groups delivered by
 * ItemBankSelectionPresenter through showGroupData. A tap on a group with children pushes
 * BankSelectionOneChildFragment at depth 1 through the host activity. A tap on a group without
 * children goes to selectTiKu, which passes it to the presenter's saveTiKuTab. Child screens reach
 * selectTiKu by casting fragment 0 of their parent manager to this class, so this fragment has to
 * stay first in that manager.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.TiKuSectionQuickAdapter
import com.lorlezo.module_tiku_online.contract.ItemBankSelectionContract
import com.lorlezo.module_tiku_online.presenter.ItemBankSelectionPresenter
import java.util.concurrent.TimeUnit

class ItemBankSelectionFragment : BasePresenterFragment<String, ItemBankSelectionContract.View, ItemBankSelectionContract.Presenter>(), ItemBankSelectionContract.View{
    companion object{
        fun getInstance(): ItemBankSelectionFragment {
            val fragment = ItemBankSelectionFragment()
            fragment.arguments = Bundle()
            return fragment
        }


    }
    lateinit var mTiKuSectionQuickAdapter: TiKuSectionQuickAdapter
    lateinit var rl_back:RelativeLayout
    lateinit var tv_title:TextView
    /**
     * Built eagerly and returned by getPresenter, so the base class and selectTiKu share the same
     * presenter instance.
     */
    val mPresenter: ItemBankSelectionPresenter = ItemBankSelectionPresenter()
    override fun getPresenter(): IPresenter<ItemBankSelectionContract.View> = mPresenter

    override fun initLayoutId(): Int {
        return R.layout.fragment_item_bank_selection
    }

    override fun initView() {
        // Pushes the bar down by the status bar height. Reassigning the params makes the new
        // margin take effect.
        view!!.findViewById<RelativeLayout>(R.id.bar_layout).layoutParams = (view!!.findViewById<RelativeLayout>(R.id.bar_layout).layoutParams as LinearLayout.LayoutParams).apply {
            topMargin = BarUtils.getStatusBarHeight()
        }
        rl_back = mView.findViewById(R.id.rl_back)
        tv_title = mView.findViewById(R.id.tv_title)
        mTiKuSectionQuickAdapter = TiKuSectionQuickAdapter()
        // The adapter starts empty and is filled only when the presenter calls showGroupData.
        view!!.findViewById<RecyclerView>(R.id.rv_all_ti_ku).linear().adapter(mTiKuSectionQuickAdapter)
        setListener()
    }

    private fun setListener() {
        mTiKuSectionQuickAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                (adapter.data[position] as TiKuOnLineGroupBean).apply {
                    // A group with a null or empty child list counts as a selectable bank and is
                    // saved right away.
                    if(list.isNullOrEmpty()){
                        selectTiKu(this)
                    }else{
                        // Starts the child chain at depth 1, so deeper screens get tags ending in
                        // 2, 3 and so on.
                        val instance = BankSelectionOneChildFragment.getInstance(list, 1, title)
                        (mActivity as ItemBankSelectionActivity).skipToFragment(
                            this@ItemBankSelectionFragment,
                            instance,
                            "BankSelectionOneChildFragment"
                        )
                    }
                }
            }

        })
        // throttleFirst lets through only the first back tap in each 300 ms window. The
        // subscription goes to addDispose.
        addDispose(RxView.clicks(rl_back)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                mActivity.onBackPressed()
            })
        tv_title.text = "请选择考试"
    }

    /**
     * Replaces the whole list shown by the adapter with the groups from the presenter.
     */
    override fun showGroupData(list: MutableList<TiKuOnLineGroupBean>) {
        mTiKuSectionQuickAdapter.setNewInstance(list)
    }

    /**
     * Public so that nested child screens can send their chosen group to the presenter through
     * this fragment.
     */
    fun selectTiKu(item: TiKuOnLineGroupBean){
        mPresenter.saveTiKuTab(item)
    }

    /**
     * Closes the host activity through the base class's finishActivity.
     */
    fun onBackPressed(){
        finishActivity()
    }
}
