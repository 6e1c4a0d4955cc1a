/*
 * Wraps a Tencent VOD player in a frame layout with a play/pause icon, a seek bar and current and
 * total time labels. initView inflates the layout and wires the seek bar and the icon. Tapping the
 * icon pauses or resumes an active player; if nothing is playing, it asks the optional
 * ClickStartPlayCallback and then calls startPlay. startPlay builds a player from videoUrl and
 * fromPage, which must be set beforehand, and its listener pushes throttled progress into the seek
 * bar and labels. The flags playing, paused and seeking, plus lastUpdateTime, are shared between
 * the touch handlers and the player callbacks to keep the UI and the player in step.
 */
package com.obleto.live.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;

import java.util.Locale;

/**
 * 简单封装腾讯视频回放播放器
 */

public class TXVodPlayerView extends FrameLayout {
    public View coverMask;
    public TXCloudVideoView videoView;
    public TXVodPlayer player;
    public TXVodPlayConfig playConfig = new TXVodPlayConfig();
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public Context context;
    //来源页面
    public int fromPage;
    //播放地址
    public String videoUrl;
    //是否在拖动进度条
    public boolean seeking;
    /**
     * Last height/width ratio seen in onNetStatus; it starts at 0, so the first valid size always
     * triggers a render-mode choice.
     */
    public float videoRatio;
    /**
     * Total length taken from progress events, reused to reset the labels when playback ends.
     */
    public int duration;
    /**
     * Set only when the player's startPlay returns 0, and cleared by stopPlay; the icon handler
     * uses it to choose between toggling pause and starting afresh.
     */
    public boolean playing;
    public boolean paused;
    /**
     * Time of the last applied progress update or seek release; progress events arriving within
     * one second of it are dropped.
     */
    public long lastUpdateTime;
    public ImageView playResumeIcon;

    /**
     * Optional gate checked before a tap on the icon starts playback; when null, the tap starts
     * playback directly.
     */
    public ClickStartPlayCallback clickStartPlayCallback;

