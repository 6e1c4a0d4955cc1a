/*
 * A ViewGroup that places its first child as a panel sliding vertically, moved by a
 * ViewDragHelper. topOffset holds the panel's top: drag callbacks update it and offsetRatio and
 * request a layout, and onLayout places the panel there and calls onClose whenever the panel sits
 * fully above the top edge. Touches are intercepted only when the down lands on the panel and the
 * finger then moves past the touch slop. A click on the panel calls onOpen and then open(), which
 * animates the panel to a top of minus its height. Releasing a drag settles it at 0 or at minus
 * its height, and computeScroll drives both animations.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.prirarix.yunjicore.utils.CommonTools;

import io.reactivex.rxjava3.functions.Consumer;

public class TopDrawerLayout extends ViewGroup 
{
	public ViewDragHelper dragHelper;
	public TopDrawerLayout(Context context) {
		super(context);
		initDragHelper(context);
	}

	public TopDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragHelper(context);
	}

	public TopDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDragHelper(context);
	}
	
	
	/** 内容View的顶部位置*/
	public int topOffset = -1;
	/** 展开界面高度 */
	public int drawerHeight ;
	/** 内部子View */
	public View contentView ;
	
	public int touchSlop;
	public float downX,downY;
	/** 按下时是否落在内容View上 */
	public boolean intercepting = false;
	
	
	public final void initDragHelper(Context context) {
		// Sensitivity 1.0 is the helper's default touch slop scale.
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragerCallBack());
		// The same slop is used by both onInterceptTouchEvent and onTouchEvent.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); //表示滑动的时候，手的移动要大于这个距离才开始移动控件。
	}
	
    /** 偏移因子 */
    public float offsetRatio = 1;
    
    /** 关闭事件监听器*/
	public OnCloseClickListener closeClickListener;
	/** 设置关闭事件监听器*/
	public void setOnCloseClickListener(OnCloseClickListener closeClickListener){
		this.closeClickListener = closeClickListener;
	}
	/** 关闭事件监听器*/
	public  interface  OnCloseClickListener{
		/** 点击内容View，即将打开 */
		void onOpen();
		/** 已完全收起 */
		void onClose();
	}
	
	/** 执行打开动画*/
	public void open(){
		// Slides to offset 0, which puts the panel's top at -drawerHeight, fully above the layout,
		// so onLayout then calls onClose.
		smoothSlideTo(0f);
	}
	
	/**
	 * 执行动画，with 'slideOffset' of #contentView
	 * @param slideOffset
	 * @return
	 */
	public final boolean smoothSlideTo(float slideOffset) {
		int panelHeight = drawerHeight;
		/** 移动屏幕外之后的高度 */
		int slideTopPos = (int) (-panelHeight + slideOffset * panelHeight);
		// smoothSlideViewTo is false when the panel is already there, so nothing is scheduled; a
		// null panel also returns false.
		if (contentView != null && 
				dragHelper.smoothSlideViewTo(contentView, contentView.getLeft(), slideTopPos)) {
			// Starts the frame loop; each frame calls computeScroll, which advances the slide.
			ViewCompat.postInvalidateOnAnimation(this);
			return true;
		}
		return false;
	}
	
    @Override
    public void computeScroll() {
        // Keeps requesting frames until the helper reports the settle has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
    @Override
    public void onFinishInflate() {
    	super.onFinishInflate();
    	// Only the first child is managed; any others are measured but never laid out.
    	if (getChildCount() > 0) {
    		contentView = getChildAt(0);
    	}
    	
    	if (contentView != null) {
			// A click notifies onOpen before the animation starts.
			CommonTools.setClickListener(contentView, new Consumer() {

				@Override
				public void accept(Object o) throws Exception {

					if (closeClickListener != null) {
						closeClickListener.onOpen();
					}

					open();
				}
			});
		}
    }
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                // The helper must see the down to be able to capture the panel on later moves.
                dragHelper.processTouchEvent(ev);
                
                if (contentView != null) {
                	// Records whether the gesture began on the panel; only such gestures are
                	// stolen from children.
                	intercepting = dragHelper.isViewUnder(contentView, (int) downX,
                			(int) downY);
				}
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                dragHelper.processTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                dragHelper.processTouchEvent(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                float y = ev.getY();
                int adX = (int) Math.abs(x - downX);
                int adY = (int) Math.abs(y - downY);
                int slop = touchSlop;
                if (!intercepting){
                    break;
                }else if(adY > slop || adX > slop){
                	return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event goes to the helper, which moves the captured panel.
		dragHelper.processTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			
			float x = event.getX();
			float y = event.getY();
			int adX = (int) Math.abs(x - downX);
			int adY = (int) Math.abs(y - downY);
			
			if (intercepting && 
					(adX > touchSlop || adY > touchSlop)) {
				return true;
			}
		}
		// Returns true only for moves past the slop in a gesture that began on the panel.
		return false;
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView != null) {
			// Re-read on each layout, so the panel's measured height drives the slide range and
			// ratios.
			drawerHeight = contentView.getMeasuredHeight();
			if (topOffset == -1) {
				// -1 marks the first layout; the panel starts fully shown at the top.
				topOffset = 0;
			} 
			contentView.layout(0, topOffset, r - l, topOffset + drawerHeight);
			
			// The panel's bottom is at 0, so it is fully hidden; this fires on every layout pass
			// while it stays there.
			if (topOffset + drawerHeight == 0) {
				if (closeClickListener != null) {
					closeClickListener.onClose();
				}
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure the view
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public class DragerCallBack  extends ViewDragHelper.Callback {
		private DragerCallBack() {}

		/**
		 * Only the panel can be dragged; other children are ignored.
		 */
		@Override
		public boolean tryCaptureView(@NonNull View child, int pointerId) {
			/** 只有在点击contentView的时候才可移动 */
			return child == contentView;
		}

		@Override
		public int getOrderedChildIndex(int index) {
			// Checks children from the last one first, the one drawn on top.
			return getChildCount() - index - 1;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			super.onViewDragStateChanged(state);
		}

		@Override
		public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
			super.onViewCaptured(capturedChild, activePointerId);
		}

		@Override
		public void onViewPositionChanged(@NonNull View changedView, int left, int top, 
				int dx, int dy) {
            // Must be stored before requestLayout, because onLayout places the panel at topOffset;
            // without it the next layout would snap it back.
            topOffset = top; // 内容组件的头部位置

            // With drawerHeight 300, a top of -300 gives 0, -150 gives 0.5 and 0 gives 1.
            offsetRatio = ((float)top-(-drawerHeight))/(float)drawerHeight;

			requestLayout();
		}

		@Override
		public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
			return super.clampViewPositionHorizontal(child, left, dx);
		}

        /**
         * 限制上下移动
         * @param child
         * @param top
         * @param dy
         * @return
         */
		@Override
		public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
			int topBounds = contentView == null ? 0 : -contentView.getMeasuredHeight();
			int bottomBounds = getHeight() - (contentView == null ? 0 : contentView.getMeasuredHeight());

			// With a layout 800 high and a panel 300 high, the top stays within -300 to 500.
			return Math.min(Math.max(top, topBounds),
					bottomBounds);
		}

		@Override
		public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {

			/** 手指抬起后自动到达的位置*/
			final float offset = offsetRatio;
			final int totalHeight = drawerHeight;
			int top = -totalHeight;
			/** 松开手后下拉偏移量大于1/2的时候展开 */
			if (yvel > 0 || yvel == 0 && Math.abs(offset) > 0.5f) {
				top += totalHeight;
			}
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
			// Starts the frames that let computeScroll run the settle animation.
			invalidate();
		}
	}
	
	
}
