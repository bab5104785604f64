/*
 * Reads the target app and an optional category from the launch bundle, then submits a new
 * experience tab for that app. initData has to run first, because addExperienceTab sends appId and
 * appType and derives the user id from appId. On success it broadcasts a plain string event and
 * closes the screen. On failure it also closes, but shows the error text instead.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.Forum.CategoryBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.EditingExperienceTabContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class EditingExperiencePresenter : BasePresenter<EditingExperienceTabContract.View>(), EditingExperienceTabContract.Presenter {
    override fun refresh() {

    }

    var mCategoryBean: CategoryBean? = null
    var mLineModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    var appId = ""
    var appType = ""
    override fun initData(bundle: Bundle?) {
        bundle?.let {
            // Missing keys fall back to empty strings rather than null.
            appId = it.getString("app_id", "")
            appType = it.getString("app_type", "")
            val categoryContent = it.getSerializable("mCategoryBean")
            if (categoryContent != null) {
                // mCategoryBean stays null when the bundle has no such entry; addExperienceTab
                // does not read it.
                mCategoryBean = categoryContent as CategoryBean
            }
        }
    }

    override fun addExperienceTab(content: String) {
        val disposable = mLineModel.addExperienceTab(appId, appType, content, UserUtils.getUserIDByAppId(appId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Receivers subscribed to this string event can reload their tabs.
                    EventBus.getDefault().post("EventBus_Tab")
                    mView.finishActivity()
                }) {
                    // The screen closes on failure too, so the user sees only the toast.
                    mView.finishActivity()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
        addDispose(disposable)
    }
}
