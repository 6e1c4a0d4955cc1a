/*
 * Two-state toggle drawn from three bitmaps: an on track, an off track and a slider. Its size is
 * the on bitmap's size. Touch events update pressed, touchX and currentState and then call
 * invalidate, and onDraw repaints purely from those fields. While the finger is down the slider
 * follows it over the off track. On release the listener hears the new state before currentState
 * is stored.
 */
package com.prirarix.yunjicore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prirarix.yunjicore.R;

public class SwitchSmallButton extends View {

    public boolean currentState = false;
    public int slipperWidth;
    public int onWidth;
    public int onHeight;
    public Bitmap onBitmap;
    public Bitmap offBitmap;
    public Bitmap slipperBitmap;
    /**
     * pressed and touchX only matter between a down event and the following up or cancel. onDraw
     * uses them instead of currentState while pressed is true.
     */
    public boolean pressed = false;
    public int touchX;
    public OnChangedListener onChangedListener;
    public boolean clickEnabled = true;

    public SwitchSmallButton(Context context) {
        this(context, (AttributeSet)null);
    }

    public SwitchSmallButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchSmallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loadBitmaps();
    }

    /**
     * Runs once from the constructor. The cached widths and on-bitmap height feed onDraw and
     * onMeasure.
     */
    public final void loadBitmaps() {
        this.slipperBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.imgsmall_switch_slipper);
        this.onBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.imgsmall_switch_on);
        this.offBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.imgsmall_switch_off);
        this.slipperWidth = this.slipperBitmap.getWidth();
        this.onWidth = this.onBitmap.getWidth();
        this.onHeight = this.onBitmap.getHeight();
    }

    public boolean getCurrentState() {
        return this.currentState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int left;
        if(this.pressed) {
            // The slider is centred on the finger, then clamped to 0..onWidth-slipperWidth. With
            // onWidth 60, slipperWidth 24 and touchX 55, left is 43, clamped to 36.
            left = this.touchX - this.slipperWidth / 2;
            if(left < 0) {
                left = 0;
            } else if(left > this.onWidth - this.slipperWidth) {
                left = this.onWidth - this.slipperWidth;
            }

            canvas.drawBitmap(this.offBitmap, 0.0F, 0.0F, (Paint)null);
            canvas.drawBitmap(this.slipperBitmap, (float)left, 0.0F, (Paint)null);
        } else if(this.currentState) {
            canvas.drawBitmap(this.onBitmap, 0.0F, 0.0F, (Paint)null);
            // In the on state the slider rests against the right end of the track.
            left = this.onWidth - this.slipperWidth;
            canvas.drawBitmap(this.slipperBitmap, (float)left, 0.0F, (Paint)null);
        } else {
            canvas.drawBitmap(this.offBitmap, 0.0F, 0.0F, (Paint)null);
            canvas.drawBitmap(this.slipperBitmap, 0.0F, 0.0F, (Paint)null);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces whatever super computed, ignoring the parent's constraints: the result is
        // always the on bitmap's width and height.
        this.setMeasuredDimension(this.onWidth, this.onHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action codes: 0 down, 1 up, 2 move, 3 cancel. Any tap toggles on release, wherever the
        // finger ends.
        if(this.isEnabled()) {
            switch(event.getAction()) {
                case 0:
                    this.pressed = true;
                    this.touchX = (int)event.getX();
                    break;
                case 1:
                    this.pressed = false;
                    // The listener receives the new state while currentState still holds the old
                    // one, so getCurrentState called inside onChanged returns the previous value.
                    boolean newState = !this.currentState;
                    if(this.onChangedListener != null && this.clickEnabled) {
                        this.onChangedListener.onChanged(newState);
                    }

                    // The state toggles even when clickEnabled is false; only the callback is
                    // suppressed.
                    this.currentState = newState;
                    break;
                case 2:
                    this.touchX = (int)event.getX();
                    break;
                case 3:
                    // Cancel just ends the drag; currentState stays as it was.
                    this.pressed = false;
            }

            this.invalidate();
        } else if(event.getAction() == 1 && this.onChangedListener != null && this.clickEnabled) {
            this.onChangedListener.onChanged(this.currentState);
        }

        // It returns true in every case, so the view keeps receiving the whole gesture even while
        // disabled.
        return true;
    }

    public void setClickSwitch(boolean clickSwitch) {
        this.clickEnabled = clickSwitch;
    }

    /**
     * Setting the state from code redraws but does not notify the listener.
     */
    public void setCurrentState(boolean state) {
        this.currentState = state;
        this.invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    public interface OnChangedListener {
        void onChanged(boolean state);
    }
}
