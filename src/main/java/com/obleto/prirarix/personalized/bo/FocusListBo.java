/*
 * Holds a list of follow results. Each DataBean pairs a consumer id and a discover id with the
 * follow outcome.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 发现关注数据返回
 */
public class FocusListBo extends BaseYJBo {
    /**
     * Null until set; callers should tell a null list apart from an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int consumerId;//关注人id
        private int discoverId;//朋友圈id
        /**
         * The comment gives 1 and 2 as meanings; an entry whose value was never set reads 0, which
         * matches neither.
         */
        private int isFocused;//1.关注成功2.取消关注

        public int getConsumerId() {
            return consumerId;
        }

        public int getDiscoverId() {
            return discoverId;
        }

        public int getIsFocused() {
            return isFocused;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setDiscoverId(int discoverId) {
            this.discoverId = discoverId;
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }
    }
}
