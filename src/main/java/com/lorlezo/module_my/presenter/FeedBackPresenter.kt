/*
 * Collects a user's feedback and submits it, optionally attaching a zip of the app's local
 * databases and config prefs. send either goes straight to addFeedBack or first calls getZipFile,
 * which builds the zip at cacheZipPath in a coroutine and reports back through a callback. The zip
 * is then uploaded, and its returned url is passed on to addFeedBack. addFeedBack optionally
 * compresses and uploads a local image before posting the feedback through mModel. Log uploads are
 * rate-limited per day through two MMKV keys, read by checkAllowUpload and written by
 * addUploadCount.
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ZipUtils
import com.lorlezo.lib_model.base.BaseApplication
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.compressImg
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_my.contract.FeedBackContract
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban

class FeedBackPresenter: BasePresenter<FeedBackContract.View>(), FeedBackContract.Presenter {

    override fun refresh() {
    }

    /**
     * Model that receives the final feedback post in addFeedBack.
     */
    private var mModel: TiKuLineModel = AllModelSingleton.tiKuLineModel

    override fun send(content: String, imgPath: String) {
        if (content.isEmpty()) {
            ToastUtils.showShort("反馈内容不能为空")
        } else {
            mView.showWaitDialog("正在提交...")
            // The zip is attached only when the view's upload option is on and today's upload
            // quota is not used up; in every other case the feedback is sent with an empty log
            // url.
            if (mView.getIsUploadCheck()&& checkAllowUpload()) {
                // The callback runs inside the coroutine launched by getZipFile, on the main thread.
                getZipFile {
                    if (it) {
                        val file = File(cacheZipPath)
                        if (file.exists()) {
                            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                            /**
                             *  MultipartBody.Part.createFormData()  第一个参数是 随意定义的要和服务端保持一致
                             * 第二个参数是 文件名    第三个参数 请求文件
                             */
                            val photo = MultipartBody.Part.createFormData("files", file.name, requestBody)
                            addDispose(
                                    AllModelSingleton.getUploadModel().uploadFeedbackFile(arrayListOf(photo))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                // The counter is bumped on any successful response,
                                                // even when no file_url comes back.
                                                addUploadCount()
                                                if (checkNotEmpty(it?.file_url)) {
                                                    addFeedBack(content, it!!.file_url, imgPath)
                                                } else {
                                                    mView.hideDialog()
                                                }
                                                // The temporary zip is removed after the upload
                                                // either way, so the next attempt rebuilds it from
                                                // scratch.
                                                FileUtils.delete(file)
                                            }, {
                                                mView.hideDialog()
                                                FileUtils.delete(file)
                                                // A failed log upload still sends the feedback, with an empty log url.
                                                addFeedBack(content, "", imgPath)
                                            })
                            )
                        } else {
                            // Zipping finished but the file is missing, so the feedback is still
                            // sent without a log.
                            addFeedBack(content, "", imgPath)
                        }
                    } else {
                        addFeedBack(content, "", imgPath)
                    }
                }
            } else {
                addFeedBack(content, "", imgPath)
            }
        }
    }

    // Log files may be uploaded at most a few times per day
    private fun checkAllowUpload():Boolean{
        // The stored date is the time of the last upload. Because the limit check is `<= 2`,
        // counts 0, 1 and 2 allow an upload. After the third upload of the day the count is 3 and
        // further uploads are refused until the date is no longer today.
        try {
            val dateStr = MMKV.defaultMMKV().getString("FEED_BACK_UPLOAD_LIMIT_DATE", "")
            if (TimeUtils.isToday(Date(dateStr.toLong()))) {
                return try {
                    // An unparsable count fails open and allows the upload.
                    MMKV.defaultMMKV().getString("FEED_BACK_UPLOAD_LIMIT_COUNT", "0").toInt() <= 2
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
            } else {
                // A new day resets the counter before allowing the upload.
                MMKV.defaultMMKV()["FEED_BACK_UPLOAD_LIMIT_COUNT"] = "0"
                return true
            }
        }catch (e:Exception){
            e.printStackTrace()
            // If the stored date can't be parsed as milliseconds, the upload is allowed.
            return true
        }
    }

    fun addUploadCount(){
        // Records the current time, so checkAllowUpload treats the counter as belonging to today.
        MMKV.defaultMMKV()["FEED_BACK_UPLOAD_LIMIT_DATE"] = System.currentTimeMillis().toString()
        val countStr = try {
            MMKV.defaultMMKV().getString("FEED_BACK_UPLOAD_LIMIT_COUNT", "0").toInt()
        }catch (e:Exception){
            e.printStackTrace()
            0
        }
        MMKV.defaultMMKV()["FEED_BACK_UPLOAD_LIMIT_COUNT"] = (countStr+1).toString()
    }

    private var job:Job? =null
    // Zips the local databases and config prefs into cacheZipPath
    private fun getZipFile(listener:(Boolean)->Unit){
        // Runs on the main thread. Only the zipping itself is moved off it, via the async block
        // below.
        job = GlobalScope.launch(Dispatchers.Main) {
            try {
                LogUtils.d("dev_tag", this, "FeedBackPresenter.getZipFile", "launch")
                val strList = ArrayList<String>()
                val dbFile = File(PathUtils.getInternalAppDbsPath())
                if (dbFile.exists()) {
                    dbFile.list()?.forEach {
                        // Picks every file whose name contains USER_DB_, plus the main online
                        // database together with its SQLite -shm and -wal side files, so the copy
                        // includes uncommitted write-ahead data.
                        if (it.contains("USER_DB_") || it == "MAIN_DB_ONLINE.db" || it=="MAIN_DB_ONLINE.db-shm" || it=="MAIN_DB_ONLINE.db-wal") {
                            strList.add(PathUtils.getInternalAppDbsPath() + "/" + it)
                        }
                    }
                }
                val spFile = File(PathUtils.getInternalAppSpPath())
                if (spFile.exists()) {
                    spFile.list()?.forEach {
                        if (it.contains("_config_prefs.xml")) {
                            strList.add(PathUtils.getInternalAppSpPath() + "/" + it)
                        }
                    }
                }
                // Keeps only paths that still exist at this moment, since files may disappear
                // between listing and zipping.
                val fileList = strList.map { File(it) }
                        .filter { it.exists() }
                // Recreates the target file so that a leftover zip from an earlier attempt is not
                // reused.
                FileUtils.createFileByDeleteOldFile(cacheZipPath)
                // The async has no dispatcher, so on GlobalScope it runs on Dispatchers.Default.
                // It is not a child of job.
                val defered: Deferred<Boolean> = GlobalScope.async {
                    excuteZip(fileList, File(cacheZipPath))
                }
                LogUtils.d("dev_tag", this, "FeedBackPresenter.getZipFile", "await before")
                defered.await()
                LogUtils.d("dev_tag", this, "FeedBackPresenter.getZipFile", "await after")
                // The listener gets true once await returns, whatever Boolean the zip call
                // produced. Any exception in the steps above leads to false.
                listener(true)
            }catch (e:Exception){
                e.printStackTrace()
                listener(false)
            }
        }
        LogUtils.d("dev_tag", this, "FeedBackPresenter.getZipFile", "launch after")
    }

    fun excuteZip(fileList: List<File>, file:File):Boolean{
        LogUtils.d("dev_tag", this, "FeedBackPresenter.excuteZip", "")
        return ZipUtils.zipFiles(fileList, file)
    }
    /**
     * Shared between getZipFile, which writes it, and send, which uploads and then deletes it.
     */
    val cacheZipPath = PathUtils.getInternalAppCachePath() + "/zip/feedback.zip"

    fun addFeedBack(content: String, url: String, imgPath: String) {
        // Shows the wait dialog again, because the upload error path in send hides it before
        // calling here.
        mView.showWaitDialog("")
        val disposable = Observable.just(imgPath)
                .map {
                    // An empty path means no image, a local path is compressed, and a path
                    // containing "http" skips compression and is treated as already uploaded.
                    if (it.isEmpty()) {
                        ArrayList<File>()
                    } else {
                        if (!it.contains("http")){
                            Luban.with(BaseApplication.context()).compressImg(it)
                        }else{
                            ArrayList<File>()
                        }
                    }
                }
                .flatMap {
                    // With no compressed files, the original imgPath, such as a remote address, or
                    // an empty string is passed on as the image value.
                    if (it.isEmpty()) {
                        Observable.create<String> {
                            if (checkNotEmpty(imgPath)) {
                                it.onNext(imgPath)
                            } else {
                                it.onNext("")
                            }
                        }
                    } else {
                        // Compressed local files are uploaded first, and what that upload emits
                        // becomes the image value for the feedback post.
                        AllModelSingleton.getTiKuLineUploadModel().addFeedBackImg(TiKuOnLineHelper.filesToMultipartBodyForComment(it))
                    }
                }
                .flatMap {
                    // Posts the content, the log url (empty when no zip was attached) and the
                    // image value.
                    mModel.addFeedBack(content, url, it)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.sendSuccess("提交成功")
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun dropView() {
        // Cancels the zipping coroutine before the base class releases the view.
        job?.cancel()
        super.dropView()
    }
}
