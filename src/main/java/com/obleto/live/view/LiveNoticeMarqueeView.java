/*
 * Shows live-room notices one at a time in a marquee that fades in, scrolls and fades out. A
 * network fetch (loadLiveNotices) or a JSON message (updateNotices) replaces noticeList, then
 * calls showNotices with a flag saying whether a list was already showing. The first non-empty
 * list makes the view visible and starts a timer that picks the next notice on each tick unless a
 * scroll is still running. The marquee's scroll-finished callback clears that running flag and
 * carries out any hide deferred through pendingHide.
 */
package com.obleto.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveNoticeResponse;
import com.obleto.foundlib.widget.MarqueeTextView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.LiveNoticeBo;
import com.obleto.prirarix.personalized.bo.im.ImLiveNoticeBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 直播间预告列表
 */

public class LiveNoticeMarqueeView extends YJBaseItemView {
    public MarqueeTextView marqueeTextView;
    public LiveRoomModel liveRoomModel;
    /**
     * The timer reads this on every tick, so refilling or replacing the list changes what the next
     * tick shows without restarting the timer.
     */
    public List<LiveNoticeBo> noticeList = new ArrayList<>();
    public Disposable refreshDisposable;
    /**
     * Creation time of the notice shown last; starting at 0 makes the first tick pick the first
     * notice whose creation time is above 0.
     */
    public long lastCreateTime;
    /**
     * Set true by a tick that starts a scroll and false by the scroll-finished callback; ticks
     * skip while it is true.
     */
    public boolean marqueeActive;   // 是否在滚动中
    /**
     * Acted on only by the scroll-finished callback, and cleared whenever a non-empty list
     * arrives.
     */
    public boolean pendingHide;   // 滚动结束后再隐藏
    public AnimatorSet fadeInAnimator;
    public AnimatorSet fadeOutAnimator;
    public LinearLayout noticeLayout;

    public LiveNoticeMarqueeView(@NonNull Context context) {
        super(context);
    }

    public LiveNoticeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveNoticeMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.m_found_live_notice_marquee_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        marqueeTextView = (MarqueeTextView) findViewById(R.id.marquee_view);
        noticeLayout = (LinearLayout) findViewById(R.id.ll_live_notice);
    }
    /**
     * 拉取直播预告
     */
    public void loadLiveNotices(int liveId) {
        if (liveRoomModel == null) {
            liveRoomModel = new LiveRoomModel();
        }
        liveRoomModel.fetchLiveNotice(liveId)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<LiveNoticeResponse>() {
                    @Override
                    public void doNext(LiveNoticeResponse response) {
                        if (response != null && response.getData() != null) {
                            // Captured before clearing: true means a list was already on screen,
                            // so showNotices keeps the running timer instead of starting another.
                            boolean showView = !CollectionUtils.isEmpty(noticeList);
                            noticeList.clear();
                            // An empty result leaves the list empty, and showNotices then hides the
                            // view and stops the timer.
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                noticeList.addAll(response.getData());
                            }
                            showNotices(showView);
                        }
                    }

                    @Override
                    public void doNextError(int status, String message) {

                    }

                });
    }

    /**
     * 展示预告数据
     */
    public void showNotices(boolean showView) {
        if (!CollectionUtils.isEmpty(noticeList)) {
            pendingHide = false;
            if (!showView) {
                // 列表第一次显示
                setVisibility(VISIBLE);
                // Starts transparent so the first tick's fade-in raises it from 0.
                setAlpha(0.0f);
                marqueeTextView.setMarqueeListener(new MarqueeTextView.MarqueeListener() {
                    @Override
                    public void onScrollFinished() {
                        startFadeOut();
                        marqueeActive = false;
                        if (pendingHide) {
                            setVisibility(GONE);
                            cancelRefresh();
                            pendingHide = false;
                        }
                    }
                });

                // Disposes any earlier timer so only one is ticking.
                cancelRefresh();
                // Fires at once, then every 60 seconds. Ticks the main thread has not taken yet
                // are dropped, and the handling runs on the main thread, where the view and its
                // fields are used.
                refreshDisposable = Flowable.interval(0, 60, TimeUnit.SECONDS)
                        .onBackpressureDrop()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Throwable {

                                // 1. 检查滚动是否完成
                                if (marqueeActive) {
                                    return; // 滚动中不切换下一条
                                }

                                // Picks the first notice, in list order, created after the one
                                // shown last; if none is newer, index 0 restarts the cycle. With
                                // creation times 100, 200, 300 and lastCreateTime 200, index is 2;
                                // with lastCreateTime 300, index falls back to 0.
                                int index = 0;
                                for (int i = 0; i < noticeList.size(); i++) {
                                    if (lastCreateTime < noticeList.get(i).getCreateTime()) {
                                        index = i;
                                        break;
                                    }
                                }

                                LiveNoticeBo bo = noticeList.get(index);
                                lastCreateTime = noticeList.get(index).getCreateTime();
                                marqueeTextView.setText(bo.getNotice());
                                marqueeTextView.restartScroll();

                                startFadeIn();
                                // Set after restarting the scroll, so later ticks wait for this
                                // scroll's finish callback.
                                marqueeActive = true;

                            }
                        });
            }
        } else {
            if (showView && marqueeActive) {
                // 条目空了，且滚动中则滚动完再隐藏
                pendingHide = true;
            } else {
                setVisibility(GONE);
                cancelRefresh();
            }
        }
    }



    /**
     * Cancels the timer and the latest fades; visibility and the list are left unchanged.
     */
    public void stopAnimations() {
        cancelRefresh();
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
    }

    public final void cancelRefresh() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Each call builds a new two-second alpha animation on this view and keeps it in its field so
     * stopAnimations can cancel it; startFadeOut is the same from 1 to 0.
     */
    public final void startFadeIn() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        fadeInAnimator = new AnimatorSet();
        fadeInAnimator.setDuration(2000L);
        fadeInAnimator.play(alpha);
        fadeInAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimator.start();
    }

    public final void startFadeOut() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        fadeOutAnimator = new AnimatorSet();
        fadeOutAnimator.setDuration(2000L);
        fadeOutAnimator.play(alpha);
        fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimator.start();
    }

    /**
     * Parses a JSON message and keeps only the notices whose live id equals liveId. A null parse
     * result changes nothing, while a message without a notice list gives an empty list, which
     * hides the view.
     */
    public void updateNotices(String contentJson, int liveId) {
        ImLiveNoticeBo imLiveNoticeBo = GsonUtils.getInstance().fromJson(contentJson, ImLiveNoticeBo.class);
        if (imLiveNoticeBo != null) {
            List<LiveNoticeBo> bos = new ArrayList<>();
            if(imLiveNoticeBo.getLiveNoticeList() != null){
                for (LiveNoticeBo liveNoticeBo: imLiveNoticeBo.getLiveNoticeList().getLiveNotices()){
                    if (liveNoticeBo.getLiveId() == liveId){
                        bos.add(liveNoticeBo);
                    }
                }
            }

            boolean showView = !CollectionUtils.isEmpty(noticeList);
            // Swaps the reference instead of refilling it; the timer's next tick reads the new
            // list.
            noticeList = bos;
            showNotices(showView);
        }
    }
}
