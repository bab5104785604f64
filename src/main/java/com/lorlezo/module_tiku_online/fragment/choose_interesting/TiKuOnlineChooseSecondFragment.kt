/*
 * Shows one level of the bank tree, taken from a TiKuOnlineChooseViewModel scoped to the activity,
 * so every level shares one selection list. A group pushes a new instance for its children through
 * the host activity. A leaf toggles its check state in the shared list, subject to a cap. Each
 * toggle posts TIKU_ONLINE_CHOOSE_ITEM_CHECKED.
 */
package com.lorlezo.module_tiku_online.fragment.choose_interesting

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 选择题库的下一级：勾选题库（不超过可选数量），分组继续向下一级
 */
class TiKuOnlineChooseSecondFragment : BaseFragment() {
    companion object {
        /**
         * level only builds the child's tag: level 1 opens a child at level 2 tagged
         * TiKuOnlineChooseInterestingFragment3.
         */
        fun getInstance(title: String, level: Int, pid: String, canSelectNum: Int) = TiKuOnlineChooseSecondFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putInt("level", level)
                putString("pid", pid)
                putInt("can_select_num", canSelectNum)
            }
        }
    }

    private val mAdapter = TiKuOnlineChooseSecondAdapter()

    override fun initLayoutId(): Int = R.layout.fragment_tiku_online_choose_second

    override fun initView() {
        val viewModel = ViewModelProvider(mActivity).get(TiKuOnlineChooseViewModel::class.java)
        val level = arguments?.getInt("level") ?: 0
        // Int.MAX_VALUE applies only when there are no arguments. A bundle without the key yields
        // 0, but getInstance always writes the key.
        val canSelectNum = arguments?.getInt("can_select_num") ?: Int.MAX_VALUE
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        mView.findViewById<RelativeLayout>(R.id.rl_page_view).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        mView.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("title")
        mView.findViewById<RelativeLayout>(R.id.rl_back).clickWithTrigger { mActivity.onBackPressed() }
        mView.findViewById<RecyclerView>(R.id.rv_list).linear().adapter(mAdapter)
        // Shows the items under the pid argument from the shared full list. A missing pid is
        // passed as "".
        mAdapter.setList(viewModel.getListByPid(arguments?.getString("pid") ?: "", viewModel.getList()))
        mAdapter.setOnItemClickListener { _, _, position ->
            val data = mAdapter.data[position]
            // Groups open the next level even when the cap is reached.
            if (!data.list.isNullOrEmpty()) {
                (mActivity as TiKuOnlineChooseInterestingActivity).skipToFragmentAnimation(this, getInstance(data.title, level + 1, data.id, canSelectNum), "TiKuOnlineChooseInterestingFragment${level + 2}")
            } else if (!data.isCheck && viewModel.getSelectList().size >= canSelectNum) {
                ToastUtils.showShort("最多选择${canSelectNum}个")
            } else {
                data.isCheck = !data.isCheck
                if (data.isCheck) viewModel.getSelectList().add(data) else viewModel.getSelectList().remove(data)
                // Adapter positions include headers, so the header count is added to find the row
                // to redraw.
                mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
                EventBus.getDefault().post("TIKU_ONLINE_CHOOSE_ITEM_CHECKED")
            }
        }
    }
}
