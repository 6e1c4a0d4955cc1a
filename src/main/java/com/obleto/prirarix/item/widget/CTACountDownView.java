/*
 * Builds a countdown overlay for an activity. The constructor inflates the layout and finds its
 * views. setData scales the configured position to the screen width and starts a timer, and
 * loadView adds the inflated view to a FrameLayout, placed by two guidelines. setData must run
 * before loadView or updateCoordinate, because they read the positions and the bean it stores. An
 * RxJava interval ticks once per second on the main thread: each tick splits the remaining seconds
 * into day and time fields, and completion switches the label to the closing text. Call
 * unsubscribe to stop the timer.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.GoodsCtaBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时View
 */
public class CTACountDownView {

    private static final String TAG = "CTACountDownView";

    /**
     * Inflated without a parent, so its layout params come only from loadView.
     */
    private  View mView;

    private final Guideline mGuideline;

    private final Guideline mGuideline2;

    private final Group mGroup;

    private final TextView mLabelTextTv;

    private final TextView tvDays;

    private TextView labelDay;

    private TextView tvHours;

    private TextView tvMinutes;

    private TextView tvSecond;

    private TextView tvDivisionOne;

    private TextView tvDivisionTwo;

    private View llCountDown;

    private String mText;

    private String mCloseText;

    private String dayStr;

    private String hoursStr;

    private String minutesStr;

    private String secondStr;

    private long startTime;

    private long endTime;

    private long currentTime;

    private boolean isStart=false;

    /**
     * Kept so unsubscribe can dispose the running timer; each openCountDown call replaces it.
     */
    private Disposable subscription;

    private GoodsCtaBo.ActivityBo.CountDownBo mCountDownBo;

    private GoodsCtaBo.ActivityBo dataBean;

    /**
     * Countdown position in screen pixels, computed by onGeometricCoordinates; it stays 0 until
     * setData receives a bean with countdown data.
     */
    private int positionX;

    private int positionY;

    private Context context;

    public CTACountDownView(Context context){
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.yj_item_cta_count_down,null);
        mGuideline = (Guideline)mView.findViewById(R.id.guideline);
        mGuideline2 = (Guideline)mView.findViewById(R.id.guideline2);
        llCountDown = mView.findViewById(R.id.ll_count_down);
        mGroup = (Group)mView.findViewById(R.id.group1);
        mLabelTextTv = (TextView)mView.findViewById(R.id.tv_label);

        tvDays = (TextView)mView.findViewById(R.id.tv_days);
        labelDay = (TextView)mView.findViewById(R.id.label_day);
        tvHours = (TextView)mView.findViewById(R.id.tv_hours);
        tvMinutes = (TextView)mView.findViewById(R.id.tv_minutes);
        tvSecond = (TextView)mView.findViewById(R.id.tv_second);

