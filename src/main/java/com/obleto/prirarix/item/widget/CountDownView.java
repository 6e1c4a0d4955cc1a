/*
 * Shows a days/hours/minutes/seconds countdown over an image and keeps it ticking with an RxJava
 * interval. setData stores the bean, scales the server's X/Y position to the screen width, styles
 * the digit and separator TextViews, and starts a one-per-second timer. loadView or
 * updateCoordinate then place the inflated view at those coordinates through top/left margins, so
 * setData should run first or the margins stay 0. The timer's subscription lives in a field and
 * keeps running until unsubscribe is called or setData is called again. A typical chain is
 * init(context).setData(bean).loadView(layout).
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.HontZoneBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * @Desc 倒计时View
 **/

public class CountDownView {

    private Context context;
    private View mView;
    private TextView tvDays;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvSecond;
    private TextView tvDivisionZero;
    private TextView tvDivisionOne;
    private TextView tvDivisionTwo;
    private LinearLayout llCountDown;
    /**
     * Top and left margins in pixels, computed by onGeometricCoordinates and read by loadView and
     * updateCoordinate.
     */
    private int coordinateX,coordinateY;
    /**
     * Display strings that dealTime writes on each tick and the subscriber copies into the
     * TextViews.
     */
    private String dayStr, hoursStr, minutesStr, secondStr;
    private Disposable subscription;//倒计时订阅器
    private long currentTime;//倒计时时间戳保存每次刷新时间回来
    private boolean isStart = false;//倒计时是否开启
    /**
     * The last non-null bean passed to setData, read by the coordinate and data loading steps.
     */
    private HontZoneBo.DataBean dataBean;
    private static final String TAG = "CountDownView";

