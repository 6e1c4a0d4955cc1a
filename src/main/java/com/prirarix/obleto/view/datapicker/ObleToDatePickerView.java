/*
 * Builds a year/month/day wheel picker from an inflated layout and, when its OK view is tapped,
 * reports the selection as a yyyy-MM-dd string. Each wheel's item index is its value minus
 * startYears, startMonth or startDay. Those offsets change whenever limits narrow a wheel, so each
 * position must be read or written against the adapter currently installed. Without limits,
 * finishing a year or month scroll only resizes the day wheel. Once setLimitTime stores a range,
 * setWheelViewDate rebuilds the month wheel and then the day wheel, so only dates inside the range
 * can be reached.
 */
package com.prirarix.obleto.view.datapicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.datapicker.wheelview.OnWheelScrollListener;
import com.prirarix.obleto.view.datapicker.wheelview.WheelView;
import com.prirarix.obleto.view.datapicker.wheelview.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObleToDatePickerView {

    private Context mContext;

    private View view;
    private WheelView year;
    private WheelView month;
    private WheelView day;

    private DatePickListener onDatePickListener;
    private String mStartLimitTime;
    private String mEndLimitTime;

    /**
     * mYear is replaced by the current year in getDataPick, and mMonth is zero-based, so the
     * picker opens on January 1 of the current year.
     */
    private int mYear = 1996;// 当前年
    private int mMonth = 0;// 当前月
    private int mDay = 1;// 当前日

    boolean isMonthSetted = false;
    boolean isDaySetted = false;
    private TextView mOkBtn;

    /**
     * Lowest value on each wheel; a value's index is the value minus these, so year 2020 sits at
     * index 70 when startYears is 1950.
     */
    private int startYears = 1950;
    private int startMonth = 1;
    private int startDay = 1;


    public ObleToDatePickerView(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        getDataPick();
    }

    public View getView() {
        return view;
    }

    private View getDataPick() {
        view = LayoutInflater.from(mContext).inflate(R.layout.wheel_date_picker, null);
        mOkBtn = (TextView)view.findViewById(R.id.datepicker_ok);

        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        mYear = norYear;
        int curYear = mYear;
        int curMonth = mMonth + 1;
        int curDate = mDay;

        year = (WheelView)view.findViewById(R.id.year);
        year.setTag("year");
        // The year wheel spans startYears up to the current year, so without limits no later year
        // can be picked.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, startYears, norYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);// 不可循环滚动
        year.addScrollingListener(new MyOnWheelScrollListener(0));
        year.setDrawShadows(false);
        month = (WheelView)view.findViewById(R.id.month);
        month.setTag("month");
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, startMonth, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(new MyOnWheelScrollListener(1));
        month.setDrawShadows(false);

        day = (WheelView)view.findViewById(R.id.day);
        year.setTag("day");
        day.setDrawShadows(false);
        // Builds a 31-day adapter for January before the wheels are positioned below.
        initDay(curYear, curMonth);
        day.setCyclic(false);

        year.setVisibleItems(5);// 设置显示行数
        month.setVisibleItems(5);
        day.setVisibleItems(5);

        // With current year 2024 this gives year index 74; month 1 and day 1 both give index 0.
        year.setCurrentItem(curYear - startYears);
        month.setCurrentItem(curMonth - startMonth);
        day.setCurrentItem(curDate - startDay);

        // OK checks nothing here; range checks are left to the listener.
        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDatePickListener != null) {
                    onDatePickListener.onSelected(getCurrentDate());
                }
            }
        });
        return view;
    }

    /**
     * 设置可选范围
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void setLimitTime(String startTime, String endTime) {
        // Stored before parsing, so if either string fails to parse, the catch leaves them set and
        // later scrolls still try setWheelViewDate.
        mStartLimitTime = startTime;
        mEndLimitTime = endTime;

        try {
            Date sdate = stringToDate(mStartLimitTime);
            Date edate = stringToDate(mEndLimitTime);
            // A start strictly after the end clears both limits, so scroll handling and
            // initDateChange then act as if no range was set.
            if (!sdate.equals(edate) && !sdate.before(edate)) {
                mStartLimitTime = "";
                mEndLimitTime = "";
                Toast.makeText(mContext, "结束时间必须大于等于开始时间", Toast.LENGTH_SHORT).show();
            } else {

                String[] statrs = mStartLimitTime.split("-");
                String[] ends = mEndLimitTime.split("-");
                startYears = Integer.parseInt(statrs[0]);
                setDateTime(mStartLimitTime);

                NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, startYears, Integer.parseInt(ends[0]));
                numericWheelAdapter1.setLabel("年");
                year.setViewAdapter(numericWheelAdapter1);
                // setDateTime is repeated after each rebuild because each rebuild moves startMonth
                // or startDay and shifts what an index means. For 2020-03-15 to 2021-02-10, the
                // first call sets month index 2 and day index 14 under offsets of 1.
                // setWheelViewDate(0) then makes startMonth 3 and startDay 15, and the final call
                // sets both to index 0, still March 15.
                setDateTime(mStartLimitTime);
                this.setWheelViewDate(0);

                setDateTime(mStartLimitTime);
                setWheelViewDate(1);
            }
        }  catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "日期格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The wheel argument is unused; the day count comes from the year and month wheels read with
     * the current offsets.
     */
    private void setChangeDayListener(WheelView wheel) {
        int n_year = year.getCurrentItem() + startYears;
        int n_month = month.getCurrentItem() + startMonth;
        initDay(n_year, n_month);
    }

    /**
     * type 0 is attached to the year wheel and 1 to the month wheel; the day wheel has no scroll
     * listener, so scrolling it resizes nothing.
     */
    private class MyOnWheelScrollListener implements OnWheelScrollListener {

        private int type = 0;

        public MyOnWheelScrollListener(int type) {
            this.type = type;

        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Without a start limit only the day count is refreshed. With limits, the month and
            // day ranges are recomputed, and any failure there drops back to a plain day-count
            // refresh.
            if (StringUtils.isEmpty(mStartLimitTime)) {
                setChangeDayListener(wheel);
            } else {
                try {
                    setWheelViewDate(type);
                } catch (Exception e) {
                    e.printStackTrace();
                    setChangeDayListener(wheel);
                }
            }

        }
    }

    /**
     * 默认初始时间
     * @param ymd
     */
    public void initDateChange(String ymd) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(ymd);
        if (!m.find() && !StringUtils.isEmpty(ymd)) {
            setDateTime(ymd);
        } else {
            //1.设置时间为可选时间的开始时间
            if (!StringUtils.isEmpty(mStartLimitTime)) {
                setDateTime(mStartLimitTime);
            } else {//2.设置时间为系统当前时间
                initCurrentDate();
            }
        }
    }

    /**
     * 初始化默认时间为当前时间
     */
    private void initCurrentDate() {
        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        mYear = norYear;
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        int curYear = mYear;
        // Positions the wheels on today using the current offsets; the day adapter is not rebuilt
        // for today's month.
        year.setCurrentItem(curYear - startYears);
        month.setCurrentItem(curMonth - startMonth);
        day.setCurrentItem(curDate - startDay);
    }

    /**
     * 设置选择器的时间
     * @param ymd
     */
    private void setDateTime(String ymd) {
        // Empty input leaves the wheels untouched.
        if (StringUtils.isEmpty(ymd)) {
            return;
        }
        try {
            Date date = stringToDate(ymd);
            // Date.getYear counts from 1900 and getMonth from 0, so "2020-03-15" gives 2020, 3 and
            // 15; only positions change, and the adapters stay as they are.
            int curYear = date.getYear() + 1900;
            int curMonth = date.getMonth() + 1;//通过Date算出的月数要+1
            int curDate = date.getDate();
            year.setCurrentItem(curYear - startYears);
            month.setCurrentItem(curMonth - startMonth);
            day.setCurrentItem(curDate - startDay);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "日期格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    public static Date stringToDate(String yyyyMMdd) throws Exception {
        // SimpleDateFormat is lenient by default, so a value such as 2020-13-01 rolls into the
        // next year instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(yyyyMMdd);
    }

    public String getCurrentDate() {
        StringBuffer sb = new StringBuffer();

        // The year is unpadded, while month and day get two digits; index 70, month 3 and day 5
        // with startYears 1950 give "2020-03-05".
        String birthday = sb.append((year.getCurrentItem() + startYears)).append("-").
                append((getCurrentMonth() < 10 ? "0" + getCurrentMonth() : getCurrentMonth())).append("-")
                .append((getCurrentDays() < 10 ? "0" + getCurrentDays() : getCurrentDays())).toString();

        return birthday;
    }

    private int getCurrentYear() {
        return year.getCurrentItem() + startYears;
    }

    private int getCurrentMonth() {

        return month.getCurrentItem() + startMonth;
    }

    private int getCurrentDays() {
        return day.getCurrentItem() + startDay;
    }

    /**
     *
     * 描述: 添加各月的天数
     *
     * @param year
     * @param month
     */
    private void initDay(int year, int month) {
        int days = getDay(year, month);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, startDay, days, "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);

        // The old index is read against the new startDay, so switching from day 31 to April (30
        // days) moves the selection to index 29, day 30.
        if (getCurrentDays() > days) {//如果修改前当前选中天数大于修改后的可选天数，则默认选中最后一个
            day.setCurrentItem(days - startDay);
        }
    }

    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;

        // Leap years are decided by year % 4 alone, so 2024 gives February 29 days and 2023 gives
        // 28; months outside 1–12 take the 30-day default.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }

        return day;
    }

    public interface DatePickListener {
        void onSelected(String dateTime);
    }

    public void setOnDatePickListener(DatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
    }

    /**
     * 设置滑动控件时间
     * @param type 0:滑动Year ；1：滑动month
     * @throws Exception
     */
    private void setWheelViewDate(final int type) throws Exception {

        // Limits need three dash-separated numeric parts; otherwise this throws, and the caller
        // handles it.
        String[] statrs = mStartLimitTime.split("-");
        String[] ends = mEndLimitTime.split("-");

        int tempStartYear = Integer.parseInt(statrs[0]);
        int tempEndYear = Integer.parseInt(ends[0]);
        int tempStartMonth = Integer.parseInt(statrs[1]);
        int tempEndMonth = Integer.parseInt(ends[1]);
        int tempStartDay = Integer.parseInt(statrs[2]);
        int tempEndDay = Integer.parseInt(ends[2]);

        if (type == 0) {//如果滑动年 应该重新设置月的adapter,区分不同的年限，限制不同的月数的可选
            // Read before startMonth changes, so this is the real month under the old offset.
            int currMonth = getCurrentMonth();
            // For the same start and end year, the limit months apply directly. Across years, the
            // start year runs from its start month to 12, the end year from 1 to its end month,
            // and any year between from 1 to 12.
            if (tempEndYear == tempStartYear) {
                startMonth = tempStartMonth;
            } else if (tempStartYear < tempEndYear) {//跨年
                int currYears = getCurrentYear();
                if (currYears == tempStartYear) {//选择的是开始年
                    startMonth = tempStartMonth;
                    tempEndMonth = 12;
                } else if (currYears == tempEndYear) { //选择的是结束年
                    startMonth = 1;
                } else {//选择的是中间年
                    startMonth = 1;
                    tempEndMonth = 12;
                }
            }
            NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, startMonth, tempEndMonth, "%02d");
            numericWheelAdapter2.setLabel("月");
            month.setViewAdapter(numericWheelAdapter2);
            // For 2020-03-15 to 2021-02-10, scrolling from May 2020 to 2021 gives the range 1–2;
            // May is above 2, so index 1 selects February.
            if (currMonth > tempEndMonth || currMonth < startMonth) {//如果修改前当前选中月数超出修改后的可选月数，则默认选中最后一个
                month.setCurrentItem(tempEndMonth - startMonth);
            } else {
                month.setCurrentItem(currMonth - startMonth);
            }
            if (getCurrentMonth() > tempEndMonth || getCurrentMonth() < startMonth) {//如果当前选中月数超出可选月数，则默认选中最后一个
                month.setCurrentItem(tempEndMonth - startMonth);
            }
            // The day range depends on the month just set, so it is rebuilt right after.
            setWheelViewDate(1);
        } else if (type == 1) {//如果滑动月 应该重新设置日的adapter,区分不同的年/月，限制不同的日数的可选
            int currYears = getCurrentYear();
            int currMonth = getCurrentMonth();
            int currDay = getCurrentDays();
            // The start month runs from the start day to the month's length, unless it is also the
            // end month, where the end day is kept. The end month runs from 1 to the end day, and
            // any other month from 1 to its length.
            if (currYears == tempStartYear && currMonth == tempStartMonth) {
                startDay = tempStartDay;
                if (currYears != tempEndYear || currMonth != tempEndMonth) {
                    tempEndDay  = getDay(currYears, currMonth);
                }
            } else if (currYears == tempEndYear && currMonth == tempEndMonth) {
                startDay = 1;
            } else {
                startDay = 1;
                tempEndDay = getDay(currYears, currMonth);
            }
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, startDay, tempEndDay, "%02d");
            numericWheelAdapter.setLabel("日");
            day.setViewAdapter(numericWheelAdapter);

            // In February 2021 with end 2021-02-10 the range is 1–10, so a previous day 28 moves
            // to index 9, day 10.
            if (currDay > tempEndDay || currDay < startDay) {//如果修改前当前选中天数超出修改后的可选天数，则默认选中最后一个
                day.setCurrentItem(tempEndDay - startDay);
            } else {
                day.setCurrentItem(currDay - startDay);
            }
            if (getCurrentDays() > tempEndDay || getCurrentDays() < startDay) {//如果当前选中天数超出可选天数，则默认选中最后一个
                day.setCurrentItem(tempEndDay - startDay);
            }
        }
    }
}
