/*
 * Hosts a tab strip and a ViewPager with one MyOrderItemFragment per entry in the list that the
 * presenter passes to showTab. Each page receives its tab's type, and the tab titles come from the
 * same list. If the arguments hold a pay_status equal to a tab's type, that tab is selected.
 */
package com.lorlezo.module_my.fragment.myorder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OrderTabBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MyOrderNewContract
import com.lorlezo.module_my.presenter.MyOrderNewPresenter
import kotlinx.android.synthetic.main.fragment_message.*

/**
 * 我的订单：按服务端给出的订单分类分页，打开时选中 pay_status 对应的分类
 */
class MyOrderNewFragment : BasePresenterFragment<String, MyOrderNewContract.View, MyOrderNewContract.Presenter>(), MyOrderNewContract.View {
    private val mPresenter = MyOrderNewPresenter()

    override fun getPresenter(): IPresenter<MyOrderNewContract.View> = mPresenter

    override fun initLayoutId() = R.layout.fragment_message

    override fun initView() {
    }

    override fun showTab(list: List<OrderTabBean>) {
        // Pages are built again on every showTab call, one for each tab in order.
        val fragments = list.map { MyOrderItemFragment.getInstance(it.type) }
        my_message_viewpager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int) = list[position].title
        }
        // Setting the limit to the tab count keeps every page alive once it has been created.
        my_message_viewpager.offscreenPageLimit = list.size
        my_message_tab.setViewPager(my_message_viewpager, list.map { it.title }.toTypedArray())
        // pay_status is read as an Int and compared to the String type: 2 becomes "2" and selects
        // the tab whose type is "2". A missing key becomes "-1".
        val payStatus = arguments?.getInt("pay_status", -1)?.toString()
        // When no tab matches, the pager stays on its first page.
        list.indexOfFirst { it.type == payStatus }.takeIf { it >= 0 }?.let { my_message_viewpager.currentItem = it }
    }
}
