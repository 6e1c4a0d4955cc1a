// Stand-in for the Anchors start-up task graph (com.effective.android:anchors, served by no registry), under the names this app calls.
package com.effective.android.anchors;

/** Starts a task graph from its first task. */
public class AnchorsManager {

    private static final AnchorsManager INSTANCE = new AnchorsManager();
    private boolean debuggable;

    /** getInstance */
    public static AnchorsManager b() {
        return INSTANCE;
    }

    /** debuggable */
    public AnchorsManager a(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    /** start: runs the task, and each task behind it once its dependencies have finished. */
    public void f(Task task) {
        task.execute();
    }
}
