/*
 * Keeps a live stream playing in a small window drawn over other apps, built through the window
 * manager when the service is created. onCreate builds the overlay, wires the player callbacks,
 * registers for app foreground/background callbacks and event-bus messages, and starts a 5-second
 * retry loop on a main-thread handler. onStartCommand then reads the room ids and stream URL from
 * the intent and starts pulling. Player errors or frozen progress set the stalled flag, and the
 * loop re-pulls while it is set. Event-bus messages switch between the video window and a
 * collapsed button, taps open the live room and drags move the window.
 */
package com.obleto.live.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.obleto.found.R;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.live.listener.AppInBackgroundListener;
import com.obleto.live.utils.LivePlayUtils;
import com.obleto.live.utils.PermissionUtils;
import com.obleto.live.view.LivePlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingLivePlayService extends Service {
    /**
     * Static, so it outlives the instance: set true in onCreate and false in onDestroy.
     */
    public static boolean serviceRunning = false;
    public WindowManager windowManager;
    public LivePlayerView playerView;
    public View touchMask;
    public View videoLayout;

    public WindowManager.LayoutParams layoutParams;
    public AppInBackgroundListener backgroundListener;
    public View.OnTouchListener touchListener;
    /**
     * Static root of the overlay; null before createFloatWindow runs and again after onDestroy,
     * which is why the delayed runnable and onDestroy read it through a null check.
     */
    public static FrameLayout floatLayout;
    public TextView backButton;
    public ImageView closeButton;
    public View liveMask;
    /**
     * Stays -1 unless createFloatWindow finds the platform status bar height resource.
     */
    public int statusBarHeight = -1;
    /**
     * Gesture state shared by all four touch listeners; each ACTION_DOWN overwrites it, so only
     * one gesture is tracked at a time.
     */
    public float downX = 0, downY = 0;
    public float lastRawX = 0, lastRawY = 0;
    public boolean dragging = false;
    public boolean viewAdded = false;
    /**
     * Height divided by width of the last non-empty video size, e.g. 720x1280 gives 1280/720 =
     * 1.78.
     */
    public float videoRatio;
    /**
     * True while the 104x142 dp video window is shown, false while it is collapsed to the 56x36 dp
     * back button.
     */
    public boolean expanded = true;
    /**
     * When true, the background and foreground callbacks return at once and the retry loop ignores
     * overlay visibility.
     */
    public boolean playOutApp = false;
    /**
     * Set in onPrepared and cleared on error and by every restartPull; progress-based stall
     * detection only runs while it is true.
     */
    public boolean playerPrepared;
    /**
     * Counts network failures reported to showNetworkDialog; either dialog button resets it to 0.
     */
    public int retryCount;
    /**
     * Last fraction passed to onProgress, compared with the next one to detect a frozen stream.
     */
    public long lastProgress;
    public boolean stalled;
    public Handler handler;
    public int touchSlop;
    public int liveId;
    public int consumerId;
    public String pullUrl;
    /**
     * URL that last produced advancing progress; when it equals pullUrl, restartPull resumes
     * instead of rebuilding the player.
     */
    public String lastUrl;

    /**
     * Returns null, so clients cannot bind; the service is driven only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Order matters: createFloatWindow assigns playerView and the other views before setupPlayer
     * uses them, and the handler must exist before startRetryTimer posts to it.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        serviceRunning = true;

        backgroundListener = new AppInBackgroundListener();
        backgroundListener.setOnAppInBackgroundListener(new AppInBackgroundListener.OnAppInBackgroundListener() {
            @Override
            public void onEnterBackground(Activity activity) {
                // In out-of-app mode the stream keeps playing and stays visible when the app goes
                // to the background.
                if (playOutApp) {
                    return;
                }

                if (playerView != null) {
                    playerView.onVideoPause();
                }
                hideFloatLayout();
                dismissDialog();
            }

            @Override
            public void onEnterApp() {
                if (playOutApp) {
                    return;
                }

                // Overlay permission can be revoked while the app is away; without it the view is
                // removed and the service stops instead of showing.
                if (!PermissionUtils.canDrawOverlays(FloatingLivePlayService.this)) {
                    removeFloatView();
                    stopSelf();
                    return;
                }

                if (playerView != null) {
                    playerView.startPlayLogic();
                }

                showFloatLayout();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }
        });
        getApplication().registerActivityLifecycleCallbacks(backgroundListener);
        EventBus.getDefault().register(this);
        createFloatWindow();
        setupPlayer();

        handler = new Handler(Looper.getMainLooper());
        // Reads the static field when it runs, so nothing is attached if onDestroy cleared it
        // first; onDestroy also removes this pending runnable with the handler's other callbacks.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrameLayout floatLayout = FloatingLivePlayService.floatLayout;
                if (floatLayout != null) {
                    floatLayout.setOnTouchListener(touchListener);
                }
            }
        }, 1000);

        startRetryTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keep-screen-on hold set in createFloatWindow before the view is detached.
        View view = floatLayout;
        if (view != null) {
            view.setKeepScreenOn(false);
        }

        getApplication().unregisterActivityLifecycleCallbacks(backgroundListener);
        dismissDialog();

        // viewAdded guards removeView, which the window manager rejects for a view that is not
        // attached, e.g. after the close button already removed it.
        if (viewAdded) {
            removeFloatView();
        }

        if (playerView != null) {
            playerView.onVideoPause();
            playerView.releaseListeners();
            playerView.release();
        }

        serviceRunning = false;
        floatLayout = null;

        EventBus.getDefault().unregister(this);

        // The retry runnable reposts itself forever, so this is what ends the loop; without it the
        // runnable would keep running after the service is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public final void hideFloatLayout() {
        floatLayout.setVisibility(View.GONE);
    }

    public final void showFloatLayout() {
        floatLayout.setVisibility(View.VISIBLE);
    }

    public final void removeFloatView() {
        if (windowManager != null && floatLayout != null) {
            // Clearing viewAdded here keeps onDestroy from removing the same view a second time.
            windowManager.removeView(floatLayout);
            viewAdded = false;
        }
    }

    //region 浮层
    public void createFloatWindow() {
        // Any exception is only printed, so fields assigned after the failing step stay null;
        // setupPlayer then returns early when playerView is null.
        try {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Activity currAct = ActivityManagers.getInstance().getTopActivity();

            layoutParams = new WindowManager.LayoutParams();
            // From Android O an overlay must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = PixelFormat.RGBA_8888;
            // A non-focusable window gets no key input, and touches outside it pass through to the
            // windows behind.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Top-left gravity makes x and y absolute pixel offsets, so the drag deltas below can
            // be added to them directly.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                this.statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            }

            // A gesture whose end lies within 2 dp of its start on both axes counts as a tap
            // rather than a drag.
            touchSlop = CommonTools.dpToPxWithContext(this, 2);

            // Places the window flush against the right edge and 232 dp above the bottom, e.g. on
            // a 1080 px wide screen at density 3: x = 1080 - 312 = 768.
            layoutParams.x = getScreenWidth(this) - CommonTools.dpToPxWithContext(this, 104);
            layoutParams.y = getScreenHeight(this) - CommonTools.dpToPxWithContext(this, 232);

            layoutParams.width = CommonTools.dpToPxWithContext(this, 104);
            layoutParams.height = CommonTools.dpToPxWithContext(this, 142);

            // Built with the top activity as context, so the inflated views take that activity's
            // theme.
            floatLayout = new FrameLayout(currAct);
            floatLayout.setKeepScreenOn(true);

            LayoutInflater inflater = LayoutInflater.from(currAct);
            View floatView = inflater.inflate(R.layout.yj_found_live_play_float_layout, null);
            playerView = floatView.findViewById(R.id.anchor_video_view_live);
            touchMask = floatView.findViewById(R.id.anchor_video_view_live_touch_mask);
            videoLayout = floatView.findViewById(R.id.anchor_video_layout);
            closeButton = floatView.findViewById(R.id.iv_close);
            backButton = floatView.findViewById(R.id.back_live_play);
            liveMask = floatView.findViewById(R.id.live_play_mask);
            floatLayout.addView(floatView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // On the first call the view is added; if it is already attached, only its layout
            // params are updated.
            if (! viewAdded) {
                windowManager.addView(floatLayout, layoutParams);
                viewAdded = true;
            } else {
                windowManager.updateViewLayout(floatLayout, layoutParams);
            }

            floatLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // Stored in a field and attached to the root later in onCreate. Returning true
            // consumes ACTION_DOWN, so the listener receives the MOVE and UP events of the same
            // gesture.
            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            dragging = false;
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            dragging = true;

                            float rawX = event.getRawX();
                            float rawY = event.getRawY();

                            // Each delta is truncated to an int while lastRawX keeps the float, so
                            // fractions are dropped per event: a move of 2.7 px adds 2.
                            layoutParams.x += (int) (rawX - lastRawX);
                            layoutParams.y += (int) (rawY - lastRawY);

                            if (floatLayout != null) {
                                windowManager.updateViewLayout(floatLayout, layoutParams);
                            }

                            lastRawX = rawX;
                            lastRawY = rawY;
                            break;

                        case MotionEvent.ACTION_UP:
                            float diffX = event.getRawX();
                            float diffY = event.getRawY();

                            // Compares against the down position, not the last one, so a drag that
                            // ends back near its start still counts as a tap; at density 3
                            // touchSlop is 6 px, so a 5 px move opens the room.
                            if (Math.abs(diffX - downX) < touchSlop && Math.abs(diffY - downY) < touchSlop) {
                                dragging = false;

                                openLiveRoom();
                            } else {
                                dragging = true;
                            }
                            break;
                    }

                    return true;
                }
            };

            // the collapsed back button only moves vertically
            backButton.setOnTouchListener(new View.OnTouchListener() {
                // x is left where shrinkFloat put it, flush with the right edge; a tap opens the
                // live room just like the expanded window.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            dragging = false;
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            dragging = true;

                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            layoutParams.y += (int) (rawY - lastRawY);

                            if (floatLayout != null) {
                                windowManager.updateViewLayout(floatLayout, layoutParams);
                            }

                            lastRawX = rawX;
                            lastRawY = rawY;
                            break;

                        case MotionEvent.ACTION_UP:
                            float diffX = event.getRawX();
                            float diffY = event.getRawY();

                            if (Math.abs(diffX - downX) < touchSlop && Math.abs(diffY - downY) < touchSlop) {
                                dragging = false;

                                openLiveRoom();
                            } else {
                                dragging = true;
                            }
                            break;
                    }

                    return true;
                }
            });

            // Same drag-or-tap handling as the root listener, applied to the mask view over the
            // player.
            touchMask.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            dragging = false;
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            dragging = true;

                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            layoutParams.x += (int) (rawX - lastRawX);
                            layoutParams.y += (int) (rawY - lastRawY);

                            if (floatLayout != null) {
                                windowManager.updateViewLayout(floatLayout, layoutParams);
                            }

                            lastRawX = rawX;
                            lastRawY = rawY;
                            break;

                        case MotionEvent.ACTION_UP:
                            float diffX = event.getRawX();
                            float diffY = event.getRawY();

                            if (Math.abs(diffX - downX) < touchSlop && Math.abs(diffY - downY) < touchSlop) {
                                dragging = false;

                                openLiveRoom();
                            } else {
                                dragging = true;
                            }
                            break;
                    }

                    return true;
                }
            });

            // Drags move the window like the other views, but a tap closes the overlay and stops
            // the service, which leads to onDestroy.
            closeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            dragging = false;
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            downX = event.getRawX();
                            downY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            dragging = true;

                            float rawX = event.getRawX();
                            float rawY = event.getRawY();
                            layoutParams.x += (int) (rawX - lastRawX);
                            layoutParams.y += (int) (rawY - lastRawY);

                            if (floatLayout != null) {
                                windowManager.updateViewLayout(floatLayout, layoutParams);
                            }

                            lastRawX = rawX;
                            lastRawY = rawY;
                            break;

                        case MotionEvent.ACTION_UP:
                            float diffX = event.getRawX();
                            float diffY = event.getRawY();

                            if (Math.abs(diffX - downX) < touchSlop && Math.abs(diffY - downY) < touchSlop) {
                                dragging = false;

                                // removeFloatView clears viewAdded before stopSelf, so onDestroy
                                // skips a second removal.
                                removeFloatView();
                                stopSelf();
                            } else {
                                dragging = true;
                            }
                            break;
                    }

                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full display size in pixels from the context's resources.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Delivered on the main thread because it changes views; type 1 expands, type 2 shrinks, other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFloatingLivePlayMessage(FloatingLiveEventBo eventBo) {
        if (eventBo.getType() == 1) {
            expandFloat();
        } else if (eventBo.getType() == 2) {
            shrinkFloat();
        }
    }

    public final void openLiveRoom() {
        // Uses the ids from the last onStartCommand; both are 0 if the intent lacked them.
        ACTLaunch.getInstance().openLiveDefault(this, liveId, consumerId);
    }

    /**
     * Acts only while expanded, so repeated shrink messages do nothing. Playback is paused and y
     * is kept, so the button appears at the window's current height, flush right: 1080 px screen
     * at density 3 gives x = 1080 - 168 = 912.
     */
    public final void shrinkFloat() {
        try {
            if (expanded) {
                expanded = false;
                videoLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                touchMask.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                // Pausing keeps the hidden player from streaming while only the button is shown.
                playerView.onVideoPause();

                layoutParams.x = getScreenWidth(this) - CommonTools.dpToPxWithContext(this, 56);
                layoutParams.width = CommonTools.dpToPxWithContext(this, 56);
                layoutParams.height = CommonTools.dpToPxWithContext(this, 36);

                windowManager.updateViewLayout(floatLayout, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while collapsed; restores the video views and the 104x142 dp size at the right
     * edge, keeping the current y.
     */
    public final void expandFloat() {
        if (!expanded) {
            expanded = true;

            videoLayout.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.VISIBLE);
            touchMask.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);

            // Resumes or rebuilds the stream paused by shrinkFloat; does nothing when pullUrl is
            // empty.
            restartPull();

            layoutParams.x = getScreenWidth(this) - CommonTools.dpToPxWithContext(this, 104);
            layoutParams.width = CommonTools.dpToPxWithContext(this, 104);
            layoutParams.height = CommonTools.dpToPxWithContext(this, 142);

            windowManager.updateViewLayout(floatLayout, layoutParams);
        }
    }

    /**
     * Created lazily on the first dialog-worthy failure and reused afterwards.
     */
    public YJDialog reloginDialog;

    public final void showNetworkDialog() {
        // While the dialog is showing, further failures are not counted.
        if (reloginDialog != null && reloginDialog.isShowing()) return;

        // only every fourth failure shows the dialog, the others a toast
        if (++retryCount % 4 != 0) {
            CommonTools.showGlobalToastMessage("网络不给力");
            return;
        }

        if (reloginDialog == null) {
            reloginDialog = new YJDialog(this, "网络连接异常，请重新连接", "确认", "取消")
                    .setStyle(YJDialog.Style.Style2)
                    .setClickListener(
                            new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    retryCount = 0;
                                    YjLog.appInfoLog("FloatingLivePlayService", "PULL 网络异常手动拉流startPlayLogic");
                                    restartPull();
                                }

                                @Override
                                public void onCancelClick() {
                                    retryCount = 0;
                                }
                            }
                    ).setStyle(YJDialog.Style.Style2);

            // The service has no activity window, so the dialog needs an overlay window type,
            // chosen by API level as for the float window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (reloginDialog.getWindow() != null) {
                    reloginDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            } else {
                if (reloginDialog.getWindow() != null) {
                    reloginDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }

        reloginDialog.show();
    }

    public final void dismissDialog() {
        if (reloginDialog != null) {
            reloginDialog.dismiss();
        }
    }
    //endregion

    public final void setupPlayer() {
        GSYVideoType.setShowType(4);
        LivePlayUtils.applyPlayerOptions();

        // The player options above are applied even when the view is missing.
        if (playerView == null) return;

        // These callbacks feed the stall flag that the retry loop acts on.
        playerView.setOnPlayListener(new LivePlayerView.OnPlayListener() {
            @Override
            public void onVideoSize(int w, int h) {
                // Zero sizes are skipped so the division never sees a zero width; the views below
                // switch to the video either way.
                if (w > 0 && h > 0) {
                    float ratio = (float) h / w;

                    if (ratio != videoRatio) {
                        videoRatio = ratio;
                    }
                }

                liveMask.setVisibility(View.GONE);
                touchMask.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayError2() {
                // Both branches mark the stream stalled so the loop retries it; only a lost
                // network also reports to showNetworkDialog.
                playerView.onVideoPause();
                playerPrepared = false;

                if (! NetworkUtils.isConnected()) {
                    showNetworkDialog();
                    markStalled();
                } else {
                    markStalled();
                }
            }

            @Override
            public void onProgress(long fraction, long playingBufferedDuration, long currentDuration, long totalDuration) {
                // an unchanged progress value while prepared means the stream stalled
                if (fraction != 0 && playerPrepared && lastProgress != fraction) {
                    // Progress moved, so this URL is known to play and later pulls can resume it.
                    // Example: 10 then 12 clears the flag, 12 then 12 pauses and marks stalled,
                    // and a 0 fraction or unprepared player does neither.
                    lastUrl = pullUrl;

                    clearStalled();
                } else if (fraction != 0 && playerPrepared && lastProgress == fraction) {
                    playerView.onVideoPause();

                    markStalled();
                }

                // Updated on every call, including unprepared or zero reports, so the next
                // comparison uses the latest value.
                lastProgress = fraction;
            }

            @Override
            public void onPrepared() {
                playerPrepared = true;

                playerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 2000);


            }

            @Override
            public void onAudioGain() {
                playerView.startPlayLogic();
            }
        });
    }

    /**
     * Only records the state; the retry loop in startRetryTimer does the re-pull.
     */
    public final void markStalled() {
        stalled = true;
    }

    public final void clearStalled() {
        stalled = false;
    }

    /**
     * May run several times; each non-null intent overwrites the ids, URL and mode, while a null
     * intent keeps the previous values.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            liveId = intent.getIntExtra("liveId", 0);
            consumerId = intent.getIntExtra("consumerId", 0);
            pullUrl = intent.getStringExtra("pullUrl");
            playOutApp = intent.getBooleanExtra("isPlayOutApp", false);
        }

        YjLog.appInfoLog("FloatingLivePlayService", "PULL 进入直播间拉流startPlayLogic");
        // Runs on every start; with the same URL that already played this only resumes, otherwise
        // the player is rebuilt.
        restartPull();
        return super.onStartCommand(intent, flags, startId);
    }

    // re-pulls the stream every 5 seconds while it is stalled
    public final void startRetryTimer() {
        // Both branches repost with the same 5000 ms delay, so the loop runs until onDestroy
        // clears the handler. It pulls only when stalled and the overlay is visible, absent, or
        // out-of-app mode is on, so a hidden overlay in the background is not re-pulled.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (stalled && (playOutApp || floatLayout == null || floatLayout.getVisibility() == View.VISIBLE)) {
                    YjLog.appInfoLog("FloatingLivePlayService", "PULL 异常5秒拉流 startPlayLogic" + (stalled ? "网路异常" : "主播推流异常"));
                    restartPull();
                    handler.postDelayed(this, 5000);
                } else {
                    handler.postDelayed(this, 5000);
                }
            }
        };

        // On a fresh instance stalled starts false, so the call from onCreate skips this immediate
        // pull.
        if (stalled) {
            YjLog.appInfoLog("FloatingLivePlayService", "PULL 异常立即拉流 startPlayLogic" + (stalled ? "网路异常" : "主播推流异常"));
            restartPull();
        }
        handler.postDelayed(runnable, 5000);
    }

    public final void restartPull() {
        // With no URL yet, e.g. before the first onStartCommand, nothing is pulled.
        if (TextUtils.isEmpty(pullUrl)) return;

        playerPrepared = false;
        YjLog.appInfoLog("FloatingLivePlayService", "开始重新拉流");

        if (playerView != null) {
            // lastUrl is empty until progress has advanced once, so the first pull always takes
            // the full reset path.
            if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(pullUrl)) {
                playerView.startPlayLogic();
                YjLog.appInfoLog("FloatingLivePlayService", "PULL startPlayLogic");
            } else {
                // The old stream is paused, released and reset before setUp so that only the new
                // URL plays; setStartAfterPrepared is set first so playback begins once it is
                // prepared.
                playerView.onVideoPause();
                playerView.release();
                playerView.setStartAfterPrepared(true);
                playerView.onVideoReset();
                playerView.setUp(pullUrl, false, "");
                playerView.startPlayLogic();
                YjLog.appInfoLog("FloatingLivePlayService", "PULL RESET startPlayLogic");
            }
        }
    }
}
