/*
 * Shows a checklist of chapters for building a random question set. The chapters come from
 * QuestionConstants.getRandomChapters and are displayed by RandomChaptersAdapter, which holds
 * which items are checked. Every check change the adapter reports goes through changeCheckNum,
 * which keeps the confirm button's count and the select-all icon matching the adapter. Confirming
 * a non-empty selection, or agreeing to unlock, posts a fixed string on EventBus and finishes the
 * host activity. That string carries no chapter data of its own.
 */
package com.lorlezo.module_tiku_online.fragment.random

import android.content.res.Configuration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.RandomChaptersAdapter
import com.lorlezo.module_tiku_online.contract.random.RandomChaptersContract
import com.lorlezo.module_tiku_online.presenter.random.RandomChaptersPresenter
import com.wind.me.xskinloader.SkinManager

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * @description 组题选择章节目录
 *
 **/
class RandomChaptersFragment : RealVisibleHintBaseFragment<String, RandomChaptersContract.View, RandomChaptersContract.Presenter>(), RandomChaptersContract.View {

    /**
     * Created when the fragment is constructed. getPresenter hands back this same instance every
     * time.
     */
    var mPresenter = RandomChaptersPresenter()
    override fun getPresenter(): IPresenter<RandomChaptersContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_random_chapters
    }

    /**
     * Starts with an empty list and map. Real items arrive in initData, and the same instance is
     * reattached after a configuration change.
     */
    var mAdapter = RandomChaptersAdapter(mutableListOf(), HashMap())

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_r_c_bar_layout).topNewMarginStatusBarHeight()
        // The chapter kind in the title is read from the "title" fragment argument.
        requireView().findViewById<TextView>(R.id.tv_r_c_title).text = "请选择${arguments?.getString("title")}"

        requireView().findViewById<TextView>(R.id.tv_sure).text = "确定"
        SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_sure), R.color.blue_3982f7)
        SkinManager.get().setTextViewColor(requireView().findViewById<TextView>(R.id.tv_sure), R.color.white_ffffff)

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // This view shows whenever the adapter has no items, for example when getRandomChapters
        // yields an empty list.
        mAdapter.setEmptyView(showLogoNullDataView("没有可选择章节"))

        requireView().findViewById<ImageView>(R.id.iv_r_c_back).clickWithTrigger {
            mActivity.onBackPressed()
        }

    }

    override fun initData() {
        super.initData()
        // Replacing the data and then calling changeCheckNum right away makes the labels reflect
        // any items already checked. For example, three pre-checked chapters show 确定(3) before the
        // user touches anything.
        mAdapter.setNewData(QuestionConstants.getRandomChapters() as MutableList<MultiItemEntity>)
        changeCheckNum(mAdapter.getCheckedList().size, mAdapter.isSelectAll)
        mAdapter.setCheckChangeLis { checkNum: Int, isAllCheck: Boolean ->
            changeCheckNum(checkNum, isAllCheck)
        }
        // Fires when a locked row is tapped.
        mAdapter.setUnLockLis {
            DialogHelper.showDialog(mActivity, "该内容尚未解锁，请在解锁后重试", "取消",
                    "去解锁") {
                // The unlock event is posted and the screen closed only when the dialog callback
                // reports true. Otherwise nothing changes.
                if (it) {
                    EventBus.getDefault().post("random_chapter_unlock")
                    finishActivity()
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_all).clickWithTrigger {
            // Select-all is refused while any chapter in the list is locked, so locked items can
            // never be checked in bulk.
            if (mAdapter.checkHaveLock()) {
                ToastUtils.showShort("您尚未解锁该目录下全部内容，不支持全选哦~")
                return@clickWithTrigger
            }
            mAdapter.setCheckAll()
            // The icon is read back from isSelectAll after setCheckAll, so it follows whatever
            // state the adapter settled on.
            if (mAdapter.isSelectAll) {
                SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
            } else {
                SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
            }
        }
        requireView().findViewById<TextView>(R.id.tv_sure).clickWithTrigger {
            // With nothing checked, only a toast appears. No event is posted and the activity
            // stays open.
            if (mAdapter.getCheckedList().size <= 0) {
                ToastUtils.showShort("请勾选要组题的内容")
                return@clickWithTrigger
            }
            EventBus.getDefault().post("RANDOM_CHAPTER_SELECT")
            finishActivity()
        }
    }

    /**
     * A count of zero or less shows the plain 确定 label. A count of 2 shows 确定(2).
     */
    private fun changeCheckNum(checkNum: Int, isAllCheck: Boolean) {
        if (checkNum > 0) {
            requireView().findViewById<TextView>(R.id.tv_sure).text = "确定($checkNum)"
        } else {
            requireView().findViewById<TextView>(R.id.tv_sure).text = "确定"
        }
        if (isAllCheck) {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_yes)
        } else {
            SkinManager.get().setViewBackground(requireView().findViewById<TextView>(R.id.tv_all), R.drawable.icon_select_no)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Setting the same adapter again makes the RecyclerView rebind its rows after the
        // configuration change.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }
}
