/*
 * Shows a recruit pop window when the server asks for one and supplies a non-empty image URL. The
 * request runs on the IO thread and results arrive on the main thread. While the window is open,
 * the builder observes the provider's lifecycle so a pause dismisses it. On dismissal the observer
 * is removed and the chain advances; every other outcome advances immediately.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.RecruitPopupWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.RecruitPopBo;

import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RecruitPopupWindowBuilder implements LifecycleObserver, PopWinNetBuilder<RecruitPopBo> {

    private MainContract.IPopWinProvider popWinProvider;
    private RecruitPopupWindow popupWindow;

    @Override
    public Observable<RecruitPopBo> getDataObservable() {
        String url = URIConstants.getRecruitPopUrl();
        return new MainModel().createObservable(url, RecruitPopBo.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A pause closes any open window. This runs the dismiss listener, which unregisters the
     * observer and resumes the chain.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void build2(RecruitPopBo bo, @NotNull PopChain chain) {
        // A missing response or data skips the window.
        if (bo == null || bo.getData() == null) {
            chain.next();
            return;
        }

        RecruitPopBo.RecruitPopupWindowResponseVoBean data = bo.getData();
        // Both conditions must hold; a pop request without an image URL is treated like no pop.
        if (data.isPopupWindow() && !StringUtils.isNullOrEmpty(data.getImageUrl())) {
            // The observer is added only while this window exists and is removed in the dismiss
            // listener.
            popWinProvider.getLifecycle().addObserver(this);
            popupWindow = new RecruitPopupWindow(popWinProvider.getContext(), data);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popWinProvider.getLifecycle().removeObserver(RecruitPopupWindowBuilder.this);
                    chain.next();
                }
            });
            // The window is anchored to the provider's pop view, and the chain waits until it is
            // dismissed.
            popupWindow.showPopup(popWinProvider.getPopView());
        } else {
            chain.next();
        }
    }
}
