/*
 * Drives a sheet's "我的收藏" screen: initData copies bundle arguments into fields, and refresh then
 * takes one of two paths. When is_level is "0" it opens the answer card with chapter ids "0" and
 * closes the view. Otherwise getChapter loads the chapter tree, flattens its leaves into
 * allNextChapterList and shows it, so goToAnswerCardThree only has those chapters to pass on once
 * a load has finished. goToQuestionDetail reads sheetQuestion, which callers set from outside, and
 * clearAnswerRecord deletes the listed answers, then reloads through refresh.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.contract.TiKuSheetCollectContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuSheetCollectPresenter : BasePresenter<TiKuSheetCollectContract.View>(), TiKuSheetCollectContract.Presenter {

    private val mainModel: TiKuLineModel = AllModelSingleton.tiKuLineModel
    private var mSheetId: String? = null
    private var mSheetName: String? = null
    var sheetTypeId: String? = null
    var sheetQuestion: SheetQuestionBean? = null
    var sheetCategory: String = "default"
    private var isFromSheetExam: Boolean = false
    var appId: String = ""
    var appType: String = ""
    /**
     * Holds the "level" argument, "0" when it is absent; refresh only loads chapters for values
     * other than "0".
     */
    var is_level: String? = null
    /**
     * Flat list of leaf chapters built by getLevel; it is emptied at the start of each chapter
     * response.
     */
    var allNextChapterList = mutableListOf<NextChapterBean>()
    /**
     * With a null bundle or a missing key, each string becomes "" except level, which becomes "0",
     * so such a screen takes the direct answer-card path.
     */
    override fun initData(bundle: Bundle?) {
        mSheetId = bundle?.getString("sheet_id") ?: ""
        mSheetName = bundle?.getString("sheet_name") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        is_level = bundle?.getString("level") ?: "0"
        sheetCategory = bundle?.getString("sheet_category") ?: ""
        isFromSheetExam = bundle?.getBoolean("is_from_sheet_exam") ?: false
    }

    override fun refresh() {
        if (is_level == "0") {
            // Sets an empty next-chapter list so the answer card does not get one left over from
            // an earlier chapter navigation.
            QuestionConstants.setNextChapters(arrayListOf())
            // The wrong_type argument is "review" for the exam_default and exam_gufen categories
            // and "collect" for any other category.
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
                    .withString("wrong_type",
                            if ("exam_default" == sheetCategory ||
                                    "exam_gufen" == sheetCategory)
                                "review" else "collect")
                    .withString("sheet_category", sheetCategory)
                    .withBoolean("is_from_sheet_exam", isFromSheetExam)
                    .navigation()
            // Closes this screen after forwarding, so on this path it only redirects to the answer
            // card.
            mView.finishActivity()
        } else {
            getChapter()
        }
    }


    override fun goToQuestionDetail(position: Int, questionList: MutableList<OnlineQuestionBean>) {
        // Does nothing when sheetQuestion or its list is null; questions come from that field, not
        // from the questionList argument.
        sheetQuestion?.list?.let {
            // Converts the sheet's questions for the detail screen, tagged with the user id for
            // appId and the "sheet" tab.
            QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(appType,appId, UserUtils.getUserIDByAppId(appId),
                    "sheet", ArouterParams.TabType.SHEET, it))
            sheetQuestion?.let { sheet -> QuestionConstants.setMaterial(sheet.material) }
            ARouterUtils.getDetailRoute(
                    title = "我的收藏",
                    app_id = appId,
                    app_type = appType,
                    position = position,
                    chapter_id = "",
                    chapter_parent_id = "",
                    tab_type = ArouterParams.TabType.SHEET,
                    tab_key = "sheet",
                    wrong_type = if ("exam_default" == sheetCategory ||
                            "exam_gufen" == sheetCategory)
                        "review" else "collect",
                    exam_type = "default",
                    sheet_category = sheetCategory,
                    sheet_type_id = sheetTypeId ?: "",
                    sheet_id = mSheetId ?: "")
                    .navigation()
        }
    }

    override fun getChapter() {
        // doOnNext runs on the io thread before the result is delivered on the main thread, so
        // allNextChapterList is complete before showChapterList is called.
        val disposable = mainModel
                .getSheetChapter(
                        mSheetId!!, "1", "0", sheetTypeId
                        ?: "", "", appId, appType)
                .doOnNext {
                    // Clearing first keeps repeated refreshes from appending the same chapters
                    // twice.
                    allNextChapterList.clear()
                    //先把多级的做扁平化处理后加进去
                    getLevel(0, it.chapter_list, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showChapterList(it.chapter_list)
                }, {
                    // A failed request shows an empty chapter list rather than an error message.
                    mView.showChapterList(mutableListOf())
                })
        // Registers the subscription with the base presenter so it can be disposed with it.
        addDispose(disposable)
    }


    override fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String) {
        // Hands over the whole flattened leaf list, not only the chosen chapter, flagged with
        // is_next_chapter.
        QuestionConstants.setNextChapters(allNextChapterList)
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", mSheetId)
                .withString("sheet_name", mSheetName)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("sheet_type", sheetTypeId)
                .withInt("type", 2)
                .withBoolean("is_next_chapter", true)
                .navigation()
    }

    override fun clearAnswerRecord(list: MutableList<OnlineQuestionBean>) {
        // Joins the question ids with commas, e.g. ids 5, 8 and 9 give "5,8,9".
        val stringBuffer = StringBuffer("")
        val size = list.size
        for (i in 0 until size) {
            if (i == 0) {
                stringBuffer.append(list[i].question_id)
            } else {
                stringBuffer.append("," + list[i].question_id)
            }
        }
        // An empty list, or ids that are all blank, returns before any dialog or request.
        if (StringUtils.isTrimEmpty(stringBuffer.toString())) {
            return
        }
        mView.showWaitDialog("加载中")
        val disposable = mainModel
                .clearSheetQuestionAnswer(mSheetId ?: "", UserUtils.getUserIDByAppId(appId), sheetTypeId ?: "",
                        stringBuffer.toString(), appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Broadcasts a plain string event so other subscribers know answers were
                    // cleared.
                    EventBus.getDefault().post("sheet_clear_answer_record")
                    // Reloads through refresh; when is_level is "0" this opens the answer card
                    // again and finishes the screen.
                    refresh()
                    mView.hideDialog()
                }, {
                    // On failure only a toast is shown and the dialog closed; the list is not
                    // reloaded.
                    ToastUtils.showShort("连接失败，请稍后重试")
                    mView.hideDialog()
                })
        addDispose(disposable)
    }
    /**
     * 将多级的递归查找下一级，将所有的最后一级都放到列表里
     */
    private fun getLevel(lastLevel: Int, mList: MutableList<SheetChapter>?, parent: SheetChapter?) {
        // Walks depth-first, adding only leaves (chapters with a null or empty chapter_list), and
        // a null list adds nothing. For A containing B (which contains C) and D, C is added with
        // level 2 and parent B, and D is added with level 1 and parent A.
        mList?.forEach {
            if (it.chapter_list.isNullOrEmpty()) {
                val sheetChapterBean = NextChapterBean()
                sheetChapterBean.chapter_id = it.chapter_id
                sheetChapterBean.chapter_name = it.title
                // parent_id is the immediate parent's id and is left unset for top-level leaves;
                // is_unlock is true in both branches.
                if (parent != null) {
                    sheetChapterBean.parent_id = parent.chapter_id
                    sheetChapterBean.is_unlock = true
                } else {
                    sheetChapterBean.is_unlock = true
                }
                sheetChapterBean.level = lastLevel
                sheetChapterBean.count = it.question_num
                allNextChapterList.add(sheetChapterBean)
            } else {
                getLevel(lastLevel + 1,
                        it.chapter_list, it)
            }
        }
    }
}
