/*
 * An abstract draggable sticker view that is positioned inside a container by its left and top
 * margins, with subclasses supplying its size and data through getCurrentSize and
 * getCurrentPasterInfo. applyPasterInfo places it from dp coordinates shifted up by closeSize, and
 * getCurrentLocation adds closeSize back. bindViewHolder must run before setEditMode(true),
 * because it builds the touch listener that setEditMode attaches. onInterceptTouchEvent records
 * the down point and takes the gesture from children once movement passes touchSlop. The listener
 * then calls handleDrag on each move and on release, which clamps the margins to the bounds from
 * setBounds and reports them to pasterListener.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;

public abstract class LivePasterBaseView extends YJBaseItemView {

    /**
     * Height of the strip kept above the content, converted from 11dp to pixels once when the
     * class loads; stored top margins sit this far above the content's top.
     */
    public static final int  closeSize = DpUtil.dp2px(11.0f);

    public String pasterId;

    public int containerWidth;

    /**
     * Vertical limit for dragging: the top margin plus getHeightWithClose may not pass it.
     */
    public int containerHeight;

    /**
     * Horizontal limit for dragging: the left margin plus the current width may not pass it.
     */
    public int containerRight;

    public MarginLayoutParams layoutParams;

    /**
     * Raw screen coordinates of the previous touch, set on ACTION_DOWN and updated after every
     * handleDrag, so each drag step moves by the delta since the last event.
     */
    public float lastTouchX = 0, lastTouchY = 0;

    public OnTouchListener touchListener;

    public LiveEditPasterView.OnPasterListener pasterListener;

    /**
     * Filled in bindViewHolder; it stays 0 until then, so any movement at all would be
     * intercepted.
     */
    public int touchSlop;

    public View zoomView;

    public LivePasterBaseView(@NonNull Context context) {
        super(context);
    }

    public LivePasterBaseView(Context context, AttributeSet set) {
        super(context, set);
    }

    public LivePasterBaseView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * The view must already have MarginLayoutParams, or the cast throws.
     */
    public void setPosition2(int leftMargin, int topMargin) {
        layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
    }

    public void setBounds(int width, int height, int right) {
        containerWidth = width;
        containerHeight = height;
        containerRight = right;
    }

    /**
     * Example: containerRight 1000, width 300, leftMargin 650, finger moves +100 px; the margin
     * becomes 750, 750 + 300 > 1000, so it is clamped to 700.
     */
    public final void handleDrag(MotionEvent event, boolean isUp) {
        float x = event.getRawX();
        float y = event.getRawY();
        int currentWidth = getCurrentSize().x;
        //左右拖拽
        this.layoutParams = (MarginLayoutParams) this.getLayoutParams();
        this.layoutParams.leftMargin += (int) (x - this.lastTouchX);
        // The right clamp runs before the left one, so a paster wider than containerRight ends at
        // margin 0.
        if (this.layoutParams.leftMargin + currentWidth > this.containerRight) {
            this.layoutParams.leftMargin = this.containerRight - currentWidth;
        }
        if (this.layoutParams.leftMargin < 0) {
            this.layoutParams.leftMargin = 0;
        }
        //上下拖拽
        int currentHeight = getHeightWithClose();
        this.layoutParams.topMargin += (int) (y - this.lastTouchY);
        if (this.layoutParams.topMargin + currentHeight > this.containerHeight) {
            this.layoutParams.topMargin = this.containerHeight - currentHeight;
        }
        if (this.layoutParams.topMargin < 0) {
            this.layoutParams.topMargin = 0;
        }
        setLayoutParams(this.layoutParams);
        if (this.pasterListener != null) {
            // isUp tells the listener whether this is the final position of the drag.
            pasterListener.onPasterChanged(getPasterId(), isUp, layoutParams.leftMargin, layoutParams.topMargin);
        }
        // Stored only after moving, so the next step is measured from this event.
        this.lastTouchX = x;
        this.lastTouchY = y;
    }

    public abstract Point getCurrentSize();


    public abstract PasterBaseBo getCurrentPasterInfo();

    public Point getCurrentLocation() {
        layoutParams = (MarginLayoutParams) getLayoutParams();
        // Adds closeSize back to undo the shift in applyPasterInfo. Example at density 2: y =
        // 100dp gives 200 px, closeSize 22 makes topMargin 178, and this returns y 200.
        return new Point(layoutParams.leftMargin, layoutParams.topMargin + closeSize);
    }

    public int getHeightWithClose() {
        return getCurrentSize().y + closeSize;
    }

    public String getPasterId() {
        return pasterId;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();

        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                YjLog.appInfoLog("LivePasterBaseView", event.toString());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        handleDrag(event, false);
                        break;
                    case MotionEvent.ACTION_UP:
                        handleDrag(event, true);
                        break;
                    // The start point was already recorded by onInterceptTouchEvent, which sees
                    // the down event first.
                    case MotionEvent.ACTION_DOWN:
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the move and up events coming to this listener.
                return true;
            }
        };
    }

    public void applyPasterInfo(PasterBaseBo pasterBo) {
        // The bo's x and y are in dp; the top is raised by closeSize so the strip sits above the
        // content point.
        setPosition2(DpUtil.dp2px(pasterBo.getX()), DpUtil.dp2px(pasterBo.getY()) - closeSize);
        setPasterId(pasterBo.getId());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getRawX() - lastTouchX;
                float offsetY = event.getRawY() - lastTouchY;
                if (Math.abs(offsetX) > touchSlop || Math.abs(offsetY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void setEditMode(boolean editMode) {
        if (editMode) {
            // touchListener is null until bindViewHolder has run, so calling this earlier enables
            // no dragging.
            setOnTouchListener(touchListener);
        } else {
            setOnTouchListener(null);
        }
    }

    public void setOnPasterListener(LiveEditPasterView.OnPasterListener listener) {
        pasterListener = listener;
    }

    public void setPasterId(String pasterId) {
        this.pasterId = pasterId;
    }

    public void setZoomView(View view) {
        this.zoomView = view;
    }

    /**
     * 判断浮层触点区域是否是可缩放视图
     *
     * @param x 触点屏幕横坐标
     * @param y 触点屏幕纵坐标
     * @return true为是, false为否
     */
    public boolean isTouchInZoomView(float x, float y) {
        YjLog.appInfoLog("LivePasterBaseView", "touchX--->" + x + "  touchY--->" + y);
        // Only a visible zoom view counts as a hit.
        if (this.zoomView != null && zoomView.getVisibility() == VISIBLE) {
            int[] Screen = new int[2];
            zoomView.getLocationOnScreen(Screen);
            int Screenx = Screen[0];
            int Screeny = Screen[1];
            YjLog.appInfoLog("LivePasterBaseView", "Screenx--->" + Screenx + "  Screeny--->" + Screeny);

            // The window location is only logged; the hit test uses the screen location.
            int[] Window = new int[2];
            zoomView.getLocationInWindow(Window);
            int Windowx = Window[0];
            int Windowy = Window[1];
            YjLog.appInfoLog("LivePasterBaseView", "Window--->" + Windowx + "  Window--->" + Windowy);

            // x and y must be screen coordinates such as getRawX and getRawY; the comparisons are
            // strict, so a point on the edge is a miss.
            if (x > Screenx && x < Screenx + zoomView.getWidth()) {
                if (y > Screeny && y < Screeny + zoomView.getHeight()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

}
