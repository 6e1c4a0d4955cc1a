/*
 * Holds two ClassManageBo lists plus a count, and each getter returns the stored reference.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ChannelListRsp extends BaseYJBo {

    private List<ClassManageBo> classManageBoList;
    private int count;

    public List<ClassManageBo> getClassManageBoList() {
        return classManageBoList;
    }

    public int getCount() {
        return count;
    }

    public void setClassManageBoList(List<ClassManageBo> classManageBoList) {
        this.classManageBoList = classManageBoList;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Has a getter but no setter, unlike classManageBoList. The two lists are separate fields, and
     * neither is copied into the other.
     */
    private List<ClassManageBo> data;

    public List<ClassManageBo> getData() {
        return data;
    }

}
