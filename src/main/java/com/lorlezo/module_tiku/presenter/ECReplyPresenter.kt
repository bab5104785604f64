/*
 * Runs the reply screen for one ErrorCBean entry. initData fills the ids from the Bundle, and
 * every later request sends them, so it must run first; until then they stay empty strings. Each
 * action sends an RxJava request through an AllModelSingleton model on the io scheduler, handles
 * the result on the main thread through mView, and registers the subscription with addDispose.
 * pageInfo tracks list paging, and headerBean keeps the reply count shown in the first-page
 * header. Changed beans are broadcast with EventBus so other screens can update.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.ECReplyContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class ECReplyPresenter : BasePresenter<ECReplyContract.View>(), ECReplyContract.Presenter {
    var questionID:String = ""
    var questionFeedbackId = ""
    var sheetID = ""
    var appId = ""
    var appType = ""
    var tabKey = ""
    var jcType = ""
    var contentType = ""
    /**
     * Reset by getNewList and advanced only after a page loads successfully, so a failed request
     * is retried on the same page.
     */
    private var pageInfo = PageInfo()
    /**
     * Holds the entry parsed from ERROR_C_STR. It stays null if the Bundle lacks that key; in that
     * case deletes leave the header count unchanged and post nothing.
     */
    var headerBean: ErrorCBean? = null
    /**
     * When true, deleteErrorCorrection skips its 24-hour limit.
     */
    var isOfficial = false



    /**
     * Parses the header entry from JSON when it is present and takes its feedback id, question id,
     * type and content type. The remaining ids come from plain Bundle strings.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.getString("ERROR_C_STR")?.let {
            val bean = GsonUtils.fromJson(it, ErrorCBean::class.java)
            headerBean = bean
            questionFeedbackId = bean.question_feedback_id
            questionID = bean.question_id
            jcType = bean.type
            contentType = bean.content_type
        }
        sheetID = bundle?.getString("sheet_id") ?: ""
        // app_id and app_type go through detailAppId/detailAppType even when the Bundle or key is
        // null, so the helpers must accept null.
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key") ?: ""
        // Must come after appId is assigned above, because the official flag is looked up per app.
        isOfficial = UserUtils.getIsOfficial(appId)
    }

    override fun refresh() {
        getNewList()
    }

    /**
     * Rewinds paging, then loads without the "more" flag, so the result replaces the whole list,
     * header item included.
     */
    override fun getNewList() {
        pageInfo.reset()
        getErrorCList(false)
    }

    /**
     * Continues from whatever page the last successful load left in pageInfo.
     */
    override fun getMoreList() {
        getErrorCList(true)
    }

    /**
     * On success, posts the same, unmodified bean so subscribers can refresh their copy; the bean
     * is not edited here.
     */
    override fun correctionDigg(bean: ErrorCBean) {
        val subscribe = AllModelSingleton.getJCModel().correctionDigg(bean.question_feedback_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    EventBus.getDefault().post(bean)
                }
        addDispose(subscribe)
    }

    /**
     * Same flow as correctionDigg but calls correctionOppos; only success posts the bean.
     */
    override fun correctionOppo(bean: ErrorCBean) {
        val subscribe = AllModelSingleton.getJCModel().correctionOppos(bean.question_feedback_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    EventBus.getDefault().post(bean)
                })
        addDispose(subscribe)
    }

    /**
     * Does nothing, not even show the dialog, when no report choice is given. Otherwise it sends
     * the chosen tags_id with the entry's content and hides the dialog on both success and
     * failure.
     */
    override fun report(bean: ErrorCBean, reportBean: OnLineReportData?) {
        reportBean?.let { report ->
            mView.showWaitDialog("")
            val subscribe = AllModelSingleton.getJCModel().addErrorCReport(bean.question_feedback_id, report.tags_id, bean.content, jcType, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(subscribe)
        }
    }

    /**
     * The image step works in three stages. First, a local path is compressed to files, while an
     * empty path or one containing "http" yields no files. Second, no files means the path itself
     * is emitted as a one-item list, or an empty list if the path is empty; otherwise the files
     * are uploaded and the returned url list is used. Third, the first url becomes img_url. For
     * example, an existing remote url is reused as is, and "" clears the image.
     */
    override fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String, position: Int) {
        mView.showWaitDialog("")
        val subscribe = Observable.just(imgPath)
                // Compress a local image; remote urls are not uploaded again
                .map {
                    return@map if (it.isEmpty()) {
                        mutableListOf<File>()
                    } else {
                        if (!it.contains("http")) {
                            val with = Luban.with(BaseApplication.context())
                            with.compressImg(it)
                        } else {
                            mutableListOf<File>()
                        }
                    }
                }
                .flatMap {
                    if (it.isEmpty()) {
                        ObservableSource<List<String>> { o ->
                            if (imgPath.checkNotEmpty()) {
                                o.onNext(mutableListOf(imgPath))
                            } else {
                                o.onNext(mutableListOf())
                            }
                        }
                    } else {
                        return@flatMap AllModelSingleton.getTiKuLineUploadModel().addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                    }
                }
                .flatMap {
                    // img_url is written on the io thread before the update request is sent, and
                    // the request then sends it as the image.
                    bean.img_url = if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        ""
                    }
                    AllModelSingleton.getJCModel().updateErrorCorrection(questionID, bean.question_feedback_id, bean.type, bean.content_type, content, bean.img_url, appId, appType)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The new text is stored in the bean only after the server accepts it, so a
                    // failed edit keeps the old content in the row.
                    bean.content = content
                    mView.updateErrorSuccess(position)
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(subscribe)
    }

    override fun deleteErrorCorrection(bean: ErrorCBean, position: Int) {
        // ctime is taken as seconds and scaled to milliseconds. An entry 25 hours old gives
        // 90,000,000 ms, which is at least 86,400,000, so non-official users get a toast ("posted
        // over 24 hours ago, cannot be deleted") and nothing is sent.
        if (TimeUtils.getNowMills() - (bean.ctime.checkNullOrEmptyReturn0().toLong() * 1000) >= 24 * 60 * 60 * 1000) {
            if (!isOfficial) {
                ToastUtils.showShort("发布评论超过24小时，不可删除")
                return
            }
        }
        val subscribe = AllModelSingleton.getJCModel().deleteErrorC(bean.question_feedback_id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // After the row is removed, the header's reply count drops by one (for example
                    // "5" becomes "4"), and the header is posted so other views show the new
                    // count.
                    mView.deleteErrorSuccess(position)
                    headerBean?.let { header ->
                        val replyNum = header.reply_num.checkNullOrEmptyReturn0()
                        header.reply_num = (replyNum.toInt() - 1).toString()
                        EventBus.getDefault().post(header)
                    }
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(subscribe)
    }

    /**
     * Uses the same compress-or-reuse image steps as updateErrorCorrection. Here the first url
     * goes straight into the request, and bean.img_url is left unchanged.
     */
    override fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String, position: Int) {
        mView.showWaitDialog("")
        val subscribe = Observable.just(imgPath)
                // Compress a local image; remote urls are not uploaded again
                .map {
                    return@map if (it.isEmpty()) {
                        mutableListOf<File>()
                    } else {
                        if (!it.contains("http")) {
                            val with = Luban.with(BaseApplication.context())
                            with.compressImg(it)
                        } else {
                            mutableListOf<File>()
                        }
                    }
                }
                .flatMap {
                    if (it.isEmpty()) {
                        ObservableSource<List<String>> { o ->
                            if (imgPath.checkNotEmpty()) {
                                o.onNext(mutableListOf(imgPath))
                            } else {
                                o.onNext(mutableListOf())
                            }
                        }
                    } else {
                        return@flatMap AllModelSingleton.getTiKuLineUploadModel().addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                    }
                }
                .flatMap {
                    AllModelSingleton.getJCModel().addErrorComment(sheetID, questionID, bean.question_feedback_id, tabKey, bean.type, content, if (it.isNotEmpty()) {
                        it[0]
                    } else {
                        ""
                    }, appId, appType)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.showShort("发布成功")
                    // The reply count grows by one on success, for example "3" becomes "4".
                    bean.reply_num = (bean.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                    // A position of -1 means the reply was made to the header entry. The header is
                    // redrawn, the list reloads from page one to show the new reply, and the bean
                    // is posted. Any other position refreshes just that row.
                    if (position == -1) {
                        mView.showHeaderData(bean)
                        getNewList()
                        EventBus.getDefault().post(bean)
                    } else {
                        mView.updateErrorSuccess(position)
                    }
                    mView.hideDialog()
                }, { t ->
                    ToastUtils.showShort(WebManager.setThrowable(t))
                    mView.hideDialog()
                })
        addDispose(subscribe)
    }

    /**
     * Sends an empty string in the third argument along with the new digg_count. Only on success
     * is the count stored in the bean and the row refreshed; errors leave everything unchanged.
     */
    override fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String, position: Int) {
        val subscribe = AllModelSingleton.getJCModel().editErrorCCollAndOppo(bean.question_feedback_id, tabKey, "", digg_count, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bean.digg_count = digg_count
                    mView.updateErrorSuccess(position)
                }, {
                })
        addDispose(subscribe)
    }

    /**
     * Fetches pageInfo.page. A page shorter than pageSize marks the end; for example, 7 items with
     * a pageSize of 10 sets isLast, and the view is told there is nothing more to load. Each item
     * is flagged isComment and wrapped with type 2. On failure an empty list is delivered and
     * loading more is turned off.
     */
    private fun getErrorCList(isMore: Boolean) {
        val subscribe =
                AllModelSingleton.getJCModel().getErrorCList(sheetID, questionFeedbackId, questionID, tabKey, appId, appType, pageInfo.page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            pageInfo.isLast = list.size < pageInfo.pageSize
                            val arrayList = ArrayList<PinnedHeaderEntity<ErrorCBean>>()
                            if (isMore) {
                                for (bean in list) {
                                    bean.isComment = true
                                    arrayList.add(PinnedHeaderEntity(bean, 2, ""))
                                }
                                mView.loadMoreList(arrayList, !pageInfo.isLast)
                            } else {
                                // First page starts with the header item carrying the reply count
                                arrayList.add(PinnedHeaderEntity(ErrorCBean(), 1, headerBean?.reply_num.toString()))
                                for (bean in list) {
                                    bean.isComment = true
                                    arrayList.add(PinnedHeaderEntity(bean, 2, ""))
                                }
                                mView.showList(arrayList, !pageInfo.isLast)
                            }
                            // Advances only on success, after the view has received the page.
                            pageInfo.nextPage()
                        }) {
                            if (isMore) {
                                mView.loadMoreList(mutableListOf(), false)
                            } else {
                                mView.showList(mutableListOf(), false)
                            }
                        }
        addDispose(subscribe)
    }
}
