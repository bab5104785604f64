/*
 * Builds an exam-center question page from a header and a footer. The header holds a Tencent X5
 * WebView that renders HTML from the presenter. The footer has an order/shuffle toggle, a grid of
 * child question numbers colored by answer state, and two buttons that open the real-question
 * detail screen. Question data comes from the activity-scoped TiKuQuestionDetailViewModel and goes
 * to the presenter, which answers through showContent, showChildQuestions and toTCRealQuestion.
 * Page scripts call back through the InJavaScript bridge, and the fragment pushes state into the
 * page with javascript: URLs.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TCAllQuestionAdapter
import com.lorlezo.module_tiku_online.contract.TestCenterAllQuestionContract
import com.lorlezo.module_tiku_online.presenter.TestCenterAllQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.footer_test_center_all.view.*
import kotlinx.android.synthetic.main.fragment_test_center_all_question.*
import kotlinx.android.synthetic.main.item_essential_true_tc.view.*

class TestCenterAllQuestionFragment : BasePresenterFragment<String, TestCenterAllQuestionContract.View, TestCenterAllQuestionContract.Presenter>(), TestCenterAllQuestionContract.View {

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_center_all_question
    }

    override fun getPresenter(): IPresenter<TestCenterAllQuestionContract.View> {
        return mPresenter
    }

    // Shared with the host activity. It stays null until initView runs, so every use goes through
    // safe calls.
    private var viewModel: TiKuQuestionDetailViewModel? = null
    private var mHeaderView: LinearLayout? = null
    // Created in initWebView and placed inside the header's ll_web container; null before that.
    private var mWebView: WebView? = null

    // Built on first access, which happens in initRecyclerView. mHeaderView must already be
    // inflated by then, or no header is added. The footer's views are kept in the fields below so
    // showChildQuestions and changeNightDayModel can reach them later.
    private val mAdapter: TCAllQuestionAdapter by lazy {
        TCAllQuestionAdapter().apply {
            mHeaderView?.let {
                addHeaderView(it)
            }
            var mFooterView = LayoutInflater.from(mActivity).inflate(R.layout.footer_test_center_all, null)
            mFooterLayout = mFooterView.xll_f_layout
            mFooterSelectTypeView = mFooterView.stb_f_t_c_type
            mFooterQuestionView = mFooterView.tfl_f_t_c_q
            mFooterClearView = mFooterView.rb_f_t_c_clear
            mFooterWClearView = mFooterView.rb_f_t_c_w_clear
            // Index 0 keeps the original order and index 1 shuffles; the tab listener below
            // depends on this order.
            mFooterSelectTypeView?.setTabData(arrayOf("顺序", "乱序"))
            changeNightDayModel()
            mFooterSelectTypeView?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Ordered mode clears the random flag and redraws straight from the
                    // presenter's full child list. Shuffled mode hands the work to the presenter.
                    if (position==0){
                        mPresenter.setRandom(false)
                        showChildQuestions(mPresenter.getAllChildQuestion())
                    }else{
                        mPresenter.randomChildQuestions()
                    }
                }

                override fun onTabReselect(position: Int) {
                }
            })
            mFooterClearView?.clickWithTrigger {
                // -1 means no particular child question, and toTCRealQuestion turns it into start
                // index 0. This button passes isWrong false; the next one passes true.
                getRealQuestion(false, -1)
            }
            mFooterWClearView?.clickWithTrigger {
                getRealQuestion(true, -1)
            }
            addFooterView(mFooterView)
            // A missing see-answer value counts as false.
            setIsSeeAnswer(viewModel?.isSee()?.value ?: false)
        }
    }
    private var mFooterLayout: XUILinearLayout? = null
    var mFooterSelectTypeView: SegmentTabLayout? = null
    private var mFooterQuestionView: TagFlowLayout? = null
    var mFooterClearView: RoundButton? = null
    var mFooterWClearView: RoundButton? = null

    internal val mPresenter by lazy {
        TestCenterAllQuestionPresenter()
    }

    override fun initView() {
        viewModel = ViewModelProvider(mActivity).get(TiKuQuestionDetailViewModel::class.java)
        // Updates the list adapter and the page's seeAnswer function together, so both show the
        // same see-answer state.
        viewModel?.isSee()?.observe(this, Observer {
            (rv_t_c_all.adapter as TCAllQuestionAdapter).apply {
                setIsSeeAnswer(it)
                if (viewModel != null) {
                    mWebView?.loadUrl("javascript:seeAnswer($it)")
                }
            }
        })
        viewModel?.getChange()?.observe(this, Observer {
            setFontSize(it)
        })
        // Forwards the playing audio index into the page's playChangeIndex function.
        viewModel?.getPlayTCAllIndexChange()?.observe(this, Observer {
            mWebView?.loadUrl("javascript:playChangeIndex($it)")
        })
        // The order matters. The header must be inflated and the adapter attached before
        // initWebView looks for ll_web in it, and load runs last so presenter callbacks find the
        // WebView.
        initRecyclerView()
        initWebView()
        load()
    }

    private fun initWebView() {
        mWebView = WebView(mActivity)
        // Page scripts call the InJavaScript methods through the global object "androids".
        mWebView?.addJavascriptInterface(InJavaScript(), "androids")
        val newSettings: WebSettings = mWebView!!.getSettings()
        newSettings.javaScriptEnabled = true
        // The stored font scale defaults to 1f and becomes a percentage; 1.2 gives a text zoom of
        // 120. setFontSize uses the same conversion.
        val scale = SharedPreferencesUtil.getInstance().getValue("fontSize",1f)
        newSettings.setTextZoom((scale*100).toInt())
        mHeaderView?.findViewById<LinearLayout>(R.id.ll_web)?.let {
            mWebView?.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
            it.addView(mWebView)
        }
        // The long click is consumed and long-clicking is disabled, so long presses on the page
        // start nothing.
        mWebView?.setOnLongClickListener { true }
        mWebView?.setLongClickable(false)
        mWebView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                try {
                    // A content height of 0 after loading counts as a blank render and triggers a
                    // reload. Otherwise the view is re-measured with UNSPECIFIED specs so it takes
                    // its natural size inside the list header. Exceptions here are swallowed.
                    if (mWebView?.getContentHeight() == 0) {
                        mWebView?.reload()
                    } else {
                        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED)
                        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED)
                        mWebView?.measure(widthMeasureSpec, heightMeasureSpec)
                    }
                }catch (e:Exception){
                }
            }
        })
    }

    private fun initRecyclerView() {
        // Inflated without a parent, because the adapter adds it as a header view.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_test_center_all, null) as LinearLayout
        rv_t_c_all.linear().adapter(mAdapter)
    }

    private fun load() {
        viewModel?.apply {
            // Type "120" questions are dropped from the parent content. The cast works because
            // Kotlin's filter builds an ArrayList.
            val list = this.list.filter {
                it.type != "120"
            } as MutableList<QuestionBean>

            // The filtered list feeds the page content, while loadAllQuestion receives the
            // unfiltered list, type "120" included.
            mPresenter.loadParentQuestion(list, viewModel?.isSee()?.value ?: false)
            mPresenter.loadAllQuestion(this.list)
        }
    }

    // JavaScript calls these methods off the UI thread, so each one posts its work with
    // runOnUiThread.
    inner class InJavaScript {

        /**
         * 点击查看解析
         */
        @JavascriptInterface
        fun jsAndroid(position: Int, index: Int) {
            // The toggle only applies while the global see-answer flag is off. index addresses the
            // same type-"120"-filtered list that load builds, so it matches the page's numbering.
            // An index past the list end skips the toggle, but the page is still notified.
            mActivity.runOnUiThread {
                viewModel?.let {
                    val list = it.list.filter {
                        it.type != "120"
                    } as MutableList<QuestionBean>
                    if (viewModel?.isSee()?.value != true){
                        if (list.size > index) {
                            if (list[index].seeIndex.contains(position)) {
                                list[index].seeIndex.remove(position)
                            } else {
                                list[index].seeIndex.add(position)
                            }
                        }
                        // position and index are joined with no separator; position 2 with index
                        // 13 sends "213".
                        mWebView?.loadUrl("javascript:changeIndexSee(\"$position$index\")")
                    }
                }
            }
        }

        /**
         * 点击图片预览
         */
        @JavascriptInterface
        fun clickImage(url: String) {
            mActivity.runOnUiThread {
                if (viewModel != null) {
                    // The recycler view serves as the anchor view for the image preview.
                    ConvertImgUtils.showPreviewImg(mActivity, rv_t_c_all, url)
                }
            }
        }

        @JavascriptInterface
        fun clickPlayAudio(index: Int) {
            mActivity.runOnUiThread {
                // postValue is used here, although this block already runs on the UI thread.
                viewModel?.getPlayTCAllIndex()?.postValue(index)
            }
        }
    }

    override fun showContent(content: String) {
        // The HTML is loaded with no base URL, so only the content string itself defines the page.
        mWebView?.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    override fun showChildQuestions(list: MutableList<OnlineQuestionNumberBean>) {
        mFooterQuestionView?.apply {
            // An empty list hides the whole footer layout, including the order toggle and both
            // buttons.
            if (list.isEmpty()) {
                mFooterLayout?.gone()
            } else {
                adapter = object : TagAdapter<OnlineQuestionNumberBean>(list) {
                    override fun getView(parent: FlowLayout?, position: Int, t: OnlineQuestionNumberBean?): View {
                        val view = View.inflate(mActivity, R.layout.item_essential_true_tc, null)
                        val itemTvContent = view.item_tv_content
                        val itemIvArrow = view.item_iv_arrow
                        val itemXllLayout = view.item_xll_layout
                        view.lt_view.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
                        // The base size is 12 times the view model's scale; a scale of 1.5 gives
                        // 18.
                        itemTvContent.textSize=(12f*(viewModel?.getChange()?.value?:1f))
                        itemXllLayout.borderWidth = 1
                        itemXllLayout.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
                        // Grey means no answer, red means the answer differs from the correct one,
                        // and green means it matches. A null item counts as unanswered.
                        if (t?.user_answer.isNullOrEmpty()) {
                            SkinManager.get().setTextViewColor(itemTvContent, R.color.gray_666666)
                            SkinManager.get().setViewBackground(itemIvArrow, R.drawable.arrow_gray)
                        } else if (t?.user_answer != t?.answer) {
                            SkinManager.get().setTextViewColor(itemTvContent, R.color.red_f16e69)
                            SkinManager.get().setViewBackground(itemIvArrow, R.drawable.arrow_red_1)
                        } else {
                            SkinManager.get().setTextViewColor(itemTvContent, R.color.color_53bc8c)
                            SkinManager.get().setViewBackground(itemIvArrow, R.drawable.arrow_green)
                        }
                        t?.number?.let {
                            itemTvContent.text = it.toString()
                        }
                        itemTvContent.clickWithTrigger {
                            // The tag's adapter position becomes the start index on the detail
                            // screen.
                            getRealQuestion(false, position)
                        }
                        return view
                    }
                }
                mFooterLayout?.visible()
            }
        }
    }
    private fun setFontSize(it: Float) {
        // notifyDataChanged rebuilds every tag through getView, which reads the new scale.
        mFooterQuestionView?.adapter?.notifyDataChanged()
        mWebView!!.getSettings().setTextZoom((it*100).toInt())
    }

    // Collects the sheet, chapter, user, app and tab values from the view model. The presenter
    // replies through toTCRealQuestion. Both the user lookup and the app id use detailAppId of the
    // view model's app id.
    fun getRealQuestion(isWrong: Boolean, position: Int) {
        viewModel?.apply {
            mPresenter.getRealQuestion(isWrong, position,
                    this.getSheetID(), this.getChapterId(),
                    UserUtils.getUserIDByAppId(detailAppId(viewModel?.getAppID())),
                    detailAppId(viewModel?.getAppID()),
                    detailAppType(viewModel?.getAppType()),
                    this.getTcRealTabKey(), this.getTcRealTabType())
        }
    }

    override fun toTCRealQuestion(bean: QuestionAndMutableBean, position: Int) {
        viewModel?.apply {
            // The child list and materials go into QuestionConstants before navigation, for the
            // detail screen to read.
            QuestionConstants.setChildQuestionList(bean.list)
            QuestionConstants.setMaterial(bean.materials_list)
            ARouterUtils.getDetailRoute(this.title,
                    this.childTitle,
                    this.getAppID(),
                    this.getAppType(),
                    if (position == -1 || (bean.list ?: ArrayList<QuestionBean>()).size <= position) {
                        0
                    } else {
                        position
                    },
                    this.getChapterId(),
                    this.chapterParentId,
                    this.getTcRealTabType(), this.getTcRealTabKey(), sheet_id = this.getSheetID(), is_from_tc = true).navigation()
        }
    }

    internal fun changeNightDayModel() {
        mFooterSelectTypeView?.apply {
            setTextSelectColor(SkinManager.get().getColor(R.color.white_ffffff))
            setTextUnselectColor(SkinManager.get().getColor(R.color.black_000000))
            setIndicatorColor(SkinManager.get().getColor(R.color.blue_3982f7))
            // The border color is written through reflection on the private mBarStrokeColor field.
            // If that fails, the stack trace is printed and the remaining restyling still runs.
            try {
                //设置导航栏边框的颜色
                val field = SegmentTabLayout::class.java.getDeclaredField("mBarStrokeColor")
                field.isAccessible = true
                field.set(this, SkinManager.get().getColor(R.color.gray_cccccc))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Redraws the tab bar so the new colors and stroke show.
            invalidate()
        }
        mFooterClearView?.setBtnSolidColor(SkinManager.get().getColor(R.color.color_EBE1C3))
        mFooterWClearView?.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
    }
    // Only these two event strings are handled; others are ignored.
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "refresh_tc_question_real" -> {
                // The grid is rebuilt so tag colors follow any changed user answers.
                mFooterQuestionView?.adapter?.notifyDataChanged()
            }
            "night_mode_change" -> {
                // Reloads the parent content so the page HTML is rebuilt for the new theme, then
                // restyles and rebuilds the footer.
                viewModel?.apply {
                    val list = this.list.filter {
                        it.type != "120"
                    } as MutableList<QuestionBean>
                    mPresenter.loadParentQuestion(list, viewModel?.isSee()?.value ?: false)
                    changeNightDayModel()
                    mFooterQuestionView?.adapter?.notifyDataChanged()
                }
            }
        }
    }
}
