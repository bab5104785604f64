/*
 * Moves answer and wrong-answer records from old on-device SQLite databases to the server, and
 * clears old media folders. upgradeOldUserDbData fetches the classification tree and flattens it
 * to leaf items with checkChildTiKu. It matches each leaf's app_id against the user's entries and
 * builds a MargeDataBean for each database file found on disk, then passes each one to margeData.
 * margeData calls getOldQuestionData, which zips two IO-thread table readers into one
 * OldQuestionData, and commitOldQuestionData posts each non-empty list through the TiKuLineModel.
 * Database and network work is subscribed on Schedulers.io, and results are observed on the
 * Android main thread.
 */
package com.lorlezo.lib_model.help

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.lorlezo.lib_model.bean.linetiku.EditUserBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionCacheBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.extensions.toJsonWithStrategy
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.GsonStrategyUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File

object UpgradeHelper{
    /**
     * Carries the rows read from one old database from the zip in getOldQuestionData to
     * commitOldQuestionData.
     */
    class OldQuestionData{
        var  answerList= mutableListOf<OnlineUserAnswerCacheBean>()
        var  wrongAnswerList= mutableListOf<OnlineUserAnswerCacheBean>()
        var  collList= mutableListOf<CollectionQuestionCacheBean>()
    }

    private var TAG = "greendao-upgrade"
    /**
     * Fetched once, when the object is first initialised, and used only for getTiKuClassify;
     * commitOldQuestionData asks AllModelSingleton for the model again.
     */
    private val mLineModel: TiKuLineModel = AllModelSingleton.getTiKuLineModel()
    /**
     * Describes one old database to migrate. dbName holds the full path returned by
     * PathUtils.getInternalAppDbPath, not a bare file name. Both readers skip a bean if any of the
     * four fields is null or empty.
     */
    class MargeDataBean{
        var appId:String? = ""
        var appType:String? = ""
        var userId:String? = ""
        var dbName:String? = ""
    }




    /**
     * @Description 拉取用户的题库分类列表，找出本地存在的老用户数据库，并一个一个的合并数据
     *
     * //health 类型找不到 USER_DB_ 数据库时，读取 health_tk_ 开头的老数据库
     *
     * @param userInfo
     */
    fun upgradeOldUserDbData(userInfo: EditUserBean) {
        // The key is prefixed with UserUtils.bigUserID, so the flag is kept per user. A missing
        // key reads as true, so the migration runs unless false has been stored under this key.
        val key = UserUtils.bigUserID + "update_old_data"//老数据更新标志字段
        val b = SpMMKVUtil.getInstance().getBoolean(key, true)
        if (b){
            mLineModel.getTiKuClassify("")
                .flatMap { group ->
                    ObservableSource<List<MargeDataBean>> { e ->
                        val tiKuList = mutableListOf<TiKuOnLineGroupBean>()
                        // Gets one bean for each user entry whose app_id matches a leaf and whose
                        // database file exists. Several matching entries for the same leaf give
                        // several beans.
                        val foundList = mutableListOf<MargeDataBean>()
                        // Only leaves reach tiKuList, because a group that has children adds only
                        // its descendants.
                        group.list.forEach {
                            checkChildTiKu(tiKuList, it)
                        }
                        LogUtils.d("superman","tiKuList ${tiKuList.size}")
                        tiKuList.forEach { item ->
                            userInfo.list?.forEach { vip ->
                                if (vip.app_id == item.app_id){
                                    // Entries with no info or no user_id are skipped without a
                                    // lookup.
                                    var uid:String? = null
                                    vip.info?.let {
                                        uid = it.user_id
                                    }
                                    uid?.let {
                                        // Example: app_type "health" and user "42" first try
                                        // USER_DB_health_42.db. Only for health does a missing
                                        // file fall back to health_tk_42.db.
                                        var dbUserPath = PathUtils.getInternalAppDbPath("USER_DB_${item.app_type}_${it}.db")
                                        var dbUser = File(dbUserPath)
                                        if (!dbUser.exists() && item.app_type == "health"){
                                            dbUserPath = PathUtils.getInternalAppDbPath("${item.app_type}_tk_${it}.db")
                                            dbUser = File(dbUserPath)
                                        }
                                        // Only files that already exist are queued, so the readers
                                        // never open a path the user never had.
                                        if (dbUser.exists()){
                                            val dataBean = MargeDataBean()
                                            dataBean.appId = item.app_id
                                            dataBean.appType = item.app_type
                                            dataBean.userId = it
                                            dataBean.dbName = dbUserPath
                                            foundList.add(dataBean)
                                        }
                                    }
                                }
                            }

                        }
                        // Emits a list owned by this call only.
                        e.onNext(foundList)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    list.forEach { margeData(it) }
                },{
                    it.printStackTrace()
                })
        }

    }

