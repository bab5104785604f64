/*
 * Backs a settings view by running RxJava requests from the shared model singletons: each chain
 * does its work on the io scheduler, delivers results on the Android main thread, and is handed to
 * addDispose so BasePresenter can dispose it. Results go either to mView callbacks or to local
 * settings in TiKuOnLineHelper. The share bean is built on the first shareApp call and reused
 * after that.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SettingConstract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class SettingPresenter : BasePresenter<SettingConstract.View>() , SettingConstract.Presenter {
    /**
     * This is fetched once, at construction. clearAllQuestionHistory uses it, while
     * changeRandomSynState asks the singleton again.
     */
    private var mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()

    override fun refresh() {}


    override fun changeRemoveWrongState(count: String) {
        val disposable = AllModelSingleton.getTKUserModel()
                .changeRemoveWrongState(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The local count is saved only after the server accepts it. On error the view
                    // gets changeFail, so it can restore its previous state.
                    TiKuOnLineHelper.setWrongRemoveCount(count)
                }, {
                    mView.changeFail()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    /**
     * 随机刷题在线题库是否同步
     */
    override fun changeRandomSynState(isSyn: Boolean) {
        // The local flag is saved before the request, and errors are ignored, so the local value
        // stays even if the server call fails. The request sends "2" when syncing and "1"
        // otherwise.
        TiKuOnLineHelper.saveRDHistorySyn(isSyn)
        val disposable = AllModelSingleton.getTiKuLineModel()
                .commitRandomConfigStatus(if (isSyn) "2" else "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        addDispose(disposable)
    }

    override fun clearCache() {


    }

    override fun clearAllQuestionHistory(isClearWrong: Boolean) {
        // When the user is not logged in, nothing happens: no request is made and no view callback
        // runs. The current app id must not be null.
        if (UserUtils.isLogin()) {
            val disposable = mLineModel.clearAllAnswer(TiKuOnLineHelper.getCurrentAppId(), TiKuOnLineHelper.getCurrentAppType(), UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId()!!.detailAppId()), if (isClearWrong) "1" else "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Success and failure both post the refresh event and hide the dialog, so
                        // the tabs reload either way.
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        mView.hideDialog()
                        mView.showSuccess("清除成功")
                    }, {
                        EventBus.getDefault().post("ONLINE_REFRESH_TAB")
                        mView.hideDialog()
                        mView.showError("清除失败")
                    })
            addDispose(disposable)
        }
    }

    override fun loginOut() {
        // Both the result and any error are ignored.
        val disposable = AllModelSingleton.getTKUserModel()
                .loginOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                })
        addDispose(disposable)
    }



    /**
     * This is set only by shareApp.
     */
    lateinit var unLockBean: ChuShiUnlockBean


    override fun shareApp() {
        // The app id and type are captured on the first build, so later changes to the current app
        // do not reach the cached bean.
        if (!this::unLockBean.isInitialized){
            this.unLockBean = ChuShiUnlockBean("0", "1",
                    null, Constants.shareTitle, Constants.shareImageUrl
                    , null, Constants.shareContent, Constants.shareUrl,
                    null, null, null, null, null,
                    null, null, null, null, null,
                    null, TiKuOnLineHelper.getCurrentAppId() ?: "",
                    TiKuOnLineHelper.getCurrentAppType() ?: "", "", "")
        }
        mView.showShareDialog(this.unLockBean)
    }
}
