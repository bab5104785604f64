// Stand-in for the Aliyun player SDK's AliPlayer (a native decoder): no picture or sound. It keeps the source, play state, position, duration and speed and reports them to its listeners as the SDK does; time moves on its own Handler ticks while it plays.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.io.File;

public class AliPlayer implements IPlayer {
    /**
     * Length of every stream: the stand-in has no media to read it from.
     */
    public static long sMediaDurationMs = 10 * 60 * 1000L;
    /**
     * Play time advances by this much (times the speed) on each tick.
     */
    public static final long TICK_MS = 500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object source;
    private int state = idle;
    private long position;
    private long duration;
    private float speed = 1.0f;
    private boolean autoPlay;
    private boolean mute;
    private CacheConfig cacheConfig;
    private MediaInfo mediaInfo;

    private OnPreparedListener onPreparedListener;
    private OnStateChangedListener onStateChangedListener;
    private OnCompletionListener onCompletionListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnSnapShotListener onSnapShotListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != started) return;
            // Time moves by TICK_MS times the speed on each tick rather than following decoded
            // frames; at speed 2.0 a 500 ms tick adds 1000 ms, and the position never passes the
            // duration.
            position = Math.min(duration, position + (long) (TICK_MS * speed));
            info(InfoCode.CurrentPosition, position);
            if (state != started) return;
            if (position >= duration) {
                setState(completion);
                if (onCompletionListener != null) onCompletionListener.onCompletion();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public void setDataSource(UrlSource urlSource) {
        setSource(urlSource);
    }

    public void setDataSource(VidAuth vidAuth) {
        setSource(vidAuth);
    }

    private void setSource(Object newSource) {
        handler.removeCallbacksAndMessages(null);
        source = newSource;
        position = 0;
        mediaInfo = null;
        setState(initalized);
    }

    /**
     * Reports prepared (or an error for a missing source) on the next main-loop turn.
     */
    public void prepare() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String problem = sourceProblem();
                if (problem != null) {
                    setState(error);
                    if (onErrorListener != null) {
                        onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_GENERAL_UNKNOWN, problem));
                    }
                    return;
                }
                duration = sMediaDurationMs;
                // The media info holds only the fixed length and an empty track list, unlike the
                // Aliyun player, which reads both from the prepared source.
                mediaInfo = new MediaInfo((int) duration);
                setState(prepared);
                if (onPreparedListener != null) onPreparedListener.onPrepared();
                if (autoPlay) start();
            }
        });
    }

    private String sourceProblem() {
        if (source instanceof UrlSource) {
            String uri = ((UrlSource) source).getUri();
            if (uri == null || uri.isEmpty()) return "empty url";
            // A remote URL passes without being opened, unlike the Aliyun player, which reports an
            // error when the stream cannot be loaded.
            if (uri.startsWith("/") && !new File(uri).exists()) return "file not found: " + uri;
            return null;
        }
        if (source instanceof VidAuth) {
            VidAuth auth = (VidAuth) source;
            if (auth.getVid() == null || auth.getVid().isEmpty()) return "empty vid";
            // The vid and play auth are only checked for being non-empty, not validated with the
            // video service as the Aliyun player does.
            if (auth.getPlayAuth() == null || auth.getPlayAuth().isEmpty()) return "empty play auth";
            return null;
        }
        return "no data source";
    }

    public void start() {
        if (state == completion) position = 0;
        if (state == prepared || state == paused || state == completion) {
            setState(started);
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        if (state == started) {
            handler.removeCallbacks(tick);
            setState(paused);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (state != idle) {
            position = 0;
            setState(stopped);
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        position = 0;
        mediaInfo = null;
        setState(idle);
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onStateChangedListener = null;
        onCompletionListener = null;
        onInfoListener = null;
        onErrorListener = null;
        onSeekCompleteListener = null;
        onSnapShotListener = null;
    }

    public void seekTo(long positionMs) {
        if (state == idle || state == stopped || state == error) return;
        long max = duration > 0 ? duration : positionMs;
        position = Math.max(0, Math.min(max, positionMs));
        if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete();
        info(InfoCode.CurrentPosition, position);
    }

    /**
     * A blank frame of the video's size: the stand-in decodes no picture.
     */
    public void snapshot() {
        if (onSnapShotListener != null && mediaInfo != null) {
            onSnapShotListener.onSnapShot(Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888), 640, 360);
        }
    }

    public long getDuration() {
        return duration;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        // Kept but never read, so nothing is cached even when mEnable is set, unlike the Aliyun
        // player.
        this.cacheConfig = cacheConfig;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChangedListener != null) onStateChangedListener.onStateChanged(newState);
    }

    private void info(InfoCode code, long value) {
        if (onInfoListener != null) onInfoListener.onInfo(new InfoBean(code, value));
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChangedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShotListener = l;
    }
}
