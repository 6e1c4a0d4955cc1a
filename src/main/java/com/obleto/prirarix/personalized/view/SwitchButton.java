/*
 * A two-state toggle drawn entirely from bitmaps: the constructor decodes the track and slider
 * images once, and onMeasure sizes the view to the on-track image. onDraw chooses images from
 * currentState, touching and isEnabled(). onTouchEvent records the finger's x while a gesture is
 * active and flips the state on every up. While dragging, the slider follows the finger, clamped
 * inside the track, over the off track. When disabled, an up only reports the unchanged state to
 * the listener, and setCurrentState changes the state without notifying anyone.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obleto.prirarix.personalized.R;

/**
 * 自定义开关按钮控件
 */
public class SwitchButton extends View {
	/**
	 * Called on a tap with the new state when enabled, or the current state when disabled, and
	 * only while clickEnabled is true.
	 */
	public interface OnChangedListener {
		void onChanged(boolean isOn);
	}

	// 是否当前的开关
	public boolean currentState = false;
	// 是否正在滑动
	public boolean touching = false;
	// 开关图片
	public Bitmap onBitmap;
	public Bitmap offBitmap;
	// 滑块图片
	public Bitmap slipperBitmap;
	/**
	 * Used both to clamp the dragged slider and to park it at the right end when on.
	 */
	public int slipperWidth;
	// 触摸点的横坐标
	public int touchX;
	// 开关图片的长宽
	public int onWidth;
	/**
	 * onWidth and onHeight come from the on image and become the view's whole measured size; every
	 * image is drawn from the top-left corner.
	 */
	public int onHeight;

	/**
	 * When false, taps still flip currentState but the listener is not called.
	 */
	public boolean clickEnabled = true;
	public OnChangedListener changedListener;

	public SwitchButton(Context paramContext) {
		this(paramContext, null);
	}

	public SwitchButton(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public SwitchButton(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		// Bitmaps must be decoded here, before the first measure, because onMeasure reads onWidth
		// and onHeight.
		loadBitmaps();
	}

	public final void loadBitmaps() {
		slipperBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_switch_slipper);
		onBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_switch_on);
		offBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_switch_off);
		disabledBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_switch_unable);
		slipperWidth = slipperBitmap.getWidth();
		onWidth = onBitmap.getWidth();
		onHeight = onBitmap.getHeight();
	}

	public boolean getCurrentState() {
		return this.currentState;
	}

	/**
	 * Replaces only the on track when disabled; the off state draws offBitmap whether enabled or
	 * not.
	 */
	public Bitmap disabledBitmap;

	@Override
	public void onDraw(Canvas canvas) {
		if (touching) { // 对滑动进行控件进行了拖动
			// touchX由ACTION_DOWN/ACTION_MOVE事件得到
			int left = touchX - slipperWidth / 2;
			if (left < 0)
				left = 0;
			else if (left > onWidth - slipperWidth)
				left = onWidth - slipperWidth;
			// During a drag the off track is drawn whatever the current state.
			canvas.drawBitmap(offBitmap, 0, 0, null);
			canvas.drawBitmap(slipperBitmap, left, 0, null);
		} else {
			if (currentState) {
				Bitmap bitmap;
				if (isEnabled())
					bitmap = onBitmap;
				else
					bitmap = disabledBitmap;
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.drawBitmap(slipperBitmap, onWidth - slipperWidth, 0, null);
			} else {
				canvas.drawBitmap(offBitmap, 0, 0, null);
				canvas.drawBitmap(slipperBitmap, 0, 0, null);

			}

		}
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's measure specs and always reports the on image's size.
		setMeasuredDimension(onWidth, onHeight);
	}

	/*
	 * 触摸事件处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Starts drag drawing; touchX keeps the latest x so onDraw can place the
					// slider.
					touching = true;
					touchX = (int) event.getX();
					break;
				case MotionEvent.ACTION_MOVE:
					touchX = (int) event.getX();
					break;
				// A cancelled gesture ends the drag without changing state.
				case MotionEvent.ACTION_CANCEL:
					touching = false;
					break;
				// Any up flips the state, however far the finger moved. The listener
				// gets the new value before currentState is updated, so getCurrentState() inside
				// the callback still returns the old state.
				case MotionEvent.ACTION_UP:
					touching = false;
					boolean newState = !currentState;
					if ((this.changedListener != null) && this.clickEnabled)
						this.changedListener.onChanged(newState);
					currentState = newState;
					break;
			}
			// Redraws after every event so the slider follows the finger and snaps back on up or
			// cancel.
			invalidate();
		} else {
			// Disabled: the state never changes, but an up still passes the current state to the
			// listener.
			int action = event.getAction();

			if (action == MotionEvent.ACTION_UP) {
				if ((this.changedListener != null) && this.clickEnabled) {
					this.changedListener.onChanged(this.currentState);
				}
			}

		}
		// Consumes every event, so the view keeps receiving the rest of a gesture after its down.
		return true;
	}

	public void setClickSwitch(boolean paramBoolean) {
		this.clickEnabled = paramBoolean;
	}

	public void setCurrentState(boolean paramBoolean) {
		// No listener call here; only taps notify.
		this.currentState = paramBoolean;
		invalidate();
	}

	public void setOnChangedListener(
			OnChangedListener paramOnChangedListener) {
		this.changedListener = paramOnChangedListener;
	}
}
