/*
 * Shows a guide overlay with a looping Lottie hint, which the user dismisses with a leftward swipe
 * or a tap on the root view. Dismissing hides the overlay and stops the animation. It then records
 * in preferences that the guide was shown, runs the optional hide listener, and advances
 * LiveGuideController to its next step. bindViewHolder must run before any touch, because it finds
 * the views, computes the thresholds and installs the touch listener.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.live.utils.LiveGuideController;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

public class LiveDataBoardGuideView extends YJBaseItemView {
    private LottieAnimationView moveAnim;
    private Action hideListener;
    private View rootView;
    private float downX;
    private float downY;
    private int swipeThreshold;
    private View.OnTouchListener touchListener;
    private int touchSlop;

    public LiveDataBoardGuideView(@NonNull Context context) {
        super(context);
    }

    public LiveDataBoardGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveDataBoardGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any exception from the hide listener is caught and printed, so notifyNextStep still runs
     * after it.
     */
    private void dismiss(){
        rootView.setVisibility(GONE);
        if (moveAnim.isAnimating()){
            moveAnim.pauseAnimation();
            moveAnim.cancelAnimation();
        }
        YJPersonalizedPreference.getInstance().setFoundShowLiveDataBoardGuide();
        if (hideListener != null){
            try {
                hideListener.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        LiveGuideController.notifyNextStep();
    }

    @Override
    public void bindViewHolder(GenericViewHolder gvHolder) {
        this.rootView = gvHolder.findRawView(R.id.root_view);
        moveAnim = (LottieAnimationView) gvHolder.findRawView(R.id.lot_move);
        CommonTools.setClickListener(rootView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });
        // The swipe threshold is 80 dp in pixels, so it scales with screen density. touchSlop is
        // the platform's tolerance for movement that still counts as a tap.
        swipeThreshold = CommonTools.dpToPxWithContext(context, 80);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("LiveDataBoardGuideView", event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Raw coordinates are used, so the gesture is measured on screen. For
                        // example, with a 240 px threshold, down at x 500 and up at x 250 gives
                        // 250 > 240, which dismisses. A rightward or vertical move beyond the slop
                        // does nothing.
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        // dismiss on a leftward swipe or a tap
                        if ((downX - upX) > swipeThreshold
                                || (Math.abs(downX - upX) < touchSlop && Math.abs(downY - upY) < touchSlop)){
                            dismiss();
                        }
                        break;
                }
                // Consuming every event, DOWN included, is what makes the later UP arrive at this
                // listener.
                return true;
            }
        };
        rootView.setOnTouchListener(touchListener);
        moveAnim.setImageAssetsFolder("images/");
        moveAnim.setAnimation("left_move_live_data.json");
        // The hint loops until dismiss cancels it.
        moveAnim.setRepeatCount(LottieDrawable.INFINITE);
        moveAnim.playAnimation();
    }

    /**
     * The listener runs once per dismiss and may be null.
     */
    public void setGuideHideListener(Action hideListener){
        this.hideListener = hideListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.m_found_live_data_board_guide;
    }
}
