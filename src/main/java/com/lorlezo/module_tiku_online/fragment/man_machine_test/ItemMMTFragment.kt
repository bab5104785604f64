/*
 * Lists man-machine test papers for one tab in a RecyclerView. Tapping a paper either starts an
 * unlock flow or, if the paper is unlocked and inside its time window, opens one of two test
 * screens. The presenter loads data when the fragment first becomes visible and returns it through
 * showPapers, which fills the adapter. The adapter is only created in initView, so showPapers
 * depends on initView having run first. A "pay_sucess" event calls postEventResume, and
 * onEventResume then calls resetFirstVisible.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.linetiku.ManMachineItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.tree.MMTPaperListAdapter
import com.lorlezo.module_tiku_online.contract.ItemMMTContract
import com.lorlezo.module_tiku_online.presenter.ItemMMTPresenter

class ItemMMTFragment :
    LazyBaseFragmentForVp2<String, ItemMMTContract.View, ItemMMTContract.Presenter>(),ItemMMTContract.View {

    companion object {
        /**
         * Stores the four values under fixed keys in the arguments Bundle; appId and appType may
         * be null and are stored as null.
         */
        fun newInstance(id:String,tabName:String,appId:String?,appType:String?): ItemMMTFragment {
            val fragment =
                ItemMMTFragment()
            val bundle = Bundle()
            bundle.putString("group_id",id)
            bundle.putString("tab_name",tabName)
            bundle.putString("app_id",appId)
            bundle.putString("app_type",appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned inside initRecycleView, so any access before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MMTPaperListAdapter
    private var baseRecycleView: RecyclerView? = null
    private var position = 0

    internal var mPresenter = ItemMMTPresenter()
    override fun getPresenter(): ItemMMTPresenter {
        return mPresenter
    }

    internal var unLockHelper: UnlockHelper? = null

    override fun initLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    override fun initView() {
        if(arguments!=null){
            // getInt returns 0 when the "position" key is absent.
            position = arguments!!.getInt("position")
        }
        baseRecycleView = mView.findViewById(R.id.recycler_view)
        unLockHelper =UnlockHelper(mActivity)
        initRecycleView()
    }

    private fun initRecycleView(){
        // The adapter starts with an empty list, and the empty view is attached only if the
        // adapter has none yet.
        baseRecycleView?.linear()?.adapter(MMTPaperListAdapter(ArrayList<BaseNode>()).also { adapter ->
            if(!adapter.hasEmptyView()){
                adapter.setEmptyView(showNullDataView(R.drawable.ic_en_empty_2))
            }
            mAdapter = adapter
            adapter.childProvider.childClickListener = {
                if(it.is_unlock=="1"){
                 // The tab is looked up by app type. Its man_machine value chooses the screen, and
                 // any value other than "1" or "2" does nothing.
                 val questionTab =    TiKuOnLineHelper.getQuestionTab(mPresenter.app_type)
                 if(questionTab==null){
                   ToastUtils.showShort("获取试卷失败")
                 }else{
                     val dateEnd = checkNullOrEmptyReturn0(it.date_end)
                     val dateStart = checkNullOrEmptyReturn0(it.date_start)
                     val currentTime = checkNullOrEmptyReturn0(it.current_time)
                     val dateEndLong = dateEnd.toLong()
                     val dateStartLong = dateStart.toLong()
                     val currentTimeLong = currentTime.toLong()
                     // A paper is open when start <= current < end. For example, with start 100
                     // and end 200, current 90 shows the countdown, 200 shows the closed message
                     // and 150 opens the test.
                     if(currentTimeLong < dateStartLong){
                         // The remaining difference is multiplied by 1000 before formatting, so 60
                         // left becomes 60000.
                         ToastUtils.showShort("考试未到开放时间，距离考试开始还剩"+ TimeUtil.getLongElapseTimeForShow5((dateStartLong-currentTimeLong) * 1000))
                     }else if(currentTimeLong>=dateEndLong){
                         ToastUtils.showShort("考试时间已过，无法进入")
                     }else{
                         when(questionTab.man_machine){
                             "1"->{
                                 ARouterUtils.goToMMTypeOneActivity(it,mPresenter.app_id,mPresenter.app_type)
                             }
                             "2"->{
                                 ARouterUtils.goToMMTypeTwoActivity(it,mPresenter.app_id,mPresenter.app_type)
                             }
                         }
                     }
                 }
                }else{
                    // On the locked path, the bean gets the app id, app type and sheet unlock
                    // fields before it is handed to UnlockHelper.
                    it.appId = mPresenter.app_id
                    it.appType = mPresenter.app_type
                    it.double_unlock_type="sheet"
                    it.double_chapter_id = it.id
                    unLockHelper?.init(it, it.is_pay=="1")?.listener(object : UnlockHelper.Callback{
                        override fun onDirectUnlock() {
                            // Direct and share unlocks both send code "1" while market success
                            // sends "2"; a null id is sent as an empty string.
                            mPresenter.clearLock("1",it.id?:"")
                        }

                        override fun onMarketSuccess() {
                            mPresenter.clearLock("2",it.id?:"")
                        }

                        override fun onShareSuccess() {
                            mPresenter.clearLock("1",it.id?:"")
                        }
                    })?.showUnlock()
                }

            }
        })

    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getData()
    }


    override fun onFragmentResume() {
       // On every resume, the presenter's isShowReview flag is pushed to the parent, but only when
       // the parent is an MMTNewHomeFragment.
       showReview()
    }

    override fun onEventResume() {
        resetFirstVisible()
    }

    override fun showPapers(list: List<ManMachineItemBean>) {
        // The parent's review state is refreshed first, then setList replaces the whole adapter
        // content with the new list.
        showReview()
       mAdapter.setList(list)
    }

    private fun showReview(){
        if(parentFragment!=null&&parentFragment is MMTNewHomeFragment){
            (parentFragment as MMTNewHomeFragment).showReview(mPresenter.isShowReview)
        }
    }

    override fun showNullDataView(iconResId: Int): View
    {
        val errorView = LayoutInflater.from(mActivity).inflate(R.layout.null_new_word, null)
        val tv_title = errorView.findViewById<TextView>(R.id.tv_content)
        // The empty-state message includes the presenter's tabName.
        tv_title.text = "小主人，没有找到支持人机对话的"+mPresenter.tabName+"哦~"
        return errorView
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact string triggers postEventResume; every other event is ignored.
        if(selectTagEvent=="pay_sucess"){
            postEventResume()
        }
    }
}
