/*
 * Drives one English question item: refreshData decides what content and explanation the item
 * shows, and getEnTranslate fetches a translation on an IO thread and delivers it on the main
 * thread. The isDialog flag sends the result either to a dialog or to playback. Each subscription
 * is registered with addDispose so the base presenter can release it.
 */
package com.lorlezo.module_tiku_online.presenter.english

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_tiku_online.contract.english.ItemEQContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Description:类型为Question的Item的Presenter
 *
 */
class ItemEQPresenter : BasePresenter<ItemEQContract.View>(), ItemEQContract.Presenter {

    override fun refresh() {
    }

    override fun refreshData(position: Int, bean: EnQuestionBean, isSee: Boolean) {
        // Content is pushed only when the title is non-empty; with an empty title this call leaves
        // the content views untouched.
        if (bean.title.isNotEmpty()) {
            mView.showContent(bean.title, bean.subtitle, bean.pronunciation)
        }
        // The explanation shows when the caller asks to see it or the bean is already answered.
        // Otherwise it is hidden explicitly rather than left as it was.
        if (isSee || bean.isAnswer) {
            mView.showExplain(bean)
        }else{
            mView.hideExplain()
        }
    }

    override fun getEnTranslate(keyword: String, appId: String, appType: String, isDialog: Boolean) {
        val disposable = AllModelSingleton.getTiKuEnModel()
                .getEnTranslate(keyword, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isDialog) {
                        mView.showTranslateDialog(it)
                    } else {
                        mView.playEnTran(it)
                    }
                }, {
                    // On failure the application's current animation drawable is cleared first,
                    // then the error text from WebManager is toasted.
                    BaseApplication.instance?.changeCurrentAnimDrawable(null)
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }


}
