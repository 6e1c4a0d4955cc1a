/*
 * Starts an activity for a result and hands the outcome to a callback instead of the activity's
 * own onActivityResult. The constructor finds or attaches one headless dispatcher fragment on the
 * activity, and startForResult delegates to it, so a caller constructs with an activity first and
 * then launches.
 */
package com.obleto.live.utils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActResultRequest {

    public OnActResultEventDispatcherFragment dispatcherFragment;

    public interface Callback {
        void onResult(int resultCode, Intent data);
    }

    public ActResultRequest(FragmentActivity activity) {
        dispatcherFragment = getOrAddFragment(activity);
    }

    public final OnActResultEventDispatcherFragment findFragment(FragmentManager fragmentManger) {
        return (OnActResultEventDispatcherFragment) fragmentManger.findFragmentByTag("on_act_result_event_dispatcher");
    }


    /**
     * Looks up the fragment by tag before adding, so several requests on one activity share a
     * single dispatcher. executePendingTransactions runs the add at once, so the fragment is
     * attached before launchForResult calls startActivityForResult on it.
     */
    public final OnActResultEventDispatcherFragment getOrAddFragment(FragmentActivity activity) {
        FragmentManager fragmentManger = activity.getSupportFragmentManager();
        OnActResultEventDispatcherFragment fragment = findFragment(fragmentManger);
        if (fragment == null) {
            fragment = new OnActResultEventDispatcherFragment();
            fragmentManger.beginTransaction().add(fragment, "on_act_result_event_dispatcher").commitAllowingStateLoss();
            fragmentManger.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, Callback callback) {
        dispatcherFragment.launchForResult(intent, callback);
    }
}
