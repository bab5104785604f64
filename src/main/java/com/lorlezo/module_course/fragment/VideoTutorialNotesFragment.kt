/*
 * Shows the handout for the current video in a WebView and keeps that page in step with playback,
 * using a CourseViewModel shared with the host activity. Playback events from the view model go to
 * VideoTutorialNotesPresenter, and the view methods here load the page, show the empty state,
 * scroll to a time or send the play status. Note add, edit and delete results in the view model
 * are pushed into the page as javascript: calls. The page calls back through the object registered
 * as "android". A download button exports the handout as a zip after a storage permission check
 * and a confirmation dialog.
 */
package com.lorlezo.module_course.fragment

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.ExportDownHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.VideoTutorialNotesContract
import com.lorlezo.module_course.presenter.VideoTutorialNotesPresenter
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.json.JSONObject
import java.util.Date

class VideoTutorialNotesFragment :
    RealVisibleHintBaseFragment<String, VideoTutorialNotesContract.View, VideoTutorialNotesContract.Presenter>(),
    VideoTutorialNotesContract.View {
    /**
     * Null until initView fetches it from the host activity's ViewModelStore, so this fragment
     * shares it with the activity and its other fragments, and values posted here reach them.
     */
    var courseViewModer: CourseViewModel? = null

    override fun notifyIndexChange(index: Int) {
    }


    companion object {
        /**
         *
         *@param isVideoShow 是否是横屏模式（视频是否展示）
         */
        fun getInstance(isVideoShow: Boolean): VideoTutorialNotesFragment {
            // The "is_vod_show" key is read again in initView and in noteEdit, so the key must
            // stay the same in all three places.
            val fragment = VideoTutorialNotesFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_vod_show", isVideoShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created when the fragment is constructed, and getPresenter returns this same instance, so
     * the presenter and the direct mPresenter calls below act on one object.
     */
    var mPresenter = VideoTutorialNotesPresenter()
    override fun getPresenter(): IPresenter<VideoTutorialNotesContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_video_tutorial_notes
    }

    override fun initView() {
        super.initView()
        // Scoping to mActivity instead of this fragment means the view model outlives this
        // fragment's view and holds the latest playback values across view recreation.
        courseViewModer =
            ViewModelProvider(mActivity as ViewModelStoreOwner).get(CourseViewModel::class.java)
        // In landscape mode a header with a close button is shown, and the close button asks the
        // activity side to hide this panel through closeVodRight; otherwise the header is hidden.
        if (arguments?.getBoolean("is_vod_show") == true) {
            view!!.findViewById<LinearLayout>(R.id.ll_teaching_header).visible()
            view!!.findViewById<ImageView>(R.id.iv_close_teaching).clickWithTrigger {
                courseViewModer?.closeVodRight?.postValue(true)
            }
        } else {
            view!!.findViewById<LinearLayout>(R.id.ll_teaching_header).gone()
        }
        view!!.findViewById<View>(R.id.include_teaching_empty).findViewById<TextView>(R.id.tv_content).text =
            "本视频暂无讲义哦"
        // The WebView is set up here, before the observers below are registered, so its settings
        // and script bridge are in place before they drive any page load.
        initWebView()
        // These observers use the fragment's view lifecycle owner, so they stay registered only
        // while this fragment's view lives.
        courseViewModer?.videoPlayChange?.observe(viewLifecycleOwner) {
            mPresenter.changeTutorialNotes(it)
        }
        courseViewModer?.videoPlaySpeed?.observe(viewLifecycleOwner) {
            // Only the progress of the speed event is used; the presenter maps it to a handout
            // position, and changeIndex is the view method that scrolls the page.
            mPresenter.findIndex(it.getProgress())
        }
        courseViewModer?.videoStateChanged?.observe(viewLifecycleOwner) { videoEventBean ->
            val status =
                if (videoEventBean.state == 3) "1" else "2"
            mPresenter.videoStateChanged(videoEventBean, status)
        }
        courseViewModer?.addNoteSuccess?.observe(viewLifecycleOwner) {
            // Note results for a different video than the one now playing are ignored, so the page
            // only gets notes for its own video. JSONObject.quote wraps the content in double
            // quotes and escapes it so it forms a valid script string.
            if (it.vod_id == courseViewModer?.videoPlayChange?.value?.id) {
                view!!.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("javascript:noteAddByapp(\"${it.vod_adapter_index}\",\"${it.id}\",${JSONObject.quote(it.content)})")
            }
        }
        courseViewModer?.deleteNoteSuccess?.observe(viewLifecycleOwner) {
            // Deletions are pushed into the page only when the user is logged in, unlike additions
            // and edits.
            if (UserUtils.isLogin()) {
                if (it.vod_id == courseViewModer?.videoPlayChange?.value?.id) {
                    view!!.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("javascript:noteDelByapp(\"${it.vod_adapter_index}\",\"${it.id}\")")
                }
            }
        }
        courseViewModer?.editNoteSuccess?.observe(viewLifecycleOwner) {
            if (it.vod_id == courseViewModer?.videoPlayChange?.value?.id) {
                view!!.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("javascript:noteEditByapp(\"${it.vod_adapter_index}\",\"${it.id}\",${JSONObject.quote(it.content)})")
            }
        }
        courseViewModer?.fontSizeChange?.observe(viewLifecycleOwner) {
            // A font size equal to the stored one is skipped, so a re-delivered size after the
            // view is recreated does not restyle the page again.
            if (mPresenter.teachingFontSize != it) {
                mPresenter.teachingFontSize = it
                changeSizeStyle(it)
            }
        }

        view!!.findViewById<TextView>(R.id.tv_down_teaching).clickWithTrigger {
            val video =
                courseViewModer?.videoPlayChange?.value ?: return@clickWithTrigger
            courseViewModer?.seeVideoType?.let {
                // Downloads are refused for a SHOP_TRY_SEE viewing type and for a video flagged
                // is_try_see; both give the same toast.
                if (it == ArouterParams.seeVideoType.SHOP_TRY_SEE) {
                    ToastUtils.showShort("试看课程不支持该功能哦~ ")
                    return@clickWithTrigger
                }
            }
            if (video.is_try_see) {
                ToastUtils.showShort("试看课程不支持该功能哦~ ")
            } else {
                PermissionManager.storage((mActivity as Activity),
                    {
                        // The zip name is the video title followed by today's date as eight
                        // digits, yyyyMMdd, and ".zip".
                        val zipName =
                            video.title + TimeUtils.date2String(Date(), "yyyyMMdd") + ".zip"
                        val cashText =
                            "即将下载:$zipName"
                        // Without an export guide URL an empty string is passed to the dialog.
                        val exportGuideUrl = (courseViewModer?.exportGuideUrl ?: "")
                        DialogHelper.showTeachingMaterialsExportDialog(
                            mActivity as Context,
                            cashText,
                            exportGuideUrl
                        ) {
                            // Only a confirmed dialog starts the download; the presenter is
                            // expected to answer through downTutorialNotes with the file URL and
                            // this zip name.
                            if (it) {
                                mPresenter.downTutorialNotes(
                                    video,
                                    zipName
                                )
                            }
                        }
                    })
                { window ->
                    val needPermissionName = mActivity.resources.getString(R.string.permission_4)
                    // When storage permission is denied, an explanation dialog is shown and its
                    // callback dismisses the window given to the denial callback.
                    DialogHelper.showNeedPermissionDialog2(
                        mActivity as Context,
                        needPermissionName,
                    ) {
                        window.dismiss()
                    }
                }
            }
        }
        //拦截事件
        view!!.findViewById<View>(R.id.include_teaching_empty).clickWithTrigger {

        }
        // The empty click handlers on the header and the empty-state view consume touches so they
        // do not reach the views underneath.
        view!!.findViewById<LinearLayout>(R.id.ll_teaching_header).clickWithTrigger {

        }
    }

    private fun initWebView() {
        view!!.findViewById<WebView>(R.id.wb_teaching_materials)?.let { webView ->
            val settings = webView.settings
            // The bridge is exposed to page script as window.android, so the page calls noteAdd,
            // noteEdit, buttonsVodDo and bottonsShow by those names.
            webView.addJavascriptInterface(InJavaScript(), "android")
            settings.setJavaScriptEnabled(true)
            settings.setAllowFileAccess(true)
            settings.setSupportZoom(true) //设置webview支持缩放

            settings.builtInZoomControls = true //设置webview是否使用其内置的变焦机制

            settings.displayZoomControls= false //隐藏webview缩放按钮

            settings.useWideViewPort = true //设置此属性，可任意比例缩放。大视图模式

            settings.loadWithOverviewMode = true //和setUseWideViewPort(true)一起解决网页自适应问题

            settings.domStorageEnabled = true //DOM存储API

            settings.setSupportMultipleWindows(true) //新开窗口

            settings.setAllowFileAccess(true) //设置可以访问文件

            settings.setAppCacheEnabled(true) //是否开启缓存

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //允许混合内容
                settings.mixedContentMode = 0
            }
            //关于屏幕自适应（只适应宽度）
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            // URL loading keeps the default behaviour; only certificate errors are handled here.
            webView.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onReceivedSslError(
                    webView: WebView?,
                    sslErrorHandler: SslErrorHandler?,
                    sslError: SslError?
                ) {
                    sslErrorHandler?.cancel() //证书无效时拒绝加载
                }
            })
        }
    }


    override fun showTutorialNotes(url: String) {
        //加载视频讲义
        var url = url
        // Each view is looked up again and null-checked before its visibility changes.
        if (view!!.findViewById<WebView>(R.id.wb_teaching_materials) != null) {
            view!!.findViewById<WebView>(R.id.wb_teaching_materials).visible()
        }
        if (view!!.findViewById<View>(R.id.include_teaching_empty) != null) {
            view!!.findViewById<View>(R.id.include_teaching_empty).gone()
        }
        if (view!!.findViewById<TextView>(R.id.tv_down_teaching) != null) {
            view!!.findViewById<TextView>(R.id.tv_down_teaching).visible()
        }
        if (NightModeUtil.isNightMode()) {
            // The URL is expected to already hold a query string, since parameters are appended
            // with "&". For example "…?id=5" in night mode, shown in landscape, becomes
            // "…?id=5&is_night=1&is_horizontal=1".
            url = "$url&is_night=1"
        }
        view!!.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl(
            "$url&is_horizontal=" + if (mPresenter.isVodShow) 1 else 0
        )
    }

    /**
     * The reverse of showTutorialNotes: the empty state is shown and the WebView and download
     * button are hidden.
     */
    override fun showNoTutorialNotes() {
        //加载空数据
        view!!.findViewById<View>(R.id.include_teaching_empty).visible()
        if (view!!.findViewById<WebView>(R.id.wb_teaching_materials) != null) {
            view!!.findViewById<WebView>(R.id.wb_teaching_materials).gone()
        }
        if (view!!.findViewById<TextView>(R.id.tv_down_teaching) != null) {
            view!!.findViewById<TextView>(R.id.tv_down_teaching).gone()
        }
    }

    override fun changeIndex(scrollStartTime: String) {
        if (view!!.findViewById<WebView>(R.id.wb_teaching_materials) != null) {
            // The time string goes inside double quotes unescaped, e.g. "00:01:30" gives
            // javascript:scrollByVodTime("00:01:30").
            view!!.findViewById<WebView>(R.id.wb_teaching_materials).loadUrl("javascript:scrollByVodTime(\"$scrollStartTime\")")
        }
    }

    override fun downTutorialNotes(url: String, zipName: String) {
        // Called back from the presenter once it has the file URL; the zip name is the one built
        // in the download click handler.
        ExportDownHelper.downLoadFile(
            mActivity,
            url,
            zipName
        )
    }

    override fun videoStateChangedByStartTime(startTime: String, status: String) {
        if (view!!.findViewById<WebView>(R.id.wb_teaching_materials) != null) {
            // Only the status reaches the page; startTime is not used here.
            view!!.findViewById<WebView>(R.id.wb_teaching_materials).loadUrl("javascript:vodStatusEditByapp(\"" + status + "\")")
        }
    }

    override fun changeVideoProgress(time: String) {
        // Sends a seek request to the player side through the shared view model.
        courseViewModer?.changeVideoProgress?.postValue(
            time
        )
    }

    inner class InJavaScript {
        @JavascriptInterface
        fun noteAdd(handId: String) {
            if (UserUtils.isLogin()) {
                // The handout item id from the page is converted to an int and posted as a request
                // to add a note there; logged-out users are ignored.
                courseViewModer?.addVideoNote?.postValue(handId.checkNullOrEmptyReturn0().toInt())
            }
        }

        @JavascriptInterface
        fun noteEdit(handId: String, noteId: String, content: String) {
            if (UserUtils.isLogin()) {
                // Editing needs a current video, because its id goes to the note dialog.
                val video = courseViewModer?.videoPlayChange?.value ?: return
                NoteDialogHelper.showAddCourseNoteDialog(
                    mActivity as Context,
                    video.id,
                    "",
                    noteId,
                    "",
                    content,
                    { status, newNote ->
                        newNote.vod_adapter_index = handId.checkNullOrEmptyReturn0().toInt()
                        // A dialog result with status 3 is reported as a deletion and any other
                        // status as an edit. Both carry the page's item index, so the observers
                        // above can update that item.
                        if (status != 3) {
                            courseViewModer?.editNoteSuccess?.postValue(newNote)
                        } else {
                            courseViewModer?.deleteNoteSuccess?.postValue(newNote)
                        }
                    }, {
                        // After the dialog closes in landscape mode, the navigation and status
                        // bars are hidden again.
                        if (arguments?.getBoolean("is_vod_show") == true) {
                            BarUtils.setNavBarVisibility(mActivity as Activity, false)
                            BarUtils.setStatusBarVisibility(mActivity as Activity, false)
                        }
                    })
            }
        }

        @JavascriptInterface
        fun buttonsVodDo(status: String) {
            // The page's status "2" posts true to changePlayState and any other value posts false.
            courseViewModer?.changePlayState?.postValue(status == "2")
        }

        @JavascriptInterface
        fun bottonsShow(handId: String, time: String) {
            // The time argument is ignored; only the item id goes to the presenter.
            mPresenter.changeTutorialChildById(handId)
        }
    }

    override fun onDestroyView() {
        // Loading a blank page clears the handout from the WebView when the view goes away.
        super.onDestroyView()
        //清空讲义页面
        view!!.findViewById<WebView>(R.id.wb_teaching_materials)?.loadUrl("about:blank")
    }

    private fun changeSizeStyle(fontSize: Float) {
    }
}
