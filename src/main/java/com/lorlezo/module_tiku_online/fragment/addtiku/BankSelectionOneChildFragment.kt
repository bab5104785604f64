/*
 * Shows one level of nested question-bank groups and lets the user go deeper or pick one.
 * getInstance packs the group list into the arguments as Gson JSON, along with a title and a depth
 * number. initView reads the title and depth, drops the bar below the status bar and then calls
 * initData, which rebuilds the list from JSON and binds it to the adapter. A tap on a group with
 * children pushes a new instance one level deeper. A tap on a group without children hands it to
 * the ItemBankSelectionFragment at index 0 of the parent fragment manager.
 */
package com.lorlezo.module_tiku_online.fragment.addtiku

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.ItemBankSelectionActivity
import com.lorlezo.module_tiku_online.adapter.BankSectionOneChildAdapter

class BankSelectionOneChildFragment : BaseFragment() {
    companion object{
        /**
         * The list goes into the Bundle as JSON text, so the new fragment gets its own rebuilt
         * copy when initData parses it.
         */
        fun getInstance(list: MutableList<TiKuOnLineGroupBean>, childPosition: Int, name: String):BankSelectionOneChildFragment{
            val fragment = BankSelectionOneChildFragment()
            val bundle = Bundle()
            bundle.putString("list", Gson().toJson(list))
            bundle.putString("name", name)
            bundle.putInt("childPosition", childPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
    lateinit var rl_back:RelativeLayout
    lateinit var tv_title:TextView
    lateinit var mAdapter: BankSectionOneChildAdapter
    var dataList : MutableList<TiKuOnLineGroupBean> = mutableListOf()
    /**
     * Nesting depth of this screen. The root passes 1, and each deeper push adds 1 to build a
     * distinct back-stack tag.
     */
    var childPosition = 0
    override fun initLayoutId(): Int {
        return R.layout.fragment_bank_selection_one
    }

    override fun initView() {
        rl_back = mView.findViewById(R.id.rl_back)
        tv_title = mView.findViewById(R.id.tv_title)
        arguments?.apply {
            tv_title.text = getString("name")
            childPosition = getInt("childPosition")
        }
        (mActivity as ItemBankSelectionActivity).setHideDefaultayout()
        (view!!.findViewById<RelativeLayout>(R.id.bar_layout).layoutParams as LinearLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        // Puts the same params object back on the view after its topMargin was changed, so the new
        // margin takes effect.
        view!!.findViewById<RelativeLayout>(R.id.bar_layout).layoutParams = (view!!.findViewById<RelativeLayout>(R.id.bar_layout).layoutParams as LinearLayout.LayoutParams)
        rl_back.setOnClickListener {
            mActivity.onBackPressed()
        }
        // initData needs tv_title and the view to exist, so it runs only after the lookups above.
        initData()
    }

    override fun initData() {
        arguments?.apply {
            val type = object : TypeToken<MutableList<TiKuOnLineGroupBean>>() {}.type
            // Parses the "list" JSON back into beans, using the TypeToken to keep the generic
            // element type.
            dataList = Gson().fromJson(getString("list"), type)
        }
        val adapter = BankSectionOneChildAdapter(R.layout.item_ti_ku_group_section)
        view!!.findViewById<RecyclerView>(R.id.rv_group).linear().adapter(adapter)
        adapter.setNewInstance(dataList)
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                (adapter.data[position] as TiKuOnLineGroupBean).apply {
                    // Shows a toast when a group has no children and no app_type.
                    if(list.isNullOrEmpty()&&TextUtils.isEmpty(app_type)){
                        ToastUtils.showShort("此分类下暂无题库")
                    }else{
                        if(this.list.size>0){
                            // For example, a screen at depth 1 pushes a child at depth 2, tagged
                            // "BankSelectionOneChildFragment2".
                            val child = childPosition + 1
                            val instance = getInstance(list, child, title)
                            (mActivity as ItemBankSelectionActivity).skipToFragment(
                                this@BankSelectionOneChildFragment,
                                instance,
                                "BankSelectionOneChildFragment${child}"
                            )
                        }else{
                            (parentFragmentManager.fragments[0] as ItemBankSelectionFragment).selectTiKu(this)
                        }

                    }
                }
            }

        })
    }
}
