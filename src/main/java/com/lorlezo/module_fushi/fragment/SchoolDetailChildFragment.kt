/*
 * Fills a per-year school detail page from a ChiShiSchoolYearBean, turning each optional text
 * field into a styled heading-plus-body text view and each tag list, source list or
 * comma-separated image string into a vertical RecyclerView. The fragment acts as the view half of
 * SchoolDetailChildContract: initView hands the activity-scoped year list and this page's "year"
 * argument to SchoolDetailChildPresenter. The presenter then answers through the contract's
 * callbacks: showSchoolData, showEmptyLayout or the hide* methods. getInstance must be used to
 * create the fragment, because initView reads the "year" argument that only getInstance stores.
 */
package com.lorlezo.module_fushi.fragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.adapter.ChuShiImageAdapter
import com.lorlezo.lib_model.adapter.ChuShiSourceAdapter
import com.lorlezo.lib_model.adapter.ChuShiTagAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean
import com.lorlezo.lib_model.bean.fushi.ChuShiSourcesBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemClickListener
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.SchoolDetailChildContract
import com.lorlezo.module_fushi.presenter.SchoolDetailChildPresenter
import com.lorlezo.module_fushi.viewmodel.FuShiViewModel
import kotlinx.android.synthetic.main.fragment_school_detail_child.*

class SchoolDetailChildFragment : BasePresenterFragment<String, SchoolDetailChildContract.View, SchoolDetailChildContract.Presenter>(), SchoolDetailChildContract.View {

    // Created together with the fragment, so getPresenter and initView always work on the same
    // presenter instance.
    var mPresenter: SchoolDetailChildPresenter = SchoolDetailChildPresenter()

    // The base fragment gets its presenter from here; returning the field rather than a new object
    // keeps one presenter for the fragment's whole life.
    override fun getPresenter(): IPresenter<SchoolDetailChildContract.View> = mPresenter



    override fun initLayoutId(): Int {
        return R.layout.fragment_school_detail_child
    }

    // Stays null until initView runs; it is scoped to the hosting activity, so sibling fragments
    // under the same activity share this one FuShiViewModel and its yearList.
    var mFuShiViewModel:FuShiViewModel ?= null



    override fun initView() {
        // Casting mActivity to ViewModelStoreOwner scopes the ViewModel to the activity rather
        // than to this fragment.
        mFuShiViewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(FuShiViewModel::class.java)
        // A missing yearList falls back to an empty list, so the presenter never gets null; the
        // year string comes from getInstance's bundle after checkNullOrEmptyReturn0 processes it.
        mPresenter.setYearData(mFuShiViewModel?.yearList?:ArrayList(),checkNullOrEmptyReturn0(arguments?.getString("year")))
    }



    // Hides the whole content block and shows the placeholder layout instead; nothing in
    // showSchoolData undoes this.
    override fun showEmptyLayout() {
        gone(ll_content)
        // The hint is two bold 16dp text runs with a drawable inserted between them, so the icon
        // sits inline inside the sentence.
        tv_null_content.text = SpanUtils()
            .append("暂无公示，点击上方")
            .setFontSize(SizeUtils.dp2px(16f))
            .setBold()
            .setForegroundColor(SkinManagerUtils.getColor(mActivity as Context, R.color.black_333333))
            .appendImage(R.drawable.ic_top_1)
            .append("年份按钮，可查看其他年份的公示信息哦~")
            .setFontSize(SizeUtils.dp2px(16f))
            .setBold()
            .setForegroundColor(SkinManagerUtils.getColor(mActivity as Context, R.color.black_333333))
            .create()
        visible(layout_null)
    }

