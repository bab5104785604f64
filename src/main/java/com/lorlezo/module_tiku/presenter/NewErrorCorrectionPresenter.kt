/*
 * Presenter for a correction form. initData reads the question, sheet, app and type values from a
 * Bundle. addErrorCorrection then submits the text, plus an optional image, through the JC model.
 * On success it posts a JCAboutEvent and closes the screen. initData must run first; otherwise
 * every id is sent as "" and selectPosition stays 0.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.JCAboutEvent
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku.contract.NewErrorCorrectionContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.Luban

class NewErrorCorrectionPresenter : BasePresenter<NewErrorCorrectionContract.View>(),
    NewErrorCorrectionContract.Presenter
{
    // These values are written only by initData and fall back to "" when the Bundle or the key is
    // missing.
    private var questionID:String = ""
    private var sheetID:String = ""
    private var appId:String = ""
    private var appType:String = ""
    private var tabKey:String = ""
    private var jcType:String = ""
    // It is public and mutable, so its value at submit time decides which type code is sent. The
    // only writer here is initData.
    var selectPosition:Int = 0
    override fun initData(bundle: Bundle?)
    {
        questionID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        // The normalizing extensions are called on a possibly null string, because the Bundle
        // itself may be null.
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key") ?: ""
        // A missing J_C_TYPE falls back to QUESTION, which makes selectPosition 0 on the next
        // line.
        jcType = bundle?.getString("J_C_TYPE") ?: ArouterParams.jcType.QUESTION
        selectPosition = if(jcType == ArouterParams.jcType.QUESTION) 0 else 1
        mView.showTitle("纠错")
        mView.hideText("请您输入具体的错误，专业老师会第一时间查看、校对修改，感谢您的宝贵意见~")
    }

    override fun refresh()
    {

    }

    override fun addErrorCorrection(content: String, img: String)
    {
        // Shown before either branch. Both the success path (through jcResult) and the error paths
        // hide it again.
        mView.showWaitDialog("")
        // With an image, the steps run in a single chain: watermark, compress, upload, then
        // submit. A failure at any step skips the rest and lands in the single error consumer.
        if(img.checkNotEmpty()){
            // watermark, compress and upload the image first, then submit the correction with its url
            val disposable = Observable.just(img)
                .map {
                    // Compression uses Luban with the application context, so it does not depend
                    // on the view's lifetime.
                    ImageShowUtils.addImageWatermark(it)
                }.map { t ->
                    Luban.with(BaseApplication.context())
                        .compressImg(t)
                }.flatMap { files ->
                    TiKuOnLineHelper.filesToMultipartBodyForComment(files).let {
                        // The upload returns a list of URLs. Only the first one is sent; for
                        // example, ["u1","u2"] submits "u1", and an empty list submits "".
                        AllModelSingleton.getTiKuLineUploadModel()
                            .addErrorCImg(it)
                    }
                }.flatMap { t ->
                        AllModelSingleton.getJCModel()
                            .addNewErrorCorrection(
                                sheetID,
                                questionID,
                                tabKey,
                                if (selectPosition == 0) "1" else "4",
                                "6",
                                content,
                                if(t.isNotEmpty()) t[0] else "",
                                appId,
                                appType
                            )
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    jcResult()
                }, {
                    // WebManager.setThrowable turns the error into the toast text. The dialog
                    // closes but the activity stays open, so the form can be submitted again.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
            addDispose(disposable)
        }else {
            // Without an image, the submission goes straight to the JC model with an empty image
            // URL.
            val disposable = AllModelSingleton.getJCModel()
                .addNewErrorCorrection(
                    sheetID,
                    questionID,
                    tabKey,
                    if (selectPosition == 0) "1" else "4",
                    "6",
                    content,
                    "",
                    appId,
                    appType
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    jcResult()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.hideDialog()
                })
            addDispose(disposable)
        }
    }

    // The success path shared by both branches of addErrorCorrection.
    private fun jcResult(){
        ToastUtils.showShort("提交成功！若被采纳，我们将第一时间给您发送消息，请至【我-我的消息】中查看")
        // Subscribers learn that a correction was added for this questionID and jcType.
        EventBus.getDefault().post(JCAboutEvent().apply {
            isAdd = true
            questionId = this@NewErrorCorrectionPresenter.questionID
            this.jcType = this@NewErrorCorrectionPresenter.jcType
        })
        mView.hideDialog()
        // This runs after hideDialog, so the dialog is dismissed before the activity finishes.
        mView.finishActivity()
    }
}
