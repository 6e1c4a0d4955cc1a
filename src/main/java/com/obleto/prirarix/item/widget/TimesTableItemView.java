/*
 * Drives a TimeScrollingView strip of activity time slots, keeping a copy of the slot list, the
 * selected index and an optional callback. initTimeTableData stores these and calls
 * setScrollingTabsView. That method sets the adapter and centring margin, wires the scroll-idle
 * and tap listeners, and posts a scroll to the selected tab. Slots whose activityTimesId is 0
 * cannot be chosen: landing on or tapping one scrolls back to the current selection.
 * updateTimeList uses the stored view, so it must follow initTimeTableData.
 */
package com.obleto.prirarix.item.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.protocol.listener.CallbackListener;
import com.obleto.prirarix.item.widget.time.TabTimerAdapter;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.view.TimeScrollingView;

import java.util.ArrayList;
import java.util.List;

public class TimesTableItemView {
    private TimeScrollingView scrollingTabs;
    private Activity activity;
    private List<ActivityTimesInfo> timeList;
    private TabTimerAdapter mTimeAdapter;
    /**
     * The offset passed with every scroll-to-tab request. It defaults to 64 dp and can be changed
     * with setScrollToWidth.
     */
    private int scrollToWidth;
    /**
     * Changed only by initTimeTableData and updateTimeList, not by taps or scrolls. The owner is
     * expected to call updateTimeList after a callback to move it.
     */
    private int indexSelect = 0;
    private CallbackListener callbackListener;


    public TimesTableItemView(Activity context){
        activity = context;
        timeList = new ArrayList<>();
        scrollToWidth = PhoneUtils.dpToPx(activity, 64);
    }

    /**
     * The slots are copied into the held list, so later changes to the caller's list do not reach
     * the tabs.
     */
    public void initTimeTableData(List<ActivityTimesInfo> timesList, int typeIndex, TimeScrollingView scrollingTabs1){
        timeList.clear();
        timeList.addAll(timesList);
        indexSelect = typeIndex;
        scrollingTabs = scrollingTabs1;
        setScrollingTabsView();
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setScrollToWidth(int scrollToWidth) {
        this.scrollToWidth = scrollToWidth;
    }

    /**
     * With an empty list this does nothing, leaving the view's visibility and listeners as they
     * were.
     */
    public void setScrollingTabsView() {
        if(timeList.size() > 0) {
            scrollingTabs.setVisibility(View.VISIBLE);
            mTimeAdapter = new TabTimerAdapter(activity, timeList, 0);
            scrollingTabs.setAdapter(mTimeAdapter);
            // A last slot with id 0 switches on the view's next-tomorrow mode.
            if(timeList.get(timeList.size() - 1).getActivityTimesId() == 0){
                scrollingTabs.setHasNextTomorrow(true);
            }
            // This centres a tab of table_time_width on screen; for example, a 1080 px screen and
            // a 200 px tab give a margin of 440.
            int margin = (PhoneUtils.getScreenWidth(activity) - (int) activity.getResources().getDimension(R.dimen.table_time_width)) / 2;
            scrollingTabs.setTimeTableStyle(margin);
            if (scrollingTabs.getHandler() == null) {
                scrollingTabs.setHandler(new Handler());
            }

            scrollingTabs.setOnScrollStateChangedListener(new TimeScrollingView.ScrollViewListener() {
                @Override
                public void onScrollChanged(TimeScrollingView.ScrollType scrollType) {
                    // When scrolling stops on a selectable slot, onFinish is reported and that tab
                    // is highlighted. Otherwise the strip scrolls back to indexSelect, and any
                    // exception from that scroll is printed, not rethrown.
                    if(scrollType == TimeScrollingView.ScrollType.IDLE){
                        int pointPosition = scrollingTabs.getPointPosition();
                        if(timeList != null && pointPosition < timeList.size()
                                && timeList.get(pointPosition).getActivityTimesId() != 0){
                            if(callbackListener != null){
                                callbackListener.onFinish(pointPosition);
                            }
                            scrollingTabs.updateSelection(pointPosition);
                        }else{
                            try{
                                scrollingTabs.smoothScrollToTab(indexSelect);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    }

                }
            });

            scrollingTabs.setTabClickListener(new TimeScrollingView.TabClickListener() {
                @Override
                public void onClick(int position) {
                    // Tapping the already selected slot does nothing. Tapping another selectable
                    // slot reports onStart and highlights it, and tapping a slot with id 0 scrolls
                    // back to the selection.
                    if(timeList != null && position < timeList.size()
                            && timeList.get(position).getActivityTimesId() != 0){
                        if(indexSelect == position){
                            return;
                        }
                        if(callbackListener != null){
                            callbackListener.onStart(position);
                        }
                        scrollingTabs.updateSelection(position);
                    }else{
                        try{
                            scrollingTabs.smoothScrollToTab(indexSelect);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });


            // The initial scroll is posted to run 20 ms later, not run at once.
            scrollingTabs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollingTabs.scrollToTabPosition(indexSelect, scrollToWidth);
                }
            },20);

        }
    }

    /**
     * This replaces the held slots without rebuilding the adapter or rewiring the strip.
     */
    public void setTimeList(List<ActivityTimesInfo> order_1TimeList){
        timeList.clear();
        timeList.addAll(order_1TimeList);
    }

    /**
     * This highlights the new selection now, and the scroll to it is posted to the view's queue.
     */
    public void updateTimeList(int type){
        indexSelect = type;
        scrollingTabs.updateSelection(indexSelect);
        scrollingTabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollingTabs.scrollToTabPosition(indexSelect, scrollToWidth);
            }
        },0);

    }
}
