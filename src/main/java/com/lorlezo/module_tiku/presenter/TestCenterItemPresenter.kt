/*
 * Loads a test-center chapter tree and the wrongly answered questions of one chapter, and hands
 * them to the view. getSheetQuestionOrChapterData fetches the chapters on an io thread, where
 * getLevel walks the nested chapters, sets each chapter's unlock flag and flattens the leaves into
 * allNextChapterList. The main-thread callback then shows the list and, for the full view, the
 * answered/total progress. getRealQuestion zips a chapter's questions with the user's saved
 * entered answers, keeps only wrong answers, renumbers them and opens them. Each subscription is
 * passed to addDispose, and every success or error path hides the wait dialog shown at the start.
 */
package com.lorlezo.module_tiku.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.module_tiku.contract.TestCenterItemContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class TestCenterItemPresenter : BasePresenter<TestCenterItemContract.View>(), TestCenterItemContract.Presenter{

    /**
     * Flat list of leaf chapters, those without sub-chapters. getLevel rebuilds it on each chapter
     * load, writing it from the io thread inside doOnNext.
     */
    var allNextChapterList: MutableList<NextChapterBean> = ArrayList()

    override fun getSheetQuestionOrChapterData(sheetId: String, sheetType: String,
        haveTestSee: Boolean, isUnlock: String, from: Int, appId: String, appType: String) {
        getChapter(sheetId, sheetType, haveTestSee, isUnlock, from, appId, appType)
    }

    private fun getChapter(sheetId: String,  sheetType: String,
        haveTestSee: Boolean, isUnlock: String, from: Int, appId: String, appType: String) {
        mView.showWaitDialog("加载中")
        // Each filter flag is "1" only when from equals its own state, so at most one is set; for
        // example, STATE_ALREADY_LEARN sends is_wrong "1" and is_coll and is_comment "0".
        val disposable = AllModelSingleton.tiKuLineModel
            .getTCChapter(
                sheet_id = sheetId,
                is_coll = if(from == ArouterParams.TestCenterFrom.STATE_NEED_REVIEW) "1" else "0",
                is_wrong = if(from == ArouterParams.TestCenterFrom.STATE_ALREADY_LEARN) "1" else "0",
                is_comment = if(from == ArouterParams.TestCenterFrom.STATE_COMMENT) "1" else "0",
                sheet_type =  sheetType, is_right =  "",app_id = appId, app_type = appType
            )
            .doOnNext {
                // Cleared before the walk so that a reload does not append leaves to the previous
                // result.
                allNextChapterList.clear()
                getLevel(0, it.chapter_list, null, haveTestSee, isUnlock)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                calculateProgress(from, it.chapter_list)
                mView.showMultiList(it.chapter_list)
            },{
                mView.hideDialog()
                // On failure, progress and list are reset from an empty list, so in the STATE_ALL
                // view the progress becomes 0 of 0.
                calculateProgress(from, ArrayList())
                mView.showMultiList(ArrayList())
            })
        addDispose(disposable)
    }

    /**
     * Reports progress only when from is STATE_ALL. It sums over the top-level chapters only, so
     * chapters with 3/10 and 5/20 give changeProgress(8, 30).
     */
    private fun calculateProgress(from: Int, data: List<SheetChapter>) {
        if(from == ArouterParams.TestCenterFrom.STATE_ALL){
            var answer = 0
            var count = 0
            data.forEach {
                answer+=it.answerNumInt
                count +=it.countInt
            }
            mView.changeProgress(answer, count)
        }

    }

    override fun getRealQuestion(chapter: SheetChapter, sheet_id: String, chapter_id: String, user_id: String,
        app_id: String, app_type: String, realTabKey:String) {
        mView.showWaitDialog("")
        val modelSingleton = AllModelSingleton
        val answers = modelSingleton.tiKuLineModel
            .getEnterQuestionAnswers(question_ids = "",sheet_id = sheet_id,
                chapter_id = chapter_id, book_id = "", tab_key = realTabKey, app_id = app_id, app_type = app_type)
        val questionListObservable = modelSingleton.tiKuLineModel
            .getTCRealQuestions(sheet_id,chapter_id, user_id, app_id, app_type)
        // zip pairs the first emission of each source, and an error from either source goes to the
        // error callback.
        val disposable = Observable.zip(questionListObservable,
            answers, BiFunction<TiKuOnlineAnswerCardBean,
                List<QuestionEnterAnswerBean>, QuestionAndMutableBean> { t1, t2 ->
                val list = mutableListOf<QuestionBean>()
                var index = 0
                t1.list?.forEach {
                    val questionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type,
                        app_id, user_id,
                        "sheet",ArouterParams.TabType.SHEET,it)
                    // keep only wrongly answered questions, with the user's answer cleared
                    if(questionBean != null && questionBean.user_answer.checkNotEmpty() &&
                        questionBean.user_answer != questionBean.answer){
                        questionBean.user_answer = ""
                        // index counts only kept questions, so s_num runs 1, 2, 3 over the wrong
                        // answers whatever their position in t1.list.
                        index++
                        questionBean.s_num = index.toString()
                        // When a question id appears more than once among the entered answers, the
                        // last match supplies the text and image.
                        val answerBean = t2.lastOrNull { answerBean ->
                            answerBean.question_id == questionBean.question_id
                        }
                        if(answerBean!=null){
                            questionBean.answer_text = answerBean.answer_text
                            questionBean.answer_img = answerBean.answer_file
                        }
                        list.add(questionBean)
                    }
                }
                // The materials list is passed on unfiltered, even when no question is kept.
                QuestionAndMutableBean(list, t1.materials_list)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An empty result, meaning no wrongly answered questions, shows a toast instead of
                // opening the question screen.
                if(it.list.isNullOrEmpty()){
                    mView.hideDialog()
                    ToastUtils.showShort("未找到对应题目")
                }else{
                    mView.toTCRealQuestions(chapter, it)
                    mView.hideDialog()
                }
            },{
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Does nothing, so a refresh does not reload chapters.
     */
    override fun refresh() {

    }

    /**
     * 获取章节
     * @param lastLevel Int 上次级别
     * @param mList List<SheetChapter>? 要处理的集合
     * @param parent SheetChapter? 父类
     */
    private fun getLevel(lastLevel:Int, mList: List<SheetChapter>?, parent: SheetChapter?,
        haveTestSee: Boolean, isUnlock: String){
        mList?.forEach {
            // At the top level, a sheet that is not unlocked but allows trial viewing unlocks only
            // its first chapter. Every other chapter copies isUnlock.
            if(lastLevel == 0){
                if(isUnlock != "1" && haveTestSee && mList.indexOf(it) == 0){
                    it.is_unlock = "1"
                }else{
                    it.is_unlock = isUnlock
                }
            }else{
                // A deeper chapter inherits its parent's flag. This works because the parent's
                // flag is set before the recursive call reaches its children.
                if(parent!=null){
                    it.is_unlock = parent.is_unlock
                }
            }
            if(it.chapter_list.isNullOrEmpty()){
                val bean = NextChapterBean()
                bean.chapter_id = it.chapter_id
                bean.chapter_name = it.title
                if(parent!=null){
                    bean.parent_id = parent.chapter_id
                    bean.parent_name = parent.title
                    // For a leaf with a parent, this equals the leaf's own flag, which was copied
                    // from the parent above.
                    bean.is_unlock = parent.is_unlock == "1"
                }else{
                    bean.is_unlock = it.is_unlock == "1"
                }
                // Depth of the leaf: 0 for a top-level chapter with no sub-chapters, 1 for its
                // children, and so on.
                bean.level = lastLevel
                bean.count = it.question_num
                allNextChapterList.add(bean)
            }else{
                // A chapter with sub-chapters adds no entry itself; only its descendants that are
                // leaves are collected, one level deeper.
                getLevel(lastLevel+1, it.chapter_list,it, haveTestSee, isUnlock)
            }
        }
    }
}
