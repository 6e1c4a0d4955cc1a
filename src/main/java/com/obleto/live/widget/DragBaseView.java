/*
 * Lets a view be dragged around its parent by moving the left and top margins of its
 * MarginLayoutParams, keeping it inside a bounds rectangle. onInterceptTouchEvent records where a
 * gesture starts and takes it over once the finger moves past the touch slop. The touch listener
 * installed by bindViewHolder then moves the view on each move and up event and reports the new
 * position to the paster listener. The two share lastRawX/lastRawY, so that listener only works
 * after bindViewHolder has run. Subclasses supply getCurrentSize, which the clamping uses.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.log.YjLog;

public abstract class DragBaseView extends YJBaseItemView {
    public LiveEditPasterView.OnPasterListener pasterListener;
    public View.OnTouchListener touchListener;

    public int touchSlop;

    /**
     * Left and top bounds start at 0; bindViewHolder sets right and bottom to the screen size.
     */
    public int leftBound;
    public int topBound;
    public int rightBound;
    public int bottomBound;

    public MarginLayoutParams marginParams;

    /**
     * Raw screen coordinates of the last handled event, shared between onInterceptTouchEvent,
     * which seeds them on down, and the touch listener, which moves them forward after each step.
     */
    public float lastRawX = 0;
    public float lastRawY = 0;

    public DragBaseView(@NonNull Context context) {
        super(context);
    }

    public DragBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        touchSlop = CommonTools.dpToPxWithContext(context, 2);
        // The platform's scaled slop replaces the value from the line above; onInterceptTouchEvent
        // compares finger movement against it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // These overwrite anything setBounds set earlier, so custom right and bottom bounds must
        // be set after bindViewHolder.
        rightBound = PhoneUtils.getScreenWidth(context);
        bottomBound = PhoneUtils.getScreenHeight(context);

        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("DragBaseView", event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stops ancestors from intercepting the rest of this gesture, for example
                        // a scrolling parent.
                        requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float curRawX = event.getRawX();
                        float curRawY = event.getRawY();
                        // Assumes the parent gives MarginLayoutParams; any other type makes this
                        // cast throw.
                        marginParams = (MarginLayoutParams) getLayoutParams();
                        // Moves the view by the finger's movement since the last event. Example:
                        // leftBound 0, rightBound 1080, width 200, leftMargin 850, finger +100 →
                        // 950, then 950+200 > 1080 clamps it to 880.
                        marginParams.leftMargin += (int) (curRawX - lastRawX);
                        if (marginParams.leftMargin < leftBound) {
                            marginParams.leftMargin = leftBound;
                        }
                        int viewWidth = getCurrentSize().x;
                        // The right clamp runs after the left one, so if the view is wider than
                        // the bounds, leftMargin ends below leftBound.
                        if (marginParams.leftMargin + viewWidth > rightBound) {
                            marginParams.leftMargin = rightBound - viewWidth;
                        }
                        int viewHeight = getCurrentSize().y;
                        marginParams.topMargin += (int) (curRawY - lastRawY);
                        if (marginParams.topMargin < topBound) {
                            marginParams.topMargin = topBound;
                        }
                        if (marginParams.topMargin + viewHeight > bottomBound) {
                            marginParams.topMargin = bottomBound - viewHeight;
                        }
                        setLayoutParams(marginParams);
                        if (pasterListener != null) {
                            // Reports the new margins with false while the drag is still going;
                            // the up branch passes true.
                            pasterListener.onPasterChanged(null, false, marginParams.leftMargin, marginParams.topMargin);
                        }
                        lastRawX = curRawX;
                        lastRawY = curRawY;
                        break;
                    // Applies the same movement and clamping as a move, so the last bit of finger
                    // travel before lift-off isn't lost.
                    case MotionEvent.ACTION_UP:
                        curRawX = event.getRawX();
                        curRawY = event.getRawY();
                        marginParams = (MarginLayoutParams) getLayoutParams();
                        marginParams.leftMargin += (int) (curRawX - lastRawX);
                        if (marginParams.leftMargin < leftBound) {
                            marginParams.leftMargin = leftBound;
                        }
                        viewWidth = getCurrentSize().x;
                        if (marginParams.leftMargin + viewWidth > rightBound) {
                            marginParams.leftMargin = rightBound - viewWidth;
                        }
                        viewHeight = getCurrentSize().y;
                        marginParams.topMargin += (int) (curRawY - lastRawY);
                        if (marginParams.topMargin < topBound) {
                            marginParams.topMargin = topBound;
                        }
                        if (marginParams.topMargin + viewHeight > bottomBound) {
                            marginParams.topMargin = bottomBound - viewHeight;
                        }
                        setLayoutParams(marginParams);
                        if (pasterListener != null) {
                            pasterListener.onPasterChanged(null, true, marginParams.leftMargin, marginParams.topMargin);
                        }
                        lastRawX = curRawX;
                        lastRawY = curRawY;
                        break;
                    default:
                        break;
                }
                // Consumes every event, including the ones the switch ignores, so they never reach
                // views below.
                return true;
            }
        };

        setOnTouchListener(touchListener);
    }

    /**
     * Sets the margins exactly as given: no clamping to the bounds and no listener call.
     */
    public void moveTo(int x, int y) {
        marginParams = (MarginLayoutParams) getLayoutParams();
        marginParams.leftMargin = x;
        marginParams.topMargin = y;
        setLayoutParams(marginParams);
    }

    public abstract Point getCurrentSize();

    /**
     * Returns margins relative to the parent, not screen coordinates.
     */
    public Point getCurrentLocation() {
        marginParams = (MarginLayoutParams) getLayoutParams();
        return new Point(marginParams.leftMargin, marginParams.topMargin);
    }

    /**
     * Arguments come in top, bottom, left, right order, not left, top, right, bottom.
     */
    public void setBounds(int top, int bottom, int left, int right) {
        topBound = top;
        bottomBound = bottom;
        rightBound = right;
        leftBound = left;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptTouchEvent;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Seeds the shared start point; the listener's move handling measures from here.
                lastRawX = ev.getRawX();
                lastRawY = ev.getRawY();
                interceptTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // take over the gesture once it moves past the touch slop
                float offsetX = ev.getRawX() - lastRawX;
                float offsetY = ev.getRawY() - lastRawY;
                if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                    // Once this returns true, the rest of the gesture goes to this view's touch
                    // listener instead of its children.
                    interceptTouchEvent = true;
                } else {
                    interceptTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            default:
                // Up and all other actions leave the event to the children, so a tap that never
                // passed the slop still reaches them.
                interceptTouchEvent = false;
                break;
        }
        return interceptTouchEvent;
    }

    public void setOnPasterListener(LiveEditPasterView.OnPasterListener listener) {
        this.pasterListener = listener;
    }
}
