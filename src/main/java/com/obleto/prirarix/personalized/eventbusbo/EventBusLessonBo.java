/*
 * Wraps one int refresh code in a public field set by the only constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class EventBusLessonBo {
    public int type; // 刷新状态  0 => 获取彩蛋的状态， 1=> 刷新发起呼喊信息 ， 2=> 刷新更多课程阅读信息
    public EventBusLessonBo(int type) {
        this.type = type;
    }
}
