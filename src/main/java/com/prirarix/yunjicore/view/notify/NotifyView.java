/*
 * Shows each NotifyMessage as a view that slides down from the top of an activity, stays for the
 * message's duration and slides back up. onMessage shows a message at once or queues it behind the
 * one on screen, and the end of the hide animation shows the next queued one, so messages appear
 * one at a time in arrival order. Flags hold the state: showing lasts from show until the hide
 * ends, animating covers either slide, and resumed, set by the observer fragment, gates both new
 * and queued messages. One container is added to the activity on the first show and reused after
 * that.
 */
package com.prirarix.yunjicore.view.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.prirarix.yunjicore.utils.PhoneUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

class NotifyView implements INotifyView {
    public FrameLayout container;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public Activity activity;

    /**
     * Page tags that each message's tag is checked against; NotifyManager sets them.
     */
    public List<String> tags;

    /**
     * The message on screen or sliding; the animation listeners read its callbacks when each slide
     * ends.
     */
    public NotifyMessage currentMessage;
    public List<NotifyMessage> pendingMessages = new LinkedList<>();
    public Disposable disposable;
    public long displayDuration;

    public boolean animating;
    public boolean attached;
    public boolean showing;
    public boolean resumed;

    public int topMargin;

    public View contentView;

    public String activityName;

    public NotifyView(FragmentActivity activity, int topMargin) {
        this.activity = activity;
        this.activityName = activity.getClass().getSimpleName();
        this.topMargin = topMargin;
        container = new FrameLayout(this.activity);
        container.setFitsSystemWindows(true);
        initAnimators();
    }

    @Override
    public void close() {
        // Between messages there is nothing to do. While showing, the timer is stopped so it
        // cannot start the hide a second time, a running slide-in is cut short, and the hide
        // starts unless it already has; its end removes the view and moves on to the next queued
        // message.
        if (!showing) {
            return;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (null != showAnimator && showAnimator.isStarted()) {
            showAnimator.cancel();
        }
        if (null != hideAnimator && !hideAnimator.isStarted()) {
            hideAnimator.start();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotifyView that = (NotifyView) o;
        // Equality and hash use only the activity's simple class name, so two views for the same
        // activity class count as one in NotifyManager's list.
        return Objects.equals(activityName, that.activityName);
    }

    @NotNull
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public int hashCode() {
        return activityName != null ? activityName.hashCode() : 0;
    }

    /**
     * 清除未展示消息
     */
    public void clearPending() {
        pendingMessages.clear();
    }

    /**
     * 清除指定某个状态的消息
     */
    public void dispatchLifeCycle(NotifyLifeCycle lifeCycle) {
        // Loops over a copy because removing from the list while iterating it would throw
        // ConcurrentModificationException. For example, pending [A(ON_PAUSE), B(null),
        // C(ON_PAUSE)] with ON_PAUSE leaves [B].
        List<NotifyMessage> list = new ArrayList<>(pendingMessages);
        for (NotifyMessage notifyMessage : list) {
            if (notifyMessage.lifeCycle == lifeCycle) {
                pendingMessages.remove(notifyMessage);
            }
        }
    }

    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (null != showAnimator && showAnimator.isStarted()) {
            showAnimator.cancel();
        }
        if (null != hideAnimator && hideAnimator.isStarted()) {
            hideAnimator.cancel();
        }
        clearPending();
        // With the activity cleared, the attach step posted by show skips adding the container.
        activity = null;
    }

    public final void initAnimators() {
        showAnimator = new ObjectAnimator();
        showAnimator.setPropertyName("translationY");
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (null != currentMessage && null != currentMessage.showListener) {
                    currentMessage.showListener.onShow(tags, currentMessage);
                }
                // After the slide-in, a timer of displayDuration seconds starts the hide, and an
                // error from the timer starts it too. With the default duration of 5, the message
                // stays fully shown for 5 seconds.
                disposable = Flowable.timer(displayDuration, TimeUnit.SECONDS).onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                hideAnimator.start();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                hideAnimator.start();
                            }
                        });
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (null != contentView) {
                    contentView.setVisibility(View.VISIBLE);
                }
                animating = true;
            }
        });
        // Both slides take 300 ms.
        showAnimator.setDuration(300);

        hideAnimator = new ObjectAnimator();
        hideAnimator.setPropertyName("translationY");
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                showing = false;
                if (null != contentView) {
                    contentView.setVisibility(View.GONE);
                }
                if (null != currentMessage && null != currentMessage.dismissListener) {
                    currentMessage.dismissListener.onDismiss(tags, currentMessage);
                }
                // The finished view is removed before showNextPending may add the next one, so the
                // container holds one message view at a time.
                container.removeAllViews();
                showNextPending();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }
        });
        hideAnimator.setDuration(300);
    }

    public void onMessage(NotifyMessage message) {
        // The tag is non-null here because sendToTarget only dispatches tagged messages. A message
        // that does not match, or that arrives while paused, is dropped rather than queued.
        if (!message.tag.matches(tags)) {
            return;
        }
        if (!resumed) {
            return;
        }
        if (showing) {
            pendingMessages.add(message);
        } else {
            show(message);
        }
    }

    public void setTags(String... tags) {
        this.tags = Arrays.asList(tags);
    }

    public final void showNextPending() {
        // While paused, the queue is left as it is.
        if (!resumed) {
            return;
        }
        if (pendingMessages.size() > 0) {
            NotifyMessage next = pendingMessages.get(0);
            pendingMessages.remove(0);
            show(next);
        }
    }

    public final void show(final NotifyMessage message) {
        currentMessage = message;
        contentView = activity.getLayoutInflater().inflate(message.layoutRes, null);
        if (message.viewCreatedCallback != null) {
            message.viewCreatedCallback.onViewCreated(this, contentView);
        }
        // Width is fixed to the screen width and height is capped at the screen height, so the
        // view reports the height its content needs before it has been laid out.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(PhoneUtils.getScreenWidth(activity), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(PhoneUtils.getScreenHeight(activity), View.MeasureSpec.AT_MOST));
        // The view stays hidden until the slide-in starts, where onAnimationStart makes it
        // visible.
        contentView.setVisibility(View.GONE);
        contentView.setClickable(true);
        // How far the view travels so that it starts fully above the screen. For example, a 120 px
        // view with topMargin 40 gives anchor 160, so the slide-in runs from -160 to 0 and the
        // hide from 0 to -160.
        final int anchor = contentView.getMeasuredHeight() + topMargin;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight());
        params.topMargin = topMargin;
        container.addView(contentView, params);
        displayDuration = message.duration;
        final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A positive distanceY means the finger moved up, so an upward swipe closes the
                // message; swipes during either slide are ignored.
                if (!animating && distanceY > 0) {
                    currentMessage.dismissible = false;
                    close();
                }
                return true;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        showAnimator.setTarget(contentView);
        showAnimator.setFloatValues(-anchor, 0);
        hideAnimator.setTarget(contentView);
        hideAnimator.setFloatValues(0, -anchor);
        // Attaching the container and starting the slide are posted to the decor view, so they run
        // later on the UI thread.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // the container is added to the activity only once
                if (!attached && activity != null) {
                    activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    attached = true;
                }
                if (showAnimator != null) {
                    showAnimator.start();
                }
            }
        });
        // This is set at once rather than when the slide starts, so a message arriving before the
        // posted step runs is queued instead of being shown over this one.
        showing = true;
    }
}
