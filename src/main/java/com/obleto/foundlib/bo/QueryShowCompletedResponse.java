/*
 * Wraps one ShowCompletedBo under data, holding a consumer id and a notify flag.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 通知秀场动态上传完成
 *
 */

public class QueryShowCompletedResponse extends BaseYJBo {

    private ShowCompletedBo data;

    public ShowCompletedBo getData() {
        return data;
    }

    public void setData(ShowCompletedBo data) {
        this.data = data;
    }

    public static class ShowCompletedBo {

        /**
         * Package-private fields, so classes in this package can read them without the getters.
         */
        int consumerId;
        /**
         * An int flag kept as received; the class gives it no fixed set of values.
         */
        int needNotify;

        public int getConsumerId() {
            return consumerId;
        }

        public int getNeedNotify() {
            return needNotify;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setNeedNotify(int needNotify) {
            this.needNotify = needNotify;
        }

    }
}
