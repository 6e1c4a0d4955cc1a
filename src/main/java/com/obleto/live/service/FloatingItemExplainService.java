/*
 * A started service that floats a small video card over other apps in a system overlay window and
 * lets the user drag it, tap it or close it. onCreate registers for app lifecycle callbacks and
 * EventBus, then builds and attaches the window through initWindow. onStartCommand reads the live
 * and video extras and starts playback in the player that initWindow set up, so window setup must
 * come first. One touch listener on the card and its buttons tells taps from drags. EventBus
 * messages switch the card between an expanded player and a collapsed button. Moving to the
 * background hides it and returning shows it again.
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
import android.util.DisplayMetrics;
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

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.live.listener.AppInBackgroundListener;
import com.obleto.live.utils.PermissionUtils;
import com.obleto.live.view.ItemExplainVodPlayerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingItemExplainService extends Service {

    /**
     * Static join point handed to TryCatchAspect when initWindow catches an exception; it is built
     * once in the static initializer.
     */
    public static JoinPoint.StaticPart catchPoint;

    /**
     * Static, so it is shared by every instance; onDestroy sets it to null, and the null checks
     * elsewhere rely on that.
     */
    public static FrameLayout floatLayout;
    public TextView backLiveButton;
    public TextView backLiveInnerView;
    public ImageView closeView;
    public ViewGroup cardContainer;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Stays -1 when the platform has no status_bar_height dimension.
     */
    public int statusBarHeight = -1;
    /**
     * Down coordinates are fixed for the whole gesture and used for the tap test; the last
     * coordinates advance with each move and give the drag deltas.
     */
    public float downRawX = 0.0F;
    public float downRawY = 0.0F;
    public float lastRawX = 0.0F;
    public float lastRawY = 0.0F;
    public boolean moved = false;
    /**
     * Largest finger travel, in pixels on each axis, that still counts as a tap.
     */
    public int touchSlop;
    public View.OnTouchListener touchListener;
    public Handler handler;
    public YJDialog dialog;

    /**
     * True while floatLayout is added to the window manager; it picks add versus update in
     * initWindow and guards removal in onDestroy.
     */
    public boolean attached = false;
    /**
     * Starts expanded because initWindow lays out the full card size.
     */
    public boolean expanded = true;
    /**
     * Static flag that is true from onCreate until onDestroy.
     */
    public static boolean running;
    public ItemExplainVodPlayerView playerView;
    public AppInBackgroundListener backgroundListener;
    public int liveId;
    public int consumerId;
    public String itemExplainUrl;

    static {
        initCatchPoint();
    }

    /**
     * Builds the catch-clause signature that TryCatchAspect receives for the Exception caught in
     * initWindow.
     */
    public static void initCatchPoint() {
        Factory factory = new Factory("FloatingItemExplainService.java", FloatingItemExplainService.class);
        catchPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.live.service.FloatingItemExplainService", "java.lang.Exception",
                        "e"), 209);
    }

    public void initWindow() {
        try {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input stays with the app underneath, and touches outside the
            // card go to the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With top-left gravity, x and y are pixel offsets from the top-left corner of the
            // screen.
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            int resourceId = getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            touchSlop = CommonTools.dpToPxWithContext(this, 2);
            // Puts the card against the right edge, 255 dp above the bottom. For example, a
            // 1080x2340 screen at 3 px per dp gives x = 1080 - 312 = 768 and y = 2340 - 765 =
            // 1575, with a 312x495 card.
            layoutParams.x = getScreenWidth(this) - CommonTools.dpToPxWithContext(this, 104);
            layoutParams.y = getScreenHeight(this) - CommonTools.dpToPxWithContext(this, 255);
            layoutParams.width = CommonTools.dpToPxWithContext(this, 104);
            layoutParams.height = CommonTools.dpToPxWithContext(this, 165);
            floatLayout = new FrameLayout(this);
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.yj_found_live_float_layout_item_explain, null);
            cardContainer = view.findViewById(R.id.card_container);
            closeView = view.findViewById(R.id.iv_close);
            backLiveButton = view.findViewById(R.id.back_live_play);
            backLiveInnerView = view.findViewById(R.id.tv_back_live_inner);
            // Passes in the current player, which is null on the first call, and keeps the view
            // that is returned; loadVideo and the pause and resume calls all use this reference.
            playerView = ItemExplainVodPlayerView.attachFloatMode(playerView, cardContainer);
            floatLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
            // Adding a view that is already attached would throw, so a second pass only updates
            // the layout.
            if (!attached) {
                windowManager.addView(floatLayout, layoutParams);
                attached = true;
            } else {
                windowManager.updateViewLayout(floatLayout, layoutParams);
            }
            floatLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            moved = false;
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            downRawX = event.getRawX();
                            downRawY = event.getRawY();
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            moved = true;
                            float moveRawX = event.getRawX();
                            float moveRawY = event.getRawY();
                            float deltaX = moveRawX - lastRawX;
                            float deltaY = moveRawY - lastRawY;
                            // Each move shifts the window by the finger's movement since the
                            // previous event, truncated to whole pixels; lastRaw is then advanced
                            // so the deltas do not add up.
                            layoutParams.x += (int) deltaX;
                            layoutParams.y += (int) deltaY;
                            if (floatLayout != null) {
                                windowManager.updateViewLayout(floatLayout, layoutParams);
                            }
                            lastRawX = moveRawX;
                            lastRawY = moveRawY;
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            float upRawX = event.getRawX();
                            float upRawY = event.getRawY();
                            // Counts as a tap only if the finger ends within touchSlop of where it
                            // went down on both axes. At 6 px, down at (500,800) and up at
                            // (503,802) is a tap, while up at (510,800) is a drag and triggers
                            // nothing.
                            if (Math.abs(upRawX - downRawX) < touchSlop
                                    && Math.abs(upRawY - downRawY) < touchSlop) {
                                moved = false;
                                // The listener is shared, so the view that was touched decides the
                                // action. Tapping the card opens the live room and keeps the card.
                                // The close icon removes the card and stops the service. Either
                                // back-to-live view does both and then opens the live room.
                                if (view == floatLayout) {
                                    launchLiveRoom(true);
                                } else if (view.getId() == R.id.iv_close) {
                                    removeFloatView();
                                    stopSelf();
                                } else if (view.getId() == R.id.tv_back_live_inner ||
                                        view.getId() == R.id.back_live_play) {
                                    removeFloatView();
                                    stopSelf();
                                    launchLiveRoom(false);
                                }
                            } else {
                                moved = true;
                            }
                            break;
                        }
                    }
                    // Returning true consumes every event, so a drag that starts on a child view
                    // also moves the window and no click listeners run.
                    return true;
                }
            };
            floatLayout.setOnTouchListener(touchListener);
            closeView.setOnTouchListener(touchListener);
            backLiveInnerView.setOnTouchListener(touchListener);
            backLiveButton.setOnTouchListener(touchListener);
        } catch (Exception e) {
            // Errors during window setup are reported to the aspect and printed rather than
            // thrown, so onCreate continues; the fields set after the failure point may then stay
            // null.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint, this, null, e));
            e.printStackTrace();
        }
    }

    /**
     * Pauses playback first, then detaches the window; attached is cleared so that onDestroy does
     * not remove it a second time.
     */
    public final void removeFloatView() {
        if (playerView != null) {
            playerView.onPause();
        }
        if ((windowManager != null) && (floatLayout != null)) {
            windowManager.removeView(floatLayout);
            attached = false;
        }
    }

    /**
     * Does nothing if already collapsed. Otherwise it hides the card and close icon, shows the
     * back button, and shrinks the window to 56x36 dp at the right edge while keeping its current
     * y.
     */
    public final void collapseFloat() {
        if (expanded) {
            expanded = false;
            cardContainer.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            backLiveButton.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
                playerView.onPause();
            }
            layoutParams.x =
                    getScreenWidth(FloatingItemExplainService.this) - CommonTools
                            .dpToPxWithContext(FloatingItemExplainService.this, 56);
            layoutParams.width = CommonTools.dpToPxWithContext(FloatingItemExplainService.this, 56);
            layoutParams.height = CommonTools.dpToPxWithContext(FloatingItemExplainService.this, 36);
            // The new size and position only take effect once they are pushed to the window
            // manager.
            windowManager.updateViewLayout(floatLayout, layoutParams);
        }
    }

    /**
     * Changes only visibility; the window stays attached and keeps its position.
     */
    public final void showFloatView() {
        floatLayout.setVisibility(View.VISIBLE);
    }

    public final void hideFloatLayout() {
        floatLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses collapseFloat: restores the 104x165 dp card at the right edge, shows the player
     * again and resumes it; a repeated call does nothing.
     */
    public final void expandFloat() {
        if (!expanded) {
            expanded = true;
            cardContainer.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            backLiveButton.setVisibility(View.GONE);
            if (playerView != null) {
                playerView.setVisibility(View.VISIBLE);
                playerView.resumePlay();
            }
            layoutParams.x =
                    getScreenWidth(FloatingItemExplainService.this) - CommonTools
                            .dpToPxWithContext(FloatingItemExplainService.this, 104);
            layoutParams.width = CommonTools.dpToPxWithContext(FloatingItemExplainService.this, 104);
            layoutParams.height = CommonTools.dpToPxWithContext(FloatingItemExplainService.this, 165);
            windowManager.updateViewLayout(floatLayout, layoutParams);
        }
    }

    /**
     * Sets the URL that onStartCommand read, which may be null if no extra was sent. Playback
     * starts from a posted runnable so that it runs after the calls already queued for the view.
     */
    public final void loadVideo() {
        if (playerView != null) {
            playerView.setVideoUrl(itemExplainUrl);
            playerView.setFromPage(3);
            playerView.post(new Runnable() {
                @Override
                public void run() {
                    playerView.resumePlay();
                }
            });
        }
    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any setup so other code can see that the service exists even if initWindow
        // fails.
        running = true;
        backgroundListener = new AppInBackgroundListener();
        backgroundListener.setOnAppInBackgroundListener(new AppInBackgroundListener.OnAppInBackgroundListener() {
            @Override
            public void onEnterBackground(Activity activity) {
                if (playerView != null) {
                    playerView.onPause();
                }
                hideFloatLayout();
                dismissDialog();
            }

            @Override
            public void onEnterApp() {
                // If overlay permission was revoked while the app was away, the window is torn
                // down and the service stops instead of being shown again.
                if (!PermissionUtils.canDrawOverlays(FloatingItemExplainService.this)) {
                    removeFloatView();
                    stopSelf();
                    return;
                }
                if (playerView != null) {
                    playerView.resumePlay();
                }
                showFloatView();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }
        });
        // Registered on the Application so that activity changes in every screen reach the
        // background listener; onDestroy unregisters it.
        getApplication().registerActivityLifecycleCallbacks(backgroundListener);
        EventBus.getDefault().register(this);
        // The window and player must exist before onStartCommand runs loadVideo.
        initWindow();
        handler = new Handler(Looper.getMainLooper());
        // Applies the same touch listener to floatLayout again one second after creation;
        // onDestroy removes the pending runnable if the service ends first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (floatLayout != null) {
                    floatLayout.setOnTouchListener(touchListener);
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first so that a late lifecycle callback cannot touch views after they are
        // removed.
        getApplication().unregisterActivityLifecycleCallbacks(backgroundListener);
        if (attached) {
            removeFloatView();
        }
        // Clears the shared static view so that no instance keeps a removed window.
        floatLayout = null;
        running = false;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivered on the main thread because it changes views. Type 1 expands the card, type 2
     * collapses it, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFloatingLivePlayMessage(FloatingLiveEventBo bo) {
        if (bo.getType() == 1) {
            expandFloat();
        } else if (bo.getType() == 2) {
            collapseFloat();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the previous ids and URL in place; a missing int extra becomes 0.
        if (intent != null) {
            liveId = intent.getIntExtra("liveId", 0);
            consumerId = intent.getIntExtra("consumerId", 0);
            itemExplainUrl = intent.getStringExtra("itemExplainUrl");
        }
        // 加载视频
        loadVideo();
        // Returns the result of the base Service implementation, which decides whether the system
        // restarts the service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Opens the live room for the stored liveId and consumerId. smoothVideo is true for a tap on
     * the card and false for the back-to-live views.
     */
    public final void launchLiveRoom(boolean smoothVideo) {
        ACTLaunch.getInstance().openLiveAnchorPlay(this, liveId, consumerId, smoothVideo);
    }

    /**
     * Both sizes come from the resources' display metrics, in pixels, and are used to anchor the
     * card to the right edge and near the bottom.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Does nothing if no dialog has been set.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
