package com.obleto.foundlib.eventbus;

/**
 * @描述 用户账户变动通知
 */
public class EventAccountInfo {
}
