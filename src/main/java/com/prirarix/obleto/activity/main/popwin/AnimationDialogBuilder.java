/*
 * Shows a home-page atmosphere animation as one step of a pop-up queue. getDataObservable fetches
 * the atmosphere response on the io scheduler and delivers it on the Android main thread. build2
 * then either shows an AnimationBoxPopWindow over the window's decor view or passes straight to
 * the next step. While the window is up, the builder is registered as an observer of the
 * provider's lifecycle. The dismiss listener unregisters it before advancing the chain, so a shown
 * window advances the queue on dismissal rather than from build2.
 */
package com.prirarix.obleto.activity.main.popwin;

import androidx.lifecycle.LifecycleObserver;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.HomeAtmosphereBean;
import com.prirarix.obleto.bo.HomeAtmosphereResponse;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.AnimationBoxPopWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class AnimationDialogBuilder implements PopWinNetBuilder<HomeAtmosphereResponse>, LifecycleObserver {

    public MainContract.IPopWinProvider provider;
    public HomeAtmosphereBean atmosphere;
    public AnimationBoxPopWindow popWindow;

    public AnimationDialogBuilder(MainContract.IPopWinProvider provider) {
        this.provider = provider;
    }

    @Override
    public void build2(HomeAtmosphereResponse bean,@NotNull PopChain popChain) {
        atmosphere = bean.getData();
        // The animation needs both atmosphere data and a non-empty zip file path; if either is
        // missing, the step is skipped at once.
        if (atmosphere != null && StringUtils.isNotEmptyObject(atmosphere.getZipFilePath())) {
            provider.getLifecycle().addObserver(this);
            popWindow = new AnimationBoxPopWindow(provider.getContext(), atmosphere);
            popWindow.showAnimation(provider.getContext().getWindow().getDecorView());
            popWindow.setOnDismissListener(() -> onPopDismissed(popChain));
        } else {
            popChain.next();
        }
    }

    private void onPopDismissed(PopChain popChain) {
        provider.getLifecycle().removeObserver(this);
        popChain.next();
    }

    @Override
    public Observable<HomeAtmosphereResponse> getDataObservable() {
        String url = URIConstants.getHomePromotionalAtmosphereUrl();
        return new MainModel().createObservable(url, HomeAtmosphereResponse.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
