/*
 * Shows an overlay in a live feed that prompts the user to swipe up or down, in one of two modes.
 * bindViewHolder finds the child views, starts the Lottie animation and installs a touch listener
 * that dismisses the guide on a long vertical swipe or a tap in place. showGuide picks mode 1, the
 * first-time guide shown at once, or mode 2, a titled recommendation guide revealed after 3 s and
 * closed after 6 s through the given Handler. hideGuide records the dismissal for the current
 * mode, runs the hide listener and advances LiveGuideController. The child-view fields are null
 * until bindViewHolder has run.
 */
package com.obleto.live.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.live.utils.LiveGuideController;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class UpDownGuideView extends YJBaseItemView {

    public View rootView;
    public ImageView fingerImage, rectImage;
    public LottieAnimationView moveAnimation;
    public View firstMoveView;
    public View youMayLikeView;
    public TextView titleText;
    public ImageView recommendImage;
    public View.OnTouchListener touchListener;
    //引导类型：1 首次引导，2 可能喜欢引导
    public int guideMode;
    /**
     * Optional callback run on dismissal; its exceptions are caught and printed, so
     * LiveGuideController still advances.
     */
    public Action guideHideListener;

    public float downX; //按下时X坐标
    public float downY;
    public int moveThreshold; //手指滑动阈值80dp
    public int touchSlop; //最小的滑动判定值
    public String guideText;

    public UpDownGuideView(@NonNull Context context) {
        super(context);
    }

    public UpDownGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.m_found_live_up_down_guide;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        rootView = holder.findRawView(R.id.root_view);
        firstMoveView = holder.findRawView(R.id.lot_move_first);
        youMayLikeView = holder.findRawView(R.id.lot_move_you_maybe_like);
        titleText = (TextView) holder.findRawView(R.id.tv_recommend_live_title);
        recommendImage = (ImageView) holder.findRawView(R.id.iv_recommend);
        moveAnimation = (LottieAnimationView) holder.findRawView(R.id.lot_move);
        fingerImage = findViewById(R.id.iv_finger);
        rectImage = findViewById(R.id.iv_rect);
        // Empty click handler; the touch listener installed below does the actual dismissal
        // handling.
        CommonTools.setClickListener(rootView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 忽略点击
            }
        });
        // Both thresholds are in pixels: 80 dp scaled for this device, and the system touch slop.
        moveThreshold = CommonTools.dpToPxWithContext(context, 80);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("UpDownGuideView", event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        // Asks parents not to intercept the gesture, so a vertical swipe reaches
                        // ACTION_UP here instead of being taken by a scrolling parent.
                        requestDisallowInterceptTouchEvent(true);
                        break;
                    // The decision is made on release only. With a threshold of 240 px, a 300 px
                    // vertical move dismisses; a move under the touch slop on both axes counts as
                    // a tap and dismisses; anything in between leaves the guide shown.
                    case MotionEvent.ACTION_UP:
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        //移动距离大于80算作上下滑动了
                        if (Math.abs(upY - downY) > moveThreshold) {
                            hideGuide();
                        } else if (Math.abs(downX - upX) < touchSlop && Math.abs(downY - upY) < touchSlop) {
                            //原地点击
                            hideGuide();
                        }
                        break;
                }
                // Returns true for every action, so touches on the overlay are consumed here
                // rather than passed on.
                return true;
            }
        };
        rootView.setOnTouchListener(touchListener);
        moveAnimation.playAnimation();
    }

    /**
     * Slides the finger image 80 dp upward over one second and holds it there. 500 ms after the
     * animation ends, it starts a new one from the original position, so each run schedules the
     * next.
     */
    public void startMoveAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -CommonTools.dpToPx(80));
        long duration = 1000;
        translateAnimation.setDuration(duration);
        // Fill-after keeps the finger at the top during the 500 ms pause instead of snapping back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                YjLog.appInfoLog("UpDownGuideView", "onAnimationEnd");
                fingerImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMoveAnimation();
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fingerImage.startAnimation(translateAnimation);
    }

    /**
     * Hides the overlay first. In mode 1 it stops the Lottie animation if it is running and marks
     * the first-time guide as done; in mode 2 it stores the current time, which showGuide later
     * checks to fall back to mode 1 for the rest of that day.
     */
    public final void hideGuide() {
        this.setVisibility(GONE);
        //第一次引导，有动画，需要停掉，并且记录下来
        if (guideMode == 1) {
            if (moveAnimation.isAnimating()) {
                moveAnimation.pauseAnimation();
                moveAnimation.cancelAnimation();
            }
            YJPersonalizedPreference.getInstance().setFoundUpDownGuide();
        } else if (guideMode == 2) {
            YJPersonalizedPreference.getInstance().setLastYouMayLikeLiveGuideShowTime(System.currentTimeMillis());
        }
        try {
            if (guideHideListener != null) {
                guideHideListener.run();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs after the listener, whether or not the listener succeeded, so the controller always
        // moves to the next guide step.
        LiveGuideController.notifyNextStep();
    }

    /**
     * For example, a non-empty text with no mode 2 guide shown today selects mode 2; the same text
     * after a dismissal earlier that day selects mode 1.
     */
    public void showGuide(Handler handler, boolean forceDefaultGuide, String text) {
        guideText = text;
        //强制默认引导、无文案或当天已展示过时，走首次引导
        if (forceDefaultGuide || StringUtils.isNullOrEmpty(text)
                || DateUtils.isSameDayOfMillis(System.currentTimeMillis(), YJPersonalizedPreference.getInstance().getLastYouMayLikeLiveGuideShowTime())) {
            youMayLikeView.setVisibility(View.GONE);
            firstMoveView.setVisibility(View.VISIBLE);
            guideMode = 1;
        } else {
            // Mode 2 starts hidden; the first posted runnable reveals the recommendation layout
            // after 3000 ms and starts the finger loop.
            setVisibility(GONE);
            firstMoveView.setVisibility(View.GONE);
            guideMode = 2;
            titleText.setText(text);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    youMayLikeView.setVisibility(View.VISIBLE);
                    setVisibility(VISIBLE);
                    startMoveAnimation();
                }
            }, 3000);

            //6s后消失
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs 3 s after the reveal; the visibility check avoids recording a
                    // second dismissal if the user has already closed the guide.
                    if (getVisibility() == VISIBLE) {
                        hideGuide();
                    }
                }
            }, 6000);
        }
    }

    public void setGuideHideListener(Action guideHideListener) {
        this.guideHideListener = guideHideListener;
    }
}
