/*
 * Wraps the JzvdStd player for courses: it tracks the watched percentage from the player's
 * progress callbacks, pauses a trial once its time is reached, and lays a clickable cover over the
 * controls when playback is not allowed. Callers set type, length, canPlay, tryPlay and tryTime
 * before or during playback, and onProgress reads them on each report. A cover shown by
 * setCanPlay(false) or by the trial end stays until setCanPlay(true), or setTryPlay while canPlay
 * holds, hides it.
 */
package com.lc.sanjie.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

import cn.jzvd.JzvdStd;

/**
 * 课程播放器：记录观看进度（百分比），试听到时长后停止，未购买时盖上封面不能播放
 */
public class MyJzvdStd extends JzvdStd {

    /** 封面（即播放器自带的缩略图） */
    public ImageView posterImageView;
    /** 不能播放时盖在播放器上的封面 */
    public ImageView coverImageView;
    private FrameLayout cover;
    private TextView coverText;

    /** 1视频 2直播 */
    private int type = 1;
    /** 视频总时长（毫秒） */
    private long length;
    /** 观看进度（百分比） */
    private int progress;
    private boolean canPlay = true;
    private boolean tryPlay;
    /** 试听时长（毫秒） */
    private long tryTime;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Same view as the inherited thumbnail, exposed under this public name.
        posterImageView = thumbImageView;

        cover = new FrameLayout(context);
        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverText = new TextView(context);
        coverText.setGravity(Gravity.CENTER);
        coverText.setBackgroundColor(Color.parseColor("#99000000"));
        coverText.setTextColor(Color.WHITE);
        coverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleScreenHelperFactory.getInstance().getSize(28));
        cover.addView(coverText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 盖住播放器的所有按钮
        cover.setClickable(true);
        cover.setVisibility(GONE);
        // Added after super.init has built the player's children, so the cover sits above them
        // and, being clickable, swallows touches meant for the controls.
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setType(int type) {
        this.type = type;
        // 直播没有进度条
        progressBar.setVisibility(type == 2 ? INVISIBLE : VISIBLE);
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
        showCover(!canPlay, "购买后才能观看");
    }

    public void setTryPlay(boolean tryPlay) {
        this.tryPlay = tryPlay;
        if (canPlay) {
            // Clears the cover only when playing is allowed, so a purchase cover set by
            // setCanPlay(false) stays up.
            showCover(false, "");
        }
    }

    public void setTryTime(long tryTime) {
        this.tryTime = tryTime;
    }

    private void showCover(boolean show, String text) {
        coverText.setText(text);
        cover.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (type != 2) {
            // A set length wins over the player's duration; e.g. length 600000 and position 150000
            // give 25.
            long total = length > 0 ? length : duration;
            if (total > 0) {
                this.progress = (int) Math.min(100, position * 100 / total);
            }
        }
        // The state check keeps this from firing again once paused, as onStatePause moves the
        // state off playing.
        if (tryPlay && tryTime > 0 && position >= tryTime && state == STATE_PLAYING) {
            // 试听结束
            mediaInterface.pause();
            onStatePause();
            showCover(true, "试听结束，购买后观看完整课程");
        }
    }

    @Override
    public void onAutoCompletion() {
        if (type != 2) {
            // Set before super so a finished video counts as 100 even if the last progress report
            // was lower.
            progress = 100;
        }
        super.onAutoCompletion();
    }

    /**
     * 退出界面时停止播放并释放播放器
     */
    public void finishVideo() {
        // When this is the globally current player, all players are released; otherwise only this
        // one is reset.
        if (CURRENT_JZVD == this) {
            releaseAllVideos();
        } else {
            reset();
        }
    }
}
