/*
 * Draws a reward ladder as one horizontal bar: a base line, an icon per step just below it, a
 * filled segment up to the current progress, and a rounded tag above with a downward arrow showing
 * the activity's float-tag text. The constructor works out every value the drawing needs from the
 * activity once. onDraw paints the base line, icons, progress and tag in that order, each over the
 * last. drawIcons also fills stepWidth and nodePositions, which drawProgressLine depends on.
 */
package com.prirarix.obleto.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;

import java.util.List;

/**
 * onMeasure fixes its size, so with more than three steps it is wider than the
 * TaskRewardProgressView that scrolls it.
 */
public class TaskRewardProgressLineView extends View {

    // 整体高度
    public static final int viewHeight = ViewModifyUtils.scaleValueWithDesign(44);
    // 整体宽度
    public int viewWidth;
    // 进度条高度
    public static final int progressBarHeight = ViewModifyUtils.scaleValueWithDesign(6);
    // 图标的size
    public static final int ladderIconSize = ViewModifyUtils.scaleValueWithDesign(32);
    // 底部横线 画笔宽度
    public static final int barStrokeWidth = ViewModifyUtils.scaleValueWithDesign(10);

    // 左右两端的间距
    public static final int horizontalPadding = ViewModifyUtils.scaleValueWithDesign(40);
    // 进度条端点的内缩距离
    public static final int endInset = ViewModifyUtils.scaleValueWithDesign(2);

    // 进度条的线宽
    public static final int progressStrokeWidth = ViewModifyUtils.scaleValueWithDesign(10);
    // 底部横线两端的偏移量
    public static final int markerOffset = ViewModifyUtils.scaleValueWithDesign(4);

    // 节点位置的偏移
    public static final int nodeSpacing = ViewModifyUtils.scaleValueWithDesign(3);
    public static final int labelGap = ViewModifyUtils.scaleValueWithDesign(12);
    /**
     * smallGap separates the tip of the tag's arrow from the top of the base line stroke;
     * tagHeight − smallGap also gives the text size.
     */
    public static final int smallGap = ViewModifyUtils.scaleValueWithDesign(4);

    public static final int labelTextSize = ViewModifyUtils.scaleValueWithDesign(18);
    public static final int contentWidth = ViewModifyUtils.scaleValueWithDesign(82);

    // 标签文案的内边距
    public static final int tagPadding = ViewModifyUtils.scaleValueWithDesign(12);
    public static final int dividerWidth = ViewModifyUtils.scaleValueWithDesign(2);

    // 标签圆角
    public static final int tagCornerRadius = ViewModifyUtils.scaleValueWithDesign(15);

    // 图标 高度
    public static final int iconHeight = ViewModifyUtils.scaleValueWithDesign(27);

    // tag 背景矩形的高
    public static final int tagHeight = ViewModifyUtils.scaleValueWithDesign(17);

    // 小三角的宽和高
    public static final int arrowWidth = ViewModifyUtils.scaleValueWithDesign(6);
    public static final int arrowHeight = ViewModifyUtils.scaleValueWithDesign(4);

    // 底部横线画笔
    public Paint linePaint;
    // 进度条画笔
    public Paint progressPaint;

    /**
     * tagPaint fills both the tag box and its arrow; textPaint gets its color and alignment again
     * on each drawFloatTag.
     */
    public Paint tagPaint, textPaint;

    // 当前正在进行中的index
    public int currentIndex = 0;

    // 进度条的 lineY
    public int lineY;

    // 进度条步长
    public float stepWidth;
    /**
     * Both are decoded once in the constructor; drawIcons uses completeIcon for steps whose
     * isComplete is true and incompleteIcon for the rest.
     */
    public Bitmap completeIcon, incompleteIcon;
    /**
     * drawIcons overwrites these for every non-null step, so after a draw they hold the top-left
     * corner of the last one drawn.
     */
    public float lastIconX, lastIconY;

    // 活动合集
    public TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo;
    // 阶梯list
    public List<TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean> ladderList;
    // 模式4下使用的进度值
    public int progressCount;
    // 最大进度
    public int maxProgress;
    // 进度低于该值时，进度位置固定在起始处
    public int threshold;
    // 大于0时标签跟随进度居中，否则靠左
    public int startIndex = 0;
    // 进度值
    public float progressValue;
    // 模式
    public int mode;
    // 各节点的位置
    public float[] nodePositions;

