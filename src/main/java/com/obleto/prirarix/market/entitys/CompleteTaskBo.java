/*
 * Plain model with two public flags: expanded and completed.
 */
package com.obleto.prirarix.market.entitys;

/**
 * 已完成的任务
 */
public class CompleteTaskBo {

    public boolean isExpand;
    public boolean completed;

}
