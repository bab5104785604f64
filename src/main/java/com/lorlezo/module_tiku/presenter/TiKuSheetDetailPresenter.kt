/*
 * Drives the sheet detail screen: initData reads the sheet id, sheet type, app id and app type
 * from the launch bundle, and refresh loads the sheet info through TiKuLineModel, shows it and
 * caches the level, sheet type and bean in fields. The navigation and action methods then read
 * those fields. Before the first successful refresh, is_level and sheetInfo are both null, so
 * wrong and collect navigation take their non-zero-level screens and addCollect sends "0". Every
 * network call runs on the io scheduler, delivers on the main thread and is registered with
 * addDispose; clearAnswerRecord and clearLock call refresh again after they succeed.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.contract.TiKuSheetDetailContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetDetailPresenter : BasePresenter<TiKuSheetDetailContract.View>(),
    TiKuSheetDetailContract.Presenter {
    /**
     * Starts as the bundle's sheet_type and is replaced by the server's sheet_type whenever
     * refresh receives a non-empty one; comment, note and level-0 collect navigation pass this
     * value.
     */
    var sheetTypeId:String = ""
    /**
     * Holds the bean from the last successful refresh and stays null until then, so readers fall
     * back to "0" or an empty string.
     */
    var sheetInfo: SheetInfoNewBean? = null
    /**
     * Only overwritten with a non-empty server value, so an empty is_level in a later refresh
     * keeps the previous one; "0" selects the answer card screens in goToWrong and goToCollect.
     */
    var is_level: String? = null
    var appId: String = ""
    var appType: String = ""
    var addCommentCount:Int = 0
    val mainModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    private var mSheetId: String = ""
    private var mSheetName: String? = ""
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        mSheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
    }


    /**
     * 刷新数据
     */
    override fun refresh() {
        // The bean is stamped with this presenter's app id and type and tagged with "sheet" and
        // the sheet id as its double unlock fields before the view sees it. showContent runs
        // before sheetInfo is reassigned, and a failure only shows a toast, leaving the fields
        // from the last success in place.
        val disposable = mainModel.getSheetListInfo(mSheetId, sheetTypeId, appId,appType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                mSheetName = it.sheet_title
                it.appId = appId
                it.appType = appType
                it.double_unlock_type = "sheet"
                it.double_chapter_id = mSheetId
                showContent(it)
                sheetInfo = it
                if (it.is_level.checkNotEmpty()) {
                    is_level = it.is_level
                }
                if(it.sheet_type.checkNotEmpty()) {
                    sheetTypeId = it.sheet_type
                }
                mView?.showDetailData(it)
            }, {
                ToastUtils.showShort("获取详情信息失败")
            })
        addDispose(disposable)
    }


    private fun showContent(bean: SheetInfoNewBean) {
        mView?.showTitle(bean.sheet_title.emptyWithDefault(""))
        // This mutates the bean, so the filled-in export name is also what sheetInfo and
        // showDetailData receive.
        if (bean.export_file_name.checkEmpty()) {
            bean.export_file_name = bean.sheet_title
        }
        mView?.showExport(bean.export_file_url.checkNotEmpty())
        if (bean.desc.isNotEmpty()) {
            mView?.showDesc(bean.desc)
        }
        // Styles "2" to "6" each pick their own background; any other value, including "1" or an
        // unknown code, falls to bg_sheet_1.
        when (bean.style_type) {
            "2" -> mView?.showSheetBg(R.drawable.bg_sheet_2)
            "3" -> mView?.showSheetBg(R.drawable.bg_sheet_3)
            "4" -> mView?.showSheetBg(R.drawable.bg_sheet_4)
            "5" -> mView?.showSheetBg(R.drawable.bg_sheet_5)
            "6" -> mView?.showSheetBg(R.drawable.bg_sheet_6)
            else -> mView?.showSheetBg(R.drawable.bg_sheet_1)
        }
        // An empty image url still calls showHeaderImg, with an empty string, so the view gets a
        // header value on every load.
        if (bean.img_url.isNotEmpty()) {
            mView?.showHeaderImg(bean.img_url)
        } else {
            mView?.showHeaderImg("")
        }

    }


    /**
     * 添加收藏
     */
    override fun addCollect() {
        if (StringUtils.isEmpty(mSheetId)) {
            return
        }
        // Sends the current collection flag, or "0" when no sheet info has loaded. The string the
        // server returns replaces is_coll and a "sheet_coll" event is posted on the default
        // EventBus; errors are ignored.
        val collId = sheetInfo?.is_coll ?: "0"
        val disposable = mainModel.addSheetCollection(mSheetId, collId, appId, appType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                sheetInfo?.is_coll = it
                EventBus.getDefault().post("sheet_coll")
            }, { })
        addDispose(disposable)
    }


    override fun goToComment() {
        // The user id is looked up from the helper's current app id rather than the appId field,
        // while appType and appId are still passed through; the sheet id is passed in two
        // positions.
        val id = TiKuOnLineHelper.getCurrentAppId()
        val userId = UserUtils.getUserIDByAppId(id ?: "")
        ARouterUtils.goToCommentListActivity(appType,appId,"sheet",ArouterParams.TabType.SHEET,"my","", userId,mSheetId,sheetTypeId,mSheetId)
    }


    /**
     * 跳到错题
     */
    override fun goToWrong() {
        // Level "0" clears the next-chapters list and opens the answer card in wrong mode (type
        // 1). Any other level, including null before refresh, opens the wrong question screen with
        // that level.
        if (is_level == "0") {
            QuestionConstants.setNextChapters(arrayListOf())
            ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("title", "我的错题")
                    .withString("chapter_id", "0")
                    .withInt("type", 1)
                    .withString("wrong_type", "wrong")
                    .withString("chapter_parent_id", "0")
                    .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        } else {
            ARouter.getInstance().build("/module_tiku/TiKuSheetWrongActivity")
                    .withString("sheet_id", mSheetId)
                    .withString("sheet_name", mSheetName)
                    .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                    .withString("level", is_level)
                    .withString("sheet_category", "default")
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        }
    }

    override fun goToCollect() {
        // Same split as goToWrong with type 2; the answer card branch passes sheetTypeId, while
        // the other passes the cached bean's sheet_type or an empty string.
        if (is_level == "0") {
            QuestionConstants.setNextChapters(arrayListOf())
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
                    .withString("sheet_type", sheetInfo?.sheet_type ?: "")
                    .withString("level", is_level)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        }
    }



    /**
     * 清空做题记录
     */
    override fun clearAnswerRecord(
        isWrongRedo: Boolean,
        sheetQuestionBean: SheetQuestionBean?
    ) {
        // A null bean or list does nothing. A blank sheet id only triggers updateView.
        sheetQuestionBean?.list?.let {
            if (StringUtils.isTrimEmpty(mSheetId)) {
                mView?.updateView()
                return@let
            }
            // 错题重做时只清除已作答且答错的题目
            val questions: String = if (isWrongRedo) {
                it.filter { it1 ->
                    !(it1.user_answer == it1.answer) && it1.user_answer.isNotEmpty()
                }
                    .joinToString(",") { it2 ->
                        it2.question_id
                    }
            } else {
                it.joinToString(",") { it2 ->
                    it2.question_id
                }
            }
            // An empty id string, for example when nothing was answered wrong, sends no request
            // and shows no dialog. On success the dialog is hidden and refresh reloads the detail;
            // on failure the dialog is hidden and a toast is shown.
            if (questions.isNotEmpty()) {
                mView?.showWaitDialog("加载中")
                val userID = UserUtils.getUserIDByAppId(appId)
                val disposable = mainModel.clearSheetQuestionAnswer(
                        mSheetId,
                        userID,
                    sheetInfo?.sheet_type ?: "",
                        questions,
                    appId,
                    appType
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView?.hideDialog()
                        refresh()
                    }, {
                        mView?.hideDialog()
                        ToastUtils.showShort("连接失败，请稍后重试")
                    })
                addDispose(disposable)
            }

        }
    }

    /**
     * 跳到笔记
     */
    override fun goToNote() {
        ARouterUtils.goToNoteListActivity(
                ArouterParams.TabType.SHEET,
                "我的笔记",
                "default",
                mSheetId,
                sheetTypeId,"sheet",
            app_id = appId, app_type = appType
        )
    }

    /**
     * 清除锁定答案
     */
    override fun clearLock(type: String) {
        // The type string is passed through unchanged; success reloads via refresh, and a failure
        // shows the message that WebManager.setThrowable builds from the error.
        val disposable = mainModel.clearLock(mSheetId, type,appId, appType)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refresh()
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * 上报进入人数
     */
    override fun addSheetUserNum() {
        // A fire-and-forget report: both handlers are empty, so neither the result nor an error
        // reaches the view.
        val disposable = mainModel.addSheetUserNum(mSheetId, appId, appType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { }, { }
                )
        addDispose(disposable)
    }
}
