package com.lorlezo.aliyunplayer.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.TimeFormater;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;

/**
 * Controls of a VideoPlayer: the cover with its play button until playback starts (and again
 * after the end), a loading tip, the play bar (play/pause, progress, speed, screen mode) and the
 * try-see limit: with a free duration above 0 seconds, playback pauses there and the unlock layer
 * shows.
 */
public class VideoPlayerController extends BaseVideoPlayerController implements View.OnClickListener {

    public interface OnOrientationChangeListener {
        void orientationChange(boolean isLandscape, AliyunScreenMode screenMode);
    }

    public interface OnOpenNewClicklistener {
        void onOpenNewClick();
    }

    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};

    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;

    private final CoverPictureView mCoverView;
    private final View mLoadingView;
    private final View mTrySeeOverView;
    private final View mBottomView;
    private final ImageView mPlayPause;
    private final TextView mPosition;
    private final SeekBar mSeekBar;
    private final TextView mLength;
    private final TextView mSpeed;
    private final ImageView mScreenMode;

    /**
     * Seconds that may be watched; 0 means no limit.
     */
    private double freeDuration;
    private boolean showSpeed = true;
    private boolean autoPlay = true;
    private long length;
    private boolean trySeeOver;
    private boolean tracking;
    private int speedIndex;
    private OnOrientationChangeListener orientationChangeListener;
    private OnOpenNewClicklistener openNewClicklistener;

    public VideoPlayerController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_player_controller, this, true);
        mCoverView = findViewById(R.id.cover_view);
        mLoadingView = findViewById(R.id.ll_loading);
        mTrySeeOverView = findViewById(R.id.ll_try_see_over);
        mBottomView = findViewById(R.id.ll_bottom);
        mPlayPause = findViewById(R.id.iv_play_pause);
        mPosition = findViewById(R.id.tv_position);
        mSeekBar = findViewById(R.id.sb_progress);
        mLength = findViewById(R.id.tv_length);
        mSpeed = findViewById(R.id.tv_speed);
        mScreenMode = findViewById(R.id.iv_screen_mode);
        mPlayPause.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
        mScreenMode.setOnClickListener(this);
        findViewById(R.id.tv_open_new).setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) mPosition.setText(TimeFormater.formatMs(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                if (mVideoPlayer == null) return;
                int target = seekBar.getProgress();
                if (freeDuration > 0) target = (int) Math.min(target, freeDuration * 1000);
                mVideoPlayer.seekTo(target);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mVideoPlayer == null) return;
        int id = v.getId();
        if (id == R.id.iv_play_pause) {
            if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();
            } else if (trySeeOver) {
                mTrySeeOverView.setVisibility(VISIBLE);
            } else if (mVideoPlayer.isCompleted()) {
                mVideoPlayer.restart();
            } else {
                mVideoPlayer.start();
            }
        } else if (id == R.id.tv_speed) {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            mVideoPlayer.setSpeed(SPEEDS[speedIndex]);
            mSpeed.setText(SPEEDS[speedIndex] + "X");
        } else if (id == R.id.iv_screen_mode) {
            if (mCurrentScreenMode == AliyunScreenMode.Full) {
                mVideoPlayer.ScreenSmall();
            } else {
                mVideoPlayer.ScreenFull();
            }
        } else if (id == R.id.tv_open_new) {
            if (openNewClicklistener != null) openNewClicklistener.onOpenNewClick();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case IPlayer.prepared:
                mLoadingView.setVisibility(GONE);
                if (autoPlay) {
                    mVideoPlayer.start();
                } else {
                    mCoverView.setVisibility(VISIBLE);
                }
                break;
            case IPlayer.started:
                mLoadingView.setVisibility(GONE);
                mCoverView.setVisibility(GONE);
                mBottomView.setVisibility(VISIBLE);
                mPlayPause.setImageResource(R.drawable.icon_video_pause);
                break;
            case IPlayer.paused:
                mPlayPause.setImageResource(R.drawable.icon_video_play);
                break;
            case IPlayer.completion:
            case IPlayer.stopped:
            case IPlayer.error:
                mLoadingView.setVisibility(GONE);
                mBottomView.setVisibility(GONE);
                mCoverView.setVisibility(VISIBLE);
                mPlayPause.setImageResource(R.drawable.icon_video_play);
                break;
            default:
                break;
        }
    }

    /**
     * Follows the playing position; reaching the free duration pauses playback and shows the
     * unlock layer.
     */
    @Override
    public void sourceVideoPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode() != InfoCode.CurrentPosition) return;
        long position = infoBean.getExtraValue();
        if (!tracking) {
            mSeekBar.setProgress((int) position);
            mPosition.setText(TimeFormater.formatMs(position));
        }
        if (freeDuration > 0 && position >= freeDuration * 1000 && mVideoPlayer != null) {
            mVideoPlayer.pause();
            trySeeOver = true;
            mTrySeeOverView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void updateMute(boolean isMute) {
    }

    @Override
    public void setImage(String url) {
        mCoverView.setCoverImage(url);
    }

    @Override
    public AliyunScreenMode getCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    @Override
    public void reset() {
        trySeeOver = false;
        mTrySeeOverView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mBottomView.setVisibility(GONE);
        mCoverView.setVisibility(VISIBLE);
        mSeekBar.setProgress(0);
        mPosition.setText(TimeFormater.formatMs(0));
    }

    @Override
    public void changedToPortrait(boolean isPortrait) {
        mCurrentScreenMode = isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full;
        mScreenMode.setImageResource(isPortrait ? R.drawable.icon_video_full_screen : R.drawable.icon_video_small_screen);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(!isPortrait, mCurrentScreenMode);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean getLock() {
        return false;
    }

    @Override
    public void onBackClick() {
        if (mCurrentScreenMode == AliyunScreenMode.Full && mVideoPlayer != null) {
            mVideoPlayer.ScreenSmall();
        }
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (length <= 0) setLength((long) mediaInfo.getDuration());
    }

    @Override
    public void destroy() {
        reset();
    }

    @Override
    public void setLength(String length) {
        mLength.setText(length);
    }

    @Override
    public void setLength(long length) {
        this.length = length;
        mSeekBar.setMax((int) length);
        mLength.setText(TimeFormater.formatMs(length));
    }

    /**
     * The player has been handed a video: wait for it.
     */
    @Override
    public void startPlay() {
        trySeeOver = false;
        mTrySeeOverView.setVisibility(GONE);
        showLoadingTipView();
    }

    public void showLoadingTipView() {
        mCoverView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
    }

    /**
     * The cover's play button shows the loading tip, then asks the listener for the video.
     */
    public void setOnPlayListener(final CoverPictureView.OnPlayListener listener) {
        mCoverView.setOnPlayListener(new CoverPictureView.OnPlayListener() {
            @Override
            public void startPlay() {
                showLoadingTipView();
                if (listener != null) listener.startPlay();
            }
        });
    }

    public void hideScreenModeBtn() {
        mScreenMode.setVisibility(GONE);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public double getFreeDuration() {
        return freeDuration;
    }

    public void setFreeDuration(double freeDuration) {
        this.freeDuration = freeDuration;
    }

    public boolean getShowSpeed() {
        return showSpeed;
    }

    public void setShowSpeed(boolean showSpeed) {
        this.showSpeed = showSpeed;
        mSpeed.setVisibility(showSpeed ? VISIBLE : GONE);
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnOpenNewClicklistener(OnOpenNewClicklistener listener) {
        openNewClicklistener = listener;
    }
}
