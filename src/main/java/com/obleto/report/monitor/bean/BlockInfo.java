package com.obleto.report.monitor.bean;

/**
 * Details 卡顿信息
 */
public class BlockInfo {
    /**
     * Public fields with no setters; callers fill both directly.
     */
    public long time; // 卡顿开始时间
    public String stackTrace;// 主线程信息
}
