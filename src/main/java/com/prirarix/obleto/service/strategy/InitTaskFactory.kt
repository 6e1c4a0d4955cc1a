/*
 * Project task factory that builds its tasks through the given TaskCreator.
 */
package com.prirarix.obleto.service.strategy

import com.effective.android.anchors.Project
import com.effective.android.anchors.TaskCreator

class InitTaskFactory(taskCreate: TaskCreator) : Project.TaskFactory(taskCreate) {

}
