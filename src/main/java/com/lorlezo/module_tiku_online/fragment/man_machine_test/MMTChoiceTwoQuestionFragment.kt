/*
 * Shows one test question from an activity-wide MMTQuestionViewModel list and handles option taps
 * on it. initView takes the list index and a type from the arguments, picks the question and
 * passes it to the presenter; the show and hide methods of the View contract then fill the
 * position label, the title text, the title image, the video entry and the options. The title text
 * is formatted only after a layout pass, because LatexUtil.formatText needs the measured width of
 * the TextView. Text sizes are 14 times the view model's change value.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.MMTOptionsAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.OptionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.load
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.RTEditorMovementMethod
import com.lorlezo.lib_model.util.LatexUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.MMTChoiceTwoQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTChoiceTwoQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.MMTQuestionViewModel
import kotlinx.android.synthetic.main.fragment_mmt_choice_two_question.*

import java.lang.ref.WeakReference

class MMTChoiceTwoQuestionFragment : RealVisibleHintBaseFragment<String, MMTChoiceTwoQuestionContract.View, MMTChoiceTwoQuestionContract.Presenter>(),
        MMTChoiceTwoQuestionContract.View {

    /**
     * Index into viewModel.list; defaults to 0 when the argument is absent.
     */
    var position: Int = 0
    /**
     * Passed to both the presenter and the options adapter; defaults to 1.
     */
    var type:Int = 1
    /**
     * The pending layout listener for the title; both changeGlobalContent and onDestroyView remove
     * it through this field.
     */
    private var contentGLis: ContentGlobalLayoutListener? = null
    /**
     * Scoped to the host activity, so every question page shares the same list and change value.
     */
    var viewModel: MMTQuestionViewModel?=null
    /**
     * Stays null when position is not a valid index, and then no adapter, presenter call or video
     * click is set up.
     */
    var bean: QuestionBean? = null
    lateinit var optionAdapter: MMTOptionsAdapter
    val mPresenter: MMTChoiceTwoQuestionPresenter = MMTChoiceTwoQuestionPresenter()

    override fun getPresenter(): IPresenter<MMTChoiceTwoQuestionContract.View> { return mPresenter }

    override fun initLayoutId(): Int = R.layout.fragment_mmt_choice_two_question

    override fun initView() {
        super.initView()
        arguments?.let {
            position = it.getInt("position", 0)
            type = it.getInt("type", 1)
        }
        // Passing mActivity rather than this makes the view model the activity's shared instance.
        viewModel = ViewModelProvider(mActivity).get(MMTQuestionViewModel::class.java)
        viewModel?.let {
            // Bounds check: a list of 3 with position 3 leaves bean null.
            if (it.list.size > position){
                bean = it.list[position]
            }
        }
        bean?.let { questionBean ->
            optionAdapter = MMTOptionsAdapter()
            recyclerView.linear().adapter(optionAdapter)
            mPresenter.refreshData(position, questionBean, type)

            xll_video.clickWithTrigger {
                // The video page gets both the playback URL and the cover image URL of this
                // question.
                ARouter.getInstance().build("/course/VideoPlayActivity")
                        .withString("video_vid_sts_url", questionBean.title_vod_url)
                        .withString("video_img_url", questionBean.title_vod_img_url)
                        .navigation()
            }
        }
    }

    companion object {
        /**
         * Stores pos and type in the arguments, where initView reads them back under the same
         * keys.
         */
        fun getInstance(pos: Int, type:Int): MMTChoiceTwoQuestionFragment {
            val fragment = MMTChoiceTwoQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showQuestionPosition(position: String) {
        tv_position.text = position
        // The setter works in sp, so a change value of 1.2 gives 16.8sp and a missing value gives
        // 14sp.
        tv_position.textSize = 14f * (viewModel?.change?.value ?: 1f)
    }

    override fun showContent(content: String) {
        tv_question_title.textSize = 14f * (viewModel?.change?.value ?: 1f)
        contentGLis = ContentGlobalLayoutListener(this, content)
        //布局完成后再按控件宽度格式化内容
        tv_question_title?.viewTreeObserver?.addOnGlobalLayoutListener(contentGLis)
    }

    /**
     * Holds the fragment only weakly, so the view tree observer cannot keep a destroyed fragment
     * alive; once the fragment is gone the callback does nothing.
     */
    private class ContentGlobalLayoutListener(fg: MMTChoiceTwoQuestionFragment, var content: String) : ViewTreeObserver.OnGlobalLayoutListener {

        val weak: WeakReference<MMTChoiceTwoQuestionFragment> = WeakReference(fg)
        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }

    /**
     * Runs on the first layout pass after showContent.
     */
    fun changeGlobalContent(content: String) {
        tv_question_title?.let { textView ->
            if (contentGLis != null) {
                // Removing the listener first makes the formatting run once; setting text below
                // starts another layout, which would call this method again without end.
                textView.viewTreeObserver?.removeOnGlobalLayoutListener(contentGLis)
            }
            // Called after layout, so textView.width is the real measured width and not 0.
            textView.text = LatexUtil.formatText(mActivity, content, SpannableStringBuilder(content),
                    bean?.latex_data, textView.width)
            textView.movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun isShowVideoLayout(isShow: Boolean) {
        xll_video.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        if (!isBig) {
            // A small image is decoded at the screen width less 38dp by 100dp; on a 1080px screen
            // at density 3 that is 966 by 300 px, with the placeholder also shown on error.
            GlideApp.with(mActivity).load(titleImg).apply(RequestOptions()
                    .placeholder(R.drawable.placeholder_image)
                    .error(R.drawable.placeholder_image)
                    .override(ScreenUtils.getAppScreenWidth()- SizeUtils.dp2px(38f), SizeUtils.dp2px(100f)))
                    .into(tv_question_title_img)
        } else {
            tv_question_title_img.load(titleImg)
        }
        tv_question_title_img.visibility = View.VISIBLE
        tv_question_title_img.applyNightMode()
        // Tapping the image opens a preview of the same URL.
        tv_question_title_img.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity, it, titleImg)
        }

    }

    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
        // The empty listener replaces the preview listener from showTitleImage, so taps on the
        // hidden view do nothing.
        tv_question_title_img.setOnClickListener { }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: List<OptionBean>, latexList: List<String>) {
        // Without the view model no data or click handler is set.
        viewModel?.let {
            optionAdapter.setData(type,it.change.value ?: 1f, options, latexList.toMutableList())
            optionAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                    if (position < options.size) {
                        // Selection only changes while userAnswer is null or empty; once an answer
                        // exists, taps are ignored.
                        if (userAnswer.isNullOrEmpty()) {
                            when (bean!!.type) {
                                "2", "8" -> {
                                    // Types "2" and "8" toggle each tapped option on its own: "1"
                                    // is selected and "2" or null is not selected.
                                    if (options[position].isSelect == null || options[position].isSelect == "2") {
                                        options[position].isSelect = "1"
                                    } else {
                                        options[position].isSelect = "2"
                                    }
                                }
                                else -> {
                                    // Any other type is single choice: with options A, B, C,
                                    // tapping B sets all three to "2" and then sets B to "1".
                                    for (item in options) {
                                        item.isSelect = "2"
                                    }
                                    options[position].isSelect = "1"
                                }
                            }
                            // A whole redraw is needed, because single choice can change every
                            // row.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        // The listener is still registered if the view is destroyed before any layout pass ran.
        if (contentGLis != null) {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(contentGLis)
        }
        super.onDestroyView()
    }


}
