/*
 * Shows the answer sheets loaded by the presenter under a header that shows the "title" argument.
 * Tapping an unlocked sheet saves its answer JSON and opens the question screen. Tapping a locked
 * sheet opens a share dialog, and a successful share asks the presenter to clear the lock. The
 * presenter reports back through showAccessPointsList and clearLockSuccess. receiveEvent reloads
 * the whole list when the answer-commit event arrives.
 */
package com.lorlezo.module_fushi.fragment

import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topMarginStatusBarHeight
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.AccessPointsAdapter
import com.lorlezo.module_fushi.contract.AssessPointsContract
import com.lorlezo.module_fushi.presenter.AssessPointsPresenter
import kotlinx.android.synthetic.main.fragment_assess_points.*

class AssessPointsFragment : BasePresenterFragment<String, AssessPointsContract.View, AssessPointsContract.Presenter>(), AssessPointsContract.View {

    // The presenter is created lazily and also supplies the appId and appType that are passed on
    // when navigating or unlocking.
    private val mPresenter by lazy{AssessPointsPresenter()}
    // Because this is lazy, mActivity is only read on the first tap of a locked sheet.
    private val unLockHelper: UnlockHelper by lazy { UnlockHelper(mActivity) }

    override fun initLayoutId(): Int {
        return R.layout.fragment_assess_points
    }

    override fun getPresenter(): IPresenter<AssessPointsContract.View> {
        return mPresenter
    }

    override fun initView() {
        rl_back_assess_points.topMarginStatusBarHeight()
        rl_back_assess_points.clickWithTrigger {
            finishActivity()
        }
    }

    // receiveEvent also calls this to refetch the list after answers are committed.
    override fun initData() {
        mPresenter.getAccessPointsList()
    }

    override fun showAccessPointsList(list: MutableList<SheetInfoNewBean>) {
        // Each call builds a new adapter and header, so a reload replaces the list instead of
        // adding to it.
        val linear = rv_assess_points.linear()
        val adapter = AccessPointsAdapter()
        val headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_access_point, null)
        // The top margin adds the status bar height, the action bar height and 30dp. The safe cast
        // skips the margin if the parent is not a RelativeLayout.
        headerView.findViewById<TextView>(R.id.tv_a_access_points_name).apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.topMargin = BarUtils.getStatusBarHeight() + BarUtils.getActionBarHeight() + SizeUtils.dp2px(30f)
            // If the "title" argument is missing, the header text is empty.
            text = arguments?.getString("title") ?: ""
        }
        // Only the exact string "1" counts as unlocked. Any other value, including null, takes the
        // unlock path.
        adapter.setItemClickLis { item ->
            if (item.is_unlock == "1") {
                // The answer JSON is stored under "A_P_ANSWER" rather than sent as a route extra,
                // so the question screen receives it only through this store.
                SpMMKVUtil.getInstance().encode("A_P_ANSWER", item.answer_json)
                ARouter.getInstance().build("/module_fushi/AssessPointsQuestionActivity")
                        .withString("sheet_id", item.sheet_id)
                        .withString("sheet_type", item.sheet_type)
                        .withString("title", item.sheet_title)
                        .withString("url", item.share_url)
                        .withString("app_id", mPresenter.appId)
                        .withString("app_type", mPresenter.appType)
                        .navigation()
            } else {
                // These assignments put the presenter's app id and type on the item before the
                // item is handed to clearLock.
                item.appId = mPresenter.appId
                item.appType = mPresenter.appType
                unLockHelper.shareQQAndWx(item.unlock_top_img, (arguments?.getString("title") ?: "") + "考后估分",
                        "题目已更新，欢迎随时使用示例APP查看详情", item.unlock_img, item.share_url, "", false).let {
                    it.listener(object : UnlockHelper.Callback {
                        override fun onShareSuccess() {
                            // Only a successful share clears the lock. The market callback does
                            // nothing.
                            mPresenter.clearLock(item)
                        }
                        override fun onMarketSuccess() {

                        }
                    }).showUnlock()
                }
            }
        }
        // The header is attached before the data, so it sits above the first sheet.
        adapter.addHeaderView(headerView)
        adapter.setNewInstance(list)
        linear.adapter(adapter)
    }

    override fun clearLockSuccess(item: SheetInfoNewBean) {
        // This redraws every row, not only the unlocked item.
        rv_assess_points.adapter?.notifyDataSetChanged()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only "COMMIT_A_P_Q_ANSWER" triggers a reload. All other events are ignored.
        when (selectTagEvent) {
            "COMMIT_A_P_Q_ANSWER" -> {
                initData()
            }
        }
    }
}
