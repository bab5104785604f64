/*
 * Holds the identifiers for a user's personal home page and fetches that user's circle info for
 * the view. initData reads the identifiers from the bundle. It must run before getCircleUserInfo,
 * whose request sends toUserID, circleId, programKey, appId, appType and userId as initData set
 * them. The request runs on the io scheduler, and its result is shown on the main thread through
 * showUserInfo.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_forum.contract.PersonalHomePageContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonalHomePagePresenter :
    BasePresenter<PersonalHomePageContract.View>(),
    PersonalHomePageContract.Presenter {
    var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var category_id: String = ""
    var userId: String = ""
    var circleId: String = ""
    var programKey: String = ""
    var appType: String = ""
    var appId: String = ""
    var tabKey: String = ""
    var toUserID: String = ""
    override fun refresh() {
    }

    override fun initData(bundle: Bundle?) {
        // With a null bundle every field keeps its empty-string default, and no userId lookup
        // happens.
        if (null != bundle) {
            toUserID = bundle.getString("to_user_id", "")
            circleId = bundle.getString("circle_id", "")
            category_id = bundle.getString("category_id", "")
            programKey = bundle.getString("program_key", "")
            appType = bundle.getString("app_type") ?: ""
            appId = bundle.getString("app_id") ?: ""
            tabKey = bundle.getString("tab_key") ?: ""
            // userId is resolved only after appId has been assigned on the line above, because the
            // lookup is keyed by appId.
            userId = UserUtils.getUserIDByAppId(appId)
        }
    }

    override fun getCircleUserInfo() {
        addDispose(
            mLineModel.getCircleUserInfo(
                toUserID,
                circleId,
                "",
                programKey,
                appId,
                appType,
                userId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a successful result reaches the view. The error handler is empty, so a
                // failed request leaves the view unchanged.
                mView?.showUserInfo(it)
            }, { })
        )
    }

}
