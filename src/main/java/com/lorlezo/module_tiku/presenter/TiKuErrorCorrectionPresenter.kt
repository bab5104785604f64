/*
 * Sends a user's error-correction report for a question through the shared TiKuLineModel, using
 * ids read once from a launch Bundle. initData must run before any submit so that the ids are set,
 * and the view sets selectPosition beforehand. Each of the three submit methods shows a wait
 * dialog and runs its request on the io scheduler. Back on the main thread it hides the dialog,
 * and on success it also closes the screen and shows a toast.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku.contract.TiKuErrorCorrectionContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuErrorCorrectionPresenter : BasePresenter<TiKuErrorCorrectionContract.View>(), TiKuErrorCorrectionContract.Presenter {


    var isAnalysis: Boolean = false
    /**
     * Index of the chosen correction category: addErrorCorrection routes content by it, and
     * addEnErrorCorrection sends it one-based.
     */
    var selectPosition: Int = 0
    private var mModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    private var questionID: String = ""
    private var sheetID: String = ""
    private var appId: String = ""
    private var appType: String = ""
    private var tabKey: String = ""


    override fun refresh() {

    }


    override fun initData(bundle: Bundle?) {
        // Missing keys or a null bundle become empty strings, so the model never receives null
        // ids.
        questionID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        tabKey = bundle?.getString("tab_key") ?: ""
        // Defaults to false when the bundle is null or lacks the key.
        isAnalysis = bundle?.getBoolean("is_analysis") ?: false
    }

    override fun addErrorCorrection(content: String) {
        mView.showWaitDialog("")
        // Content fills exactly one of three argument slots picked by selectPosition, e.g.
        // position 1 sends ("", content, ""). Any value outside 0..2 behaves like 0.
        var disposable = mModel.addErrorCorrection(when (selectPosition) {
            0 -> content
            1 -> ""
            2 -> ""
            else -> content
        }, when (selectPosition) {
            0 -> ""
            1 -> content
            2 -> ""
            else -> ""
        }, when (selectPosition) {
            0 -> ""
            1 -> ""
            2 -> content
            else -> ""
        }, questionID, sheetID, appId, appType, tabKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.finishActivity()
                ToastUtils.showShort(" 纠错提交成功~")
            }, {
                // On error the screen stays open and no toast is shown.
                mView.hideDialog()
            })
        // Registers the subscription with the base presenter's disposal list.
        addDispose(disposable)
    }

    override fun addEnErrorCorrection(content: String) {
        mView.showWaitDialog("")
        // The category is sent one-based as a string, so position 0 becomes "1". tabKey is not
        // passed here.
        var disposable = mModel.addEnErrorCorrection(content, (selectPosition + 1).toString(), questionID, sheetID, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.finishActivity()
                ToastUtils.showShort(" 纠错提交成功~")
            }, {
                mView.hideDialog()
            })
        addDispose(disposable)
    }

    override fun addJCErrorCorrection(content: String) {
        mView.showWaitDialog("")
        // Only content and the ids are sent, so selectPosition and tabKey play no part here.
        var disposable = mModel.commitLectureErrorCorrection(content, questionID, sheetID, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                mView.finishActivity()
                ToastUtils.showShort(" 纠错提交成功~")
            }, {
                mView.hideDialog()
            })
        addDispose(disposable)
    }
}