        tvDivisionOne = (TextView)mView.findViewById(R.id.tv_division_one);
        tvDivisionTwo = (TextView)mView.findViewById(R.id.tv_division_two);
    }

    public static CTACountDownView init(Context context){
        return new CTACountDownView(context);
    }

    /**
     * A null bean only logs, leaving the previous data and any running timer unchanged; returns
     * this so loadView can be chained.
     */
    public CTACountDownView setData(GoodsCtaBo.ActivityBo dataBean){
        if (dataBean!=null){
            this.dataBean = dataBean;
            this.mCountDownBo =dataBean.getCountdownBo();
            onGeometricCoordinates();
            loadData();
        }else {
            YjLog.appInfoLog(TAG,"设置倒计时View数据异常");
        }
        return this;
    }


    /**
     * The scale is screen width over the design background width: a 1080-px screen and a 750-unit
     * background give 1.44, so countdownX 300 becomes 432 px. Without countdown data the previous
     * positions are kept.
     */
    private void onGeometricCoordinates(){
        //因为背景图是按宽度适配，所以我们按比例计算绝对坐标
        double probing = (double)PhoneUtils.getScreenWidth(context)/dataBean.getBackgroundWidth();
        if (dataBean.getCountdownBo()!=null){
            positionX = (int) (dataBean.getCountdownBo().getCountdownX()*probing);
            positionY = (int) (probing*dataBean.getCountdownBo().getCountdownY());
        }
    }

    private void loadData(){
        // The container stays hidden unless countdown data exists, and is shown again only after
        // the timer has started.
        CommonTools.hideView(llCountDown);

        if (dataBean!=null && dataBean.getCountdownBo()!=null){
            // Disposes any earlier timer first, so repeated setData calls never leave two
            // intervals updating the same views.
            unsubscribe();
            GoodsCtaBo.ActivityBo.CountDownBo countDownBo = dataBean.getCountdownBo();
            mCloseText = countDownBo.getCountdownCloseText();
            mText = countDownBo.getCountdownText();
            long currentTime = AppPreference.getInstance().getServerTime();
            // A stored server time of 0 is treated as unavailable, and the device clock is used
            // instead.
            this.currentTime = currentTime == 0L ? System.currentTimeMillis() : currentTime;
            endTime = countDownBo.getCountdownEndTime();
            if (llCountDown!=null){
                initViewStyle(countDownBo);
            }
            isStart =this.currentTime >= startTime;
            if (this.currentTime<endTime){
                openCountDown(endTime-this.currentTime);
            }else {
                isStart = false;
                // Once the end time has passed, counts down one day minus the time elapsed since
                // startTime; a result of zero or less makes openCountDown emit a single zero tick
                // and then complete.
                openCountDown(24 * 60 * 60 * 1000 - (this.currentTime - startTime));
            }
            CommonTools.showView(llCountDown);
        }
    }

    /**
     * view 样式处理
     * */
    private void initViewStyle(GoodsCtaBo.ActivityBo.CountDownBo countDownBo){
        if (countDownBo==null){
            return;
        }

        Drawable backGroundDrawable;
        int textColor;
        //view圆角背景，并设置背景色
        try {
            // The colour parsed from the data replaces the resource colour set just before it. Any
            // exception falls back to the resource-only shape and white text. The four digit boxes
            // share this one drawable instance.
            backGroundDrawable = new ShapeBuilder()
                    .radius(3.5f)
                    .solidColorRes(R.color.bg_FEFFF9).solidColor(countDownBo.getCountdownBgColour())
                    .build();
            // The label, the day label and the dividers take their colour from the countdown
            // background value, with white as the default.
            textColor = ColorUtils.getColorOrDefault(countDownBo.getCountdownBgColour(),R.color.white);
        }catch (Exception e){
            backGroundDrawable = new ShapeBuilder()
                    .radius(3.5f)
                    .solidColorRes(R.color.bg_FEFFF9)
                    .build();
            textColor = Cxt.getColor(R.color.white);
            YjLog.appInfoLog(TAG,Arrays.toString(e.getStackTrace()));
        }
        tvDays.setBackground(backGroundDrawable);
        tvHours.setBackground(backGroundDrawable);
        tvMinutes.setBackground(backGroundDrawable);
        tvSecond.setBackground(backGroundDrawable);
        mLabelTextTv.setTextColor(textColor);
        labelDay.setTextColor(textColor);
        tvDivisionOne.setTextColor(textColor);
        tvDivisionTwo.setTextColor(textColor);
        // Sizes are design values that setTextSize scales: 10 for labels, 12 for digits and
        // dividers.
        setTextSize(10, mLabelTextTv,labelDay);
        setTextSize(12, tvDays,tvHours,tvMinutes,tvSecond,tvDivisionOne,tvDivisionTwo);
        int colorText;
        try {
            // Digit colour comes from countdownColour, with the purple resource as the default and
            // as the fallback on exception.
            colorText = ColorUtils.getColorOrDefault(countDownBo.getCountdownColour(), R.color.text_7A259B);
        }catch (Exception e){
            colorText = ContextCompat.getColor(context, R.color.text_7A259B);
            YjLog.appInfoLog(TAG,Arrays.toString(e.getStackTrace()));
        }
        tvDays.setTextColor(colorText);
        tvHours.setTextColor(colorText);
        tvMinutes.setTextColor(colorText);
        tvSecond.setTextColor(colorText);
    }


    /**
     * 把剩余秒数拆分成天、时、分、秒
     * @param currentTime 剩余秒数
     */
    public String dealTime(long currentTime) {
        // Example: 93784 seconds gives day 1, hour 2, minute 3 and second 4, returning
        // 距结束01天02:03:04. A zero day count becomes an empty string, so only hh:mm:ss is returned.
        // The parts are also left in dayStr, hoursStr, minutesStr and secondStr, which fillData
        // reads instead of the return value.
        StringBuffer sb = new StringBuffer();
        long remainderSecond = currentTime;
        long day = remainderSecond / (3600 * 24);

        long hour = (remainderSecond % (3600 * 24)) / 3600;

        long minute = (remainderSecond % 3600) / 60;

        long second = remainderSecond % 60;

        dayStr = timeStrFormat(String.valueOf(day));
        if ("00".equals(dayStr)) {
            dayStr = "";
        }
        hoursStr = timeStrFormat(String.valueOf(hour));
        minutesStr = timeStrFormat(String.valueOf(minute));
        secondStr = timeStrFormat(String.valueOf(second));
        if (!TextUtils.isEmpty(dayStr)) {//day =0 不显示
            sb.append("距结束").append(dayStr).append("天");
        }

        return sb.append(hoursStr).append(":").append(minutesStr).append(":").append(secondStr).toString();
    }

    /**
     * Pads only one-character values, so a day count of 100 or more keeps all three digits.
     */
    private String timeStrFormat(String time) {
        //小于10 补0
        return time.length() == 1 ? "0" + time : time;
    }


    /**
     * 开启倒计时
     */
    public void openCountDown(long countDownTime) {
        // Milliseconds are truncated to whole seconds, and negative input becomes 0. For example,
        // 3500 ms gives count 3: take(4) and the map emit 3, 2, 1, 0 at 0, 1, 2 and 3 seconds, and
        // completion then calls setEndText.
        final long count = countDownTime > 0 ? countDownTime / 1000 : 0;
        // Ticks are delivered on the main thread because fillData updates views; errors reach an
        // empty handler, so a failure simply stops the updates.
        subscription = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) count + 1)
                .map(aLong -> count - aLong)
                .onBackpressureBuffer()//把Flowable转换为支持背压的Flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> fillData(integer), throwable -> {
                }, () -> setEndText());

    }

    /**
     * Runs when the timer completes; with no closing text, the last tick's 00:00:00 stays on
     * screen.
     */
    private void setEndText(){
        if (!TextUtils.isEmpty(mCloseText)) {
            UIUtil.setViewVisibility(mLabelTextTv, UIUtil.ViewState.VISIBLE);
            UIUtil.setText(mLabelTextTv, mCloseText);
            CommonTools.hideSiblingViews(mLabelTextTv);
        }
    }

    /**
     * Called on every tick with the remaining seconds; dealTime must run first, because the fields
     * used below are set as its side effect.
     */
    private void fillData(Long aLong) {
        dealTime(aLong);
        if (!TextUtils.isEmpty(mText)) {
            UIUtil.setViewVisibility(mLabelTextTv, UIUtil.ViewState.VISIBLE);
            UIUtil.setText(mLabelTextTv, mText);
        }
        // The day group is shown only while at least one full day remains.
        if (!TextUtils.isEmpty(dayStr)) {
            UIUtil.setViewVisibility(mGroup, UIUtil.ViewState.VISIBLE);
            tvDays.setText(dayStr);
        }else {
            UIUtil.setViewVisibility(mGroup, UIUtil.ViewState.GONE);
        }

        UIUtil.setGoneOrVisible(false, tvDivisionOne,tvDivisionTwo);
        setText(tvHours,hoursStr);
        setText(tvMinutes,minutesStr);
        setText(tvSecond,secondStr);
    }

    /**
     * An empty value hides the view rather than showing blank text; the hour, minute and second
     * strings from dealTime are never empty.
     */
    private void setText(TextView textView,String status){
        if (isNotEmpty(status)) {
            UIUtil.setViewVisibility(textView, UIUtil.ViewState.VISIBLE);
            UIUtil.setText(textView, status);
        }else {
            UIUtil.setViewVisibility(textView, UIUtil.ViewState.GONE);
        }
    }

    private boolean isNotEmpty(String message){
        return !TextUtils.isEmpty(message);
    }

    /**
     * 取消订阅
     */
    public void unsubscribe() {
        // Does nothing before the first openCountDown; disposing stops further ticks and the
        // completion callback.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    /**
     * Must follow setData: the horizontal guideline uses positionX plus half the scaled countdown
     * width, and the vertical one uses positionY. Android's addView rejects a view that already
     * has a parent, so call removeView before loading into another frame.
     */
    public void loadView(FrameLayout frameLayout){
        if (frameLayout!=null){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
            mGuideline.setGuidelineBegin(positionX+getHalfWidth());
            mGuideline2.setGuidelineBegin(positionY);
            frameLayout.addView(mView,layoutParams);
        }else {
            YjLog.appInfoLog(TAG,"加载倒计时View异常");
        }
    }

    public void removeView(FrameLayout frameLayout){
        if (frameLayout!=null){
            // Skips removal when the view was never added.
            if (mView.getParent()!=null){
                frameLayout.removeView(mView);
            }
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Uses the same screen-to-design scale as onGeometricCoordinates, in float: 1080/750 times a
     * halfWidth of 100 gives 144 px. Returns 0 before setData supplies countdown data.
     */
    private int getHalfWidth(){
        return mCountDownBo !=null?(int) ((int)PhoneUtils.getScreenWidth(context)*1.0f/dataBean.getBackgroundWidth() *mCountDownBo.getHalfWidth()):0;
    }

    private void setTextSize(int sizeText, TextView ...textViews){
        for (TextView textView:textViews){
            if (textView!=null){
                // Scales the design size to pixels, converts it to dp and applies it as the text
                // size.
                textView.setTextSize(DpUtil.px2dp(ViewModifyUtils.scaleValueWithDesign(sizeText)));
            }
        }

    }


    /**
     * 透传过来的编辑位置信息坐标需要重新计算
     */
    public void updateCoordinate(){
        // Reapplies the stored positions; positionX and positionY are not recomputed, and only the
        // half-width term reads the screen width again.
        if (mView!=null){
            mGuideline.setGuidelineBegin(positionX+getHalfWidth());
            mGuideline2.setGuidelineBegin(positionY);
        }
    }
}
