/*
 * Drives a repeating daily countdown shown in hour, minute and second TextViews. loadData takes
 * current, start and end times in milliseconds, decides whether the window is open, and starts an
 * Rx timer that ticks each second on the main thread. Each time a timer finishes, its completion
 * flips isStart and starts the next leg: start to end while open, then the rest of a 24-hour day
 * until the next start. Texts and onProcessing update only while open, and unsubscribe stops the
 * chain.
 */
package com.obleto.prirarix.item.widget.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.obleto.prirarix.item.bo.CountDownBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CountDownUtils {
    private String hoursStr;
    private String minutesStr;
    private String secondStr;
    private String dayStr;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvSecond;
    private TextView tvDivisionOne;
    private TextView tvDivisionTwo;

    private OnCountDownListener listener;

    private long startTime;
    private long endTime;
    /**
     * True inside the start–end window; flipped by each timer completion, and it gates the
     * per-tick updates.
     */
    private boolean isStart = false;
    private long currentTime;

    private Disposable subscription;

    /**
     * 实例化工具类
     * @param tvHours 小时文本
     * @param tvDivisionOne 第一个分割点
     * @param tvMinutes 分钟文本
     * @param tvDivisionTwo 第二个分割点
     * @param tvSecond 秒文本
     */
    public static CountDownUtils init(TextView tvHours, TextView tvDivisionOne, TextView tvMinutes, TextView tvDivisionTwo, TextView tvSecond){
        return new CountDownUtils(tvHours, tvDivisionOne, tvMinutes, tvDivisionTwo, tvSecond);
    }

    public CountDownUtils(TextView tvHours, TextView tvDivisionOne, TextView tvMinutes, TextView tvDivisionTwo, TextView tvSecond) {
        this.tvHours = tvHours;
        this.tvDivisionOne = tvDivisionOne;
        this.tvMinutes = tvMinutes;
        this.tvDivisionTwo = tvDivisionTwo;
        this.tvSecond = tvSecond;
    }

    private void initViewStyle(String color){
       if (tvHours == null || tvMinutes == null  || tvSecond == null || tvDivisionOne == null || tvDivisionTwo ==null) return;

       setColor(tvHours,color);
       setColor(tvMinutes,color);
       setColor(tvSecond,color);

        try {
            // An empty color uses the default; an unparsable one makes parseColor throw, and the
            // catch applies the same default.
            tvDivisionOne.setTextColor(Color.parseColor(TextUtils.isEmpty(color) ? "#F10D3B" : color));
            tvDivisionTwo.setTextColor(Color.parseColor(TextUtils.isEmpty(color) ? "#F10D3B" : color));
        } catch (Exception e) {
            tvDivisionOne.setTextColor(Color.parseColor("#F10D3B"));
            tvDivisionTwo.setTextColor(Color.parseColor("#F10D3B"));
        }
    }

    private void openCountDown(long countTime) {
        // Milliseconds become whole seconds, rounding down; a zero or negative span gives 0, so
        // the timer emits one tick and completes at once.
        long count = countTime > 0 ? countTime / 1000 :0;
        // take(count + 1) with map(count - n) emits count down to 0 inclusive; for 3500 ms, count
        // is 3, and ticks 3, 2, 1, 0 arrive at 0, 1, 2 and 3 seconds, then completion fires.
        subscription =  Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take((int)count+1)
                .map(aLong -> count - aLong)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remaining -> {
                    if (isStart){
                        // dealTime must run first because it fills hoursStr, minutesStr and
                        // secondStr, which the next lines read.
                        String time = dealTime(remaining);
                        UIUtil.setText(tvHours,hoursStr);
                        UIUtil.setText(tvMinutes,minutesStr);
                        UIUtil.setText(tvSecond,secondStr);

                        if (this.listener != null) {
                            listener.onProcessing(time, hoursStr, minutesStr, secondStr);
                        }
                    }
                }, throwable -> {

                }, () -> {
                    // Completion toggles the phase: ending the wait before start opens the window
                    // for endTime - startTime, and ending the window waits 86400000 ms minus the
                    // window length; with start 10:00 and end 12:00, that wait is 22 hours,
                    // reaching 10:00 the next day.
                    isStart = !isStart;
                    if (isStart) {
                        if (this.listener != null) this.listener.onStart();
                        openCountDown(endTime - startTime);
                    } else {
                        if (this.listener != null) this.listener.onEnd();
                        openCountDown(86400000L - (endTime - startTime));
                    }
                });
    }

    /**
     * 根据秒显示时分秒
     *
     * @param totalSencond 单位--秒
     */
    public String dealTime(long totalSencond) {
        StringBuffer str = new StringBuffer();

        // 3725 seconds gives 0 days, 1 hour, 2 minutes and 5 seconds, returned as "01:02:05"; the
        // day count goes only into dayStr, so hours stay within 0–23.
        long day = totalSencond / (24 * 60 * 60);//以天数为单位
        long hour = (totalSencond % (24 * 60 * 60)) / (60 * 60);//以小时为单位取整
        long minutes = ((totalSencond % (24 * 60 * 60)) % (60 * 60)) / 60;//以分钟为单位取整
        long second = ((totalSencond % (24 * 60 * 60)) % (60 * 60)) % 60;

        dayStr = String.valueOf(day);
        hoursStr = timeStrFormat(String.valueOf(hour));
        minutesStr = timeStrFormat(String.valueOf(minutes));
        secondStr = timeStrFormat(String.valueOf(second));
        str.append(hoursStr).append(":").append(minutesStr).append(":").append(secondStr);

        return str.toString();
    }

    private String timeStrFormat(String str) {
        if (str.length() == 1) str = "0" + str;
        return str;
    }

    /**
     * 加载数据
     */
    public CountDownUtils loadData(CountDownBo bo) {
        if(bo != null){
            // Disposes the earlier chain from this instance before new times apply, so it stops
            // writing the views.
            unsubscribe();

            initViewStyle(bo.getColor());

            currentTime = bo.getCurrentTime();
            startTime = bo.getStartTime();
            endTime = bo.getEndTime();

            isStart = currentTime >= startTime;
            if(isStart){
                if(currentTime < endTime){
                    openCountDown(endTime -currentTime);
                }else {
                    isStart = false;
                    //当前时间大于结束时间
                    openCountDown(86400000L - (currentTime - startTime));
                }
            }else {
                // Before the start only the wait runs; its ticks set no text because isStart is
                // false.
                openCountDown(startTime - currentTime);
            }
        }

        return this;
    }

    /**
     * Takes color resource ids, unlike loadData's color string, and colors the three time
     * backgrounds and the separators' text.
     */
    public void resetStyle(@ColorRes int backgroundColor, @ColorRes int textColor){
        if (tvHours == null || tvMinutes == null  || tvSecond == null || tvDivisionOne == null || tvDivisionTwo ==null) return;
        tvHours.setBackgroundColor(Cxt.getColor(backgroundColor));
        tvMinutes.setBackgroundColor(Cxt.getColor(backgroundColor));
        tvSecond.setBackgroundColor(Cxt.getColor(backgroundColor));

        tvDivisionOne.setTextColor(Cxt.getColor(textColor));
        tvDivisionTwo.setTextColor(Cxt.getColor(textColor));
    }

    private void setColor(View view, String str){
        // Only GradientDrawable and ColorDrawable backgrounds are recolored; any other background,
        // or none, is left as is.
        if(view.getBackground() instanceof GradientDrawable){
            try {
                ((GradientDrawable)view.getBackground()).setColor(Color.parseColor(TextUtils.isEmpty(str) ? "#F10D3B" : str));
            } catch (Exception e) {
                ((GradientDrawable)view.getBackground()).setColor(Color.parseColor("#F10D3B"));
            }
        }else if(view.getBackground() instanceof ColorDrawable){
            try {
                ((ColorDrawable)view.getBackground()).setColor(Color.parseColor(TextUtils.isEmpty(str) ? "#F10D3B" : str));
            } catch (Exception e) {
                ((ColorDrawable)view.getBackground()).setColor(Color.parseColor("#F10D3B"));
            }
        }
    }

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * onProcessing runs each tick while open with the formatted time and its parts, onStart when
     * the wait before start ends, and onEnd when the open window ends.
     */
    public interface OnCountDownListener {
        void onProcessing(String time, String hour, String minutes, String second);

        void onStart();

        void onEnd();
    }

    /** 取消倒计时订阅*/
    public void unsubscribe() {
        // Stops the current leg, and with it the completion that would start the next one.
        if (subscription != null) subscription.dispose();
    }
}
