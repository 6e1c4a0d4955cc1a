/*
 * Keeps one global list of notification views, one per activity, and routes messages to them. show
 * builds a view for an activity and parks it in a view-less fragment found by a fixed tag, so
 * getNotifyView, isShowing and setTags reach the same view later through the activity's fragment
 * manager. dispatch hands a message to every listed view, and each view decides by its tags and
 * state whether to display it. The fragment takes its view out of the list when it is destroyed.
 */
package com.prirarix.yunjicore.view.notify;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prirarix.utils.GoHandler;

import java.util.ArrayList;
import java.util.List;

public class NotifyManager {
    /**
     * Changed by show, by remove and by the fragment's onDestroy. Views compare equal by activity
     * simple name, so contains and remove here match by that name.
     */
    public static final List<NotifyView> notifyViews = new ArrayList<>();

    private NotifyManager() {
    }

    public static List getNotifyViews() {
        return notifyViews;
    }

    public static void show(FragmentActivity activity, int topMargin) {
        final NotifyView notifyView = new NotifyView(activity, topMargin);
        // These default tags are the activity's full class name until setTags or register replaces
        // them.
        notifyView.setTags(activity.getClass().getName());
        FragmentManager manager = activity.getSupportFragmentManager();
        NotifyObserverFragment notifyObserverFragment = (NotifyObserverFragment) manager.findFragmentByTag("NotifyView");
        if (null == notifyObserverFragment) {
            notifyObserverFragment = new NotifyObserverFragment();
            notifyObserverFragment.notifyView = notifyView;
            // A fragment added with no container has no view and only relays lifecycle callbacks.
            // Running the transaction at once lets the next call on this activity find the
            // fragment by its tag.
            manager.beginTransaction().add(notifyObserverFragment, "NotifyView").commitAllowingStateLoss();
            manager.executePendingTransactions();
        } else {
            NotifyView oldNotifyView = notifyObserverFragment.notifyView;
            if (oldNotifyView == null) {
                notifyObserverFragment.notifyView = notifyView;
            } else {
                // The previous view for this activity leaves the global list so messages stop
                // reaching it, and the new view takes its place in the fragment.
                notifyViews.remove(oldNotifyView);
                notifyObserverFragment.notifyView = notifyView;
            }
        }
        // Because equality is by activity simple name, this add is also skipped when the list
        // already holds a view for another activity class with the same simple name.
        if (!notifyViews.contains(notifyView)) {
            notifyViews.add(notifyView);
        }
    }

    public static void remove(NotifyView notifyView) {
        notifyViews.remove(notifyView);
    }

    public static void dispatch(final NotifyMessage notifyMessage) {
        // The loop runs later in a posted Runnable, so sendToTarget returns before any view
        // reacts.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List notifyViews = getNotifyViews();
                for (Object obj : notifyViews) {
                    NotifyView notifyView = (NotifyView) obj;
                    if (notifyView != null) {
                        notifyView.onMessage(notifyMessage);
                    }
                }
            }
        });
    }

    public static NotifyView getNotifyView(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag("NotifyView");
        // This is null when show was never called for this activity, which is why the callers
        // below check it.
        return fragment instanceof NotifyObserverFragment ? ((NotifyObserverFragment) fragment).notifyView : null;
    }

    public static boolean isShowing(FragmentActivity activity) {
        NotifyView notifyView = getNotifyView(activity);
        return null != notifyView && notifyView.showing;
    }

    public static ISendMessage createMessage(@LayoutRes int layoutRes) {
        return new NotifyMessage(layoutRes);
    }

    public static void setTags(FragmentActivity activity, String... tags) {
        NotifyView notifyView = getNotifyView(activity);
        if (notifyView != null) {
            notifyView.setTags(tags);
        }
    }

    /* The names callers use for the members above. */

    public static void init(FragmentActivity activity, int topMargin) {
        show(activity, topMargin);
    }

    public static ISendMessage create(@LayoutRes int layoutRes) {
        return createMessage(layoutRes);
    }

    public static ISendMessage obtain(@LayoutRes int layoutRes) {
        return createMessage(layoutRes);
    }

    public static void register(FragmentActivity activity, String... tags) {
        setTags(activity, tags);
    }

    /** The shown page of a tabbed screen is the activity and its tab. */
    public static void onTabChanged(FragmentActivity activity, String activityName, String tabName) {
        setTags(activity, activityName, tabName);
    }
}
