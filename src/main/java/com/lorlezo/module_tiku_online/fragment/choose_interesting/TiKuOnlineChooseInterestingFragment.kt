/*
 * Lets the user pick items from a two-level catalogue: one list shows the groups, and a second
 * list shows the items of the selected group. Tapping an item toggles it in a selection list held
 * by an activity-scoped view model, capped at the presenter's allowed count. The presenter reads
 * the fragment arguments in initView, then calls back into showTitle, showData and
 * saveMechanismSuccess. The confirm button works in one of two ways: in "mechanism_code" mode it
 * hands the selection to the presenter; in every other mode it saves the selection through
 * TiKuOnLineHelper and then leaves the screen. A broadcast event string makes the fragment redraw
 * its lists and the button state.
 */
package com.lorlezo.module_tiku_online.fragment.choose_interesting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.grid
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.TiKuOnlineChooseInterestingActivity
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseGroupAdapter
import com.lorlezo.module_tiku_online.adapter.TiKuOnlineChooseSecondAdapter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseInterestingContract
import com.lorlezo.module_tiku_online.presenter.TiKuOnlineChooseInterestingPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuOnlineChooseViewModel
import com.wind.me.xskinloader.SkinManager

import org.greenrobot.eventbus.EventBus

class TiKuOnlineChooseInterestingFragment : BasePresenterFragment<String, TiKuOnlineChooseInterestingContract.View, TiKuOnlineChooseInterestingContract.Presenter>(), TiKuOnlineChooseInterestingContract.View {
    companion object {
        /**
         * Stores the three nullable strings under fixed bundle keys; the presenter reads them when
         * initView passes it the arguments.
         */
        fun getInstance(fromType: String?, num: String?, mechanismCode: String?): TiKuOnlineChooseInterestingFragment {
            val instance = TiKuOnlineChooseInterestingFragment()
            val bundle = Bundle()
            bundle.putString("from_type_", fromType)
            bundle.putString("mechanism_num", num)
            bundle.putString("mechanism_code",mechanismCode)
            instance.arguments = bundle
            return instance
        }
    }
    /**
     * Scoped to the host activity, so other fragments of that activity asking for the same class
     * get this same instance and its selection list. It stays null until initView runs.
     */
    var viewModel : TiKuOnlineChooseViewModel? = null
    var mPresenter = TiKuOnlineChooseInterestingPresenter()
    override fun getPresenter(): IPresenter<TiKuOnlineChooseInterestingContract.View> = mPresenter
    var mAdapter = TiKuOnlineChooseSecondAdapter()
    var mGroupAdapter = TiKuOnlineChooseGroupAdapter()
    override fun initLayoutId(): Int = R.layout.fragment_tiku_online_choose_interesting

