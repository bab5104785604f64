/*
 * Abstract FrameLayout control overlay for a video player. It holds one InterVideoPlayer, given by
 * setVideoPlayer, so that subclasses can send commands such as start, seekTo or setMute to it. The
 * abstract hooks receive play state, mute, orientation, media info, duration and info events, and
 * handle reset, resume, back and destroy.
 */
package com.lorlezo.aliyunplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

public abstract class BaseVideoPlayerController extends FrameLayout {
    /**
     * Null until setVideoPlayer runs, so subclasses must not use it before then.
     */
    protected InterVideoPlayer mVideoPlayer;

    public BaseVideoPlayerController(Context context) {
        super(context);
    }

    /**
     * 与videoplayer建立关联
     * @param player
     */
    public void setVideoPlayer(InterVideoPlayer player) {
        // Overwrites any earlier player without detaching it.
        mVideoPlayer = player;
    }

    public abstract void onPlayStateChanged(int playState);

    public abstract void updateMute(boolean isMute);


    public abstract void setImage(String url);

    public abstract AliyunScreenMode getCurrentScreenMode();

    /**
     * 重置控制器，将控制器恢复到初始状态。
     */
    public abstract void reset();

    /**
     * 横竖屏切换的回调
     * @param isPortrait
     */
    public abstract void changedToPortrait(boolean isPortrait);


    public abstract void onResume();

    public abstract boolean getLock();

    public abstract void onBackClick();

    public abstract void setMediaInfo(MediaInfo mediaInfo);

    public abstract void destroy();


    public abstract void setLength(String length);

    public abstract void setLength(long length);

    public abstract void startPlay();

    public abstract void sourceVideoPlayerInfo(InfoBean infoBean);


}
