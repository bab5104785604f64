/*
 * Shows an institution's admission detail page: the presenter pushes text sections, images and the
 * list of years into this fragment through the contract's View methods, and each text section is
 * styled by setTvSpan and shown only when it has content. initView must run first, since it
 * injects the routing arguments, hands app_id, app_type and school_id to the presenter and obtains
 * the activity-scoped FuShiViewModel. setYearBean then stores the year beans in that view model,
 * fills the year tabs and stacks two SchoolDetailChildFragment children in fl_year, and the tab
 * listener switches which child is visible. The customer entry opens another screen only for a
 * logged-in user.
 */
package com.lorlezo.module_fushi.fragment

import android.text.SpannableStringBuilder
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ChuShiImageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.SchoolMajorDetailActivity
import com.lorlezo.module_fushi.contract.NewSchoolMajorDetailContract
import com.lorlezo.module_fushi.presenter.NewSchoolMajorDetailPresenter
import com.lorlezo.module_fushi.viewmodel.FuShiViewModel
import kotlinx.android.synthetic.main.fragment_school_detail_new.*

class NewSchoolMajorDetailFragment : BasePresenterFragment<String, NewSchoolMajorDetailContract.View, NewSchoolMajorDetailContract.Presenter>(), NewSchoolMajorDetailContract.View {

    // major_id, school_id and where_from keep these defaults unless the arguments carry the
    // matching key, as assigned during inject in initView.
    @JvmField
    var  major_id:String = ""
    @JvmField
    var  school_id:String = ""
    @JvmField
    var  where_from:String = ""
    @JvmField
    var  show_major_detail:Boolean = true
    // Obtained with the host activity as owner in initView, so fragments of the same activity
    // share this instance; null until then.
    var mFuShiViewModel: FuShiViewModel? = null
    override fun getPresenter(): IPresenter<NewSchoolMajorDetailContract.View> {
        return mPresenter
    }

    var mPresenter = NewSchoolMajorDetailPresenter()

    // app_id and app_type are injected like the fields above and are passed both to the presenter
    // and to the customer-center route.
    @JvmField
    var app_id = ""
    @JvmField
    var app_type = ""

    override fun initLayoutId(): Int {
        return R.layout.fragment_school_detail_new
    }

    // Holds the two per-year children in tab order; setYearBean fills it and the tab listener
    // reads indexes 0 and 1, so both must exist before a tab is selected.
    var yearFragment:MutableList<SchoolDetailChildFragment> = mutableListOf()
    override fun initView() {
        // Injection must come first so setAppIdType receives the argument values rather than the
        // empty defaults.
        ARouter.getInstance().inject(this)
        mPresenter.setAppIdType(app_id,app_type,school_id)
        (mActivity as SchoolMajorDetailActivity).setDefaultTitle("院校招生详情")
        mFuShiViewModel = ViewModelProvider(mActivity).get(FuShiViewModel::class.java)
        addListener()
    }

