/*
 * Loads a chapter tree for one screen and turns it into nested ReworkChapter items for the view,
 * and deletes the chapters the user picks. initData must run first, because every request reads
 * the fields it fills. refresh picks one of three sources: sheet chapters when tabKey is "sheet",
 * book chapters when bookId is not "0", or the tab's chapter list otherwise. For the book and tab
 * sources it measures the tree depth into maxLevel before converting. clearChapters reads that
 * same maxLevel, so it relies on refresh having run.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.bean.linetiku.ReworkChapter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetChapterData
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.ReworkChaptersContract

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class ReworkChaptersPresenter :BasePresenter<ReworkChaptersContract.View>() ,ReworkChaptersContract.Presenter  {

    /**
     * Deepest nesting index found by maxLevel or maxBookLevel, where 0 means a flat list. It is
     * only ever raised and never reset, so after a second refresh it holds the larger of the old
     * and new depths. Tree conversion and clearChapters both read it.
     */
    var maxLevel = 0

    var appId = ""
    var appType = ""
    var tabKey = ""
    var sheetId = ""
    var sheetTypeId = ""
    var bookId = ""
    var wrongType = ""



    /**
     * With a null bundle, tabKey, sheetId and sheetTypeId become empty and wrongType becomes
     * "default". bookId is later compared with "0", which marks the absence of a book.
     */
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        tabKey = bundle?.getString("tab_key") ?: ""
        sheetId = bundle?.getString("sheet_id") ?: ""
        sheetTypeId = bundle?.getString("sheet_type") ?: ""
        bookId = bundle?.getString("book_id").checkNullOrEmptyReturn0()
        wrongType = bundle?.getString("wrong_type") ?: "default"

    }

    /**
     * Shows a wait dialog, fetches the chapters and always ends in showChapterList: the converted
     * tree on success, or an empty list on any error.
     */
    override fun refresh() {
        mView.showWaitDialog("")
        if ("sheet" == tabKey) {
            val list1: Observable<SheetChapterData>
            // wrongType fills the two flag arguments: "collect" gives "1","0", "wrong" gives
            // "0","1", and any other value gives "0","0".
            list1 = when(wrongType){
                "collect" ->{
                    AllModelSingleton.getTiKuLineModel()
                        .getSheetChapter(sheetId, "1", "0", sheetTypeId, "", appId,appType)
                }
                "wrong" ->{
                    AllModelSingleton.getTiKuLineModel()
                        .getSheetChapter(sheetId, "0", "1", sheetTypeId, "", appId,appType)
                }
                else->{
                    AllModelSingleton.getTiKuLineModel()
                        .getSheetChapter(sheetId, "0", "0", sheetTypeId, "", appId,appType)
                }
            }

            // The inner ObservableSource emits the converted list once and never calls onComplete;
            // the subscriber only reacts to onNext and onError.
            addDispose(list1.flatMap(Function<SheetChapterData, ObservableSource<List<ReworkChapter>>> { list ->
                ObservableSource<List<ReworkChapter>> { emitter ->
                    val list1 = arrayListOf<ReworkChapter>()
                    // Sheet trees are converted from whether each node has child chapters, not
                    // from maxLevel, so no depth pass is needed here.
                    changeSheetChapter(
                        list.chapter_list, list1,0
                    )
                    emitter.onNext(list1)
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showChapterList(it)
                }, {
                    mView.showChapterList(arrayListOf<ReworkChapter>())
                }))
        }else{
            // "2" is sent for the wrong-question view and "1" for every other wrongType.
            if (bookId != "0"){
                addDispose(AllModelSingleton.getTiKuLineModel()
                    .getBookChapter(appId, appType, UserUtils.getUserIDByAppId(appId), bookId, if (wrongType == "wrong")"2" else "1", "", "", "", "", "")
                    .flatMap{
                        return@flatMap ObservableSource<List<ReworkChapter>> { emitter ->
                            maxBookLevel(it,0)
                            val list1 = arrayListOf<ReworkChapter>()
                            changeBookChapter(
                                it, list1,0
                            )
                            emitter.onNext(list1)
                        }
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showChapterList(it)
                    }, {
                        // On error the stack trace is printed, then the view is still handed an
                        // empty list.
                        it.printStackTrace()
                        mView.showChapterList(arrayListOf<ReworkChapter>())
                    }))
            }else{
                // No book is set, so the tab's own chapter list is requested from the collect,
                // wrong or home endpoint, chosen by wrongType.
                val data: Observable<ArrayList<OnLineChapterBean>>
                data = when(wrongType){
                    "collect" ->{
                        AllModelSingleton.getTiKuLineModel()
                            .getCollChapterList(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, "", "", "")
                    }
                    "wrong" ->{
                        AllModelSingleton.getTiKuLineModel()
                            .getWrongChapterList(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, "", "", "", "")
                    }
                    else->{
                        AllModelSingleton.getTiKuLineModel()
                            .getHomeChapterList(UserUtils.getUserIDByAppId(appId), appId, appType, tabKey, "","0","0","0","", "")
                    }
                }
                addDispose(data.flatMap(Function<ArrayList<OnLineChapterBean>, ObservableSource<List<ReworkChapter>>> { list ->
                    ObservableSource<List<ReworkChapter>> { emitter ->
                        maxLevel(list,0)
                        val list1 = arrayListOf<ReworkChapter>()
                        changeTiKuChapter(list, list1,0)
                        emitter.onNext(list1)
                    }
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.showChapterList(it)
                    }, {
                        mView.showChapterList(arrayListOf<ReworkChapter>())
                    }))
            }

        }


    }

    /**
     * Joins the selected ids with commas, so "12" and "15" become "12,15". In the non-sheet call,
     * "2" is sent when the loaded tree had nesting (maxLevel > 0) and "1" when it was flat. bookId
     * is passed only when it is not "0".
     */
    override fun clearChapters(list: List<ReworkChapter>) {
        mView.showWaitDialog("")
        val chapterIds = list.joinToString(",") { it.chapter_id }
        val save = if ("sheet" == tabKey) {
            AllModelSingleton.getTiKuLineModel()
                .clearSheetChapterQ(
                    sheetId,
                    chapterIds,
                    when(wrongType){
                        "collect" ->{
                            "collect"
                        }
                        "wrong" ->{
                            "wrong"
                        }
                        else -> ""
                    },UserUtils.getUserIDByAppId(appId),appId,appType)
        } else {
                AllModelSingleton.getTiKuLineModel()
                    .clearTKChapterQ(
                        chapterIds,
                        tabKey,
                        if (maxLevel > 0)"2" else "1",
                        when(wrongType){
                            "collect" ->{
                                "collect"
                            }
                            "wrong" ->{
                                "wrong"
                            }
                            else -> ""
                        }
                        ,UserUtils.getUserIDByAppId(appId),appId,appType,if (bookId == "0")null else bookId)
        }
        addDispose(save
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // On success it hides the dialog, posts a plain string event that depends on the
                // tab, and closes the screen.
                mView.hideDialog()
                if ("sheet" == tabKey) {
                    EventBus.getDefault().post("CLEAR_SHEET_MORE_CHAPTER")
                } else {
                    EventBus.getDefault().post("CLEAR_TK_MORE_CHAPTER")
                }
                mView.finishActivity()
            }, {
                // On failure the screen stays open and a toast shows the message built by
                // WebManager.setThrowable.
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }


    /**
     * Builds the ReworkChapter tree recursively. A node with no child chapters becomes item_type
     * 1; otherwise it becomes item_type 0 and holds its converted children at level + 1. For
     * example, A with children B and C gives A(level 0, type 0) containing B and C (level 1, type
     * 1). A null pList adds nothing.
     */
    private fun changeSheetChapter(pList: List<SheetChapter>?,list: MutableList<ReworkChapter>,level:Int){
        pList?.forEach {
            val reworkChapter = ReworkChapter()
            reworkChapter.chapter_id = it.chapter_id
            reworkChapter.title = it.title
            reworkChapter.list = arrayListOf()
            reworkChapter.item_level = level
            if (it.chapter_list.isNullOrEmpty()){
                reworkChapter.item_type = 1
            }else{
                reworkChapter.item_type = 0
                changeSheetChapter(it.chapter_list, reworkChapter.list,level + 1)
            }
            list.add(reworkChapter)
        }
    }


    /**
     * Unlike the sheet version, the type comes from depth. Every node above maxLevel is item_type
     * 0, even when it has no children, and its children are converted. Nodes at maxLevel are
     * item_type 1, and anything below them is dropped. With maxLevel 1, top chapters are level 0
     * type 0 and their children are level 1 type 1.
     */
    private  fun  changeTiKuChapter(pList: List<OnLineChapterBean>?, list: MutableList<ReworkChapter>,level: Int){
        pList?.forEach {
            val reworkChapter = ReworkChapter()
            reworkChapter.chapter_id = it.chapter_id?:""
            reworkChapter.title = it.title?:""
            reworkChapter.list = arrayListOf()
            reworkChapter.item_level = level
            reworkChapter.item_type = if (level < maxLevel){
                changeTiKuChapter(it.list, reworkChapter.list,level + 1)
                0
            }else{
                1
            }
            list.add(reworkChapter)
        }
    }
    /**
     * Mirrors changeTiKuChapter for book chapters, with the same depth rule driven by the shared
     * maxLevel.
     */
    private  fun  changeBookChapter(pList: List<BookChapterBean>?, list: MutableList<ReworkChapter>,level: Int){
        pList?.forEach {
            val reworkChapter = ReworkChapter()
            reworkChapter.chapter_id = it.chapter_id?:""
            reworkChapter.title = it.title?:""
            reworkChapter.list = arrayListOf()
            reworkChapter.item_level = level
            reworkChapter.item_type = if (level < maxLevel){
                changeBookChapter(it.list, reworkChapter.list,level + 1)
                0
            }else{
                1
            }
            list.add(reworkChapter)
        }
    }


    // Records the deepest nesting level found in the chapter tree
    private  fun maxLevel(pList: List<OnLineChapterBean>?,level: Int){
        // The level counts as soon as a list is visited. Recursion happens only into non-empty
        // child lists, so a three-tier tree measured from 0 leaves maxLevel at 2.
        if (maxLevel < level)maxLevel = level
        pList?.forEach {
            if (!it.list.isNullOrEmpty()){
                 maxLevel(it.list, level + 1)
            }
        }
    }
    /**
     * Book-chapter counterpart of maxLevel, writing to the same field with the same rule.
     */
    private  fun maxBookLevel(pList: List<BookChapterBean>?,level: Int){
        if (maxLevel < level)maxLevel = level
        pList?.forEach {
            if (!it.list.isNullOrEmpty()){
                maxBookLevel(it.list, level + 1)
            }
        }
    }
}
