/*
 * Per-activity dialog queue. Each activity maps to a list kept in descending priority order, and
 * only its head is meant to be on screen. enqueueDialog adds a dialog and shows it only when the
 * queue was empty. When a shown dialog is dismissed, onDialogDismissed removes it and shows the
 * new head if its activity is the current one. The lifecycle callbacks registered by init create a
 * list per new activity, record the resumed activity's class name and show its first waiting
 * dialog, then drop the list on destroy. Dialogs with priority -1, or with no Activity in their
 * context chain, skip the queue and show at once.
 */
package com.prirarix.yunjicore.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DialogManager {
    public static volatile DialogManager instance;
    /**
     * Keyed by Activity instance; an entry is removed in onActivityDestroyed.
     */
    public Map<Activity, List<BaseDialog>> dialogsByActivity = new HashMap<>();
    /**
     * Stays null until init has run and an activity resumes. While it is null, onDialogDismissed
     * never shows the next dialog.
     */
    public String currentActivityName;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public static void init(@NonNull Application application) {
        // Without this call, currentActivityName stays null and resumed activities never show
        // their queued dialogs.
        application.registerActivityLifecycleCallbacks(getInstance().lifecycleCallbacks);
    }

    public void enqueueDialog(BaseDialog dialog) {
        //加入一个监听，让后期Dialog的消失操作显示下一个即将显示的dialog
        dialog.setOnDismissListener();
        // Priority -1 bypasses the queue entirely, and onDialogDismissed ignores such dialogs too.
        if(dialog.priority == -1){
            dialog.realShow();
            return;
        }
        // An Application or other non-Activity context gives null here, and the dialog then shows
        // at once.
        Activity activity = findActivity(dialog.getContext());
        if(activity != null){
            List<BaseDialog> dialogs = dialogsByActivity.get(activity);
            if(dialogs == null){
                dialogs = new LinkedList<>();
                dialogsByActivity.put(activity,dialogs);
            }
            // Enqueuing the same dialog twice leaves the queue unchanged.
            if(dialogs.contains(dialog))
                return;
            dialogs.add(dialog);
            //按优先级降序排列
            Collections.sort(dialogs, new Comparator<BaseDialog>() {
                @Override
                public int compare(BaseDialog o1, BaseDialog o2) {
                    // o2 minus o1 puts higher priorities first, and the stable sort keeps equal
                    // priorities in insertion order. Example: with a priority 5 dialog showing,
                    // enqueuing 9 and then 3 gives [9, 5, 3]. 9 waits, and once 5 is dismissed and
                    // removed, 9 is at the head and is shown.
                    return o2.priority - o1.priority;
                }
            });

            //dialogs 大于1说明有正在显示的dialog,需要等着,否则直接显示
            if(dialogs.size() == 1)
                dialog.realShow();
        }else{
            // No Activity was found, so there is no queue to wait in.
            dialog.realShow();
        }

    }



    /**
     * 关闭指定tag的dialog
     * @param activity
     * @param tag
     */
    public void dismissByTag(Activity activity,String tag){
        // A null or empty tag matches nothing.
        if (TextUtils.isEmpty(tag))
            return;
        List<BaseDialog> dialogs = dialogsByActivity.get(activity);
        if (dialogs != null) {
            // Iterates a copy because matching dialogs are removed from the live list inside the
            // loop.
            List<BaseDialog> needCloseDialogs = new ArrayList<>(dialogs);
            for (BaseDialog baseDialog : needCloseDialogs) {
                if (tag.equals(baseDialog.tag)) {
                    if (baseDialog.isShowing()) {
                        // Its dismiss listener takes it out of the queue and may show the next
                        // dialog.
                        baseDialog.dismiss();
                    } else {
                        // A waiting dialog is only dequeued, never shown.
                        dialogs.remove(baseDialog);
                    }

                }
            }
        }
    }

    public final void showFirstDialog(Activity activity) {
        // Prevents a second dialog on top of a visible one, for example when an activity resumes
        // while its head is still showing.
        if(hasShowingDialog(activity)){
            return;
        }
        List<BaseDialog> dialogs = dialogsByActivity.get(activity);
        if(dialogs != null && !dialogs.isEmpty()){
            // The head has the highest priority because enqueueDialog sorts on every insert.
            dialogs.get(0).realShow();
        }
    }

    /**
     * Removes a dismissed dialog from the queue of its activity and, if that
     * activity is the current one, shows the next queued dialog. Called by the
     * dismiss listener installed in {@link BaseDialog#setOnDismissListener()}.
     *
     * @param dialog The dialog that has been dismissed.
     */
    public void onDialogDismissed(BaseDialog dialog) {
        // Unqueued dialogs have nothing to remove or follow.
        if(dialog.priority == -1)
            return;

        final Activity activity = findActivity(dialog.getContext());
        if (activity == null) {
            return;
        }
        List<BaseDialog> dialogs = dialogsByActivity.get(activity);
        if (dialogs != null) {
            dialogs.remove(dialog);

            // Compares class names, not instances. A queue whose activity is in the background
            // keeps its next dialog until onActivityResumed calls showFirstDialog.
            if (!activity.getClass().getName().equals(currentActivityName)) {
                return;
            }

            if(!dialogs.isEmpty()){
                dialogs.get(0).realShow();
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null for a null context, an Application, or a chain with no Activity.
     */
    public final Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            final Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext != null) {
                return findActivity(baseContext);
            }
        }
        return null;
    }


    public final boolean hasShowingDialog(Activity activity){
        List<BaseDialog> dialogs = dialogsByActivity.get(activity);
        if(dialogs != null && !dialogs.isEmpty()){
            // True if any dialog in the queue is showing, not only the head.
            for(BaseDialog dialog : dialogs){
                if(dialog.isShowing()){
                    return true;
                }
            }
        }
        return false;
    }



    //从所属Activity的队列中移除指定的dialog
    public void removeDialog(BaseDialog dialog){
        // Only removes from the queue; it does not dismiss the dialog.
        if(dialog == null)
            return;
        final Activity activity = findActivity(dialog.getContext());
        if (activity == null) {
            return;
        }
        List<BaseDialog> dialogs = dialogsByActivity.get(activity);
        if (dialogs != null) {
            dialogs.remove(dialog);
        }
    }

    /**
     * An inner class, so it can reach the manager's map and currentActivityName; the private
     * constructor leaves creation to the manager.
     */
    public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private ActivityLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            List<BaseDialog> dialogs = new LinkedList<>();
            // Replaces any list already stored for this instance with an empty one.
            dialogsByActivity.put(activity, dialogs);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Recorded before showFirstDialog, so later dismissals in this activity advance its
            // queue.
            currentActivityName = activity.getClass().getName();
            showFirstDialog(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Drops the queue together with its waiting dialogs, which are then never shown.
            dialogsByActivity.remove(activity);
        }
    }

    /**
     * Created with the singleton, so init registers this same instance.
     */
    public ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks();
}
