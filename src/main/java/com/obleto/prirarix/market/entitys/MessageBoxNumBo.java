/*
 * A response that holds a list of DataBean entries, each pairing a type string with a count, a
 * message type and a message id.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * 处理消息的Json
 */
public class MessageBoxNumBo extends BaseYJBo {

    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String type;
        public int num;
        public int messageType;
        public int messageId;

        /**
         * Only type is set here; num, messageType and messageId stay 0 until they are assigned.
         */
        public DataBean(String type) {
            this.type = type;
        }
    }
}
