package com.obleto.prirarix.market.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;

/**
 * Draws each day as a circle whose look follows the day's reward status, with one line of text on
 * top.
 */
public class RewardMonthView  extends MonthView
{
    /**
     * 进度条画笔
     */
    public Paint progressPaint = new Paint();

    /**
     * 底色画笔
     */
    public Paint trackPaint = new Paint();

    /**
     * 小圆点画笔
     */
    public Paint dotPaint = new Paint();

    /**
     * 大圆默认半径
     */
    public int radius;

    /**
     * 当前日期
     */
    public long currentDay = System.currentTimeMillis();



    public RewardMonthView(Context context) {
        super(context);
        mSelectedPaint.setColor(Cxt.getColor(R.color.transparent));

        //日历数字
        mCurMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setColor(Cxt.getColor(R.color.text_808080));
        mCurMonthTextPaint.setTextSize(DpUtil.sp2px(13));

        //进度
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DpUtil.dp2px(2.2f));
        progressPaint.setColor(Cxt.getColor(R.color.color_FFB01C));
        //底色
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(DpUtil.dp2px(2.2f));
        trackPaint.setColor(Cxt.getColor(R.color.transparent));

        //点
        dotPaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint.setColor(Cxt.getColor(R.color.color_E32B2B));
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);


        //日历字体
        mSchemeTextPaint.setFakeBoldText(false);
    }


    /**
     * 把百分比换成角度
     */
    public static float percentToDegrees(float percent) {
        // Maps a percent in 0..100 to degrees in 0..360, e.g. 25 gives 90.
        return (float) (percent * 3.6);
    }

    @Override
    public void onLoopStart(int x, int y) {

    }

    @Override
    public void onPreviewHook() {
        // The division happens before the multiplication, so the result is truncated. For example,
        // a minimum of 53 gives 53 / 5 = 10, then 10 * 2 = 20, not 21.2.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        /**设置画笔属性**/
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onClick(View v) {
        // The click reaches the superclass only when getIndex() returns a Calendar whose isCurrentMonth() is
        // true; otherwise it is dropped.
        Calendar index = getIndex();
        if (index == null) {
            return;
        }
        if (!index.isCurrentMonth()) {
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {

        /**画选中**/
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, radius, mSelectedPaint);
       return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Days whose isCurrentMonth() is false get neither a circle nor text.
        if (!calendar.isCurrentMonth()) {
            return;
        }

        CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail = null;
        // Only the first scheme is read. Its getObj() must hold a RewardCalendarDetail, or the cast
        // throws ClassCastException.
        if (calendar.getSchemes() != null && calendar.getSchemes().size() > 0) {
            Calendar.Scheme scheme = calendar.getSchemes().get(0);
            detail = (CurrentRewardBo.RewardCalendar.RewardCalendarDetail) scheme.getObj();
        }

        // The state is drawn first because every circle method sets mSchemeTextPaint's color, and drawDayText
        // then draws with mSchemeTextPaint.
        drawDayState(canvas, calendar, detail, x, y);
        drawDayText(canvas, calendar, detail, x, y);

    }


    public final void drawDayState(Canvas canvas, Calendar calendar, CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        if (detail != null) {
            // currentDay is overwritten by each detail. Days without a detail, and drawDayText,
            // use the value left by the last detail drawn, or the clock reading taken at
            // construction.
            currentDay = detail.getCurrentDay();

            //对比为0说明为今天
            if (DateUtils.compareDates(detail.getDate(), currentDay) == 0) {
                drawEmptyCircle(canvas, cx, cy);
                return;
            }

            // Status 6 and any unknown status both give the faded circle.
            switch (detail.getDayStatus()) {
                case 1:
                    drawGreyCircle(canvas, cx, cy);
                    break;
                case 2:
                    // getProgress() is scaled by 100 into a percent, so a value of 0.25 draws a 90
                    // degree arc.
                    drawProgressCircle(canvas, cx, cy, detail.getProgress() * 100);
                    break;
                case 3:
                    drawSolidCircle(canvas, cx, cy);
                    break;
                case 4:
                    drawDottedCircle(canvas, cx, cy);
                    break;
                case 5:
                    drawEmptyCircle(canvas, cx, cy);
                    break;
                case 6:
                    drawFadedCircle(canvas, cx, cy);
                    break;
                default:
                    drawFadedCircle(canvas, cx, cy);
                    break;
            }
        } else {
            // Without a detail, only the comparison with currentDay decides between the faded and
            // empty circles.
            if (DateUtils.compareDates(currentDay, calendar.getTimeInMillis()) > 0) {
                drawFadedCircle(canvas, cx, cy);
            } else {
                drawEmptyCircle(canvas, cx, cy);
            }
        }
    }


    /**
     * 空心圆
     * 底为白色 圆线为浅灰色 描边
     * 中心点数字颜色为深灰色
     */
    public final void drawEmptyCircle(Canvas canvas, int cx, int cy) {
        // The fill is drawn before the outline so the outline stays on top. This leaves mSchemePaint in
        // STROKE style, so the other circle methods set FILL before drawing. setFlags replaces all
        // of mSchemePaint's flags.
        mSchemePaint.setColor(Cxt.getColor(R.color.white));
        mSchemePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
        mSchemePaint.setColor(Cxt.getColor(R.color.color_f8f8f8));
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mSchemeTextPaint.setColor(Cxt.getColor(R.color.color_808080));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }

    /**
     * 实心灰
     * 底色 color_f8f8f8
     * 圆线 色值 无
     * 中心点颜色 色值 #808080
     */
    public final void drawGreyCircle(Canvas canvas, int cx, int cy) {
        // Like every circle method, this also sets mSchemeTextPaint's color for the day text.
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Cxt.getColor(R.color.color_f8f8f8));
        mSchemeTextPaint.setColor(Cxt.getColor(R.color.color_808080));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }


    /**
     * 带小圆点的圆
     * 底色 色值 #FFF6E5
     * 中心点 色值 #FFB01C
     * 有个小圆点
     */
    public final void drawDottedCircle(Canvas canvas, int cx, int cy) {
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Cxt.getColor(R.color.color_FFF6E5));
        mSchemeTextPaint.setColor(Cxt.getColor(R.color.color_FFB01C));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
        drawDot(canvas, cx, cy);
    }


    /**
     * 实心橙
     * 底色 色值 #FFB01C
     * 圆线 色值 无
     * 中心点 色值 白
     */
    public final void drawSolidCircle(Canvas canvas, int cx, int cy) {
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Cxt.getColor(R.color.color_FFB01C));
        mSchemeTextPaint.setColor(Cxt.getColor(R.color.white));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }

    /**
     * 灰
     * 底色 color_f8f8f8
     * 圆线 色值 无
     * 中心点 色值 #E1E1E1
     */
    public final void drawFadedCircle(Canvas canvas, int cx, int cy) {
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Cxt.getColor(R.color.color_f8f8f8));
        mSchemeTextPaint.setColor(Cxt.getColor(R.color.color_E1E1E1));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }


    /**
     * 进度条
     */
    public final void drawProgressCircle(Canvas canvas, int cx, int cy, float progress) {
        /**底大圆(使用大圆半径)**/
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(Cxt.getColor(R.color.color_FFF6E5));
        mSchemeTextPaint.setColor(Cxt.getColor(R.color.color_FFB01C));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);

        /**画进度**/
        drawProgressArc(canvas, progress, cx, cy);
    }


    public final void drawProgressArc(Canvas canvas, float progress, int cx, int cy) {
        float degress = percentToDegrees(progress);
        // Angles start at 3 o'clock and run clockwise, so -90 is the top. With a progress of 25,
        // the track starts at 0 and sweeps 270, while the progress sweeps 90 from the top.
        // trackPaint is transparent, so the track shows only if that color changes.
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), degress - 90, 360 - degress, false, trackPaint);
        canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), -90, degress, false, progressPaint);
    }

    /**
     * 小圆点
     */
    public final void drawDot(Canvas canvas, int cx, int cy) {
        // The factor sqrt(2) / 2 (about 0.707) puts the point on the circle at 45 degrees, toward
        // the lower right because y grows downward. The dot is then moved right by dotRadius / 4
        // and up by dotRadius / 4 + mItemHeight / 2.
        float dotRadius = DpUtil.dp2px(8);
        double coefficient = Math.sqrt(2) / 2;
        float px = (float) (cx + coefficient * radius)+dotRadius/4;
        float py = (float) (cy + coefficient * radius)-dotRadius/4-this.mItemHeight/2;
        //小点
        canvas.drawCircle(px, py, dotRadius / 2, dotPaint);
    }

    //绘制文字
    public final void drawDayText(Canvas canvas, Calendar calendar, CurrentRewardBo.RewardCalendar.RewardCalendarDetail detail, int x, int y) {

        int cx = x + mItemWidth / 2;
        float baselineY = this.mTextBaseLine + y;

        //绘制文字
        String dayOfMonth = calendar.getDay() + "";
        String declareText = "";
        if (detail != null) {

            int dayStatus = detail.getDayStatus();
            // Reward text appears only for statuses 2, 3 and 4, and only with a non-empty reward
            // value.
            boolean hasReward = (dayStatus == 3 || dayStatus == 2 || dayStatus == 4) && StringUtils.isNotEmpty(detail.getRewardVal());
                if (hasReward) {
                    if (detail.isCashReward()) {
                        declareText = Cxt.getStr(R.string.rmb_yuan, detail.getRewardVal());
                    }
                    else {
                        declareText = detail.getRewardVal();
                    }
                } 

        }

        String hintText = dayOfMonth;
        // The today label wins over the reward text, and the reward text wins over the day number.
        if (DateUtils.compareDates(currentDay, calendar.getTimeInMillis()) == 0) {
            hintText = Cxt.getStr(R.string.yj_market_task_today_remark);
        } else if (StringUtils.isNotEmpty(declareText)) {
            hintText = declareText;
        }

        Paint newTextPaint=this.mSchemeTextPaint;
        // Text of four or more characters shrinks mSchemeTextPaint to 8sp. mCurMonthTextPaint is set to 13sp only in the else
        // branch, so text drawn with mCurMonthTextPaint keeps its earlier size.
        if(hintText.length()>=4)
        {
            this.mSchemeTextPaint.setTextSize(DpUtil.sp2px(8));
        }else{
            this.mSchemeTextPaint.setTextSize(DpUtil.sp2px(13));
            this.mCurMonthTextPaint.setTextSize(DpUtil.sp2px(13));
        }
        // Days without a detail that compare as the same as or later than currentDay are drawn
        // with mCurMonthTextPaint instead of mSchemeTextPaint.
        if (detail == null && DateUtils.compareDates(calendar.getTimeInMillis(), currentDay) >= 0) {
            newTextPaint = this.mCurMonthTextPaint;
        }
        canvas.drawText(hintText, cx, baselineY, newTextPaint);
    }

}
