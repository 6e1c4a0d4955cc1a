/*
 * Shows a GPS pop window once, when the server's mapRoGrantwitch is 0 and the local "gps_pop"
 * value is still 0. While the window is open, the builder observes the provider's lifecycle so
 * that a pause dismisses it. The dismiss listener removes that observer and advances the chain, so
 * a pause also moves the queue along. Every other outcome calls chain.next() immediately.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.GpsPopWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.GpsBo;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GpsBuilder implements LifecycleObserver, PopWinNetBuilder<GpsBo> {

    private MainContract.IPopWinProvider popWinProvider;
    private GpsPopWindow popWindow;

    public GpsBuilder(MainContract.IPopWinProvider popWinProvider) {
        this.popWinProvider = popWinProvider;
    }

    @Override
    public Observable<GpsBo> getDataObservable() {
        String url = URIConstants.getGpsUrl();
        return new MainModel().createObservable(url, GpsBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Dismissing here runs the window's dismiss listener, which unregisters this observer and
     * resumes the chain.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    @Override
    public void build2(GpsBo gpsBo, @NotNull PopChain chain) {
        // A missing response or data skips the window without touching the stored value.
        if(gpsBo == null || gpsBo.data == null) {
            chain.next();
            return;
        }
        int value = YJPersonalizedPreference.getInstance().getInt("gps_pop", 0);
        // 只弹出一次
        if (gpsBo.data.mapRoGrantwitch == 0 && value == 0) {
            // The observer is registered only for the lifetime of this window and is removed on
            // dismiss, so onPause does nothing once the window is gone.
            popWinProvider.getLifecycle().addObserver(this);
            popWindow = new GpsPopWindow(popWinProvider.getContext(), gpsBo.data);
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWinProvider.getLifecycle().removeObserver(GpsBuilder.this);
                    chain.next();
                }
            });
            popWindow.showAtView(popWinProvider.getPopView());
            // The value is written right after showing, so later runs skip the window even if this
            // one is closed by a pause.
            YJPersonalizedPreference.getInstance().saveInt("gps_pop", 1);
        } else {
            chain.next();
        }
    }
}
