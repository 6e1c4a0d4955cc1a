// Stand-in for the Anchors start-up task graph (com.effective.android:anchors, served by no registry), under the names this app calls.
package com.effective.android.anchors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A group of named tasks run as one task: it starts its tasks that depend on nothing inside it and
 * finishes when all of them have finished.
 */
public class Project extends Task {

    private final Task start;
    private final Task end;

    Project(String name) {
        super(name, false);
        start = new Marker(name + "_start");
        end = new Marker(name + "_end") {
            @Override
            void finish() {
                super.finish();
                Project.this.finish();
            }
        };
    }

    @Override
    protected void run(String name) {
    }

    @Override
    void perform() {
        // finishes through its end marker, after the last of its tasks
        start.execute();
    }

    private static class Marker extends Task {
        Marker(String id) {
            super(id, false);
        }

        @Override
        protected void run(String name) {
        }
    }

    /** Gives each task name one task, made by the creator the first time it is asked for. */
    public static class TaskFactory {
        private final TaskCreator creator;
        private final Map<String, Task> tasks = new HashMap<>();

        public TaskFactory(TaskCreator creator) {
            this.creator = creator;
        }

        public synchronized Task getTask(String name) {
            Task task = tasks.get(name);
            if (task == null) {
                task = creator.createTask(name);
                tasks.put(name, task);
            }
            return task;
        }
    }

    public static class Builder {
        private final Project project;
        private final TaskFactory factory;
        private final List<Task> tasks = new ArrayList<>();
        private Task current;

        public Builder(String name, TaskFactory factory) {
            this.project = new Project(name);
            this.factory = factory;
        }

        /** add: the named task joins the project and becomes the one that d() applies to. */
        public Builder b(String taskName) {
            current = factory.getTask(taskName);
            if (!tasks.contains(current)) {
                tasks.add(current);
            }
            return this;
        }

        /** dependOn: the task last added runs after the named one. */
        public Builder d(String taskName) {
            current.c(factory.getTask(taskName));
            return this;
        }

        /** build */
        public Project c() {
            for (Task task : tasks) {
                if (!task.hasDependencies()) {
                    task.c(project.start);
                }
                project.end.c(task);
            }
            if (tasks.isEmpty()) {
                project.end.c(project.start);
            }
            return project;
        }
    }
}
