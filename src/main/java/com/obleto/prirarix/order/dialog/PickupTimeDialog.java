/*
 * Bottom popup for choosing a pickup slot: one tab per date across the top and a grid of time
 * ranges for the tab being viewed. The constructor builds the tabs from the given list, and
 * refreshSelection swaps the grid's list and highlight whenever a tab is tapped. Tapping a
 * selectable slot records both its tab and its position and enables the confirm button. Confirm
 * closes the popup and passes the chosen date and the slot's four time strings to the callback.
 * The viewed tab and the selected tab are tracked apart, so switching tabs keeps a choice made on
 * another date.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.PickupTimeBo;

import io.reactivex.rxjava3.functions.Function5;

import java.util.List;

public class PickupTimeDialog extends BasePopupWindow implements View.OnClickListener {
    /**
     * Receives date, start time, end time, start date-time and end date-time in that order; its
     * Boolean result is ignored.
     */
    public final Function5<String, String, String, String, String, Boolean> callback;
    /**
     * Bounds are set once in the constructor because setCompoundDrawables draws a drawable at its
     * own bounds, and empty bounds would show nothing.
     */
    public final Drawable underlineDrawable;
    public TimeAdapter timeAdapter;
    public LinearLayout dateTitleLayout;
    public final List<PickupTimeBo.PickupTimeData> pickupTimes;
    /**
     * Position of the chosen slot within the time list of selectedDateIndex; -1 means no slot has
     * been chosen.
     */
    public int selectedTimeIndex = -1;
    public TextView confirmView;
    /**
     * Tab whose slots the grid currently shows, as opposed to selectedDateIndex, the tab that the
     * chosen slot belongs to.
     */
    public int currentDateIndex = 0;
    public int selectedDateIndex = 0;

    public PickupTimeDialog(Activity activity, List<PickupTimeBo.PickupTimeData> pickupTimes, Function5<String, String, String, String, String, Boolean> listener) {
        super(activity, true);
        this.pickupTimes = pickupTimes;
        this.callback = listener;
        underlineDrawable = ContextCompat.getDrawable(activity, R.drawable.yj_order_bg_bottom_line);
        if (underlineDrawable != null) {
            underlineDrawable.setBounds(0, 0, underlineDrawable.getIntrinsicWidth(), underlineDrawable.getIntrinsicHeight());
        }
        // Needs dateTitleLayout and timeAdapter, which initView assigns, to be set already.
        buildDateTabs();
    }

    /**
     * Title T and date D render as T(D), with the bracketed part at 11 dp and the title at the
     * view's own size.
     */
    public final void setDateTitle(TextView textView, String title, String date) {
        String dateStr = "(" + date + ")";
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        SpannableString subDateStr = new SpannableString(dateStr);
        subDateStr.setSpan(new AbsoluteSizeSpan(11, true), 0, subDateStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(subDateStr);
        textView.setText(builder);
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        genericViewHolder.setOnClickListener(R.id.close_iv, this);
        dateTitleLayout = (LinearLayout) genericViewHolder.findRawView(R.id.date_title_layout);
        confirmView = genericViewHolder.findTextView(R.id.confirm_tv);
        confirmView.setOnClickListener(this);
        // Stays disabled until a selectable slot is tapped, so confirm normally arrives with a
        // selection.
        confirmView.setEnabled(false);
        GridView timeGridView = (GridView) genericViewHolder.findRawView(R.id.time_grid_view);
        timeAdapter = new TimeAdapter(mActivity);
        timeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long idx) {
                // The adapter holds only the viewed tab's list, so position is relative to
                // currentDateIndex, which is why that index becomes the selected date here.
                PickupTimeBo.TimeData timeData = timeAdapter.getItem(position);
                // Unselectable slots are ignored and leave any earlier choice in place.
                if (timeData.isSelectable()) {
                    selectedDateIndex = currentDateIndex;
                    selectedTimeIndex = position;
                    timeAdapter.setSelectedIndex(position);
                    confirmView.setEnabled(true);
                }
            }
        });
        timeGridView.setAdapter(timeAdapter);
        // Starts on the first tab with nothing chosen.
        currentDateIndex = 0;
        selectedDateIndex = 0;
        selectedTimeIndex = -1;
    }

    public final void buildDateTabs() {
        // With a null or empty list no tabs are added and the grid stays empty.
        if (CollectionUtils.isEmpty(pickupTimes)) {
            return;
        }
        int iconPadding = PhoneUtils.dpToPx(mActivity, 5.0f);
        int paddingTop = PhoneUtils.dpToPx(mActivity, 11.0f);
        int paddingBottom = PhoneUtils.dpToPx(mActivity, 4.0f);
        // Width 0 with weight 1 gives every tab an equal share of the row; one params object
        // serves all tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < pickupTimes.size(); i++) {
            // Copied into a final local so each tab's listener keeps its own position rather than
            // the loop variable.
            final int dateIndex = i;
            PickupTimeBo.PickupTimeData pickupTimeData = pickupTimes.get(i);
            TextView dateTitle = new TextView(mActivity);
            setDateTitle(dateTitle, pickupTimeData.getTitle(), pickupTimeData.getDate());
            dateTitle.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            dateTitle.setTextSize(14.0f);
            dateTitle.setPadding(0, paddingTop, 0, paddingBottom);
            dateTitle.setGravity(Gravity.CENTER);
            dateTitle.setCompoundDrawablePadding(iconPadding);
            dateTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshSelection(dateIndex);
                }
            });
            dateTitleLayout.addView(dateTitle, params);
        }
        // Highlights the first tab and loads its slots, replacing the color set on each tab above.
        refreshSelection(currentDateIndex);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.close_iv == id) {
            dismiss();
        } else if (R.id.confirm_tv == id) {
            // The popup closes before the callback runs, whichever branch follows.
            dismiss();
            if (selectedTimeIndex >= 0) {
                // Example: slot 2 chosen on tab 0, then tab 1 viewed: selectedDateIndex is still
                // 0, so the callback gets tab 0's date and its slot 2.
                PickupTimeBo.PickupTimeData selectedData = pickupTimes.get(selectedDateIndex);
                if (selectedData != null && !CollectionUtils.isEmpty(selectedData.getTimeList())) {
                    String selectedDate = selectedData.getDate();
                    PickupTimeBo.TimeData timeData = selectedData.getTimeList().get(selectedTimeIndex);
                    if (timeData != null && callback != null) {
                        String startTime = timeData.getStartTime();
                        String endTime = timeData.getEndTime();
                        String startDateTime = timeData.getStartDateTime();
                        String endDateTime = timeData.getEndDateTime();
                        // Exceptions from the callback are caught and printed, so they do not
                        // propagate out of the click handler.
                        try {
                            callback.apply(selectedDate, startTime, endTime, startDateTime, endDateTime);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // With no slot chosen the callback still runs, with all five arguments null.
                if (callback != null) {
                    try {
                        callback.apply(null, null, null, null, null);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_pickup_time_dialog;
    }

    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Only the tab at index gets the accent color and underline. The grid then loads that date's
     * slots and restores the slot highlight only if the chosen slot belongs to this date. Example:
     * slot 3 chosen on tab 1; viewing tab 0 shows no highlight, and returning to tab 1 highlights
     * 3 again. index must be a valid position in pickupTimes.
     */
    public final void refreshSelection(int index) {
        int count = dateTitleLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView child = (TextView) dateTitleLayout.getChildAt(i);
            if (i == index) {
                child.setTextColor(Cxt.getColor(R.color.text_F10D3B));
                child.setCompoundDrawables(null, null, null, underlineDrawable);
            } else {
                child.setTextColor(Cxt.getColor(R.color.text_212121));
                child.setCompoundDrawables(null, null, null, null);
            }
        }
        timeAdapter.setTimeList(pickupTimes.get(index).getTimeList());
        currentDateIndex = index;
        if (index == selectedDateIndex) {
            timeAdapter.setSelectedIndex(selectedTimeIndex);
        } else {
            timeAdapter.setSelectedIndex(-1);
        }
    }

    public static class TimeAdapter extends BaseAdapter {
        public Context context;
        public List<PickupTimeBo.TimeData> timeList;
        public int selectedIndex = -1;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null or empty list counts as no items, so a date without slots shows an empty
            // grid.
            return CollectionUtils.isEmpty(timeList) ? 0 : timeList.size();
        }

        @Override
        public PickupTimeBo.TimeData getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A recycled view is reused; a new one is inflated only when none is passed in.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_pickup_time_grid, parent, false);
            }
            TextView textView = view.findViewById(R.id.time_tv);
            PickupTimeBo.TimeData timeData = getItem(position);
            String displayText = timeData.getStartTime() + "-" + timeData.getEndTime();
            // Selectable slots show the selected state and accent color only at selectedIndex;
            // unselectable ones are disabled, never selected, and get their tip appended, as in
            // "start-end ( tip )".
            if (timeData.isSelectable()) {
                textView.setEnabled(true);
                if (selectedIndex == position) {
                    textView.setSelected(true);
                    textView.setTextColor(Cxt.getColor(R.color.text_F10D3B));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(Cxt.getColor(R.color.text_4A4A4A));
                }
            } else {
                displayText += " ( " + timeData.getSelectDisableTip() + " )";
                textView.setEnabled(false);
                textView.setSelected(false);
                textView.setTextColor(Cxt.getColor(R.color.text_4A4A4A));
            }
            textView.setText(displayText);
            return view;
        }

        /**
         * Both setters call notifyDataSetChanged so the grid redraws with the new highlight or
         * list.
         */
        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        public void setTimeList(List<PickupTimeBo.TimeData> timeList) {
            this.timeList = timeList;
            notifyDataSetChanged();
        }
    }
}
