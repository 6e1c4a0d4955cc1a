/*
 * Headless fragment that ties one NotifyView to its activity's lifecycle. It marks the view
 * resumed or paused, drops queued messages bound to start, resume, pause or stop as each event
 * arrives, closes a shown message on pause, and releases the view on destroy.
 */
package com.prirarix.yunjicore.view.notify;

import androidx.fragment.app.Fragment;

public class NotifyObserverFragment extends Fragment {

    public NotifyView notifyView;

    @Override
    public void onDestroy() {
        if (notifyView != null) {
            NotifyManager.remove(notifyView);
            notifyView.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // resumed is cleared before close so that, when the hide animation ends, showNextPending
        // returns early and no queued message starts while the activity is paused.
        if (notifyView != null) {
            notifyView.resumed = false;
            if (notifyView.showing) {
                notifyView.close();
            }
            notifyView.dispatchLifeCycle(NotifyLifeCycle.ON_PAUSE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (notifyView != null) {
            notifyView.resumed = true;
            notifyView.dispatchLifeCycle(NotifyLifeCycle.ON_RESUME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (notifyView != null) {
            notifyView.dispatchLifeCycle(NotifyLifeCycle.ON_START);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (notifyView != null) {
            notifyView.dispatchLifeCycle(NotifyLifeCycle.ON_STOP);
        }
    }
}
