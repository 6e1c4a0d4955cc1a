/*
 * A two-wheel picker whose Builder groups second values under first values in insertion order. The
 * constructor places both wheels side by side and fills the first wheel with the first-level keys.
 * Selecting a key through TaskDatePickerView$1 loads that key's sorted list into the second wheel.
 * setSelectedDate moves both wheels from code. onClick reports either the chosen pair or empty
 * strings to the listener, then dismisses. The second-level lists belong to the Builder's map and
 * are sorted in place, so wheel positions index them directly.
 */
package com.obleto.prirarix.market.activity.taskcenter.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.pickerview.adapter.WheelAdapter;
import com.prirarix.yunjicore.pickerview.lib.WheelView;
import com.prirarix.yunjicore.pickerview.view.BasePickerView;
import com.prirarix.yunjicore.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskDatePickerView extends BasePickerView implements View.OnClickListener{

    public WheelView firstWheel;
    public WheelView secondWheel;
    public OnTimeSelectListener timeSelectListener;

    /**
     * 数据源
     */
    public List<String> firstLevelItems; //一级数据
    /**
     * This is the Builder's own map, so sorting in TaskDatePickerView$1 reorders these lists and
     * onClick reads them in the order the second wheel shows.
     */
    public Map<String, List<String>> secondLevelItems; //二级数据

    /**
     * 点击“确定”或“取消”后的监听器
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(View child, String firstLevel, String secondLevel);
    }

    /**
     * 构造方法
     */
    protected TaskDatePickerView(Builder builder) {
        super(builder.activity);
        this.timeSelectListener = builder.listener;
        // Keys keep LinkedHashMap insertion order: addDate("A","2"), addDate("B","1"),
        // addDate("A","1") gives ["A","B"].
        this.firstLevelItems = new ArrayList<>(builder.dates.keySet());
        this.secondLevelItems = builder.dates;
        firstWheel = new WheelView(context);
        secondWheel = new WheelView(context);
        // Width 0 with weight 1 on each wheel splits the container width evenly.
        wheelsContainer.addView(firstWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        wheelsContainer.addView(secondWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        submitButton.setTextColor(builder.selectedColor);
        cancelButton.setTextColor(builder.normalColor);
        // Both buttons go to onClick, which tells them apart by their view tag.
        setOnButtonClick(this);
        firstWheel.setAdapter(new MyWheelAdapter(firstLevelItems));
        TaskDatePickerView$1 onFirstSelected = new TaskDatePickerView$1();
        onFirstSelected.picker = this;
        firstWheel.setOnItemSelectedListener(onFirstSelected);
        // Fills the second wheel for the first key up front. It is skipped for an empty picker,
        // where get(0) would throw.
        if (!firstLevelItems.isEmpty()) {
            onFirstSelected.onItemSelected(0);
        }
    }

    /**
     * 选中年、月
     */
    public void setSelectedDate(String first, String second) {
        // An unknown first value returns without moving either wheel.
        int index = firstLevelItems.indexOf(first);
        if (index < 0) {
            return;
        }
        firstWheel.setCurrentItem(index);
        // The list is sorted before second is looked up, so secondIndex is a position in sorted
        // order; if second is missing, the wheel stays at 0.
        TaskDatePickerView$1 onFirstSelected = new TaskDatePickerView$1();
        onFirstSelected.picker = this;
        onFirstSelected.onItemSelected(index);
        int secondIndex = secondLevelItems.get(first).indexOf(second);
        if (secondIndex >= 0) {
            secondWheel.setCurrentItem(secondIndex);
        }
    }

    public class MyWheelAdapter implements WheelAdapter{

        /**
         * Holds the caller's list, not a copy, so in-place sorting is visible here.
         */
        public List<String> items; // item数据

        public MyWheelAdapter(List<String> items){
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return items.get(index);
        }

        @Override
        public int indexOf(Object o) {
            return items.indexOf(o);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view) {
        // The tag must be a String; a view with no tag would throw here.
        String tag = (String) view.getTag();
        if(tag.equals("cancel")){
            if(timeSelectListener != null){
                // Cancel reports two empty strings, which lets the listener tell it apart from a
                // submit.
                timeSelectListener.onTimeSelect(view,"","");
            }
            dismiss();
        }else if(tag.equals("submit")){
            if(timeSelectListener != null){
                // The current positions index the key list and that key's sorted list; the
                // listener fires only for a non-empty key with a list, and the picker dismisses
                // either way.
                String labelStr = firstLevelItems.get(firstWheel.getCurrentItem());
                if(StringUtils.isNotEmptyObject(labelStr)
                        && secondLevelItems.get(labelStr)!=null) {
                    timeSelectListener.onTimeSelect(view,labelStr,secondLevelItems.get(labelStr).get(secondWheel.getCurrentItem()));
                }
            }
            dismiss();
        }
    }

    /**
     * 构造器
     */
    public static class Builder {
        private final Activity activity;
        private int selectedColor;
        private int normalColor;
        private OnTimeSelectListener listener;
        /**
         * The LinkedHashMap fixes the first wheel's order as the order in which keys were first
         * added.
         */
        private final Map<String, List<String>> dates = new LinkedHashMap<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setOnTimeSelectListener(OnTimeSelectListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 一级为年，二级为该年的月份
         */
        public Builder addDate(String first, String second) {
            // Duplicates are kept: addDate("A","1") twice gives the list ["1","1"].
            List<String> seconds = dates.get(first);
            if (seconds == null) {
                seconds = new ArrayList<>();
                dates.put(first, seconds);
            }
            seconds.add(second);
            return this;
        }

        public TaskDatePickerView build() {
            return new TaskDatePickerView(this);
        }
    }
}
