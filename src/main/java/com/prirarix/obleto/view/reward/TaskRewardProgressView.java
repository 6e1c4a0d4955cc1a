/*
 * A horizontal scroller of fixed size, 290 by 150 design units, with its scroll bar hidden,
 * holding one TaskRewardProgressLineView for the activity. The child widens by SCROLL_DISTANCE for
 * each step beyond three, so only then is there anything to scroll, and onTouchEvent passes
 * touches on only in that case.
 */
package com.prirarix.obleto.view.reward;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;

/**
 * 进度节点 外层 整体容器，用于存放滑动内容
 */
public class TaskRewardProgressView extends HorizontalScrollView {

    // 左右两侧间距
    public static final int edgePadding = ViewModifyUtils.scaleValueWithDesign(20);
    // 整体宽度
    public static final int viewWidth = ViewModifyUtils.scaleValueWithDesign(290);
    // 整体高度
    public static final int viewHeight = ViewModifyUtils.scaleValueWithDesign(150);
    // 圆点size
    public static final int dotSize = ViewModifyUtils.scaleValueWithDesign(8);
    // 线条大小
    public static final int lineThickness = ViewModifyUtils.scaleValueWithDesign(6);
    // 活动合集
    public TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo;

    protected TaskRewardProgressView()
    {
        super(null);
    }

    // 一个阶梯的步长：超过3个阶梯时，滑过一步，露出第4个阶梯
    public static final int SCROLL_DISTANCE = (viewWidth - TaskRewardProgressLineView.horizontalPadding * 2
            - TaskRewardProgressLineView.markerOffset - TaskRewardProgressLineView.nodeSpacing) / 2;

    public TaskRewardProgressView(Context context, TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo) {
        super(context);
        this.activityBo = activityBo;
        setHorizontalScrollBarEnabled(false);
        // SCROLL_DISTANCE is (290 − 80 − 4 − 3) / 2 = 101 in integer math, so five steps give a
        // child 290 + 202 = 492 wide.
        addView(new TaskRewardProgressLineView(context, activityBo));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super's measurement is replaced: this view reports the fixed 290 by 150, whatever the
        // parent allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
    }

    // 阶梯数量多于3个时才可滑动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false, leaving the touch unconsumed, for a null activity, a null or empty
        // ladder, or three steps or fewer.
        if ((activityBo == null || !CollectionUtils.isNotEmpty(activityBo.getProgressLadderList())) || activityBo.getProgressLadderList().size() <= 3) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
