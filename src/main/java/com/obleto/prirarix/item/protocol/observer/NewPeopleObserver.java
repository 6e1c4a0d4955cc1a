/*
 * Lifecycle observer that reloads billing for sellers on resume, throttled to once every ten
 * minutes. Each instance is built around one of two presenters. onResume calls loadUserBilling on
 * the home presenter when it is set, otherwise loadBilling on the tomorrow presenter.
 */
package com.obleto.prirarix.item.protocol.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obleto.prirarix.item.view.main.presenter.ItemHomePresenter;
import com.obleto.prirarix.personalized.auth.Authentication;

public class NewPeopleObserver implements LifecycleObserver {

    public long lastLoadTime;
    public ItemHomePresenter presenter;

    public NewPeopleObserver(ItemHomePresenter presenter){
        this.presenter = presenter;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (Authentication.getInstance().isSeller()) {
            long now = System.currentTimeMillis();
            if (presenter != null || tomorrowPresenter != null) {
                // A zero lastLoadTime means nothing has loaded yet, so the first qualifying resume
                // loads; after that 600000 ms must pass. The stamp moves only when a load runs,
                // and a resume by a non-seller never loads.
                if (lastLoadTime == 0L || (now - lastLoadTime) >= 600000L) { //10min
                    if (presenter != null) presenter.loadUserBilling(); else tomorrowPresenter.loadBilling();
                    lastLoadTime = now;
                }
            }
        }

    }

    public com.obleto.prirarix.item.view.tomorrow.presenter.TomorrowPresenter tomorrowPresenter;

    public NewPeopleObserver(com.obleto.prirarix.item.view.tomorrow.presenter.TomorrowPresenter presenter) {
        this.tomorrowPresenter = presenter;
    }
}
