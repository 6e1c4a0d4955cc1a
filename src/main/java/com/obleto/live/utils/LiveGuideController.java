/*
 * Keeps a shared static queue of one-shot guide listeners. Each notifyNextStep call removes the
 * oldest listener and runs it, so listeners fire in the order they were added and each fires at
 * most once. Calling it on an empty queue does nothing.
 */
package com.obleto.live.utils;

import java.util.ArrayList;
import java.util.List;

public class LiveGuideController {

    public static List<NextStepListener> listeners = new ArrayList<>();

    public interface NextStepListener {
        void onNextStep();
    }

    public static void addListener(NextStepListener listener) {
        listeners.add(listener);
    }

    public static void notifyNextStep() {
        if (listeners != null && listeners.size() > 0) {
            // Removing the listener before invoking it means a listener that registers itself
            // again is queued at the back.
            listeners.remove(0).onNextStep();
        }
    }
}
