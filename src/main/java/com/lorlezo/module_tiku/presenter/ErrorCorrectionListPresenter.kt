/*
 * Presenter for a screen that lists correction entries for one question, taking its ids from the
 * launch Bundle and sending every result to the view. It also carries out the actions on a single
 * entry: editing with an optional image, deleting with an optional gag, reporting, voting and
 * replying. The id fields and pageInfo are shared by all requests, so initData must run before any
 * other call; until then the ids are empty strings. The list is loaded a page at a time, and
 * pageInfo carries the cursor between getNewList and getMoreList. Every subscription is handed to
 * addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.JCAboutEvent
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.ErrorCorrectionListContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban

class ErrorCorrectionListPresenter : BasePresenter<ErrorCorrectionListContract.View>(), ErrorCorrectionListContract.Presenter {
    /**
     * Set only by initData; every request reads these values as parameters.
     */
    var questionID = ""
    var sheetID = ""
    var appId = ""
    var appType = ""
    var tabKey = ""
    var jcType = ""
    /**
     * Held as text and parsed again on every change; initData defaults it to "0" when the Bundle
     * has no value.
     */
    var jcCount = ""
    /**
     * Taken from UserUtils for this appId; when true, deleteErrorCorrection skips its 24-hour
     * limit.
     */
    var isOfficial = false
    /**
     * Page cursor shared by first-page and load-more requests; getNewList resets it and each
     * successful load advances it.
     */
    private var pageInfo: PageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        questionID = bundle?.getString("question_id")?:""
        sheetID = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key")?:""
        // A missing type falls back to QUESTION; the value is later sent with reports and with
        // delete events.
        jcType = bundle?.getString("J_C_TYPE")?: ArouterParams.jcType.QUESTION
        jcCount = bundle?.getString("J_C_COUNT")?:"0"
        isOfficial = UserUtils.getIsOfficial(appId)
        val questionTab = TiKuOnLineHelper.getQuestionTab(appType)
        // The center button shows only when the question tab's feedback is "1"; a null tab hides
        // it.
        mView.showJCCenterBtn(questionTab?.feedback == "1")
        // Called last because the title depends on jcCount, which is set just above.
        initTitle()
    }
    override fun countAdd() {
        // Adds one to the stored count and redraws the title, for example "3" becomes "4".
        val count = jcCount.checkNullOrEmptyReturn0().toInt() + 1
        jcCount = count.toString()
        initTitle()
    }
    override fun countMin() {
        // There is no lower bound here, so "0" becomes "-1"; since that is not "0", the title then
        // shows the count.
        val count = jcCount.checkNullOrEmptyReturn0().toInt() - 1
        jcCount = count.toString()
        initTitle()
    }

    /**
     * All three branches produce the same output: the count in parentheses when it is not "0",
     * otherwise the bare title, plus the same bottom label. For example, jcCount "2" gives the
     * title with "(2)".
     */
    override fun initTitle() {
        if (jcType == ArouterParams.jcType.RESTORE){
            if (jcCount.checkNullOrEmptyReturn0() != "0"){
                mView.showTitle("纠错($jcCount)")
            }else{
                mView.showTitle("纠错")
            }
            mView.showBottomName("我要纠错")
        }else if (jcType == ArouterParams.jcType.ANALYSIS){
            if (jcCount.checkNullOrEmptyReturn0() != "0"){
                mView.showTitle("纠错($jcCount)")
            }else{
                mView.showTitle("纠错")
            }
            mView.showBottomName("我要纠错")
        }else{
            if (jcCount.checkNullOrEmptyReturn0() != "0"){
                mView.showTitle("纠错($jcCount)")
            }else{
                mView.showTitle("纠错")
            }
            mView.showBottomName("我要纠错")
        }
    }
    override fun refresh() {
        getNewList()
    }

    override fun getNewList() {
        // The reset makes a refresh start from the first page; getMoreList skips it and continues
        // from the current pageInfo.page.
        pageInfo.reset()
        getErrorCList(false)
    }

    override fun getMoreList() {
        getErrorCList(true)
    }


    /**
     * Compresses a local image, uploads it, then sends the edit. All steps run on the io scheduler
     * and results arrive on the main thread.
     */
    override fun updateErrorCorrection(bean: ErrorCBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath).map {
            if (!it.isEmpty()){
                // A path containing "http" counts as already uploaded and is not compressed; the
                // empty list tells the next step there is nothing to upload.
                if (!it.contains("http")){
                    Luban.with(BaseApplication.context()).compressImg(it)
                }else{
                    emptyList<File>()
                }
            }else{
                emptyList<File>()
            }
        }.flatMap {
            if (it.isEmpty()){
                // Nothing to upload: keep the given path (e.g. an existing url) if there is one
                return@flatMap ObservableSource<List<String>> { observer ->
                    if (imgPath.checkNotEmpty()){
                        observer.onNext(mutableListOf(imgPath))
                    }else{
                        observer.onNext(mutableListOf())
                    }
                }
            }else{
                // Sends the compressed files as a multipart body; the list of strings it emits
                // supplies the image url.
                AllModelSingleton.getTiKuLineUploadModel()
                        .addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
            }
        }.flatMap{
            // Only the first url is used. An empty list leaves image as "", which clears the
            // entry's image.
            var image = ""
            if (it.isNotEmpty()){
                image = it[0]
            }
            // The bean is changed before the request runs, so it holds the new url even if the
            // update fails.
            bean.img_url = image
            AllModelSingleton.getJCModel().updateErrorCorrection(questionID, bean.question_feedback_id,
                    bean.type,
                    bean.content_type,
                    content,
                    bean.img_url,
                    appId,appType)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // The content is copied onto the bean only on success, so the view redraws
                    // with the edited text.
                    bean.content = content
                    mView.updateErrorSuccess(bean)
                    mView.hideDialog()
                }, {
                    // On either outcome the wait dialog is hidden; the error text comes from
                    // WebManager.setThrowable.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)
    }

    override fun deleteErrorCorrection(bean: ErrorCBean, isGag: Boolean, day: String) {
        // ctime is in seconds and is multiplied by 1000 to get milliseconds. For example, an entry
        // posted 25 hours ago gives 90,000,000 ms, which is at least 86,400,000, so a non-official
        // user is refused.
        val nowTime = TimeUtils.getNowMills() - bean.ctime.checkNullOrEmptyReturn0().toLong()*1000
        if (nowTime >= 1000 * 60 * 60 * 24 && !isOfficial){
            ToastUtils.showShort("发布超过24小时，不可删除")
        }else{
            // Only builds the request; nothing is sent until it is subscribed below.
            val deleteErrorC = AllModelSingleton.getJCModel().deleteErrorC(bean.question_feedback_id,appId,appType)
            if (isGag){
                val gag = AllModelSingleton.getTiKuLineModel().userGag(bean.big_user_id,"",day,"qerror",appId, appType)
                // zip runs the delete and the gag side by side on io and succeeds only once both
                // have emitted. An error from either one goes to the error handler, and both
                // results are discarded.
                val disposable = Observable.zip(deleteErrorC.subscribeOn(Schedulers.io()), gag.subscribeOn(Schedulers.io()),
                        BiFunction<Any,Any,Boolean>{ t1, t2 -> true})
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.deleteErrorSuccess(bean)
                            // Tells EventBus subscribers that an entry was removed for this
                            // question_id and jcType.
                            val jcAboutEvent = JCAboutEvent()
                            jcAboutEvent.isAdd = false
                            jcAboutEvent.questionId = bean.question_id
                            jcAboutEvent.jcType = jcType
                            EventBus.getDefault().post(jcAboutEvent)
                            ToastUtils.showShort("删除并禁言成功")
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                addDispose(disposable)
            }else{
                // The same flow without the gag and without the success toast.
                val disposable = deleteErrorC
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mView.deleteErrorSuccess(bean)
                            val jcAboutEvent = JCAboutEvent()
                            jcAboutEvent.isAdd = false
                            jcAboutEvent.questionId = bean.question_id
                            jcAboutEvent.jcType = jcType
                            EventBus.getDefault().post(jcAboutEvent)
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                addDispose(disposable)
            }
        }
    }

    override fun report(bean: ErrorCBean, reportBean: OnLineReportData?) {
        // A null report returns before the wait dialog is shown.
        if (reportBean == null)return
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getJCModel()
                .addErrorCReport(bean.question_feedback_id,reportBean.tags_id,bean.content,jcType,appId,appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success only closes the dialog; no message is shown.
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    private fun getErrorCList(isMore: Boolean){
        // Requests the page stored in pageInfo for this sheet, question and tab.
        val disposable = AllModelSingleton.getJCModel()
                .getErrorCList(sheetID, "",questionID,tabKey,appId,appType,pageInfo.page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // A page shorter than pageSize marks the end. For example, if pageSize were 20
                    // and 7 items arrived, isLast would be true and the view would be told there
                    // is no more.
                    pageInfo.isLast = it.size < pageInfo.pageSize
                    if (isMore){
                        mView.loadMoreList(it, !pageInfo.isLast)
                    }else{
                        mView.showList(it, !pageInfo.isLast)
                    }
                    // The cursor advances only after success, so a failed load retries the same
                    // page.
                    pageInfo.nextPage()
                }, {
                    // On error the view gets an empty list with no more pages, and pageInfo is
                    // left unchanged.
                    if (isMore){
                        mView.loadMoreList(mutableListOf(), false)
                    }else{
                        mView.showList(mutableListOf(), false)
                    }
                })
        addDispose(disposable)
    }

    override fun editErrorCCollAndOppo(bean: ErrorCBean, digg_count: String) {
        val disposable = AllModelSingleton.getJCModel()
                .editErrorCCollAndOppo(bean.question_feedback_id,tabKey,"",digg_count,appId,appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // digg_count is stored on the bean only after the server accepts it; errors
                    // are ignored.
                    bean.digg_count = digg_count
                    mView.updateErrorSuccess(bean)
                }, {
                })
        addDispose(disposable)
    }

    override fun correctionDigg(bean: ErrorCBean) {
        // Fire-and-forget: the result is not used and the view is not updated here.
        val disposable = AllModelSingleton.getJCModel().correctionDigg(bean.question_feedback_id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        addDispose(disposable)
    }

    override fun correctionOppo(bean: ErrorCBean) {
        // Same pattern as correctionDigg, using the oppose request.
        val disposable = AllModelSingleton.getJCModel().correctionOppos(bean.question_feedback_id,appId,appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        addDispose(disposable)
    }
    /**
     * Uses the same compress-and-upload path as updateErrorCorrection, but the image url goes only
     * into the request and bean.img_url is not touched.
     */
    override fun addErrorComment(bean: ErrorCBean, content: String, imgPath: String) {
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath).map {
            if (!it.isEmpty()){
                if (!it.contains("http")){
                    Luban.with(BaseApplication.context()).compressImg(it)
                }else{
                    emptyList<File>()
                }
            }else{
                emptyList<File>()
            }
        }.flatMap {
            if (it.isEmpty()){
                // Nothing to upload: keep the given path (e.g. an existing url) if there is one
                return@flatMap ObservableSource<List<String>> { observer ->
                    if (imgPath.checkNotEmpty()){
                        observer.onNext(mutableListOf(imgPath))
                    }else{
                        observer.onNext(mutableListOf())
                    }
                }
            }else{
                AllModelSingleton.getTiKuLineUploadModel()
                        .addErrorCImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
            }
        }.flatMap {
            var image = ""
            if (it.isNotEmpty()){
                image = it[0]
            }
            AllModelSingleton.getJCModel().addErrorComment(sheetID, questionID,
                    bean.question_feedback_id,tabKey,
                    bean.type,
                    content,image,
                    appId,appType)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // Counts the new reply locally, for example "4" becomes "5"; the stored value
                    // passes through checkLessThan0Return0 before it is parsed.
                    bean.reply_num = (bean.reply_num.checkLessThan0Return0().toInt() + 1).toString()
                    mView.updateErrorSuccess(bean)
                    mView.hideDialog()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
        addDispose(disposable)
    }
}