    private fun addListener() {
        stl_year.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Position 0 shows the first year's child and hides the second; any other position
                // shows the second, so only two tabs are handled.
                if (position == 0) {
                    childFragmentManager.beginTransaction().show(yearFragment[0]).hide(yearFragment[1]).commit()
                } else {
                    childFragmentManager.beginTransaction().show(yearFragment[1]).hide(yearFragment[0]).commit()
                }
            }
            override fun onTabReselect(position: Int) {

            }
        })
        ll_customer.setOnClickListener {
            // When not logged in the tap does nothing; when logged in it routes with the same
            // app_id and app_type this fragment received.
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/my/CustomCenterActivity")
                        .withString("app_id",app_id)
                        .withString("app_type",app_type)
                        .navigation()
            }
        }
        ll_customer.applyClickScale()
    }

    // yearList supplies the tab labels and needs at least two entries, since indexes 0 and 1 are
    // read; bean is turned into a mutable list for the shared view model.
    override fun setYearBean(yearList: Array<String>, bean: List<ChiShiSchoolYearBean>) {
        mFuShiViewModel?.yearList = bean.toMutableList()
        stl_year.setTabData(yearList)
        yearFragment.add(SchoolDetailChildFragment.getInstance(yearList[0]))
        yearFragment.add(SchoolDetailChildFragment.getInstance(yearList[1]))
        // The second year is added before the first, so the first sits on top in fl_year; the next
        // transaction hides the second so only the first year shows, matching tab 0.
        childFragmentManager.beginTransaction()
                .add(R.id.fl_year, yearFragment[1])
                .add(R.id.fl_year, yearFragment[0])
                .commit()
        childFragmentManager.beginTransaction().show(yearFragment[0]).hide(yearFragment[1]).commit()
    }

    override fun showTitle(title: String) {
        title_info.text = title
    }

    // Hides cv_y_x_j_x, which is a separate view from tv_y_x_j_s toggled by showYXJS.
    override fun hideYXJS() {
        cv_y_x_j_x.gone()
    }

    override fun showYXJS(content: String?) {
        // Each show method below follows this pattern: non-empty content is styled under its own
        // heading and shown, otherwise the view is set to gone.
        if(checkNotEmpty(content)){
            tv_y_x_j_s.setText(setTvSpan("院校简介",content))
            tv_y_x_j_s.visible()
        }else{
            tv_y_x_j_s.gone()
        }
    }

    override fun showYXDI(content: String?) {
        if(checkNotEmpty(content)){
            tv_y_x_d_d.setText(setTvSpan("院校地点",content))
            tv_y_x_d_d.visible()
        }else{
            tv_y_x_d_d.gone()
        }
    }

    override fun showYXLS(content: String?) {
        if(checkNotEmpty(content)){
            tv_y_x_l_s.setText(setTvSpan("院校校史",content))
            tv_y_x_l_s.visible()
        }else{
            tv_y_x_l_s.gone()
        }
    }

    override fun showFSYY(content: String?) {
        if(checkNotEmpty(content)){
            tv_f_s_y_y.setText(setTvSpan("附属医院",content))
            tv_f_s_y_y.visible()
        }else{
            tv_f_s_y_y.gone()
        }
    }

    override fun showTJXK(content: String?) {
        if(checkNotEmpty(content)){
            tv_t_j_x_k.setText(setTvSpan("推荐学科",content))
            tv_t_j_x_k.visible()
        }else{
            tv_t_j_x_k.gone()
        }
    }

    override fun showZYXF(content: String?) {
        if(checkNotEmpty(content)){
            tv_z_y_x_f.setText(setTvSpan("专业学费",content))
            tv_z_y_x_f.visible()
        }else{
            tv_z_y_x_f.gone()
        }
    }

    override fun showJLTX(content: String?) {
        if(checkNotEmpty(content)){
            tv_j_l_t_x.setText(setTvSpan("奖励体系",content))
            tv_j_l_t_x.visible()
        }else{
            tv_j_l_t_x.gone()
        }
    }

    override fun showYXJSImg(imgs: MutableList<String>) {
        // An empty list hides the view; otherwise a fresh vertical layout manager and adapter
        // replace any earlier ones on each call.
        if (imgs.isEmpty()) {
            rv_y_x_j_s.visibility = View.GONE
        } else {
            rv_y_x_j_s.visibility = View.VISIBLE
            rv_y_x_j_s.layoutManager = LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false)
            val adapter = ChuShiImageAdapter()
            adapter.setNewData(imgs)
            rv_y_x_j_s.adapter = adapter
        }
    }

    /**
     * 设置文字的样式
     */
    private fun setTvSpan(title:String, content:String?):SpannableStringBuilder{
        // The heading is bold at 15dp in black_333333 taken through the skin utility; body text
        // follows in gray_666666 at 14dp.
        val spannableString : SpannableStringBuilder

        // With empty content only the heading is produced.
        if(checkEmpty(content)){//说明字段为空
            spannableString = SpanUtils()
                    .append(title)
                    .setFontSize(SizeUtils.dp2px(15f))
                    .setBold()
                    .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                    .create()
        }else{
            // Each "&&" becomes a line break, e.g. "A&&B" shows A and B on separate lines beneath
            // the heading.
            val temp = content?.replace("&&","\n")
            // The "\n \n" spacer is sized at 8dp, so the gap between heading and body is smaller
            // than a blank line at body size.
            spannableString = SpanUtils()
                    .append(title)
                    .setFontSize(SizeUtils.dp2px(15f))
                    .setBold()
                    .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.black_333333))
                    .append("\n \n")
                    .setFontSize(SizeUtils.dp2px(8f))
                    .append(temp.toString())
                    .setFontSize(SizeUtils.dp2px(14f))
                    .setForegroundColor(SkinManagerUtils.getColor(mActivity, R.color.gray_666666))
                    .create()
        }

        return spannableString
    }

}
