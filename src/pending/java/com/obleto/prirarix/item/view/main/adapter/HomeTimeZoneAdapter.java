/*
 * Binds a time-zone tab row with a countdown whose visibility and texts depend on two boolean
 * results from TimeUtil. bindHolder keeps the holder and tab view and applies any stored tab
 * listener. updateCountDown then chooses which of the countdown row, description and time bubble
 * show, and which drawable the tab gets. The first time the countdown condition holds, it builds a
 * CountDownBo and starts a single CountDownUtils over five text views. countDownBo,
 * countDownUtils, countDownEnded and soonShown persist across binds, so that setup runs at most
 * once per adapter.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.CountDownBo;
import com.obleto.prirarix.item.utils.TimeUtil;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.widget.view.CountDownUtils;
import com.obleto.prirarix.item.widget.view.TimeZoneTabView;
import com.obleto.prirarix.personalized.bo.TimeBModuleBo;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTimeZoneAdapter extends BaseLinearAdapter<TimeBModuleBo> {
    private TimeZoneTabView tabView;
    private TimeZoneTabView.OnTabClickListener tabClickListener;
    /**
     * Kept so updateVisibility can read views from the current holder. It must be assigned before
     * updateVisibility runs.
     */
    private ViewHolder holder;
    private CountDownUtils countDownUtils;
    private CountDownBo countDownBo;
    /**
     * Set in onEnd and never cleared here. Once true, later binds keep the countdown row and
     * description hidden.
     */
    private boolean countDownEnded;
    /**
     * Makes onProcessing switch the visibility only on the first tick where the condition holds.
     */
    private boolean soonShown;

    @Override
    public void convert(ViewHolder viewHolder, TimeBModuleBo timeBModuleBo, int i) {
        bindHolder(viewHolder, timeBModuleBo, i);
    }

    protected void bindHolder(ViewHolder holder, TimeBModuleBo moduleBo, int position) {
        this.holder = holder;
        tabView = holder.a(R.id.tabTimeZone);
        updateVisibility();
        // A listener set through setOnTabClickListener after this bind only takes effect at the
        // next bind.
        if (tabClickListener != null && tabView != null) {
            tabView.setOnTabClickListener(tabClickListener);
        }
        updateCountDown(holder, moduleBo);
    }

    private void updateVisibility() {
        ViewModifyUtils.e(tabView, View.GONE);
        ViewModifyUtils.f(holder.a(R.id.llBubble), 16);
    }

    private void updateCountDown(ViewHolder holder, TimeBModuleBo moduleBo) {
        // Null input skips every visibility change and the countdown setup.
        if (holder == null || moduleBo == null) return;
        boolean isCountTime = TimeUtil.a(TimeUtil.c());
        boolean flag = TimeUtil.b(TimeUtil.c());
        // The countdown row and description need flag true and a countdown that has not ended. The
        // time bubble shows exactly when flag is false, whether or not the countdown ended.
        ViewModifyUtils.setVisibility(holder.a(R.id.ll_count_down), flag && !countDownEnded ? View.VISIBLE : View.GONE);
        ViewModifyUtils.setVisibility(holder.a(R.id.tvDesc), flag && !countDownEnded ? View.VISIBLE : View.GONE);
        ViewModifyUtils.setVisibility(holder.a(R.id.tvTimeBubble), flag ? View.GONE : View.VISIBLE);
        if(flag){
            holder.a(R.id.tvDesc, moduleBo.getSoonTitle());
        } else {
            holder.a(R.id.tvTimeBubble, moduleBo.getShootTitle());
        }
        if (isCountTime) {
            if (tabView != null) {
                tabView.setRightDrawable(R.drawable.iv_soon_new_normal);
            }
        } else {
            if (tabView != null) {
                tabView.setRightDrawable(R.drawable.iv_tomorrow_forecast_normal);
            }
        }
        // All three must hold. Because countDownBo is never reset, the countdown is built and
        // started at most once.
        if(isCountTime && !countDownEnded && countDownBo == null){
            countDownBo = new CountDownBo(TimeUtil.a(), TimeUtil.b(), TimeUtil.c());
            countDownBo.setColor("#00ffffff");
            countDownBo.setCurrentTime(TimeUtil.c());
            // The listener captures this bind's holder and moduleBo. Later binds do not replace
            // it, because startCountDown sets the listener only when it creates CountDownUtils.
            startCountDown(holder.a(R.id.tv_hours), holder.a(R.id.tv_division_one), holder.a(R.id.tv_minutes),
                    holder.a(R.id.tv_division_two), holder.a(R.id.tv_second), countDownBo, new CountDownUtils.OnCountDownListener() {
                        @Override
                        public void onStart() {}

                        @Override
                        public void onProcessing(String hours, String minutes, String seconds, String timbre) {
                            // Runs on ticks until soonShown flips, revealing the countdown row and
                            // description and hiding the bubble once.
                            if (TimeUtil.b(TimeUtil.c()) && !soonShown) {
                                soonShown = true;
                                ViewModifyUtils.setVisibility(holder.a(R.id.ll_count_down), View.VISIBLE);
                                ViewModifyUtils.setVisibility(holder.a(R.id.tvDesc), View.VISIBLE);
                                ViewModifyUtils.setVisibility(holder.a(R.id.tvTimeBubble), View.GONE);
                                holder.a(R.id.tvDesc, moduleBo.getSoonTitle());
                            }
                        }

                        @Override
                        public void onEnd() {
                            countDownEnded = true;
                            ViewModifyUtils.setVisibility(holder.a(R.id.ll_count_down));
                            // RefreshEnentBo(199) is posted only when ActivityManagers.a().b
                            // returns true for that class name.
                            if(ActivityManagers.a().b("com.prirarix.obleto.activity.main.ACT_Main")){
                                EventBus.getDefault().post(new RefreshEnentBo(199));
                            }
                        }
                    });
        }
    }

    private void startCountDown(TextView hours, TextView firstDivision, TextView minutes,
                                TextView secondDivision, TextView seconds, CountDownBo data, CountDownUtils.OnCountDownListener listener) {
        // Created once from the first set of text views passed in. Later calls only load new data
        // and reset the style on that same instance.
        if (countDownUtils == null) {
            countDownUtils = CountDownUtils.init(hours, firstDivision, minutes,
                    secondDivision, seconds);
            countDownUtils.setListener(listener);
        }
        countDownUtils.loadData(data);
        countDownUtils.resetStyle(R.color.transparent, R.color.text_9F7048);
    }

    public void setOnTabClickListener(TimeZoneTabView.OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemViewType.TIMES.getValue();
    }

    @Override
    public int hashCode() {
        return 998;
    }

    /**
     * Passes null context, helper and data and a layout of 0 to the base constructor. It is the
     * only constructor here.
     */
    protected HomeTimeZoneAdapter() {
        super((Context) null, (LayoutHelper) null, (List<TimeBModuleBo>) null, 0);
    }
}
