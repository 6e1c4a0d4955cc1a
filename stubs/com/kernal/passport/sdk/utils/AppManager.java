// Stand-in for the passport OCR SDK's screen bookkeeping (vendor SDK, not served): the SDK's own screens that are open.
package com.kernal.passport.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager c() {
        return INSTANCE;
    }

    /** Closes the SDK screens still open, so a new scan starts from none. */
    public void b() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            activity.finish();
        }
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }
}
