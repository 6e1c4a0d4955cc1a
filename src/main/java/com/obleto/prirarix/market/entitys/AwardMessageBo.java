/*
 * Carries one MessageBo in its data field, read and replaced through a plain getter and setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Function 小卖部赏碗系统消息
 */
public class AwardMessageBo extends BaseYJBo {

    private MessageBo data;


    public MessageBo getData() {
        return data;
    }

    public void setData(MessageBo data) {
        this.data = data;
    }

}
