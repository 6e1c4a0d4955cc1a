/*
 * Shows a list of months with sales and, as the list footer, a form for choosing a start and end
 * date to search sales over a range. initView binds the footer views, then initData asks the
 * SalesModel for the month list. Its callback fills the adapter, adds a divider header when there
 * are months, and passes two server dates to setTimeLimit, which builds both date pickers bounded
 * by them. Tapping a month opens that month's history, and the OK button checks the picked dates
 * and opens the history for the range.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirarix.yunjicore.pickerview.TimePickerView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.LoadCallback2;
import com.obleto.prirarix.order.entity.SalesMonthResponse;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.xaop.annotation.CatchException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间区间内销售情况搜索
 *
 */
public class SearchHistoryActivity extends YJSwipeBackActivity implements View.OnClickListener {

    /**
     * Rows are the months from the server. The footer (the date form) is always added, but the
     * divider header is added only when there is at least one month.
     */
    private ListView listView;
    private View footerView;
    private TextView selectTimeHint, topLineView ,okButton;
    private EditText startTimeEdit, endTimeEdit;
    private SalesMonthAdapter monthAdapter;
    /**
     * Used as the context by the anonymous listeners when they start the history screen.
     */
    private Activity activity;
    private SalesModel model;

    /**
     * Built on the first setTimeLimit call. onClick shows a picker only when it is not null, so
     * taps before the month load answers do nothing.
     */
    private TimePickerView startPicker, endPicker;
    private Calendar startCalendar, endCalendar;

    /**
     * 跳转SearchHistoryActivity， 用于搜索区域时间内的销售情况
     * @param activity 请求销售历史的Activity
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchHistoryActivity.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_searchhistory;
    }

    @Override
    public void initView() {
        activity = this;
        bindViews();
        initData();
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.listview_sales);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because addFooterView attaches it to the list in initData.
        footerView = inflater.inflate(R.layout.yj_order_act_sales_search_select, null);
        selectTimeHint = (TextView) footerView.findViewById(R.id.sales_selecttime_hint);
        topLineView = (TextView) footerView.findViewById(R.id.sales_topline);
        okButton = (TextView) footerView.findViewById(R.id.salse_search_ok);

        startTimeEdit = (EditText) footerView.findViewById(R.id.sales_search_starttime);
        endTimeEdit = (EditText)  footerView.findViewById(R.id.sales_search_endtime);

        new NewTitleView(this, R.string.yj_order_sales_searchhistory, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    private void initData() {
        model = new SalesModel(this);

        startTimeEdit.setOnClickListener(this);
        endTimeEdit.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Added before setAdapter, because older ListView versions accept footers only before an
        // adapter is set.
        listView.addFooterView(footerView);

        monthAdapter = new SalesMonthAdapter(this);
        listView.setAdapter(monthAdapter);

        //加载完成后，再加listview头
        model.loadSalesMonth(new LoadCallback2<SalesMonthResponse>() {
            @Override
            public void onSuccess(SalesMonthResponse response) {
                // When months exist, the divider header takes position 0, so month i sits at list
                // position i+1; the item click handler relies on that offset.
                if (response.getMonths().size() > 0) {
                    listView.addHeaderView(model.createDivider());
                    topLineView.setVisibility(View.VISIBLE);
                } else {
                    topLineView.setVisibility(View.GONE);
                }

                // The server's two dates become the lower and upper bounds shared by both pickers.
                setTimeLimit(response.getTwoTimeAgo(), response.getOneTimeAgo());
                monthAdapter.setData(response.getMonths());
                monthAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                topLineView.setVisibility(View.GONE);

                // Empty strings make parseDate return the current time for both bounds, so the
                // pickers are limited to the current day.
                setTimeLimit("", "");
            }
        });

        // 打开每个月的历史销售情况
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //0为HeaderView的位置
                if (position <= 0 || position > monthAdapter.getData().size()) {
                    return;
                }

                SalesHistoryActivity.startByMonth(activity, monthAdapter.getItem(position - 1).getMonth());
            }
        });
    }

    // 以起止时间限定两个时间选择器的可选范围
    @CatchException
    private void setTimeLimit(String startTime, String endTime) {
        // Both calendars go to both pickers, so start and end are chosen from the same range.
        // Because each picker is built only once, later calls update these fields but not the
        // range of a picker that already exists.
        startCalendar = parseDate(startTime);
        endCalendar = parseDate(endTime);
        if (this.startPicker == null) {
            this.startPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    startTimeEdit.setText(DateUtils.formatChineseDate(date.getTime()));
                }
            }).setRangeDate(startCalendar, endCalendar).build();
        }

        if (this.endPicker == null) {
            this.endPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    endTimeEdit.setText(DateUtils.formatChineseDate(date.getTime()));
                }
            }).setRangeDate(startCalendar, endCalendar).build();
        }
    }


    /**
     * Returns a Calendar set to the parsed yyyy-MM-dd date. It uses the current time when the
     * string is null or empty, and returns null when parsing fails.
     */
    private Calendar parseDate(String startTime) {
        try {
            Calendar startCalendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(startTime)) {
                SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = isoDateFormat.parse(startTime);
                startCalendar.setTime(date);
            } else {
                startCalendar.setTimeInMillis(System.currentTimeMillis());
            }
            return startCalendar;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sales_search_starttime) {
            // Scrolls to the last row, the footer, so the form stays in view.
            listView.setSelection(listView.getCount() - 1);
            if(startPicker != null){
                startPicker.show();
            }
        } else if (v.getId() == R.id.sales_search_endtime) {

            if(endPicker != null){
                endPicker.show();
            }
        } else if (v.getId() == R.id.salse_search_ok) {
            listView.setSelection(listView.getCount() - 1);

            // The edit texts hold dates in the Chinese display format written by the pickers, so
            // both are converted to ISO form before the checks.
            String startTime = DateUtils.convertChineseDateToIso(startTimeEdit.getText().toString());
            String endTime = DateUtils.convertChineseDateToIso(endTimeEdit.getText().toString());
            if (StringUtils.isNullOrEmpty(startTime) || StringUtils.isNullOrEmpty(endTime)) {
                CommonTools.showToastNow(this, "开始时间或者结束时间不能为空");
                return;
            }

            // Equal dates are accepted as a one-day range without calling isAfterDate. Any other
            // pair must pass isAfterDate(startTime, endTime), or the error toast is shown.
            if (!startTime.equals(endTime)
                    && !DateUtils.isAfterDate(startTime, endTime)) {
                CommonTools.showToastNow(this, "结束时间不能小于开始时间");
                return;
            }
            SalesHistoryActivity.startByRange(activity, startTime, endTime);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both pickers are dismissed and cleared so no picker dialog stays open after the activity
        // is gone.
        if (null != startPicker) {
            this.startPicker.dismiss();
            this.startPicker = null;
        }
        if (null != endPicker) {
            this.endPicker.dismiss();
            this.endPicker = null;
        }
    }
}
