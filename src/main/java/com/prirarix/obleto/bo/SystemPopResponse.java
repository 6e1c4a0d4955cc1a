/*
 * Models a response whose data holds a list of SystemPopBo entries, each with an int popId and a
 * long createTime. SystemPopData and SystemPopBo are inner, non-static classes, so each instance
 * needs an enclosing SystemPopResponse, as in outer.new SystemPopBo().
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 弹框管理
 */
public class SystemPopResponse extends BaseYJBo {
    /**
     * Null until setData runs; getData returns the same reference.
     */
    private SystemPopData data;

    public SystemPopData getData() {
        return data;
    }

    public void setData(SystemPopData data) {
        this.data = data;
    }

    public class SystemPopData {
        private List<SystemPopBo> systemPopBoList;

        public List<SystemPopBo> getSystemPopBoList() {
            return systemPopBoList;
        }

        public void setSystemPopBoList(List<SystemPopBo> systemPopBoList) {
            this.systemPopBoList = systemPopBoList;
        }
    }

    public class SystemPopBo {
        private int popId;
        private long createTime;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getPopId() {
            return popId;
        }

        public void setPopId(int popId) {
            this.popId = popId;
        }
    }
}
