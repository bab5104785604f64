/*
 * Shows one test-center entry picked by its position in the activity-shared
 * TiKuQuestionDetailViewModel list: page number, difficulty stars, HTML content in a WebView, and
 * a flow of numbered related questions coloured by answer state. initView must run first, because
 * it sets viewModel and bean and registers the observers that later call reload. The presenter
 * builds the title, image and content and sends them back through the contract methods showTitle,
 * showContent, showTitleImage and toRealQuestion. Taps inside the page return through a JavaScript
 * bridge, and string events refresh the accuracy line and the tags.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionNumberBean
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.QuestionTestCenterDetailContract
import com.lorlezo.module_tiku_online.presenter.QuestionTestCenterDetailPresenter
import com.lorlezo.module_tiku_online.viewmodel.TiKuQuestionDetailViewModel
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_test_center_detail.*

class QuestionTestCenterDetailFragment : RealVisibleHintBaseFragment<String,QuestionTestCenterDetailContract.View,QuestionTestCenterDetailContract.Presenter>(), QuestionTestCenterDetailContract.View{
    // Shared with the host activity and null until initView runs, so every use goes through a safe
    // call.
    var viewModel: TiKuQuestionDetailViewModel? = null
    // Index into viewModel.list, read back from the "position" argument in initView.
    var position = 0
    // Stays null when position is outside the view model's list, and then reload, the bridge
    // callback and onFragmentResume do nothing.
    var bean: QuestionBean? = null
    val mPresenter: QuestionTestCenterDetailPresenter = QuestionTestCenterDetailPresenter()
    companion object {
        // Stores pos under the same "position" key that initView reads, so the index survives
        // fragment recreation through the arguments bundle.
        fun getInstance(pos: Int):QuestionTestCenterDetailFragment {
            val questionDetailFragment = QuestionTestCenterDetailFragment()
            val bundle = Bundle()
            bundle.putInt("position",pos)
            questionDetailFragment.arguments = bundle
            return questionDetailFragment
        }
    }
    override fun getPresenter(): IPresenter<QuestionTestCenterDetailContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_test_center_detail
    }

    override fun initView() {
        // Scoping to the activity gives all fragments in that activity one instance, so they share
        // the list, the see-answer flag and the font factor.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(TiKuQuestionDetailViewModel::class.java)
        arguments?.let {
            position = it.getInt("position",0)
        }
        viewModel?.apply {
            // Guards the index: with a list of size 3 and position 3, bean stays null and the bean
            // block below is skipped.
            if (list.size > position){
                bean = list[position]
            }
            if (bean?.page_number.isNullOrEmpty()){
                gone(tv_page_num)
            }else{
                tv_page_num.text = emptyWithDefault(bean?.page_number, "")
                visible(tv_page_num)
            }
        }
        // Observers are registered before the first reload, so later changes to the see-answer
        // flag or the font factor redraw this entry.
        bean?.apply {
            bindSelfData()
            reload()
            // When stars are not shown, the whole page-and-star row is hidden only if there is
            // also no page number; otherwise just the star part is hidden and the page number
            // stays.
            if (TiKuOnLineHelper.isShowTCCardStart(detailAppType(viewModel?.appType))){
                // The difficulty string passes through checkNullOrEmptyReturn0 before being parsed
                // as a float for the five star views.
                val parseFloat = checkNullOrEmptyReturn0(difficulty).toFloat()
                CommonUtils.setTCDifficulty(parseFloat,iv_star_1,iv_star_2,iv_star_3,iv_star_4,iv_star_5)
            }else{
                if (bean?.page_number.isNullOrEmpty()){
                    gone(ll_page_star)
                }else{
                    gone(ll_star)
                }
            }
            // With no related questions, both the accuracy line and the tag flow are hidden, and
            // the adapter and click listener are never set.
            if (question_list.isNullOrEmpty()){
                gone(rl_bottom_des)
                gone(flowLayout_true)
            }else{
                // The accuracy text is filled before the row becomes visible.
                setAccuracyRate()
                visible(rl_bottom_des)
                visible(flowLayout_true)
                flowLayout_true.setAdapter(object : TagAdapter<OnlineQuestionNumberBean>(question_list) {
                    //刷新整个View,对应notifyDataChanged()
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        t: OnlineQuestionNumberBean?
                    ): View {
                        val tv = View.inflate(
                            mActivity,
                            R.layout.item_essential_true_tc,
                            null
                        )
                        val tvContent =
                            tv.findViewById<TextView>(R.id.item_tv_content)
                        val arrow = tv.findViewById<TextView>(R.id.item_iv_arrow)
                        val llLayout = tv.findViewById<XUIRelativeLayout>(R.id.item_xll_layout)
                        // Tag text follows the shared font factor, so a factor of 1.5 gives 18sp
                        // and a missing value falls back to 12sp.
                        tvContent.textSize = 12f*(viewModel?.change?.value?:1f)
                        // There are three looks: an empty user_answer gives a grey bordered tag, a
                        // user_answer that differs from answer (for example "A" against "B") gives
                        // red, and a match gives green.
                        if (t?.user_answer.isNullOrEmpty()){
                            llLayout.borderWidth = 1
                            llLayout.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
                            llLayout.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
                            SkinManager.get().setTextViewColor(tvContent,R.color.gray_333333)
                            SkinManager.get().setViewBackground(arrow,R.drawable.arrow_gray)
                        }else if (t?.user_answer != t?.answer) {
                            llLayout.borderWidth = SizeUtils.dp2px(0f)
                            llLayout.borderColor = SkinManager.get().getColor(R.color.transparent)
                            llLayout.setBackgroundColor(SkinManager.get().getColor(R.color.color_FEF4F3))
                            SkinManager.get().setTextViewColor(tvContent,R.color.red_f16e69)
                            SkinManager.get().setViewBackground(arrow,R.drawable.arrow_red_1)
                        } else {
                            llLayout.borderWidth = SizeUtils.dp2px(0f)
                            llLayout.borderColor = SkinManager.get().getColor(R.color.transparent)
                            llLayout.setBackgroundColor(SkinManager.get().getColor(R.color.color_EDF8F3))
                            SkinManager.get().setTextViewColor(tvContent,R.color.color_53bc8c)
                            SkinManager.get().setViewBackground(arrow,R.drawable.arrow_green)
                        }
                        // When number is null, the tag keeps whatever text the item layout
                        // defines.
                        if (t?.number != null) {
                            tvContent.text = t.number.toString()
                        }
                        return tv
                    }
                })
                flowLayout_true.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener{
                    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                        viewModel?.apply {
                            // Hands the presenter the tapped tag's index together with the sheet,
                            // chapter and tab keys from the shared view model.
                            mPresenter.getTagQuestionList(sheetID,question_id,question_list,
                                detailAppId(appID), detailAppType(appType),
                                tcRealTabKey,tcRealTabKey, chapterId,position)
                        }


                        return false
                    }
                })
            }
        }
        val webSettings = web_view.settings
        webSettings.javaScriptEnabled = true  //是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        // Consuming long presses and disabling long-click keeps the WebView from starting its
        // default text selection.
        web_view?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                return true
            }
        })
        web_view?.setLongClickable(false) //长按
        web_view?.setBackgroundColor(SkinManager.get().getColor(R.color.transparent))
        // Page scripts reach InJavaScript.jsAndroid through the "androids" object name.
        web_view?.addJavascriptInterface(InJavaScript(),"androids")
    }

    override fun showTitle(title: String) {
        tv_q_title.text = title
        visible(tv_q_title)
    }

    override fun hideTitle() {
        tv_q_title.text = ""
        gone(tv_q_title)
    }

    override fun showContent(spanStr: String) {
        // The HTML is loaded with no base URL and no history URL, so relative links in it have no
        // base to resolve against.
        web_view.loadDataWithBaseURL(null, spanStr, "text/html", "UTF-8", null)
    }

    private fun bindSelfData(){
        // On a see-answer change, the presenter gets the new flag first, then reload rebuilds the
        // content with it.
        viewModel?.isSee()?.observe(this, Observer {
            mPresenter.setSeeAnswer(it)
            reload()
        })
        viewModel?.change?.observe(this, Observer {
            setFontSize(it)
            web_view.settings.apply {
                //设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
                this.builtInZoomControls = true
                // textZoom is a percentage, so a factor of 1.2 becomes 120.
                this.textZoom = (it*100).toInt()
            }
        })
    }

    // Rescales the fixed 12sp labels, rebuilds the content and redraws the tags so their text size
    // picks up the new factor.
    override fun setFontSize(change: Float) {
        tv_bottom_des.textSize = change*12
        tv_page_num.textSize = change*12
        reload()
        flowLayout_true?.apply {
            adapter?.notifyDataChanged()
        }
    }


    override fun showTitleImage(titleImg: String?, isBig: Boolean) {
        titleImg?.apply {
            val ui = tv_question_title_img
            // The small image loads the given URL directly, sized to the screen width minus 50dp
            // by 100dp.
            if (!isBig) {
                GlideApp.with(mActivity as FragmentActivity).load(titleImg).apply(
                    RequestOptions()
                        .placeholder(R.drawable.placeholder_image)
                        .error(R.drawable.placeholder_image)
                        .override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(50f), SizeUtils.dp2px(100f))
                )
                        .into(ui)
            } else {
                // The big image tries the URL from ImageShowUtils.getBigPic first, falls back to
                // the original URL, and finally to the placeholder.
                GlideApp.with(mActivity as FragmentActivity).load(ImageShowUtils.getBigPic(titleImg)).apply(
                    RequestOptions()
                        .placeholder(R.drawable.placeholder_image)
                        .override(
                            ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(50f),
                            SizeUtils.dp2px(100f)
                        )
                ).error(
                    GlideApp.with(mActivity as FragmentActivity).asDrawable().load(titleImg).error(
                        GlideApp.with(mActivity as FragmentActivity).asDrawable().load(
                            R.drawable.placeholder_image
                        )
                    )
                ).into(ui)
            }
            tv_question_title_img.visibility = View.VISIBLE
            applyNightMode(tv_question_title_img)
            // The preview always opens the original titleImg, even when the larger variant was the
            // one shown.
            tv_question_title_img.clickWithTrigger {
                ConvertImgUtils.showPreviewImg(mActivity as Context, it, titleImg)
            }
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
    }

    override fun toRealQuestion(bean: QuestionAndMutableBean, position:Int) {
        viewModel?.apply {
            // Child questions and materials go through QuestionConstants, so they must be set
            // before the route is opened.
            QuestionConstants.setChildQuestionList(bean.list)
            QuestionConstants.setMaterial(bean.materials_list)
            // An out-of-range position is reset to 0: with 2 child questions and position 5, the
            // detail screen opens at index 0.
            ARouterUtils.getDetailRoute(
                title, childTitle, appID, appType,
                if ((bean.list?.size?:0) <= position) 0 else position, chapterId, chapterParentId, tcRealTabType, tcRealTabKey,
                sheet_id = sheetID, is_from_tc = true
            ).navigation()
        }
    }

    inner class InJavaScript () {
        //js向android传递位置
        @JavascriptInterface
        fun jsAndroid(index:Int) {
            // WebView calls JavascriptInterface methods off the main thread, so the presenter call
            // is posted to the UI thread.
            mActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    bean?.apply {
                        mPresenter.showAnswerSeeIndex(this,index)
                    }
                }
            })
        }
    }

    override fun reload(){
        bean?.apply {
            mPresenter.showAnswerTitle(this)
        }
    }

    // Each time the fragment becomes visible, the current bean is passed to the presenter's
    // addAnswerToLocal.
    override fun onFragmentResume() {
        super.onFragmentResume()
        bean?.apply {
            mPresenter.addAnswerToLocal(this)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Events are plain strings, and any value other than these two is ignored.
        when(selectTagEvent){
            "refresh_tc_question_real"->{
                setAccuracyRate()
                flowLayout_true?.apply {
                    adapter?.notifyDataChanged()
                }
            }
            "night_mode_change"->{
                // After a night-mode change, the content, the accuracy text and the tag colours
                // are all rebuilt so they take the new skin colours.
                reload()
                setAccuracyRate()
                flowLayout_true?.apply {
                    adapter?.notifyDataChanged()
                }
            }
        }
    }

    private fun setAccuracyRate(){
        bean?.apply {
            val question_list = this.question_list
            val realList = arrayListOf<OnlineQuestionNumberBean>()
            // Only answered items whose user_answer equals answer are counted as correct.
            question_list.forEach {
                if (checkNotEmpty(it.user_answer)){
                    if (it.user_answer == it.answer){
                        realList.add(it)
                    }
                }
            }
            val size = realList.size
            // With 3 correct out of 8 related questions, the line reads "...共8道，您的正确率为37.5%".
            tv_bottom_des.text = SpanUtils()
                .append("考频")
                .setFontSize(SizeUtils.dp2px(19f))
                .setForegroundColor(SkinManager.get().getColor(R.color.black_000000))
                .setBold()
                .append("  ").append(" 该考点对应真题共").append(this@apply.question_list.size.toString()).append("道，您的正确率为")
                .append(String.format("%.1f",(size/this@apply.question_list.size.toFloat()*100))+"%").create()
        }
    }
}