    public CountDownView(Context context) {
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.yj_item_count_down, null);
        llCountDown = mView.findViewById(R.id.ll_count_down);
        tvDays = mView.findViewById(R.id.tv_days);
        tvHours = mView.findViewById(R.id.tv_hours);
        tvMinutes = mView.findViewById(R.id.tv_minutes);
        tvSecond = mView.findViewById(R.id.tv_second);
        tvDivisionZero = mView.findViewById(R.id.tv_division_zero);
        tvDivisionOne = mView.findViewById(R.id.tv_division_one);
        tvDivisionTwo = mView.findViewById(R.id.tv_division_two);
    }

    /**
     * Static factory so that setData and loadView can be chained onto construction.
     */
    public static CountDownView init(Context context) {
        return new CountDownView(context);
    }

    /**
     * 设置数据
     *
     * @param dataBean
     */
    public CountDownView setData(HontZoneBo.DataBean dataBean) {
        // A null bean is only logged; the previous bean, coordinates and timer stay as they were.
        if (dataBean != null) {
            this.dataBean = dataBean;
            onGeometricCoordinates();
            loadData();
        } else {
            YjLog.appInfoLog(TAG, "设置倒计时View数据异常");
        }
        return this;
    }

    /** 设置坐标点 */
    private void onGeometricCoordinates() {

        // Maps image-space coordinates to screen pixels, for example a 1080 px screen and a 750 px
        // wide image give a scale of 1.44, so a countdownX of 100 becomes a left margin of 144.
        double scale =  (double)PhoneUtils.getScreenWidth(context) /  (double)dataBean.getImgWidth();

        // Without a countdown response or a positive image width the previous coordinates are kept.
        if (dataBean.getCountdownAppResponse() != null && dataBean.getImgWidth() > 0) {
            coordinateX = (int) (dataBean.getCountdownAppResponse().getCountdownX() * scale);
            coordinateY = (int) (dataBean.getCountdownAppResponse().getCountdownY() * scale);
        }
    }

    /**
     * 加载到布局
     */
    public void loadView(RelativeLayout relativeLayout) {
        if (relativeLayout != null) {
            // Fills the parent and offsets the view by the scaled coordinates, so the countdown's
            // top-left corner lands at that point of the image.
            ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(coordinateX, coordinateY,0,0);
            relativeLayout.addView(mView, lp);
        } else {
            YjLog.appInfoLog(TAG, "加载倒计时View异常");
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Hides the view and disposes any earlier timer before reading new data, so repeated
        // setData calls never leave two timers writing to the same views.
        CommonTools.hideView(llCountDown);//默认隐藏
        unsubscribe();
        if (dataBean.getCountdownAppResponse() != null) {
            HontZoneBo.CountDownBo countdownAppResponse = dataBean.getCountdownAppResponse();
            long dataTime = AppPreference.getInstance().getCurrentTime();
            // A non-zero time saved in AppPreference takes priority over the time sent with the
            // response.
            currentTime = dataTime == 0 ? countdownAppResponse.getDataTime() : dataTime;
            if (llCountDown != null) {
                initViewStyle(countdownAppResponse);
            }
            // The countdown runs only for a positive remaining time; zero or a negative value
            // leaves the view hidden and starts no timer.
            isStart = countdownAppResponse.getCountdownTime() > 0;
            if (isStart) {
                openCountDown(countdownAppResponse.getCountdownTime());
            }

            if (isStart) {
                CommonTools.showView(llCountDown);
            } else {
                CommonTools.hideView(llCountDown);
            }
        }
    }

    private void initViewStyle(HontZoneBo.CountDownBo bo) {
        // Style value 2 selects the large sizes; every other value uses the small ones.
        boolean isBig = bo.getCountdownStyle() == 2;
        // Color.parseColor throws on a malformed colour string and the background cast can fail;
        // either is logged here, and any views after the failing one keep their old styling.
        try {
            setTimeTextSize(tvDays, bo, isBig);
            setTimeTextSize(tvHours, bo, isBig);
            setTimeTextSize(tvMinutes, bo, isBig);
            setTimeTextSize(tvSecond, bo, isBig);
            setDivTextSize(tvDivisionZero, bo, isBig);
            setDivTextSize(tvDivisionOne, bo, isBig);
            setDivTextSize(tvDivisionTwo, bo, isBig);
        } catch (Exception e) {
            YjLog.appInfoLog(TAG,  Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * 根据返回类型设置TextView的大小
     *
     * @param textView:view
     * @param bo：数据模型
     */
    private void setTimeTextSize(TextView textView, HontZoneBo.CountDownBo bo, boolean isBig) {
        // Paddings are passed to ViewModifyUtils.setPaddingWithAdapter; the text size is in dp.
        int horizontalPadding = (isBig ? 32 : 18);
        int verticalPadding = (isBig ? 36 : 20);
        int textSize = (isBig ? 24 : 14);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ViewModifyUtils.setPaddingWithAdapter(textView, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        //数据背景色
        String numberColour = bo.getCountdownNumberColour();
        String viewColour = bo.getCountdownColour();
        // The digit background must be a GradientDrawable from the layout, because its fill colour
        // is changed in place.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setColor(Color.parseColor(TextUtils.isEmpty(viewColour) ? "#FFFFFF" : viewColour));
        //文字颜色
        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(numberColour) ? "#ee2532" : numberColour));
    }

    private void setDivTextSize(TextView textView, HontZoneBo.CountDownBo bo, boolean isBig) {
        // Separators get a smaller text size, only horizontal padding, and their own text colour
        // with a fallback when the string is empty.
        int textSize = (isBig ? 16 : 12);
        int padding = (isBig ? 4 : 2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        ViewModifyUtils.setPaddingWithAdapter(textView, padding, 0, padding, 0);
        String textColor = bo.getCountdownTextColour();
        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(textColor) ? "#ffffff" : textColor));
    }

    /** 开启倒计时 */
    private void openCountDown(long countDownTimeMs){

        // The remaining time arrives in milliseconds and is cut down to whole seconds, for example
        // 5500 ms gives 5.
        long countSec = countDownTimeMs > 0 ? countDownTimeMs / 1000 : 0;

        long finalCountSec = countSec;
        // The first tick fires at once, and take(countSec + 1) with the map counts down through
        // countSec, ..., 0; for 5 seconds it emits 5, 4, 3, 2, 1, 0 and then completes. Ticks are
        // delivered on the main thread because the subscriber touches views.
        subscription = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) countSec + 1)
                .map((Function<Long, Long>) aLong -> finalCountSec - aLong).onBackpressureBuffer()
                .subscribeOn(Schedulers.computation()).observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) aLong -> {
                    // The view is shown only while isStart holds; otherwise each tick hides it.
                    if (isStart) {
                        CommonTools.showView(llCountDown);
                        dealTime(aLong);
                        // The day field and the separator after it are toggled on whether the day
                        // count is zero, so short countdowns show only hours, minutes and seconds.
                        UIUtil.setGoneOrVisible(dayStr.equals("0"), tvDays);
                        UIUtil.setGoneOrVisible(dayStr.equals("0"), tvDivisionZero);
                        UIUtil.setText(tvDays, (CharSequence) dayStr);
                        UIUtil.setText(tvHours, (CharSequence) hoursStr);
                        UIUtil.setText(tvMinutes, (CharSequence) minutesStr);
                        UIUtil.setText(tvSecond, (CharSequence) secondStr);
                    } else {
                        CommonTools.hideView(llCountDown);
                    }
                }, (Consumer<Throwable>) throwable -> {
                }, (Action) () -> {

                });
    }

    /**
     * Splits a count of seconds into fields and stores them, for example 90061 gives day "1" and
     * "01", "01", "01" for hours, minutes and seconds. The returned HH:mm:ss string leaves out the
     * days.
     */
    public String dealTime(long time) {
        StringBuffer timeStr = new StringBuffer();
        long day = time / (60 * 60 * 24);
        long hours = (time % (60 * 60 * 24)) / (60 * 60);
        long minute = (time % (60 * 60)) / 60;
        long second = time % 60;

        dayStr = String.valueOf(day);
        hoursStr = timeStrFormat(String.valueOf(hours));
        minutesStr = timeStrFormat(String.valueOf(minute));
        secondStr = timeStrFormat(String.valueOf(second));

        return timeStr.append(hoursStr).append(":").append(minutesStr).append(":").append(secondStr).toString();
    }

    private String timeStrFormat(String time) {
        // Pads single-digit values to two characters, so "7" becomes "07" and "12" stays as it is.
        if (time.length() == 1) {
            return "0" + time;
        } else {
            return time;
        }
    }

    /**
     * 停止订阅器释放
     */
    public void unsubscribe(){
        // Stops the ticking timer; owners should call this when the view goes away, because the
        // subscription keeps a reference to this object and its views.
        if (subscription != null){
            subscription.dispose();
        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Applies the current coordinates to a view that is already attached, without adding it to a
     * parent again.
     */
    public void updateCoordinate() {
        if(mView != null) {
            ViewGroup.MarginLayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(coordinateX, coordinateY, 0, 0);
            mView.setLayoutParams(lp);
        }
    }
}
