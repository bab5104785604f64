/*
 * Drives the detail screen for one question sheet. initData reads the sheet and app identifiers
 * from the launch Bundle, and refresh loads the sheet info on an IO thread and hands it to the
 * view on the main thread. The other actions either call the model and then reload through
 * refresh, or open other screens through ARouter. The fields carry state between calls: initData
 * sets mSheetId, appId and appType once, while each successful refresh overwrites sheetInfo,
 * mSheetName, is_level and sheetTypeId. Every subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.contract.TestSheetDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TestSheetDetailPresenter : BasePresenter<TestSheetDetailContract.View>(), TestSheetDetailContract.Presenter {

    val mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    private var mSheetId = ""
    private var mSheetName = ""
    /**
     * Starts as the Bundle value, but a refresh replaces it with the server's sheet_type whenever
     * that is non-empty.
     */
    var sheetTypeId = ""
    /**
     * Stays null until a refresh returns a non-empty value; goToWrong and goToCollect compare it
     * with "0", so null takes their else branch.
     */
    var is_level: String? = null
    var appId = ""
    var appType = ""
    var addCommentCount: Int = 0

    /**
     * The last successfully loaded bean, or null before the first success, which is why readers
     * fall back with ?: defaults.
     */
    var sheetInfo: SheetInfoNewBean? = null
    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppId(bundle?.getString("app_type"))
        // A missing key gives an empty string, not null, so later requests still receive a
        // non-null id.
        mSheetId = bundle?.getString("sheet_id")?:""
        sheetTypeId = bundle?.getString("sheet_type")?:""
    }
    override fun refresh() {
        val disPosable = mainModel.getSheetListInfo(mSheetId, sheetTypeId, appId, appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    mSheetName = it.sheet_title
                    // The bean is stamped with the current app and sheet ids before anyone sees
                    // it, so the view and later navigation read them from the bean.
                    it.appId = appId
                    it.appType = appType
                    it.double_unlock_type = "sheet"
                    it.double_chapter_id = mSheetId
                    showContent(it)
                    sheetInfo = it
                    // A blank server value keeps the previous one, so one empty response does not
                    // wipe the level learned earlier.
                    if (it.is_level.checkNotEmpty()) {
                        is_level = it.is_level
                    }
                    if (it.sheet_type.checkNotEmpty()) {
                        sheetTypeId = it.sheet_type
                    }
                    mView.showDetailData(it)
                }, Consumer {
                    // On failure the view receives null, and sheetInfo keeps whatever an earlier
                    // load stored.
                    mView.showDetailData(null)
                    ToastUtils.showShort("获取详情信息失败")
                })
        addDispose(disPosable)
    }

    private fun showContent(bean: SheetInfoNewBean) {

        mView.showTitle(bean.sheet_title.emptyWithDefault(""))
        // An empty export name falls back to the title, so the name is never blank when the title
        // is set.
        if (bean.export_file_name.checkEmpty()){
            bean.export_file_name = bean.sheet_title
        }
        // Export is offered only when a file URL is present.
        mView.showExport(bean.export_file_url.checkNotEmpty())
        if (bean.desc.isNotEmpty()) {
            mView.showDesc(bean.desc)
        }
        if (bean.img_url.isNotEmpty()) {
            mView.showHeaderImg(bean.img_url)
        } else {
            // An empty string is passed on purpose rather than skipping the call, so the header
            // image is still set when no URL exists.
            mView.showHeaderImg("")
        }
    }

    override fun addCollect() {
        // Without a sheet id no request is made and nothing changes.
        if (StringUtils.isEmpty(mSheetId)) {
            return
        }
        // Sends the current collection flag, or "0" before any load; the value returned replaces
        // is_coll, and the "sheet_coll" event lets subscribers react. Errors are silently ignored.
        val disPosable = mainModel.addSheetCollection(mSheetId, sheetInfo?.is_coll?:"0", appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    sheetInfo?.is_coll = it
                    EventBus.getDefault().post("sheet_coll")
                }, Consumer {

                })
        addDispose(disPosable)
    }

    override fun goToComment() {
        // The user id is looked up with TiKuOnLineHelper's current app id, falling back to an
        // empty string, not with the appId field.
        ARouterUtils.goToCommentListActivity(appType, appId, "sheet",ArouterParams.TabType.SHEET, "my", "", UserUtils.getUserIDByAppId(TiKuOnLineHelper.getCurrentAppId() ?: ""), mSheetId, sheetTypeId, mSheetId)
    }

    override fun goToWrong() {
        // Level "0" opens the answer card in wrong-question mode (type 1) after clearing the
        // next-chapter list; any other value, null included, opens the wrong-question screen and
        // passes the level on.
        if (is_level == "0") {
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("title", "我的错题")
                    .withString("chapter_id", "0")
                    .withInt("type", 1)
                    .withString("wrong_type", "wrong")
                    .withString("chapter_parent_id", "0")
                    .withString("sheet_type", sheetInfo?.sheet_type?:"")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        } else {
            ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("sheet_type", sheetInfo?.sheet_type?:"")
                    .withString("level", is_level)
                    .withString("sheet_category", "default")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        }
    }

    override fun goToCollect() {
        // Same split as goToWrong, with type 2 for collections; this answer-card branch passes
        // sheetTypeId, while the other branch passes the loaded bean's sheet_type.
        if (is_level == "0") {
            QuestionConstants.setNextChapters(ArrayList())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .withString("title", "我的收藏")
                    .withString("chapter_id", "0")
                    .withString("chapter_parent_id", "0")
                    .withString("sheet_type", sheetTypeId)
                    .withInt("type", 2)
                    .navigation()
        } else {
            ARouter.getInstance().build("/module_tiku/TiKuSheetCollectActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("sheet_category", "default")
                    .withString("sheet_type", sheetInfo?.sheet_type?:"")
                    .withString("level", is_level)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        }
    }

    override fun clearAnswerRecord(sheetQuestionBean: SheetQuestionBean?) {
        // A null bean or null list ends the call without touching the view.
        val list = sheetQuestionBean?.list ?: return
        // A blank sheet id skips the request and only asks the view to update.
        if (StringUtils.isTrimEmpty(mSheetId)) {
            mView.updateView()
            return
        }
        // Joins the question ids with commas and no trailing separator, for example ids 5, 8, 9
        // give "5,8,9".
        val view = StringBuffer()
        val listSize = list.size
        for (i in 0 until listSize) {
            if (i == 0) {
                view.append(list[i].question_id)
            } else {
                view.append("," + list[i].question_id)
            }
        }
        mView.showWaitDialog("加载中")
        // The wait dialog is hidden on both outcomes; success reloads the sheet so the cleared
        // answers show up.
        val disPosable = mainModel.clearSheetQuestionAnswer(mSheetId, UserUtils.getUserIDByAppId(appId), sheetInfo?.sheet_type?:"", view.toString(), appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    mView.hideDialog()
                    refresh()
                }, Consumer {
                    mView.hideDialog()
                    ToastUtils.showShort("连接失败，请稍后重试")
                })
        addDispose(disPosable)
    }

    override fun goToNote() {
        ARouterUtils.goToNoteListActivity(ArouterParams.TabType.SHEET, "我的笔记", "default", mSheetId, sheetTypeId, "sheet", app_id = appId, app_type = appType)
    }

    override fun clearLock(type: String) {
        // A successful unlock reloads the sheet; failures show the message that
        // WebManager.setThrowable derives from the error.
        val disPosable = mainModel.clearLock(mSheetId, type, appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    refresh()
                }, Consumer {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disPosable)
    }

    override fun addSheetUserNum() {
        // The result only reaches the log, and the screen does not change either way.
        val disPosable = mainModel.addSheetUserNum(mSheetId, appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                    LogUtils.d(" 题单  答题人数加1  success")
                }, Consumer {
                    LogUtils.d(" 题单  答题人数加1  fail")
                })
        addDispose(disPosable)
    }

}
