// Stand-in for the Anchors start-up library's Project (not served by Maven Central): a group of tasks run as one task.
package com.effective.android.anchors

class Project private constructor(name: String) : Task(name) {

    private val startTask = EmptyTask("${name}_start")
    private val endTask = object : EmptyTask("${name}_end") {
        override fun run(name: String) {
            this@Project.finish()
        }
    }

    override fun run(name: String) {
    }

    /** Starting the project starts its first tasks; it counts as finished when its last ones are. */
    override fun start() {
        startTask.start()
    }

    /** Makes each task by name through its creator, once: a name asked for again gives the same task. */
    open class TaskFactory(private val taskCreator: TaskCreator) {
        private val tasks = HashMap<String, Task>()

        @Synchronized
        fun getTask(taskName: String): Task = tasks.getOrPut(taskName) { taskCreator.createTask(taskName) }
    }

    class Builder(name: String, private val factory: TaskFactory) {
        private val project = Project(name)
        private val tasks = ArrayList<Task>()
        private var current: Task? = null

        /** Adds the named task. */
        fun b(taskName: String): Builder {
            val task = factory.getTask(taskName)
            if (!tasks.contains(task)) tasks.add(task)
            current = task
            return this
        }

        /** Makes the task added last wait for the named task. */
        fun d(taskName: String): Builder {
            current?.c(factory.getTask(taskName))
            return this
        }

        /** The project: tasks that wait for nothing follow its start, and its end waits for the tasks nothing waits for. */
        fun c(): Project {
            for (task in tasks) {
                if (task.f().isEmpty()) task.c(project.startTask)
                if (tasks.none { it.f().contains(task) }) project.endTask.c(task)
            }
            if (tasks.isEmpty()) project.endTask.c(project.startTask)
            return project
        }
    }
}