    /**
     * Walks depth first and adds only items with an empty list. Example: group A with children B
     * (no children) and C (children D, E) adds B, D, E in that order.
     */
    internal fun checkChildTiKu(tiKuList:MutableList<TiKuOnLineGroupBean>,item: TiKuOnLineGroupBean) {
        if (item.list.size > 0){
            item.list.forEach {
                checkChildTiKu(tiKuList,it)
            }
        } else {
            tiKuList.add(item)
        }
    }


    /**
     * Emits one value so that getOldQuestionData starts in the main-thread callback. That call
     * only assembles another chain, and the error callback just logs the app type.
     */
    internal fun margeData(item: MargeDataBean) {
        Observable.create<Boolean> {
            it.onNext(true)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getOldQuestionData(item)
            },{
                LogUtils.d(TAG, "margeData error ${item.appType}")
            })
    }




    /**
     * zip pairs the first list from each reader. Both readers emit exactly once, so each bean
     * produces one OldQuestionData, delivered on the main thread.
     */
    internal fun getOldQuestionData(item: MargeDataBean) {
        Observable.zip(
            commitOldAnswerData(item,true),
            commitOldWrongAnswerData(item,true),
            BiFunction<MutableList<OnlineUserAnswerCacheBean>, MutableList<OnlineUserAnswerCacheBean>, OldQuestionData> { t1, t2  ->
                val data = OldQuestionData()
                data.answerList = t1
                data.wrongAnswerList = t2
                data
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                commitOldQuestionData(it, item)
            },{
                it.printStackTrace()
            })
    }

    /**
     * Answers are posted with the type "chapter", and wrong answers with "0", "0", "chapter". An
     * empty list skips its request. The two requests run independently, and the local flags are
     * set in callbacks that fire after this method has returned.
     */
    internal fun commitOldQuestionData(data: OldQuestionData,item: MargeDataBean){
        var isAnswerSuccess = false
        var isWrongAnswerSuccess = false
        if (data.answerList.size > 0){
            // The JSON body leaves out the fields chosen by GsonStrategyUtils.userAnswerExclude.
            // The wrong-answer body below uses userWrongExclude instead.
            val answerPostBody = data.answerList.toJsonWithStrategy(GsonStrategyUtils.userAnswerExclude)
            AllModelSingleton.getTiKuLineModel().addUserAnswer(item.appId,item.appType,item.userId,"chapter",answerPostBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    isAnswerSuccess = true
                    LogUtils.d(TAG, "addUserAnswer ${item.appType}")
                }, {
                    isAnswerSuccess = false
                })
        } else {
            isAnswerSuccess = true
        }
        if (data.wrongAnswerList.size > 0){
            val wrongAnswerPostBody = data.wrongAnswerList.toJsonWithStrategy(GsonStrategyUtils.userWrongExclude)
            AllModelSingleton.getTiKuLineModel().addUserWrong(item.appId,item.appType,item.userId,"0","0","chapter",wrongAnswerPostBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    isWrongAnswerSuccess = true
                    LogUtils.d(TAG, "addUserWrong ${item.appType}")
                }, {
                    isWrongAnswerSuccess = false
                })
        } else {
            isWrongAnswerSuccess = false
        }
    }



    /**
     * Returns a cold Observable. Each subscription opens the file at dbName on an IO thread and
     * maps every row of USER_ANSWER_CACHE_BEAN to an OnlineUserAnswerCacheBean for item.userId.
     */
    private fun commitOldAnswerData(item: MargeDataBean,isDeleteDb:Boolean): Observable<MutableList<OnlineUserAnswerCacheBean>> {
        return Observable.create<MutableList<OnlineUserAnswerCacheBean>> {

            val list = mutableListOf<OnlineUserAnswerCacheBean>()
            // If any field is null or empty, no database is opened and an empty list is emitted.
            if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()){
                // The empty-string fallback only satisfies the type, because the guard above
                // already rules out a null dbName.
                val databaseUser: SQLiteDatabase? = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                var cursorUser:Cursor? = null
                try {
                    cursorUser = databaseUser?.rawQuery("select * from USER_ANSWER_CACHE_BEAN", null)
                    // rawQuery on a table that does not exist throws, which the catch below turns
                    // into an empty list.
                    if (cursorUser != null && cursorUser.count > 0) {
                        while (cursorUser.moveToNext()){
                            val obj = OnlineUserAnswerCacheBean()
                            obj.user_id = item.userId
                            // ctime is the time of the migration in whole seconds, not when the
                            // answer was given. For example, 1700000000123 ms becomes
                            // "1700000000".
                            obj.ctime = (System.currentTimeMillis() / 1000).toString()
                            val indexQuestionId = cursorUser.getColumnIndex("QUESTION_ID")
                            // Columns are looked up by name, and each one that is absent leaves
                            // its field at the bean's default.
                            if (indexQuestionId != -1){
                                obj.question_id = cursorUser.getString(indexQuestionId)
                            }
                            val indexAnswer = cursorUser.getColumnIndex("ANSWER")
                            if (indexAnswer != -1){
                                obj.answer = cursorUser.getString(indexAnswer)
                            }
                            val indexIsRight = cursorUser.getColumnIndex("IS_RIGHT")
                            if (indexIsRight != -1){
                                obj.is_right = cursorUser.getString(indexIsRight)
                            }
                            list.add(obj)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    LogUtils.d(TAG,"查询数据库出错")
                }finally {
                    // The cursor and database are closed in finally, so the file is released on
                    // both success and error paths.
                    cursorUser?.close()
                    if (databaseUser != null && databaseUser.isOpen){
                        databaseUser.close()
                    }
                }
            }
            // Emits once whether or not any rows were read, which lets the zip in
            // getOldQuestionData combine both lists.
            it.onNext(list)
        }.subscribeOn(Schedulers.io())

    }

    /**
     * Works the same way as commitOldAnswerData, but reads WRONG_ANSWER_CACHE_BEAN and maps only
     * QUESTION_ID and ANSWER, with no IS_RIGHT.
     */
    private fun commitOldWrongAnswerData(item: MargeDataBean,isDeleteDb:Boolean): Observable<MutableList<OnlineUserAnswerCacheBean>> {
        return Observable.create<MutableList<OnlineUserAnswerCacheBean>> {

            val list = mutableListOf<OnlineUserAnswerCacheBean>()
            if (!item.dbName.isNullOrEmpty() && !item.userId.isNullOrEmpty() && !item.appId.isNullOrEmpty() && !item.appType.isNullOrEmpty()){
                val databaseUser: SQLiteDatabase? = SQLiteDatabase.openOrCreateDatabase(item.dbName ?: "", null)
                var cursorUser:Cursor? = null
                try {
                    cursorUser = databaseUser?.rawQuery("select * from WRONG_ANSWER_CACHE_BEAN", null)
                    if (cursorUser != null && cursorUser.count > 0) {
                        while (cursorUser.moveToNext()){
                            val obj = OnlineUserAnswerCacheBean()
                            obj.user_id = item.userId
                            // The same seconds-based migration timestamp as in the answer reader.
                            obj.ctime = (System.currentTimeMillis() / 1000).toString()
                            val indexQuestionId = cursorUser.getColumnIndex("QUESTION_ID")
                            if (indexQuestionId != -1){
                                obj.question_id = cursorUser.getString(indexQuestionId)
                            }
                            val indexAnswer = cursorUser.getColumnIndex("ANSWER")
                            if (indexAnswer != -1){
                                obj.answer = cursorUser.getString(indexAnswer)
                            }
                            list.add(obj)
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    LogUtils.d(TAG,"查询数据库出错")
                }finally {
                    cursorUser?.close()
                    if (databaseUser != null && databaseUser.isOpen){
                        databaseUser.close()
                    }
                }
            }
            it.onNext(list)
        }.subscribeOn(Schedulers.io())

    }

    /**
     * On an IO thread, deletes everything inside the old video and audio directories that
     * AppTypeUtil returns. Both subscribe callbacks are empty, so errors are dropped silently.
     */
    fun deleteVideoAudioDirBefore759(){
        LogUtils.d("superman","deleteVideoAudioDirBefore759")
        Observable.create<Boolean> {
            // deleteAllInDir removes the contents but leaves the directory itself in place.
            FileUtils.deleteAllInDir(AppTypeUtil.getOldVideoDir())
            FileUtils.deleteAllInDir(AppTypeUtil.getOldAudioDir())
            it.onNext(true)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({},{})
    }
}
