/*
 * A task-list response that holds the tasks, with total and page sizes, in data. getTaskList never
 * returns null, and the two count getters fall back to 0 when data is null.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterListBo extends BaseYJBo {

    public Data data;

    /**
     * This call has a side effect: a null data is replaced by a new Data, after which getshowCount
     * and getPageSize read that object's zero fields.
     */
    public List<TaskCenterBo> getTaskList() {
        if (data == null) {
            data = new Data();
            data.taskList = new ArrayList<>();
        } else {
            if (data.taskList == null) {
                data.taskList = new ArrayList<>();
            }
        }
        return data.taskList;
    }

    public static class Data {
        private List<TaskCenterBo> taskList;
        private int totalSize;
        private int pageSize;
    }

    public int getshowCount() {
        return data != null ? data.totalSize : 0;
    }

    public int getPageSize() {
        return data != null ? data.pageSize : 0;
    }
}