    // Every section follows the same rule: it is shown only when its data is present and is set to
    // GONE otherwise, so a field left blank on the server leaves no empty gap. A second call
    // reapplies every branch with the new bean.
    override fun showSchoolData(bean:ChiShiSchoolYearBean) {
        // Plain text sections go through setTvSpan, which puts the bold heading first and the grey
        // body second, with any "&&" in the body turned into line breaks.
        if (checkNotEmpty(bean.condition)){
            tv_j_b_t_j.text = setTvSpan("基本条件",bean.condition)
            visible(tv_j_b_t_j)
        }else{
            gone(tv_j_b_t_j)
        }
        // Tag sections have a heading with no body text, so setTvSpan gets an empty string here
        // and returns only the heading.
        if (bean.bm_tag_list.isNullOrEmpty()){
            tv_t_s_z_c.visibility = View.GONE
            rv_t_s_z_c.visibility = View.GONE
        }else{
            tv_t_s_z_c.visibility = View.VISIBLE
            rv_t_s_z_c.visibility = View.VISIBLE
            tv_t_s_z_c.text = setTvSpan("特殊政策条件","")
            // Each call builds a new layout manager and a new adapter, so data from an earlier
            // bean is replaced rather than appended.
            rv_t_s_z_c.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiTagAdapter = ChuShiTagAdapter()
            chuShiTagAdapter.setNewInstance(bean.bm_tag_list)
            rv_t_s_z_c.adapter = chuShiTagAdapter
        }
        if (checkNotEmpty(bean.upgrade)){
            tv_z_s_b.text = setTvSpan("专升本条件",bean.upgrade)
            visible(tv_z_s_b)
        }else{
            gone(tv_z_s_b)
        }
        if (checkNotEmpty(bean.equal)){
            tv_t_d_x_l.text = setTvSpan("同等学力",bean.equal)
            visible(tv_t_d_x_l)
        }else{
            gone(tv_t_d_x_l)
        }
        if (checkNotEmpty(bean.cross)){
            tv_k_k_x_x.text = setTvSpan("跨考信息",bean.cross)
            visible(tv_k_k_x_x)
        }else{
            gone(tv_k_k_x_x)
        }

        if (checkNotEmpty(bean.push_free)){
            tv_t_m_z_s.text = setTvSpan("推免招生计划",bean.push_free)
            visible(tv_t_m_z_s)
        }else{
            gone(tv_t_m_z_s)
        }
        if (checkNotEmpty(bean.unified)){
            tv_t_k_z_s.text = setTvSpan("统考招生计划",bean.unified)
            visible(tv_t_k_z_s)
        }else{
            gone(tv_t_k_z_s)
        }
        if (bean.zs_tag_list.isNullOrEmpty()){
            tv_t_s_z_c_1.visibility = View.GONE
            rv_t_s_z_c_1.visibility = View.GONE
        }else{
            rv_t_s_z_c_1.visibility = View.VISIBLE
            tv_t_s_z_c_1.visibility = View.VISIBLE
            tv_t_s_z_c_1.text = setTvSpan("特殊政策","")
            rv_t_s_z_c_1.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiTagAdapter = ChuShiTagAdapter()
            chuShiTagAdapter.setNewInstance(bean.zs_tag_list)
            rv_t_s_z_c_1.adapter = chuShiTagAdapter
        }

        if (checkNotEmpty(bean.recruit_students)){
            // This field and the other unheaded ones below are set as plain text, with "&&" turned
            // into newlines but no heading span; for example "a&&b" shows as two lines.
            tv_z_y_m_l.text = bean.recruit_students?.replace("&&","\n")
            visible(tv_z_y_m_l)
        }else{
            gone(tv_z_y_m_l)
        }
        // Trimming first means a value made only of spaces counts as no images, and the list stays
        // hidden.
        if (bean.recruit_students_imgages?.trim().isNullOrEmpty()){
            rv_z_y_m_l.visibility = View.GONE
        }else{
            // The field holds image entries joined by commas; for example "x.jpg,y.jpg" becomes a
            // two-item list handed to the image adapter.
            val recruit_students_imgages = bean.recruit_students_imgages?.split(",")?.toMutableList()
            rv_z_y_m_l.visibility = View.VISIBLE
            rv_z_y_m_l.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiImageAdapter = ChuShiImageAdapter()
            chuShiImageAdapter.setNewData(recruit_students_imgages)
            rv_z_y_m_l.adapter = chuShiImageAdapter
        }
        if (checkNotEmpty(bean.draft_admission)){
            tv_t_m_n_l.text = bean.draft_admission?.replace("&&","\n")
            visible(tv_t_m_n_l)
        }else{
            gone(tv_t_m_n_l)
        }
        if (bean.draft_admission_images?.trim().isNullOrEmpty()){
            rv_t_m_n_l.visibility = View.GONE
        }else{
            rv_t_m_n_l.visibility = View.VISIBLE
            val draft_admission_images = bean.draft_admission_images?.split(",")?.toMutableList()
            rv_t_m_n_l.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiImageAdapter = ChuShiImageAdapter()
            chuShiImageAdapter.setNewData(draft_admission_images)
            rv_t_m_n_l.adapter = chuShiImageAdapter
        }
        // The title stays visible when there is either text or images
        if (checkNotEmpty(bean.retest_ratio)||!bean.retest_ratio_images?.trim().isNullOrEmpty()){
            // When only images exist, bean.retest_ratio is empty, so setTvSpan returns just the
            // heading and the images below it supply the content.
            tv_f_s_b_l.text = setTvSpan("复试比例",bean.retest_ratio)
            visible(tv_f_s_b_l)
        }else{
            gone(tv_f_s_b_l)
        }
        if (bean.retest_ratio_images?.trim().isNullOrEmpty()){
            rv_f_s_b_l.visibility = View.GONE
        }else{
            rv_f_s_b_l.visibility = View.VISIBLE
            val retest_ratio_images = bean.retest_ratio_images?.split(",")?.toMutableList()
            rv_f_s_b_l.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiImageAdapter = ChuShiImageAdapter()
            chuShiImageAdapter.setNewData(retest_ratio_images)
            rv_f_s_b_l.adapter = chuShiImageAdapter
        }
        if (checkNotEmpty(bean.score_line_contrast)||!bean.score_line_contrast_images?.trim().isNullOrEmpty()){
            tv_j_s_n_f_s.text = setTvSpan("近三年分数线对比文字",bean.score_line_contrast)
            visible(tv_j_s_n_f_s)
        }else{
            gone(tv_j_s_n_f_s)
        }
        if (bean.score_line_contrast_images?.trim().isNullOrEmpty()){
            rv_j_s_n_f_s.visibility = View.GONE
        }else{
            rv_j_s_n_f_s.visibility = View.VISIBLE
            val score_line_contrast_images = bean.score_line_contrast_images?.split(",")?.toMutableList()
            rv_j_s_n_f_s.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiImageAdapter = ChuShiImageAdapter()
            chuShiImageAdapter.setNewData(score_line_contrast_images)
            rv_j_s_n_f_s.adapter = chuShiImageAdapter
        }
        if (checkNotEmpty(bean.is_protect_wish)){
            tv_y_z_y.text = bean.is_protect_wish?.replace("&&", "\n")
            visible(tv_y_z_y)
        }else{
            gone(tv_y_z_y)
        }
        if (checkNotEmpty(bean.retest_time)){
            tv_f_s_s_j.text = setTvSpan("复试时间",bean.retest_time)
            visible(tv_f_s_s_j)
        }else{
            gone(tv_f_s_s_j)
        }
        if (checkNotEmpty(bean.major_enroll_detail)||!bean.major_enroll_detail_images?.trim().isNullOrEmpty()){
            tv_z_y_l_q.text = setTvSpan("专业录取详情",bean.major_enroll_detail)
            visible(tv_z_y_l_q)
        }else{
            gone(tv_z_y_l_q)
        }
        if (bean.major_enroll_detail_images?.trim().isNullOrEmpty()){
            rv_z_y_l_q.visibility = View.GONE
        }else{
            rv_z_y_l_q.visibility = View.VISIBLE
            val major_enroll_detail_images = bean.major_enroll_detail_images?.split(",")?.toMutableList()
            rv_z_y_l_q.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiImageAdapter = ChuShiImageAdapter()
            chuShiImageAdapter.setNewData(major_enroll_detail_images)
            rv_z_y_l_q.adapter = chuShiImageAdapter
        }
        if (checkNotEmpty(bean.total_score_count)||!bean.total_score_count_images?.trim().isNullOrEmpty()){
            tv_z_c_j_j_s.text = setTvSpan("总成绩计算方式",bean.total_score_count)
            visible(tv_z_c_j_j_s)
        }else{
            gone(tv_z_c_j_j_s)
        }
        if (bean.total_score_count_images?.trim().isNullOrEmpty()){
            rv_z_c_j_j_s.visibility = View.GONE
        }else{
            rv_z_c_j_j_s.visibility = View.VISIBLE
            val total_score_count_images = bean.total_score_count_images?.split(",")?.toMutableList()
            rv_z_c_j_j_s.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiImageAdapter = ChuShiImageAdapter()
            chuShiImageAdapter.setNewData(total_score_count_images)
            rv_z_c_j_j_s.adapter = chuShiImageAdapter
        }

        // Both the heading and its companion view are hidden together with the list when the bean
        // has no sources.
        if (bean.data_sources.isNullOrEmpty()){
            gone(tv_x_x_l_y)
            gone(tv_x_x_l_y_1)

            rv_x_x_l_y.visibility = View.GONE
        }else{
            tv_x_x_l_y.text = setTvSpan("数据信息来源","")
            visible(tv_x_x_l_y)
            visible(tv_x_x_l_y_1)
            rv_x_x_l_y.visibility = View.VISIBLE
            rv_x_x_l_y.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val chuShiSourceAdapter = ChuShiSourceAdapter()
            chuShiSourceAdapter.setNewInstance(bean.data_sources)
            // A tap on a source row opens its URL outside the app.
            chuShiSourceAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // The row's own item is read back from the adapter's data by position; inside
                    // the listener this local bean shadows the method parameter.
                    val bean = adapter.data[position] as ChuShiSourcesBean
                    // Opens the source link in an external browser
                    if ((checkNotEmpty(bean.url)&&Patterns.WEB_URL.matcher(bean.url).matches())||URLUtil.isValidUrl(bean.url)){
                        val intent = Intent()
                        // The literal string is the value of Intent.ACTION_VIEW, so the system
                        // picks the app that handles the parsed URI.
                        intent.action = "android.intent.action.VIEW"
                        val contentUrl = Uri.parse(bean.url)
                        intent.data = contentUrl
                        try {
                            // The safe call makes the tap do nothing when the fragment is no
                            // longer attached and context is null.
                            context?.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // No installed app can open this link; the tap is ignored.
                        }
                    }
                }

            })

            rv_x_x_l_y.adapter = chuShiSourceAdapter
        }
        if (checkNotEmpty(bean.remarks)) {
            tv_other.text = bean.remarks?.replace("&&", "\n")
            visible(tv_other)
        }else{
            gone(tv_other)
        }

    }

    // Builds a section label whose result depends on checkEmpty(content): an empty body gives only
    // the title (bold, 15dp, dark); otherwise the title is followed by the body.
    private fun setTvSpan(title:String,content:String?):SpannableStringBuilder{
        return if (checkEmpty(content)){
            SpanUtils()
                .append(title)
                .setFontSize(SizeUtils.dp2px(15f))
                .setBold()
                .setForegroundColor(SkinManagerUtils.getColor(mActivity as Context, R.color.black_333333))
                .create()
        }else {
            // A "\n \n" run at 8dp adds a short blank line between heading and body, smaller than
            // the body text would produce. The body is 14dp grey with "&&" swapped for newlines,
            // so "A&&B" shows as A and B on separate lines.
            SpanUtils()
                .append(title)
                .setFontSize(SizeUtils.dp2px(15f))
                .setBold()
                .setForegroundColor(SkinManagerUtils.getColor(mActivity as Context, R.color.black_333333))
                .append("\n \n")
                .setFontSize(SizeUtils.dp2px(8f))
                .append(content?.replace("&&", "\n").toString())
                .setFontSize(SizeUtils.dp2px(14f))
                .setForegroundColor(SkinManagerUtils.getColor(mActivity as Context, R.color.gray_666666))
                .create()
        }
    }

    // These hide callbacks each hide a whole card container rather than single text views, so
    // every row inside that card disappears at once.
    override fun hideBMTJ() {
        gone(cv_b_m_t_j)
    }

    override fun hideZSJH() {
        gone(cv_z_s_j_h)
    }

    override fun hideZSZYML() {
        gone(cv_z_s_z_y)
    }

    override fun hideTMNL() {
        gone(cv_t_m_n_l)
    }

    override fun hideLNYX() {
        gone(cv_l_n_y_x)
    }

    override fun hideYZY() {
        gone(cv_y_z_y)
    }

    override fun hideYXFS() {
        gone(cv_y_x_f_s)
    }

    companion object {
        /**
         * Stores the year in the fragment's arguments under "year", the same key initView reads;
         * because of this, the value is restored by the framework when the fragment is recreated.
         */
        fun getInstance(year: String): SchoolDetailChildFragment {
            val schoolDetailChildFragment = SchoolDetailChildFragment()
            val bundle = Bundle()
            bundle.putString("year", year)
            schoolDetailChildFragment.arguments = bundle
            return schoolDetailChildFragment
        }
    }
}