    override fun initView() {
        // Runs first because every later getFromType check depends on the arguments passed in
        // here.
        mPresenter.setBundle(arguments)
        // Adds top padding equal to the status bar height so the page content starts below the
        // bar.
        requireView().findViewById<RelativeLayout>(R.id.rl_page_view).setPadding(0, BarUtils.getStatusBarHeight(),0,0)
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuOnlineChooseViewModel::class.java)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_tiku_choose)
        // A one-column grid whose header is an empty 14dp TextView, used only as top spacing.
        recyclerView.grid(1).adapter(mAdapter.apply {
            addHeaderView(TextView(mActivity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(14f))
            })
        })
        val recyclerView1 = requireView().findViewById<RecyclerView>(R.id.rv_tiku_group)
        recyclerView1.linear().adapter(mGroupAdapter)
        addListener()
        // Shows whatever list the view model holds at this point. Once the groups load, the group
        // listener below replaces this content.
        mAdapter.setNewInstance(viewModel?.getList())
        requireView().findViewById<XUILinearLayout>(R.id.xll_sure).clickWithTrigger {
            // The network check applies to both confirm paths.
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络异常，请检查网络设置")
                return@clickWithTrigger
            }
            viewModel?.let {
                // This mode passes the selection with no minimum-count check, so an empty list is
                // also sent.
                if(mPresenter.getFromType() == "mechanism_code"){
                    //保存机构码选择的题库
                    mPresenter.addMechanismQuestion(it.getSelectList())
                }else{
                    // All other modes need at least one selected item before saving.
                    if(it.getSelectList().size == 0){
                        ToastUtils.showShort("最少选择1个题库")
                        return@let
                    }
                    // The callback acts only on success. On failure the screen stays open, and
                    // this code shows no message.
                    val disposable = TiKuOnLineHelper.saveSelectTiKuTab(it.getSelectList()) { success ->
                        if (success) {
                            if (mPresenter.getFromType() == "welcome") {
                                // The activity is finished in onArrival, so it closes only after
                                // the home route has been reached.
                                ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity, object : NavCallback() {
                                    override fun onArrival(postcard: Postcard?) {
                                        finishActivity()
                                    }
                                })
                            } else {
                                EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                                finishActivity()
                            }
                        }
                    }
                    // Only a non-null disposable is registered through addDispose.
                    if (disposable != null) {
                        addDispose(disposable)
                    }
                }
            }
        }
        // On a group change, the item list is replaced with that group's data. A null list leaves
        // the current items unchanged.
        mGroupAdapter.setGroupListener(object : TiKuOnlineChooseGroupAdapter.Listener {
            override fun onItemSelect(position: Int, data: List<TiKuOnLineGroupBean>?) {
                if (data != null) {
                    if (data.isNotEmpty()) {
                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_tiku_choose)
                        // Re-applies the one-column grid whenever the new group has items.
                        recyclerView.grid(1)
                    }
                    mAdapter.setList(data)
                }
            }
        })
        // In this mode changeSureState never changes the button, so it is set to the active
        // colours once here.
        if(mPresenter.getFromType() == "mechanism_code"){
            SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_sure), R.color.white_ffffff)
            SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_sure_des), R.color.color_ccffffff)
            if(NightModeUtil.isNightMode()){
                requireView().findViewById<XUILinearLayout>(R.id.xll_sure).setBackgroundColor(resources.getColor(R.color.blue_4975CA))
            }else{
                requireView().findViewById<XUILinearLayout>(R.id.xll_sure).setBackgroundColor(resources.getColor(R.color.blue_3982f7))
            }
        }
    }

    private fun addListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = mAdapter.data[position]
            // A leaf item (no sub-list, non-empty app_type) toggles its selection. Any other item
            // either opens a sub-screen or shows a toast.
            if(data.list.isNullOrEmpty() && !TextUtils.isEmpty(data.app_type)){
                if(viewModel != null){
                    // 已达到可选数量上限时只允许取消选中
                    if(viewModel?.getSelectList() != null && viewModel?.getSelectList()?.size!! >= mPresenter.getCanSelectNum()){
                        if(data.isCheck) {
                            data.isCheck = !data.isCheck
                            viewModel?.getSelectList()?.apply {
                                if (this.contains(data)) {
                                    remove(data)
                                }
                            }
                        }else{
                            ToastUtils.showShort("最多选择${mPresenter.getCanSelectNum()}个")
                        }
                    }else{
                        // Below the cap, the item's check flag flips, and the item is added to or
                        // removed from the shared list to match.
                        data.isCheck = !data.isCheck
                        if(data.isCheck) {
                            viewModel?.getSelectList()?.add(data)
                        }else{
                            viewModel?.getSelectList()?.apply {
                                if (this.contains(data)) {
                                    remove(data)
                                }
                            }
                        }
                    }
                    // After any toggle, the button state and both lists are redrawn.
                    changeSureState()
                    mAdapter.notifyDataSetChanged()
                    mGroupAdapter.notifyDataSetChanged()
                }
            }else{
                // An item with a sub-list opens the second-level fragment, passing its title, 0,
                // its id and the same cap. An item with neither a sub-list nor an app_type gets a
                // toast saying the group has no items yet.
                if (!data.list.isNullOrEmpty()) {
                    (mActivity as TiKuOnlineChooseInterestingActivity).skipToFragmentAnimation(this@TiKuOnlineChooseInterestingFragment, TiKuOnlineChooseSecondFragment.getInstance(data.title, 0, data.id,mPresenter.getCanSelectNum()), "TiKuOnlineChooseInterestingFragment1")
                }else{
                    ToastUtils.showShort("该分组下暂无题库")
                }
            }
        }
    }

    /**
     * Only the non-"mechanism_code" modes change the button. It turns active when getAllSelectNum
     * is above zero, otherwise it turns grey.
     */
    fun changeSureState(){
        if(mPresenter.getFromType() == "mechanism_code"){
            //不处理
        }else{
            if(viewModel != null && viewModel!!.getAllSelectNum() > 0){
                SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_sure), R.color.white_ffffff)
                SkinManager.get().setTextViewColor(requireView().findViewById(R.id.tv_sure_des), R.color.color_ccffffff)
                if(NightModeUtil.isNightMode()){
                    requireView().findViewById<XUILinearLayout>(R.id.xll_sure).setBackgroundColor(resources.getColor(R.color.blue_4975CA))
                }else{
                    requireView().findViewById<XUILinearLayout>(R.id.xll_sure).setBackgroundColor(resources.getColor(R.color.blue_3982f7))
                }
            }else{
                // The night and day branches set the same grey colours.
                if (NightModeUtil.isNightMode()) {
                    requireView().findViewById<TextView>(R.id.tv_sure).setTextColor(resources.getColor(R.color.gray_cccccc))
                    requireView().findViewById<TextView>(R.id.tv_sure_des).setTextColor(resources.getColor(R.color.color_DADADA))
                    requireView().findViewById<XUILinearLayout>(R.id.xll_sure).setBackgroundColor(resources.getColor(R.color.gray_f2f2f2))
                } else {
                    requireView().findViewById<TextView>(R.id.tv_sure).setTextColor(resources.getColor(R.color.gray_cccccc))
                    requireView().findViewById<TextView>(R.id.tv_sure_des).setTextColor(resources.getColor(R.color.color_DADADA))
                    requireView().findViewById<XUILinearLayout>(R.id.xll_sure).setBackgroundColor(resources.getColor(R.color.gray_f2f2f2))
                }
            }
        }
    }

    /**
     * Sets the header and button texts for the mode. In "mechanism_code" mode the first title
     * shows canSelectNum, the number of items the code can unlock.
     */
    override fun showTitle(fromType: String?, canSelectNum: Int) {
        if(fromType == "mechanism_code"){
            requireView().findViewById<TextView>(R.id.tv_title_1).text = "此机构码可解锁${canSelectNum}个题库"
            requireView().findViewById<TextView>(R.id.tv_title_2).text = "选择您要解锁的题库"
            requireView().findViewById<TextView>(R.id.tv_sure).text = "确定解锁"
        }else{
            requireView().findViewById<TextView>(R.id.tv_title_1).text = "请添加题库"
            requireView().findViewById<TextView>(R.id.tv_title_2).text = "可以添加多个题库，同时学习哦~"
            requireView().findViewById<TextView>(R.id.tv_sure).text = "开始使用"
        }
    }

    override fun isUseEmptyView(): Boolean = true

    /**
     * Stores the groups in the shared view model, then gives the group adapter the list read back
     * from the view model. A non-empty result selects the first group and shows the loaded state;
     * an empty one shows the empty view with a message.
     */
    override fun showData(data: List<TiKuOnLineGroupBean>) {
        viewModel?.setList(data)
        mGroupAdapter.setNewInstance(viewModel?.getList())
        if(data.size > 0){
            mGroupAdapter.setSelect(0)
            showLoadDataNetSuccess()
        }else{
            showLogoNullDataView("暂无题库")
        }
    }

    /**
     * Shows a result dialog containing des. The close button only dismisses it, while the go
     * button leaves the screen the same way the confirm button's save path does.
     */
    override fun saveMechanismSuccess(des: String?) {
        val dialog = CustomDialog.show(mActivity, R.layout.dialog_save_mechanism_success
        ) { dialogInterface: CustomDialog, v: View ->
            v.findViewById<RelativeLayout>(R.id.rl_page_view).setPadding(0,0,0,SizeUtils.dp2px(50F))
            v.findViewById<TextView>(R.id.tv_mechanism_code_value).text = des
            v.findViewById<TextView>(R.id.tv_mechanism_code_close).clickWithTrigger { dialogInterface.doDismiss() }
            v.findViewById<TextView>(R.id.tv_mechanism_code_go).clickWithTrigger {
                // In "welcome" mode the dialog is dismissed at once, but the activity finishes
                // only when the home route arrives. Other modes post the refresh event, dismiss
                // the dialog and finish straight away.
                if(mPresenter.getFromType() == "welcome"){
                    ARouter.getInstance().build("/app/HomePageActivity").navigation(mActivity,object : NavCallback(){
                        override fun onArrival(postcard: Postcard?) {
                            finishActivity()
                        }
                    })
                    dialogInterface.doDismiss()
                } else {
                    EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                    dialogInterface.doDismiss()
                    finishActivity()
                }
            }

        }
        // The dialog cannot be cancelled, so it can only be left through its two buttons.
        dialog.setCancelable(false)
    }


    /**
     * Only this one event string is handled; any other string is ignored. It redraws both lists
     * and the button state when selection changes are reported from elsewhere.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "TIKU_ONLINE_CHOOSE_ITEM_CHECKED" -> {
                mAdapter.notifyDataSetChanged()
                mGroupAdapter.notifyDataSetChanged()
                changeSureState()
            }
        }
    }

}
