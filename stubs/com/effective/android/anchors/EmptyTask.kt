// Stand-in for the Anchors start-up library's empty task (not served by Maven Central): a step that does nothing.
package com.effective.android.anchors

open class EmptyTask(id: String) : Task(id) {

    override fun run(name: String) {
    }

    companion object {
        @JvmField
        val l = EmptyTask("empty_task")
    }
}
