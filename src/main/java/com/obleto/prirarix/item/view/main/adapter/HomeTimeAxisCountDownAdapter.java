/*
 * Binds a single time-axis countdown bar. Each bind keeps the holder's bar, refreshes it with the
 * activity time data and starts its bubble, and stopCountDown later stops whichever bar was bound
 * last.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.widget.view.TimeAxisCountDownBar;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;

public class HomeTimeAxisCountDownAdapter extends BaseLinearAdapter<ActivityTimesInfo> {

    /**
     * Null until the first bind that finds the view. stopCountDown does nothing while it is null,
     * and getCountDownBar returns null.
     */
    private TimeAxisCountDownBar countDownBar;
    public HomeTimeAxisCountDownAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, ActivityTimesInfo activityTimesInfo){
        super(context, layoutHelper, activityTimesInfo, R.layout.yj_item_home_time_axis_count_down);
    }

    @Override
    public void convert(ViewHolder viewHolder, ActivityTimesInfo activityTimesInfo, int i) {
        bindHolder(viewHolder, activityTimesInfo, i);
    }

    protected void bindHolder(ViewHolder holder, ActivityTimesInfo data, int position) {
        countDownBar = holder.getView(R.id.tcdBar);
        if(countDownBar != null){
            countDownBar.refreshUI(data, true);
            countDownBar.startBubble();
        }
    }

    public void stopCountDown(){
        if(countDownBar != null){
            countDownBar.stop();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return ItemViewType.COUNT_DOWN.getValue();
    }

    /**
     * The fixed value makes every instance hash the same.
     */
    @Override
    public int hashCode() {
        return 1000;
    }

    public TimeAxisCountDownBar getCountDownBar() {
        return countDownBar;
    }

    /**
     * Returns the fixed 1000, the same constant that hashCode uses.
     */
    @Override
    public int getRankPosition() {
        return 1000;
    }
}
