/*
 * Commands a controller sends to the player (VidAuth source, playback, seek, speed, mute,
 * snapshot, screen size, stop, release) and queries for each playback state, from idle through
 * completed or error.
 */
package com.lorlezo.aliyunplayer.listener;

import com.aliyun.player.source.VidAuth;

public interface InterVideoPlayer {
    void setSpeed(float speed);
    void setUp(VidAuth vidAuth);

    void seekTo(int position);

    void start();

    void pause();

    void restart();

    boolean isPlaying();
    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();



    void setMute(boolean isMute);

    void snapshot();

    void ScreenFull();

    void ScreenSmall();

    void stop();

    void releasePlayer();

    void release();

    void onResume();
}
