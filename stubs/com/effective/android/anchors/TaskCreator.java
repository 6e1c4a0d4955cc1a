// Stand-in for the Anchors start-up task graph (com.effective.android:anchors, served by no registry), under the names this app calls.
package com.effective.android.anchors;

/** Builds the task that a project names. */
public interface TaskCreator {
    Task createTask(String taskName);
}
