/*
 * An event payload that carries a task id with a name, a phone and an address, all set by its one
 * constructor.
 */
package com.obleto.prirarix.market.entitys;

/**
 * 任务页面的eventbus的bo
 */
public class TaskEventBusBo {
    public int taskId;
    public String name;
    public String phone;
    public String address;

    public TaskEventBusBo(int taskId, String name, String phone, String address) {
        this.taskId = taskId;
        this.name = name;
        this.phone = phone;
        this.address = address;
    }
}
