/*
 * Predicate that matches real task rows (taskType above 0), skipping month headers (-1) and
 * dividers (-2).
 */
package com.obleto.prirarix.market.activity.taskcenter.presenter;

import com.obleto.prirarix.personalized.bo.TaskCenterBo;

import kotlin.jvm.functions.Function1;

    class TaskCenterPresenter$9 implements Function1<TaskCenterBo, Boolean> {
        @Override
        public Boolean invoke(TaskCenterBo item) {
            return item.taskType > 0;
        }
    }
