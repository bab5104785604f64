/*
 * Holds the sheet and app identifiers read from the bundle and clears the user's recorded answers
 * for that sheet. initData only stores values and makes no request, so clearSheetAnswer must
 * follow it to use the right sheet. On success it posts an EventBus string and closes the screen.
 * On failure it hides the dialog and shows a toast while the screen stays open.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.EnglishReStudyContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EnglishReStudyPresenter : BasePresenter<EnglishReStudyContract.View>(), EnglishReStudyContract.Presenter {
    var sheetId: String = ""
    var appId: String = ""
    var appType: String = ""
    var haveChapter: Boolean = false

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id") ?: ""
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // Missing keys default to an empty string or false.
        haveChapter = bundle?.getBoolean("chapter_level")?:false
    }

    override fun refresh() {

    }

    override fun clearSheetAnswer() {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getTiKuEnModel()
                .clearEnSheetAnswer(sheetId,appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Posted before the screen is finished, so listeners hear of the cleared
                    // answers even though this view is closing.
                    EventBus.getDefault().post("ADD_EN_USER_ANSWER_SUCCESS")
                    mView.hideDialog()
                    mView.finishActivity()
                }, {
                    mView.hideDialog()
                    // The screen stays open on error, so the user can try again.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

}
