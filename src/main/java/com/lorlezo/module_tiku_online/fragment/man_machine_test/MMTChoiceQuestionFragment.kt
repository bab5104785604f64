/*
 * Shows one choice question, picked by index from a list in an activity-scoped view model, and
 * lets the user mark its options. initView reads the position and type from the arguments, finds
 * the question and hands it to the presenter, whose calls back to the view methods fill in the
 * position label, title, image, video row and options. Title formatting waits for a layout pass so
 * that the text view's width is known. Text sizes are multiplied by the view model's change value,
 * or by 1 when it has none.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.request.RequestOptions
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
import com.lorlezo.module_tiku_online.contract.MMTChoiceQuestionContract
import com.lorlezo.module_tiku_online.presenter.MMTChoiceQuestionPresenter
import com.lorlezo.module_tiku_online.viewmodel.MMTQuestionViewModel
import kotlinx.android.synthetic.main.fragment_mmt_choice_question.*
import java.lang.ref.WeakReference

class MMTChoiceQuestionFragment : RealVisibleHintBaseFragment<String, MMTChoiceQuestionContract.View, MMTChoiceQuestionContract.Presenter>(), MMTChoiceQuestionContract.View {


    val mPresenter = MMTChoiceQuestionPresenter()
    override fun getPresenter(): IPresenter<MMTChoiceQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmt_choice_question
    }

    lateinit var optionAdapter: MMTOptionsAdapter
    var position: Int = 0
    var bean: QuestionBean? = null
    var type = 1
    var viewModel: MMTQuestionViewModel? = null

    companion object {
        /**
         * Position and type travel in the arguments Bundle and are read back in initView, which
         * uses 0 and 1 when a key is missing.
         */
        fun getInstance(pos: Int, type: Int): MMTChoiceQuestionFragment {
            val fragment = MMTChoiceQuestionFragment()
            val bundle = Bundle()
            bundle.putInt("position", pos)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        arguments?.apply {
            position = getInt("position", 0)
            type = getInt("type", 1)
        }
        // Scoping the view model to mActivity makes every question fragment in the same activity
        // share one list and one size factor.
        viewModel = ViewModelProvider(mActivity).get(MMTQuestionViewModel::class.java)
        if (viewModel != null) {
            // If position is past the end of the list, bean stays null and the whole let block
            // below is skipped.
            if (viewModel!!.list.size > position) {
                bean = viewModel!!.list[position]
            }
        }
        bean?.let { question ->
            optionAdapter = MMTOptionsAdapter()
            recyclerView.linear().adapter(optionAdapter)
            // showOption uses optionAdapter, so the adapter is created and attached before the
            // presenter is asked to refresh.
            mPresenter.refreshData(position, question, type)
            xll_video.clickWithTrigger {
                ARouter.getInstance().build("/course/VideoPlayActivity")
                        .withString("video_vid_sts_url", question.title_vod_url)
                        .withString("video_img_url", question.title_vod_img_url)
                        .navigation()
            }
        }

    }

    override fun showQuestionPosition(position: String) {
        tv_position.text = position
        // With a change value of 1.2 the label gets 14 × 1.2 = 16.8sp.
        tv_position.textSize = 14f * (viewModel?.change?.value ?: 1f)
    }

    override fun showContent(content: String) {
        tv_question_title.textSize = 14f * (viewModel?.change?.value ?: 1f)
        // The listener fires on each global layout until changeGlobalContent removes it.
        contentGLis = ContentGlobalLayoutListener(this, content)
        contentGLis?.let { tv_question_title?.viewTreeObserver?.addOnGlobalLayoutListener(it) }
    }


    private var contentGLis: ContentGlobalLayoutListener? = null
    fun changeGlobalContent(content: String) {
        tv_question_title?.apply {
            // The listener is removed before the text is set, because setting the text lays the
            // view out again and would call back here.
            contentGLis?.let { viewTreeObserver.removeOnGlobalLayoutListener(it) }
            // width is the laid-out width of the title view, which LatexUtil receives together
            // with the question's latex data.
            val formatted = LatexUtil.formatText(mActivity, content, SpannableStringBuilder(content), bean?.latex_data, width)
            text = formatted
            movementMethod = RTEditorMovementMethod.getInstance()
        }
    }

    override fun isShowVideoLayout(isShow: Boolean) {
        xll_video.visibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun showTitleImage(titleImg: String, isBig: Boolean) {
        // Images that are not big are loaded at screen width minus 93dp by 100dp. On a 1080px-wide
        // screen at density 3 that is 1080 − 279 = 801 by 300 px.
        if (!isBig) {
            GlideApp
                    .with(mActivity)
                    .load(titleImg)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.placeholder_image)
                            .error(R.drawable.placeholder_image)
                            .override(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(93f), SizeUtils.dp2px(100f)))
                    .into(tv_question_title_img)
        } else {
            tv_question_title_img.load(titleImg)
        }

        tv_question_title_img.visibility = View.VISIBLE
        tv_question_title_img.applyNightMode()
        tv_question_title_img.clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mActivity, it, titleImg)
        }
    }

    override fun hideTitleImage() {
        tv_question_title_img.visibility = View.GONE
        // An empty click listener replaces the preview listener set in showTitleImage, so a hidden
        // image does not open a preview.
        tv_question_title_img.setOnClickListener { }
    }

    override fun showOption(userAnswer: String?, answer: String?, options: MutableList<OptionBean>, latexList: MutableList<String>) {
        viewModel?.apply {
            // The option text scale uses the same change factor as the title, falling back to 1.
            optionAdapter.setData(type, change.value ?: 1f, options, latexList)
            optionAdapter.setOnItemClickListener { adapter, view, i ->
                if (i < options.size) {
                    // Selection can only change while the question is still unanswered
                    if (userAnswer != null && userAnswer.isNotEmpty()) {

                    } else {
                        // Types "2" and "8" toggle each option on its own. Null or "2" counts as
                        // unselected and becomes "1"; "1" goes back to "2".
                        if (bean!!.type == "2" || bean!!.type == "8") {
                            if (options[i].isSelect == null || options[i].isSelect == "2") {
                                options[i].isSelect = "1"
                            } else {
                                options[i].isSelect = "2"
                            }
                        } else {
                            // Every other type is single choice: all options are cleared, then the
                            // tapped one is marked. Tapping index 1 of three options gives "2",
                            // "1", "2".
                            options.forEach {
                                it.isSelect = "2"
                            }
                            options[i].isSelect = "1"
                        }
                        // The whole list is refreshed because a single tap can change several
                        // items.
                        adapter.notifyDataSetChanged()
                    }
                }

            }
        }
    }

    override fun onDestroyView() {
        // This removes the listener if it never fired, so the observer does not keep calling into
        // a fragment whose view is gone.
        contentGLis?.let {
            tv_question_title?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        super.onDestroyView()
    }

    // Formats the title once it has been laid out, so that its width is known
    private class ContentGlobalLayoutListener(fg: MMTChoiceQuestionFragment, var content: String) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * A weak reference lets the fragment be collected while the listener is still registered
         * on the view tree observer.
         */
        val weak = WeakReference<MMTChoiceQuestionFragment>(fg)

        override fun onGlobalLayout() {
            weak.get()?.changeGlobalContent(content)
        }
    }
}
