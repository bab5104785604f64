/*
 * Shows a report-style history list built around a HighHistoryAdapter, with a header and a footer.
 * The header holds the user icon, name and class, and the footer holds the time the report was
 * made. Taps on an assignment or a test open other screens through ARouter, using the presenter's
 * appId and appType. The presenter sends new data through showList. Two success events received as
 * strings make it refresh that data.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.high_class.HighHistoryAdapter
import com.lorlezo.module_tiku_online.contract.high_class.HighHistoryContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighHistoryPresenter

class HighHistoryFragment : BasePresenterFragment<String, HighHistoryContract.View, HighHistoryContract.Presenter>(), HighHistoryContract.View {
    /**
     * Returns mPresenter, the instance whose appId, appType, userName and className the views and
     * navigation read.
     */
    override fun getPresenter(): IPresenter<HighHistoryContract.View> {
        return  mPresenter
    }
    private val mPresenter = HighHistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARouter injects route extras into this fragment's injectable fields here.
        ARouter.getInstance().inject(this)
    }
    override fun initLayoutId(): Int = R.layout.fragment_high_history

    /**
     * The adapter is built lazily on first access. initView and showList then share this one
     * instance.
     */
    private val mAdapter: HighHistoryAdapter by lazy { HighHistoryAdapter() }
    override fun initView() {
        super.initView()

        // Opens the submit-work screen, passing the tapped assignment serialised to JSON as
        // sheet_info.
        mAdapter.setWorkStatusClick { it: HighClassAssignmentBean ->
            ARouter.getInstance().build("/online/HighSubmitWorkActivity")
                .withString("sheet_info", GsonUtils.toJson(it))
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                .navigation()
        }
        // Opens the tapped test's sheet by its sheet_id, with the fixed "50" passed through as is.
        mAdapter.setTestClick { it: HighClassTestBean ->
            ARouterUtils.goSheetDetail(it.sheet_id, "50", mPresenter.appId, mPresenter.appType)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).linear()

        //head
        val headerView = layoutInflater.inflate(R.layout.header_high_history,requireView().findViewById<RecyclerView>(R.id.recycler_view),false)
        // The icon, name and class are read once at view creation, so a later refresh does not
        // update the header.
        GlideApp.with(headerView.findViewById<CircleImageView>(R.id.civ_header_icon)).load(UserUtils.getUserIcon()).apply(GlideHelp.userIconOptions()).into(headerView.findViewById<CircleImageView>(R.id.civ_header_icon))
        headerView.findViewById<TextView>(R.id.tv_header_name).text=mPresenter.userName
        headerView.findViewById<TextView>(R.id.tv_header_class_name).text="所属班级：${mPresenter.className}"
        mAdapter.addHeaderView(headerView)

        //footer
        val footerView = layoutInflater.inflate(R.layout.footer_high_history,requireView().findViewById<RecyclerView>(R.id.recycler_view),false)
        // The footer time is the current time formatted as yyyy-MM-dd HH:mm when the view is
        // built. It is not refreshed later.
        footerView.findViewById<TextView>(R.id.tv_footer_time).text="报告生成时间：${TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm"))}"
        mAdapter.addFooterView(footerView)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter(mAdapter)
        // Starting with an empty list shows the header and footer before the presenter delivers
        // data.
        val list = mutableListOf<HighHistoryHeadBean>()

        mAdapter.setList(list)
    }

    override fun showList(list: MutableList<HighHistoryHeadBean>) {
        // setList replaces the whole data set, leaving the header and footer in place.
        mAdapter.setList(list)
    }

    /**
     * Events are matched by exact string. Both success events reload through refresh, and any
     * other string is ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "ADD_USER_ANSWER_SUCCESS" -> {
                mPresenter.refresh()
            }
            "COMMIT_H_C_WORK" -> {
                //课堂作业提交成功
                mPresenter.refresh()
            }

        }
    }



}
