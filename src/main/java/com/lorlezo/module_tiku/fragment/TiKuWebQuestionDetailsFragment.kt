/*
 * Hosts a web page of teaching material in a Tencent X5 WebView. Its JavaScript can open a
 * question through the "android" bridge. The presenter pushes title, url, collect state, comment
 * count and the my-comment flag. The bottom buttons call back into the presenter. The host
 * activity has to forward key presses to onKeyDown for back to walk the page history.
 */
package com.lorlezo.module_tiku.fragment

import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuWebQuestionDetailsContract
import com.lorlezo.module_tiku.presenter.TiKuWebQuestionDetailsPresenter
import com.tencent.smtt.sdk.WebView

/**
 * 教材讲义网页：页面里的题目通过 js 打开题目详情；底部收藏、全部评论、我的评论、纠错
 */
class TiKuWebQuestionDetailsFragment : BasePresenterFragment<String, TiKuWebQuestionDetailsContract.View, TiKuWebQuestionDetailsContract.Presenter>(),
    TiKuWebQuestionDetailsContract.View {

    private val mPresenter = TiKuWebQuestionDetailsPresenter()

    override fun getPresenter(): TiKuWebQuestionDetailsPresenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_tiku_web_question_details

    /**
     * Looked up on each access; valid only while the fragment's view exists.
     */
    private val webView: WebView get() = requireView().findViewById(R.id.web_view)

    override fun initView() {
        // JavaScript must be on for the page to call the bridge registered on the next line.
        webView.settings.javaScriptEnabled = true
        // Exposes InJavaScript to the page as window.android, so the page calls
        // android.toQuestion(id).
        webView.addJavascriptInterface(InJavaScript(), "android")
        requireView().findViewById<View>(R.id.tv_coll).clickWithTrigger { mPresenter.collClick() }
        requireView().findViewById<View>(R.id.tv_comment_count).clickWithTrigger { mPresenter.goAllComment() }
        requireView().findViewById<View>(R.id.tv_my_comment).clickWithTrigger { mPresenter.goMyComment() }
        requireView().findViewById<View>(R.id.tv_error).clickWithTrigger { mPresenter.toErrorCorrection() }
    }

    /**
     * Assumes the host is a BaseFragmentActivity; any other host throws a ClassCastException here.
     */
    override fun showTitle(title: String) {
        (mActivity as BaseFragmentActivity).setDefaultTitle(title)
    }

    override fun showWebContent(url: String) {
        webView.loadUrl(url)
    }

    override fun showColl(isColl: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_coll).text = if (isColl) "已收藏" else "收藏"
    }

    override fun showCommentCount(count: String) {
        requireView().findViewById<TextView>(R.id.tv_comment_count).text = "评论($count)"
    }

    override fun isComment(isComment: String) {
        // Only "1" shows the my-comment button; any other value hides it.
        requireView().findViewById<View>(R.id.tv_my_comment).run { if (isComment == "1") visible() else gone() }
    }

    /**
     * Back steps back through the page's history first, then closes the screen.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false for other keys lets the caller handle them as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Back is always consumed: it either goes back in the page or closes the activity.
        if (webView.canGoBack()) webView.goBack() else mActivity.finish()
        return true
    }

    inner class InJavaScript {
        @JavascriptInterface
        fun toQuestion(questionId: String?) {
            // A null id from the page is ignored. Otherwise the call moves to the UI thread
            // because the presenter may touch views or navigate.
            if (questionId != null) mActivity.runOnUiThread { mPresenter.toQuestion(questionId) }
        }
    }
}
