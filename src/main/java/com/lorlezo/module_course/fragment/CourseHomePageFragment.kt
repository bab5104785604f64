/*
 * Shows a pull-to-refresh list of course classes that the presenter supplies. Each refresh asks
 * the presenter for the list. The presenter answers through one of two view callbacks: one fills
 * the adapter, the other shows a "no course" empty view. Both callbacks end the refresh animation.
 * String events make every row redraw.
 */
package com.lorlezo.module_course.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseHomePageVideoAdapter
import com.lorlezo.module_course.contract.CourseHomePageContract
import com.lorlezo.module_course.presenter.CourseHomePagePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_course_home.*

class CourseHomePageFragment : BasePresenterFragment<String, CourseHomePageContract.View, CourseHomePageContract.Presenter>(), CourseHomePageContract.View {

    // Assigned in initView. Every callback and event handler touches it, so none of them can run
    // before initView.
    lateinit var mVideoAdapter: CourseHomePageVideoAdapter

    var mPresenter = CourseHomePagePresenter()
    override fun getPresenter(): IPresenter<CourseHomePageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_home
    }

    override fun isUseEmptyView(): Boolean {
        return true
    }

    // Sets up the adapter and refresh listener here. initData then triggers autoRefresh, which
    // depends on that listener being in place.
    override fun initView() {
        super.initView()
        //试听
        mVideoAdapter = CourseHomePageVideoAdapter()
        refreshLayout.setOnRefreshListener { mPresenter.getGratisClassList() }
        rv_video.layoutManager = LinearLayoutManager(getMActivity())
        rv_video.adapter = mVideoAdapter
        // Puts a 12dp transparent gap between rows.
        rv_video.addItemDecoration(RecycleViewDivider(this.getMActivity(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12f), R.color.transparent))
        rv_video.setHasFixedSize(true)
        mVideoAdapter.setItemClickListener {
            // Hands the clicked item to the presenter, which decides where to navigate.
            mPresenter.toDetails(it)
        }
    }

    override fun initData() {
        refreshLayout.autoRefresh()
    }

    // Uses safe calls because refreshLayout may already be gone if the reply arrives after the
    // view is destroyed. Also marks load-more as finished, since only one list is ever fetched.
    private fun finishLoad() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    // The empty view's button closes the host activity.
    override fun showNoCourseLayout() {
        val nullView = LayoutInflater.from(getMActivity()).inflate(R.layout.null_course, null)
        nullView.findViewById<TextView>(R.id.tv_null_tips).gravity = Gravity.CENTER_HORIZONTAL
        nullView.findViewById<TextView>(R.id.tv_null_tips).text = "您还未加入过课程\n立即去“全部课程”中选择课程吧！"
        nullView.findViewById<RoundButton>(R.id.tv_to_buy_course).apply {
            setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
            clickWithTrigger {
                finishActivity()
            }
        }
        // Clears the old rows first so that the empty view can show.
        mVideoAdapter.setNewData(arrayListOf())
        mVideoAdapter.setEmptyView(nullView)
        finishLoad()
    }

    override fun showGratisClassList(list: List<CourseClassBean>) {
        mVideoAdapter.setNewData(list)
        finishLoad()
    }

    // Both tags redraw every row with the same data. Any other tag is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "update_video_history" -> mVideoAdapter.notifyDataSetChanged()
            "night_mode_change" -> mVideoAdapter.notifyDataSetChanged()
        }
    }
}