    public TXVodPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public TXVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        FrameLayout rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.yj_found_txvod_player_layout, this);
        videoView = rootView.findViewById(R.id.play_back_video_view);
        playResumeIcon = rootView.findViewById(R.id.iv_play_back_resume);
        currentTimeText = rootView.findViewById(R.id.tv_play_back_current_time);
        totalTimeText = rootView.findViewById(R.id.tv_play_back_total_time);
        seekBar = rootView.findViewById(R.id.seekbar_play_back);
        coverMask = findViewById(R.id.video_play_mask);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the labels here, because programmatic progress from
                // onPlayEvent updates them itself.
                if (fromUser) {
                    updateTimeText(progress, seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this is true, onPlayEvent ignores progress, so the thumb is not pulled
                // back under the finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seek(seekBar.getProgress());
                }
                // Resetting the timestamp makes onPlayEvent skip progress for the next second, so
                // the bar does not briefly jump back to the pre-seek position before the player
                // catches up.
                lastUpdateTime = System.currentTimeMillis();
                seeking = false;
            }
        });

        playResumeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a player is active, the tap toggles pause and swaps the icon; otherwise it
                // starts a new playback, subject to the callback's veto.
                if (playing) {
                    if (paused) {
                        player.resume();
                        if (playResumeIcon != null) {
                            playResumeIcon.setBackgroundResource(R.drawable.playback_resume);
                        }
                    } else {
                        player.pause();
                        if (playResumeIcon != null) {
                            playResumeIcon.setBackgroundResource(R.drawable.playback_stop);
                        }
                    }
                    // Toggled after the player call so it matches the player's new state;
                    // onPlayEvent ignores progress while it is true.
                    paused = !paused;
                } else {
                    if (clickStartPlayCallback != null) {
                        if (clickStartPlayCallback.shouldStartPlay()) {
                            playResumeIcon.setBackgroundResource(R.drawable.playback_resume);

                            startPlay();
                        }
                    } else {
                        playResumeIcon.setBackgroundResource(R.drawable.playback_resume);
                        startPlay();
                    }
                }
            }
        });
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

    }

    /**
     * Each call creates a new player and listener, applies the buffer and render settings, and
     * starts videoUrl with autoplay on; a non-zero start result stops the player again.
     */
    public void startPlay() {
        player = new TXVodPlayer(context);
        playConfig.setMaxBufferSize(10);
        player.setConfig(playConfig);// 设置配置
        player.setPlayerView(videoView);// 设置 View
        player.setAutoPlay(true);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // Progress events carry position and duration; they are skipped while paused or
                // dragging, and at most one per second reaches the UI.
                if (event == 2005 && !paused) {
                    if (seeking) {
                        return;
                    }
                    int progress = param.getInt("EVT_PLAY_PROGRESS");
                    duration = param.getInt("EVT_PLAY_DURATION");
                    long now = System.currentTimeMillis();
                    // For example, an event 400 ms after a seek release is dropped, while one 1200
                    // ms later is applied and becomes the new reference time.
                    if (Math.abs(now - lastUpdateTime) < 1000) {
                        return;
                    } else {
                        lastUpdateTime = now;
                    }
                    seekBar.setProgress(progress);
                    seekBar.setMax(duration);
                    playResumeIcon.setBackgroundResource(R.drawable.playback_resume);
                    updateTimeText(progress, duration);
                } else if (event == -2301) {
                    //失败退出
                    CommonTools.showGlobalToastMessage("网络异常，请检查网络");

                    // stopPlay detaches the listener, so no further events from this player reach
                    // the UI.
                    stopPlay(true);

                } else if (event == 2006) {
                    //播放结束
                    stopPlay(false);
                    paused = false;
                    // Resets the bar and current time to zero while keeping the last known
                    // duration; the stopped icon shows that the next tap goes through the start
                    // path.
                    updateTimeText(0, duration);
                    playResumeIcon.setBackgroundResource(R.drawable.playback_stop);
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {
                // Sizes default to 0 when absent, so the ratio branch runs only when both sides
                // are positive.
                int videoWidth = bundle.getInt("VIDEO_WIDTH", 0);
                int videoHeight = bundle.getInt("VIDEO_HEIGHT", 0);
                if (videoWidth > 0 && videoHeight > 0) {
                    float ratio = (float) videoHeight / (float) videoWidth;
                    if (ratio != videoRatio) {
                        videoRatio = ratio;
                        // A ratio above 1.3 selects render mode 0, otherwise 1; for example, 1080
                        // wide by 1920 high gives about 1.78 and mode 0, while 1280 by 720 gives
                        // 0.5625 and mode 1.
                        if (videoRatio > 1.3f) {
                            player.setRenderMode(0);
                        } else {
                            player.setRenderMode(1);
                        }
                    }
                }
                // Any network status callback reveals the video and hides the cover, whether or
                // not a size was reported.
                coverMask.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
            }
        });

        // Initial render mode chosen from fromPage; onNetStatus may change it once the video size
        // is known.
        if (fromPage == 1) {
            player.setRenderMode(0);
        } else {
            player.setRenderMode(1);

        }
        player.setRenderRotation(0);// 设置旋转角度
        int result = player.startPlay(videoUrl);
        // On a non-zero result, playing stays false and the new player is stopped with its last
        // frame cleared.
        if (result == 0) {
            playing = true;
        } else {
            Intent intent = new Intent();
            if (-1 == result) {
                YjLog.appInfoLog("TXVodPlayerView", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
                intent.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            } else {
                YjLog.appInfoLog("TXVodPlayerView", "视频流播放失败，Error:");
                intent.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队");
            }

            stopPlay(true);
        }
    }

    /**
     * Does nothing if no player exists. Otherwise it detaches the listener before stopping, so no
     * late events touch the UI, and clears both flags so the next icon tap starts playback again.
     */
    public void stopPlay(boolean clearLastFrame) {
        if (player != null) {
            player.setVodListener(null);
            player.stopPlay(clearLastFrame);
            playing = false;
            paused = false;
        }

    }

    /**
     * Values are treated as seconds, and both labels get an hour field only when total reaches
     * 3600. For example, current 125 with total 3725 gives 00:02:05 and 01:02:05, while current
     * 125 with total 600 gives 02:05 and 10:00.
     */
    public final void updateTimeText(int current, int total) {
        if (total >= 3600) {
            currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", current / 3600, current % 3600 / 60, current % 60));
            totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60));
        } else {
            currentTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", current / 60, current % 60));
            totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", total / 60, total % 60));
        }
    }

    /**
     * Lets the host decide whether an icon tap should start playback; returning false leaves the
     * view unchanged.
     */
    public static interface ClickStartPlayCallback {
        boolean shouldStartPlay();
    }

}
