/*
 * Fetches popup message data and shows a tip popup on the first bottom tab as one step of a popup
 * queue. The constructor registers for tab changes, and build2 creates the popup if the data
 * qualifies. showPopWindow displays it only while tab 0 is selected, so a popup built on another
 * tab waits until onTabSelected reports tab 0. Dismissal unregisters the lifecycle observer and
 * tab listener, sets disabled and advances the queue, and disabled makes every later showPopWindow
 * call return at once.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.main.contract.MainContract;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.AdvertisingBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.PopupMessageUtil;
import com.prirarix.obleto.view.AnimationBoxPopWindow;
import com.prirarix.obleto.view.TipBoxPopWindow;
import com.prirarix.obleto.view.bottombar.BottomTabBar;
import com.prirarix.obleto.view.bottombar.TabItemView;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinNetBuilder;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class TipDialogBuilder implements PopWinNetBuilder<AdvertisingBo>, BottomTabBar.OnTabChangeListener, LifecycleObserver {
    public MainContract.IPopWinProvider provider;
    /**
     * -1 means no tab event has arrived yet, and showPopWindow then reads the current position
     * from the tab bar.
     */
    public int selectedTab = -1;
    public boolean disabled = false;
    public TipBoxPopWindow popWindow;
    /**
     * Kept so the show callback can report and store the message id of the data being shown.
     */
    public AdvertisingBo.DataBean bean;

    public TipDialogBuilder(MainContract.IPopWinProvider provider) {
        this.provider = provider;
        provider.getBottomTabBar().addOnTabChangeListener(this);
    }

    @Override
    public void onTabSelected(@NonNull TabItemView tabItemView, int i) {
        // This can fire before build2 runs, and showPopWindow then does nothing because popWindow
        // is still null.
        selectedTab = i;
        if(selectedTab == 0){
            showPopWindow();
        }
    }

    @Override
    public void onTabClicked(@NonNull TabItemView tabItemView, int i, boolean isN) {

    }

    @NotNull
    @Override
    public Observable<AdvertisingBo> getDataObservable() {
        Observable<AdvertisingBo> observable;
        // When the animation box has just finished, the flag is reset and an empty AdvertisingBo
        // is emitted instead of a network request, so this round gets no message data. Otherwise
        // the popup message URL is requested. Both paths subscribe on the io scheduler and deliver
        // on the main thread, where build2 touches views.
        if(AnimationBoxPopWindow.animationFinished){
            AnimationBoxPopWindow.animationFinished = false;
            observable = Observable.create((ObservableEmitter<AdvertisingBo> emitter) -> {
                emitEmptyData(emitter);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }else {
            String url = URIConstants.getPopupMessageUrl();
            MainModel dataModel = new MainModel();
            observable = dataModel.createObservable(url, AdvertisingBo.class).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread());
        }
        return observable;
    }

    public static void emitEmptyData(ObservableEmitter<AdvertisingBo> emitter) throws Throwable {
        // Emits one default-constructed object and completes, giving the queue a result without a
        // request.
        emitter.onNext(new AdvertisingBo());
        emitter.onComplete();
    }

    @Override
    public void build2(AdvertisingBo bo, @NotNull PopChain chain) {
        bean = bo.getData();
        if(PopupMessageUtil.shouldShowPopup(bean)){
            // The observer is added only when a popup is built, and it is removed again in the
            // dismiss listener.
            provider.getLifecycle().addObserver(this);
            popWindow = new TipBoxPopWindow(provider.getContext(), bean);
            popWindow.setupAccessibility();
            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    provider.getLifecycle().removeObserver(TipDialogBuilder.this);
                    provider.getBottomTabBar().removeTabChangeListener(TipDialogBuilder.this);
                    disabled = true;
                    chain.next();
                }
            });
            // Shows the popup immediately only if tab 0 is selected; otherwise it stays pending
            // until that tab is chosen.
            showPopWindow();
        } else {
            // Setting disabled here keeps later tab selections from trying to show anything.
            disabled = true;
            chain.next();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {

    }

    public final void reportPopupEvent(final AdvertisingBo.DataBean bean) {
        // Seller takes precedence over VIP, and a user who is neither is reported as visitor.
        String userType = Authentication.getInstance().isSeller() ? "shop" :
                Authentication.getInstance().isVip() ? "vip" : "visitor";
        YjReportEvent.others().withPageId("10001").withPointId("23740").
                withModuleName("弹窗").withMessageId(bean.getMessageId()).
                withIdentityType(userType).send();
    }

    /**
     * 显示弹窗
     */
    public final synchronized void showPopWindow() {
        if (disabled) {
            return;
        }
        if (selectedTab == -1) {
            selectedTab = provider.getBottomTabBar().getCurrentItemPosition();
        }
        // The isShowing check stops a repeated tab-0 selection from binding the same popup again
        // while it is up.
        if (popWindow != null && !popWindow.isShowing() && selectedTab == 0)
        {
            popWindow.bindAdvertisement(provider.getPopView(), new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Throwable {
                    // Runs through the callback given to bindAdvertisement: it reports the popup
                    // event and stores the message id as a string in preferences.
                    reportPopupEvent(bean);
                    MainAppPreference.getInstance2().setTangchuangMessageNotice(""+bean.getMessageId());
                }
            }, provider.getBottomTabBar());
            GrayUtils.getInstance().setSegment("1");
        }
    }
}
