/*
 * Lists the example sentences a user has collected for one sheet, toggles the collected mark on a
 * single example, and opens the question an example belongs to. initData reads the sheet and app
 * values plus the "chapter_level" flag, which is later forwarded to the question route. A toggle
 * changes the local is_coll value only after the server call succeeds. It then asks the view to
 * update that row and posts a string event on the default EventBus. Opening a question stores the
 * fetched list in QuestionConstants before routing.
 */
package com.lorlezo.module_tiku_online.presenter.english

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.EnExampleBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.module_tiku_online.contract.english.ExampleSentenceContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class ExampleSentencePresenter : BasePresenter<ExampleSentenceContract.View>(), ExampleSentenceContract.Presenter {
    var sheetId = ""
    var appId = ""
    var appType = ""
    /**
     * Read from the boolean "chapter_level" extra, defaulting to false. It is used only as the
     * fifth argument of goToEnQuestion.
     */
    private var haveChapter = false

    override fun initData(bundle: Bundle?) {
        sheetId = bundle?.getString("sheet_id")?:""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        haveChapter = bundle?.getBoolean("chapter_level")?:false
    }

    override fun refresh() {
        getCollExample()
    }

    override fun getCollExample() {
        addDispose(AllModelSingleton.getTiKuEnModel().getCollExample(sheetId,appId,appType).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success, the result is copied into a mutable list. On error, the view gets an
                // empty list rather than a message.
                mView.showCollList(it.toMutableList())
            },{
                mView.showCollList(arrayListOf())
            }))
    }

    override fun changeItemColl(bean: EnExampleBean, position: Int) {
        addDispose(AllModelSingleton.getTiKuEnModel().changeEnColl(sheetId,bean.question_id, bean.example_id,appId, appType).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only the exact value "1" becomes "0". Any other value, including "0", becomes
                // "1". The view then updates only the item at position.
                if (bean.is_coll == "1") {
                    bean.is_coll = "0"
                } else {
                    bean.is_coll = "1"
                }
                mView.changeItemCollSuccess(position)
                // Subscribers to this exact string on the default EventBus are told that a
                // collection changed.
                EventBus.getDefault().post("ADD_EN_COLL_CHANGE")
            },{
                ToastUtils.showShort(WebManager.setThrowable(it))
                // On failure, is_coll stays unchanged. changeCurrentAnimDrawable(null) runs only
                // when BaseApplication.instance is not null.
                BaseApplication.instance?.changeCurrentAnimDrawable(null)
            }))
    }

    override fun getQuestionById(bean: EnExampleBean) {
        mView.showWaitDialog("")
        addDispose(AllModelSingleton.getTiKuEnModel().getEnQuestion(sheetId,bean.question_id,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // A null or empty list shows a short toast and does not navigate. Otherwise the
                // list goes into QuestionConstants, because the route takes only ids and flags.
                if (it.isNullOrEmpty()){
                    ToastUtils.showShort("获取当前题目失败")
                }else{
                    QuestionConstants.setEnQuestionList(it)
                    // haveChapter from the bundle is passed here, so the question screen receives
                    // the chapter flag.
                    ARouterUtils.goToEnQuestion(sheetId,appId,appType,0,haveChapter,false,false,true)
                }
            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
