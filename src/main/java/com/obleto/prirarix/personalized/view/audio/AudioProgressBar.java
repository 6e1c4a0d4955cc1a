/*
 * Draws a thin horizontal audio progress bar: a translucent full-width track and, when max is
 * positive, a white segment covering progress/max of the usable width. setProgress stores both
 * values and requests a redraw, onMeasure records the width that onDraw later reads, and the
 * view's height is fixed to one 2dp stroke. Round caps reach half a stroke past each endpoint, so
 * every line is inset by halfStroke.
 */
package com.obleto.prirarix.personalized.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;

/**
 * 音频进度条view
 */
public class AudioProgressBar extends View {

	/**
	 * Upper bound for progress; at zero or below only the background track is drawn.
	 */
	public int max;

	public int progress;

	/**
	 * Filled in by onMeasure and read by onDraw, so it stays 0 until the first measure pass.
	 */
	public int width;

	public Paint paint;

	public int strokeWidth;

	/**
	 * Used both as the endpoint inset and as the y of the line, so the centred stroke and its
	 * round caps are not clipped at the view edges.
	 */
	public int halfStroke;

	public Context context;

	public final void initPaint() {
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(ContextCompat.getColor(context, R.color.text_F10D3B));
		strokeWidth = CommonTools.dpToPxWithContext(context,2);
		halfStroke = strokeWidth /2;
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setProgress(int max, int progress) {
		this.max = max;
		this.progress = progress;
		// postInvalidate schedules the redraw on the UI thread, so this can be called from a
		// non-UI thread.
		this.postInvalidate();
	}

	public AudioProgressBar(Context context) {
		this(context, null);
	}

	public AudioProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public AudioProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initPaint();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(ContextCompat.getColor(context, R.color.bg_7fffffff));
		canvas.drawLine(halfStroke, halfStroke, width-halfStroke, halfStroke, paint);
		if (max > 0) {
			paint.setColor(ContextCompat.getColor(context, R.color.white));
			// Example: width 300px, stroke 6px, progress 30 of max 120 gives 294 * 0.25 = 73.5, so
			// the line runs from x 3 to 76.5.
			float progressWidth = (width-strokeWidth) * ((float) progress / (float) max);
			canvas.drawLine(halfStroke, halfStroke,progressWidth+halfStroke, halfStroke, paint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		// Height equals the stroke width whatever heightMeasureSpec asks, so the view is exactly
		// one line tall.
		setMeasuredDimension(width, strokeWidth);
	}
}
