/*
 * Shows a one-time guide overlay that plays a Lottie animation and hides itself after a rightward
 * swipe longer than 80dp or a tap. Hiding stops the animation, records in preferences that the
 * guide was seen, runs the action from setGuideHideListener, and then calls
 * LiveGuideController.notifyNextStep. bindViewHolder fetches the views from the layout given by
 * getLayoutRes and installs the touch handling.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.live.utils.LiveGuideController;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * 清屏操作引导view
 **/
public class ClearScreenGuideView extends YJBaseItemView {
    private LottieAnimationView moveAnimationView;

    private Action guideHideAction;

    private View.OnTouchListener touchListener;

    /**
     * Raw screen coordinates recorded on ACTION_DOWN and compared on ACTION_UP.
     */
    private float touchDownX,touchDownY;

    /**
     * maxSwipeDistance is 80dp in pixels; touchSlop is the system distance under which movement
     * counts as a tap.
     */
    private int maxSwipeDistance,touchSlop;

    private View rootView;

    public ClearScreenGuideView(@NonNull Context context) {
        super(context);
    }

    public ClearScreenGuideView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public ClearScreenGuideView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }
    private void hideGuide(){
        setVisibility(GONE);
        if(moveAnimationView.isAnimating()){
            moveAnimationView.pauseAnimation();
            moveAnimationView.cancelAnimation();
        }
        YJPersonalizedPreference.getInstance().setFoundCleanScreenGuide();
        if(guideHideAction!=null){
            // Action.run declares Throwable, so it is caught here; a failing action is printed and
            // does not stop notifyNextStep below.
            try {
                guideHideAction.run();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        LiveGuideController.notifyNextStep();
    }

    @Override
    public int getLayoutRes(){
        return R.layout.m_found_live_clear_screen_guide;
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder){
        rootView=viewHolder.findRawView(R.id.root_view);
        moveAnimationView = (LottieAnimationView) viewHolder.findRawView(R.id.lot_move);

        CommonTools.setClickListener(rootView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });

        maxSwipeDistance=CommonTools.dpToPxWithContext(context,80);
        touchSlop= ViewConfiguration.get(context).getScaledTouchSlop();
        touchListener=new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("ClearScreenGuideView", event.toString());
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getRawX();
                        touchDownY = event.getRawY();
                        // Stops parent views from taking over the gesture between down and up.
                        requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        float curX=event.getRawX();
                        float curY=event.getRawY();
                        // && binds tighter than ||, so this hides on a rightward move past
                        // maxSwipeDistance, or when both axes stay within touchSlop (a tap). At
                        // density 3, 80dp is 240px: a 300px move to the right hides the guide, but
                        // a 300px move to the left does not.
                        if(curX-touchDownX>maxSwipeDistance || Math.abs(touchDownX-curX)<touchSlop && Math.abs(touchDownY-curY)<touchSlop){
                            hideGuide();
                        }
                        break;
                }
                // Returning true consumes every event, so nothing beneath the overlay receives
                // touches while it is shown.
                return true;
            }
        };

        rootView.setOnTouchListener(touchListener);
        moveAnimationView.playAnimation();
    }

    /**
     * 设置引导消失监听
     * @param action
     */
    public void setGuideHideListener(Action action){
        this.guideHideAction=action;
    }
}
