/*
 * Draws a line chart with date labels along the bottom, one dot per data value, a dashed four-line
 * grid, an optional gradient fill under the line and an optional dashed vertical marker at the
 * selected index. setData and setLables store the lists and post a redraw. Each onDraw then
 * computes the y positions and draws the labels (which also fills xPositions), the grid, the curve
 * and the marker, in that order. The y scale comes from maxIndex and dataFactor, or from setMax
 * when that scale is zero. Callers forward touches to onTouch, which maps x to a label index,
 * reports changes to the TouchIndexListener and redraws.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.market.R;

import java.util.List;

public class LineView extends View {

	/**
	 * Default pixel size; onMeasure keeps it for any dimension that is not EXACTLY.
	 */
	public int width = 300;//view宽度
	public int height = 200;//view高度
	
	/** 缓存Canvas */
	public Canvas cacheCanvas;
	public int bottomMargin = 0;// 底部的距离
	/**
	 * Divided by dataFactor in onDraw to give scaledMaxIndex, which sets the y scale in
	 * computeYPositions.
	 */
	public int maxIndex = 0;// 最大值横线条的索引位置
	private int scaledMaxIndex = 0;
	/** 转换系数。控制navigator data实际数值的倍率 **/
	public int dataFactor = 1;
	/**
	 * Index into xPositions; values outside that range are kept but draw no marker.
	 */
	public int selectedIndex = 0;
	
	public int textColor;
	public int lineColor;
	public int deepGradientColor;
	public int shallowGradientColor;
	public float lineWidth;
	/** 是否渲染渐变色 */
	public boolean isLinearGradient;
	public boolean drawLongLine;

	public List<Integer> dataList;// 数据
	public List<String> labels;// 底部显示标签

	public Paint textPaint;// 写底部字
	public Paint linePaint;// 画线
	public Paint gridPaint;// 画网格
	public Paint fillPaint;// 填充区域Paint
	public Paint highlightPaint;// 高亮点
	public Paint dotPaint;// 数据点

	public Path linePath;// 线条path
	public Path fillPath;// 填充区域path

	public DisplayMetrics dm;// 获取手机信息
	public Shader mShader;// 线性变化
	/**
	 * The data value that maps to yBase. setMax sets it, and computeYPositions replaces it
	 * whenever scaledMaxIndex is above 0.
	 */
	public int maxValue;// y轴最大值
	/**
	 * Refilled every frame: drawLabels writes xPositions and computeYPositions writes yPositions.
	 */
	public float[] xPositions;// x轴数据
	public float[] yPositions;// y轴数据
	public float yBase;// y轴状态基准数值

	public void setTouchIndexListener(TouchIndexListener touchListener) {
		this.touchListener = touchListener;
	}

	public TouchIndexListener touchListener;

	public interface TouchIndexListener {
		void onIndexChanged(int touchIndex);
	}

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.yj_market_lineView);
		
		textColor = a.getColor(R.styleable.yj_market_lineView_yj_market_line_textColor, ContextCompat.getColor(getContext(), R.color.invalid_yunbi_textcolor01));
		lineColor = a.getColor(R.styleable.yj_market_lineView_yj_market_line_lineColor, ContextCompat.getColor(getContext(), R.color.uv_visitor_manage));
		
		deepGradientColor = a.getColor(R.styleable.yj_market_lineView_yj_market_deepGradientColor, ContextCompat.getColor(getContext(), R.color.uv_visitor_manage));
		shallowGradientColor = a.getColor(R.styleable.yj_market_lineView_yj_market_shallowGradientColor, ContextCompat.getColor(getContext(), R.color.uv_visitor_manage));
		lineWidth = a.getDimension(R.styleable.yj_market_lineView_yj_market_lineWidth, 1f);
		dataFactor = a.getInteger(R.styleable.yj_market_lineView_yj_market_dataFactor, 1);
		isLinearGradient = a.getBoolean(R.styleable.yj_market_lineView_yj_market_isLinearGradient,true);
		drawLongLine = a.getBoolean(R.styleable.yj_market_lineView_yj_market_isDrawLongLine,false);
		// A 30dp strip below the plot holds the labels; the plot height is always height minus
		// this margin.
		bottomMargin = dpToPx(getContext(),30);

		cacheCanvas = new Canvas();

		a.recycle();
		initPaints();
	}

	/** 初始化Paint */
	public final void initPaints() {
		dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// The screen metrics are used only for the height of the fill gradient.
		wm.getDefaultDisplay().getMetrics(dm);
		// 设置画点画线画面画网格
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.yj_market_11sp));

		linePaint = new Paint();
		linePaint.setColor(lineColor);
		linePaint.setAntiAlias(true);

		gridPaint = new Paint();
		gridPaint.setColor(ContextCompat.getColor(getContext(),R.color.bg_gray_01));
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setStrokeWidth(0.5f);
		gridPaint.setAntiAlias(true);
		// Grid lines are dashed, 20px on and 20px off.
		PathEffect pe = new DashPathEffect(new float[]{20, 20}, 1);
		gridPaint.setPathEffect(pe);

		// 高亮点虚线
		highlightPaint = new Paint();
		highlightPaint.setColor(ContextCompat.getColor(getContext(),R.color.bg_F10D3B));
		highlightPaint.setPathEffect(new DashPathEffect(new float[]{12, 12}, 0));
		highlightPaint.setStrokeWidth(1f);
		highlightPaint.setAntiAlias(true);

		dotPaint = new Paint();
		dotPaint.setColor(lineColor);
		dotPaint.setAntiAlias(true);

		linePath = new Path();
		fillPath = new Path();
		// 梯度效果 LinearGradient 渐变色
		mShader = new LinearGradient(0, 0, 0, dm.heightPixels / 4,
				new int[]{deepGradientColor, shallowGradientColor}, null, Shader.TileMode.REPEAT);
		// drawCurve sets the vertical gradient on this paint; the gradient runs from y 0 to a
		// quarter of the screen height and repeats below that.
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
	}

	/**
	 * 点击后调用这个方法
	 */
	public void onTouch(MotionEvent event) {
		try {
			// Both down and move update the selection, so a drag sweeps it across points; the
			// listener fires only when the index changes.
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				// Splits the width into labels.size()+1 slots, and the index is x / slot - 1,
				// truncated toward zero. With width 1000 and 7 labels a slot is 125, so x=350
				// gives 1, and any x below 250 gives 0. Out-of-range indices still reach the
				// listener, while drawHighlight ignores them.
				if (selectedIndex != (int) (event.getX() / ((width * 1.0) / (labels.size() + 1)) - 1)) {
					selectedIndex = (int) (event.getX() / ((width * 1.0) / (labels.size() + 1)) - 1);
					if (touchListener != null) {
						touchListener.onIndexChanged(selectedIndex);
					}
					// invalidate triggers onDraw, which redraws the marker at the new
					// selectedIndex.
					drawHighlight(cacheCanvas, selectedIndex);
					invalidate();
				}
			}
		} catch (Exception e) {
			// Any failure, such as labels still being null, is logged and the touch is dropped.
			e.printStackTrace();
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until both lists are set and non-empty.
		if (dataList == null || labels == null || dataList.size() == 0 || labels.size() == 0) {
			return;
		}
		// Integer division happens before rounding: maxIndex 7 with dataFactor 2 gives 3.
		scaledMaxIndex = Math.round(maxIndex / dataFactor);
		// dataList must not be longer than labels, because drawCurve reads xPositions at every
		// data index.
		xPositions = new float[labels.size()];
		yPositions = new float[dataList.size()];
		computeYPositions();
		// drawLabels must run before drawGridLines and drawCurve, because it fills the xPositions
		// they read.
		drawLabels(canvas);
		drawGridLines(canvas);
		drawCurve(canvas);
		drawHighlight(canvas, selectedIndex);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width1 = MeasureSpec.getSize(widthMeasureSpec);
		int height1 = MeasureSpec.getSize(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			width = width1;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			// Height is capped at the given width: an exact 1080 by 1920 spec measures as 1080 by
			// 1080.
			height = Math.min(height1, width1);
		}
		setMeasuredDimension(width, height);
	}

	/** 绘制曲线、数据点及填充区域 **/
	public final void drawCurve(Canvas canvas) {
		linePath.reset();
		fillPath.reset();
		// The path is stroked again after each segment is added, and a 2dp dot is drawn at every
		// point.
		for (int i = 0; i < yPositions.length; i++) {
			linePaint.setShader(null);
			linePaint.setPathEffect(null);
			//连线
			if (i == 0) {
				fillPath.moveTo(xPositions[i], yPositions[i]);
				linePath.moveTo(xPositions[i], yPositions[i]);
			} else {
				fillPath.lineTo(xPositions[i], yPositions[i]);
				linePath.lineTo(xPositions[i], yPositions[i]);
			}
			//画线
			linePaint.setStrokeWidth(lineWidth);
			linePaint.setStyle(Paint.Style.STROKE);// 空心
			canvas.drawPath(linePath, linePaint);
			//画点
			dotPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(xPositions[i], yPositions[i],dpToPx(getContext(),2),dotPaint);
		}

		// 填充区域的绘制
		fillPath.lineTo(width / (labels.size() + 1) * yPositions.length + getPaddingLeft(), height - bottomMargin);
		fillPath.lineTo(width / (labels.size() + 1) + getPaddingLeft(), height - bottomMargin);
		fillPath.close();
		// When isLinearGradient is false, the area under the line is left unfilled.
		if (isLinearGradient) {
			//填充
			fillPaint.setShader(mShader);
			canvas.drawPath(fillPath, fillPaint);
		}

	}

	/** 高亮 */
	public final synchronized void drawHighlight(Canvas canvas, int selectedIndex) {
		if(null == canvas) return;

		// Skips indices that came from touches outside the labelled slots.
		if(selectedIndex < 0 || selectedIndex >= xPositions.length) return;

		float x = xPositions[selectedIndex];
		// The marker is drawn only when drawLongLine is set: a dashed line from the top to the
		// plot bottom.
		if(drawLongLine) {
			canvas.drawLine(x, 0, x, height - bottomMargin, highlightPaint);
		}
	}

	/** 绘制底部日期标签 **/
	public final void drawLabels(Canvas canvas) {
		for (int i = 0; i < labels.size(); i++) {
			try {
				// Each date string is reformatted to month-day and placed at its slot x, shifted
				// left by two thirds of bottomMargin and right by 8dp, one third of bottomMargin
				// above the bottom; a label that can't be parsed is logged and skipped but still
				// gets an x position.
				canvas.drawText(DateUtils.formatCompactDateToMonthDay(labels.get(i)), width / (labels.size() + 1) * (i + 1) - bottomMargin*2/3
				+ getPaddingLeft() + dpToPx(getContext(),8), height-bottomMargin/3, textPaint);

			}catch (NumberFormatException e){
				e.printStackTrace();
			}
			// Integer slots of width/(labels.size()+1) are used, and labels take slots 1 to n:
			// width 1000 with 7 labels gives x 125, 250 … 875, plus left padding.
			xPositions[i] = width / (labels.size() + 1) * (i + 1) + getPaddingLeft();
		}
	}

	/** 画横线，分成3段，4条横线 **/
	public final void drawGridLines(Canvas canvas) {
		if (canvas == null) return;
		// 第一条线
		int startX = (int) xPositions[0];
		int endX = (int) xPositions[labels.size() - 1];
		canvas.drawLine(startX, 0, endX, 0, gridPaint);
		// 第二条线
		canvas.drawLine(startX, (height - bottomMargin) / 3, endX,  (height - bottomMargin) / 3, gridPaint);
		// 第三条线
		canvas.drawLine(startX, (height - bottomMargin) * 2 / 3, endX, (height - bottomMargin) * 2 / 3, gridPaint);
		// 第四条线
		canvas.drawLine(startX, (height - bottomMargin), endX , (height - bottomMargin), gridPaint);
	}

	/** 线的纵坐标就相对比较难，因为有数据类型可能不同 **/
	public final void computeYPositions() {
		// Acts only when the scaled maxIndex > 0, giving maxValue = scaledMaxIndex*dataFactor and
		// yBase = plotHeight/(scaledMaxIndex+1). Plot 300 with scaledMaxIndex 4 gives maxValue 4
		// and yBase 60, so a value of 2 lands at y 180 plus top padding.
		for (int index = 0; index < scaledMaxIndex; index++) {
			if (index == 0) {
				maxValue = (scaledMaxIndex - index) * dataFactor;
				yBase = (height - bottomMargin) / (scaledMaxIndex+1) * (index + 1);
			}
		}
		//计算y轴纵坐标
		for (int i = 0; i < dataList.size(); i++) {
			yPositions[i] = (height - bottomMargin) - (dataList.get(i)*1.0f)/(maxValue*1.0f)*((height - bottomMargin) - yBase) + getPaddingTop();
		}
	}

	/** 设置线条的数据 **/
	public void setData(List<Integer> dataList) {
		// The redraw is posted, so this can be called from a thread other than the UI thread.
		this.dataList = dataList;
		this.postInvalidate();
	}

	/** 自定义标签显示内容 **/
	public void setLables(List<String> labels) {
		this.labels = labels;
		if(null != labels) {
			// The last label is selected by default; null leaves the old selection in place.
			selectedIndex = labels.size() - 1;
		}
		this.postInvalidate();
	}

	/** 设置y轴最大值 **/
	public void setMax(int maxValue1) {
		// Stores three more than the value given; onDraw overwrites this whenever scaledMaxIndex
		// is positive.
		maxValue = maxValue1 + 3;
	}

	/**
	 * dp转px
	 */
	public final int dpToPx(Context context,float dp) {
		final float scale = context.getResources()
				.getDisplayMetrics().density;
		// Rounds half up: 2dp at density 2.75 gives 6px.
		return (int) (dp * scale + 0.5f);
	}


}
