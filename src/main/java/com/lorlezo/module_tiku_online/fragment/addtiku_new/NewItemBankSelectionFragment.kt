/*
 * Shows the chosen banks above the full category tree. Both lists use the same adapter type. The
 * presenter fills allList through showGroupData and myList through showSelectTiKuData. Tapping a
 * leaf bank toggles it in myList and sets isChanged. Every save goes through saveTiKuTab and is
 * refused while myList is empty. Back first climbs one level of the tree, then saves if anything
 * changed, and otherwise finishes.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku_new

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.contract.NewItemBankSelectionContract
import com.lorlezo.module_tiku_online.presenter.NewItemBankSelectionPresenter

/**
 * 添加或切换题库：上方是已选题库（点击切换到该题库），下方逐级浏览全部分类，勾选题库加入或移出已选；
 * 保存或返回时有改动就提交
 */
class NewItemBankSelectionFragment : BasePresenterFragment<String, NewItemBankSelectionContract.View, NewItemBankSelectionContract.Presenter>(),
    NewItemBankSelectionContract.View {
    companion object {
        fun getInstance() = NewItemBankSelectionFragment()
    }

    val mPresenter = NewItemBankSelectionPresenter()
    private val myAdapter = TiKuOnlineChooseSecondAdapter()
    private val allAdapter = TiKuOnlineChooseSecondAdapter()
    /**
     * Replaced by showSelectTiKuData. The adapter gets a copy, so edits to myList appear only
     * after the next setList.
     */
    private var myList = mutableListOf<TiKuOnLineGroupBean>()
    private var allList = mutableListOf<TiKuOnLineGroupBean>()
    /**
     * A stack of the lists shown before each drill-down. The last entry is the level to return to.
     */
    private val levels = mutableListOf<List<TiKuOnLineGroupBean>>()
    /**
     * Set by any toggle and never reset here. onBackPressed reads it to decide whether to save.
     */
    private var isChanged = false

    override fun getPresenter(): IPresenter<NewItemBankSelectionContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_new_item_bank_selection

    override fun initView() {
        mView.findViewById<TextView>(R.id.tv_title).text = "我的题库"
        mView.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger { mActivity.onBackPressed() }
        mView.findViewById<RecyclerView>(R.id.rv_my).linear().adapter(myAdapter)
        mView.findViewById<RecyclerView>(R.id.rv_all).linear().adapter(allAdapter)
        mView.findViewById<TextView>(R.id.tv_save).text = "保存"
        mView.findViewById<TextView>(R.id.tv_save).clickWithTrigger { save(null, false) }
        // Tapping a chosen bank saves with that bank as the one to switch to, without the back
        // flag.
        myAdapter.setOnItemClickListener { _, _, position -> save(myList[position], false) }
        allAdapter.setOnItemClickListener { _, _, position ->
            val item = allAdapter.data[position]
            // Items with children open the next level. Leaves with a non-empty app_type toggle.
            // Items with neither are ignored.
            if (!item.list.isNullOrEmpty()) {
                levels.add(allAdapter.data.toList())
                allAdapter.setList(item.list)
            } else if (item.app_type.isNotEmpty()) {
                // Matches by id, so a bank reached through a different category path is still
                // recognised as chosen.
                val mine = myList.find { it.id == item.id }
                if (mine != null) myList.remove(mine) else myList.add(item)
                isChanged = true
                // The presenter receives the new selection and the full tree before both adapters
                // refresh. notifyDataSetChanged redraws the current level.
                mPresenter.changeChildSelect(myList, allList)
                myAdapter.setList(myList.toList())
                allAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun save(changeGroupBean: TiKuOnLineGroupBean?, isBack: Boolean) {
        // The save button, a chosen-bank tap and back all pass through this guard. With nothing
        // chosen, a toast is shown and nothing is submitted.
        if (myList.isEmpty()) {
            ToastUtils.showShort("最少选择1个题库")
            return
        }
        mPresenter.saveTiKuTab(myList, changeGroupBean, isBack)
    }

    override fun showGroupData(list: MutableList<TiKuOnLineGroupBean>) {
        allList = list
        allAdapter.setList(list)
    }

    override fun showSelectTiKuData(list: MutableList<TiKuOnLineGroupBean>) {
        // Every bank the presenter reports as chosen is marked checked before it is stored.
        list.forEach { it.isCheck = true }
        myList = list
        myAdapter.setList(list.toList())
    }

    fun onBackPressed() {
        when {
            // Each back press pops exactly one level and restores the list shown before it.
            levels.isNotEmpty() -> allAdapter.setList(levels.removeAt(levels.size - 1))
            // If the selection changed but is now empty, this branch is skipped and the activity
            // finishes without saving.
            isChanged && myList.isNotEmpty() -> save(null, true)
            else -> finishActivity()
        }
    }
}
