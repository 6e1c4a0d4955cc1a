/*
 * Lifecycle observer that posts a RefreshEnentBo carrying tabIndex to the default EventBus on
 * resume. It posts on the first resume, and after that at most once every 30 minutes.
 */
package com.obleto.prirarix.item.protocol.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;

import org.greenrobot.eventbus.EventBus;

public class HomeRefreshObserver implements LifecycleObserver{

    private static final long interval = 30 * 60 * 1000L;

    public long lastRefreshTime;
    public int tabIndex;

    public final boolean shouldRefresh(){
        if (lastRefreshTime == 0L) {
            lastRefreshTime = System.currentTimeMillis();
            return true;
        }
        long now = System.currentTimeMillis();
        // Refreshes once 30 minutes (1,800,000 ms) have passed: with last 1,000,000 and now
        // 2,800,000, now minus interval is 1,000,000, which is >= last, so it refreshes and
        // restamps.
        if ((now - interval) >= lastRefreshTime) {
            lastRefreshTime = now;
            return true;
        }
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (shouldRefresh()) {
            EventBus.getDefault().post(new RefreshEnentBo(tabIndex));
        }
    }

}
