/*
 * Keeps two pieces of shared state: infos, the list of known downloads looked up by equality, and
 * downloaders, one native downloader per prepared entry. A downloader is removed and released when
 * its download completes, fails or is deleted. The number of entries in Start status is what
 * limits running downloads to MAX_NUM, so each path that starts or stops a downloader also sets
 * the status, saves the row and notifies listeners. Completion, failure, pause and the public
 * delete methods then hand the freed slot to the first waiting entry that already has a
 * downloader. Rows are keyed by media id, course id and user id, where an empty user id stands for
 * the signed-in user.
 */
package com.lorlezo.lib_model.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.aliyun.downloader.AliDownloaderFactory
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.downloader.DownloaderConfig
import com.aliyun.player.source.VidAuth
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo
import com.lorlezo.lib_model.bean.download.CacheVideoBean
import com.lorlezo.lib_model.greendao.gen.CacheVideoBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.UserUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 视频下载管理. A new download (downVideo) is added and announced with onDown, which asks for a
 * play auth; prepareDownload with that auth prepares it, and it then starts, or waits while
 * MAX_NUM downloads run. Every change is written to the CacheVideoBean table and reported to the
 * listeners on the main thread.
 */
class AliyunDownloadManager private constructor(private val context: Context) {

    companion object {
        /**
         * At most this many entries may be in Start at once; startDownload queues any beyond it
         * and startDownloadNow swaps one out.
         */
        const val MAX_NUM = 2

        @Volatile
        private var instance: AliyunDownloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): AliyunDownloadManager =
            instance ?: synchronized(this) {
                instance ?: AliyunDownloadManager(context.applicationContext).also { instance = it }
            }
    }

    /**
     * Copy-on-write, so a listener may add or remove listeners while a report is being delivered
     * without breaking the loop.
     */
    private val listeners = CopyOnWriteArrayList<AliyunDownloadInfoListener>()
    /**
     * Matched by equality, so an entry a caller passes in is swapped for the stored object through
     * find before its status is changed.
     */
    private val infos = ArrayList<AliyunDownloadMediaInfo>()
    /**
     * Keyed by the entry object, so its hashing must agree with the equality find uses. An entry
     * with no downloader here has not been prepared, or has finished, failed or been deleted.
     */
    private val downloaders = HashMap<AliyunDownloadMediaInfo, AliMediaDownloader>()
    private var downloadDir: String = File(context.filesDir, "download").absolutePath
    private var config: DownloaderConfig? = null
    private var mVidAuth: VidAuth? = null

    fun addDownloadInfoListener(listener: AliyunDownloadInfoListener?) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener)
    }

    fun removeDownloadInfoListener(listener: AliyunDownloadInfoListener?) {
        listeners.remove(listener)
    }

    /**
     * Files of the downloads prepared from now on go here.
     */
    fun setDownloadDir(dir: String) {
        downloadDir = dir
    }

    fun setDownloaderConfig(config: DownloaderConfig) {
        this.config = config
    }

    /**
     * The auth last obtained, kept for the download it was asked for.
     */
    fun setmVidAuth(vidAuth: VidAuth) {
        mVidAuth = vidAuth
    }

    /**
     * Adds the video to the downloads (once per video and course) and asks for its play auth.
     */
    fun downVideo(itemVideo: ItemVideoBean, cateId: String, bigUserId: String) {
        // mediaId, cateId and bigUserId are the fields the table rows are selected by. The entry
        // stays in Prepare until a downloader reports that it is prepared.
        val info = AliyunDownloadMediaInfo().apply {
            mediaId = itemVideo.id
            vid = itemVideo.aliyun_id
            title = itemVideo.title
            this.cateId = cateId
            chapterId = itemVideo.parent_id
            this.bigUserId = bigUserId
            status = AliyunDownloadMediaInfo.Status.Prepare
        }
        // A second request for an equal entry returns here, so it gets no second row, onAdd or
        // onDown.
        if (infos.contains(info)) return
        infos.add(info)
        // Saved before listeners hear of it, so a listener that reads the table finds the row.
        save(info)
        listeners.forEach { it.onAdd(mutableListOf(info)) }
        // Comes after onAdd; the listener is expected to fetch a play auth and call
        // prepareDownload with it.
        listeners.forEach { it.onDown(info) }
    }

    fun downVideoList(list: List<ItemVideoBean>, cateId: String, bigUserId: String) {
        list.forEach { downVideo(it, cateId, bigUserId) }
    }

    /**
     * Prepares the download with its play auth; when prepared it starts (or waits for a slot).
     * Without an auth the downloader reports DOWNLOAD_ERROR_AUTH_SOURCE_NULL.
     */
    fun prepareDownload(vidAuth: VidAuth?, info: AliyunDownloadMediaInfo) {
        // An entry not yet known is added here, so entries restored by findDatasByDb or built by a
        // caller can also be prepared.
        val target = find(info) ?: info.also { infos.add(it) }
        target.vidAuth = vidAuth
        // Any earlier downloader for this entry is released before a new one replaces it in the
        // map, so re-preparing with a fresh auth leaves one downloader per entry.
        downloaders.remove(target)?.release()
        val downloader = AliDownloaderFactory.create(context)
        config?.let { downloader.setDownloaderConfig(it) }
        downloader.setSaveDir(downloadDir)
        downloader.setOnPreparedListener { mediaInfo ->
            val track = mediaInfo.trackInfos.firstOrNull()
            track?.let { downloader.selectItem(it.index) }
            target.size = track?.vodFileSize ?: 0
            // Set to Wait so that startDownload, which skips Start and Complete, either starts the
            // entry or leaves it waiting when MAX_NUM are already running.
            target.status = AliyunDownloadMediaInfo.Status.Wait
            save(target)
            listeners.forEach { it.onPrepared(mutableListOf(target)) }
            startDownload(target)
        }
        downloader.setOnProgressListener(object : AliMediaDownloader.OnProgressListener {
            override fun onDownloadingProgress(percent: Int) {
                // Progress is written to the table on every callback, so a restored entry shows
                // the last percent reached.
                target.progress = percent
                save(target)
                listeners.forEach { it.onProgress(target, percent) }
            }

            override fun onProcessingProgress(percent: Int) {
                // The processing percent is not stored; listeners read what they need from target.
                listeners.forEach { it.onFileProgress(target) }
            }
        })
        downloader.setOnCompletionListener {
            target.progress = 100
            target.status = AliyunDownloadMediaInfo.Status.Complete
            target.savePath = downloader.filePath
            save(target)
            downloaders.remove(target)?.release()
            listeners.forEach { it.onCompletion(target) }
            // The status is already Complete here, so runningCount has dropped by one before a
            // waiting entry is looked for.
            startNextWaiting()
        }
        downloader.setOnErrorListener { error ->
            target.status = AliyunDownloadMediaInfo.Status.Error
            save(target)
            // With its downloader gone, a later startDownload on this entry prepares it again with
            // the auth stored on it, since Error is neither Start nor Complete.
            downloaders.remove(target)?.release()
            listeners.forEach { it.onError(target, error.code, error.msg, null) }
            startNextWaiting()
        }
        // Registered before prepare, so the startDownload called from the prepared callback finds
        // this downloader.
        downloaders[target] = downloader
        downloader.prepare(vidAuth)
    }

    /**
     * Starts a prepared download, or queues it while MAX_NUM run; one that is not prepared is
     * prepared first. Does nothing for a running or finished download.
     */
    fun startDownload(info: AliyunDownloadMediaInfo) {
        val target = find(info) ?: return
        if (target.status == AliyunDownloadMediaInfo.Status.Complete || target.status == AliyunDownloadMediaInfo.Status.Start) return
        val downloader = downloaders[target]
        if (downloader == null) {
            // Preparing ends in the prepared callback, which calls back into startDownload, this
            // time with a downloader present.
            prepareDownload(target.vidAuth, target)
            return
        }
        // Example: with two entries in Start and MAX_NUM at 2, the check is 2 >= 2, so this third
        // entry is set to wait.
        if (runningCount() >= MAX_NUM) {
            target.status = AliyunDownloadMediaInfo.Status.Wait
            save(target)
            listeners.forEach { it.onWait(target) }
            return
        }
        target.status = AliyunDownloadMediaInfo.Status.Start
        save(target)
        downloader.start()
        listeners.forEach { it.onStart(target) }
    }

    /**
     * Starts the download at once: when all slots are taken, a running one goes back to waiting.
     */
    fun startDownloadNow(info: AliyunDownloadMediaInfo) {
        val target = find(info) ?: return
        val downloader = downloaders[target]
        // Falls back to startDownload when no swap is needed: the entry is not prepared, is
        // already running, or has a free slot.
        if (downloader == null || target.status == AliyunDownloadMediaInfo.Status.Start || runningCount() < MAX_NUM) {
            startDownload(target)
            return
        }
        // Reaching this line means runningCount was at least MAX_NUM and target is not in Start,
        // so a running entry exists to swap out.
        val out = infos.first { it.status == AliyunDownloadMediaInfo.Status.Start }
        // The swapped-out downloader is stopped but not released, so it keeps its map entry and
        // startNextWaiting can resume it later.
        downloaders[out]?.stop()
        out.status = AliyunDownloadMediaInfo.Status.Wait
        save(out)
        target.status = AliyunDownloadMediaInfo.Status.Start
        save(target)
        downloader.start()
        listeners.forEach { it.onWaitAndStart(out, target) }
        listeners.forEach { it.onStart(target) }
    }

    fun pauseDownload(info: AliyunDownloadMediaInfo) {
        stop(info)
        startNextWaiting()
    }

    fun startAllDownloads(list: List<AliyunDownloadMediaInfo>) {
        list.forEach { startDownload(it) }
    }

    fun stopAllDownloads(list: List<AliyunDownloadMediaInfo>) {
        list.forEach { stop(it) }
    }

    private fun stop(info: AliyunDownloadMediaInfo) {
        val target = find(info) ?: return
        // Only running or waiting entries are stopped. Stop differs from Wait, so startNextWaiting
        // will not restart a paused entry.
        if (target.status != AliyunDownloadMediaInfo.Status.Start && target.status != AliyunDownloadMediaInfo.Status.Wait) return
        downloaders[target]?.stop()
        target.status = AliyunDownloadMediaInfo.Status.Stop
        save(target)
        listeners.forEach { it.onStop(target) }
    }

    fun deleteFiles(list: List<AliyunDownloadMediaInfo>) {
        // Copied first, so the caller may pass infos itself even though delete removes entries
        // from it.
        list.toList().forEach { delete(it) }
        startNextWaiting()
    }

    fun deleteFile(itemVideo: ItemVideoBean, cateId: String) {
        // Only mediaId, cateId and the signed-in user are set. rows(key) selects table rows by
        // exactly these values, whether or not find matches a stored entry.
        val key = AliyunDownloadMediaInfo().apply {
            mediaId = itemVideo.id
            this.cateId = cateId
            bigUserId = UserUtils.getBigUserID()
        }
        delete(key)
        startNextWaiting()
    }

    private fun delete(info: AliyunDownloadMediaInfo) {
        // An entry missing from infos is still deleted from disk and from the table through its
        // key fields.
        val target = find(info) ?: info
        downloaders.remove(target)?.let {
            it.deleteFile()
            it.release()
        }
        // Files are removed both at the entry's savePath and at each row's path, which covers
        // entries finished in this session and entries read back from the table.
        target.savePath?.let { File(it).delete() }
        rows(target).forEach { row ->
            row.path?.let { File(it).delete() }
            SqLiteHelper.getCacheVideoBeanDao().delete(row)
        }
        infos.remove(target)
        // Posted to the main looper, so onDelete is delivered on the main thread after this call
        // returns.
        Handler(Looper.getMainLooper()).post { listeners.forEach { it.onDelete(target) } }
    }

    /**
     * Stops every download and forgets them (the rows stay); findDatasByDb reads them back.
     */
    fun release() {
        downloaders.values.forEach { it.release() }
        downloaders.clear()
        infos.clear()
    }

    /**
     * Reads the signed-in user's downloads back; those that were running when the app last
     * stopped come back stopped.
     */
    fun findDatasByDb(listener: LoadDbDatasListener) {
        val rows = SqLiteHelper.getCacheVideoBeanDao().queryBuilder()
            .where(CacheVideoBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID())).list()
        val list = rows.map { row ->
            AliyunDownloadMediaInfo().apply {
                mediaId = row.media_id ?: ""
                vid = row.vid
                title = row.title ?: ""
                cateId = row.cate_id ?: ""
                chapterId = row.chapter_id ?: ""
                bigUserId = row.big_user_id ?: ""
                // The status is stored as its ordinal in text. A null or non-numeric value becomes
                // -1, and any index outside the enum gives null.
                val saved = AliyunDownloadMediaInfo.Status.values().getOrNull(row.status?.toIntOrNull() ?: -1)
                status = when (saved) {
                    // Complete and Error are kept. Every other saved state, including Start and
                    // Wait, becomes Stop, so nothing read back counts toward runningCount or is
                    // picked by startNextWaiting.
                    AliyunDownloadMediaInfo.Status.Complete, AliyunDownloadMediaInfo.Status.Error -> saved
                    null -> AliyunDownloadMediaInfo.Status.Idle
                    else -> AliyunDownloadMediaInfo.Status.Stop
                }
                progress = row.progress
                size = row.size
                savePath = row.path
            }
        }
        // An entry that is already known keeps its live object in infos, while the listener
        // receives the freshly read copies.
        list.forEach { if (!infos.contains(it)) infos.add(it) }
        listener.onLoadSuccess(list)
    }

    private fun find(info: AliyunDownloadMediaInfo): AliyunDownloadMediaInfo? = infos.find { it == info }

    private fun runningCount(): Int = infos.count { it.status == AliyunDownloadMediaInfo.Status.Start }

    private fun startNextWaiting() {
        // Only waiting entries that already have a downloader qualify; an entry still preparing is
        // started by its own prepared callback.
        infos.firstOrNull { it.status == AliyunDownloadMediaInfo.Status.Wait && downloaders[it] != null }
            ?.let { startDownload(it) }
    }

    private fun rows(info: AliyunDownloadMediaInfo): List<CacheVideoBean> =
        SqLiteHelper.getCacheVideoBeanDao().queryBuilder().where(
            CacheVideoBeanDao.Properties.Media_id.eq(info.mediaId),
            CacheVideoBeanDao.Properties.Cate_id.eq(info.cateId),
            CacheVideoBeanDao.Properties.Big_user_id.eq(info.bigUserId.ifEmpty { UserUtils.getBigUserID() })
        ).list()

    private fun save(info: AliyunDownloadMediaInfo) {
        // Updates the first matching row or builds a new one. insertOrReplace then overwrites a
        // row whose id is set, or inserts the new one.
        val row = rows(info).firstOrNull() ?: CacheVideoBean()
        row.media_id = info.mediaId
        row.vid = info.vid
        row.title = info.title
        row.cate_id = info.cateId
        row.chapter_id = info.chapterId
        row.big_user_id = info.bigUserId.ifEmpty { UserUtils.getBigUserID() }
        // Because the ordinal is stored, reordering the Status values would change what
        // findDatasByDb reads back.
        row.status = info.status.ordinal.toString()
        row.progress = info.progress
        row.size = info.size
        row.path = info.savePath
        SqLiteHelper.getCacheVideoBeanDao().insertOrReplace(row)
    }
}