    protected TaskRewardProgressLineView() {
        super(null);
    }

    /**
     * The ladder as one line: three steps fill the progress view's width, each further step widens
     * it by one step. Progress is the order count against the steps' order targets, or for a
     * consumption reward the order money against their sales targets (mode 0).
     */
    public TaskRewardProgressLineView(Context context, TaskRewardActivityResponseBo.TaskRewardActivityBo activityBo) {
        super(context);
        // activityBo and its ladder list must be non-null, because both are read at once; an empty
        // list is accepted.
        this.activityBo = activityBo;
        ladderList = activityBo.getProgressLadderList();
        // Taking design values unscaled, three or fewer steps give 290, and five steps give 290 +
        // 101 × 2 = 492.
        viewWidth = TaskRewardProgressView.viewWidth + TaskRewardProgressView.SCROLL_DISTANCE * Math.max(ladderList.size() - 3, 0);
        // Centre of the base line: 17 (tag) + 4 (arrow) + 4 (gap) + 5 (half stroke) = 30, so the
        // line sits just under the arrow's tip.
        lineY = tagHeight + arrowHeight + smallGap + barStrokeWidth / 2;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0x66FFFFFF);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(context.getResources().getColor(R.color.c_FFE7D2));
        tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagPaint.setColor(context.getResources().getColor(R.color.c_FFE7D2));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is tagHeight − smallGap, 17 − 4 = 13.
        textPaint.setTextSize(tagHeight - smallGap);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        completeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_red_point);
        incompleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_grey_point);
        // currentIndex is the first incomplete step, e.g. 2 for [complete, complete, incomplete,
        // incomplete]. It stays at the last index when every step is complete, and it is −1 for an
        // empty list.
        currentIndex = ladderList.size() - 1;
        for (int i = 0; i < ladderList.size(); i++) {
            if (!ladderList.get(i).isComplete()) {
                currentIndex = i;
                break;
            }
        }
        // startIndex keeps this value; drawFloatTag pins the tag to the left while it is 0 or
        // less.
        startIndex = currentIndex;
        mode = activityBo.isConsumeReward() ? 0 : 4;
        progressCount = activityBo.getTotalOrderNum();
        progressValue = toFloat(activityBo.getTotalOrderMoney());
        if (!ladderList.isEmpty()) {
            TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean first = ladderList.get(0), last = ladderList.get(ladderList.size() - 1);
            // The first step's target is the threshold below which the bar shows only a stub.
            // Sales values are truncated, so "99.9" becomes 99. With an empty list both stay 0, so
            // any non-negative progress draws as full.
            threshold = mode == 4 ? first.getOrderValue() : (int) toFloat(first.getSalesValue());
            maxProgress = mode == 4 ? last.getOrderValue() : (int) toFloat(last.getSalesValue());
        }
    }

    /**
     * Float.parseFloat throws NullPointerException on null and NumberFormatException on bad text;
     * both give 0, so a missing amount reads as no progress.
     */
    private static float toFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measurement from super is replaced: the view ends up viewWidth by viewHeight,
        // whatever the parent offers.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY);
        setMeasuredDimension(w, h);
    }

    /**
     * 计算节点位置并绘制图标
     *
     * @param canvas
     **/
    public final void drawIcons(Canvas canvas) {
        // With an empty ladder this returns before stepWidth and nodePositions are set.
        if (ladderList.isEmpty()) {
            return;
        }

        if (canvas == null) {
            return;
        }

        // 步长 每段距离，总长除以 分成 leng - 1 段
        stepWidth = (float) (viewWidth - horizontalPadding * 2 - markerOffset - nodeSpacing) / Math.max(ladderList.size() - 1, 1);
        // For the stepWidth above, three steps on width 290 give (290 − 80 − 4 − 3) / 2 = 101.5; a
        // single step divides by 1 rather than 0.
        nodePositions = new float[ladderList.size()];

        // nodeSpacing / 2 is integer division (3 / 2 = 1), so three steps sit at 41, 142.5 and
        // 244.
        for (int i = 0; i < ladderList.size(); i++) {

            // 节点位置
            float nodePosition = i * stepWidth + horizontalPadding + nodeSpacing / 2;
            nodePositions[i] = nodePosition;
        }
        for (int i = 0, length = ladderList.size(); i < length; i++) {
            TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean item = ladderList.get(i);
            // A null item draws nothing but keeps its slot, so the steps after it keep their
            // positions.
            if (item == null) {
                continue;
            }
            lastIconX = (float) (i * stepWidth) + horizontalPadding + nodeSpacing / 2 - completeIcon.getWidth() / 2;
            // 30 + 5 = 35: the icon's top meets the bottom edge of the base line stroke, so the
            // icons hang below the line.
            lastIconY = (float) lineY + barStrokeWidth / 2;
            // An icon whose left edge would fall at or before 0 is skipped; at node 0 that happens
            // for a bitmap 82 px or wider (41 − 41 = 0).
            if (lastIconX > 0 && lastIconY > 0) {
                if (item.isComplete()) {
                    canvas.drawBitmap(completeIcon, lastIconX, lastIconY, iconPaint);
                } else {
                    canvas.drawBitmap(incompleteIcon, lastIconX, lastIconY, iconPaint);
                }
            }
        }

    }

    /**
     * 绘制顶部的浮动标签
     *
     * @param canvas
     */
    public final void drawFloatTag(Canvas canvas) {
        // Unlike the other draw methods this does not check ladderList; the list is only indexed
        // when startIndex is above 0, which needs at least two steps.
        if (activityBo == null || canvas == null) {
            return;
        }

        String text = activityBo.getFloatTagString();
        float measuredWidth = measureText(textPaint, text);
        // Tag width is the text plus padding on both sides, e.g. 60 + 12 × 2 = 84.
        final float textWidth = tagPadding * 2 + measuredWidth;
        float x = 0;
        float targetProgressPosition = getTargetProgressPositionNew();
        float pointx = targetProgressPosition - markerOffset;

        if (startIndex <= 0) {
            //靠左时，标签起始位置为进度条起始位置
            x = endInset;
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            //非靠左：默认标签居中，起始坐标为中心坐标 - 标签宽度的一半
            x = pointx - textWidth / 2f;
            // When the last step is complete the bar reaches 288 and the tag moves a further 40 +
            // 3 − 2 − 8 = 33 left; for a tag 84 wide, x goes from 284 − 42 = 242 to 209.
            if (currentIndex == ladderList.size() - 1 && ladderList.get(currentIndex) != null && ladderList.get(currentIndex).isComplete()) {
                //最后一个图标：标签终点位置为进度终点位置
                x = x - horizontalPadding - nodeSpacing + endInset + markerOffset * 2;
            }

            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        int count = canvas.save();
        // 矩形Rect
        RectF rectFrame = new RectF(x, 0, measuredWidth + x + tagPadding * 2, tagHeight + arrowHeight);
        // Only this tagHeight-tall box is filled; the arrow drawn below it covers the arrowHeight
        // band down to its tip.
        rectFrame = new RectF(x, 0, measuredWidth + x + tagPadding * 2, tagHeight);

        //绘制圆角矩形
        canvas.drawRoundRect(rectFrame, tagCornerRadius, tagCornerRadius, tagPaint);

        // 画箭头
        Path path = new Path();
        // The arrow is centred on the tag box, not on the progress end, so it moves with the tag
        // when the last-step shift applies.
        float centerX = textWidth / 2.0F + x;
        path.moveTo(centerX - arrowWidth / 2, tagHeight);
        path.lineTo(centerX + arrowWidth / 2, tagHeight);
        path.lineTo(centerX, tagHeight + arrowHeight);
        path.close();
        tagPaint.setXfermode(null);

        canvas.drawPath(path, tagPaint);
        canvas.restoreToCount(count);

        //绘制文字
        textPaint.setColor(getContext().getResources().getColor(R.color.c_D60000));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Centres the glyph box: rect centre minus the average of top and bottom, e.g. 8.5 − (−12
        // + 3) / 2 = 13, truncated to int.
        int baseLineY = (int) (rectFrame.centerY() - top / 2 - bottom / 2);
        // Left alignment draws from the padded start; centre alignment, set above, draws from the
        // box centre.
        if (startIndex <= 0) {
            canvas.drawText(text, x + tagPadding, baseLineY, textPaint);
        } else {
            canvas.drawText(text, rectFrame.centerX(), baseLineY, textPaint);
        }
    }

    /**
     * 绘制 进度条
     *
     * @param canvas
     */
    public final void drawProgressLine(Canvas canvas) {
        if (ladderList.isEmpty()) {
            return;
        }

        if (canvas == null) {
            return;
        }

        // Only drawIcons creates nodePositions, so this method relies on onDraw having called
        // drawIcons first.
        if (nodePositions.length == 0) {
            return;
        }

        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeWidth(progressStrokeWidth);
        // The bar starts at 2 + 4 / 2 = 4 and ends 2 units short of the progress position, e.g.
        // 104 becomes 102.
        int startX = endInset + markerOffset / 2;
        float targetProgressPosition = getTargetProgressPositionNew() - markerOffset / 2;

        // No progress gives −2, so nothing is drawn; progress below the threshold gives a stub
        // ending at 20 − 2 = 18.
        if (targetProgressPosition > 0) {
            canvas.drawLine(startX, lineY, targetProgressPosition, lineY, progressPaint);

        }
    }

    /**
     * 绘制 底部横线
     *
     * @param canvas
     */
    public final void drawBaseLine(Canvas canvas) {

        if (canvas == null) {
            return;
        }

        // Drawn first, under everything else, from 4 to viewWidth − 4, even when the ladder is
        // empty.
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // 线帽
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // 设置填充样式
        linePaint.setStyle(Paint.Style.FILL);
        // 设置画笔大小
        linePaint.setStrokeWidth(barStrokeWidth);

        // 默认從左到右
        canvas.drawLine(markerOffset, lineY, viewWidth - markerOffset, lineY, linePaint);
    }

    /**
     * 按当前阶梯计算进度位置
     *
     * @return
     */
    private float getTargetProgressPosition() {

        if (nodePositions != null && nodePositions.length > 0) {

            // 中间项
            if (currentIndex > 0 && currentIndex < ladderList.size() - 1) {
                return nodePositions[currentIndex - 1] + (float) stepWidth / 2;
            } else if (currentIndex == 0) {
                // 最左侧：startIndex 大于 0 时才有起始进度
                if (startIndex > 0) {
                    return endInset + horizontalPadding / 2;
                } else {
                    return 0;
                }
            } else if (currentIndex == ladderList.size() - 1) {
                // 最后一个，分情况
                if (ladderList.get(currentIndex) != null && ladderList.get(currentIndex).isComplete()) {
                    return viewWidth - endInset;
                } else {
                    return nodePositions[currentIndex - 1] + stepWidth / 2;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 按进度比例计算进度条终点位置
     *
     * @return
     */
    private float getTargetProgressPositionNew() {

        // The end point depends only on progress over the last step's target; node positions are
        // not used.
        if (mode == 4) {
            // 未达到最大进度
            if (progressCount < maxProgress) {
                if (progressCount < threshold) {
                    // Below the first step's target this is 20 when there is some progress, else
                    // 0.
                    return progressCount > 0 ? horizontalPadding / 2 : 0;
                } else {
                    // E.g. viewWidth 290 with 5 of 10 orders gives 288 × 0.5 − 40 = 104. Small
                    // ratios can come out negative, and drawProgressLine then draws nothing.
                    return (float) (viewWidth - endInset) * (progressCount / (float) maxProgress) - horizontalPadding;
                }
            } else {
                // 进度已满
                return viewWidth - endInset;
            }
        } else {
            // 未达到最大进度
            if (!(progressValue >= maxProgress)) {
                // Same rules as mode 4, using order money: 50.5 of 100 on width 290 gives 288 ×
                // 0.505 − 40 = 105.44.
                if (progressValue < threshold) {
                    return progressValue > 0 ? horizontalPadding / 2 : 0;
                } else {
                    return (float) (viewWidth - endInset) * (progressValue / (float) maxProgress) - horizontalPadding;
                }
            } else {
                // 进度已满
                return viewWidth - endInset;
            }
        }
    }

    /**
     * 图标画笔
     */
    public Paint iconPaint;

    /**
     * 计算文字宽度，每个字符宽度向上取整后累加
     *
     * @param paint
     * @param text
     * @return 文字宽度
     */
    public final int measureText(Paint paint, String text) {
        // E.g. two characters of width 6.2 give 7 + 7 = 14; null or empty text gives 0.
        int textWidth = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                textWidth += (int) Math.ceil(widths[j]);
            }
        }
        return textWidth;
    }

    @Override public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        drawBaseLine(canvas);

        drawIcons(canvas);

        // 绘制进度条线
        drawProgressLine(canvas);

        // 绘制 顶部 标签
        drawFloatTag(canvas);
    }
}
