// Stand-in for the Anchors start-up task graph (com.effective.android:anchors, served by no registry), under the names this app calls.
package com.effective.android.anchors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One node of a start-up graph: it runs once every task it depends on has finished, on a worker
 * thread when it is async and on the finishing thread otherwise.
 */
public abstract class Task {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "anchors-task");
        t.setDaemon(true);
        return t;
    });

    private final String id;
    private final boolean async;
    private final List<Task> dependencies = new ArrayList<>();
    private final List<Task> behinds = new ArrayList<>();
    private int finishedDependencies;
    private boolean started;

    public Task(String id, boolean isAsyncTask) {
        this.id = id;
        this.async = isAsyncTask;
    }

    public String getId() {
        return id;
    }

    protected abstract void run(String name);

    /** dependOn: this task runs only after the given task has finished. */
    public void c(Task task) {
        synchronized (Task.class) {
            if (task == this || dependencies.contains(task)) {
                return;
            }
            dependencies.add(task);
            task.behinds.add(this);
        }
    }

    /** Starts this task now, whatever its dependencies. */
    void execute() {
        synchronized (Task.class) {
            if (started) {
                return;
            }
            started = true;
        }
        if (async) {
            EXECUTOR.execute(this::perform);
        } else {
            perform();
        }
    }

    void perform() {
        try {
            run(id);
        } finally {
            finish();
        }
    }

    void finish() {
        List<Task> ready = new ArrayList<>();
        synchronized (Task.class) {
            for (Task behind : behinds) {
                behind.finishedDependencies++;
                if (behind.finishedDependencies == behind.dependencies.size()) {
                    ready.add(behind);
                }
            }
        }
        for (Task task : ready) {
            task.execute();
        }
    }

    boolean hasDependencies() {
        synchronized (Task.class) {
            return !dependencies.isEmpty();
        }
    }
}
