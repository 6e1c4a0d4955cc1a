package com.obleto.prirarix.personalized.eventbusbo;

/**
 * 当页面有某个任务触发后，任务状态改变，此处用于跳转页面更新任务状态
 */
public class TaskStatusEventBo {
}
