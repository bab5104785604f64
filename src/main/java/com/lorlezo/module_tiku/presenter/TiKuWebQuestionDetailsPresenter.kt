/*
 * Backs a web-rendered textbook lecture page. initData reads app, sheet and lecture data from a
 * Bundle, and refresh pushes the title, page URL, collection state and comment figures to the
 * view. The held ItemTextBooksChildBean is the shared state: collClick flips its is_collection
 * flag once the server call succeeds and broadcasts the change on EventBus, and getCommentCount
 * adjusts the comment figures. The navigation methods pick an id from id or lecture_id and route
 * to comment, error-correction or question screens. toQuestion zips a single-question fetch with
 * the user's entered answers before routing, and every Rx subscription is handed to addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.utils.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.Event.TextBooksCollectEvent
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharePreferencesUserUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.module_tiku.contract.TiKuWebQuestionDetailsContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class TiKuWebQuestionDetailsPresenter : BasePresenter<TiKuWebQuestionDetailsContract.View>(), TiKuWebQuestionDetailsContract.Presenter {

    /**
     * Lecture being shown, set by initData; refresh does nothing while it is null.
     */
    var mTextBooksChildBean:ItemTextBooksChildBean? = null
    var tikuModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    var mainModel: MainModel = AllModelSingleton.getMainModel()
    /**
     * This default holds only until initData runs, which replaces it with the bundle value or "".
     */
    var sheetTypeId = ArouterParams.SheetTypeId.JIAOCAI
    var sheetId = ""
    var appId = ""
    var appType = ""

    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // A missing sheet_type becomes "", not the JIAOCAI default.
        sheetTypeId = bundle?.getString("sheet_type")?:""
        sheetId = bundle?.getString("sheet_id")?:""
        mTextBooksChildBean = bundle?.getSerializable("textbooksBean") as ItemTextBooksChildBean
    }


    override fun refresh() {
        mTextBooksChildBean?.let { item ->
            var title = item.title
            // Falls back to lecture_title when title is null or empty, e.g. title "" with
            // lecture_title "Unit 1" shows "Unit 1".
            if (TextUtils.isEmpty(item.title)) {
                title = item.lecture_title
            }
            mView.showTitle(title)
            // In night mode the flag is appended as a further query parameter, e.g. "...?id=5"
            // becomes "...?id=5&is_night=1".
            mView.showWebContent(if (NightModeUtil.isNightMode())
                item.url + "&is_night=1"
            else
                item.url)
            // Only the exact string "1" counts as collected; null or any other value shows as not
            // collected.
            mView.showColl(item.is_collection == "1")
            // A null and an empty commentCount both display as "0".
            mView.showCommentCount(item.commentCount?.let {
                if (it.isEmpty()){
                    "0"
                } else {
                    it
                }
            }?:"0")
            // is_comment is normalised the same way, so null or empty is passed as "0".
            mView.isComment(item.is_comment?.let {
                if (it.isEmpty()){
                    "0"
                } else {
                    it
                }
            }?:"0")
        }
    }

    override fun collClick() {
        if (mTextBooksChildBean == null){
            ToastUtils.showShort("收藏失败")
            return
        }
        mView.showWaitDialog("加载中")
        var id = mTextBooksChildBean?.lecture_id
        // Prefers lecture_id and falls back to id, the reverse of the order used by the comment
        // and correction methods.
        if (id.isNullOrEmpty()){
            id = mTextBooksChildBean!!.id
        }

        // The local flag changes only in the success callback, so a failed request leaves the
        // shown state as it was.
        val disposable = tikuModel.setLectureCollection(id, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // Any value other than "1", null included, flips to "1".
                    if (mTextBooksChildBean?.is_collection == "1"){
                        mTextBooksChildBean?.is_collection = "0"
                    }else{
                        mTextBooksChildBean?.is_collection = "1"
                    }
                    mView.showColl(mTextBooksChildBean?.is_collection == "1")
                    // The event carries id rather than lecture_id, together with the new flag, so
                    // listeners can sync their own copies.
                    EventBus.getDefault().post(TextBooksCollectEvent(mTextBooksChildBean?.id, mTextBooksChildBean?.is_collection))
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun goAllComment() {
        // Tries id first and falls back to lecture_id.
        var sectionId = mTextBooksChildBean?.id
        if (sectionId.isNullOrEmpty()){
            sectionId = mTextBooksChildBean?.lecture_id
        }
        // The last argument is true only when is_comment is exactly "1".
        ARouterUtils.goToCommentListActivity(appType,
                appId, "sheet",
                ArouterParams.TabType.SHEET,
                "textbook_for_customs_clearance",
                sectionId ?: "",
                UserUtils.getUserIDByAppId(appId),sheetId,sheetTypeId,sheetId,
                mTextBooksChildBean?.is_comment == "1")
    }

    override fun goMyComment() {
        var sectionId = mTextBooksChildBean?.id
        if (sectionId.isNullOrEmpty()){
            sectionId = mTextBooksChildBean?.lecture_id
        }
        // Same route as goAllComment but with the "_my" key and without the is_comment argument.
        ARouterUtils.goToCommentListActivity(appType,
                appId, "sheet",
                ArouterParams.TabType.SHEET,
                "textbook_for_customs_clearance_my",
                sectionId ?: "",
                UserUtils.getUserIDByAppId(appId),sheetId,sheetTypeId,sheetId)
    }
    override fun getUserAnswerListRandom():Set<UserAnswerBean>{
        // Reads the object stored under "userAnswerRandom"; the cast to a set of UserAnswerBean is
        // unchecked at runtime.
        return SharePreferencesUserUtil.getInstance().getObject("userAnswerRandom") as Set<UserAnswerBean>
    }

    override fun getUserAnswerRandom(question_id :String): UserAnswerBean? {
        // Blank or whitespace-only ids return null without touching preferences.
        if (StringUtils.isTrimEmpty(question_id)){
            return null
        }
        val userAnswerList =getUserAnswerListRandom()
        // Linear scan; the first answer with a matching question_id wins.
        for (answer in userAnswerList){
            if (answer.question_id == question_id){
                return answer
            }
        }
        return null
    }

    override fun getCommentCount(isAdd: Boolean) {
        // Parses commentCount, with null or empty treated as 0, e.g. "4" gives 4 and the view then
        // shows "5".
        val num = mTextBooksChildBean?.commentCount?.let {
            if (it.isEmpty()){
                0
            } else {
                it.toInt()
            }
        }?:0
        // The incremented count goes only to the view and is not written back to the bean, so a
        // later refresh shows the stored count.
        if (isAdd){
            mView.showCommentCount((num + 1).toString())
        }else{
            // When isAdd is false the count is left alone and only is_comment is reset to "0".
            mTextBooksChildBean?.is_comment = "0"
        }
    }

    override fun toQuestion(questionId: String) {
        val enterAnswerFlowable =
                AllModelSingleton.getTiKuLineModel()
                        .getEnterQuestionAnswers(questionId, "", "", "", "chapter",appId,appType)
        // zip pairs the first emission of each source, so both requests must emit before the
        // mapper runs; an error from either goes to the error callback.
        val disposable = Observable.zip(
                tikuModel.getOneQuestion(appId,appType,"chapter", UserUtils.getUserIDByAppId(appId),questionId),
                enterAnswerFlowable,
                // fills each question with the answer the user last entered for it
                BiFunction { t1: TiKuOnlineAnswerCardBean, t2: List<QuestionEnterAnswerBean> ->
                    t1.list?.forEach {
                        // Clears user_answer on every question, whether or not an entered answer
                        // is found.
                        it.user_answer = ""
                        // lastOrNull keeps the latest entry when several entered answers share a
                        // question_id.
                        val questionEnterAnswerBean = t2.lastOrNull { t -> t.question_id == it.question_id }
                        if (questionEnterAnswerBean != null) {
                            it.answer_text = questionEnterAnswerBean.answer_text
                            it.answer_img = questionEnterAnswerBean.answer_file
                        }
                    }
                    t1
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    // The converted list and its materials are stored in QuestionConstants, and
                    // then the detail route is opened at position 0.
                    QuestionConstants.setQuestionList(TransUtils.getTransQuestionList(appType,appId,
                            UserUtils.getUserIDByAppId(appId),"chapter",
                            ArouterParams.TabType.CHAPTER,it.list))
                    QuestionConstants.setMaterial(it.materials_list)
                    ARouterUtils.getDetailRoute("",
                            app_id = appId,
                            app_type = appType,
                            position = 0,
                            chapter_id = "",
                            tab_type = ArouterParams.TabType.CHAPTER,
                            tab_key = "chapter",
                            sheet_id = "").navigation()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun toErrorCorrection() {
        // Uses the same id-first, lecture_id-fallback order as the comment methods.
        var id = mTextBooksChildBean?.id
        if (id.isNullOrEmpty()){
            id = mTextBooksChildBean?.lecture_id
        }
        ARouterUtils.goToErrorCorrectionActivity(id ?: "",sheetId,appId,appType,
                "sheet", sheetTypeId)
    }

}
