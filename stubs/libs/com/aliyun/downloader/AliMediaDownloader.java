// Stand-in for the Aliyun downloader SDK's AliMediaDownloader (native, networked): no network. prepare reports the media and its one track, start advances the progress on Handler ticks and, at 100 %, writes the file into the save dir and reports completion.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class AliMediaDownloader {
    /**
     * Progress added on each tick, in percent.
     */
    public static final int STEP_PERCENT = 10;
    public static final long TICK_MS = 500L;

    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VidAuth vidAuth;
    private String saveDir;
    private String filePath;
    private int percent;
    private boolean running;
    private DownloaderConfig config;
    private OnPreparedListener onPreparedListener;
    private OnProgressListener onProgressListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // Progress is made up rather than measured: each 500 ms tick adds 10 %, so a started
            // download reaches 100 % after ten ticks, about five seconds, whatever the video's
            // size.
            percent = Math.min(100, percent + STEP_PERCENT);
            if (onProgressListener != null) onProgressListener.onDownloadingProgress(percent);
            if (percent < 100) {
                handler.postDelayed(this, TICK_MS);
                return;
            }
            running = false;
            File file = new File(saveDir, vidAuth.getVid() + ".mp4");
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                // The file is left empty, unlike the Aliyun downloader, which writes the
                // downloaded video data into it.
                if (!file.exists() && !file.createNewFile()) throw new IOException("cannot create " + file);
            } catch (IOException e) {
                error(ErrorCode.ERROR_GENERAL_UNKNOWN, e.getMessage());
                return;
            }
            filePath = file.getAbsolutePath();
            if (onProgressListener != null) onProgressListener.onProcessingProgress(100);
            if (onCompletionListener != null) onCompletionListener.onCompletion();
        }
    };

    public void setDownloaderConfig(DownloaderConfig config) {
        // Kept but never read, since this stub opens no connection, so the timeouts have no effect
        // here.
        this.config = config;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void prepare(final VidAuth vidAuth) {
        this.vidAuth = vidAuth;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (vidAuth == null || vidAuth.getVid() == null || vidAuth.getVid().isEmpty()) {
                    error(ErrorCode.DOWNLOAD_ERROR_AUTH_SOURCE_NULL, "no vid auth");
                    return;
                }
                int duration = (int) AliPlayer.sMediaDurationMs;
                // about 1 Mbit/s of video
                long size = duration / 1000L * 125_000L;
                MediaInfo info = new MediaInfo(duration, Collections.singletonList(new TrackInfo(0, size)));
                if (onPreparedListener != null) onPreparedListener.onPrepared(info);
            }
        });
    }

    public void updateSource(VidAuth vidAuth) {
        this.vidAuth = vidAuth;
    }

    /**
     * The index is ignored, unlike the Aliyun downloader, which downloads the track chosen by it.
     */
    public void selectItem(int index) {
    }

    public void start() {
        if (vidAuth == null || saveDir == null) {
            error(ErrorCode.DOWNLOAD_ERROR_AUTH_SOURCE_NULL, "not prepared");
            return;
        }
        if (running || percent >= 100) return;
        running = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void deleteFile() {
        stop();
        if (filePath != null) new File(filePath).delete();
        filePath = null;
        percent = 0;
    }

    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
        onPreparedListener = null;
        onProgressListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    public String getFilePath() {
        return filePath;
    }

    private void error(ErrorCode code, String msg) {
        if (onErrorListener != null) onErrorListener.onError(new ErrorInfo(code, msg));
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnProgressListener(OnProgressListener l) {
        onProgressListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }
}
